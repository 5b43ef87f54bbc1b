/*
 * Adapter over SjOrderPriceDetailBean that mixes three row kinds, picked by view type: a balance
 * header, title rows and per-day price rows. The header shows the logged-in user's now_money, read
 * from CommonAppContext at bind time rather than from mList. Title rows keep the text the layout
 * was inflated with. Price rows show the day, the order count and the pay price, and store their
 * position so the shared click listener can report the bean. Other view types are created and
 * bound by BaseRecycleAdapter.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.beans.User;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.SjOrderPriceDetailBean;
import com.makeramen.roundedimageview.RoundedImageView;

import app.util.ResourceUtil;

public class SjXSOrderPriceAdapter extends BaseRecycleAdapter<SjOrderPriceDetailBean> {

    public SjXSOrderPriceAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof BalanceHolder) {
            // The user is read again on every bind, so rebinding the header picks up a changed
            // balance; with no logged-in user the header keeps whatever text it already had.
            User user = CommonAppContext.sInstance.getLoginUser();
            if (user != null) {
                ((BalanceHolder) viewHolder).yueValueView.setText(user.getNow_money());
            }
        } else if (viewHolder instanceof TitleHolder) {
            // title rows keep their inflated content
        } else if (viewHolder instanceof PriceDetailHolder) {
            ((PriceDetailHolder) viewHolder).bindItem(mList.get(position), position);
        } else {
            // Any other holder type is bound by the base class.
            super.onBindViewHolder(viewHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // 16 selects the title layout, 0 the price row layout and 15 the balance header layout.
        // These are the same three layouts that SjXiaofeiAdapter uses.
        if (viewType == 16) {
            View view = mInflater.inflate(R.layout.zijin_detail_title_item_layout, viewGroup, false);
            return new TitleHolder(view);
        } else if (viewType == 0) {
            View view = mInflater.inflate(R.layout.zijin_detail_item_item_layout, viewGroup, false);
            return new PriceDetailHolder(view);
        } else if (viewType == 15) {
            View view = mInflater.inflate(R.layout.zijin_detail_top_item_layout, viewGroup, false);
            return new BalanceHolder(view);
        }
        // Unknown view types are created by BaseRecycleAdapter.
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    public class BalanceHolder extends RecyclerView.ViewHolder {
        public TextView yueValueView;

        public BalanceHolder(@NonNull View itemView) {
            super(itemView);

            yueValueView = itemView.findViewById(R.id.yue_value);
        }
    }

    /**
     * These views are looked up but never written in onBindViewHolder, so the row shows the
     * layout's own text.
     */
    public class TitleHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView incomeView;
        public TextView expenseView;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title);
            incomeView = itemView.findViewById(R.id.shouru);
            expenseView = itemView.findViewById(R.id.zhichu);
        }
    }


    public class PriceDetailHolder extends RecyclerView.ViewHolder {
        public RoundedImageView photoView;
        public TextView nameView;
        public TextView dateView;
        public View lineView;
        public TextView desView;
        public TextView moneyView;

        public PriceDetailHolder(View itemView) {
            super(itemView);

            photoView = itemView.findViewById(R.id.photo);
            nameView = itemView.findViewById(R.id.name);
            dateView = itemView.findViewById(R.id.date);
            lineView = itemView.findViewById(R.id.line);
            desView = itemView.findViewById(R.id.des);
            moneyView = itemView.findViewById(R.id.money);

            // Every price row shares mOnClickListener; rows are told apart by the position tag
            // that bindItem sets.
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bindItem(SjOrderPriceDetailBean bean, int position) {
            itemView.setTag(position);

            // Photo and date are hidden on every bind, so a recycled row shows only the day, the
            // order count and the price.
            photoView.setVisibility(View.GONE);
            nameView.setText(bean.getDay());

            // Example: a total of 5 is shown as 5笔订单.
            desView.setText(bean.getTotal() + "笔订单");
            dateView.setVisibility(View.GONE);

            // The price is joined to the ¥ sign as returned, with no formatting; a pay price of
            // 12.50 shows as ¥12.50.
            moneyView.setText("¥"+bean.getPay_price());
            // The colour is set on every bind, not once in the constructor, so it overrides the
            // layout's colour each time.
            moneyView.setTextColor(ResourceUtil.getColor(R.color.global));

        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are dropped whenever canClick() from the base class returns false.
            if (!canClick())
                return;
            Object object = v.getTag();
            // A row with no tag has not been bound yet and is ignored.
            if (object == null) return;

            // The tag set in bindItem is the row's position, so it indexes mList directly.
            int position = (int) object;
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, mList.get(position), position);
            }
        }
    };
}
