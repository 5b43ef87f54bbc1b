/*
 * Click handler for one row's area text, which opens the region sheet for the FreeBean at the
 * given position. On the first click in the adapter it fetches the region list through
 * AddressRequestCallback, which opens the sheet once the reply arrives. Later clicks use the
 * adapter's cached list and send the result to AddressChoiceListener.
 */
package com.telnezo.mall.adapter;

import android.view.View;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.beans.ShipDetailBean;
import com.telnezo.mall.fragment.ChoiceAddressBottomSheetFragment;

import app.api.MallApi;

import java.util.concurrent.CopyOnWriteArrayList;

import org.xutils.common.Callback;

public class ChoiceClickListener implements View.OnClickListener{
    public final ShipBaoyouItemAdapter adapter;
    public final ShipDetailBean.FreeBean freeBean;
    public final int position;

    public ChoiceClickListener(ShipBaoyouItemAdapter adapter, ShipDetailBean.FreeBean freeBean, int position) {
        this.adapter = adapter;
        this.freeBean = freeBean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Region list is fetched once and then reused from the adapter
        if (adapter.choiceBeans == null) {
            // The request handle is passed to the activity, so the adapter's context must be an
            // AbsActivity here.
            Callback.Cancelable cancelable = MallApi.getCityList(new AddressRequestCallback(this));
            ((AbsActivity) adapter.mContext).addHttpRequest(cancelable);
        } else {
            // A copy of the cached list, so the sheet cannot add to, remove from or reorder the
            // adapter's cache.
            ChoiceAddressBottomSheetFragment fragment = new ChoiceAddressBottomSheetFragment(new CopyOnWriteArrayList<>(adapter.choiceBeans),
                    1, true);
            fragment.setChoiceCheckResourceLisenter(new AddressChoiceListener(this));

            fragment.show(((AbsActivity) adapter.mContext).getSupportFragmentManager(), "AddressChoiceFragment");
        }
    }
}
