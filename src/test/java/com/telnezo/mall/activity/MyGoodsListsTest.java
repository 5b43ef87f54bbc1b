/*
 * Checks that the favourites, follows and viewing-history screens list what the signed-in user did
 * through MallApi beforehand, and that the rows picked in the history's edit mode are the ones
 * removed. Each test signs in, makes its change with IntegralTestSupport.call, then opens the
 * screen. firstRow starts a screen, runs its onAnitionEnd, settles and reads the first item of the
 * adapter.
 */
package com.telnezo.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.rentavan.IntegralTestSupport;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.R;
import com.telnezo.mall.ShopTestSupport;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.beans.GZStoreBean;
import com.telnezo.mall.beans.Shoucangbean;
import com.telnezo.mall.beans.ViewHistoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.MallApi;

/** The user's own lists: favourite goods, followed stores, goods seen. */
@RunWith(RobolectricTestRunner.class)
public class MyGoodsListsTest {

    /**
     * Returns the first bean of the screen's recyclerView adapter, which each caller casts to its
     * screen's bean type. settle runs after onAnitionEnd so that the work it sets going finishes
     * before the adapter is read. get(0) throws on an empty list, so every caller first creates
     * the row it expects.
     */
    private static Object firstRow(Class<? extends AbsActivity> screen) throws Exception {
        AbsActivity page = IntegralTestSupport.start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
        page.onAnitionEnd();
        IntegralTestSupport.settle();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        return ((BaseRecycleAdapter<?>) list.getAdapter()).getBaseList().get(0);
    }

    @Test
    public void theFavouritesListTheGoodsFavoured() throws Exception {
        IntegralTestSupport.signIn();
        // Relation 1 with product "102" is the call this test relies on to put a product on the
        // favourites list.
        IntegralTestSupport.call(c -> MallApi.createRelation(1, "102", c));
        assertEquals("星河智能手表", ((Shoucangbean) firstRow(ShoucangActivity.class)).getProduct().getStore_name());
    }

    @Test
    public void theFollowsListTheStoresFollowed() throws Exception {
        IntegralTestSupport.signIn();
        // Relation 10 with "1" is the call this test relies on to put a store on the follows list.
        IntegralTestSupport.call(c -> MallApi.createRelation(10, "1", c));
        assertEquals("星河数码旗舰店", ((GZStoreBean) firstRow(FollowActivity.class)).getMerchant().getMer_name());
    }

    @Test
    public void theHistoryListsTheGoodsLastSeen() throws Exception {
        IntegralTestSupport.signIn();
        // Opening product 103's detail is what puts it in the viewing history that is checked
        // next.
        IntegralTestSupport.call(c -> MallApi.getStoreProductDetail("103", c));
        assertEquals("田园有机大米 5kg", ((ViewHistoryBean) firstRow(HistoryActivity.class)).getProduct().getStore_name());
    }

    @Test
    public void theRowsTappedInEditModeAreTheOnesDeleted() throws Exception {
        IntegralTestSupport.signIn();
        IntegralTestSupport.call(c -> MallApi.getStoreProductDetail("101", c));
        IntegralTestSupport.call(c -> MallApi.getStoreProductDetail("103", c));
        HistoryActivity page = IntegralTestSupport.start(HistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class));
        page.onAnitionEnd();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The test waits until both viewed products are rows, since edit mode and the tap below
        // need a row at position 0.
        Merchant.until(() -> list.getAdapter().getItemCount() >= 2);
        ((Toolbar) page.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.history_edit, 0);
        // Lays the list out so that a view holder exists at position 0; without it
        // findViewHolderForAdapterPosition could return null.
        ShopTestSupport.laidOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // In edit mode a tap selects the row instead of opening the product, so no activity is
        // started.
        assertNull(shadowOf(page).getNextStartedActivity());
        page.findViewById(R.id.delete).performClick();
        IntegralTestSupport.settle();
        // The history is fetched again from the server: product 103, seen last and so in row 0, is
        // gone, while 101 remains.
        String left = IntegralTestSupport.call(c -> MallApi.getHistoryList(1, 20, c));
        assertFalse(left, left.contains("田园有机大米"));
        assertTrue(left, left.contains("\"product_id\":101"));
    }
}
