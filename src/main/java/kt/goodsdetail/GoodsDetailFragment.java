/*
 * Loads one goods item and shows its details together with a share panel. onAttach copies the
 * goods id and type from the host activity. bindViews then looks up the views, tints them with the
 * SDK primary color and wires the refresh and share listeners. Each refresh calls loadGoodsDetail,
 * which posts those two values and routes the result to a DataCallback. On success the callback
 * fills the child GoodsShareFragment (adding it on first use) and the detail views. A status other
 * than "online", or error code 5000, replaces the root layout's content with an invalid-goods
 * message.
 */
package kt.goodsdetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import network.ApiClient;

import com.shop.kt.KTSDK;
import com.shop.kt.R;
import com.shop.kt.bean.GoodsDetailBean;
import com.shop.kt.refresh.layout.KtRefreshLayout;
import com.shop.kt.ui.detail.GoodsDetailActivity;

import api.ApiConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kt.base.BaseDataFragment;
import kt.base.DataCallback;
import kt.image.ImageLoader;
import kt.image.AppRequestParams;
import kt.http.Params;

import app.goods.detail.ReloadCallback;
import app.goods.detail.ShareMomentsClickListener;
import app.goods.detail.ShareWxClickListener;

import app.model.ApiResponse;
import app.model.ImageItem;

import repository.AuthRepository;
import statistics.PosterRepository;

import app.kt.util.HttpHeaderProvider;
import app.kt.util.DebouncedClickListener;
import app.kt.util.DensityUtils;
import app.kt.util.DrawableFactory;
import app.kt.util.PriceUtils;

public class GoodsDetailFragment extends BaseDataFragment {

    public final AuthRepository authRepository = new AuthRepository();
    public final PosterRepository tracker = new PosterRepository();

    /**
     * Created once per fragment and attached into R.id.container on the first successful load;
     * later loads refill it in place.
     */
    public final GoodsShareFragment galleryFragment = new GoodsShareFragment();

    /**
     * Set from the host activity in onAttach and sent as request parameters; stays null if the
     * host is another activity.
     */
    public String type;
    public String shopGoodsId;

    public View layoutDetail;
    public View layoutShare;

    public KtRefreshLayout refreshLayout;
    public TextView btnShareToWx;
    public TextView btnShareToWxTimeline;

    public ImageView ivGoods;
    public ImageView ivFrom;

