/*
 * Takes the cities picked in the sheet that opens right after the region list is fetched. It
 * writes their ids into the row's FreeBean, reached through the callback's ChoiceClickListener,
 * and redraws that row. The province, area and name arguments are ignored.
 */
package com.telnezo.mall.adapter;

import com.telnezo.mall.beans.AdChoiceBean;
import com.telnezo.mall.fragment.ChoiceAddressBottomSheetFragment;

import java.util.ArrayList;
import java.util.List;

public class CityAddressListener implements ChoiceAddressBottomSheetFragment.IChoiceCheckResourceLisenter {
    public final AddressRequestCallback addressRequestCallback;

    public CityAddressListener(AddressRequestCallback addressRequestCallback) {
        this.addressRequestCallback = addressRequestCallback;
    }

    @Override
    public void getAddress(String provinceName, String cityName, String areaName,
                           int provinceId, int cityId, int areaId,
                           List<AdChoiceBean> provinceBeans, List<AdChoiceBean.City> cityBeans,
                           List<AdChoiceBean.City.Area> areaBeans) {
        // Keeps the picked order; with no city picked, both lists end up empty and the row shows
        // its prompt again.
        List<Integer> city_ids = new ArrayList<>();
        for (AdChoiceBean.City city : cityBeans) {
            city_ids.add(Integer.valueOf(city.getCity_id()));
        }
        addressRequestCallback.choiceClickListener.freeBean.setCity_id(city_ids);
        List<List<Integer>> temp = new ArrayList<>();
        // city_ids wraps the very same list as city_id, as its one element.
        temp.add(city_ids);
        addressRequestCallback.choiceClickListener.freeBean.setCity_ids(temp);
        // Only this row is rebound, at the position fixed when its click listener was made.
        addressRequestCallback.choiceClickListener.adapter.notifyItemChanged(addressRequestCallback.choiceClickListener.position);
    }
}
