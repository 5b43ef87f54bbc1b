/*
 * Shows a list of CateBean items in a bottom sheet and reports the tapped item to a listener. The
 * list comes in through the one-argument constructor, onCreateView inflates the layout, and
 * onActivityCreated wires the RecyclerView and adapter to that view. onStart sizes the sheet and
 * stores its BottomSheetBehavior. A tap first passes the bean to the listener and then hides the
 * sheet through that stored behavior.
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
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.adapter.ChoiceCateAdapter;
import com.telnezo.mall.beans.CateBean;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.kt.util.DensityUtils;

public class ChoiceCateBottomFragment extends BottomSheetDialogFragment {

    /**
     * Assigned only in onStart, and only when the sheet container is found; the item click handler
     * reads it to hide the sheet.
     */
    public BottomSheetBehavior<FrameLayout> behavior;
    private FrameLayout bottomSheet;

    private LinearLayout mView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private List<CateBean> mList;
    private ChoiceCateAdapter adapter;

    private ISingleChoiceLisenter choiceLisenter;

    public ChoiceCateBottomFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mView is set by onCreateView; if no view was inflated, the whole list setup is skipped.
        if (mView != null) {
            recyclerView = mView.findViewById(R.id.recyclerView);
            layoutManager = new LinearLayoutManager(getActivity());
            adapter = new ChoiceCateAdapter(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // A null list, from the no-argument constructor or a null argument, becomes empty, so
            // the adapter gets a real list and the sheet shows no rows.
            if (mList == null) {
                mList = new ArrayList<>();
            }

            adapter.setOnItemClickLisenter(new ChoiceCateAdapter.ItemClickLisenter() {
                @Override
                public void onItemClick(CateBean bean) {
                    if (choiceLisenter != null) choiceLisenter.onChoiceText(bean);
                    // The listener runs before the hide, so the caller receives the bean while the
                    // sheet is still on screen.
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            });

            adapter.setList(mList);

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with a null parent, and the cast needs the layout's root to be a
        // LinearLayout.
        mView = (LinearLayout) inflater.inflate(R.layout.singlechoice_bottom_layout, null);
        return mView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // Clearing the container background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // The sheet is half the screen height and the peek is a third; on a 1920 px screen
            // that gives a 960 px sheet with a 640 px peek, and STATE_EXPANDED opens it at the
            // full 960 px.
            layoutParams.height = DensityUtils.getScreenHeight(getActivity()) / 2;
            bottomSheet.setLayoutParams(layoutParams);
            behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(DensityUtils.getScreenHeight(getActivity()) / 3);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

    }

    public void setSingleChoiceLisenter(ISingleChoiceLisenter choiceLisenter) {
        this.choiceLisenter = choiceLisenter;
    }

    /**
     * Called once per tap, with the bean of the tapped row.
     */
    public interface ISingleChoiceLisenter {
        void onChoiceText(CateBean bean);
    }

    /**
     * The list reference is kept as given, not copied, so later changes by the caller reach the
     * adapter once setList runs.
     */
    public ChoiceCateBottomFragment(List<CateBean> mList) {
        this.mList = mList;
    }
}
