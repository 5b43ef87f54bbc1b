/*
 * Lists followed stores and lets the user unfollow each one, built on BaseRecycleAdapter. Each
 * row's tag holds its view holder, not a position, so clicks read the holder's current adapter
 * position, which stays right after rows are removed. Unfollowing sends a request through MallApi
 * and registers it with the hosting AbsActivity. On success it removes the bean, then either
 * updates the list or asks for a full reload, and posts a user-info refresh event. Tapping a row
 * reports it and opens the store screen with the store's id.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.StoreMainActivity;
import com.telnezo.mall.beans.GZStoreBean;
import com.makeramen.roundedimageview.RoundedImageView;

import app.api.MallApi;
import app.http.HttpCallback;
import app.image.ImageLoader;
import app.util.ToastUtils;

import event.EventBusHelper;

import org.xutils.common.Callback;

public class FollowAdapter extends BaseRecycleAdapter<GZStoreBean> {

    public FollowAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FollowViewHolder) {
            ((FollowViewHolder) holder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new FollowViewHolder(mInflater.inflate(R.layout.follow_item_layout, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    public class FollowViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView avatarView;
        public TextView nameView;
        public TextView desView;
        public CommonButton cancelButton;
        public View lineView;

        public FollowViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.photo);
            nameView = itemView.findViewById(R.id.name);
            desView = itemView.findViewById(R.id.des);
            cancelButton = itemView.findViewById(R.id.cancel);
            lineView = itemView.findViewById(R.id.line);
            // One listener serves every row and finds its item through the holder stored in the
            // tag.
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(GZStoreBean bean, int position) {
            // The holder is stored instead of the position because removals shift positions. A
            // saved int would point at the wrong item after notifyItemRemoved.
            itemView.setTag(this);
            // A new listener is made on every bind. It captures this bind's bean, and the success
            // callback removes the row currently holding that bean.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first argument is fixed at 10, and the store's type_id is sent as a
                    // string.
                    Callback.Cancelable cancelable = MallApi.deleteRelationByType(10,
                            String.valueOf(bean.getType_id()),
                            new HttpCallback() {
                                @Override
                                public void onSuccess(int code, String message, Data data, String otherMsg, String dataObj) {
                                    ToastUtils.showMessage(message);
                                    // The bean is looked up again instead of using the bind
                                    // position, since rows above it may have been removed since
                                    // then. If it is already gone the index is -1 and nothing is
                                    // removed.
                                    int index = mList.indexOf(bean);
                                    if (index >= 0) {
                                        mList.remove(index);
                                    }
                                    // 只剩最后一项时刷新整个关注列表
                                    if(mList.size() == 1){
                                        EventBusHelper.getInstance().postEvent("refreguanzhulist");
                                    }else if (index >= 0) {
                                        notifyItemRemoved(index);
                                    }
                                    // Posted after every successful unfollow, whichever update
                                    // path was taken above.
                                    EventBusHelper.getInstance().postEvent("refreshUSerInfo");
                                }
                            });
                    ((AbsActivity) mContext).addHttpRequest(cancelable);
                }
            });

            // Every bean here must carry a merchant, or these calls throw NullPointerException.
            ImageLoader.getInstance(mContext).loadImage(avatarView, bean.getMerchant().getMer_avatar(), true);
            nameView.setText(bean.getMerchant().getMer_name());
            desView.setText(bean.getMerchant().getCare_count() + "人关注");

            // This follows the same divider rule as the fans list. With 6 entries whose last has
            // content view type 1 or 2, position 4 hides its line, and otherwise position 5 does.
            BaseBean baseBean = mList.get(mList.size() - 1);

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
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object tag = v.getTag();
            if (tag != null) {
                // The position comes from the view holder stored in the tag.
                int position = ((FollowViewHolder) tag).getAdapterPosition();
                // getAdapterPosition returns NO_POSITION for a holder that was removed or is
                // waiting for layout, and such a click is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mList.get(position), position);
                }

               Intent intent = new Intent(mContext,StoreMainActivity.class);
               // The store's type_id is passed as a string in the "merid" extra, and the context
               // must be an AbsActivity for the start call.
               intent.putExtra("merid",""+mList.get(position).getType_id());
               ((AbsActivity)mContext).startActivityWithAnimotion(v,intent);
            }
        }
    };
}
