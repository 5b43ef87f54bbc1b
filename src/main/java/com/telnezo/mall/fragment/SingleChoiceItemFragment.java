/*
 * Shows a list of strings in a bottom sheet and reports the tapped one to a listener. onCreate
 * sets the dialog style, onCreateView inflates the layout, and onActivityCreated wires the
 * RecyclerView and adapter to the list given to the constructor. onStart makes the sheet's
 * background transparent, sizes the sheet to wrap its content or to half the screen height, and
 * expands it. The item-click handler hides the sheet through behavior, which is only assigned in
 * onStart, so it relies on onStart having found the sheet before any tap.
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
import com.telnezo.mall.adapter.SingleChoiceAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.kt.util.DensityUtils;

public class SingleChoiceItemFragment extends BottomSheetDialogFragment {

   private RecyclerView recyclerView;
   private LinearLayoutManager layoutManager;
   /**
    * Assigned in onStart only when the design_bottom_sheet view is found, and stays null until
    * then.
    */
   public BottomSheetBehavior<FrameLayout> behavior;
   /**
    * Picks the sizing mode used in onStart; it is false unless the two-argument constructor passes
    * true.
    */
   private boolean isWarpcontent;

   private SingleChoiceAdapter adapter;
   private List<String> mList;

   private FrameLayout bottomSheet;

   private LinearLayout mView;

   /**
    * With this constructor mList stays null, and onActivityCreated then shows an empty list.
    */
   public SingleChoiceItemFragment() {
   }

   @Override
   public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // mView is set in onCreateView, so this guard only skips the wiring when no view was
      // inflated.
      if (null != mView) {
         recyclerView= mView.findViewById(R.id.recyclerView);
         layoutManager = new LinearLayoutManager(getActivity());
         adapter=new SingleChoiceAdapter(getActivity());
         recyclerView.setLayoutManager(layoutManager);
         recyclerView.setAdapter(adapter);
         // A null list becomes an empty one so adapter.setList never receives null.
         if (null == mList) {
            mList=new ArrayList<>();
         }
         adapter.setOnItemClickLisenter(new SingleChoiceAdapter.ItemClickLisenter() {
            @Override
            public void onItemClick(String text) {
               if (null != choiceLisenter) {
                  choiceLisenter.onChoiceText(text);
               }
               // Hides the sheet after the listener has been told, so one tap both reports and
               // closes the sheet.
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
      // The view is inflated without a parent, and the cast requires the layout's root to be a
      // LinearLayout.
      mView = (LinearLayout) inflater.inflate(R.layout.singlechoice_bottom_layout, null);
      return mView;
   }

   @SuppressLint("ClickableViewAccessibility")
   @Override
   public void onStart() {
      super.onStart();
      BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
      // Clears the sheet container's default background so the layout's own background shows
      // through.
      dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
      if (bottomSheet != null) {
         CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
         if (isWarpcontent) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
         } else {
            // For example, a 1920 px screen gives a 960 px sheet here and a 640 px peek height
            // below.
            layoutParams.height = DensityUtils.getScreenHeight(getActivity())/2;
         }
         bottomSheet.setLayoutParams(layoutParams);
         behavior = BottomSheetBehavior.from(bottomSheet);
         // A peek height is set only for the fixed-height sheet; the wrap-content sheet keeps the
         // behavior's default.
         if (!isWarpcontent) {
            behavior.setPeekHeight(DensityUtils.getScreenHeight(getActivity()) /3);
         }
         // Opens the sheet fully at once instead of stopping at the peek height.
         behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
      }
   }

   private ISingleChoiceLisenter choiceLisenter;

   public void setSingleChoiceLisenter(ISingleChoiceLisenter lisenter){
      choiceLisenter=lisenter;
   }

   /**
    * Keeps a reference to the caller's list rather than a copy, so later changes by the caller
    * reach the adapter.
    */
   public SingleChoiceItemFragment(List<String> list, boolean isWarpcontent) {
      this.isWarpcontent = isWarpcontent;
      mList=list;
   }

   public interface ISingleChoiceLisenter{
      void onChoiceText(String text);


  }
}
