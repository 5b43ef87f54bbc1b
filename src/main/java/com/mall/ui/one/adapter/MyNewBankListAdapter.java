/*
 * Lists the user's bank cards with the bank name, a masked holder name, a masked card number and a
 * tag on the default card. View type 0 gets a NewBankViewHolder, and the base adapter creates the
 * others. A short click goes through one shared listener that reads the row position from the item
 * tag and notifies the outer item listener. A long click opens the card settings page for that
 * row's bean.
 */
package com.mall.ui.one.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CornerTextView;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.mall.ui.one.activity.MyNewBankSetActivity;
import com.mall.ui.one.bean.MyNewBankBean;

import app.util.StringUtils;

/**
 * 我的银行卡 adapter
 */
public class MyNewBankListAdapter extends BaseRecycleAdapter<MyNewBankBean> {


    public MyNewBankListAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof NewBankViewHolder) {
            ((NewBankViewHolder) viewHolder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(viewHolder, position);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // When canClick() returns false the click is ignored before the tag is read.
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
            return new NewBankViewHolder(mInflater.inflate(R.layout.item_adapter_my_new_bank_list, viewGroup, false));
        }
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    public class NewBankViewHolder extends RecyclerView.ViewHolder {
        private int position;
        /**
         * The bean is kept on the holder because the long-click listener is created once in the
         * constructor and must see whichever bean the latest bind supplied.
         */
        private MyNewBankBean bean;
        private TextView bankNumView;
        private TextView bankNameView;
        private CornerTextView defaultTagView;
        private TextView bankNumOwnView;

        public NewBankViewHolder(@NonNull View itemView) {
            super(itemView);
            bankNumView = itemView.findViewById(R.id.bankNumView);
            bankNameView = itemView.findViewById(R.id.bankNameView);
            defaultTagView = itemView.findViewById(R.id.defaultTagView);
            bankNumOwnView = itemView.findViewById(R.id.bankNumOwnView);
            itemView.setOnClickListener(mOnClickListener);
            // mContext must be an AbsActivity for the cast below. Returning true consumes the long
            // press, so the regular click listener does not also fire for it.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Intent intent = new Intent(mContext, MyNewBankSetActivity.class);
                    // The whole bean is passed as an extra under the key "MyNewBankBean".
                    intent.putExtra("MyNewBankBean", bean);
                    ((AbsActivity)mContext).startActivityWithAnimotion(view, intent);
                    return true;
                }
            });
        }

        public void bind(MyNewBankBean bean, int position) {
            itemView.setTag(position);
            // Both fields are refreshed on every bind, so the long-click handler follows the
            // holder as it is recycled to other rows.
            this.bean = bean;
            this.position = position;

            bankNameView.setText(bean.getBankName());
            String userName = bean.getSettleAcctNm();
            // StringUtils does the masking of both the holder name and the card number.
            bankNumOwnView.setText(StringUtils.maskCardHolderName(userName));

            String bankNum = bean.getSettleAcct();
            bankNumView.setText(StringUtils.maskCardNumber(bankNum));
            int isDefault = bean.getIsDefault();
            // isDefault equal to 1 shows the tag. Other values use INVISIBLE, which hides the tag
            // but keeps its space, so the row layout does not shift between default and
            // non-default cards.
            if (isDefault == 1) {
                defaultTagView.setVisibility(View.VISIBLE);
            } else {
                defaultTagView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
