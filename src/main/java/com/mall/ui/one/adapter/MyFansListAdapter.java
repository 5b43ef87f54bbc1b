/*
 * Lists the user's fans, with a button on each row to phone that fan. A row shows the avatar,
 * nickname, member and order counts, join date, amount spent and a promoter flag. View type 0 gets
 * a FansViewHolder, and other types are left to the base adapter. Row clicks go through one shared
 * listener that reads the position bind stored in the item tag and passes the bean to the outer
 * item listener. The phone button instead gets a fresh listener on each bind that captures that
 * row's bean.
 */
package com.mall.ui.one.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.beans.FansBean;
import com.makeramen.roundedimageview.RoundedImageView;

import app.image.ImageLoader;

import app.image.OrderActionHelper;

import app.util.ToastUtils;

/**
 * 我的粉丝列表 adapter
 */
public class MyFansListAdapter extends BaseRecycleAdapter<FansBean> {

    public MyFansListAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof FansViewHolder) {
            ((FansViewHolder) viewHolder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(viewHolder, position);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // When canClick() returns false the click is dropped before the tag is read.
            if (!canClick()) {
                return;
            }
            Object tag = view.getTag();
            if (tag == null) {
                return;
            }
            int position = (int) tag;
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mList.get(position), position);
            }
        }
    };

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            return new FansViewHolder(mInflater.inflate(R.layout.item_adapter_my_fans_list, viewGroup, false));
        }
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    public class FansViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView avatarView;
        private TextView storeNameView;
        private TextView spreadCountView;
        private TextView payCountView;
        private TextView createTimeView;
        private TextView payMoneyView;
        private TextView connectButton;
        private TextView promoterFlagView;

        public FansViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.storePortrait);
            connectButton = itemView.findViewById(R.id.connectStore);
            storeNameView = itemView.findViewById(R.id.storeName);
            spreadCountView = itemView.findViewById(R.id.spreadCount);
            payCountView = itemView.findViewById(R.id.payCount);
            createTimeView = itemView.findViewById(R.id.createTime);
            payMoneyView = itemView.findViewById(R.id.payMoney);
            promoterFlagView = itemView.findViewById(R.id.quDaoShangFlag);
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(FansBean bean, int position) {
            itemView.setTag(position);
            // The flag shows only when is_promoter equals 1, and GONE otherwise removes its space.
            // Setting it on every bind keeps recycled rows correct.
            promoterFlagView.setVisibility(bean.getIs_promoter() == 1 ? View.VISIBLE : View.GONE);
            ImageLoader.getInstance(mContext).loadImage(avatarView, bean.getAvatar(), true);
            storeNameView.setText(bean.getNickname());
            // The counts carry the Chinese units for members and orders.
            spreadCountView.setText(bean.getSpread_count() + "会员");
            payCountView.setText(bean.getPay_count() + "单");
            String time = bean.getCreate_time();

            // Keeps only the part before the first space and turns slashes into dashes, so a value
            // like "Y/M/D h:m:s" is shown as "Y-M-D". A value with no space, or an empty one, is
            // shown as it came.
            if (!TextUtils.isEmpty(time) && time.trim().contains(" ")) {
                time = time.substring(0, time.trim().indexOf(" "));
                time = time.replaceAll("/", "-");
            }

            createTimeView.setText("加入时间：" + time);
            payMoneyView.setText("消费：" + bean.getPay_price());

            // A new listener is attached on each bind, so it captures the bean of the row
            // currently shown rather than one from before recycling.
            connectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mContext must be an Activity for the dial call's cast. With no phone number,
                    // a toast says the user has not filled one in.
                    if (!TextUtils.isEmpty(bean.getPhone())) {
                        OrderActionHelper.getInstance(mContext).dialPhone((Activity) mContext, bean.getPhone());
                    } else {
                        ToastUtils.showMessage("当前用户没有填写联系号码");
                    }
                }
            });
        }
    }
}
