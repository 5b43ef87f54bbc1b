/*
 * Builds drawer rows with five brand options and checks how the brand group collapses and expands.
 * Collapsed, the group shows its first three options in the fixed views type1 to type3 and hides a
 * nested list. Tapping the toggle label expands the group, and the nested list then holds the two
 * options left over. A pick in either the fixed views or the nested list marks the option bean and
 * reports its id to the listener, in tap order. Earlier picks are kept.
 */
package com.telnezo.mall.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.BrandSXBean;
import com.telnezo.mall.beans.ShaixuanBean;
import com.telnezo.mall.beans.ShaixuanTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.JsonUtils;

@RunWith(RobolectricTestRunner.class)
public class SXDrawerAdapterTest {

    @Test
    public void aBrandGroupShowsThreeOptionsAndExpandsToTheRest() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        List<BrandSXBean> brands = JsonUtils.parseList("[{\"brand_id\":1,\"brand_name\":\"甲\"},{\"brand_id\":2,\"brand_name\":\"乙\"},"
                + "{\"brand_id\":3,\"brand_name\":\"丙\"},{\"brand_id\":4,\"brand_name\":\"丁\"},{\"brand_id\":5,\"brand_name\":\"戊\"}]", BrandSXBean.class);
        // The drawer rows as the search results screen builds them: the price row, then the brands.
        List<ShaixuanTypeBean> rows = new ArrayList<>();
        ShaixuanTypeBean price = new ShaixuanTypeBean();
        price.setContentViewType(13);
        rows.add(price);
        ShaixuanTypeBean brand = new ShaixuanTypeBean();
        brand.setTitle("品牌");
        List<ShaixuanBean> options = new ArrayList<>();
        for (BrandSXBean b : brands) {
            ShaixuanBean option = new ShaixuanBean();
            option.setContent(b.getBrand_name());
            // Ids are the brand ids turned into strings, and these strings are what the listener
            // reports.
            option.setId(b.getBrand_id() + "");
            options.add(option);
        }
        brand.setBeanList(options);
        rows.add(brand);

        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        list.setLayoutManager(layoutManager);
        SXDrawerAdapter adapter = new SXDrawerAdapter(activity, layoutManager);
        List<String> picked = new ArrayList<>();
        adapter.setSelectLisenter(picked::add);
        list.setAdapter(adapter);
        // A content height of 4000 px lets both rows lay out, so the brand group has a holder to
        // look up.
        activity.setContentView(list, new ViewGroup.LayoutParams(-1, 4000));
        adapter.refreshData(rows, true, false);
        shadowOf(Looper.getMainLooper()).idle();

        // Position 1 is the brand group, because the price row was added first.
        View group = list.findViewHolderForAdapterPosition(1).itemView;
        RecyclerView more = group.findViewById(R.id.recyclerView);
        assertEquals("丙", ((TextView) group.findViewById(R.id.type3)).getText().toString());
        assertEquals("展开", ((TextView) group.findViewById(R.id.location_text)).getText().toString());
        assertEquals(View.GONE, more.getVisibility());

        group.findViewById(R.id.location_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up again after the tap, since the refresh it causes may bind the group into a
        // different holder.
        group = list.findViewHolderForAdapterPosition(1).itemView;
        more = group.findViewById(R.id.recyclerView);
        assertEquals("收起", ((TextView) group.findViewById(R.id.location_text)).getText().toString());
        assertEquals(View.VISIBLE, more.getVisibility());
        // Five options minus the three in the fixed views leaves two for the nested list.
        assertEquals(2, more.getAdapter().getItemCount());

        group.findViewById(R.id.type2).performClick();
        // Nested position 1 is the fifth option, id "5". performClick runs synchronously, so no
        // looper idle is needed before the checks.
        more.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Both options stay selected: a new pick does not clear the earlier one.
        assertTrue(options.get(1).isSelect());
        assertTrue(options.get(4).isSelect());
        assertEquals(List.of("2", "5"), picked);
    }
}
