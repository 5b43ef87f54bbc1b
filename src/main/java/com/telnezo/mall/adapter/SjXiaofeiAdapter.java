/*
 * Adapter over SjXfDetailBean that mixes a balance header, title rows and detail rows, picked by
 * view type. The header shows the logged-in user's now_money, read from CommonAppContext at bind
 * time. Title rows show the bean's title and income only. Detail rows show the order number, the
 * pay time and the money amount, and tag themselves with their position so the shared click
 * listener can report the bean. Other view types are created and bound by BaseRecycleAdapter.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.beans.User;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.SjXfDetailBean;
import com.makeramen.roundedimageview.RoundedImageView;

import app.util.ResourceUtil;

public class SjXiaofeiAdapter extends BaseRecycleAdapter<SjXfDetailBean> {

    public SjXiaofeiAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Title rows show the title and the in amount. TextUtils.isEmpty treats null and "" alike,
        // so either one shows as 收入:0.00. The expense label and the divider are hidden on every
        // bind.
        if (viewHolder instanceof BalanceHolder) {
            // The user is read again on each bind; with no logged-in user the header keeps
            // whatever text it already had.
            User user = CommonAppContext.sInstance.getLoginUser();
            if (user != null) {
                ((BalanceHolder) viewHolder).yueValueView.setText(user.getNow_money());
            }
        } else if (viewHolder instanceof TitleHolder) {
            ((TitleHolder) viewHolder).titleView.setText(mList.get(position).getTitle());
            ((TitleHolder) viewHolder).incomeView.setText("收入:" + (TextUtils.isEmpty(mList.get(position).getIn()) ? "0.00" : mList.get(position).getIn()));
            ((TitleHolder) viewHolder).expenseView.setVisibility(View.GONE);
            ((TitleHolder) viewHolder).lineView.setVisibility(View.GONE);
        } else if (viewHolder instanceof DetailHolder) {
            ((DetailHolder) viewHolder).bindItem(mList.get(position), position);
        } else {
            // Holders of any other type are bound by the base class.
            super.onBindViewHolder(viewHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // 16 selects the title layout, 0 the detail row layout and 15 the balance header layout,
        // matching SjXSOrderPriceAdapter.
        if (viewType == 16) {
            View view = mInflater.inflate(R.layout.zijin_detail_title_item_layout, viewGroup, false);
            return new TitleHolder(view);
        } else if (viewType == 0) {
            View view = mInflater.inflate(R.layout.zijin_detail_item_item_layout, viewGroup, false);
            return new DetailHolder(view);
        } else if (viewType == 15) {
            View view = mInflater.inflate(R.layout.zijin_detail_top_item_layout, viewGroup, false);
            return new BalanceHolder(view);
        }
        // Any other view type is created by BaseRecycleAdapter.
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    public class BalanceHolder extends RecyclerView.ViewHolder {
        public TextView yueValueView;

        public BalanceHolder(@NonNull View itemView) {
            super(itemView);

            yueValueView = itemView.findViewById(R.id.yue_value);
        }
    }

    public class TitleHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView incomeView;
        public TextView expenseView;
        /**
         * Divider between the income and expense labels, hidden on every title bind.
         */
        public View lineView;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title);
            incomeView = itemView.findViewById(R.id.shouru);
            expenseView = itemView.findViewById(R.id.zhichu);
            lineView = itemView.findViewById(R.id.shouZhiLine);
        }
    }

    public class DetailHolder extends RecyclerView.ViewHolder {
        public RoundedImageView photoView;
        public TextView nameView;
        public TextView dateView;
        public View lineView;
        public TextView desView;
        public TextView moneyView;

        public DetailHolder(View itemView) {
            super(itemView);

            photoView = itemView.findViewById(R.id.photo);
            nameView = itemView.findViewById(R.id.name);
            dateView = itemView.findViewById(R.id.date);
            lineView = itemView.findViewById(R.id.line);
            desView = itemView.findViewById(R.id.des);
            moneyView = itemView.findViewById(R.id.money);

            // All detail rows share one listener and are told apart by the position tag that
            // bindItem sets.
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bindItem(SjXfDetailBean bean, int position) {
            itemView.setTag(position);

            // Photo and name are hidden on each bind, so the order number is visible only through
            // the description view.
            photoView.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);

            nameView.setText(bean.getOrder_sn());

            desView.setText(bean.getOrder_sn());
            // The pay time is shown exactly as the bean returns it.
            dateView.setText(bean.getPay_time());

            // Example: a money value of 30 is shown as ¥30 in the colour set on the next line.
            moneyView.setText("¥" + bean.getMoney());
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
            // A row that has not been bound yet has no tag and is ignored.
            if (object == null) return;

            // The tag holds the position from bindItem, so it indexes mList directly.
            int position = (int) object;
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, mList.get(position), position);
            }
        }
    };
}
