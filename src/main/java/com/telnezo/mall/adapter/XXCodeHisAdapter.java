/*
 * Lists XXCodeRDBean review records, showing name, type, creation time and a colored review state,
 * and opens XXCodeDetailActivity for a tapped record. Only view type 0 is built and bound here as
 * an XXCodeHisHolder; other types go to BaseRecycleAdapter. bind stores each row's position as its
 * tag, and the shared click listener reads it to fetch the bean, notify any item-click listener,
 * then start the detail screen.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.XXCodeDetailActivity;
import com.telnezo.mall.beans.XXCodeRDBean;

import app.util.ResourceUtil;

public class XXCodeHisAdapter extends BaseRecycleAdapter<XXCodeRDBean> {

    /**
     * Unlike a plain item-click forwarder, this listener also navigates: the detail screen opens
     * whether or not an item-click listener is set.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!canClick()){return;}
            Object object = v.getTag();
            if(object != null){
                int position = (int) object;
                if(XXCodeHisAdapter.this.mOnItemClickListener != null){
                    XXCodeHisAdapter.this.mOnItemClickListener.onItemClick(v,mList.get(position),position);
                }

                // The record is passed under the extra key "bean", so the detail screen must read
                // it with that key; mContext has to be an AbsActivity, otherwise the cast on the
                // next line throws ClassCastException.
                Intent intent = new Intent(mContext, XXCodeDetailActivity.class);
                intent.putExtra("bean",mList.get(position));
                ((AbsActivity)mContext).startActivityWithAnimotion(v,intent);
    }
        }
    };

    public XXCodeHisAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof XXCodeHisHolder){
            XXCodeHisHolder xianxiaXfHolder = (XXCodeHisHolder) holder;
            xianxiaXfHolder.bind(mList.get(position),position);
        }else {
            super.onBindViewHolder(holder,position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 0){
            // Rows of type 0 use this layout, whose line view is the divider toggled in bind.
            return new XXCodeHisHolder(mInflater.inflate(R.layout.intention_item_item_layout, parent, false));
        }
        return super.onCreateViewHolder(parent,viewType);
    }

    public class XXCodeHisHolder extends RecyclerView.ViewHolder{
        public TextView name,date,description,status;
        public View divider;
        public XXCodeHisHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            date = itemView.findViewById(R.id.date);
            divider=itemView.findViewById(R.id.line);
            description = itemView.findViewById(R.id.des);
            status = itemView.findViewById(R.id.status);

            // Attached once per holder; rows are told apart only by the tag that bind sets.
            itemView.setOnClickListener(mOnClickListener);
        }


        public void bind(XXCodeRDBean xxCodeRDBean, int position){
            // Refreshed each bind because holders are reused across positions.
            itemView.setTag(position);
            // the divider is hidden when the next item has view type 2, 1 or 16, and after the last item
            if(position < mList.size()-1){
                // Worked case with five items: row 2 checks item 3, and if item 3's content view
                // type is 16 the divider is GONE, if it is 0 it is VISIBLE; row 4 is last and
                // takes the outer else.
                BaseBean baseBeanNext = mList.get(position + 1);
                if (baseBeanNext.getContentViewType() != 2
                        && baseBeanNext.getContentViewType() != 1
                        && baseBeanNext.getContentViewType() != 16) {
                    divider.setVisibility(View.VISIBLE);
                }else{
                    divider.setVisibility(View.GONE);
                }
            }else{
                divider.setVisibility(View.GONE);
            }
            name.setText(xxCodeRDBean.getName());
            description.setText(xxCodeRDBean.getType());
            date.setText(xxCodeRDBean.getCreate_time());
            // State 0 shows "审核中" (under review) in orange, 1 shows "已通过" (approved) in green, 2
            // shows "未通过" (not approved) in the global color; only these three values change the
            // status text and color.
            switch (xxCodeRDBean.getState()){
                case 0:
                    status.setText("审核中");
                    status.setTextColor(ResourceUtil.getColor(R.color.font_color_orange));
                    break;
                case 1:
                    status.setText("已通过");
                    status.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                    break;
                case 2:
                    status.setText("未通过");
                    status.setTextColor(ResourceUtil.getColor(R.color.global));
                    break;
            }
        }
    }

}
