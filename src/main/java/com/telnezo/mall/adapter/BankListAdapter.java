/*
 * Lists the user's bank cards in a RecyclerView on top of BaseRecycleAdapter, with rows of view
 * type 0 bound by BankViewHolder. Each row shows bank_address with real_name in parentheses, and
 * bank_code beneath it. Edit opens AddBankCardActivity with the BankBean. Delete asks for
 * confirmation, calls MallApi, then posts "refresh_bank_list". A checkbox handler keeps at most
 * one bean in mList selected, although bind hides both the checkbox and the photo.
 */
package com.telnezo.mall.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.AddBankCardActivity;
import com.telnezo.mall.beans.BankBean;
import com.makeramen.roundedimageview.RoundedImageView;

import app.api.MallApi;

import event.EventBusHelper;

import org.xutils.common.Callback;

import app.http.HttpCallback;

public class BankListAdapter extends BaseRecycleAdapter<BankBean> {

    public BankListAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    /**
     * Only BankViewHolder rows are bound from mList; other holders go to the base class.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof BankViewHolder) {
            BankViewHolder bankViewHolder = (BankViewHolder) holder;
            bankViewHolder.bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is the card row; the base class creates other types.
        if (viewType == 0) {
            View itemView = mInflater.inflate(R.layout.choice_bank_list_item_layout, parent, false);
            return new BankViewHolder(itemView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Shared by every row. The position comes from the tag set in bind, an untagged view is
     * ignored, and taps are dropped when canClick() returns false.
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

    public class BankViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView photoView;
        public TextView bankNameView;
        public TextView timeView;
        public AppCompatCheckBox checkBox;
        public ImageButton editButton;
        public ImageButton deleteButton;

        public BankViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.photo);
            bankNameView = itemView.findViewById(R.id.bank_name);
            timeView = itemView.findViewById(R.id.time);
            checkBox = itemView.findViewById(R.id.checkbox);
            editButton = itemView.findViewById(R.id.edit);
            deleteButton = itemView.findViewById(R.id.delete);
            itemView.setOnClickListener(mOnClickListener);
        }

        /**
         * The parameter is a BankBean despite its name. Listeners are rebuilt on each bind so that
         * they capture this row's bean and position.
         */
        public void bind(BankBean addressBean, int position) {
            photoView.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            // A bank_address of "X" with real_name "Y" displays as "X(Y)"; through string
            // concatenation, a null field shows as the text "null".
            bankNameView.setText(addressBean.getBank_address() + "("+addressBean.getReal_name()+")");
            timeView.setText(addressBean.getBank_code());

            itemView.setTag(position);
            // Single-choice toggle: every other item is deselected, then this item flips. If item
            // 1 is selected and item 2 is tapped, only item 2 ends up selected; tapping item 1
            // again instead leaves none selected. notifyDataSetChanged redraws every row so each
            // checkbox matches.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (i != position) {
                            mList.get(i).setSelect(false);
                        }
                    }
                    mList.get(position).setSelect(!mList.get(position).isSelect());
                    notifyDataSetChanged();
                }
            });
            // setChecked does not fire the OnClickListener, so binding a row never changes the
            // selection in mList.
            checkBox.setChecked(addressBean.isSelect());

            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, AddBankCardActivity.class);
                    intent.putExtra("bankbean", addressBean);
                    ((AbsActivity) mContext).startActivityWithAnimotion(view, intent);
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletion runs from onClickNegative; onClickPostive is empty.
                    DialogUitl.createConfirmDialog(mContext, "提示", "确定删除吗？", "取消", "确定", new DialogUitl.IClickLisenter() {
                        @Override
                        public void onClickNegative() {
                            // The card is removed by the bean's address_id. Success only posts
                            // "refresh_bank_list", so mList is not changed here.
                            Callback.Cancelable cancelable = MallApi.deleteBankAddress(addressBean.getAddress_id(), new HttpCallback() {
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
                                    EventBusHelper.getInstance().post("refresh_bank_list");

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

        }
    }
}
