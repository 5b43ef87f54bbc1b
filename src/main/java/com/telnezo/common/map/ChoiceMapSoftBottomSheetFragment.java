/*
 * Offers a bottom sheet listing the installed navigation apps and, on a tap, starts driving
 * directions to a stored destination in the chosen app. The address and coordinates come from the
 * constructor or setters, are saved to the state bundle and are restored in onCreate. onCreateView
 * inflates the list, and onActivityCreated reveals a row for each installed app and wires its tap.
 * onStart then sizes the sheet and creates the behavior that the tap handlers use to hide it. If
 * no app is found, a dialog offers a store search and the sheet stays hidden.
 */
package com.telnezo.common.map;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.R;
import com.telnezo.common.utils.DialogUitl;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.util.AppInstallUtils;

/**
 * Describe: 选择地图导航的软件
 */
public class ChoiceMapSoftBottomSheetFragment extends BottomSheetDialogFragment {

    private LinearLayout mView;
    /**
     * Set in onStart from the sheet container and used to hide the sheet after a tap; it is null
     * before the fragment starts.
     */
    public BottomSheetBehavior<FrameLayout> behavior;
    private FrameLayout bottomSheet;
    private String lat, lng, address;
    /**
     * Set when no map app is installed, so that onStart opens the sheet hidden instead of
     * expanded.
     */
    private boolean noMapApp;

    /**
     * The system uses this constructor when it re-creates the fragment; the destination then comes
     * back from the saved state in onCreate.
     */
    public ChoiceMapSoftBottomSheetFragment() {
    }

    public ChoiceMapSoftBottomSheetFragment(String address, String lat, String lng) {
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mView comes from onCreateView, which runs before this callback.
        if (mView != null) {
            // Each installed package reveals its row and divider line and adds one to count.
            int count = 0;
            if (AppInstallUtils.isAppInstalled(CommonAppContext.sInstance, "com.baidu.BaiduMap")) {
                count++;
                mView.findViewById(R.id.baidu_view).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.baidu_line).setVisibility(View.VISIBLE);
            }
            if (AppInstallUtils.isAppInstalled(CommonAppContext.sInstance, "com.autonavi.minimap")) {
                count++;
                mView.findViewById(R.id.gaode_view).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.gaode_line).setVisibility(View.VISIBLE);
            }
            if (AppInstallUtils.isAppInstalled(CommonAppContext.sInstance, "com.tencent.map")) {
                count++;
                mView.findViewById(R.id.tengxun_view).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.tengxun_line).setVisibility(View.VISIBLE);
            }

            // The store search runs from onClickNegative; the positive callback does nothing.
            if (count == 0) {
                DialogUitl.createConfirmDialog(getActivity(), "提示", "手机上暂未安装任何地图应用，是否去下载？", "算了", "去下载",
                        new DialogUitl.IClickLisenter() {
                            @Override
                            public void onClickPostive() {

                            }

                            @Override
                            public void onClickNegative() {
                                Uri uri = Uri.parse("market://search?q=+高德地图");
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // NEW_TASK is required because the activity is started from the
                                // application context rather than from an activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                CommonAppContext.sInstance.startActivity(intent);
                            }
                        }).show();
                // the behavior is only set up in onStart, which may not have run yet
                noMapApp = true;
                if (behavior != null) {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }

            mView.findViewById(R.id.baidu_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    // Given a lat, the coordinates go through offsetLatLng as (lng, lat), and
                    // element 1 is written before element 0. Both strings must then parse as
                    // numbers, or Double.valueOf throws. Without a lat, the escaped address is
                    // used as the destination.
                    if (!TextUtils.isEmpty(lat)) {
                        double[] doubles = MapUtils.getInstance().offsetLatLng(Double.valueOf(lng), Double.valueOf(lat));
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "baidumap://map/direction?destination=" + doubles[1] + "," + doubles[0]
                         + "&coord_type=bd09ll&mode=driving&src=andr.com.gcwz.szys"));
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "baidumap://map/direction?destination=" + queryValue(address)
                                + "&coord_type=bd09ll&mode=driving&src=andr.com.gcwz.szys"));
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CommonAppContext.sInstance.startActivity(intent);
                    // Hides the sheet after launching. This relies on behavior, which exists only
                    // once onStart has run.
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }

            });
            mView.findViewById(R.id.gaode_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses lat and lng unchanged and sends the address both as destination and as
                    // dname. A null value is concatenated as the text null.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?dlat="
                            + lat + "&dlon=" + lng + "&destination=" + queryValue(address) + "&sourceApplication="
                            + "szys&dname=" + queryValue(address) + "&t=0"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CommonAppContext.sInstance.startActivity(intent);
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }

            });
            mView.findViewById(R.id.tengxun_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tocoord takes lat then lng unchanged; unlike the first row, the coordinates
                    // are not run through offsetLatLng.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("qqmap://map/routeplan"
                            + "?type=drive&tocoord=" + lat + "," + lng
                            + "&to=" + queryValue(address)
                            + "&referer=" + "szys"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CommonAppContext.sInstance.startActivity(intent);
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }

            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, which happens after onCreate.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomDialog);
        // The bundle exists only on re-creation; a first creation keeps the values from the
        // constructor or the setters.
        if (savedInstanceState != null) {
            address = savedInstanceState.getString("address");
            lat = savedInstanceState.getString("lat");
            lng = savedInstanceState.getString("lng");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("address", address);
        outState.putString("lat", lat);
        outState.putString("lng", lng);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params from the XML are not applied. The
        // cast needs a LinearLayout as the root.
        mView = (LinearLayout) inflater.inflate(R.layout.choice_maplist_layout, null);
        return this.mView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // Clears the container's default background so that only the inflated layout's own
        // background shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheet = (FrameLayout) dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // WRAP_CONTENT sizes the sheet to its list instead of a fixed height.
            layoutParams.height = CoordinatorLayout.LayoutParams.WRAP_CONTENT;
            bottomSheet.setLayoutParams(layoutParams);
            behavior = BottomSheetBehavior.from(bottomSheet);
            // noMapApp is set in onActivityCreated, which runs first, so a sheet with no apps is
            // never shown expanded.
            behavior.setState(noMapApp ? BottomSheetBehavior.STATE_HIDDEN : BottomSheetBehavior.STATE_EXPANDED);
        }

    }

    /**
     * Escapes only what would split or end a query value, so a plain address goes in as it is.
     */
    private static String queryValue(String text) {
        // The % is replaced first so that percent signs added by later replacements are not
        // escaped again. For example, "A&B 5%" becomes "A%26B 5%25", not "A%2526B 5%25".
        return text == null ? null : text.replace("%", "%25").replace("&", "%26").replace("#", "%23").replace("?", "%3F");
    }

    /**
     * The handlers read these fields at tap time, so a setter called before the tap still takes
     * effect.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
