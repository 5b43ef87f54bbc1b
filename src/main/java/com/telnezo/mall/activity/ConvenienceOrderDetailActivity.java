/*
 * Shows one recharge order in detail. main reads the order id and type from the launching intent
 * and leaves at once if either is missing. Otherwise it binds the detail views and sends
 * MallApi.getChannelDetail. The success callback parses the raw result into a
 * ConvenienceOrderDetailBean and passes it to setData, which stops and disables the
 * pull-to-refresh spinner, reveals the content layout and fills the fields. main starts the
 * spinner, the callback is handed the same layout, and setData stops it, so views must be bound
 * before the request goes out.
 */
package com.telnezo.mall.activity;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.ConvenienceOrderDetailBean;
import com.google.android.material.imageview.ShapeableImageView;

import app.api.MallApi;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.ResourceUtil;
import app.util.ToastUtils;

public class ConvenienceOrderDetailActivity extends AbsActivity {

    private Toolbar toolbar;
    private TextView backUpBtn; //返回键
    //充值渠道详情
    private LinearLayout contentLayout; // 详情父布局

    private ShapeableImageView rechargeTypeImgView; //充值渠道图标
    private TextView rechargeNameView; //充值渠道名字
    private TextView accountKeyView; //充值账号类型
    private TextView accountValueView; //充值账号
    private TextView accountDetailView; //充值账号的渠道
    private TextView originalPriceView; //充值金额
    private TextView statusView; //充值状态
    private TextView payPriceView; //支付金额

    private TextView orderNumView; //订单编号
    private ImageView copyOrderView; //订单编号旁的复制图标按钮
    private TextView orderCreateTime; //订单时间

    private TextView getGongXianZhiView; //获得贡献值
    private TextView getChuangFuGongXiangView; //获得创服贡献值
    private TextView payTypeView; //支付方式

    /**
     * Both default to -1, which main treats as missing, so an intent that explicitly carries -1 is
     * rejected the same way as one lacking the extra.
     */
    private int orderId = -1, orderType = -1;
    private SwipeRefreshLayout swipeRefreshLayout;
    @Override
    public int getLayoutId() {
        return R.layout.activity_convenience_order_detail;
    }

    @Override
    public void main() {
        super.main();
        // getIntExtra yields the -1 default when the key is absent, so an intent without either
        // key reaches the check below.
        orderId = getIntent().getIntExtra("convenience_order_id", -1);
        orderType = getIntent().getIntExtra("convenience_order_type", -1);
        // The toolbar and back view are set up before the validity check, so they are in place
        // even on the path that leaves at once.
        setActionBarView();

        // Returning here skips view binding and the request; without it the request would be sent
        // with -1 values.
        if (orderId == -1 || orderType == -1){
            ToastUtils.showMessage("强选择有效的订单");
            onBack();
            return;
        }

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        // The spinner keeps running until setData turns it off; setData is the only shown code
        // that does so.
        swipeRefreshLayout.setRefreshing(true);

        contentLayout = findViewById(R.id.contentLayout); // 详情父布局

        rechargeTypeImgView = findViewById(R.id.rechargeTypeImgView); //充值渠道图标
        rechargeNameView = findViewById(R.id.rechargeNameView); //充值渠道名字
        accountKeyView = findViewById(R.id.accountKeyView); //充值账号类型
        accountValueView = findViewById(R.id.accountValueView); //充值账号
        accountDetailView = findViewById(R.id.accountDetailView); //充值账号的渠道
        originalPriceView = findViewById(R.id.originalPriceView); //充值金额
        statusView = findViewById(R.id.statusView); //充值状态
        payPriceView = findViewById(R.id.payPriceView); //支付金额
        orderNumView = findViewById(R.id.orderNumView); //订单编号
        copyOrderView = findViewById(R.id.copyOrderView); //订单编号旁的复制图标按钮
        orderCreateTime = findViewById(R.id.orderCreateTime); //订单时间
        getGongXianZhiView = findViewById(R.id.getGongXianZhiView); //获得贡献值
        getChuangFuGongXiangView = findViewById(R.id.getChuangFuGongXiangView); //获得创服贡献值
        payTypeView = findViewById(R.id.payTypeView); //支付方式

        // Sent last because setData writes into every field bound above.
        getDataHttpRequest();
    }

    private void getDataHttpRequest(){
        // The request is registered through addHttpRequest, and the callback is given
        // swipeRefreshLayout through getSwipeRefreshLayout.
        addHttpRequest(MallApi.getChannelDetail(orderId, orderType, new HttpCallback(){
            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {
                return swipeRefreshLayout;
            }

            @Override
            public void onSuccess(int status, String msg, Data data, String result, String ext) {
                // Parses the raw result string, not the Data object; if parsing yields null,
                // setData takes its not-found branch.
                ConvenienceOrderDetailBean bean = JsonUtils.parseObject(result, ConvenienceOrderDetailBean.class);
                setData(bean);
            }

        }));
    }

    /**
     * Marks the activity as using its own toolbar, installs it as the support action bar with an
     * empty title and no home or up button, and routes the layout's own back view to onBack
     * instead.
     */
    private void setActionBarView() {
        isCustomToolbar = true;
        setStatusBar();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        backUpBtn = findViewById(R.id.backupView);
        backUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
    }

