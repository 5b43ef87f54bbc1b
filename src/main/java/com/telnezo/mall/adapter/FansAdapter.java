/*
 * Shows a list of fans with avatar, name, fan and order counts, join time, spending and phone
 * number. It builds on BaseRecycleAdapter, which holds the list, inflater, context and click guard
 * used here. Rows of view type 0 use FansViewHolder, and other types go to the base class. Binding
 * decides for each row whether to draw the divider, whether to show the promoter label and whether
 * the contact button can dial. Row taps go through one shared listener that finds the item from a
 * position stored in the row's tag.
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

import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.FansBean;
import com.makeramen.roundedimageview.RoundedImageView;

import app.image.ImageLoader;
import app.image.OrderActionHelper;

import jp.shts.android.library.TriangleLabelView;

public class FansAdapter extends BaseRecycleAdapter<FansBean> {

    public FansAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FansViewHolder) {
            ((FansViewHolder) holder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new FansViewHolder(mInflater.inflate(R.layout.fans_item_layout, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    public class FansViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView avatarView;
        public TextView nameView;
        public TextView desView;
        public TextView timeView;
        public CommonButton contactButton;
        public TextView numView;
        public View lineView;
        public TextView phoneView;
        public TriangleLabelView promoterLabel;

        public FansViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.photo);
            nameView = itemView.findViewById(R.id.name);
            desView = itemView.findViewById(R.id.des);
            timeView = itemView.findViewById(R.id.time);
            contactButton = itemView.findViewById(R.id.contact);
            numView = itemView.findViewById(R.id.num);
            lineView = itemView.findViewById(R.id.line);
            phoneView = itemView.findViewById(R.id.phone);
            promoterLabel = itemView.findViewById(R.id.qudaoshang);
            // One listener serves every row and finds the item through the position tag set in
            // bind.
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(FansBean bean, int position) {
            itemView.setTag(position);
            // The last entry decides which row drops its divider. For example, with 10 entries
            // whose last has content view type 1 or 2, position 8 hides its line. Otherwise
            // position 9, the last, hides it.
            BaseBean baseBean = mList.get(mList.size() - 1);
            // 列表末尾为底部项时，分割线隐藏在倒数第二项
            if (baseBean.getContentViewType() == 2 ||
                    baseBean.getContentViewType() == 1) {
                if (position == (mList.size() - 2)) {
                    lineView.setVisibility(View.GONE);
                } else {
                    lineView.setVisibility(View.VISIBLE);
                }
            } else {
                if (position == mList.size() - 1) {
                    lineView.setVisibility(View.GONE);
                } else {
                    lineView.setVisibility(View.VISIBLE);
                }
            }

            // The label shows only when is_promoter is exactly 1, and any other value hides it.
            promoterLabel.setVisibility(bean.getIs_promoter() == 1 ? View.VISIBLE : View.GONE);
            ImageLoader.getInstance(mContext).loadImage(avatarView, bean.getAvatar(), true);
            nameView.setText(bean.getNickname());
            desView.setText(bean.getSpread_count() + "粉丝    " + bean.getPay_count() + "单");
            timeView.setText("加入时间：" + bean.getCreate_time());
            numView.setText("消费：" + bean.getPay_price());
            // TextUtils.isEmpty treats null and an empty string alike, so both go to the no-phone
            // branch.
            if(!TextUtils.isEmpty(bean.getPhone())){
                phoneView.setText("联系电话：" + bean.getPhone());
                // A new listener is made on each bind and holds this row's bean, so the number
                // dialed always matches the row shown.
                contactButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast needs the adapter to be made with an Activity context, or this
                        // tap throws ClassCastException.
                        OrderActionHelper.getInstance(mContext).dialPhone((Activity) mContext,bean.getPhone());
                    }
                });
                contactButton.setUnClick(false);
            }else{
                phoneView.setText("联系电话：无");
                // Both branches set the clickable state and the listener, so a recycled holder
                // never keeps the previous row's settings.
                contactButton.setUnClick(true);
                // Clearing the listener stops a recycled button from dialing the number of the row
                // it showed before.
                contactButton.setOnClickListener(null);
            }
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks that canClick() rejects are dropped before the tag is read.
            if (!canClick()) {
                return;
            }
            Object tag = v.getTag();
            if (tag != null) {
                // The tag is the Integer position stored by bind for this holder.
                int position = (Integer) tag;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mList.get(position), position);
                }
            }
        }
    };
}
