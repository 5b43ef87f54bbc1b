/*
 * Displays withdrawal history entries (RechargeHisBean) in a RecyclerView using three view types
 * of its own. Type 16 is a title row, type 15 is a balance header and type 0 is a single
 * withdrawal record; any other type is created and bound by BaseRecycleAdapter. onCreateViewHolder
 * picks the layout for each type, and onBindViewHolder fills it in from mList at the same
 * position. Record rows build a label from the use and payout type, show a colour-coded review
 * status, and store their position as a tag so that mOnClickListener can pass taps to
 * mOnItemClickListener.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.RechargeHisBean;

import app.util.ResourceUtil;

public class RechargeHisAdapter extends BaseRecycleAdapter<RechargeHisBean> {

    public RechargeHisAdapter(Context mContext, RecyclerView.LayoutManager layoutManager) {
        super(mContext, layoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The title row reuses a shared detail layout; the divider and income columns are hidden,
        // so only the title and the withdrawn total ("提现¥" followed by getOut()) are shown.
        if (holder instanceof DetailTitleViewHolder) {
            DetailTitleViewHolder viewHolder = (DetailTitleViewHolder) holder;
            viewHolder.divider.setVisibility(View.GONE);
            viewHolder.incomeText.setVisibility(View.GONE);
            viewHolder.title.setText(mList.get(position).getTitle());
            viewHolder.expenseText.setText("提现¥" + mList.get(position).getOut());
        } else if (holder instanceof RechargeRecordViewHolder) {
            ((RechargeRecordViewHolder) holder).bind(mList.get(position), position);
        } else if (holder instanceof BalanceViewHolder) {
            BalanceViewHolder viewHolder = (BalanceViewHolder) holder;
            // Only the balance and the title are set; the transferIn view is looked up but not
            // filled in here.
            viewHolder.balanceValue.setText(mList.get(position).getBalance());
            viewHolder.title.setText(mList.get(position).getTitle());
        } else {
            super.onBindViewHolder(holder, position);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // The type numbers must match the view types the data reports: 16 for the title, 0 for a
        // record, 15 for the balance header.
        if (type == 16) {
            return new DetailTitleViewHolder(mInflater.inflate(R.layout.zijin_detail_title_item_layout, viewGroup, false));
        } else if (type == 0) {
            return new RechargeRecordViewHolder(mInflater.inflate(R.layout.recharge_detail_item_item_layout, viewGroup, false));
        } else if (type == 15) {
            return new BalanceViewHolder(mInflater.inflate(R.layout.zijin_detail_top_item_layout, viewGroup, false));
        }
        return super.onCreateViewHolder(viewGroup, type);
    }

    public class DetailTitleViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView incomeText;
        public TextView expenseText;
        public View divider;

        public DetailTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            incomeText = itemView.findViewById(R.id.shouru);
            expenseText = itemView.findViewById(R.id.zhichu);
            divider = itemView.findViewById(R.id.shouZhiLine);
        }
    }

    public class BalanceViewHolder extends RecyclerView.ViewHolder {
        public TextView balanceValue;
        public TextView transferIn;
        public TextView title;

        public BalanceViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            balanceValue = itemView.findViewById(R.id.yue_value);
            transferIn = itemView.findViewById(R.id.zhuanru);
        }
    }

    public class RechargeRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView typeName;
        public TextView applyTime;
        public TextView auditTime;
        public TextView payee;
        public TextView amount;
        public TextView status;
        public TextView failMsg;


        public RechargeRecordViewHolder(View itemView) {
            super(itemView);
            typeName = itemView.findViewById(R.id.name);
            applyTime = itemView.findViewById(R.id.date);
            auditTime = itemView.findViewById(R.id.date1);
            payee = itemView.findViewById(R.id.des);
            amount = itemView.findViewById(R.id.money);
            status = itemView.findViewById(R.id.status);
            failMsg = itemView.findViewById(R.id.failmsg);
            // Taps are handled by the shared listener, which reads the position tag written in
            // bind.
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(RechargeHisBean hisBean, int position) {
            // Written on every bind because holders are recycled; the click listener relies on it
            // matching the current row.
            itemView.setTag(position);
            String typeName1;
            // A use_type of exactly "brokerage_price" chooses the first account label, and any
            // other value chooses the store-payment label.
            if (hisBean.getUse_type().equals("brokerage_price")) {
                typeName1 = "绿色积分";
            } else {
                typeName1 = "店铺货款";
            }
            // The payout method is appended: 0 is bank card, 1 is Alipay, and any other value is
            // WeChat. For example, "brokerage_price" with extract_type 1 gives "绿色积分-支付宝提现".
            if (hisBean.getExtract_type() == 0) {
                typeName1 += "-银行卡提现";
            } else if (hisBean.getExtract_type() == 1) {
                typeName1 += "-支付宝提现";
            } else {
                typeName1 += "-微信提现";
            }
            typeName.setText(typeName1);
            payee.setText("收款人：" + hisBean.getReal_name());
            applyTime.setText("申请时间：" + hisBean.getCreate_time());
            // The amount is shown with a leading minus sign because it is money leaving the
            // account.
            amount.setText("-" + hisBean.getExtract_price());
            // -1 is rejected (orange, with review time and failure reason), 0 is under review
            // (orange, both hidden), and 1 is approved (green, review time shown). A status
            // outside these three leaves the views as an earlier bind set them.
            switch (hisBean.getStatus()) {
                case -1:
                    status.setText("未通过");
                    status.setTextColor(ResourceUtil.getColor(R.color.font_color_orange));
                    // Each branch sets the visibility of both optional views explicitly, so a
                    // recycled holder does not keep the audit time or failure message from a
                    // different record.
                    auditTime.setVisibility(View.VISIBLE);
                    auditTime.setText("审核时间：" + hisBean.getStatus_time());
                    failMsg.setVisibility(View.VISIBLE);
                    failMsg.setText(hisBean.getFail_msg());
                    break;
                case 0:
                    status.setText("审核中");
                    status.setTextColor(ResourceUtil.getColor(R.color.font_color_orange));
                    auditTime.setVisibility(View.GONE);
                    failMsg.setVisibility(View.GONE);
                    break;
                case 1:
                    status.setText("已通过");
                    status.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                    auditTime.setVisibility(View.VISIBLE);
                    auditTime.setText("审核时间：" + hisBean.getStatus_time());
                    failMsg.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Only forwards the tapped item to mOnItemClickListener; unlike the product adapter, it does
     * not open any screen itself.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object tag = v.getTag();
            if (tag != null) {
                // The tag is the Integer boxed in bind; views without a tag are skipped.
                int position = (int) tag;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mList.get(position), position);
                }
            }
        }
    };
}
