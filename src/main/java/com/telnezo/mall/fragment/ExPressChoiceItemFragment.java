/*
 * Shows express companies in a scrolling list inside a bottom sheet and reports the tapped one.
 * The list goes to an ExpressChoiceAdapter in a RecyclerView. A tap forwards the bean to the
 * listener given through setSingleChoiceLisenter, then hides the sheet. onStart makes the sheet
 * half the screen tall with a one-third peek height and opens it expanded. The list and listener
 * must be supplied before the fragment is shown.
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
import com.telnezo.mall.adapter.ExpressChoiceAdapter;
import com.telnezo.mall.beans.ExpressBean;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.kt.util.DensityUtils;

public class ExPressChoiceItemFragment extends BottomSheetDialogFragment {

    private LinearLayout mView;
    public BottomSheetBehavior<FrameLayout> behavior;
    private FrameLayout bottomSheet;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ExpressChoiceAdapter adapter;
    private ISingleChoiceLisenter choiceLisenter;

    private List<ExpressBean> mList;

    /**
     * Keeps the caller's list reference and passes it on to the adapter.
     */
    public ExPressChoiceItemFragment(List<ExpressBean> list){
        mList=list;
    }

    public ExPressChoiceItemFragment(){}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The RecyclerView is looked up here rather than in onCreateView, so it exists only once
        // the layout has been inflated.
        if (mView != null) {
            recyclerView=mView.findViewById(R.id.recyclerView);
            layoutManager=new LinearLayoutManager(getActivity());
            adapter=new ExpressChoiceAdapter(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // A null list becomes an empty one, so the adapter always receives a non-null list and
            // shows no rows.
            if(mList==null){
                mList=new ArrayList<>();
            }

            adapter.setOnItemClickLisenter(new ExpressChoiceAdapter.ItemClickLisenter() {
                @Override
                public void onItemClick(ExpressBean bean) {
                    // The listener is optional; the sheet hides after a tap whether or not one was
                    // set.
                    if (choiceLisenter != null) {
                        choiceLisenter.onChoiceText(bean);
                    }
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            });
            adapter.setList(mList);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the BottomDialog style before the dialog is created, which setStyle requires.
        setStyle(STYLE_NORMAL, R.style.BottomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = (LinearLayout) inflater.inflate(R.layout.singlechoice_bottom_layout, null);
        return mView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        super.onStart();
        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (null != bottomSheet) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Height is half the screen; for a 1920 px screen this gives 960 px, with the peek
            // height below at 1920 / 3 = 640 px.
            layoutParams.height = DensityUtils.getScreenHeight(getActivity()) / 2;
            bottomSheet.setLayoutParams(layoutParams);
            behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(DensityUtils.getScreenHeight(getActivity())/3);
            // Opens fully expanded at once instead of stopping at the peek height.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Must be called before a tap to receive the choice; the last listener set wins.
     */
    public void setSingleChoiceLisenter(ISingleChoiceLisenter choiceLisenter) {
        this.choiceLisenter = choiceLisenter;
    }

    /**
     * Receives exactly one call per tapped row, carrying that row's bean.
     */
    public interface ISingleChoiceLisenter {
        public void onChoiceText(ExpressBean text);
    }
}
