/*
 * Item decoration for a horizontal list that puts a left gap of twice the given space before every
 * item except the first, with no offset on other sides. For example, space 8 gives 16px between
 * items.
 */
package com.telnezo.common.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorSpaceItemDecortaion extends RecyclerView.ItemDecoration {
    private int space;

    public HorSpaceItemDecortaion(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int position = parent.getChildLayoutPosition(view);//获取位置，下标从0开始

        outRect.top = outRect.right = outRect.bottom = 0;
        if (position == 0) {
            outRect.left = 0;
        } else {
            outRect.left = space * 2;
        }
    }
}
