/*
 * Adapter over SubsidyShareListItemBean. Its view type 0 rows show a user's name, order count and
 * phone number, a tag that is visible only when the bean's status is true, and a contact button
 * that dials that number. Each holder keeps the bean from its last bind, and the button's listener
 * reads that field when clicked, so the call always uses the bean currently bound to the row.
 * Other view types are created and bound by BaseRecycleAdapter.
 */
package com.telnezo.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.custom.CornerTextView;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.SubsidyShareListItemBean;

import app.image.OrderActionHelper;

import app.util.ToastUtils;

public class SubsidyShareListItemAdapter extends BaseRecycleAdapter<SubsidyShareListItemBean> {

    public SubsidyShareListItemAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ShareItemHolder) {
            ((ShareItemHolder) viewHolder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(viewHolder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // View type 0 inflates adapter_subsidy_share_list_item, the layout that
        // SubsidyDirectTeamItemAdapter uses too.
        if (viewType == 0) {
            View view = mInflater.inflate(R.layout.adapter_subsidy_share_list_item, viewGroup, false);
            return new ShareItemHolder(view);
        }
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    public class ShareItemHolder extends RecyclerView.ViewHolder {
        private CommonButton contactButton;
        private TextView userNameView;
        private CornerTextView qualifiedTagView;
        private TextView consumeNumView;
        private TextView phoneNumView;

        /**
         * Written by bind and read by the contact button's listener at click time.
         */
        private SubsidyShareListItemBean bean;

        public ShareItemHolder(@NonNull View itemView) {
            super(itemView);

            contactButton = (CommonButton) itemView.findViewById(R.id.contactHimView);
            userNameView = itemView.findViewById(R.id.userNameView);
            qualifiedTagView = (CornerTextView) itemView.findViewById(R.id.qualifiedTagView);
            consumeNumView = (TextView) itemView.findViewById(R.id.consumeNumView);
            phoneNumView = (TextView) itemView.findViewById(R.id.phoneNumView);

            contactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or null phone number shows a toast and stops there, so nothing is
                    // dialed.
                    if (TextUtils.isEmpty(bean.getPhone())) {
                        ToastUtils.showMessage("该用户未填写电话号码，暂不能联系！");
                        return;
                    }
                    // mContext is cast to Activity for dialing, so the adapter must be created
                    // with an Activity context or this click throws ClassCastException.
                    OrderActionHelper.getInstance(mContext).dialPhone(((Activity) getOuter().mContext), bean.getPhone());
                }
            });
        }

        public void bind(SubsidyShareListItemBean bean, int pos) {
            // The row's position is kept as the item view's tag.
            itemView.setTag(pos);
            this.bean = bean;
            userNameView.setText(bean.getUserName());
            // Example: an order count of 7 is shown as 7单.
            consumeNumView.setText(this.bean.getOrderCount() + "单");
            // A null phone shows only the label, not the text null.
            phoneNumView.setText("电话：" + (this.bean.getPhone() != null ? this.bean.getPhone() : ""));
            // Visibility is set on every bind, so a recycled row never keeps the previous bean's
            // tag state.
            qualifiedTagView.setVisibility(this.bean.isStatus() ? View.VISIBLE : View.GONE);
        }

        /**
         * Lets the contact listener reach the enclosing adapter's mContext.
         */
        final SubsidyShareListItemAdapter getOuter() {
            return SubsidyShareListItemAdapter.this;
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are dropped whenever canClick() from the base class returns false.
            if (!canClick())
                return;
            Object object = v.getTag();
            // A view with no tag is ignored.
            if (object == null) return;

            // The tag is read as the row position and indexes mList directly.
            int position = (int) object;
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, mList.get(position), position);
            }
        }
    };
}
