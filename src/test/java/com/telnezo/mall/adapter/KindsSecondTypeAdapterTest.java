/*
 * Binds one category holding two goods to KindsSecondTypeAdapter and checks that its row holds an
 * inner list with one cell per goods, each cell showing the goods name and handing the picture to
 * the image loader.
 */
package com.telnezo.mall.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.beans.GoodsSecondType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.JsonUtils;

@RunWith(RobolectricTestRunner.class)
public class KindsSecondTypeAdapterTest {

    @Test
    public void aCategoryRowShowsTheNameAndPictureOfEachOfItsGoods() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        list.setLayoutManager(layoutManager);
        KindsSecondTypeAdapter adapter = new KindsSecondTypeAdapter(activity, layoutManager);
        GoodsSecondType category = new GoodsSecondType();
        // Two goods with names and pictures; the second, 陶瓷茶杯, is the one checked below.
        category.setGoodsList(JsonUtils.parseList("[{\"store_name\":\"家用保温杯\",\"image\":\"/uploads/cup.png\"},"
                + "{\"store_name\":\"陶瓷茶杯\",\"image\":\"/uploads/tea.png\"}]", Goods.class));
        // The category is added straight into mList before the adapter is attached to the list.
        adapter.mList.add(category);
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        // Each category row holds its own inner list of goods, laid out along with the outer row.
        RecyclerView goods = list.getChildAt(0).findViewById(R.id.goods_recyleView);
        // One cell per goods in the category, here two.
        assertEquals(2, goods.getChildCount());
        View cell = goods.getChildAt(1);
        assertEquals("陶瓷茶杯", ((TextView) cell.findViewById(R.id.name)).getText().toString());
        // The picture is handed to the image loader, which keeps its request on the view.
        assertNotNull(cell.findViewById(R.id.photo).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }
}
