/*
 * Builds the list of payment channels on an order-confirmation screen and keeps a single choice
 * checked. loadData fetches the channels, then refreshes the user profile so the balance row can
 * show current money. Only after that does it add one row for each channel whose pay status is 1.
 * Each row is tagged with its channel value. A tap on the row or on its check box calls
 * selectChannel, which unchecks every row, checks the matching one and records its value for
 * getSelectedChannel.
 */
package app.mall.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.beans.User;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.PayChannel;
import com.mall.ui.one.bean.MyNewBankBean;

import java.util.List;

import org.xutils.common.Callback;

import app.api.MallApi;
import cache.UserCache;
import app.http.HttpCallback;
import util.JsonUtils;
import app.util.ResourceUtil;

public class PayChannelHolder extends BaseViewHolder implements View.OnClickListener {
    /**
     * Value of the channel last checked through selectChannel; null until a row is tapped.
     */
    private String selectedChannelValue;
    private LinearLayout channelContainer;

    public PayChannelHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.confirm_order_paytype_holer_layout;
    }

    @Override
    public void init() {
        channelContainer = (LinearLayout) findViewById(R.id.paychannel_content_layout);
    }

    private void addChannelView(final PayChannel channel) {
        // Inflated without a parent; addView at the end attaches it.
        View channelView = LayoutInflater.from(mContext).inflate(R.layout.paychannel_item_layout, null);
        ImageView icon = (ImageView) channelView.findViewById(R.id.icon);
        TextView typeName = (TextView) channelView.findViewById(R.id.name);
        TextView remark = (TextView) channelView.findViewById(R.id.title);
        CheckBox checkBox = (AppCompatCheckBox) channelView.findViewById(R.id.checkbox);
        typeName.setText(channel.getName());

        // Balance rows append an amount to the title: the channel's own number when it is present,
        // otherwise the logged-in user's now_money, which loadData refreshes first.
        if (channel.getValue().equals("balance")) {
            if (!TextUtils.isEmpty(channel.getNumber())) {
                remark.setText(channel.getTitle() + channel.getNumber());
            } else {
                remark.setText(channel.getTitle() + CommonAppContext.sInstance.getLoginUser().getNow_money());
            }
        } else {
            remark.setText(channel.getTitle());
        }

        // Three icon keys map to local drawables; any other key leaves the image view as it was
        // inflated.
        if (channel.getIcon().equals("icon-weixin2")) {
            icon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_wechat_pay));
        } else if (channel.getIcon().equals("icon-icon-test")) {
            icon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_limitpay));
        } else if (channel.getIcon().equals("icon-zhifubao")) {
            icon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_alipay));
        }

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectChannel(channel.getValue());
            }
        });

        channelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectChannel(channel.getValue());
            }
        });
        // This tag is what selectChannel compares against value.
        channelView.setTag(channel.getValue());
        channelContainer.addView(channelView);

    }

    private void selectChannel(String value) {
        // Two passes: first clear every box, then check each row whose tag equals value. If none
        // matches, all stay unchecked and selectedChannelValue keeps its earlier value.
        int childCount = channelContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = channelContainer.getChildAt(i);
            CheckBox c = (AppCompatCheckBox) view.findViewById(R.id.checkbox);
            if (c.isChecked()) {
                c.setChecked(false);
            }
        }
        for (int i = 0; i < childCount; i++) {
            View view = channelContainer.getChildAt(i);
            String tag = (String) view.getTag();
            CheckBox c = (AppCompatCheckBox) view.findViewById(R.id.checkbox);
            if (tag.equals(value)) {
                c.setChecked(true);
                selectedChannelValue = tag;
            }
        }
    }

    public String getSelectedChannel() {
        return selectedChannelValue;
    }

    /**
     * Same filter as loadData: only channels with pay status 1 get a row. A null or empty list
     * adds nothing.
     */
    public void showChannels(List<PayChannel> payChannelList) {
        if (payChannelList != null && payChannelList.size() > 0) {
            for (final PayChannel channel : payChannelList) {
                if (channel.getPayStatus() == 1) {
                    addChannelView(channel);
                }
            }
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        setShowed(true);
        addHttpRequest(MallApi.getPayChannels(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String result, String extra) {
                // Channels are parsed before the user request and captured for its callback.
                final List<PayChannel> channels = JsonUtils.parseArray(result, PayChannel.class);

                // 先刷新用户信息（余额），再布局支付方式
                Callback.Cancelable cancelable = MallApi.getUserInfo(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, Data data, String result, String extra) {
                        User user = JsonUtils.parseObject(result, User.class);
                        if (user != null) {
                            UserCache.getInstance().saveUser(user);
                            CommonAppContext.sInstance.setUser(user);
                        }
                        // 布局支付方式
                        if (channels != null && channels.size() > 0) {
                            for (final PayChannel channel : channels) {
                                if (channel.getPayStatus() == 1) {
                                    addChannelFrom(PayChannelHolder.this, channel);
                                }
                            }
                        }
                    }
                });
                // The nested request goes to addHttpRequest too, like the outer one.
                trackRequest(PayChannelHolder.this, cancelable);

            }

        }));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    public void handleNewBank(MyNewBankBean bean) {
    }

    // helper method
    public static void addChannelFrom(PayChannelHolder holder, PayChannel channel) {
        holder.addChannelView(channel);
    }

    public static void trackRequest(PayChannelHolder holder, Callback.Cancelable cancelable) {
        holder.addHttpRequest(cancelable);
    }

    public static void onChannelTagSelected(PayChannelHolder holder, String value) {
        holder.selectChannel(value);
    }
}
