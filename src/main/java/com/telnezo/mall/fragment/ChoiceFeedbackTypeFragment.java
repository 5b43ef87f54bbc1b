/*
 * Lets the user pick a QuestionFeedbackTypeBean in two linked columns inside a bottom sheet. It
 * confirms with a button instead of on tap. The first adapter holds the given list, and the second
 * starts with no list and is attached to the first as its child adapter. Confirm reads the
 * selection from both adapters and reports one bean, or warns when the choice is incomplete;
 * cancel only hides the sheet. onStart sizes the sheet and stores the behavior that both buttons
 * use to hide it.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.adapter.ChoiceFeedbackTypeAdapter;
import com.telnezo.mall.beans.QuestionFeedbackTypeBean;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.kt.util.DensityUtils;
import app.util.ToastUtils;

public class ChoiceFeedbackTypeFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    public BottomSheetBehavior<FrameLayout> behavior;
    private FrameLayout bottomSheet;

    private LinearLayout mView;
    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    private TextView cancel;
    private TextView confirm;
    private List<QuestionFeedbackTypeBean> mList;
    private ChoiceFeedbackTypeAdapter adapter1;
    private ChoiceFeedbackTypeAdapter adapter2;
    /**
     * Receives the single confirmed bean; it may be left unset.
     */
    private OnSelectDataResultListener mSelectedDataListener;

    public ChoiceFeedbackTypeFragment() {
        // A null list is passed on so the other constructor can turn it into an empty list.
        this(null);
    }

    public ChoiceFeedbackTypeFragment(List<QuestionFeedbackTypeBean> list) {
        mList = list == null ? new ArrayList<>() : list;
    }

    /**
     * With no listener set, a confirmed selection is dropped without error.
     */
    private void setSelectDataResult(QuestionFeedbackTypeBean data) {
        if (mSelectedDataListener != null)
            mSelectedDataListener.onSelectDataResult(data);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mView != null) {
            cancel = mView.findViewById(R.id.cancel);
            confirm = mView.findViewById(R.id.confirm);
            recyclerView1 = mView.findViewById(R.id.recyclerView1);
            recyclerView2 = mView.findViewById(R.id.recyclerView2);

            recyclerView1.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));

            adapter1 = new ChoiceFeedbackTypeAdapter(getActivity(), mList);
            // No list is given here; the second column gets its content through the link made on
            // the next line.
            adapter2 = new ChoiceFeedbackTypeAdapter(getActivity(), null);

            adapter1.setChildAdapter(adapter2);

            recyclerView1.setAdapter(adapter1);
            recyclerView2.setAdapter(adapter2);

            cancel.setOnClickListener(this);
            confirm.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Outcomes of confirm: a second-column selection is reported; with none, a first choice
        // that has children shows a warning and leaves the sheet open; a first choice without
        // children is reported itself; with nothing chosen in the first column, nothing happens.
        if (id == R.id.confirm) {
            if (adapter1 != null && adapter2 != null) {
                QuestionFeedbackTypeBean firstBean = adapter1.getSelectFeedbackTypeBean();
                if (firstBean != null) {
                    if (adapter2.getSelectFeedbackTypeBean() != null) {
                        setSelectDataResult(adapter2.getSelectFeedbackTypeBean());
                        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    } else {
                        if (firstBean.hasChildren()) {
                            // Asks the user to finish the selection; the sheet stays open so they
                            // can pick a sub-item.
                            ToastUtils.showMessage("请选择完整");
                        } else {
                            setSelectDataResult(firstBean);
                            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        }
                    }
                }
            }
        } else if (id == R.id.cancel) {
            // Cancel reports nothing and only hides the sheet.
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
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
        // This layout must contain cancel, confirm, recyclerView1 and recyclerView2, and its root
        // must be a LinearLayout.
        mView = (LinearLayout) inflater.inflate(R.layout.choice_feedback_type_fragment, null);
        return mView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // The sheet is half the screen height with a peek of a third; for 1800 px that is 900
            // px and 600 px, and it opens expanded.
            layoutParams.height = DensityUtils.getScreenHeight(getActivity()) / 2;
            bottomSheet.setLayoutParams(layoutParams);
            behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(DensityUtils.getScreenHeight(getActivity()) / 3);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Called at most once per confirm, with either the second-column bean or a childless
     * first-column bean.
     */
    public interface OnSelectDataResultListener {
        void onSelectDataResult(QuestionFeedbackTypeBean bean);
    }

    public void setOnSelectDataResultListener(OnSelectDataResultListener mSelectedDataListener) {
        this.mSelectedDataListener = mSelectedDataListener;
    }
}
