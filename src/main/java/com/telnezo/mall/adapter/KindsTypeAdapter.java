/*
 * Shows a list of goods categories that marks one row as selected and draws it larger, bold and on
 * a different background. A tap on an unselected row moves the selection flag in the shared list,
 * redraws every row, scrolls the tapped row toward the middle of the visible range and then
 * reports the item to the item-click listener held by the base adapter. View type 0 gets this
 * adapter's row; any other type falls back to BaseRecycleAdapter.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.kt.util.DensityUtils;
import app.util.ResourceUtil;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.GoodsType;

public class KindsTypeAdapter extends BaseRecycleAdapter<GoodsType> {


    public KindsTypeAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type 0 gets the category row; any other type is built and bound by the base
        // class.
        if(viewType==0){
            return  new KindsTypeViewHolder(mInflater.inflate(R.layout.kinds_type_list_item_layout,parent,false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof KindsTypeViewHolder){
            ((KindsTypeViewHolder)(holder)).bind((mList.get(position)),position);
        }else {
            super.onBindViewHolder(holder, position);
        }
    }


    /**
     * One listener is shared by every row; it reads the row index from the view tag set in bind,
     * so that tag must be an Integer index into mList.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object object = v.getTag();
            if (object != null) {
                int position = (int) object;
                int currentSelectindex;

                // If no row is selected the index stays 0, so tapping row 3 selects row 3 and
                // clears row 0, while tapping row 0 does nothing.
                currentSelectindex = 0;
                for (GoodsType bean : mList) {
                    if (bean.isSelect()) {
                        currentSelectindex = mList.indexOf(bean);
                        break;
                    }
                }
                // Tapping the row that is already selected is ignored: there is no redraw, no
                // scroll and no callback.
                if(currentSelectindex!=position) {
                    mList.get(position).setSelect(true);
                   mList.get(currentSelectindex).setSelect(false);
                    // A full refresh is used because two rows change state at once.
                    notifyDataSetChanged();
                    scorll(position);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, mList.get(position), position);
                    }
                }
            }
        }
    };

    /**
     * Scrolls so the tapped row moves toward the centre: visible rows 10 to 20 give a middle of
     * 15, so tapping 18 scrolls to 20+3=23 and tapping 12 scrolls to 10-3=7. The target is then
     * clamped into 0..size-1. The cast means the layout manager passed to the constructor must be
     * a LinearLayoutManager.
     */
    private void scorll(int positio){
        LinearLayoutManager layoutManager= (LinearLayoutManager) this.layoutManager;
        int firstposition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition=layoutManager.findLastVisibleItemPosition();
        int middlePosition=(firstposition+lastPosition)/2;
        if(positio>middlePosition){
            int offect=positio-middlePosition;
            int endPosition=lastPosition+offect;
            while(endPosition>mList.size()-1){
                endPosition--;
            }
            mRecyclerView.smoothScrollToPosition(endPosition);
        }else{
            int offect=middlePosition-positio;
            int endPosition=firstposition-offect;
            while(endPosition<0){
                endPosition++;
            }
            mRecyclerView.smoothScrollToPosition(endPosition);
        }


    }


    public class KindsTypeViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public KindsTypeViewHolder(View view) {
            super(view);
            nameView=view.findViewById(R.id.name);
            view.setOnClickListener(mOnClickListener);
        }

        public void bind(GoodsType bean, int position) {
            // The index tag is what the shared click listener reads back.
            itemView.setTag(position);
            if(bean.isSelect()){
                // Selected rows get the list_item_bg4 background and 18-size bold text. The else
                // branch resets all three settings so a recycled view does not keep the previous
                // row's style.
                nameView.setBackground(ResourceUtil.getDrawable(R.drawable.list_item_bg4));
                DensityUtils.setTextSizeRes(mContext,nameView,R.dimen.BASIC_FONT_SIZE_18);
                nameView.getPaint().setFakeBoldText(true);
            }else {
                DensityUtils.setTextSizeRes(mContext,nameView,R.dimen.BASIC_FONT_SIZE_14);
                nameView.getPaint().setFakeBoldText(false);
                nameView.setBackground(ResourceUtil.getDrawable(R.drawable.list_item_bg5));
            }
        }
    }

}