    private void setData(ConvenienceOrderDetailBean bean){
        // A null bean shows a not-found toast and closes the screen, leaving the spinner as it
        // was.
        if (bean == null){
            ToastUtils.showMessage("查询不到该订单信息！");
            onBack();
            return;
        }

        swipeRefreshLayout.setRefreshing(false);
        // Disabling after stopping blocks further pulls, so the loaded detail stays as shown.
        swipeRefreshLayout.setEnabled(false);
        // The content is made visible only here, once a non-null bean has arrived.
        findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);

        //设置充值类型相关
        String keyTxt = "";
        // The type picks the icon, the title and the account label; for example type 2 gives the
        // lightning icon, 电费充值 and the label 用户电表号. Any other type keeps the layout's own icon and
        // name and only sets the generic label 充值账号, which type 4 also uses.
        switch (bean.getType()){
            case 1:
                rechargeTypeImgView.setImageResource(R.drawable.ic_telephone_icon);
                rechargeNameView.setText("话费充值");
                keyTxt = "手机号码";
                break;
            case 2:
                rechargeTypeImgView.setImageResource(R.drawable.ic_lightning_icon); //电费充值图标
                rechargeNameView.setText("电费充值");
                keyTxt = "用户电表号";
                break;
            case 3:
                rechargeTypeImgView.setImageResource(R.drawable.ic_oil_icon); //油卡
                rechargeNameView.setText("油卡充值");
                keyTxt = "油卡卡号";
                break;
            case 4:
                rechargeTypeImgView.setImageResource(R.drawable.ic_natgas_icon);
                rechargeNameView.setText("燃气费充值");
                keyTxt = "充值账号";
                break;
            default:
                keyTxt = "充值账号";
                break;
        }
        //充值账号类型
        accountKeyView.setText(keyTxt);
        //充值账号
        accountValueView.setText(bean.getNumber());
        //充值账号的渠道：湖南长沙电信
        accountDetailView.setText(bean.getRegion());
        //充值金额：原售价
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("¥");
        // The face value becomes text through string concatenation, and only that text gets the
        // size-16 appearance; the leading ¥ keeps the view's default size.
        ssb.append(bean.getFaceValue() + "", new TextAppearanceSpan(mContext, R.style.text_appearance_only_size_16), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        originalPriceView.setText(ssb);

        String status = "";
        // A null or empty status means unpaid. Codes other than 0, 1 and 2 fall to the default, so
        // a status of 3 prints 充值状态：未知状态.
        if (!TextUtils.isEmpty(bean.getStatus())){
            //交易的状态，空代表未付款，0充值中，1充值成功，2退款
            switch (bean.getStatus()) {
                case "0":
                    status = "充值中";
                    break;
                case "1":
                    status = "充值成功";
                    break;
                case "2":
                    status = "退款";
                    break;
                default:
                    status = "未知状态";
                    break;
            }
        }else{
            status = "未支付";
        }
        //订单状态：充值成功
        statusView.setText("充值状态：" + status);

        //支付金额：实付金额
        ssb = new SpannableStringBuilder();
        // The first colour span covers only 总计:; with INCLUSIVE_EXCLUSIVE, text appended after it
        // is not pulled into the span.
        ssb.append("总计:", new ForegroundColorSpan(Color.parseColor("#323232")), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append("¥");
        // start is taken after 总计: (3 chars) and ¥ (1 char), so it is 4. A pay price of 45.8 ends
        // at 8, so the second colour span covers indices 4 to 8: the number only, with ¥ left
        // uncoloured.
        int start = ssb.length();
        ssb.append(bean.getPayPrice() + "", new TextAppearanceSpan(mContext, R.style.text_appearance_only_size_16), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF202C")), start, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        payPriceView.setText(ssb);
        //订单编号
        orderNumView.setText(bean.getOutTradeNo());
        //订单时间
        orderCreateTime.setText(bean.getDate());
        //获得创服贡献值：
        getChuangFuGongXiangView.setText("¥" + bean.getCommission());
        //支付方式
        payTypeView.setText(bean.getPayType());
    }

    /**
     * Overrides the AbsActivity hook with no action.
     */
    @Override
    public void onAnitionEnd() {

    }
    //TODO 测试数据
    private void testData(){
        rechargeTypeImgView.setImageResource(R.drawable.ic_telephone_icon);
        rechargeNameView.setText("话费充值");
        accountKeyView.setText("手机号码");
        accountValueView.setText("13000000000");
        accountDetailView.setText("湖南湘潭电信");

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("¥");
        ssb.append("50", new TextAppearanceSpan(mContext, R.style.text_appearance_only_size_16), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        originalPriceView.setText(ssb);

        statusView.setText("充值状态：充值成功！");

        ssb = new SpannableStringBuilder();
        ssb.append("总计:", new ForegroundColorSpan(Color.parseColor("#323232")), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append("¥");
        int start = ssb.length();
        ssb.append("45.8", new TextAppearanceSpan(mContext, R.style.text_appearance_only_size_16), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF202C")), start, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        payPriceView.setText(ssb);

        orderNumView.setText("15684348600594");
        //订单时间
        orderCreateTime.setText("2025-09-18  14：15");
        //获得贡献值：
        ssb = new SpannableStringBuilder();
        ssb.append("24.2", new ForegroundColorSpan(Color.parseColor("#1EA3DE")), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append("点贡献值");
        getGongXianZhiView.setText(ssb);
        //获得创服贡献值：
        getChuangFuGongXiangView.setText("¥" + "0.5");
        //支付方式
        payTypeView.setText("支付宝支付");
    }
}
