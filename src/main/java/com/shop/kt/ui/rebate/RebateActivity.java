/*
 * Rebate home screen. It shows today's, yesterday's and total income plus the wallet balance, with
 * rounded cards leading to profit details, the wallet and orders. loadRebateData fetches income
 * stats, fills the four values and ends any pull-to-refresh. It runs on create, and again on
 * resume after an event with code 7 marks the data stale. Because the reload waits for onResume,
 * several code 7 events while the screen is in the background cause only one request.
 */
package com.shop.kt.ui.rebate;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.shop.kt.KTSDK;
import com.shop.kt.R;
import com.shop.kt.refresh.layout.KtRefreshLayout;
import com.shop.kt.widget.KtCommonItem;

import annotation.KeepAnnotation;

import api.ApiConfig;

import kt.base.BaseActivity;
import kt.base.DataCallback;
import kt.image.AppRequestParams;

import app.model.ApiResponse;
import app.model.CodeResult;
import app.model.IncomeStats;
import app.model.LayoutInfo;

import network.ApiClient;

import rebate.OrderClickAction;
import rebate.ProfitClickAction;
import rebate.RebateRefreshListener;
import rebate.WalletClickAction;

import repository.AuthRepository;

import app.kt.util.HttpHeaderProvider;
import app.kt.util.DebouncedClickListener;
import app.kt.util.DensityUtils;
import app.kt.util.DrawableFactory;
import app.kt.util.PriceUtils;
import app.kt.util.ViewUtils;

@KeepAnnotation
public class RebateActivity extends BaseActivity {

    public final static int defaultType = 0;
    public final AuthRepository repository = new AuthRepository();
    public KtRefreshLayout refreshLayout;
    public View profitLayout;
    public KtCommonItem walletItem, orderItem;
    public TextView todayIncomeText, yesterdayIncomeText, totalIncomeText;
    /**
     * Set by event code 7 and cleared in onResume just before reloading.
     */
    public boolean needRefresh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kt_activity_rebate);
        refreshLayout = findViewById(R.id.layout_refresh);
        profitLayout = findViewById(R.id.layout_profit);
        walletItem = findViewById(R.id.layout_wallet);
        TextView walletText = findViewById(R.id.layout_tv_wallet);
        orderItem = findViewById(R.id.layout_order);
        todayIncomeText = findViewById(R.id.tv_today_income);
        yesterdayIncomeText = findViewById(R.id.tv_yesterday_income);
        totalIncomeText = findViewById(R.id.tv_total_income);
        refreshLayout.setEnableLoadMore(false);
        findViewById(R.id.view_bg).setBackground(DrawableFactory.createRoundedDrawable(this, KTSDK.getInstance().getPrimaryColor(), 10, 10, 0, 0));
        // The inner panel gets the same corner pattern in white, laid over the primary-colored
        // background.
        findViewById(R.id.layout_inner).setBackground(DrawableFactory.createRoundedDrawable(this, "#FFFFFF", 10, 10, 0, 0));
        // 10dp converted to pixels for the screen density, for example 30px at 3x density, shared
        // by the three clickable cards.
        int radius = DensityUtils.dpToPx(this, 10.0F);
        ViewUtils.setRoundCorner(walletItem, radius);
        ViewUtils.setRoundCorner(orderItem, radius);
        ViewUtils.setRoundCorner(profitLayout, radius);
        refreshLayout.refreshListener = new RebateRefreshListener(this);
        profitLayout.setOnClickListener(new DebouncedClickListener(new ProfitClickAction(this)));
        walletItem.setOnClickListener(new DebouncedClickListener(new WalletClickAction(this)));
        orderItem.setOnClickListener(new DebouncedClickListener(new OrderClickAction(this)));
        loadRebateData();
    }

    @Override
    public LayoutInfo getLayoutInfo() {
        return new LayoutInfo(R.string.kt_title_my_rebate);
    }

    @Override
    public void handleEvent(CodeResult codeResult) {
        if (codeResult.getCode() == 7) {
            needRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // Cleared before the request starts, so a code 7 event arriving during the load marks
            // the data stale again.
            needRefresh = false;
            loadRebateData();
        }
    }

    public final void loadRebateData() {
        DataCallback callback = new DataCallback(this) {

            @Override
            public void onSuccess(Object o) {
                IncomeStats incomeStats = (IncomeStats) o;
                // Both callbacks return early when refreshLayout is null, before touching any
                // view.
                if (refreshLayout == null) {
                    return;
                }
                // The refresh indicator stops even if the body is null, and in that case the
                // values keep their previous text.
                refreshLayout.finishRefresh();
                if (incomeStats != null) {
                    // All four amounts go through the same formatter with the same arguments, so
                    // they display consistently.
                    todayIncomeText.setText(PriceUtils.formatPrice(RebateActivity.this, incomeStats.getTodayTotalIncome(), 10));
                    yesterdayIncomeText.setText(PriceUtils.formatPrice(RebateActivity.this, incomeStats.getYesterdayTotalIncome(), 10));
                    totalIncomeText.setText(PriceUtils.formatPrice(RebateActivity.this, incomeStats.getTotalIncome(), 10));
                    walletItem.setSubTitle(PriceUtils.formatPrice(RebateActivity.this, incomeStats.getBalance(), 10));
                }
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                if (refreshLayout == null) {
                    return;
                }
                // On failure only the refresh indicator stops; the displayed amounts are left as
                // they were.
                refreshLayout.finishRefresh();
            }
        };
        ApiClient client = HttpHeaderProvider.getHeaders();
        // This request names IncomeStats.class, and onSuccess casts its result to that type.
        client.request(IncomeStats.class, ApiConfig.myInfoUrl, new AppRequestParams(), callback);
    }
}
