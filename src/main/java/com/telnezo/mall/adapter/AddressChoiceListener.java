/*
 * Takes the cities picked in the address sheet when the region list was already cached. It stores
 * their ids in the row's FreeBean, reached through the owning ChoiceClickListener, and then
 * redraws that row. It does the same work as CityAddressListener, which handles the result after a
 * fresh fetch.
 */
package com.telnezo.mall.adapter;

import com.telnezo.mall.beans.AdChoiceBean;
import com.telnezo.mall.fragment.ChoiceAddressBottomSheetFragment;

import java.util.ArrayList;
import java.util.List;

public class AddressChoiceListener implements ChoiceAddressBottomSheetFragment.IChoiceCheckResourceLisenter {
    public final ChoiceClickListener choiceClickListener;

    public AddressChoiceListener(ChoiceClickListener choiceClickListener) {
        this.choiceClickListener = choiceClickListener;
    }

    @Override
    public void getAddress(String provinceName, String cityName, String areaName,
                           int provinceId, int cityId, int areaId,
                           List<AdChoiceBean> provinceBeans, List<AdChoiceBean.City> cityBeans,
                           List<AdChoiceBean.City.Area> areaBeans) {
        // Only the city list is used, kept in picked order: cities 5 and 9 give city_id [5, 9] and
        // city_ids [[5, 9]], both holding the same list.
        List<Integer> city_ids = new ArrayList<>();
        for (AdChoiceBean.City city : cityBeans) {
            city_ids.add(Integer.valueOf(city.getCity_id()));
        }
        choiceClickListener.freeBean.setCity_id(city_ids);
        List<List<Integer>> temp = new ArrayList<>();
        temp.add(city_ids);
        choiceClickListener.freeBean.setCity_ids(temp);
        // Rebinds only this row, so its area text shows the new city count, or the prompt again if
        // no city was picked.
        choiceClickListener.adapter.notifyItemChanged(choiceClickListener.position);
    }
}
