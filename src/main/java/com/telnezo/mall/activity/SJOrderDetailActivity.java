/*
 * Shows the details of one order held in a SjOrderBean. main binds the views and click targets,
 * takes the bean from IntentCacheUtils and draws it at once with setData. onAnitionEnd and the
 * EventBus refresh handler both fetch the order again through MallApi.getAdminOrder, replace
 * orderBean with the parsed response and call setData again, so setData must be safe to run
 * repeatedly. Clicks copy contact text or the order number through OrderActionHelper, or open its
 * remark and deliver sheets, all acting on the current orderBean.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.SjOrderBean;
import com.telnezo.mall.utils.IntentCacheUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import app.api.MallApi;

import app.image.ImageLoader;
import app.image.OrderActionHelper;

import app.http.HttpCallback;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import util.JsonUtils;
import app.util.TransitionHelper;

public class SJOrderDetailActivity extends AbsActivity implements View.OnClickListener{

    private Toolbar toolbar;
    private TextView statusView;
    private TextView remarkView;
    private TextView totalPriceView;
    private TextView payStatusView;
    private TextView payTypeView;
    private TextView goodsTotalView;
    private TextView maijiaNameView;
    private View remarkLayout;
    private View goodsInfoLayout;
    private View maijiaInfoLayout;
    private TextView contactInfoView;
    private TextView orderView;
    private TextView timeView;
    /**
     * The current order, replaced whole after each successful fetch and read by setData and every
     * click handler.
     */
    private SjOrderBean orderBean;
    private LinearLayout goodItemLayout;
    private RoundedImageView photoView;
    private TextView hintView;
    private View orderInfoLayout;
    private View tuikuanLayout;
    private TextView yunfeiView;
    private TextView yunfeiView1;
    private TextView goodsTotalPriceView;
    private TextView sjRemarkView;

    @Override
    public int getLayoutId() {
        return R.layout.sj_order_detail_layout;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        statusView=findViewById(R.id.status);
        remarkView=findViewById(R.id.remark);
        totalPriceView=findViewById(R.id.total_num);
        payStatusView=findViewById(R.id.pay_status);
        goodsTotalView=findViewById(R.id.goods_total);
        maijiaNameView=findViewById(R.id.maijia_name);
        contactInfoView=findViewById(R.id.contactinfo);
        orderView=findViewById(R.id.copy_order);
        timeView=findViewById(R.id.time);
        hintView=findViewById(R.id.hint);
        goodItemLayout=findViewById(R.id.goods_item_layout);
        photoView=findViewById(R.id.photo);
        remarkLayout=findViewById(R.id.remark_layout);
        goodsInfoLayout=findViewById(R.id.goods_info_layout);
        maijiaInfoLayout=findViewById(R.id.maijia_info_layout);
        orderInfoLayout=findViewById(R.id.order_layout);
        tuikuanLayout=findViewById(R.id.tuikuan_layout);
        yunfeiView=findViewById(R.id.youfei);
        yunfeiView1=findViewById(R.id.yunfei);
        goodsTotalPriceView=findViewById(R.id.total_price);
        payStatusView=findViewById(R.id.pay_status);
        payTypeView=findViewById(R.id.pay_type);
        sjRemarkView=findViewById(R.id.sjremark);

        orderView.setOnClickListener(this);
        findViewById(R.id.copy).setOnClickListener(this);
        findViewById(R.id.contactmaijia_layout).setOnClickListener(this);
        findViewById(R.id.tuikuan).setOnClickListener(this);
        findViewById(R.id.bottom_tuikuan).setOnClickListener(this);
        findViewById(R.id.bottom_remark).setOnClickListener(this);
        findViewById(R.id.bottom_status).setOnClickListener(this);


        // The bean must already be cached in IntentCacheUtils and be non-null, since setData reads
        // it straight away and onAnitionEnd needs its order id.
        orderBean= IntentCacheUtils.getInstance().getSjOrder();
        setData();

    }



    @Override
    public void onAnitionEnd() {

        // The order id becomes a String by concatenation; on success the raw response body, not
        // the data argument, is parsed into a new bean and redrawn.
        addHttpRequest(MallApi.getAdminOrder(""+orderBean.getOrder_id(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String message, Data data, String response, String tag) {

                orderBean=JsonUtils.fromJson(response,SjOrderBean.class) ;
                setData();
            }
        }));
    }

    private void setData() {
        // Paid orders get a label for each status from -1 to 3, and any other status leaves the
        // previous label and bottom_status visibility untouched. Only a paid order with status 0
        // shows bottom_status, which opens the deliver sheet in onClick. Unpaid orders always get
        // the unpaid label with that button hidden, whatever their status.
        if (orderBean.getPaid()==1){
            switch (orderBean.getStatus()){
                case -1:
                    statusView.setText("已退款");
                    findViewById(R.id.bottom_status).setVisibility(View.GONE);
                    break;
                case 0:
                    statusView.setText("待发货");
                    findViewById(R.id.bottom_status).setVisibility(View.VISIBLE);
                    break;
                case 1:
                    statusView.setText("待收货");
                    findViewById(R.id.bottom_status).setVisibility(View.GONE);
                    break;
                case 2:
                    statusView.setText("待评价");
                    findViewById(R.id.bottom_status).setVisibility(View.GONE);
                    break;
                case 3:
                    statusView.setText("已完成");
                    findViewById(R.id.bottom_status).setVisibility(View.GONE);
                    break;
            }

        }else{

            statusView.setText("待付款");
            findViewById(R.id.bottom_status).setVisibility(View.GONE);

        }
        remarkView.setText(orderBean.getMark());
        sjRemarkView.setText(orderBean.getRemark());
        if (orderBean.getPaid()==1){
            goodsTotalView.setText("共"+orderBean.getTotal_num()+"件商品，已支付");
            payStatusView.setText("已支付");
            // Pay types 0, 4, 6 and 7 get a fixed label; any other value shows as its raw number,
            // so pay_type 5 shows "5".
            switch (orderBean.getPay_type()){
                case 0:
                    payTypeView.setText("余额支付");
                    break;
                case 4:
                    payTypeView.setText("支付宝支付");
                    break;
                case 6:
                    payTypeView.setText("微信支付");
                    break;
                case 7:
                    payTypeView.setText("银联支付");
                    break;
                default:
                    payTypeView.setText(""+orderBean.getPay_type());
                    break;

            }

        }else{
            // Cleared explicitly so that a redraw of an unpaid order keeps no pay type text from
            // an earlier paid state.
            payTypeView.setText("");
            payStatusView.setText("未支付");
            goodsTotalView.setText("共"+orderBean.getTotal_num()+"件商品，应支付");
        }
        // Whatever getPay_price and getPay_postage return is shown as is, after a yen sign.
        totalPriceView.setText("¥"+orderBean.getPay_price());
        yunfeiView.setText("(运费¥"+orderBean.getPay_postage()+")");

        // The nickname and uid line is added only when a user object is attached; onClick builds
        // the same text for the copy button, so the two must change together.
        if (orderBean.getUser()!=null){
            contactInfoView.setText("昵称："+orderBean.getUser().getNickname()+"  ID:"+orderBean.getUser().getUid()+"\n"+orderBean.getReal_name()+"  "+orderBean.getUser_phone()+"\n"+orderBean.getUser_address());
        }else{
            contactInfoView.setText(orderBean.getReal_name()+"  "+orderBean.getUser_phone()+"\n"+orderBean.getUser_address());
        }

        orderView.setText(orderBean.getOrder_sn());
        timeView.setText(orderBean.getCreate_time());
        List<SjOrderBean.OrderProductBean> list= orderBean.getOrderProduct();
        // Cleared first because setData runs again after every fetch; without this, each redraw
        // would add a second set of product rows.
        goodItemLayout.removeAllViews();
        // getOrderProduct must return a list here, because the loop iterates it directly.
        for (SjOrderBean.OrderProductBean bean:list){
            // Inflated with no parent, so the item root's layout params are dropped; the
            // MATCH_PARENT width and WRAP_CONTENT height passed to addView take their place.
            View view= LayoutInflater.from(mContext).inflate(R.layout.sj_order_detail_goods_item_layout,null);
            RoundedImageView photoView=view.findViewById(R.id.goods_photo);
            TextView titleView=view.findViewById(R.id.goods_name);
            TextView goodsNumView=view.findViewById(R.id.goods_num);
            TextView goodsSkuView=view.findViewById(R.id.goods_sku);
            TextView goodsPriceView=view.findViewById(R.id.goods_price);
            TextView oldPriceView=view.findViewById(R.id.old_price);
            // Uses the chosen attribute's image, and falls back to the product image when that is
            // null or empty.
            if (!TextUtils.isEmpty(bean.getCart_info().getProductAttr().getImage())){
                ImageLoader.getInstance(mContext).loadImage(photoView,bean.getCart_info().getProductAttr().getImage(),true);
            }else{
                ImageLoader.getInstance(mContext).loadImage(photoView,bean.getCart_info().getProduct().getImage(),true);

            }

            titleView.setText(bean.getCart_info().getProduct().getStore_name());
            goodsNumView.setText(""+bean.getProduct_num());
            oldPriceView.setText("¥"+bean.getCart_info().getProductAttr().getCost());
            // setFlags replaces all paint flags with anti-aliasing plus strike-through, which
            // crosses out the cost price.
            oldPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
            goodsPriceView.setText(bean.getCart_info().getProductAttr().getPrice());
            goodsSkuView.setText(bean.getCart_info().getProductAttr().getSku());

            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            goodItemLayout.addView(view,params);

        }



    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        // Copies the same contact text that setData puts in contactInfoView, built from the
        // current bean in the same way.
        if (id==R.id.copy){
            if (orderBean.getUser()!=null){
                OrderActionHelper.getInstance(mContext).copyToClipboard(mContext,"昵称："+orderBean.getUser().getNickname()+"  ID:"+orderBean.getUser().getUid()+"\n"+orderBean.getReal_name()+"  "+orderBean.getUser_phone()+"\n"+orderBean.getUser_address());
            }else{
                OrderActionHelper.getInstance(mContext).copyToClipboard(mContext,orderBean.getReal_name()+"  "+orderBean.getUser_phone()+"\n"+orderBean.getUser_address());

            }

        }else if (id==R.id.copy_order){
            OrderActionHelper.getInstance(mContext).copyToClipboard(mContext,orderBean.getOrder_sn());
        }else if (id==R.id.contactmaijia_layout||id==R.id.tuikuan||id==R.id.bottom_tuikuan){
        }else if (id==R.id.bottom_remark){
            OrderActionHelper.getInstance(mContext).showRemarkSheet(orderBean.getOrder_id(),orderBean,mContext);
        }else if (id==R.id.bottom_status){
            OrderActionHelper.getInstance(mContext).showDeliverOrderSheet(orderBean,mContext);
        }
    }

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String message){
        // Reacts to the detail and the list refresh messages alike, so any list refresh also
        // reloads this order, using the same fetch and redraw steps as onAnitionEnd.
        if (message.equals("refresh_sjorder_detail")||message.equals("refresh_sjorder_list")){

            addHttpRequest(MallApi.getAdminOrder(""+orderBean.getOrder_id(), new HttpCallback() {
                @Override
                public void onSuccess(int code, String message, Data data, String response, String tag) {

                    orderBean=JsonUtils.fromJson(response,SjOrderBean.class) ;
                    setData();
                }
            }));


        }
    }
}
