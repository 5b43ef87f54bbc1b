/*
 * Gives every item in a grid a gap of space pixels on its right and below it, with none on the
 * left or top. With any other layout manager the offsets are left unchanged.
 */
package com.telnezo.mall.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemForImageChoiceDecortaion extends RecyclerView.ItemDecoration {
    //列与列之间的间隙
    private int space;

    public SpaceItemForImageChoiceDecortaion(int space) {
        this.space=space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager){
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            //判断布局为几列
            int spanCount = gridLayoutManager.getSpanCount();
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            //当前元素的位置
            int pos = parent.getChildLayoutPosition(view);
            //获取当前的spanSize
            int spanSize = spanSizeLookup.getSpanSize(pos);
            //获取每个元素的列位置
            int spanIndex = spanSizeLookup.getSpanIndex(pos, spanCount);
            // Every column gets the same offsets. With space = 12, columns are 12px apart and the
            // last column also keeps 12px at its right edge.
            outRect.left=0;
            outRect.top=0;
            outRect.bottom=space;
            outRect.right=space;
        }
    }
}
