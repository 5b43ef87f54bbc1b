/*
 * Requests the order summary for the type argument when the view is created, and again on every
 * event with code 8. It then rebuilds the container with one row per period, in a fixed order.
 * Each row shows an order count and a formatted promotion amount, using 0 when a period is
 * missing. After either a success or an error response, it posts an event with code 9 if the
 * notify argument is true. Responses that DataCallback drops because the page is gone post
 * nothing.
 */
package kt.earning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.shop.kt.R;

import api.ApiConfig;
import app.kt.util.HttpHeaderProvider;
import app.kt.util.PriceUtils;
import app.model.ApiResponse;
import app.model.CodeResult;
import app.model.OrderStats;
import app.model.StatisticsSummary;
import event.EventDispatcher;
import kt.base.BaseFragment;
import kt.base.DataCallback;
import kt.http.Params;
import kt.image.AppRequestParams;

/**
 * 分时段的收益（今日、昨日、本月、上月的订单数与预估收益），参数 type：0为我的，1为团队；
 * 收益页刷新（消息8）时重新读取，参数 notify 为true时读完发出消息9
 */
public class ProfitListFragment extends BaseFragment {
    /**
     * Holds the period rows. It is cleared before each rebuild so that repeated loads do not stack
     * rows.
     */
    public LinearLayout container;

    public static ProfitListFragment newInstance(int type) {
        return newInstance(type, false);
    }

    /**
     * The factory always sets both arguments. load relies on this, because requireArguments throws
     * when arguments are missing.
     */
    public static ProfitListFragment newInstance(int type, boolean notify) {
        ProfitListFragment fragment = new ProfitListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("notify", notify);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.kt_fragment_profit_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = view.findViewById(R.id.layout_periods);
        load();
    }

    @Override
    public void handleEvent(CodeResult codeResult) {
        if (codeResult.getCode() == 8) {
            load();
        }
    }

    public void load() {
        Params params = new AppRequestParams();
        // type is added to the request parameters next to the app id, OS type and version that
        // AppRequestParams puts first.
        params.put("type", requireArguments().getInt("type"));
        HttpHeaderProvider.getHeaders().request(StatisticsSummary.class, ApiConfig.recentOrderUrl, params, new DataCallback<StatisticsSummary>(getContext()) {
            @Override
            public void onSuccess(StatisticsSummary data) {
                // A null body leaves the existing rows in place, but the notification below still
                // runs.
                if (data != null && container != null) {
                    container.removeAllViews();
                    addPeriod(R.string.kt_period_today, data.getTodayStatistics());
                    addPeriod(R.string.kt_period_yesterday, data.getYesterdayStatistics());
                    addPeriod(R.string.kt_period_this_month, data.getCurrentMonthStatistics());
                    addPeriod(R.string.kt_period_last_month, data.getLastMonthStatistics());
                }
                // Called on success and also in onError, so a listener waiting for code 9 hears
                // back either way.
                notifyLoaded();
            }

            @Override
            public void onError(ApiResponse<StatisticsSummary> response) {
                notifyLoaded();
            }
        });
    }

    private void notifyLoaded() {
        if (getArguments() != null && getArguments().getBoolean("notify")) {
            EventDispatcher.getInstance().post(new CodeResult(9));
        }
    }

    private void addPeriod(int title, OrderStats stats) {
        // Inflated against container only for layout params; addView attaches the row afterwards.
        View row = LayoutInflater.from(getContext()).inflate(R.layout.kt_item_profit_period, container, false);
        ((TextView) row.findViewById(R.id.tv_title)).setText(title);
        ((TextView) row.findViewById(R.id.tv_order_num)).setText(getString(R.string.kt_order_num, stats == null ? 0 : stats.getOrderNum()));
        ((TextView) row.findViewById(R.id.tv_money)).setText(PriceUtils.formatPrice(getContext(), stats == null ? 0 : stats.getPromotionAmount(), 0));
        container.addView(row);
    }
}
