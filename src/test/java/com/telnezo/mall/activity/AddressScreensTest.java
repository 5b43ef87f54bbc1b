/*
 * Robolectric tests of the address screens for a newly signed-in user. AddAddressActivity must
 * check its fields, save a new address whose region comes from a three-level picker sheet, and
 * keep the label of an address passed in for editing. ManagerAddressActivity must return the
 * tapped address when it is opened to pick one. Saved data is checked by reading the backend's
 * address list, whose first entry is the fresh user's only address.
 */
package com.telnezo.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.rentavan.IntegralTestSupport;
import com.telnezo.mall.R;
import com.telnezo.mall.ShopTestSupport;
import com.telnezo.mall.beans.AddressBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.MallApi;

@RunWith(RobolectricTestRunner.class)
public class AddressScreensTest {

    @Test
    public void anAddressWantsItsFieldsThenIsSavedWithTheRegionPickedOnTheSheet() throws Exception {
        IntegralTestSupport.signIn();
        AddAddressActivity page = IntegralTestSupport.start(AddAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class));
        page.findViewById(R.id.submit).performClick();
        // Submitting with every field empty reports the missing receiver name as an error on that
        // field.
        assertEquals("请先输入收货人", ((EditText) page.findViewById(R.id.name_edit)).getError().toString());

        ((EditText) page.findViewById(R.id.name_edit)).setText("王五");
        ((EditText) page.findViewById(R.id.phone_edit)).setText("13900000000");
        ((EditText) page.findViewById(R.id.address_edit)).setText("文三路2号");
        page.findViewById(R.id.city_edit).performClick();
        IntegralTestSupport.settle();
        // The region picker is a DialogFragment, found by its tag, and its list shows one level at
        // a time.
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("AddressChoiceFragment");
        RecyclerView regions = sheet.getView().findViewById(R.id.rvList);
        for (int level = 0; level < 3; level++) {
            // Each pass taps the first row of the current level, going from province to city to
            // district. It settles before the rows of the next level are read.
            regions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemTvTitle).performClick();
            IntegralTestSupport.settle();
        }
        sheet.getView().findViewById(R.id.tvSure).performClick();
        // The field joins the three picked names with hyphens, while the saved address stores the
        // city and the district as separate fields.
        assertEquals("浙江省-杭州市-西湖区", ((TextView) page.findViewById(R.id.city_edit)).getText().toString());
        page.findViewById(R.id.home).performClick();
        page.findViewById(R.id.submit).performClick();
        IntegralTestSupport.settle();
        String saved = JSON.parseObject(IntegralTestSupport.call(MallApi::getAddressList)).getJSONArray("list").getJSONObject(0).toJSONString();
        AddressBean address = JSON.parseObject(saved, AddressBean.class);
        assertEquals("王五 杭州市 西湖区", address.getReal_name() + " " + address.getCity() + " " + address.getDistrict());
        // The label picked (1, home) is saved with the address.
        assertEquals(1, address.getType());
    }

    @Test
    public void anEditedAddressKeepsItsLabel() throws Exception {
        IntegralTestSupport.signIn();
        AddressBean school = new AddressBean();
        school.setReal_name("王五");
        school.setPhone("13900000000");
        school.setDetail("文三路2号");
        school.setType(2);
        AddAddressActivity page = IntegralTestSupport.start(AddAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class).putExtra("address", school));
        page.findViewById(R.id.submit).performClick();
        IntegralTestSupport.settle();
        String saved = JSON.parseObject(IntegralTestSupport.call(MallApi::getAddressList)).getJSONArray("list").getJSONObject(0).toJSONString();
        assertEquals(2, JSON.parseObject(saved, AddressBean.class).getType());
    }

    @Test
    public void theAddressListHandsBackTheAddressTappedWhenPicking() throws Exception {
        IntegralTestSupport.signIn();
        ShopTestSupport.address("赵六");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagerAddressActivity.class).putExtra("isselect", true);
        ManagerAddressActivity page = IntegralTestSupport.start(ManagerAddressActivity.class, intent);
        // The test calls onAnitionEnd itself and then settles before reading the list's rows.
        page.onAnitionEnd();
        IntegralTestSupport.settle();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // In picking mode, tapping a row sets RESULT_OK and returns that row's address as a
        // Serializable extra.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("赵六", ((AddressBean) shadowOf(page).getResultIntent().getSerializableExtra("address")).getReal_name());
    }
}
