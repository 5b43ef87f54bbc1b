/*
 * Robolectric test that goes from the home menu entry 京拼热卖 into KTTJPActivity, then through the
 * rebate SDK's search, rebate and wallet screens. The next helper waits until an activity start is
 * recorded on the application, takes that intent, checks its target class and builds that
 * activity. Each step therefore builds the screen that the previous click started. The user is
 * registered but signed out first, so the first tap on search leads to LoginActivity.
 */
package com.telnezo.mall.activity;

import static com.telnezo.mall.activity.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shop.kt.KtTestSupport;
import com.shop.kt.ui.rebate.RebateActivity;
import com.shop.kt.ui.search.SearchActivity;
import com.shop.kt.ui.wallet.WalletActivity;
import com.telnezo.mall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import app.api.MallApi;
import app.util.PreferenceHelper;
import server.Api;

/** The rebate page from the home menu: the rebate SDK's pages ask the app to sign in and then open for its user. */
@RunWith(RobolectricTestRunner.class)
public class KTTJPActivityTest {

    /** The screen the app or the SDK started last. */
    private static <T extends Activity> T next(Class<T> type) {
        // peek leaves the intent queued, so waiting does not use it up; the get on the next line
        // removes it, and the following next call needs a new start.
        KtTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Returns an empty string while the view is absent, so waitFor conditions can poll before
        // the screen has built it.
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void aUserWhoSignsInWhenAskedFindsRebatesAndOpensMyRebateAndTheWallet() throws Exception {
        // The stored token is removed so that the app starts signed out, which the login step
        // below needs.
        PreferenceHelper.remove("user_token");
        KtTestSupport.start();
        String phone = newPhone();
        Api.ok(c -> MallApi.register(phone, "小明", "pw", c));
        ActivityController<? extends Activity> main = MallMainActivityTest.launch();
        MallMainActivityTest.waitForText(main.get(), "京拼热卖");
        ArrayList<View> found = new ArrayList<>();
        main.get().findViewById(R.id.home_recycleView).findViewsWithText(found, "京拼热卖", View.FIND_VIEWS_WITH_TEXT);
        View menu = found.get(0);
        // Walks up from the matched text to the first ancestor that has a click listener, because
        // the text view itself is not the one that opens the page.
        while (!menu.hasOnClickListeners()) {
            menu = (View) menu.getParent();
        }
        menu.performClick();
        KTTJPActivity page = next(KTTJPActivity.class);

        // Nobody is signed in: 搜索 opens the app's login; once signed in, 搜索 opens the search.
        page.findViewById(R.id.searchBtn).performClick();
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.loginAccount, phone);
        type(login, R.id.pwd_edit, "pw");
        login.findViewById(R.id.confirm_button).performClick();
        settle();
        // A successful login finishes LoginActivity, returning to the same KTTJPActivity, whose
        // search button now opens the SDK's search.
        assertTrue(login.isFinishing());
        page.findViewById(R.id.searchBtn).performClick();
        SearchActivity search = next(SearchActivity.class);
        // The test waits for resultsView before typing, so the query goes to a ready search
        // screen.
        KtTestSupport.waitFor(() -> search.resultsView != null);
        type(search, com.shop.kt.R.id.et_name, "保温杯");
        search.findViewById(com.shop.kt.R.id.tv_search).performClick();
        KtTestSupport.waitFor(() -> "家用保温杯".equals(text(search, com.shop.kt.R.id.tv_title)));
        View goods = ((RecyclerView) search.findViewById(com.shop.kt.R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView;
        // The first result row must show the estimated earning 预估收益8.50 in tv_charge.
        assertEquals("预估收益8.50", ((TextView) goods.findViewById(com.shop.kt.R.id.tv_charge)).getText().toString());

        // layout_rebate gets its click listener only after sign-in, so the click waits for it.
        KtTestSupport.waitFor(() -> page.findViewById(com.shop.kt.R.id.layout_rebate).hasOnClickListeners());
        page.findViewById(com.shop.kt.R.id.layout_rebate).performClick();
        RebateActivity rebate = next(RebateActivity.class);
        KtTestSupport.waitFor(() -> "¥12.34".equals(text(rebate, com.shop.kt.R.id.tv_total_income)));
        rebate.walletItem.performClick();
        WalletActivity wallet = next(WalletActivity.class);
        KtTestSupport.waitFor(() -> "12.34元".equals(text(wallet, com.shop.kt.R.id.tv_balance)));
        // The home screen is closed so that later tests' events do not reach it.
        MallMainActivityTest.close(main);
    }
}
