/*
 * Adapter for a list of value-change records. View type 0 rows use a RecordViewHolder that shows
 * the title, an optional description, the time and a signed, colored amount. All other view types
 * are created and bound by BaseRecycleAdapter. Every record row shares one click listener, which
 * reads the position tag set in bind and passes the matching item to mOnItemClickListener. The
 * record type given to the constructor is stored in mShuZhiRecordType.
 */
package com.rentavan.exchange.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.rentavan.exchange.beans.ShuZhiRecordItemBean;

import app.util.FontUtils;
import app.util.ResourceUtil;

public class ShuZhiRecordListAdapter extends BaseRecycleAdapter<ShuZhiRecordItemBean> {

    public static final int SHU_ZHI_RECORD_TYPE_A_INTEGRAL = 1;//消费值明细页面
    public static final int SHU_ZHI_RECORD_TYPE_A_REBATE = 2;
    private int mShuZhiRecordType;
    private View.OnClickListener mOnClickListener;

    public ShuZhiRecordListAdapter(Context mContext, RecyclerView.LayoutManager layoutManager, int mShuZhiRecordType) {
        super(mContext, layoutManager);

        this.mShuZhiRecordType = mShuZhiRecordType;

        // One listener instance is shared by all rows. It returns early when canClick() says no,
        // and otherwise uses the view tag to find the item.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canClick()) {
                    return;
                }
                Object tag = v.getTag();
                if (tag != null) {
                    // The tag is the adapter position written in bind, so the item lookup follows
                    // the latest binding.
                    int pos = (int) tag;
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, mList.get(pos), pos);
                    }
                }
            }
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecordViewHolder) {
            ((RecordViewHolder) holder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = mInflater.inflate(R.layout.adapter_item_shu_zhi_record_list_normal, parent, false);
            return new RecordViewHolder(itemView);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {

        private TextView numericalView;
        private TextView titleView;
        private TextView detailsView;
        private TextView timeView;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);

            numericalView = itemView.findViewById(R.id.numericalView);
            numericalView.setTypeface(FontUtils.loadDinBold());
            titleView = itemView.findViewById(R.id.titleView);
            detailsView = itemView.findViewById(R.id.detailsView);
            timeView = itemView.findViewById(R.id.timeView);

            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(ShuZhiRecordItemBean item, int position) {
            itemView.setTag(position);

            titleView.setText(item.getTitle());

            // Visibility is set in both branches because holders are recycled; otherwise a hidden
            // description would stay hidden for a row that has one.
            if (TextUtils.isEmpty(item.getDescription())) {
                detailsView.setVisibility(View.GONE);
            } else {
                detailsView.setText(item.getDescription());
                detailsView.setVisibility(View.VISIBLE);
            }
            timeView.setText(item.getCreateTime());

            if (item.getType() == 0) {//0-减少 其它-增加
                // A "-" is added only when the amount is not already negative, so both 5.0 and
                // -5.0 display as "-5.0".
                numericalView.setText((item.getNumerical() < 0.0 ? "" : "-") + item.getNumerical());
                numericalView.setTextColor(ResourceUtil.getColor(R.color.shu_zhi_num_out_text_color));
            } else {
                // Any type other than 0 counts as an increase and always gets a "+" prefix, so 3.0
                // shows as "+3.0".
                numericalView.setText("+" + item.getNumerical());
                numericalView.setTextColor(ResourceUtil.getColor(R.color.shu_zhi_num_in_text_color));
            }
        }
    }
}
