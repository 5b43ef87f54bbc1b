/*
 * Binds one goods record to a cell of the home feed's staggered grid. It sets the cell margins and
 * loads the thumbnail and platform images. It tints the coupon, price and feedback views from the
 * SDK's primary and auxiliary colours. It then fills in the price, monthly sales, coupon and
 * feedback texts. The flag given at construction decides whether the vertical gap sits below or
 * above each cell.
 */
package kt.home;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.shop.kt.KTSDK;
import com.shop.kt.R;
import com.shop.kt.bean.GoodsDetailBean;

import app.kt.util.DensityUtils;
import app.kt.util.DrawableFactory;
import app.kt.util.PriceUtils;
import app.kt.util.ViewUtils;

import kt.adapter.ItemBinder;
import kt.adapter.RecyclerViewHolder;
import kt.image.ImageLoader;

public class GoodsGridAdapter extends ItemBinder
{

    /**
     * Fixed for each adapter instance; HomeFeedsFragment passes the tab bean's isShowSortType()
     * value.
     */
    public final boolean sortTypeShown;

    public GoodsGridAdapter(boolean sortTypeShown)
    {
        super(R.layout.kt_item_goods_grid);
        this.sortTypeShown = sortTypeShown;
    }

    @Override
    public void convert(@NonNull RecyclerViewHolder h, Object goodsDetailBean)
    {
        GoodsDetailBean item = (GoodsDetailBean) goodsDetailBean;
        final String rmb = context.getString(R.string.kt_rmb, PriceUtils.formatCents(item.getFinalPrice()));
        View view = h.getView(R.id.kt_home_recy_itemlayout);
        int gapMargin = DensityUtils.dpToPx(context, 7.5f);
        int sideMargin = DensityUtils.dpToPx(context, 4);

        // The cast holds only while the list uses a StaggeredGridLayoutManager, as
        // HomeFeedsFragment does; other layout params would throw ClassCastException.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // With the sort bar shown, the 7.5dp gap goes under each cell; otherwise it goes above, so
        // the first row also gets a top gap.
        if (sortTypeShown)
        {
            params.setMargins(sideMargin, 0, sideMargin, gapMargin);
        } else
        {
            params.setMargins(sideMargin, gapMargin, sideMargin, 0);
        }
        view.setLayoutParams(params);


        // Whole amounts drop their decimals, so "5.00" becomes "5", while "5.50" is kept as it is.
        String coupons = PriceUtils.formatCents(item.getCouponDiscount());
        if (coupons.endsWith(".00"))
        {
            coupons = coupons.replace(".00", "");
        }
        ImageView imageView = (ImageView) h.getView(R.id.iv_goods);
        String imageUrl = item.getGoodsThumbnailUrl();
        ImageLoader.load(imageView, imageUrl, 0, R.color.kt_ee);
        ImageLoader.load((ImageView) h.getView(R.id.iv_from), item.getShopPlatformImage(), DensityUtils.dpToPx(context, 3), R.color.kt_ee);
        View layout_coupon = h.getView(R.id.layout_coupon);
        TextView tv_coupons = (TextView) h.getView(R.id.tv_coupons);
        TextView tv_coupon = (TextView) h.getView(R.id.tv_coupon);
        TextView tv_price = (TextView) h.getView(R.id.tv_price);
        TextView tv_feed_back = (TextView) h.getView(R.id.tv_feed_back);

        tv_coupons.setBackground(DrawableFactory.createRoundedDrawable(context, KTSDK.getInstance().getPrimaryColor(), 3, 0, 0, 3));
        tv_coupon.setTextColor(KTSDK.getInstance().getPrimaryColorInt());
        layout_coupon.setBackground(DrawableFactory.createRoundedStrokeDrawable(context, KTSDK.getInstance().getPrimaryColor(), 3));
        tv_price.setTextColor(Color.parseColor(KTSDK.getInstance().getPrimaryColor()));
        tv_feed_back.setTextColor(KTSDK.getInstance().getAuxiliaryColorInt());
        tv_feed_back.setBackground(DrawableFactory.createRoundedStrokeDrawable(context, KTSDK.getInstance().getAuxiliaryColor(), 3));
        final TextView tv_title = (TextView) h.getView(R.id.tv_title);

        ViewUtils.setRoundCorner(view, DensityUtils.dpToPx(context, 10));
        // The bold span stops one character short of the end, so only the last character of the
        // formatted coupon text stays regular.
        SpannableString spannableString = new SpannableString(context.getString(R.string.kt_coupon_yuan, coupons));
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The feedback amount is getBackMoney() multiplied by the SDK scale and truncated to int
        // before formatting; e.g. 150 with scale 2 gives 300. Bold starts at index 2, so the first
        // two characters stay regular.
        SpannableString spannableString2 = new SpannableString(context.getString(R.string.kt_feed_back_rmb, PriceUtils.formatCents((int) (item.getBackMoney() * KTSDK.getInstance().getScale()))));
        spannableString2.setSpan(new StyleSpan(Typeface.BOLD), 2, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // With a zero scale the feedback view is hidden, although its text is still set below.
        tv_feed_back.setVisibility(KTSDK.getInstance().getScale() == 0 ? View.GONE : View.VISIBLE);
        int index = h.getAdapterPosition();
        // Adapter positions 0, 4, 8 and so on limit the title to one line, while all other
        // positions allow two, which varies cell heights in the staggered grid.
        tv_title.setMaxLines(index % 4 == 0 ? 1 : 2);
        String prefix = "     ";
        tv_title.setText(prefix + item.getGoodsName());

        // The coupon block is visible only when getCouponDiscount() is above zero; its text is set
        // either way.
        h.setText(R.id.tv_price, rmb).setText(R.id.tv_sale_num, context.getString(R.string.kt_sale_num_per_month, item.getSalesTip())).setVisible(R.id.layout_coupon, item.getCouponDiscount() > 0)
                .setText(R.id.tv_coupon, spannableString).setText(R.id.tv_feed_back, spannableString2);

    }


}
