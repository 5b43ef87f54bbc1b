/*
 * Opens the help page at WebUrls.helpUrl through GoodsNavigator when the profit page's tip is
 * tapped.
 */
package profit;

import android.view.View;

import com.shop.kt.ui.profit.ProfitActivity;

import api.WebUrls;
import navigation.GoodsNavigator;

/**
 * 收益说明：打开帮助页
 */
public class TipClickAction implements View.OnClickListener {
    public final ProfitActivity activity;

    public TipClickAction(ProfitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GoodsNavigator.open(activity, WebUrls.helpUrl);
    }
}
