/*
 * Binds one goods to GoodsHonrAdapter in a horizontal list and checks that its row shows the name,
 * the old price as ¥ plus ot_price, the sales as a count followed by 人付款, and hands its picture to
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.JsonUtils;

@RunWith(RobolectricTestRunner.class)
public class GoodsHonrAdapterTest {

    @Test
    public void aGoodsRowShowsItsNamePictureOldPriceAndSales() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        list.setLayoutManager(layoutManager);
        GoodsHonrAdapter adapter = new GoodsHonrAdapter(activity, layoutManager);
        // Goods are added straight into the adapter's mList before it is attached, so no change
        // notification is needed.
        adapter.mList.addAll(JsonUtils.parseList("[{\"store_name\":\"家用保温杯\",\"image\":\"/uploads/cup.png\","
                + "\"price\":\"34.00\",\"ot_price\":\"59.00\",\"sales\":\"12\"}]", Goods.class));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idles the main looper so the list lays out its row before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        View row = list.getChildAt(0);
        assertEquals("家用保温杯", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // The old price comes from ot_price, 59.00, with ¥ in front, not from price.
        assertEquals("¥59.00", ((TextView) row.findViewById(R.id.old_price)).getText().toString());
        assertEquals("12人付款", ((TextView) row.findViewById(R.id.num_left)).getText().toString());
        // The picture is handed to the image loader, which keeps its request on the view.
        assertNotNull(row.findViewById(R.id.photo).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }
}
