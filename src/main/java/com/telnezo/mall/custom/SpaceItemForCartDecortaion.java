/*
 * Sets cart grid item offsets from one gap value. Items narrower than the full span width get side
 * gaps based on their column and a double gap below. Items spanning the full width get double side
 * gaps and no bottom gap. They also get a double top gap when the adapter is a CartAdapter and the
 * view type is neither 19 nor 9. With any other layout manager the offsets are left as given.
 */
package com.telnezo.mall.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.adapter.CartAdapter;

public class SpaceItemForCartDecortaion extends RecyclerView.ItemDecoration {
    //列与列之间的间隙
    private int space;

    public SpaceItemForCartDecortaion(int space) {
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
            RecyclerView.Adapter adapter = parent.getAdapter();
            boolean isShowTitle=false;
            if(adapter instanceof CartAdapter){
                int dataType = ((CartAdapter) adapter).getItemViewType(pos);
                if(dataType!=19&&dataType!=9){
                    //适配器单独添加的其他元素(需要顶部留出间隙)
                    isShowTitle=true;
                }
            }
            // These are the defaults for narrow items; the branches below overwrite left and right
            // according to the column.
            outRect.left=space;
            outRect.bottom=space*2;
            outRect.top=0;
            if(spanSize<spanCount){
                // Example with space = 10 and spanCount = 2: column 0 gets left 20 and right 10,
                // and column 1 gets left 10 and right 20. With spanCount = 3, the middle column
                // gets left 10 and right 0.
                if(spanIndex%spanCount==spanCount-1){
                    outRect.right=space*2;
                    outRect.left=space;
                }else{
                    outRect.right=0;
                    if(spanIndex%spanCount==0){
                        outRect.left=space*2;
                        outRect.right=space;
                    }
                }
            }else{
                //第一个元素样式(顶部留出间隙)
                if(isShowTitle){
                    outRect.top=space*2;
                }
                // Full-width items take twice the gap on both sides, which lines them up with the
                // outer edges of the first and last columns.
                outRect.left=space*2;
                outRect.right=space*2;
                outRect.bottom=0;
            }
        }
    }
}
