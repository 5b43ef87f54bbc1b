package com.telnezo.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rentavan.IntegralTestSupport;
import com.rentavan.exchange.activity.ExchangeMainActivity;
import com.telnezo.common.CommonAppContext;
import com.telnezo.common.MainThread;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.HomeAdapter;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.dialog.HomeDialog;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.api.MallApi;
import server.Api;
import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class MallMainActivityTest {

    /** The launcher screen, started from the intent the launcher sends, against the backend stand-in. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        TestBackend.url();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Closes a screen at a test's end, so the events of later tests don't reach it. */
    public static void close(ActivityController<? extends Activity> screen) {
        screen.pause().stop().destroy();
    }

    /** The texts shown on the screen (views that are laid out and visible). */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Lays the screen out at the display's size, as a device would before drawing it. */
    public static View layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        return root;
    }

    /** Runs the screen until it shows the text (5 s at most) and returns the texts it shows. */
    public static List<String> waitForText(Activity activity, String text) throws InterruptedException {
        MainThread.runUntil(() -> shownTexts(layOut(activity)).contains(text));
        return shownTexts(layOut(activity));
    }

    @Test
    public void startsOnTheHomeTabWithTheBackendsBannersAndGoods() throws Exception {
        ActivityController<? extends Activity> screen = launch();
        Activity activity = screen.get();
        // The home tab first shows the list kept from an earlier start (it may lack entries), then the server's.
        waitForText(activity, "任务中心");
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(R.id.action_home, ((BottomNavigationView) activity.findViewById(R.id.bnv_menu)).getSelectedItemId());
        RecyclerView home = activity.findViewById(R.id.home_recycleView);
        assertEquals(2, ((com.youth.banner.Banner) home.findViewById(R.id.banner)).getAdapter().getRealCount());
        // The goods lie below the menus.
        home.scrollToPosition(home.getAdapter().getItemCount() - 1);
        List<String> texts = waitForText(activity, "爆款坚果礼盒");
        assertTrue(texts.toString(), texts.contains("￥89.00"));
        // The home tab shows the server's pop-up pictures over the page.
        MainThread.runUntil(() -> ShadowDialog.getLatestDialog() instanceof HomeDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof HomeDialog && ShadowDialog.getLatestDialog().isShowing());
        close(screen);
    }

    /** Taps the picture a banner shows, once the banner has laid it out (a turn may be under way). */
    private static void tapShownPicture(Activity activity, Banner banner) throws InterruptedException {
        RecyclerView pictures = (RecyclerView) banner.getViewPager2().getChildAt(0);
        for (long end = System.currentTimeMillis() + 15000; layOut(activity) != null && System.currentTimeMillis() < end
                && pictures.findViewHolderForAdapterPosition(banner.getCurrentItem()) == null; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        pictures.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
    }

    @Test
    public void theHomePicturesOpenTheGoodsTheSignInAndTheHotList() throws Exception {
        ActivityController<? extends Activity> screen = launch();
        Activity activity = screen.get();
        waitForText(activity, "任务中心");
        RecyclerView home = activity.findViewById(R.id.home_recycleView);
        tapShownPicture(activity, home.findViewById(R.id.banner));
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("101", goods.getStringExtra("goodsid"));
        // The second picture, shown a few seconds later, opens its goods too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Thread.sleep(500);
        tapShownPicture(activity, home.findViewById(R.id.banner));
        assertEquals("104", shadowOf(activity).getNextStartedActivity().getStringExtra("goodsid"));

        // Further down, the left pictures of the jin gang area: the sign-in, then the new goods.
        HomeAdapter sections = (HomeAdapter) home.getAdapter();
        int[] area = {-1};
        MainThread.runUntil(() -> {
            for (int i = 0; i < sections.getItemCount(); i++) {
                area[0] = sections.getItemViewType(i) == sections.HOME_JIN_GANG_AREA_LAYOUT ? i : area[0];
            }
            return area[0] >= 0;
        });
        MainThread.runUntil(() -> {
            home.scrollBy(0, 40);
            layOut(activity);
            return home.findViewHolderForAdapterPosition(area[0]) != null;
        });
        Banner left = home.findViewHolderForAdapterPosition(area[0]).itemView.findViewById(R.id.left_banner);
        Thread.sleep(500); // the screen takes one animated start each half second
        tapShownPicture(activity, left);
        assertEquals(SignActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The pictures turn by themselves; the next one shows after a few seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Thread.sleep(500);
        tapShownPicture(activity, left);
        assertEquals(HotListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        close(screen);
    }

    @Test
    public void eachHomeMenuOpensItsScreen() throws Exception {
        Api.signUp("13900000015");
        String token = CommonAppContext.sInstance.getUserToken();
        // The app starts again (a new process, the same preferences): the user is still signed in.
        CommonAppContext restarted = new CommonAppContext();
        ReflectionHelpers.callInstanceMethod(Application.class, restarted, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        restarted.onCreate();
        ActivityController<? extends Activity> screen = launch();
        Activity activity = screen.get();
        waitForText(activity, "话费充值");
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("贡献值", GongXianZhiGoodsListActivity.class);
        screens.put("推广值", TuiGuangZhiGoodsListActivity.class);
        screens.put("任务中心", TaskMainCenterActivity.class);
        screens.put("京拼热卖", KTTJPActivity.class);
        screens.put("全部分类", CateTabActivity.class);
        screens.put("兑换中心", ExchangeMainActivity.class);
        screens.put("聚合直充", SingleShowCateActivity.class);
        screens.put("话费充值", HuafeiChongzhiActivity.class);
        RecyclerView menus = activity.findViewById(R.id.top_recycleview);
        Intent direct = null;
        for (Map.Entry<String, Class<?>> entry : screens.entrySet()) {
            for (int i = 0; i < menus.getChildCount(); i++) {
                if (entry.getKey().equals(((TextView) menus.getChildAt(i).findViewById(R.id.name)).getText().toString())) {
                    // The app takes one tap each half second.
                    Thread.sleep(510);
                    menus.getChildAt(i).performClick();
                }
            }
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(entry.getKey(), entry.getValue().getName(), started == null ? null : started.getComponent().getClassName());
            direct = entry.getKey().equals("聚合直充") ? started : direct;
        }
        assertEquals(token, CommonAppContext.sInstance.getUserToken());
        // 聚合直充 lists its goods, and a goods page there shows the area.
        SingleShowCateActivity list = IntegralTestSupport.start(SingleShowCateActivity.class, direct);
        list.onAnitionEnd();
        IntegralTestSupport.settle();
        List<BaseBean> rows = ((BaseRecycleAdapter<?>) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter()).getBaseList();
        assertEquals("视频会员月卡 游戏点卡 50元", ((Goods) rows.get(0)).getStore_name() + " " + ((Goods) rows.get(1)).getStore_name());
        GoodsDetailActivity page = IntegralTestSupport.start(GoodsDetailActivity.class, new Intent(list, GoodsDetailActivity.class)
                .putExtra("contentViewType", "nm").putExtra("goods", (Goods) rows.get(0)));
        assertTrue(waitForText(page, "聚合直充区").contains("聚合直充区"));
        close(screen);
    }

    @Test
    public void eachTabOpensItsPage() throws Exception {
        Api.signUp("13900000013");
        Api.ok(c -> MallApi.addToCart("101", "1", "101_1", 562, 0, 0, c));
        // The app keeps only the session; the "me" page fetches the user itself.
        CommonAppContext.sInstance.setUser(null);
        ActivityController<? extends Activity> screen = launch();
        Activity activity = screen.get();
        BottomNavigationView tabs = activity.findViewById(R.id.bnv_menu);
        ViewPager pages = activity.findViewById(R.id.viewPager);

        tabs.setSelectedItemId(R.id.action_kinds);
        assertEquals(1, pages.getCurrentItem());
        assertTrue(waitForText(activity, "生活超市").contains("餐饮美食"));

        tabs.setSelectedItemId(R.id.action_cart);
        assertEquals(2, pages.getCurrentItem());
        // The goods' shop and colour show only in the cart.
        assertTrue(waitForText(activity, "已选择：白色").contains("星河数码旗舰店"));
        // The cart opens to check out; managing it puts the delete button in the checkout's place.
        View cart = (View) activity.findViewById(R.id.cart_recycleView).getParent();
        TextView manager = cart.findViewById(R.id.manager);
        assertEquals("管理 结算", manager.getText() + " " + ((TextView) cart.findViewById(R.id.submit)).getText());
        assertFalse(cart.findViewById(R.id.delete).isShown());
        manager.performClick();
        assertTrue(cart.findViewById(R.id.delete).isShown());
        assertFalse(cart.findViewById(R.id.submit).isShown());

        tabs.setSelectedItemId(R.id.action_me);
        assertEquals(3, pages.getCurrentItem());
        List<String> texts = waitForText(activity, "u13900000013");
        assertTrue(texts.toString(), texts.contains("u13900000013"));
        close(screen);
    }
}
