/*
 * Builds the cart rows the way the cart tab does, in view types 18 (store), 9 (goods), 19 (lapsed
 * header) and 20 (lapsed goods), and binds them to CartAdapter in a two-column grid inside a real
 * activity drawn with native graphics. It then checks the row spacing, the price, sku and count
 * texts, that a lapsed picture is drawn grey, that checking a store checks its goods, and that the
 * plus button reports a new count only while stock allows it.
 */
package com.telnezo.mall.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.MainThread;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.CartStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.TestBackend;
import util.JsonUtils;

@RunWith(RobolectricTestRunner.class)
public class CartAdapterTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStoreCheckChecksItsGoodsAndAGoodsRowShowsItsSkuPriceAndCount() throws Exception {
        // The lapsed goods' picture is loaded from the test backend, so the backend is started
        // before the rows are bound.
        TestBackend.url();
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // Store 小店 holds cart 1 (two of a 12.50 item, stock 5, sku 红色) and cart 2 (one item with
        // an empty price, exchange value 30, stock 1); the fail list holds one lapsed goods.
        CartStore cart = JsonUtils.parseObject("{\"list\":[{\"mer_name\":\"小店\",\"list\":["
                + "{\"cart_id\":1,\"cart_num\":2,\"activeSku\":{\"price\":\"12.50\",\"stock\":5,\"sku\":\"红色\"},\"product\":{\"store_name\":\"杯子\"}},"
                + "{\"cart_id\":2,\"cart_num\":1,\"duihuan\":\"30\",\"activeSku\":{\"price\":\"\",\"stock\":1},\"product\":{\"store_name\":\"碗\"}}]}],"
                + "\"fail\":[{\"cart_id\":9,\"product\":{\"store_name\":\"旧盘子\",\"price\":\"8.00\"}}]}", CartStore.class);
        // The rows as the cart tab lays them out: a store, its goods, then the lapsed goods.
        List<CartStore> rows = new ArrayList<>();
        // The store row is given the same goods list objects as the goods rows, which is why
        // checking the store is later seen on both goods.
        CartStore store = row(18);
        store.setCartStoreBean(cart.getList().get(0));
        store.setGoodsBeanList(cart.getList().get(0).getList());
        rows.add(store);
        for (CartStore.CartStoreBean.CartGoodsBean goods : cart.getList().get(0).getList()) {
            CartStore item = row(9);
            item.setCartGoodsBean(goods);
            rows.add(item);
        }
        CartStore failHeader = row(19);
        failHeader.setFail(cart.getFail());
        rows.add(failHeader);
        CartStore failItem = row(20);
        failItem.setFailBean(cart.getFail().get(0));
        rows.add(failItem);

        RecyclerView list = new RecyclerView(activity);
        // Two spans, so the whole-width rows are told apart from half-width ones by the adapter's
        // spacing.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        list.setLayoutManager(layoutManager);
        CartAdapter adapter = new CartAdapter(activity, layoutManager);
        // A one-element array, so the listener lambda can count the check changes.
        int[] checkChanges = {0};
        List<String> counts = new ArrayList<>();
        adapter.setChilcCheckChangeLisenter(() -> checkChanges[0]++);
        adapter.setCartAdapterLisenter(new CartAdapter.ICartAdapter() {
            @Override public void onTjItemClick(View view, com.telnezo.mall.beans.Goods goods) { }
            @Override public void onCartItemClick(CartStore.CartStoreBean.CartGoodsBean goodsItemBean) { }
            @Override public void onCartItemRemoveClick(int position) { }
            @Override public void onCartNumChange(CartStore cartStore, int num, int position) {
                counts.add(cartStore.getCartGoodsBean().getCart_id() + "x" + num + "@" + position);
            }
            @Override public void onCartExitEditClick() { }
            @Override public void onCartEditGoodsClick() { }
        });
        list.setAdapter(adapter);
        // A 4000 px height lets all five rows be laid out, so findViewHolderForAdapterPosition
        // finds each position.
        activity.setContentView(list, new ViewGroup.LayoutParams(-1, 4000));
        adapter.refreshData(rows, true, false);
        // Runs the posted layout so that the rows exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The cart's spacing sets each whole-width row in by two steps of 5dp, a store row below a gap too.
        assertEquals(10, layoutManager.getLeftDecorationWidth(row(list, 0)));
        // 10 px is 5dp twice at the default density.
        assertEquals(10, layoutManager.getTopDecorationHeight(row(list, 0)));
        assertEquals("¥12.50", text(list, 1, R.id.price));
        assertEquals("已选择：红色", text(list, 1, R.id.chip));
        assertEquals("2", text(list, 1, R.id.tv_num));
        // Without a sku price the row shows the exchange value.
        assertEquals("¥30", text(list, 2, R.id.price));
        assertEquals("失效商品", text(list, 3, R.id.store_name));
        assertEquals("旧盘子", text(list, 4, R.id.name));
        // A lapsed goods' picture (the server's bluish-grey placeholder) is shown grey.
        ImageView lapsed = row(list, 4).findViewById(R.id.photo);
        // Waits until the image loader has set a drawable, then advances the looper 400 ms so that
        // timed work on the image has run before drawing.
        MainThread.runUntil(() -> lapsed.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Bitmap shown = Bitmap.createBitmap(lapsed.getWidth(), lapsed.getHeight(), Bitmap.Config.ARGB_8888);
        lapsed.draw(new Canvas(shown));
        // A grey pixel has equal red and blue, whereas the bluish-grey original has more blue than
        // red.
        int pixel = shown.getPixel(lapsed.getWidth() / 2, lapsed.getHeight() / 2);
        assertEquals(Color.red(pixel), Color.blue(pixel));

        // One tap on the store's box checks both its goods and fires the check-change listener
        // exactly once.
        row(list, 0).findViewById(R.id.checkbox).performClick();
        assertTrue(cart.getList().get(0).getList().get(0).isCheck());
        assertTrue(cart.getList().get(0).getList().get(1).isCheck());
        assertEquals(1, checkChanges[0]);

        // Cart 1 at position 1 goes from 2 to 3, reported as "1x3@1" (cart id, new count,
        // position).
        row(list, 1).findViewById(R.id.btn_add).performClick();
        // The second goods has one left in stock, so its plus does nothing.
        row(list, 2).findViewById(R.id.btn_add).performClick();
        assertEquals(List.of("1x3@1"), counts);
    }

    /**
     * An empty row that carries only its view type; the caller sets the bean the type needs.
     */
    private static CartStore row(int type) {
        CartStore row = new CartStore();
        row.setContentViewType(type);
        return row;
    }

    /**
     * Assumes the position is laid out; otherwise the view holder is null and this throws.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
