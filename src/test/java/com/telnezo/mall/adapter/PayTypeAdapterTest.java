/*
 * Binds three pay channels parsed from JSON into a RecyclerView under a real activity, then taps
 * the views the adapter inflates. Both the row tap and the bank-line tap move the selection held
 * on the beans, but only the row tap changes the adapter's checked value. The listener records
 * which callback each tap reached, and in what order. After each tap the main looper is drained,
 * so any layout or rebinding the tap queued has run before the views are read.
 */
package com.telnezo.mall.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.PayTypeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.JsonUtils;

@RunWith(RobolectricTestRunner.class)
public class PayTypeAdapterTest {

    @Test
    public void theTappedPayTypeIsTheOnlySelectedOneAndOnlyARowTapSetsTheValue() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // The pay sheet binds the channels as the pay-channel request answers them.
        List<PayTypeBean> channels = JsonUtils.parseList("["
                + "{\"name\":\"余额支付\",\"value\":\"yue\",\"icon\":\"icon-icon-test\",\"number\":\"88.00\"},"
                + "{\"name\":\"微信支付\",\"value\":\"weixin\",\"icon\":\"icon-weixin2\"},"
                + "{\"name\":\"银行卡\",\"value\":\"bank\",\"icon\":\"icon-yinhangqia\",\"bankName\":\"招商银行\",\"bankNum\":\"6225880012345678\"}]",
                PayTypeBean.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        PayTypeAdapter adapter = new PayTypeAdapter(activity, channels);
        // Holds one entry per callback, prefixed by the callback's kind, so the last assert checks
        // both kind and order.
        List<String> clicks = new ArrayList<>();
        adapter.setOnChildViewClickListener(new PayTypeAdapter.OnChildViewClickListener() {
            @Override
            public void payTypeViewClick(View view, int position, PayTypeBean payTypeBean) {
                clicks.add("pay " + payTypeBean.getValue());
            }

            @Override
            public void bankViewClick(View view, int position, PayTypeBean payTypeBean) {
                clicks.add("bank " + payTypeBean.getValue());
            }
        });
        list.setAdapter(adapter);
        activity.setContentView(list);
        // With Robolectric's paused main looper the first layout is only queued. Idling runs it,
        // so the three rows exist as children 0 to 2.
        shadowOf(Looper.getMainLooper()).idle();
        // The balance row joins its name and its number in the form "(¥88.00)".
        assertEquals("余额支付(¥88.00)", text(list, 0, R.id.payTypeNameView));
        // The bank row shows the bank name from the JSON in a view of its own.
        assertEquals("招商银行", text(list, 2, R.id.bankNameView));

        list.getChildAt(1).findViewById(R.id.itemRootLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("weixin", adapter.getCheckValue());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.selectTagView).getVisibility());
        // The unselected row's tag is INVISIBLE rather than GONE, so it keeps its space.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.selectTagView).getVisibility());

        // The bank line selects its row too, but the chosen value stays the last row tap's.
        list.getChildAt(2).findViewById(R.id.bankInfoLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(channels.get(2).isSelected());
        assertFalse(channels.get(1).isSelected());
        assertEquals("weixin", adapter.getCheckValue());
        // There are exactly two callbacks, one per tap: the row tap reached payTypeViewClick and
        // the bank-line tap reached bankViewClick.
        assertEquals(Arrays.asList("pay weixin", "bank bank"), clicks);
    }

    /**
     * Reads text by child index, which matches the adapter position only while every row is laid
     * out and nothing is scrolled.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
