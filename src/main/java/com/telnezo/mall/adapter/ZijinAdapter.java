/*
 * Draws a funds-detail list with three row kinds chosen by view type: 15 is a header with the
 * logged-in user's balance and a transfer-in button, 16 is a section title with income and expense
 * totals, and 0 is one entry with title, note, signed amount and date. onCreateViewHolder picks
 * the holder class from the view type, and onBindViewHolder fills each row according to that
 * class; any other type goes to BaseRecycleAdapter. Entry rows carry their position as a tag,
 * which the shared click listener uses to pass the bean to the item-click listener; header and
 * title rows never register it.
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
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.User;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.GuquanToBalanceActivity;
import com.telnezo.mall.beans.ZijiDetailBean;
import com.makeramen.roundedimageview.RoundedImageView;

import app.util.ResourceUtil;

public class ZijinAdapter extends BaseRecycleAdapter<ZijiDetailBean> {

    /**
     * Registered only by ZijinDetailHolder, so only entry rows reach the item-click listener.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!canClick()){return;}
            Object object = v.getTag();
            if(object != null){
                int position = (int) object;
                if(ZijinAdapter.this.mOnItemClickListener != null){
                    ZijinAdapter.this.mOnItemClickListener.onItemClick(v,mList.get(position),position);
                }
            }
        }
    };

    public ZijinAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ZijinTopHolder){
            // The balance comes from the current login user rather than mList; with no user logged
            // in the text is left unset, so a reused header keeps what it showed before.
            User user=CommonAppContext.sInstance.getLoginUser();
            if(user!=null){
                ((ZijinTopHolder) holder).balance.setText(user.getNow_money());
            }
            ZijinTopHolder topHolder=((ZijinTopHolder) holder);
            // "绿色积分转入" reads as green points transfer-in.
            topHolder.transferIn.setText("绿色积分转入");
            // A fresh listener replaces the old one on each bind; a tap opens
            // GuquanToBalanceActivity animated from the header's itemView, and mContext must be an
            // AbsActivity or the cast fails.
            topHolder.transferIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AbsActivity)mContext).startActivityWithAnimotion(GuquanToBalanceActivity.class,holder.itemView);
                }
            });
        }else if(holder instanceof ZijinTitleHolder){
            ZijinTitleHolder titleholder=(ZijinTitleHolder)holder;
            titleholder.title.setText(mList.get(position).getTitle());
            // TextUtils.isEmpty treats null and "" alike, so a missing value shows "收入:0.00" while
            // getIn() of "35.00" shows "收入:35.00"; the expense line below follows the same rule
            // with "支出:".
            titleholder.income.setText("收入:"+(!TextUtils.isEmpty(mList.get(position).getIn())?mList.get(position).getIn():"0.00"));
            titleholder.expense.setText("支出:"+(!TextUtils.isEmpty(mList.get(position).getOut())?mList.get(position).getOut():"0.00"));
        } else if(holder instanceof ZijinDetailHolder){
            ((ZijinDetailHolder) holder).bind(mList.get(position),position);
        }else {
            super.onBindViewHolder(holder,position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 16, 0 and 15 map to the title, entry and header holders; onBindViewHolder's
        // instanceof chain relies on this mapping, and any other type is built by the superclass.
        if(viewType == 16){
            return new ZijinTitleHolder(mInflater.inflate(R.layout.zijin_detail_title_item_layout, parent, false));
        }else if(viewType == 0){
            return new ZijinDetailHolder(mInflater.inflate(R.layout.zijin_detail_item_item_layout, parent, false));
        }else if(viewType==15){
            return new ZijinTopHolder(mInflater.inflate(R.layout.zijin_detail_top_item_layout, parent, false));
        }
        return super.onCreateViewHolder(parent,viewType);
    }

    public class ZijinTopHolder extends RecyclerView.ViewHolder{
        public TextView balance;
        public TextView transferIn;
        public ZijinTopHolder(@NonNull View itemView) {
            super(itemView);
            balance=itemView.findViewById(R.id.yue_value);
            // The transfer-in button's label is set in onBindViewHolder, not from the layout
            // alone.
            transferIn=itemView.findViewById(R.id.zhuanru);
        }
    }

    public class ZijinTitleHolder extends RecyclerView.ViewHolder{
        public TextView title;
        public TextView income;
        public TextView expense;
        public ZijinTitleHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            income = itemView.findViewById(R.id.shouru);
            expense = itemView.findViewById(R.id.zhichu);
        }
    }

    public class ZijinDetailHolder extends RecyclerView.ViewHolder{
        public RoundedImageView photo;
        public TextView amount,name,description,date;
        public ZijinDetailHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            name = itemView.findViewById(R.id.name);
            date = itemView.findViewById(R.id.date);
            description = itemView.findViewById(R.id.des);
            amount = itemView.findViewById(R.id.money);
            // Attached once per holder; bind supplies the position tag the listener reads.
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(ZijiDetailBean zijiDetailBean,int position){
            itemView.setTag(position);
            // Hidden on every bind, so the image slot never shows in this list.
            photo.setVisibility(View.GONE);
            name.setText(zijiDetailBean.getTitle());
            description.setText(zijiDetailBean.getMark());
            // When getPm() returns 0 the amount gets a "-" prefix and the decrease color, any
            // other value a "+" prefix and the increase color; e.g. number "12.50" with getPm() 0
            // shows "-12.50".
            if(zijiDetailBean.getPm()==0){//支付
                amount.setText("-"+zijiDetailBean.getNumber());
                amount.setTextColor(ResourceUtil.getColor(R.color.ming_xi_data_jian_shao_text_color));
            }else{//获取
                amount.setText("+"+zijiDetailBean.getNumber());
                amount.setTextColor(ResourceUtil.getColor(R.color.ming_xi_data_zeng_jia_text_color));
            }
            // Set after the amount branch so both paths share it; the date string is shown as
            // returned, with no formatting.
            date.setText(zijiDetailBean.getCreate_time());
        }
    }

}
