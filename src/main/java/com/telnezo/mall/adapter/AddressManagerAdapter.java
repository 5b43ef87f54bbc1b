/*
 * Shows the user's saved delivery addresses in a RecyclerView, using mList, mInflater, mContext
 * and the click handling from BaseRecycleAdapter. Rows of view type 0 get an AddressViewHolder.
 * Its bind fills in the name, a masked phone number, the joined address and the default marker,
 * and wires the edit, delete and set-default actions. Delete and set-default each start a MallApi
 * request, register its Cancelable with the hosting AbsActivity, and on success post the
 * "refresh_address" event instead of changing mList, so the list changes only when something
 * reloads it. A tap on the whole row goes to mOnItemClickListener with the position stored in the
 * row's tag.
 */
package com.telnezo.mall.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.AddAddressActivity;
import com.telnezo.mall.beans.AddressBean;

import app.api.MallApi;

import event.EventBusHelper;

import org.xutils.common.Callback;

import app.http.HttpCallback;

public class AddressManagerAdapter extends BaseRecycleAdapter<AddressBean> {
    /**
     * Every bind call reads this flag. setEditMode does not redraw rows already on screen, so
     * callers must notify the adapter before visible rows show or hide their edit area.
     */
    private boolean isEditMode;

    public AddressManagerAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    /**
     * Only AddressViewHolder rows are bound here, from mList; any other holder is left to the base
     * class.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof AddressViewHolder) {
            AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
            addressViewHolder.bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is the address row; the base class creates every other type.
        if (viewType == 0) {
            View itemView = mInflater.inflate(R.layout.address_manager_item_layout, parent, false);
            return new AddressViewHolder(itemView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * All rows share this one listener. It reads the position that bind stored in the row tag, so
     * a row with no tag yet is ignored. Taps are also dropped whenever canClick() returns false.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object tag = v.getTag();
            if (tag != null) {
                int position = (int) tag;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mList.get(position), position);
                }
            }
        }
    };

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public TextView defaultFlagView;
        public TextView addressView;

        public TextView morenView;
        public TextView editView;
        public TextView deleteView;
        public RelativeLayout editAreaLayout;
        public View editLine;

        public AddressViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            phoneView = itemView.findViewById(R.id.phone);
            defaultFlagView = itemView.findViewById(R.id.defaultFlag);
            addressView = itemView.findViewById(R.id.address);

            morenView = itemView.findViewById(R.id.moren);
            editView = itemView.findViewById(R.id.edit);
            deleteView = itemView.findViewById(R.id.delete);
            editAreaLayout = itemView.findViewById(R.id.editAreaLayout);
            editLine = itemView.findViewById(R.id.editLine);

            itemView.setOnClickListener(mOnClickListener);
        }

        /**
         * Bounds are set to the drawable's minimum size before it goes on the left of morenView,
         * because setCompoundDrawables draws nothing for a drawable that has no bounds.
         */
        private void setMorenIcon(@DrawableRes int id) {
            Drawable checkDrawable = mContext.getResources().getDrawable(id, null);
            checkDrawable.setBounds(0, 0, checkDrawable.getMinimumWidth(), checkDrawable.getMinimumHeight());
            morenView.setCompoundDrawables(checkDrawable, null, null, null);
        }

        /**
         * The listeners are created again on each bind so that each captures this row's
         * addressBean. The position is stored as the item tag for the shared row listener.
         */
        public void bind(AddressBean addressBean, int position) {
            itemView.setTag(position);
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bean travels in the "address" extra, which compiles only because
                    // AddressBean is accepted by one of putExtra's Serializable or Parcelable
                    // overloads.
                    Intent intent = new Intent(mContext, AddAddressActivity.class);
                    intent.putExtra("address", addressBean);
                    ((AbsActivity) mContext).startActivityWithAnimotion(view, intent);
                }
            });
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete request is sent from onClickNegative; onClickPostive is empty, so
                    // only that callback removes the address.
                    DialogUitl.createConfirmDialog(mContext, "提示", "确定删除吗？", "取消", "确定", new DialogUitl.IClickLisenter() {
                        @Override
                        public void onClickNegative() {
                            // The address is identified only by address_id. The returned
                            // Cancelable is registered with the activity through addHttpRequest.
                            Callback.Cancelable cancelable = MallApi.deleteAddress(addressBean.getAddress_id(), new HttpCallback() {
                                @Override
                                public boolean showLoadingDialog() {
                                    return true;
                                }

                                @Override
                                public Dialog createLoadingDialog() {
                                    return DialogUitl.createLoadingDialog(mContext, "删除中...");
                                }

                                @Override
                                public void onSuccess(int code, String msg, Data info, String errorCode, String parma) {
                                    // Success only posts the refresh event. mList is not touched,
                                    // so the row stays until some receiver of the event reloads
                                    // the data.
                                    EventBusHelper.getInstance().post("refresh_address");

                                }
                            });
                            ((AbsActivity) mContext).addHttpRequest(cancelable);
                        }

                        @Override
                        public void onClickPostive() {

                        }
                    }).show();

                }
            });

            morenView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends only the row's address_id. As with delete, a loading dialog shows
                    // while the request is pending and "refresh_address" is posted on success.
                    Callback.Cancelable cancelable = MallApi.updateAddress(addressBean.getAddress_id(), new HttpCallback() {
                        @Override
                        public boolean showLoadingDialog() {
                            return true;
                        }

                        @Override
                        public Dialog createLoadingDialog() {
                            return DialogUitl.createLoadingDialog(mContext, "正在设置中...");
                        }

                        @Override
                        public void onSuccess(int code, String msg, Data info, String errorCode, String parma) {
                            EventBusHelper.getInstance().post("refresh_address");
                        }
                    });
                    ((AbsActivity) mContext).addHttpRequest(cancelable);
                }
            });

            nameView.setText(addressBean.getReal_name());
            // Masks the middle of the number, so "13812345678" becomes "138  ****  5678". Null,
            // empty, or numbers of three characters or fewer are shown unchanged. The length check
            // keeps the last-four substring from starting below zero.
            String phone = addressBean.getPhone();
            if (!TextUtils.isEmpty(phone) && phone.length() > 3) {
                phone = phone.substring(0, 3) + "  ****  " + phone.substring(phone.length() - 4);
            }
            phoneView.setText(phone);
            // Province, city, district and detail are joined with no separator between them.
            addressView.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getDistrict() + addressBean.getDetail());
            // An is_default of exactly 1 marks the default address, which gets the selected radio
            // icon and a visible flag. Any other value gets the normal icon and a hidden flag.
            if (addressBean.getIs_default() == 1) {
                setMorenIcon(R.drawable.ic_my_center_select_radio);
                defaultFlagView.setVisibility(View.VISIBLE);
            } else {
                setMorenIcon(R.drawable.ic_select_normal_icon);
                defaultFlagView.setVisibility(View.GONE);
            }
            // The divider and the edit area both follow isEditMode, so they stay hidden outside
            // edit mode.
            if (isEditMode) {
                editLine.setVisibility(View.VISIBLE);
                editAreaLayout.setVisibility(View.VISIBLE);
            } else {
                editLine.setVisibility(View.GONE);
                editAreaLayout.setVisibility(View.GONE);
            }
        }
    }
}
