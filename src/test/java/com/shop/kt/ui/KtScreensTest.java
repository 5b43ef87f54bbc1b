/*
 * Opens each SDK screen the way the SDK does, by calling its open method and building the activity
 * from the intent it started, then waits on the main looper for the backend's answers. The tests
 * cover the profit and rebate pages with the help web page, a search that leads to the goods
 * detail with its poster share and picture preview, and the order list for a user without a team.
 * Web pages are checked by fetching their URL straight from the backend.
 */
package com.shop.kt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shop.kt.KTSDK;
import com.shop.kt.KtTestSupport;
import com.shop.kt.R;
import com.shop.kt.ui.detail.GoodsDetailActivity;
import com.shop.kt.ui.order.OrderActivity;
import com.shop.kt.ui.preview.PicturePreviewActivity;
import com.shop.kt.ui.profit.ProfitActivity;
import com.shop.kt.ui.rebate.RebateActivity;
import com.shop.kt.ui.search.SearchActivity;
import com.shop.kt.ui.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import api.WebUrls;

import kt.goodsdetail.GoodsDetailFragment;
import kt.goodsdetail.GoodsShareFragment;

/**
 * The SDK's screens against the backend stand-in, each opened as the SDK opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class KtScreensTest {

    /**
     * Runs the SDK call, takes the intent it started on the application, checks it targets the
     * expected class, and builds the activity from that very intent, so extras the SDK adds reach
     * the screen.
     */
    private static <T extends Activity> T open(Class<T> type, Runnable sdkCall) {
        sdkCall.run();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns -1 when the list or its adapter is not there yet, so waits can tell not loaded from
     * loaded but empty.
     */
    private static int items(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The page a web view opens at the url, as the backend answers it. */
    private static String page(String url) throws Exception {
        // Reads the whole answer as UTF-8 text and closes the stream afterwards.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void profitAndRebateShowTheAccountAndTheProfitTipOpensTheHelpPage() throws Exception {
        KTSDK sdk = KtTestSupport.start();
        // Gives the SDK a user and a scale of 1, so the account pages can load.
        sdk.updateUserInfo("user-1", 1f);
        Application app = RuntimeEnvironment.getApplication();
        ProfitActivity profit = open(ProfitActivity.class, () -> sdk.openProfit(app));
        // Waits both for the profit figure and for the refresh to stop, so the figure checked is
        // the final one.
        KtTestSupport.waitFor(() -> !text(profit, R.id.tv_profit).isEmpty() && !profit.refreshLayout.isRefreshing());
        // The account has no profit.
        assertEquals("¥0.00", text(profit, R.id.tv_profit));
        profit.tipLayout.performClick();
        // The help page is built from the intent that tapping the tip started.
        WebActivity help = Robolectric.buildActivity(WebActivity.class, shadowOf(profit).getNextStartedActivity()).setup().get();
        // The web view loads the help URL itself.
        assertEquals(WebUrls.helpUrl, shadowOf(help.webFragment.webView).getLastLoadedUrl());
        // The backend serves the help page with the 收益说明 text.
        assertTrue(page(WebUrls.helpUrl).contains("收益说明"));
        // A web activity built with no intent finishes straight away.
        assertTrue(Robolectric.buildActivity(WebActivity.class).setup().get().isFinishing());

        RebateActivity rebate = open(RebateActivity.class, () -> sdk.openRebate(app));
        KtTestSupport.waitFor(() -> !text(rebate, R.id.tv_total_income).isEmpty());
        // The rebate page shows a total income of 12.34.
        assertEquals("¥12.34", text(rebate, R.id.tv_total_income));
    }

    @Test
    public void aWordFindsItsGoodsWhichSharesAPosterAndPreviewsItsGallery() throws Exception {
        KTSDK sdk = KtTestSupport.start();
        sdk.updateUserInfo("user-1", 1f);
        Application app = RuntimeEnvironment.getApplication();
        SearchActivity search = open(SearchActivity.class, () -> sdk.openSearch(app));
        // Waits for the results list to exist, whether or not it has items, before searching.
        KtTestSupport.waitFor(() -> search.resultsView != null && items(search) >= 0);
        ((EditText) search.findViewById(R.id.et_name)).setText("保温杯");
        search.findViewById(R.id.tv_search).performClick();
        // The search for 保温杯 gives one result, titled 家用保温杯.
        KtTestSupport.waitFor(() -> items(search) == 1 && "家用保温杯".equals(text(search, R.id.tv_title)));

        RecyclerView list = search.findViewById(R.id.recycler_view);
        // Advances the looper clock by a second, so anything posted with a delay up to that has
        // run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        // Adds tabId sale to the intent the tap started.
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent.putExtra("tabId", "sale")).setup().get();
        // The price arrives asynchronously, so this waits for it to read ¥34.00.
        KtTestSupport.waitFor(() -> detail.findViewById(R.id.tv_money) != null && "¥34.00".equals(text(detail, R.id.tv_money)));
        // The commission ratio is shown with two decimals.
        assertEquals("25.00%", text(detail, R.id.tv_charge_ratio));

        detail.findViewById(R.id.btn_share_to_wx).performClick();
        // Sharing makes the poster first, so this waits until a chooser intent has been started.
        KtTestSupport.waitFor(() -> {
            Intent next = shadowOf(detail).peekNextStartedActivity();
            return next != null && Intent.ACTION_CHOOSER.equals(next.getAction());
        });
        // Takes the chooser off the queue, so the preview opened later is the next started
        // activity.
        shadowOf(detail).getNextStartedActivity();
        // The shared file holds the PNG that its name and type say.
        File shared = new File(detail.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "kt_share.png");
        try (DataInputStream in = new DataInputStream(new FileInputStream(shared))) {
            // The first four bytes, read big-endian, match the start of the PNG file signature.
            assertEquals(0x89504e47, in.readInt());
        }
        // The text copied beside the shared picture ends with the goods' order link.
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text ends with the goods' order link, product URL plus kt3?type=1.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith(WebUrls.productUrl + "kt3?type=1"));

        // The gallery's second picture opens the preview, the shared poster first.
        GoodsShareFragment gallery = ((GoodsDetailFragment) detail.tabController.tabs.get(0).getFragment()).galleryFragment;
        // The shared link is the goods page, the one the 购买 tab shows.
        assertEquals(WebUrls.productUrl + "kt3?type=1", gallery.getShareUrl(gallery.goodsDetail));
        // The backend's page at that link is this goods' page.
        assertTrue(page(WebUrls.productUrl + "kt3?type=1").contains("家用保温杯"));
        // The gallery holds 2 pictures.
        assertEquals(2, gallery.imageAdapter.getItemCount());
        // Tapping position 1 opens the preview at that picture.
        gallery.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The index is shown 1-based, so position 1 of 2 reads 2/2.
        assertEquals("2/2", text(preview, R.id.tv_index));
        preview.viewPager.setCurrentItem(0);
        // Paging to item 0 updates the index to 1/2.
        assertEquals("1/2", text(preview, R.id.tv_index));
        // Saving writes the shown picture into the public pictures directory.
        preview.findViewById(R.id.tv_save_pic).performClick();
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one file was saved there, named with the kt_ prefix.
        assertTrue(saved != null && saved.length == 1 && saved[0].getName().startsWith("kt_"));
    }

    @Test
    public void ordersWithoutATeamListTheUsersOwnOrders() {
        KTSDK sdk = KtTestSupport.start();
        sdk.updateUserInfo("user-1", 1f);
        OrderActivity order = open(OrderActivity.class, () -> sdk.openOrder(RuntimeEnvironment.getApplication()));
        // Waits for a single item, which the next checks show is the empty-list row.
        KtTestSupport.waitFor(() -> items(order) == 1);
        // The title bar shows the plain order title, not a team one.
        assertEquals(order.getString(R.string.kt_title_order), text(order, R.id.kt_tv_title));
        // The single row is the 暂无内容 placeholder, as this user has no orders.
        assertEquals("暂无内容", text(order, R.id.tv_title));
    }
}
