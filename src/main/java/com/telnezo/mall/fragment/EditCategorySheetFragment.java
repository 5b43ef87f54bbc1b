/*
 * Adds or renames a store category from a bottom sheet holding one text field, prefilled with the
 * current name. Submit sends createCategory when isAdd is true and updateCategory otherwise. On
 * success it posts a refresh event, shows a toast and hides the sheet. On failure the button shows
 * a failure label and then returns to its submit label. Both modes read categoryBean: add mode
 * uses only its pid, while edit mode also keeps its show flag, sort and id.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.CategoryBean;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.api.MallApi;

import event.EventBusHelper;

import org.xutils.common.Callback;

import app.http.HttpCallback;

import app.util.ToastUtils;

/**
 * Needs a non-null categoryBean in both modes, because onCreateView reads its name and each submit
 * reads its pid.
 */
public class EditCategorySheetFragment extends BottomSheetDialogFragment {

    private LinearLayout mView;
    public BottomSheetBehavior<FrameLayout> behavior;
    private FrameLayout bottomSheet;

    private CategoryBean categoryBean;
    /**
     * true creates a new category under categoryBean's pid; false updates categoryBean itself.
     */
    private boolean isAdd;

    public EditCategorySheetFragment(CategoryBean categoryBean,boolean isAdd){
        this.categoryBean=categoryBean;
        this.isAdd=isAdd;
    }
    public EditCategorySheetFragment(){}

    private EditText editText;
    private CommonButton button;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached only once onCreateView has inflated the layout and found the
        // button and field.
        if (mView != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty name is ignored without any message, and the button does not enter
                    // progress.
                    String naem=editText.getText().toString();
                    if(TextUtils.isEmpty(naem)){
                        return;
                    }
                    button.setText("提交中");
                    button.startProgress();
                    if(isAdd){
                        // The new category takes its pid from categoryBean, next to the literal 1
                        // and 0 passed here.
                        Callback.Cancelable cancelable= MallApi.createCategory(naem,1,categoryBean.getPid(),0,new HttpCallback() {
                            @Override
                            public void onError() {
                                super.onError();
                                button.setText("提交失败");
                                // The listener is registered before reset(), and it restores the
                                // submit label and clears the drawable when the button's animation
                                // finishes.
                                button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                    @Override
                                    public void onFinish() {
                                        button.setText("确认提交");
                                        button.clearDrawable();
                                    }
                                });
                                button.reset();
                            }

                            @Override
                            public void onSuccess(int code, String msg, Data data, String info, String rawData) {
                                // The same refresh string is posted for add and edit, so one
                                // subscriber reloads the list after either.
                                EventBusHelper.getDefault().post("refresh_mertypelist");
                                ToastUtils.showMessage("新增成功");
                                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                            }
                        });
                        ((AbsActivity)getActivity()).addHttpRequest(cancelable);
                    }else{
                        // Only the name changes; the show flag, pid, sort and id are sent back
                        // exactly as held in categoryBean.
                        Callback.Cancelable cancelable= MallApi.updateCategory(naem, categoryBean.getIs_show(), categoryBean.getPid(), categoryBean.getSort(), categoryBean.getStore_category_id(), new HttpCallback() {
                            @Override
                            public void onError() {
                                super.onError();
                                button.setText("提交失败");
                                // The failure path matches the add branch: a failure label, then
                                // the submit label again after the reset animation.
                                button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                    @Override
                                    public void onFinish() {
                                        button.setText("确认提交");
                                        button.clearDrawable();
                                    }
                                });
                                button.reset();
                            }

                            @Override
                            public void onSuccess(int code, String msg, Data data, String info, String rawData) {
                                EventBusHelper.getDefault().post("refresh_mertypelist");
                                ToastUtils.showMessage("修改成功");
                                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                            }
                        });
                        ((AbsActivity)getActivity()).addHttpRequest(cancelable);
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system through the empty constructor, it has no category: it closes.
        if(categoryBean==null){
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; onStart sizes the dialog frame.
        mView = (LinearLayout) inflater.inflate(R.layout.edit_category_bottom_layout, null);
        button=mView.findViewById(R.id.submit);
        editText=mView.findViewById(R.id.edit);
        // An empty existing name leaves the field blank, as in add mode; otherwise the cursor is
        // placed after the prefilled text.
        if(!TextUtils.isEmpty(categoryBean.getCate_name())){
            editText.setText(categoryBean.getCate_name());
            editText.setSelection(categoryBean.getCate_name().length());
        }
        return mView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        super.onStart();
        // Same frame styling as the other sheets: transparent background, content height, and
        // behavior captured for hiding after submit.
        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (null != bottomSheet) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            bottomSheet.setLayoutParams(layoutParams);
            behavior = BottomSheetBehavior.from(bottomSheet);
        }
    }

}