    public TextView tvTitle;
    public TextView tvFrom;
    public TextView tvSaleNum;
    public TextView tvMoney;
    public TextView tvExpectCharge;
    public TextView tvChargeRatio;
    public TextView tvUnitExpectCharge;
    public ViewGroup layoutRoot;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.kt_layout_goods_detail, container, false);
    }

    @Override
    public void bindViews() {
        // Relies on the view already existing, so it must run after onCreateView.
        View v = getView();
        refreshLayout = v.findViewById(R.id.refresh_layout);
        btnShareToWx = v.findViewById(R.id.btn_share_to_wx);
        btnShareToWxTimeline = v.findViewById(R.id.btn_share_to_wx_timeline);
        layoutDetail = v.findViewById(R.id.layout_detail);
        layoutShare = v.findViewById(R.id.layout_share);

        ivGoods = v.findViewById(R.id.iv_goods);
        ivFrom = v.findViewById(R.id.iv_from);
        tvTitle = v.findViewById(R.id.tv_title);
        tvFrom = v.findViewById(R.id.tv_from);
        tvSaleNum = v.findViewById(R.id.tv_sale_num);
        tvMoney = v.findViewById(R.id.tv_money);
        tvExpectCharge = v.findViewById(R.id.tv_expect_charge);
        tvChargeRatio = v.findViewById(R.id.tv_charge_ratio);
        tvUnitExpectCharge = v.findViewById(R.id.tv_unit_expectcharge);
        layoutRoot = v.findViewById(R.id.layout_root);

        refreshLayout.setEnableLoadMore(false);
        tvExpectCharge.setTextColor(KTSDK.getInstance().getPrimaryColorInt());
        tvChargeRatio.setTextColor(KTSDK.getInstance().getPrimaryColorInt());
        tvUnitExpectCharge.setTextColor(KTSDK.getInstance().getPrimaryColorInt());
        btnShareToWx.setTextColor(KTSDK.getInstance().getPrimaryColorInt());
        Drawable drawable = DrawableFactory.createRoundedDrawable(getContext(), KTSDK.getInstance().getPrimaryColor(), 100, 0, 0, 100);
        // Alpha 32 of 255 leaves only a faint primary tint behind the WeChat button, whose text is
        // drawn in full primary color. The timeline button keeps an opaque primary background with
        // mirrored corner arguments.
        drawable.setAlpha(32);
        btnShareToWx.setBackground(drawable);
        btnShareToWxTimeline.setBackground(DrawableFactory.createRoundedDrawable(getContext(), KTSDK.getInstance().getPrimaryColor(), 0, 100, 100, 0));

        refreshLayout.refreshListener = new ReloadCallback(this);
        // Both share buttons are wrapped in DebouncedClickListener so rapid repeated taps are
        // filtered.
        btnShareToWx.setOnClickListener(new DebouncedClickListener(new ShareWxClickListener(this)));
        btnShareToWxTimeline.setOnClickListener(new DebouncedClickListener(new ShareMomentsClickListener(this)));
    }

    @Override
    public void refreshData() {
        loadGoodsDetail();
    }

    public final void loadGoodsDetail() {
        DataCallback callback = new DataCallback(getContext()) {
            @Override
            public boolean shouldShowError(ApiResponse apiResponse) {
                // 5000 is shown as the invalid goods page instead
                if (apiResponse.getErrCode() != 5000) return true;

                return false;
            }

            @Override
            public void onSuccess(Object o) {
                GoodsDetailBean data = (GoodsDetailBean) o;
                // refreshLayout is only assigned in bindViews, so null means the views were never
                // bound and nothing below may be touched.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh();

                // The refresh spinner is stopped even when the response carries no data.
                if (data == null) {
                    return;
                }

                // Calling equals on the literal means a null status also counts as offline and
                // shows the invalid page.
                if (!"online".equals(data.getStatus())) {
                    showInvalidGoods(GoodsDetailFragment.this);
                    return;
                }

                layoutDetail.setVisibility(View.VISIBLE);
                layoutShare.setVisibility(View.VISIBLE);

                if (!galleryFragment.isAdded()) {
                    // The synchronous commit makes the child attached before the isAdded check
                    // below. Allowing state loss lets it run even after state was saved.
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.container, galleryFragment)
                            .commitNowAllowingStateLoss();
                }
                galleryFragment.goodsDetail = data;
                if (galleryFragment.isAdded()) {
                    // For example, three gallery URLs give three items, where only the first gets
                    // true for both flags. Without a gallery, a non-empty thumbnail gives one item
                    // with both flags true. With neither, the list is empty.
                    ArrayList<ImageItem> images = new ArrayList<>();
                    List<String> goodsGalleryUrls = galleryFragment.goodsDetail.getGoodsGalleryUrls();
                    if (goodsGalleryUrls != null && !goodsGalleryUrls.isEmpty()) {
                        for (int i = 0; i < goodsGalleryUrls.size(); i++) {
                            images.add(new ImageItem(goodsGalleryUrls.get(i), i == 0, i == 0));
                        }
                    } else {
                        String goodsThumbnailUrl = galleryFragment.goodsDetail.getGoodsThumbnailUrl();
                        if (!TextUtils.isEmpty(goodsThumbnailUrl)) {
                            images.add(new ImageItem(goodsThumbnailUrl, true, true));
                        }
                    }
                    galleryFragment.imageAdapter.setNewData(images);
                    galleryFragment.updateSelectionUi();
                    galleryFragment.shareText.setText(galleryFragment.buildShareText(galleryFragment.goodsDetail, ""));
                    String shareLink = galleryFragment.getShareUrl(galleryFragment.goodsDetail);
                    // The comment text is the order hint immediately followed by the share link,
                    // with no separator.
                    galleryFragment.commentText.setText(galleryFragment.getOrderHint() + shareLink);
                    galleryFragment.platform = galleryFragment.goodsDetail.getType();
                }

                // Corner sizes are converted from dp to pixels for the current screen density;
                // kt_ee is passed as the placeholder color resource.
                ImageLoader.load(ivGoods, data.getGoodsThumbnailUrl(), DensityUtils.dpToPx(getContext(), 10), R.color.kt_ee);
                ImageLoader.load(ivFrom, data.getShopPlatformImage(), DensityUtils.dpToPx(getContext(), 4), R.color.kt_ee);
                tvTitle.setText(data.getGoodsName());
                tvFrom.setText(data.getShopPlatformName());
                tvSaleNum.setText(getString(R.string.kt_sale_num_per_month, data.getSalesTip()));
                tvMoney.setText(getString(R.string.kt_rmb, PriceUtils.formatCents(data.getFinalPrice())));

                // Scaled then truncated toward zero by the int cast. For example, 999 with scale
                // 0.5 gives 499.5, which becomes 499 before formatCents.
                int backMoney = (int) (data.getBackMoney() * KTSDK.getInstance().getScale());
                tvExpectCharge.setText(getString(R.string.kt_rmb, PriceUtils.formatCents(backMoney)));
                int backRate = (int) (data.getBackRate() * KTSDK.getInstance().getScale());
                // For example, a rate of 155 with scale 1.0 stays 155, divides to 15.5 and is
                // rounded half-up to "15.50".
                tvChargeRatio.setText(getString(R.string.kt_percent, new BigDecimal(backRate / 10f).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                if (refreshLayout == null) return;

                refreshLayout.finishRefresh();
                // Other error codes only end the refresh here, leaving the current content in
                // place.
                if (apiResponse.getErrCode() == 5000) {
                    showInvalidGoods(GoodsDetailFragment.this);
                }
            }
        };
        // The request goes to goodsDetailUrl and parses the body as GoodsDetailBean before calling
        // the callback.
        ApiClient apiClient = HttpHeaderProvider.getHeaders();
        Params params = new AppRequestParams();
        params.put("shopGoodsId", shopGoodsId);
        params.put("type", type);
        apiClient.request(GoodsDetailBean.class, ApiConfig.goodsDetailUrl, params, callback);
    }

    /**
     * Static and takes the fragment explicitly; all existing children of layoutRoot are removed
     * and none are restored by this class.
     */
    public static void showInvalidGoods(GoodsDetailFragment fragment) {
        fragment.layoutRoot.removeAllViews();

        // Inflated without attaching so that layoutRoot's layout params apply, then added by hand
        // below.
        View emptyView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.kt_layout_empty_view, fragment.layoutRoot, false);
        TextView tvTitle = emptyView.findViewById(R.id.tv_title);
        ImageView ivIcon = emptyView.findViewById(R.id.iv_icon);

        tvTitle.setText(R.string.kt_goods_invalid);
        ivIcon.setImageResource(R.mipmap.kt_ic_no_content);
        fragment.layoutRoot.addView(emptyView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before any view exists, so the ids are in place when the first load builds its
        // params.
        if (getActivity() instanceof GoodsDetailActivity) {
            GoodsDetailActivity activity = ((GoodsDetailActivity) getActivity());
            shopGoodsId = activity.goodsId;
            type = activity.type;
        }
    }
}
