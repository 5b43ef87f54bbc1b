/*
 * Handles the reply to the region-list request started by ChoiceClickListener. It shows a loading
 * dialog while the request runs, caches the parsed regions on the adapter and opens the address
 * sheet. The sheet's result goes to a CityAddressListener. The adapter's context must be an
 * AbsActivity for the sheet to be shown.
 */
package com.telnezo.mall.adapter;

import android.app.Dialog;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.beans.AdChoiceBean;
import com.telnezo.mall.fragment.ChoiceAddressBottomSheetFragment;

import java.util.concurrent.CopyOnWriteArrayList;

import app.http.HttpCallback;

import util.JsonUtils;

public class AddressRequestCallback extends HttpCallback {
    public final ChoiceClickListener choiceClickListener;

    public AddressRequestCallback(ChoiceClickListener choiceClickListener) {
        this.choiceClickListener = choiceClickListener;
    }

    @Override
    public Dialog createLoadingDialog() {
        return DialogUitl.createLoadingDialog(choiceClickListener.adapter.mContext, "请稍候...");
    }

    @Override
    public boolean showLoadingDialog() {
        return true;
    }

    @Override
    public void onSuccess(int code, String msg, Data info, String modelName, String dataJson) {
        // Caching here makes later clicks in any row skip the request and open the sheet straight
        // from the adapter's list.
        choiceClickListener.adapter.choiceBeans = JsonUtils.parseList(dataJson, AdChoiceBean.class);
        // The sheet gets its own list object, so adding or removing entries there leaves the
        // cached list as it was; the beans inside are shared.
        ChoiceAddressBottomSheetFragment fragment = new ChoiceAddressBottomSheetFragment(new CopyOnWriteArrayList<>(choiceClickListener.adapter.choiceBeans),
                1, true);
        fragment.setChoiceCheckResourceLisenter(new CityAddressListener(this));

        fragment.show(((AbsActivity) choiceClickListener.adapter.mContext).getSupportFragmentManager(), "AddressChoiceFragment");
    }
}
