/*
 * Lists the user's saved bank cards. Each row shows the card's bank, a masked holder name and only
 * the last four characters of the card code, and the default card gets a different background.
 * Rows of view type 0 use BankViewHolder, while other types go to the base adapter. Clicks go
 * through one shared listener, which recovers the row's position from the item view's tag set in
 * bind and forwards the bean to the outer item listener.
 */
package com.mall.ui.one.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.beans.BankBean;

import app.util.ResourceUtil;

/**
 * 我的银行卡列表
 */
public class MyBankListAdapter extends BaseRecycleAdapter<com.telnezo.mall.beans.BankBean> {

    public MyBankListAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof BankViewHolder) {
            ((BankViewHolder) viewHolder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(viewHolder, position);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // canClick() is checked first here, so when it returns false the outer listener is not
            // called at all.
            if (!canClick()) {
                return;
            }
            Object tag = view.getTag();
            if (tag == null) {
                return;
            }
            // The tag holds the adapter position written in bind.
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
            return new BankViewHolder(mInflater.inflate(R.layout.item_adapter_my_bank_list, viewGroup, false));
        }
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    public class BankViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private TextView bankNameView;
        private TextView bankNumView;
        private TextView bankDescView;

        public BankViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.myBankListItemLayout);
            bankNameView = itemView.findViewById(R.id.bankName);
            bankNumView = itemView.findViewById(R.id.bankNum);
            bankDescView = itemView.findViewById(R.id.bankDesc);
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(com.telnezo.mall.beans.BankBean bean, int position) {
            itemView.setTag(position);

            // The bank name line shows the bank_address field.
            bankNameView.setText(bean.getBank_address());

            // Masking keeps only the last character: a three-character name becomes two asterisks
            // followed by that character, and a one-character name is shown unchanged. An empty or
            // null name clears the line, so a recycled row does not keep the old holder.
            String realName = bean.getReal_name();
            if (!TextUtils.isEmpty(realName)) {
                StringBuilder maskedNameBuilder = new StringBuilder();
                int nameLength = realName.length();
                // 遍历姓名的每一个字符，如果不是最后一个字符，就替换为"*"
                for (int i = 0; i < nameLength; i++) {
                    if (i != nameLength - 1) {
                        maskedNameBuilder.append("*");
                    } else {
                        // 保留姓名的最后一个字符
                        maskedNameBuilder.append(realName.charAt(i));
                    }
                }
                bankDescView.setText("(持卡人：" + maskedNameBuilder.toString() + ")");
            } else {
                bankDescView.setText("");
            }

            String bank_code = bean.getBank_code();
            if (!TextUtils.isEmpty(bank_code)) {
                // Only the last four characters are shown, after a fixed "**** " prefix, so a
                // 16-digit code ending in 1234 shows "**** 1234". A code of 1 to 3 characters is
                // shown whole, so "12" becomes "**** 12".
                int length = bank_code.length();
                if (length < 4) {
                    bankNumView.setText("**** " + bank_code);
                } else {
                    bankNumView.setText("**** " + bank_code.substring(length - 4));
                }
            } else {
                bankNumView.setText("");
            }

            // is_default equal to 1 marks the default card. Every other value, including 0, gets
            // the white background, which also resets a recycled row.
            if (bean.getIs_default() == 1) {
                cardView.setCardBackgroundColor(ResourceUtil.getColor(R.color.my_bank_list_default_item_bg));
            } else {
                cardView.setCardBackgroundColor(ResourceUtil.getColor(R.color.white));
            }
        }
    }
}
