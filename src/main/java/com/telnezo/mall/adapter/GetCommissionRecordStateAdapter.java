/*
 * Lists commission withdrawal records. View type 0 binds each GetCommissionRecordBean into a row
 * with the negated amount, a coloured review state and, depending on that state, the review time
 * and refusal reason; other view types go to BaseRecycleAdapter. Each row stores its bound
 * position as its view tag, and one shared click listener reads that tag back to hand the record
 * to mOnItemClickListener.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.custom.BebasNeueRegularTextView;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.GetCommissionRecordBean;

import java.text.DecimalFormat;

public class GetCommissionRecordStateAdapter extends BaseRecycleAdapter<GetCommissionRecordBean> {

    public GetCommissionRecordStateAdapter(Context mContext, RecyclerView.LayoutManager lm){
        super(mContext,lm);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Only rows created here as view type 0 are bound from mList; holders made by the base
        // class are left to it.
        if(viewHolder instanceof GetCommissionRecordViewHolder){
            ((GetCommissionRecordViewHolder) viewHolder).bind(mList.get(i),i);
        }else {
            super.onBindViewHolder(viewHolder,i);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if(i == 0){
            // View type 0 is the record row; every other type is built by the base class.
            return new GetCommissionRecordViewHolder(mInflater.inflate(R.layout.adapter_item_get_commission_record_state,viewGroup,false));
        }else {
            return super.onCreateViewHolder(viewGroup,i);
        }
    }

    public class GetCommissionRecordViewHolder extends RecyclerView.ViewHolder {

        private BebasNeueRegularTextView moneyView;
        private TextView stateView;
        private TextView recordTitleView;
        private TextView applyTimeView;
        private TextView verifyTimeView;
        private TextView refuseReasonView;

        public GetCommissionRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            moneyView = (BebasNeueRegularTextView)itemView.findViewById(R.id.getMoneyView);
            stateView = (TextView)itemView.findViewById(R.id.stateView);
            recordTitleView = (TextView)itemView.findViewById(R.id.recordTitleView);
            applyTimeView = (TextView)itemView.findViewById(R.id.applyTimeView);
            verifyTimeView = (TextView)itemView.findViewById(R.id.verifyTimeView);
            refuseReasonView = (TextView)itemView.findViewById(R.id.refuseReasonView);
            // Every row shares this one listener, which works only because bind stores the
            // position as the tag.
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(GetCommissionRecordBean record,int postion){
            // Read back by mOnClickListener to find the clicked record in mList.
            itemView.setTag(postion);
            applyTimeView.setText("申请时间："+(record.getCreateTime() != null?record.getCreateTime():""));
            // The pattern groups thousands and keeps two decimals, so 1234.5 shows as "-1,234.50"
            // and 0 as "-0.00".
            DecimalFormat df = new DecimalFormat("#,###,##0.00");
            String money = df.format(record.getExtractMoney());
            moneyView.setText("-"+money);
            // State 1 hides both review lines, 2 shows only the review time, and 3 shows the time
            // and the merchant remark as the refusal reason; a null time or remark prints as an
            // empty string after its label.
            switch (record.getExtractState()){
                case 1://审核中
                    stateView.setText("审核中");
                    stateView.setTextColor(Color.parseColor("#FFA216"));
                    verifyTimeView.setVisibility(View.GONE);
                    refuseReasonView.setVisibility(View.GONE);
                    break;
                case 2://成功
                    stateView.setText("已成功");
                    stateView.setTextColor(Color.parseColor("#1EA3DE"));
                    verifyTimeView.setText("审核时间："+(record.getExtractTime() != null ?record.getExtractTime() :""));
                    verifyTimeView.setVisibility(View.VISIBLE);
                    refuseReasonView.setVisibility(View.GONE);
                    break;
                case 3://失败
                    stateView.setText("已拒绝");
                    stateView.setTextColor(Color.parseColor("#FD615D"));
                    verifyTimeView.setText("审核时间："+(record.getExtractTime() != null ?record.getExtractTime() :""));
                    refuseReasonView.setText("拒绝原因："+(record.getMerMark() != null ?record.getMerMark() :""));
                    verifyTimeView.setVisibility(View.VISIBLE);
                    refuseReasonView.setVisibility(View.VISIBLE);
                    break;

            }

        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A false canClick() drops the click before any lookup.
            if (canClick() == false) return;
            Object tag = view.getTag();
            if (tag == null) return;
            // The tag is the position from the last bind, used directly as the mList index.
            int pos = ((Integer) tag).intValue();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mList.get(pos), pos);
            }
        }
    };
}
