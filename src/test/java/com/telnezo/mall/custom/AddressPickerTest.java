/*
 * Feeds a two-province area tree to the address picker and walks it by tapping list rows. It
 * checks that confirming is refused until a district is picked. The one list shows each level in
 * turn, so each tap's position refers to what the list holds after the previous tap. The sure
 * button's callback receives the names and ids of all three levels.
 */
package com.telnezo.mall.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.AdChoiceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import util.JsonUtils;

/** The address picker as the address sheet uses it: the area tree from the server, then taps. */
@RunWith(RobolectricTestRunner.class)
public class AddressPickerTest {

    /**
     * The first province has two cities, with one and two districts; the second province has no
     * children. The row numbers tapped in the test follow this order.
     */
    private static final String AREAS = "[{\"city_id\":44,\"name\":\"广东省\",\"children\":["
            + "{\"city_id\":4401,\"name\":\"广州市\",\"children\":[{\"city_id\":440106,\"name\":\"天河区\"}]},"
            + "{\"city_id\":4403,\"name\":\"深圳市\",\"children\":[{\"city_id\":440305,\"name\":\"南山区\"},"
            + "{\"city_id\":440306,\"name\":\"宝安区\"}]}]},"
            + "{\"city_id\":11,\"name\":\"北京市\",\"children\":[]}]";

    private AddressPickerView picker;

    /**
     * Measures and lays out the list by hand at 720×1000 before each lookup.
     * findViewHolderForAdapterPosition returns null for positions not laid out, and the list's
     * contents change with every tap. Idling afterwards runs whatever the tap queued.
     */
    private void tapRow(int position) {
        RecyclerView list = picker.findViewById(R.id.rvList);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.itemTvTitle).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void picksProvinceCityAndDistrictThenConfirms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        picker = new AddressPickerView(activity, 3);
        activity.setContentView(picker);
        List<String> picked = new ArrayList<>();
        picker.setOnAddressPickerSure((province, city, area, provinceId, cityId, areaId, provinces, cities, areas) ->
                picked.add(province + city + area + provinceId + "/" + cityId + "/" + areaId));
        picker.setData(JsonUtils.parseList(AREAS, AdChoiceBean.class), false);

        // Row 0 is the first province; row 1 is then its second city.
        tapRow(0);
        tapRow(1);
        picker.findViewById(R.id.tvSure).performClick();
        assertTrue("a city without its district is refused", picked.isEmpty());
        // Row 0 is the first of that city's two districts, so the confirmed ids are
        // 44/4403/440305.
        tapRow(0);
        picker.findViewById(R.id.tvSure).performClick();
        assertEquals(List.of("广东省深圳市南山区44/4403/440305"), picked);
    }
}
