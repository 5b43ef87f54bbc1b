/*
 * Earnings screen. It styles the summary card in the SDK primary color, then waits for the team
 * config to decide whether a team or a plain profit fragment fills the lower frame. The static
 * profitMode is the number of completion reports that end a refresh: 3 with a team, 2 without, and
 * 0 until the config arrives. refreshData requests the income summary, posts event code 8 and
 * fetches text config. Completions are counted in onPartLoaded, which handleEvent calls for event
 * code 9.
 */
package com.shop.kt.ui.profit;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.shop.kt.KTSDK;
import com.shop.kt.R;
import com.shop.kt.bean.CloudConfigType;
import com.shop.kt.refresh.layout.KtRefreshLayout;

import annotation.KeepAnnotation;

import api.ApiConfig;

import event.EventDispatcher;

import kt.base.BaseActivity;
import kt.cache.AllCloudConfigCache;
import kt.cache.DoneCallback;
import kt.earning.ProfitListFragment;
import kt.earning.TeamProfitFragment;
import kt.image.AppRequestParams;

import app.model.CodeResult;
import app.model.LayoutInfo;
import app.model.TeamInfo;

import network.ApiClient;

import profit.ProfitDataCallback;
import profit.ProfitRefreshListener;
import profit.TextConfigCallback;
import profit.TipClickAction;
import profit.WithdrawClickAction;

import repository.AuthRepository;

import app.kt.util.HttpHeaderProvider;
import app.kt.util.DebouncedClickListener;
import app.kt.util.DrawableFactory;

@KeepAnnotation
public class ProfitActivity extends BaseActivity {

    public final AuthRepository repository = new AuthRepository();
    /**
     * Static, so it is shared by every instance of this activity; onCreate resets it to 0, and the
     * config callback sets it to 2 or 3.
     */
    public static int profitMode;
    /**
     * Counts reports since the last finished refresh; it goes back to 0 when it reaches
     * profitMode.
     */
    public int loadedCount = 0;
    public KtRefreshLayout refreshLayout;
    public View tipLayout;
    public TextView withdrawButton, profitText, thisMonthPassedText, waitPassedText, tipText;
    public AllCloudConfigCache dataStore;

    @Override
    public LayoutInfo getLayoutInfo() {
        return new LayoutInfo(R.string.kt_title_earning);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kt_activity_profit);
        profitMode = 0;
        dataStore = new AllCloudConfigCache(this);
        refreshLayout = findViewById(R.id.layout_refresh);
        tipLayout = findViewById(R.id.layout_tip);
        withdrawButton = findViewById(R.id.btn_withdraw);
        profitText = findViewById(R.id.tv_profit);
        thisMonthPassedText = findViewById(R.id.tv_this_month_passed);
        waitPassedText = findViewById(R.id.tv_wait_passed);
        tipText = findViewById(R.id.tv_tip);
        refreshLayout.enableOverScroll = true;
        // Pull-to-refresh only; paging for more items is switched off.
        refreshLayout.setEnableLoadMore(false);
        findViewById(R.id.view_bg).setBackground(DrawableFactory.createRoundedDrawable(this, KTSDK.getInstance().getPrimaryColor(), 10, 10, 10, 10));
        withdrawButton.setTextColor(KTSDK.getInstance().getPrimaryColorInt());
        Drawable drawable = DrawableFactory.createRoundedDrawable(this, KTSDK.getInstance().getPrimaryColor(), 100, 100, 100, 100);
        // Alpha 32 out of 255 gives a faint primary-color tint behind the withdraw text, which
        // uses the full color.
        drawable.setAlpha(32);
        withdrawButton.setBackground(drawable);
        refreshLayout.refreshListener = new ProfitRefreshListener(this);
        tipLayout.setOnClickListener(new DebouncedClickListener(new TipClickAction(this)));
        withdrawButton.setOnClickListener(new DebouncedClickListener(new WithdrawClickAction(this)));
        dataStore.fetchConfig(CloudConfigType.IS_HAS_TEAM, new DoneCallback() {
            @Override
            public void onDone() {
                TeamInfo data = (TeamInfo) dataStore.getFirst(CloudConfigType.IS_HAS_TEAM);
                final FragmentTransaction transaction;
                // A missing config entry is treated as no team.
                if (data != null && data.getHasTeam()) {
                    profitMode = 3;
                    transaction = getSupportFragmentManager().beginTransaction().add(R.id.profit_frame_layout, new TeamProfitFragment());
                } else {
                    profitMode = 2;
                    transaction = getSupportFragmentManager().beginTransaction().add(R.id.profit_frame_layout, ProfitListFragment.newInstance(0));
                }
                transaction.commitNowAllowingStateLoss();
                // The first load starts only after profitMode is set, so its reports are counted
                // against the right total.
                refreshData(ProfitActivity.this);
            }
        });
    }

    public static void refreshData(ProfitActivity activity) {
        // While profitMode is 0 the layout has not been decided yet, so a pull-to-refresh is just
        // closed without any request.
        if (profitMode == 0) {
            activity.refreshLayout.finishRefresh();
        } else {
            ProfitDataCallback callback = new ProfitDataCallback(activity, activity);
            ApiClient client = HttpHeaderProvider.getHeaders();
            client.request(null, ApiConfig.simpleIncomeUrl, new AppRequestParams(), callback);
            // Event code 8 goes out on the shared dispatcher; this activity itself acts only on
            // code 9 in handleEvent.
            EventDispatcher.getInstance().post(new CodeResult(8));
            activity.dataStore.fetchConfig(CloudConfigType.TEXT, new TextConfigCallback(activity));
        }
    }

    // the refresh ends once every part of the page has reported back
    public final void onPartLoaded() {
        // Locks on the class object, matching the static profitMode, so concurrent reports cannot
        // lose an increment.
        synchronized (ProfitActivity.class) {
            loadedCount++;
            // With a team, profitMode is 3, so the third report resets the count to 0 and ends the
            // refresh; the check is equality, so the count must hit profitMode exactly.
            if (loadedCount == profitMode) {
                loadedCount = 0;
                refreshLayout.finishRefresh();
            }
        }
    }

    @Override
    public void handleEvent(CodeResult codeResult) {
        // Each code 9 event counts as one finished part of the page.
        if (codeResult.getCode() == 9) {
            onPartLoaded();
        }
    }
}
