/*
 * Lists XianxiaXfBean records, each row showing merchant name, order number, creation time, status
 * text and amount, with status and amount tinted by the numeric status. onCreateViewHolder builds
 * a XianxiaXfHolder only for view type 0 and onBindViewHolder fills it; every other type is handed
 * back to BaseRecycleAdapter. Each row stores its position as a view tag, which the shared click
 * listener reads to fetch the bean and pass it to the item-click listener.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.XianxiaXfBean;

import app.util.ResourceUtil;

public class XFRDAdapter extends BaseRecycleAdapter<XianxiaXfBean> {

    /**
     * One listener serves every row; it depends on bind having tagged the row with an Integer
     * position, and an untagged view is ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!canClick()){return;}
            Object object = v.getTag();
            if(object != null){
                int position = (int) object;
                if(XFRDAdapter.this.mOnItemClickListener != null){
                    // The bean is looked up by the tagged position at click time, so it matches
                    // the row only while mList is unchanged since that row was last bound.
                    XFRDAdapter.this.mOnItemClickListener.onItemClick(v,mList.get(position),position);
                }
            }
        }
    };

    public XFRDAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof XianxiaXfHolder){
            XianxiaXfHolder xianxiaXfHolder = (XianxiaXfHolder) holder;
            xianxiaXfHolder.bind(mList.get(position),position);
        }else {
            super.onBindViewHolder(holder,position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 0 gets this holder; the instanceof check in onBindViewHolder must agree, or
        // such rows fall through to the superclass.
        if(viewType == 0){
            return new XianxiaXfHolder(mInflater.inflate(R.layout.hfcz_detail_item_item_layout, parent, false));
        }
        return super.onCreateViewHolder(parent,viewType);
    }

    public class XianxiaXfHolder extends RecyclerView.ViewHolder{
        public TextView amount,name,description,date,status;
        public XianxiaXfHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            date = itemView.findViewById(R.id.date);
            description = itemView.findViewById(R.id.des);
            amount = itemView.findViewById(R.id.money);
            status=itemView.findViewById(R.id.status);

            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(XianxiaXfBean xianxiaXfBean,int position){
            // Rewritten on every bind because RecyclerView reuses a holder for different
            // positions.
            itemView.setTag(position);
            name.setText(xianxiaXfBean.getMer_name());
            description.setText(xianxiaXfBean.getOrder_sn());
            date.setText(xianxiaXfBean.getCreate_time());
            status.setText(xianxiaXfBean.getStatus_str());
            amount.setText(xianxiaXfBean.getMoney());
            // Both branches set both colors, so a reused row never keeps the previous bean's tint;
            // status 1 gets the increase color, any other value the decrease color.
            if(xianxiaXfBean.getStatus()==1){
                status.setTextColor(ResourceUtil.getColor(R.color.ming_xi_data_zeng_jia_text_color));
                amount.setTextColor(ResourceUtil.getColor(R.color.ming_xi_data_zeng_jia_text_color));
            }else {
                status.setTextColor(ResourceUtil.getColor(R.color.ming_xi_data_jian_shao_text_color));
                amount.setTextColor(ResourceUtil.getColor(R.color.ming_xi_data_jian_shao_text_color));
            }
        }
    }

}
