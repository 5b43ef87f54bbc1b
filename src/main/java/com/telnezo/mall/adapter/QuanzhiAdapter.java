/*
 * Shows a ledger of account entries using three row kinds created here. Type 15 is a top card with
 * a balance, a title and an action button; type 16 is a section header with income and expense
 * totals; type 0 is an entry with a description, a signed amount and a date. BaseRecycleAdapter
 * handles every other type. Binding is chosen by holder class rather than by view type. On the top
 * card, the button sends MallApi.exchangeStockRatio when the bean's type is 3, and entry rows
 * report taps through mOnItemClickListener using the position stored in their tag.
 */
package com.telnezo.mall.adapter;

import android.app.Dialog;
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
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.QuanzhiBean;
import com.makeramen.roundedimageview.RoundedImageView;

import org.xutils.common.Callback;

import app.api.MallApi;

import app.http.HttpCallback;

import app.util.ResourceUtil;
import app.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class QuanzhiAdapter extends BaseRecycleAdapter<QuanzhiBean> {
    public QuanzhiAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, so holders created by BaseRecycleAdapter skip every branch
        // here and reach the base binding at the end.
        boolean isTopHolder = holder instanceof DetailTopHolder;
        if (isTopHolder) {
            // The user's balance is set first, but the block at the end of this method overwrites
            // balanceView with the bean's balance, so the bean's value is the one left showing.
            User user = CommonAppContext.sInstance.getCurrentUser();
            if (user!=null) {
                ((DetailTopHolder) holder).balanceView.setText(user.getNow_money());
            }
            QuanzhiBean quanzhiBean = mList.get(position);
            // Only a bean of type 3 shows the button; for any other type the button is hidden,
            // though the click listener below is still attached.
            if (quanzhiBean.getType()==3) {
                ((DetailTopHolder)holder).transferView.setText("一键释放");
                ((DetailTopHolder)holder).transferView.setVisibility(View.VISIBLE);
            } else {
                ((DetailTopHolder)holder).transferView.setVisibility(View.GONE);
            }
            ((DetailTopHolder)holder).transferView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request's Cancelable is registered with the hosting activity, so
                    // mContext has to be an AbsActivity or the cast throws. When the request
                    // succeeds, a message is shown and "refreshUSerInfo" is posted on the event bus.
                    Callback.Cancelable cancelable = MallApi.exchangeStockRatio(new HttpCallback() {
                        @Override
                        public Dialog createLoadingDialog() {
                            // Built from mContext and shown for the request's duration because
                            // showLoadingDialog returns true.
                            return DialogUitl.createLoadingDialog(mContext, "请稍候……");
                        }

                        @Override
                        public boolean showLoadingDialog() {
                            return true;
                        }

                        @Override
                        public void onSuccess(int code, String msg, Data info, String istrade, String isjiaoyi) {
                            ToastUtils.showMessage("释放成功！");
                            EventBus.getDefault().post("refreshUSerInfo");
                        }
                    });
                    ((AbsActivity)mContext).addHttpRequest(cancelable);
                }
            });
        }else if (holder instanceof DetailTitleHolder) {
            ((DetailTitleHolder) holder).titleView.setText(mList.get(position).getTitle());
            ((DetailTitleHolder) holder).incomeView.setText("收入:" + (!TextUtils.isEmpty(mList.get(position).getIn()) ? mList.get(position).getIn() : ("0.00")));
            ((DetailTitleHolder) holder).expenseView.setText("支出:" + (!TextUtils.isEmpty(mList.get(position).getOut()) ? mList.get(position).getOut() : "0.00"));
        } else if (holder instanceof DetailItemHolder) {
            ((DetailItemHolder) holder).bindData(mList.get(position),position);
        }

        // Runs after the branches above. The top card takes its balance and title from the bean,
        // while every other holder, including the title and entry holders bound above, is also
        // passed to the base adapter's onBindViewHolder.
        if (isTopHolder){
            ((DetailTopHolder)holder).balanceView.setText(mList.get(position).getBalance());
            ((DetailTopHolder)holder).titleView.setText(mList.get(position).getTitle());
        }else {
            super.onBindViewHolder(holder, position);
        }
    }


    /**
     * Shared by all entry rows. canClick from the base adapter is checked first; then the tag set
     * in bindData gives the position to look up in mList, and a view without a tag is ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!canClick()) {
                return;
            }
            Object tag = view.getTag();
            if (tag != null) {
                // The tag holds the Integer boxed by setTag(pos), so this cast unboxes it.
                int position = (int) tag;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, mList.get(position), position);
                }
            }
        }
    };


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new DetailItemHolder(mInflater.inflate(R.layout.zijin_detail_item_item_layout, parent, false));
                break;
            case 16:
                viewHolder = new DetailTitleHolder(mInflater.inflate(R.layout.zijin_detail_title_item_layout, parent, false));
                break;
            case 15:
                viewHolder = new DetailTopHolder(mInflater.inflate(R.layout.zijin_detail_top_item_layout, parent, false));
                break;
            default:
                viewHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return viewHolder;
    }


    public class DetailItemHolder extends RecyclerView.ViewHolder {
        public RoundedImageView photoView;
        public TextView nameView;
        public TextView dateView;
        public TextView desView;
        public TextView moneyView;

        public DetailItemHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.photo);
            nameView = itemView.findViewById(R.id.name);
            dateView = itemView.findViewById(R.id.date);
            desView = itemView.findViewById(R.id.des);
            moneyView = itemView.findViewById(R.id.money);

            // Every entry row shares this one listener, which tells rows apart by their tag.
            itemView.setOnClickListener(mOnClickListener);
        }

        /**
         * Swaps two fixed phrases in both the title and the mark for other wording before display,
         * and always hides the photo.
         */
        public void bindData(QuanzhiBean zijinDetailBean,int pos) {
            itemView.setTag(pos);
            photoView.setVisibility(View.GONE);
            String replace = zijinDetailBean.getTitle().replace("推广值", "绿色积分");
            replace = replace.replace("原始票","消费券");
            String mark = zijinDetailBean.getMark().replace("推广值", "绿色积分");
            mark = mark.replace("原始票","消费券");
            nameView.setText(replace);
            desView.setText(mark);


            // A pm of 0 gets a minus sign and one colour; any other pm gets a plus sign and the
            // other colour. For example, pm 0 with number 12.50 shows -12.50.
            if (zijinDetailBean.getPm()==0) {
                moneyView.setText("-" + zijinDetailBean.getNumber());
                moneyView.setTextColor(ResourceUtil.getColor(R.color.ming_xi_data_jian_shao_text_color));

            } else {
                moneyView.setText("+" + zijinDetailBean.getNumber());
                moneyView.setTextColor(ResourceUtil.getColor(R.color.ming_xi_data_zeng_jia_text_color));

            }
            dateView.setText(zijinDetailBean.getCreate_time());
        }
    }

    /**
     * Bound inline in onBindViewHolder, where an empty income or expense value is shown as 0.00.
     */
    public class DetailTitleHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView incomeView;
        public TextView expenseView;

        public DetailTitleHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            incomeView = itemView.findViewById(R.id.shouru);
            expenseView = itemView.findViewById(R.id.zhichu);
        }
    }


    /**
     * Bound inline in onBindViewHolder, which also sets transferView's text, visibility and click
     * listener.
     */
    public class DetailTopHolder extends RecyclerView.ViewHolder {
        public TextView balanceView;
        public TextView titleView;
        public TextView transferView;

        public DetailTopHolder(@NonNull View itemView) {
            super(itemView);
            balanceView = itemView.findViewById(R.id.yue_value);
            titleView = itemView.findViewById(R.id.title);
            transferView = itemView.findViewById(R.id.zhuanru);
        }
    }
}
