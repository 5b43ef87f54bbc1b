/*
 * Lists payment methods. The selected method shows a marker, and the bank-card method gets an
 * extra row for adding or switching a card. A tap on a row or on the bank row goes through
 * selectPayType, which flags matching beans as selected, clears the rest and redraws the list; a
 * tap on the main row also stores the bean's value as the checked value. Each tap is then passed,
 * with its position and bean, to an OnChildViewClickListener if one is set. setListData swaps the
 * list, and a null list becomes an empty one.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.custom.GradientConstraintLayout;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.PayTypeBean;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;

public class PayTypeAdapter extends RecyclerView.Adapter<PayTypeAdapter.PayTypeHolder> {
    private Context mContext;
    /**
     * Never null after construction or setListData, since both replace null with an empty list.
     */
    private List<PayTypeBean> mList;

    private OnChildViewClickListener mListener;

    public PayTypeAdapter(Context context,List<PayTypeBean> data) {
        mContext=context;
        this.mList=data==null?new ArrayList<>():data;
    }

    /**
     * payTypeViewClick fires for taps on the whole row, bankViewClick for taps on the bank-card
     * row.
     */
    public  interface  OnChildViewClickListener{
         void  payTypeViewClick(View view, int position, PayTypeBean payTypeBean);
        void  bankViewClick(View view, int position, PayTypeBean payTypeBean);
    }

    /**
     * Null until the first row tap, and set only in PayTypeHolder.onClick from the tapped bean's
     * value; neither selectPayType nor setListData changes it.
     */
    private String mCheckValue;

    public String getCheckValue() {
        return mCheckValue;
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Matches with PayTypeBean.equals, so every entry equal to the argument ends up selected and
     * all others are cleared; a null or absent bean clears every entry. The flag lives on the
     * beans themselves, so it stays with them if the same list is passed back through setListData.
     */
    public void selectPayType(PayTypeBean payTypeBean) {
        if (mList==null||mList.isEmpty()) return ;
        for (PayTypeBean typeBean : mList) {
            if (typeBean.equals(payTypeBean)) {
                typeBean.setSelected(true);
            } else {
                typeBean.setSelected(false);
            }
        }

        // The whole list is redrawn because both the previously selected row and the newly
        // selected row change.
        notifyDataSetChanged();
    }

    public void setListData(List<PayTypeBean> data) {
        this.mList=data==null?new ArrayList<>():data;
        notifyDataSetChanged();
    }

    public void setOnChildViewClickListener(OnChildViewClickListener listener) {
        this.mListener = listener;
    }


    @Override
    public void onBindViewHolder(@NonNull PayTypeHolder holder, int position) {
        holder.bind(position, mList.get(position));
    }

    @NonNull
    @Override
    public PayTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PayTypeHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_pay_type_item, parent, false));
    }


    public class PayTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private GradientConstraintLayout itemRootLayout;
        private ShapeableImageView payTypeIconView;
        private ShapeableImageView selectTagView;
        private TextView payTypeNameView;
        private GradientConstraintLayout bankInfoLayout;
        private TextView bankNameView;
        private TextView bankNumView;
        private ShapeableImageView rightIconView;
        /**
         * The bean and position from the last bind; onClick uses them so that a tap reports the
         * data currently shown.
         */
        private PayTypeBean payType;
        private int position;

        public PayTypeHolder(@NonNull View itemView) {
            super(itemView);
            itemRootLayout = itemView.findViewById(R.id.itemRootLayout);
            payTypeIconView = itemView.findViewById(R.id.payTypeIconView);
            selectTagView = itemView.findViewById(R.id.selectTagView);
            payTypeNameView = itemView.findViewById(R.id.payTypeNameView);
            bankInfoLayout = itemView.findViewById(R.id.bankInfoLayout);
            rightIconView = itemView.findViewById(R.id.rightIconView);
            bankNameView = itemView.findViewById(R.id.bankNameView);
            bankNumView = itemView.findViewById(R.id.bankNumView);
            // Both click targets share this holder's onClick, which tells them apart by view id.
            itemRootLayout.setOnClickListener(this);
            bankInfoLayout.setOnClickListener(this);
        }

        public void bind(int position, PayTypeBean payTypeBean) {
            this.payType = payTypeBean;
            this.position = position;
            // INVISIBLE keeps the marker's space reserved when the row is not selected.
            selectTagView.setVisibility(payTypeBean.isSelected() ? View.VISIBLE : View.INVISIBLE);
            itemRootLayout.setSelected(payTypeBean.isSelected());
            itemRootLayout.changeBg();
            // The icon key chooses the image and decides how the name and the bank row are shown.
            switch (payTypeBean.getIcon()) {
                case "icon-icon-test":
                        bankInfoLayout.setVisibility(View.GONE);
                        payTypeIconView.setImageResource(R.mipmap.purse_icon);
                    // Shows the bean's number in the label and falls back to the current user's
                    // now_money when the number is empty; for example, number 50 gives the name
                    // followed by (¥50).
                    if (!TextUtils.isEmpty(payTypeBean.getNumber())) {
                        payTypeNameView.setText(payTypeBean.getName() + "(¥" + payTypeBean.getNumber() + ")");
                    } else {
                        payTypeNameView.setText(payTypeBean.getName() + "(¥" + CommonAppContext.sInstance.getCurrentUser().getNow_money() + ")");
                    }
                    break;
                case "icon-weixin2":
                    bankInfoLayout.setVisibility(View.GONE);
                    payTypeIconView.setImageResource(R.mipmap.wechat_icon);
                    payTypeNameView.setText(payTypeBean.getName());
                    break;
                case "icon-zhifubao":
                    bankInfoLayout.setVisibility(View.GONE);
                    payTypeIconView.setImageResource(R.mipmap.zhi_icon);
                    payTypeNameView.setText(payTypeBean.getName());
                    break;
                case "icon-yinhangqia":
                    payTypeIconView.setImageResource(R.mipmap.unionpay_icon);
                    payTypeNameView.setText(payTypeBean.getName());
                    // With no card number, the row prompts to add a card and hides the number
                    // view. Otherwise it shows the bank name and the number as returned by
                    // StringUtils.maskCardNumber.
                    if (TextUtils.isEmpty(payTypeBean.getBankNum())) {
                        bankNameView.setText("添加银行卡");
                        bankNumView.setVisibility(View.GONE);
                        rightIconView.setImageResource(R.mipmap.jttttt_icon);
                    } else {
                        bankNameView.setText(payTypeBean.getBankName());
                        bankNumView.setText(StringUtils.maskCardNumber(payTypeBean.getBankNum()));
                        bankNumView.setVisibility(View.VISIBLE);
                        rightIconView.setImageResource(R.mipmap.cut_icon);
                    }
                    // Only this case shows the bank row; the other three cases hide it, so a
                    // holder recycled into them does not keep the row.
                    bankInfoLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Only a tap on the main row updates the checked value; a tap on the bank row selects
            // the entry and reports bankViewClick without changing it.
            if (viewId == R.id.itemRootLayout) {
                selectPayType(payType);
                mCheckValue = payType.getValue();
                if (mListener != null) {
                    mListener.payTypeViewClick(v,position, payType);
                }
            } else if (viewId == R.id.bankInfoLayout) {
                selectPayType(payType);
                if (mListener != null) {
                    mListener.bankViewClick(v,position, payType);
                }
            }
        }
    }

}
