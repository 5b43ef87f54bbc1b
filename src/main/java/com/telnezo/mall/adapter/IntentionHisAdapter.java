/*
 * Shows IntentionRDBean rows with getMer_name as the title, getName as the description, the
 * creation date and a coloured status for status 0, 1 or 2. A tap notifies the item listener and
 * then opens SJRuzhuActivity with the tapped bean as the "intention" extra. Whether a row draws
 * its divider depends on the content view type of the row after it, so a row's look depends on its
 * neighbour in mList.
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
import com.telnezo.mall.activity.SJRuzhuActivity;
import com.telnezo.mall.beans.IntentionRDBean;

import app.util.ResourceUtil;

public class IntentionHisAdapter extends BaseRecycleAdapter<IntentionRDBean> {

    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // When canClick returns false, neither the listener nor the navigation runs.
            if(!canClick()){
                return;
            }
            Object  tag=view.getTag();
            if(tag!=null){
                int  position=(int)tag;
                if(mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(view,mList.get(position),position);
                }
                // Opens even when no item listener is set. mContext must be an AbsActivity for the
                // cast that starts the screen.
                Intent intent=new Intent(mContext, SJRuzhuActivity.class);
                intent.putExtra("intention",mList.get(position));
                ((AbsActivity)mContext).startActivityWithAnimotion(view,intent);
            }
        }
    };



    public IntentionHisAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type 0 is built here; other types go to the base class.
        if(viewType==0){
            return new IntentionHisViewHolder(mInflater.inflate(R.layout.intention_item_item_layout,parent,false));
        }
        return super.onCreateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof IntentionHisViewHolder){
            ((IntentionHisViewHolder)holder).bind(mList.get(position),position);
        }else{
            super.onBindViewHolder(holder,position);
        }
    }

    public class IntentionHisViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public TextView dateView;
        public View lineView;
        public TextView desView;
        public TextView statusView;
        public IntentionHisViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.name);
            this.dateView = (TextView) view.findViewById(R.id.date);
            this.lineView = view.findViewById(R.id.line);
            this.desView = (TextView) view.findViewById(R.id.des);
            this.statusView = (TextView) view.findViewById(R.id.status);
            // The listener is attached once; bind keeps the position tag current.
            view.setOnClickListener(mOnClickListener);
        }


        public void bind(IntentionRDBean intentionRDBean, int position) {
            itemView.setTag(position);
            // The last row never draws a divider. Otherwise the next row decides: a next row with
            // content view type 0 shows the line, while one of type 16 hides it. Both branches set
            // visibility, so a recycled holder never keeps its old state.
            if (position < mList.size() - 1) {
                // mList holds IntentionRDBean elements, and this assignment shows they are
                // BaseBean subclasses, so getContentViewType is available.
                BaseBean  bean=mList.get(position+1);
                // no divider before items of these view types
                if(bean.getContentViewType() != 2 &&
                        bean.getContentViewType() != 1 &&
                        bean.getContentViewType() != 16){
                    this.lineView.setVisibility(View.VISIBLE);
                }else{
                    this.lineView.setVisibility(View.GONE);
                }
            } else {
                this.lineView.setVisibility(View.GONE);
            }

            this.nameView.setText(intentionRDBean.getMer_name());
            this.desView.setText(intentionRDBean.getName());
            this.dateView.setText(intentionRDBean.getCreate_time());

            // Status 0 is shown in orange, 1 in green and 2 in the global colour.
            switch (intentionRDBean.getStatus()){
                case 0:// "审核中";
                    statusView.setText("审核中");
                    this.statusView.setTextColor(ResourceUtil.getColor(R.color.font_color_orange));
                    break;
                case 1://"审核通过";
                    statusView.setText("已通过");
                    this.statusView.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                    break;
                case 2://"审核未通过";
                    statusView.setText("未通过");
                    this.statusView.setTextColor(ResourceUtil.getColor(R.color.global));
                    break;
            }
        }
    }

}
