/*
 * Builds a vertical share poster by inflating its layout into itself. Callers supply the goods
 * image and source icon as bitmaps, and the title, price and source platform name from a goods
 * detail. Each setter looks up its child by id on every call, so those ids must exist in
 * kt_layout_poster.
 */
package kt.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.kt.R;
import com.shop.kt.bean.GoodsDetailBean;

import app.kt.util.PriceUtils;

/**
 * 分享海报：商品图、标题、价格、来源与二维码（iv_qr_code）
 */
public class PosterView extends LinearLayout {

    public PosterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.kt_layout_poster, this, true);
    }

    public void setGoodsBitmap(Bitmap bitmap) {
        ((ImageView) findViewById(R.id.iv_goods)).setImageBitmap(bitmap);
    }

    public void setFromIcon(Bitmap bitmap) {
        ((ImageView) findViewById(R.id.iv_from)).setImageBitmap(bitmap);
    }

    public void setData(GoodsDetailBean detail) {
        ((TextView) findViewById(R.id.tv_title)).setText(detail.getGoodsName());
        ((TextView) findViewById(R.id.tv_price)).setText(PriceUtils.formatPrice(getContext(), detail.getFinalPrice(), 14));
        ((TextView) findViewById(R.id.tv_from)).setText(detail.getShopPlatformName());
    }
}
