package com.telnezo.common.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * For a grid of goods. Items of one row are space apart, shared out so that every column keeps the
 * same width, and each row after the first is space below the one above. An item spanning the
 * whole row gets no offset.
 */
public class SearchSpaceItemDecortaion extends RecyclerView.ItemDecoration {
    private int space;

    public SearchSpaceItemDecortaion(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = manager.getSpanCount();
        int column = params.getSpanIndex();
        if (params.getSpanSize() == spanCount) {
            return;
        }
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION
                && manager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) > 0) {
            outRect.top = space;
        }
    }
}
