/*
 * Checks that each special-area goods list and the contribution bill show the rows the backend
 * gives them. The rows helper signs in, starts the screen with the given intent, triggers its
 * enter-animation callback, settles, and returns the adapter's backing list. firstGoods reads the
 * store name of row 0 from that list. The bill test instead opens its screen after a paid order
 * and searches the whole list for the earning row.
 */
package com.telnezo.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.rentavan.IntegralTestSupport;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.mall.R;
import com.telnezo.mall.ShopTestSupport;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.beans.QuanzhiBean;

import event.EventBusHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The goods lists of the special areas, each asked of the server with its own category or flag. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListsTest {

    /** Opens the list as the app does (its data comes once the enter animation ends) and returns its rows. */
    private static List<BaseBean> rows(Class<? extends AbsActivity> screen, Intent intent) throws Exception {
        IntegralTestSupport.signIn();
        // setClass changes the intent passed in, so a caller's extras stay on it while the target
        // becomes the screen class.
        AbsActivity page = IntegralTestSupport.start(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen));
        page.onAnitionEnd();
        IntegralTestSupport.settle();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The adapter's backing list is read directly, so rows count even if they are never laid
        // out on screen.
        return ((BaseRecycleAdapter<?>) list.getAdapter()).getBaseList();
    }

    private static String firstGoods(Class<? extends AbsActivity> screen, Intent intent) throws Exception {
        // Row 0 is cast to Goods, which holds only while the list's first row is a goods row.
        return ((Goods) rows(screen, intent).get(0)).getStore_name();
    }

    @Test
    public void aCategoryShowsItsGoodsWithTheirCommentCounts() throws Exception {
        Goods first = (Goods) rows(SingleShowCateActivity.class, new Intent().putExtra("cateId", "562")).get(0);
        assertEquals("星河无线耳机", first.getStore_name());
        // The card reads "N条评论", also before the goods is first commented.
        assertTrue(first.getReply_count().matches("\\d+"));
    }

    @Test
    public void theBestSellersListShowsTheBestSellersArea() throws Exception {
        assertEquals("爆款坚果礼盒", firstGoods(BaoKuanListActivity.class, new Intent()));
    }

    @Test
    public void theHotListShowsTheHotGoods() throws Exception {
        assertEquals("星河无线耳机", firstGoods(HotListActivity.class, new Intent()));
    }

    @Test
    public void theContributionListShowsTheContributionArea() throws Exception {
        assertEquals("贡献值兑换保温杯", firstGoods(GongXianZhiGoodsListActivity.class, new Intent()));
    }

    @Test
    public void thePromotionListShowsThePromotionArea() throws Exception {
        assertEquals("推广值兑换纸巾", firstGoods(TuiGuangZhiGoodsListActivity.class, new Intent()));
    }

    @Test
    public void theContributionBillShowsWhatABuyEarned() throws Exception {
        IntegralTestSupport.signIn();
        // A paid order for goods "101" gives the signed-in user a contribution entry before the
        // bill opens.
        ShopTestSupport.paidOrder("101");
        SIngleQuanzhiListActivity page = IntegralTestSupport.start(SIngleQuanzhiListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SIngleQuanzhiListActivity.class).putExtra("datatype", 0));
        // Accept figures loaded for another screen leave this bill as it is.
        EventBusHelper.getDefault().post("updateMainAcceptViewData");
        IntegralTestSupport.settle();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        boolean earned = false;
        for (BaseBean row : ((BaseRecycleAdapter<?>) list.getAdapter()).getBaseList()) {
            // The flag becomes true if any row is a QuanzhiBean with the earning title, and rows
            // of other types are skipped.
            earned |= row instanceof QuanzhiBean && "购物获得贡献值".equals(((QuanzhiBean) row).getTitle());
        }
        assertTrue(earned);
    }
}
