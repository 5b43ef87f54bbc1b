/*
 * Shows a bottom sheet listing shipping addresses and reports the one the user taps.
 * onActivityCreated sets up an add button that opens the address editor, a RecyclerView with its
 * adapter, and an item click that passes the chosen address to the registered listener and hides
 * the sheet. onStart sizes the sheet either to its content or to half the screen with a peek of a
 * third, then expands it. refreshData swaps the list later, once the adapter exists.
 */
package com.telnezo.mall.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.EditShipActivity;
import com.telnezo.mall.adapter.ShipChoiceAdapter;
import com.telnezo.mall.beans.ShippingBean;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.kt.util.DensityUtils;

public class ShipChoiceItemFragment extends BottomSheetDialogFragment {
    private RelativeLayout mView;
    private FrameLayout bottomSheet;
    public BottomSheetBehavior<FrameLayout> behavior;

    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private ShipChoiceAdapter adapter;

    private List<ShippingBean> mList;
    /**
     * True sizes the sheet to its content; false fixes its height at half the screen and sets a
     * peek height.
     */
    private boolean isWarpcontent;

    /**
     * May be null, in which case a tap only hides the sheet.
     */
    private ISingleChoiceLisenter choiceLisenter;

    public ShipChoiceItemFragment() {

    }

    public ShipChoiceItemFragment(List<ShippingBean> list, boolean isWarpcontent) {
        this.isWarpcontent = isWarpcontent;
        this.mList = list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mView is set in onCreateView, which runs before this callback, so the views inside it
        // can be looked up.
        if (mView != null) {
            CommonButton addBtn = mView.findViewById(R.id.add);
            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AbsActivity) getActivity()).startActivityWithAnimotion(EditShipActivity.class, v);
                }
            });
            recyclerView = mView.findViewById(R.id.recyclerView);
            layoutManager = new LinearLayoutManager(getActivity());
            adapter = new ShipChoiceAdapter(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // A missing list becomes an empty one, so the adapter is always given a list.
            if (mList == null) {
                mList = new ArrayList<>();
            }

            adapter.setOnItemClickLisenter(new ShipChoiceAdapter.ItemClickLisenter() {
                @Override
                public void onItemClick(ShippingBean bean) {
                    // The listener is read at tap time, so it may be set before or after the sheet
                    // appears.
                    if (choiceLisenter != null) {
                        choiceLisenter.onChoiceText(bean);
                    }
                    // The sheet hides after the listener has the chosen address.
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            });

            adapter.setList(mList);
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
        mView = (RelativeLayout) inflater.inflate(R.layout.shipchoice_bottom_layout, null);
        return mView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            if (isWarpcontent) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                // For example, a screen height of 1920 gives a sheet height of 960.
                layoutParams.height = DensityUtils.getScreenHeight(getActivity()) / 2;
            }
            bottomSheet.setLayoutParams(layoutParams);
            behavior = BottomSheetBehavior.from(bottomSheet);
            if (!isWarpcontent) {
                // On that screen the peek height is 640, a third of the screen height.
                behavior.setPeekHeight(DensityUtils.getScreenHeight(getActivity()) / 3);
            }
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Needs onActivityCreated to have run, since the adapter is created there; the new list also
     * replaces the stored one.
     */
    public void refreshData(List<ShippingBean> list) {
        this.mList = list;
        adapter.setList(list);
    }

    public void setSingleChoiceLisenter(ISingleChoiceLisenter choiceLisenter){
        this.choiceLisenter = choiceLisenter;
    }

    /**
     * Receives the address the user tapped in the list.
     */
    public interface ISingleChoiceLisenter {
        void onChoiceText(ShippingBean bean);
    }
}
