/*
 * Item decoration that spaces a grid RecyclerView by splitting each horizontal gap between the two
 * neighbouring items and putting vertical gaps above each item, with flags that add outer margins
 * at the left, right and top edges.
 */
package com.telnezo.common.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridLayoutOffset extends RecyclerView.ItemDecoration {

    private GridLayoutManager layoutManager;
    private int mDividerWidth;
    private int mDividerHeight;
    private boolean drawLeft=false;//第一列是否留左边距
    private boolean drawRight=false;//最后一列是否留右边距
    private boolean drawTop=false;//第一行是否留上边距
    public GridLayoutOffset(int dividerWidth, int dividerHeight) {
        mDividerWidth = dividerWidth;
        mDividerHeight = dividerHeight;
    }

    public GridLayoutOffset(int dividerWidth, int dividerHeight, boolean drawLeft,boolean drawRight,boolean drawTop) {
        mDividerWidth = dividerWidth;
        mDividerHeight = dividerHeight;
        this.drawLeft=drawLeft;
        this.drawRight=drawRight;
        this.drawTop=drawTop;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Cached on the first call; the cast requires the RecyclerView to use a GridLayoutManager.
        if (layoutManager == null) {
            layoutManager = (GridLayoutManager) parent.getLayoutManager();
        }
        int spanCount = layoutManager.getSpanCount();
        int pos = parent.getChildAdapterPosition(view);
        // Column from the adapter position, which holds only when every item spans one column;
        // with spanCount 1 each item is both first and last column.
        int index=(pos)%spanCount;

        //第一列
        int left;
        // Example with 3 columns, width 20 and no edge flags: column 0 gets left 0 and right 10,
        // column 1 gets 10 and 10, column 2 gets 10 and 0, so adjacent items end 20px apart.
        if(index==0){
            if(drawLeft){
                left=mDividerWidth;
            }else {
                left=0;
            }
        }else {
            left=mDividerWidth/2;
        }
        //第一行
        int top;
        if(pos<spanCount && !drawTop){
            top=0;
        }else {
            top=mDividerHeight;
        }
        //最后一列
        int right;
        if(index==spanCount-1){
            if(drawRight){
                right=mDividerWidth;
            }else {
                right=0;
            }
        }else {
            right=mDividerWidth/2;
        }
        // Bottom is always 0; the gap between rows comes from the next row's top offset.
        outRect.set(left,top,right,0);
    }
}
