/*
 * Shows a list of BrandBean items in a bottom sheet and reports the tapped one. onCreateView
 * inflates the layout, and onActivityCreated wires the RecyclerView, adapter and click handling
 * into it. onStart runs later, sizes the sheet and saves its behavior so the click handler can
 * hide it. A constructor flag chooses whether the sheet wraps its content or takes half the screen
 * height.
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
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BrandChoiceAdapter;
import com.telnezo.mall.beans.BrandBean;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.kt.util.DensityUtils;

/**
 * 选择品牌类似的bottomSheet
 */
public class BrandChoiceItemFragment extends BottomSheetDialogFragment {
    /**
     * Set in onStart. Item clicks use it to hide the sheet, and clicks can only arrive after
     * onStart has run.
     */
    public BottomSheetBehavior<FrameLayout> behavior;
    private FrameLayout bottomSheet;
    private BrandChoiceAdapter adapter;
    private RecyclerView recyclerView;
    private List<BrandBean> mList;
    private LinearLayout mView;
    private LinearLayoutManager layoutManager;
    private ISingleChoiceLisenter choiceLisenter;
    private boolean isWarpcontent;//高度是否自适应

    /**
     * Leaves mList null and isWarpcontent false, which gives an empty list in a half-screen sheet.
     */
    public BrandChoiceItemFragment() {
    }

    public BrandChoiceItemFragment(List<BrandBean> list, boolean warpcontent){
        this.isWarpcontent = warpcontent;
        this.mList = list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mView != null) {
            recyclerView = mView.findViewById(R.id.recyclerView);
            layoutManager = new LinearLayoutManager(getActivity());
            adapter = new BrandChoiceAdapter(getActivity());

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // A null list is replaced with an empty one so the adapter always gets a list.
            if(mList == null){
                mList = new ArrayList<>();
            }
            adapter.setOnItemClickLisenter(new BrandChoiceAdapter.ItemClickLisenter() {
                @Override
                public void onItemClick(BrandBean item) {
                    if (choiceLisenter != null) {
                        choiceLisenter.onChoiceText(item);
                    }
                    // Hides the sheet after the listener, if any, has been told the choice.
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
        // Inflated without a parent, and the root is cast to LinearLayout, so the layout root must
        // be one.
        mView = (LinearLayout) inflater.inflate(R.layout.singlechoice_bottom_layout, null);
        return mView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        super.onStart();
        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // Clearing the container's default background lets the inflated layout's own background
        // show.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            if (isWarpcontent) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                // The fixed height is half the screen and the peek height below is a third; a 1920
                // px screen gives 960 and 640.
                layoutParams.height = DensityUtils.getScreenHeight(getActivity()) / 2;
            }
            bottomSheet.setLayoutParams(layoutParams);
            behavior = BottomSheetBehavior.from(bottomSheet);
            if (isWarpcontent) {
                // In wrap mode the peek height is left to the behavior to compute.
                behavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
            } else {
                behavior.setPeekHeight(DensityUtils.getScreenHeight(getActivity()) / 3);
            }
            // The sheet opens fully expanded, not at peek height.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public void setSingleChoiceLisenter(ISingleChoiceLisenter lisenter) {
        this.choiceLisenter = lisenter;
    }

    public interface ISingleChoiceLisenter {
        void onChoiceText(BrandBean brandBean);
    }

}
