/*
 * Shows a half-screen bottom sheet for picking a product category from up to three linked list
 * columns, and hands the final pick to a listener. The constructor may filter the category list.
 * onActivityCreated builds three ChoiceProductTypeAdapter columns chained parent to child and
 * fills the first, and onStart sizes the sheet and creates the behavior that cancel and confirm
 * use to hide it. COMMON_TYPE needs a pick in the third column; MER_TYPE hides that column and
 * confirms with the first column's pick.
 */
package com.telnezo.mall.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.CommonAppContext;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.ChoiceProductTypeAdapter;
import com.telnezo.mall.beans.CategoryBean;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.kt.util.DensityUtils;
import app.util.ToastUtils;

public class ChoiceProductMainTypeBottomSheetFragment extends BottomSheetDialogFragment {

    private LinearLayout mView;
    private List<CategoryBean> choiceBeans;
    /**
     * Either COMMON_TYPE or MER_TYPE. It decides the filtering, the visible columns and what
     * confirm reports.
     */
    private int mType;
    /**
     * Mode values passed as type to the constructor, which also forwards them to adapter1.setList.
     */
    public static int COMMON_TYPE = 0;
    public static int MER_TYPE = 1;

    public ChoiceProductMainTypeBottomSheetFragment() {
    }

    /**
     * With COMMON_TYPE and a merchant id other than "82", the entries are copied into a new list
     * before filtering, so the caller's list is untouched. Otherwise the given list is kept by
     * reference.
     */
    public ChoiceProductMainTypeBottomSheetFragment(List<CategoryBean> choiceBeans, int type) {
        mType = type;
        if (type == COMMON_TYPE && !CommonAppContext.sInstance.getMerid().equals("82")) {
            // Keep only categories without a label or labelled as the ordinary zone
            this.choiceBeans = new CopyOnWriteArrayList<>(choiceBeans);
            // After a removal, --i keeps the index on the element that slid into the removed slot.
            // With labels [none, A, none], where A is not the ordinary-zone label, index 1 is
            // removed and the loop checks the new index 1 next.
            for (int i = 0; i < this.choiceBeans.size(); i++) {
                if (!TextUtils.isEmpty(this.choiceBeans.get(i).getLabel()) && !this.choiceBeans.get(i).getLabel().equals("普通区")) {
                    this.choiceBeans.remove(i);
                    --i;
                }
            }
        } else {
            this.choiceBeans = choiceBeans;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = (LinearLayout) inflater.inflate(R.layout.producttype_choice_bottom_layout, null);
        return mView;
    }

    private RecyclerView recyclerView1, recyclerView2, recyclerView3;

    private ChoiceProductTypeAdapter adapter1, adapter2, adapter3;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mView != null) {
            recyclerView1 = mView.findViewById(R.id.recyclerView1);
            recyclerView2 = mView.findViewById(R.id.recyclerView2);
            recyclerView3 = mView.findViewById(R.id.recyclerView3);
            recyclerView1.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView3.setLayoutManager(new LinearLayoutManager(getActivity()));
            // adapter1 feeds adapter2 and adapter2 feeds adapter3 through setChildAdapter; only
            // the first column gets data here, at level 0.
            adapter1 = new ChoiceProductTypeAdapter(getActivity());
            adapter2 = new ChoiceProductTypeAdapter(getActivity());
            adapter3 = new ChoiceProductTypeAdapter(getActivity());
            adapter2.setChildAdapter(adapter3);
            adapter1.setChildAdapter(adapter2);
            recyclerView1.setAdapter(adapter1);
            recyclerView2.setAdapter(adapter2);
            recyclerView3.setAdapter(adapter3);
            adapter1.setList(choiceBeans, 0, mType);
            // In MER_TYPE the third column and its divider are hidden, leaving two columns.
            if (mType == MER_TYPE) {
                mView.findViewById(R.id.line).setVisibility(View.GONE);
                recyclerView3.setVisibility(View.GONE);
            }
            TextView cancel = mView.findViewById(R.id.cancel);
            TextView confirm = mView.findViewById(R.id.confirm);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In COMMON_TYPE, if the third column has no pick, a toast asks for a complete
                    // choice and the sheet stays open. Otherwise the listener gets that pick, with
                    // the value of adapter1's own check as pos.
                    if (mType == COMMON_TYPE) {
                        if (adapter3.getCheck() == null) {
                            ToastUtils.showMessage("请选择完整");
                        } else {
                            CategoryBean bean = adapter3.getCheck();
                            if (colorLisenter != null) {
                                colorLisenter.getResult(bean, adapter1.getSelfCheck().getValue());
                            }
                            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        }
                    } else {
                        // In MER_TYPE, the pick comes from adapter1.getCheck() with pos 0; a null
                        // pick leaves the sheet open with no message.
                        CategoryBean bean = adapter1.getCheck();
                        if (bean != null) {
                            if (colorLisenter != null) {
                                colorLisenter.getResult(bean,0);
                            }
                            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        }
                    }

                }
            });
        }
    }

    /**
     * Replaces the list as given, without the constructor's filter, and refills only the first
     * column. adapter1 exists only after onActivityCreated, so an earlier call throws
     * NullPointerException.
     */
    public void refreshData(List<CategoryBean> datas) {
        choiceBeans = datas;
        adapter1.setList(choiceBeans, 0, mType);
    }

    public BottomSheetBehavior<FrameLayout> behavior;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        super.onStart();
        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            final CoordinatorLayout.LayoutParams layoutParams =
                    (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Height is half the screen and the peek height a third, both by integer division: a
            // 2000 px screen gives 1000 and 666.
            layoutParams.height = DensityUtils.getScreenHeight(getActivity()) / 2;
            bottomSheet.setLayoutParams(layoutParams);
            behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(DensityUtils.getScreenHeight(getActivity()) / 3);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private FrameLayout bottomSheet;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomDialog);
    }

    private ChoiceProductMainTypeBottomSheetFragment.IChoiceCheckResourceLisenter colorLisenter;

    public void setChoiceCheckResourceLisenter(ChoiceProductMainTypeBottomSheetFragment.IChoiceCheckResourceLisenter listener) {
        colorLisenter = listener;
    }

    public interface IChoiceCheckResourceLisenter {
        void getResult(CategoryBean categoryBean,int pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
