/*
 * Binds one goods search result to the kt_item_goods_search row. convert casts the item to
 * GoodsDetailBean, loads the thumbnail and the platform logo with rounded corners, formats the
 * final price and the scaled rebate, and shows the first coupon if there is one. Colours and
 * stroked backgrounds are taken from the KTSDK primary and auxiliary colours on every bind, so a
 * recycled row is repainted with the current theme. The SDK scale both multiplies the rebate and
 * decides whether the rebate label is shown.
 */
package kt.search;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.shop.kt.KTSDK;
import com.shop.kt.R;
import com.shop.kt.bean.GoodsDetailBean;

import app.kt.util.DensityUtils;
import app.kt.util.DrawableFactory;
import app.kt.util.PriceUtils;

import kt.adapter.ItemBinder;
import kt.adapter.RecyclerViewHolder;
import kt.image.ImageLoader;
import kt.image.SpanUtils;

public class GoodsItemBinder extends ItemBinder {


    public GoodsItemBinder() {
        super(R.layout.kt_item_goods_search);
    }


    @Override
    public void convert(@NonNull RecyclerViewHolder viewHolder, Object item) {
        // The cast assumes the adapter holds only GoodsDetailBean items; any other type throws
        // ClassCastException.
        GoodsDetailBean goodsDetailBean = (GoodsDetailBean) item;
        ImageView ivFrom = (ImageView) viewHolder.getView(R.id.iv_from);
        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_goods);

        // Corner radii are given in dp and converted to pixels on each bind, so the corners look
        // the same at any screen density.
        int fromCornerRadius = DensityUtils.dpToPx(context, 4);
        int goodsCornerRadius = DensityUtils.dpToPx(context, 10);

        ImageLoader.load(imageView, goodsDetailBean.getGoodsThumbnailUrl(), goodsCornerRadius, R.color.kt_ee);
        ImageLoader.load(ivFrom, goodsDetailBean.getShopPlatformImage(), fromCornerRadius, R.color.kt_ee);

        String price = PriceUtils.formatCents(goodsDetailBean.getFinalPrice());
        // The rebate is backMoney times the SDK scale, truncated to int before formatting. For
        // example, backMoney 101 with scale 0.5 gives 50.5, which is passed on as 50.
        String rebatePrice = PriceUtils.formatCents((int) (goodsDetailBean.getBackMoney() * KTSDK.getInstance().getScale()));
        TextView textView = (TextView) viewHolder.getView(R.id.tv_charge);
        // A zero scale hides the rebate label. Visibility is set in both branches because a
        // recycled row may still carry the state of an earlier item.
        if (KTSDK.getInstance().getScale() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }

        String rebateText = context.getString(R.string.kt_profit_price, rebatePrice);

        // Only the first coupon in the list is shown; a null or empty list hides the coupon block.
        if (goodsDetailBean.getCoupon() != null && goodsDetailBean.getCoupon().size() != 0) {
            GoodsDetailBean.Coupon coupon = goodsDetailBean.getCoupon().get(0);
            String yuan = context.getString(R.string.kt_coupon_yuan, PriceUtils.formatCents(coupon.getAmount()));
            viewHolder.getView(R.id.ll_back_rate).setVisibility(View.VISIBLE);
            SpannableString spannableString2 = new SpannableString(yuan);
            // Bold covers every character of the formatted coupon string except the last one.
            spannableString2.setSpan(new StyleSpan(Typeface.BOLD), 0, (spannableString2.length() - 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.setText(R.id.tv_back_rate, spannableString2);
        } else {
            viewHolder.getView(R.id.ll_back_rate).setVisibility(View.GONE);
        }
        SpannableString spannableString = new SpannableString(rebateText);
        // Bold starts at index 2, so the first two characters of the formatted profit string keep
        // normal weight.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString priceText = SpanUtils.buildSizedText(context, context.getString(R.string.kt_rmb, price), 0, 1, 10, false);
        viewHolder.getView(R.id.tv_coupons).setBackground(DrawableFactory.createRoundedDrawable(context, KTSDK.getInstance().getPrimaryColor(), 3, 0, 0, 3));
        ((TextView) viewHolder.getView(R.id.tv_back_rate)).setTextColor(KTSDK.getInstance().getPrimaryColorInt());

        viewHolder.getView(R.id.ll_back_rate).setBackground(DrawableFactory.createRoundedStrokeDrawable(context, KTSDK.getInstance().getPrimaryColor(), 3));

        TextView tvCharge = (TextView) viewHolder.getView(R.id.tv_charge);
        tvCharge.setTextColor(KTSDK.getInstance().getAuxiliaryColorInt());
        tvCharge.setBackground(DrawableFactory.createRoundedStrokeDrawable(context, KTSDK.getInstance().getAuxiliaryColor(), 3));
        ((TextView) viewHolder.getView(R.id.tv_price)).setTextColor(KTSDK.getInstance().getPrimaryColorInt());


        String saleTip = context.getString(R.string.kt_sale_num_per_month, goodsDetailBean.getSalesTip());

        // Text is set last, after visibility and styling, through the holder's chained setText
        // calls.
        viewHolder
                .setText(R.id.tv_title, goodsDetailBean.getGoodsName())
                .setText(R.id.tv_sale_num, saleTip)
                .setText(R.id.tv_price, priceText)
                .setText(R.id.tv_charge, spannableString)
                .setText(R.id.tv_mall_name, goodsDetailBean.getMallName());
    }


}
