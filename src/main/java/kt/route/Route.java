/*
 * Maps each in-app route path to the Activity it opens and to whether that route needs a login
 * check. Besides the entries, the enum holds two URL scheme prefixes and a checkLogin key string.
 */
package kt.route;

import android.app.Activity;

import com.shop.kt.ui.detail.GoodsDetailActivity;
import com.shop.kt.ui.order.OrderActivity;
import com.shop.kt.ui.profit.ProfitActivity;
import com.shop.kt.ui.rebate.RebateActivity;
import com.shop.kt.ui.search.SearchActivity;
import com.shop.kt.ui.wallet.WalletActivity;
import com.shop.kt.ui.web.WebActivity;
import com.shop.kt.ui.withdraw.WithdrawActivity;

public enum Route {

    /**
     * Paths omit the scheme and each starts with /kt/.
     */
    WEB("/kt/web", WebActivity.class),
    ORDER("/kt/order", OrderActivity.class, true),
    REBATE("/kt/rebate", RebateActivity.class, true),
    WALLET("/kt/wallet", WalletActivity.class, true),
    PROFIT("/kt/profit", ProfitActivity.class, true),
    WITHDRAW("/kt/withdraw", WithdrawActivity.class, true),
    SEARCH("/kt/searchGoods",SearchActivity.class),
    GOODS_DETAIL("/kt/goodsDetail",GoodsDetailActivity.class),
    ;

    public static final String PREFIX = "ketui://";
    public static final String PREFIX_SDK = "ketuisdk://";
    public static final String ROUTE_CHECK_LOGIN = "checkLogin";

    /**
     * Target Activity class for the route, fixed at declaration.
     */
    private final Class<? extends Activity> clazz;
    private final String path;
    /**
     * True only for the order, rebate, wallet, profit and withdraw entries.
     */
    private final boolean checkLogin;

    /**
     * The two-argument form leaves checkLogin false.
     */
    Route(String path, Class<? extends Activity> clazz) {
        this.path = path;
        this.clazz = clazz;
        this.checkLogin = false;
    }

    Route(String path, Class<? extends Activity> clazz,boolean checkLogin) {
        this.path = path;
        this.clazz = clazz;
        this.checkLogin = checkLogin;
    }

    public Class<? extends Activity> getClazz() {
        return clazz;
    }

    public String getPath() {
        return path;
    }

    public boolean isCheckLogin() {
        return checkLogin;
    }
}
