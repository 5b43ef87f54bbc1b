/*
 * Shows recharge record rows with a title built from getLocation and getCorrespondence, the phone,
 * the creation date, the amount and a coloured status. The status comes from a chain that checks
 * pay_status before status, and the arrival-time line is shown for only one outcome. Taps pass the
 * tagged row's bean to the item listener without opening any screen.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.CZHisBean;

import app.util.ResourceUtil;

public class HuafeiHisAdapter extends BaseRecycleAdapter<CZHisBean> {

    /**
     * Ignores taps when canClick is false or the view has no position tag.
     */
    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(!canClick()){
                return;
            }
            Object  tag=view.getTag();
            if(tag!=null){
                int  position=(int)tag;
                if(mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(view,mList.get(position),position);
                }
            }

        }
    };

    public HuafeiHisAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is a record row; other types are built by the base class.
        if(viewType==0){
            return new HuafeiHisViewHolder(mInflater.inflate(R.layout.recharge_detail_item_item_layout,parent,false));
        }
        return super.onCreateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HuafeiHisViewHolder){
            ((HuafeiHisViewHolder)holder).bind(mList.get(position),position);
        }else{
            super.onBindViewHolder(holder,position);
        }
    }

    public class HuafeiHisViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public TextView dateView;
        public TextView desView;
        public TextView czTimeView;
        public TextView moneyView;
        public TextView statusView;
        public HuafeiHisViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.name);
            this.dateView = (TextView) view.findViewById(R.id.date);
            this.czTimeView = (TextView) view.findViewById(R.id.date1);
            this.desView = (TextView) view.findViewById(R.id.des);
            this.moneyView = (TextView) view.findViewById(R.id.money);
            this.statusView = (TextView) view.findViewById(R.id.status);
            view.setOnClickListener(mOnClickListener);
        }

        public void bind(CZHisBean czHisBean, int position) {
            itemView.setTag(position);
            // Hidden first on every bind, because a recycled holder may still show it from an
            // earlier status "1" row; only that branch makes it visible.
            czTimeView.setVisibility(View.GONE);
            this.nameView.setText(czHisBean.getLocation() + czHisBean.getCorrespondence() + "话费充值");
            this.desView.setText(czHisBean.getPhone());
            // Order matters: pay_status "0" wins whatever status holds. Otherwise status "0" and
            // "1" each have their own label, and any other value, such as "2", falls through to
            // "预定中" in orange. equals is called on the getter results, so getPay_status must not
            // be null, and getStatus must not be null once pay_status is not "0".
            if (czHisBean.getPay_status().equals("0")) {
                this.statusView.setText("未支付");
                this.statusView.setTextColor(ResourceUtil.getColor(R.color.global));
            } else if (czHisBean.getStatus().equals("0")) {
                this.statusView.setText("充值失败");
                this.statusView.setTextColor(ResourceUtil.getColor(R.color.global));
            } else if (czHisBean.getStatus().equals("1")) {
                // Example: pay_status "1" and status "1" shows the arrival time and "已到账" in
                // green.
                czTimeView.setVisibility(View.VISIBLE);
                czTimeView.setText("到账时间：" + czHisBean.getCz_time());
                this.statusView.setText("已到账");
                this.statusView.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
            } else {
                this.statusView.setText("预定中");
                this.statusView.setTextColor(ResourceUtil.getColor(R.color.font_color_orange));
            }
            this.dateView.setText(czHisBean.getCreate_time());
            this.moneyView.setText(czHisBean.getMoney());
            // The amount colour is the same for every status.
            this.moneyView.setTextColor(ResourceUtil.getColor(R.color.global));
        }
    }
}
