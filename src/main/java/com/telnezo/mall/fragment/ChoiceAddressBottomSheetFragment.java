/*
 * Lets the user pick a province, city and area in a bottom sheet and passes the result to a
 * listener. If the constructor got a list, its check flags are cleared at all three levels and an
 * AddressPickerView is built from it at once. If not, onActivityCreated fetches the city list from
 * MallApi behind a loading dialog and builds the picker in the success callback. Both paths add
 * the picker to the inflated FrameLayout, forward its confirm event and hide the sheet through the
 * behavior that onStart stores. The sheet is always half the screen high.
 */
package com.telnezo.mall.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.AdChoiceBean;
import com.telnezo.mall.custom.AddressPickerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.api.MallApi;

import java.util.List;

import org.xutils.common.Callback;

import app.http.HttpCallback;

import app.kt.util.DensityUtils;
import util.JsonUtils;

/**
 * 选择省市区地址的bottomSheet
 */
public class ChoiceAddressBottomSheetFragment extends BottomSheetDialogFragment {
    public BottomSheetBehavior<FrameLayout> behavior;
    private FrameLayout bottomSheet;
    private FrameLayout mView;
    /**
     * Receives the confirmed address. When it is null, a confirm only hides the sheet.
     */
    private IChoiceCheckResourceLisenter colorLisenter;
    private List<AdChoiceBean> choiceBeans;
    /**
     * type goes to the AddressPickerView constructor and isMutilChoice to its setData; nothing
     * else here reads them.
     */
    private int type;
    private boolean isMutilChoice;

    /**
     * Leaves choiceBeans null, so onActivityCreated fetches the list from the server.
     */
    public ChoiceAddressBottomSheetFragment() {
    }

    public ChoiceAddressBottomSheetFragment(List<AdChoiceBean> data, int type, boolean isMutilChoice) {
        this.choiceBeans = data;
        // Clears the flags on the caller's own objects, so a list reused across openings starts
        // with nothing checked.
        if(data != null){
            resetCheck(data);
        }
        this.type = type;
        this.isMutilChoice = isMutilChoice;
    }

    /**
     * 重置选中状态
     */
    private void resetCheck(List<AdChoiceBean> choiceBeans) {
        // At each level, the children list is checked for null before the loop goes down into it.
        for (AdChoiceBean provinceBean : choiceBeans) {
            provinceBean.setCheck(false);
            if (provinceBean.getChildren() != null) {
                List<AdChoiceBean.City> cityList = provinceBean.getChildren();
                for (AdChoiceBean.City city : cityList) {
                    city.setCheck(false);
                    if (city.getChildren() != null) {
                        List<AdChoiceBean.City.Area> areaList = city.getChildren();
                        for (AdChoiceBean.City.Area area : areaList) {
                            area.setCheck(false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mView != null) {
            // No list was given, so one is requested, and the picker can only be built once the
            // response arrives.
            if (choiceBeans == null) {
                // The returned handle is passed to the host activity's addHttpRequest, which
                // requires the host to be an AbsActivity.
                Callback.Cancelable requestHandler = MallApi.getCityList(new HttpCallback() {

                    @Override
                    public Dialog createLoadingDialog() {
                        return DialogUitl.createLoadingDialog(getActivity(), "请稍候...");
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }
                    @Override
                    public void onSuccess(int code, String msg, Data info, String info0, String info1) {
                        // The parsed list is kept in choiceBeans, so a later onActivityCreated on
                        // this instance builds the picker from it without another request.
                        choiceBeans = JsonUtils.parseList(info0, AdChoiceBean.class);
                        AddressPickerView view = new AddressPickerView(getActivity(), type);
                        view.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
                            @Override
                            public void onSureClick(String provinceName, String cityName, String areaName, int provincePosition, int cityPosition, int areaPosition, List<AdChoiceBean> provinceList, List<AdChoiceBean.City> cityList, List<AdChoiceBean.City.Area> areaList) {
                                if (colorLisenter != null) {
                                    colorLisenter.getAddress(provinceName, cityName,areaName, provincePosition, cityPosition,areaPosition, provinceList, cityList, areaList);
                                }
                                // Hides the sheet after reporting, using the behavior saved in
                                // onStart, which has run by the time a response arrives.
                                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                            }
                        });
                        // MATCH_PARENT in both directions makes the picker fill the sheet's
                        // layout.
                        FrameLayout.LayoutParams params= new  FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                        mView.addView(view,params);
                        view.setData(choiceBeans, isMutilChoice);

                    }

                    @Override
                    public void onError() {
                        super.onError();
                        // A failed request closes the sheet instead of leaving it open with no
                        // picker.
                        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                });
                ((AbsActivity)getActivity()).addHttpRequest(requestHandler);
            } else {
                // Same wiring as the success path, run straight away because the data is already
                // here.
                AddressPickerView view = new AddressPickerView(getActivity(), type);
                view.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
                    @Override
                    public void onSureClick(String provinceName, String cityName, String areaName, int provincePosition, int cityPosition, int areaPosition, List<AdChoiceBean> provinceList, List<AdChoiceBean.City> cityList, List<AdChoiceBean.City.Area> areaList) {
                        if (colorLisenter != null) {
                            colorLisenter.getAddress(provinceName, cityName, areaName, provincePosition, cityPosition, areaPosition, provinceList, cityList, areaList);
                        }
                        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                });
                FrameLayout.LayoutParams params= new  FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mView.addView(view,params);
                view.setData(choiceBeans, isMutilChoice);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and cast to FrameLayout; both paths add the picker to this
        // root.
        mView = (FrameLayout) inflater.inflate(R.layout.address_choice_bottom_layout, null);
        return mView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        super.onStart();
        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // Clearing the container's default background lets the picker layout's own background
        // show.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Height is half the screen and peek is a third; for example, 2400 px gives 1200 and
            // 800.
            layoutParams.height = DensityUtils.getScreenHeight(getActivity()) / 2;
            bottomSheet.setLayoutParams(layoutParams);
            behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(DensityUtils.getScreenHeight(getActivity()) / 3);
            // The sheet opens fully expanded, not at peek height.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public void setChoiceCheckResourceLisenter(IChoiceCheckResourceLisenter lisenter) {
        this.colorLisenter = lisenter;
    }

    /**
     * Gets the three names, three positions and three lists that the picker reports on confirm,
     * forwarded unchanged.
     */
    public interface IChoiceCheckResourceLisenter {
        void getAddress(String provinceName, String cityName,String areaName, int provincePosition, int cityPosition, int areaPosition, List<AdChoiceBean> provinceList, List<AdChoiceBean.City> cityList, List<AdChoiceBean.City.Area> areaList);
    }
}
