/*
 * Shows a search header above a content area for goods in one category and switches between two
 * modes. In edit mode the EditText is visible, with a clear button that appears while it holds
 * text. In result mode the keyword moves into a chip and a SearchResultViewHolder shows the
 * matches. A search action, the search button or a tapped history chip enters result mode through
 * turnSearchResult. That method creates the result holder once, runs the search and saves the
 * keyword. Closing the chip returns to edit mode. On the first loadData, result mode is entered
 * after 500 ms with whatever text the box holds.
 */
package com.telnezo.mall.holder;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mall.holder.BaseViewHolder;

import com.telnezo.common.utils.ViewUtil;
import com.telnezo.mall.R;
import com.google.android.material.chip.Chip;

import org.xutils.x;

import app.util.ResourceUtil;

import history.SearchHistoryManager;

public class CateViewHolder extends BaseViewHolder implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
   private EditText searchEdit;
   private ImageButton mClearView;
   private TextView searchBtn;
   private Chip chip;
   private LinearLayout contentLayout;
   /**
    * Null when the two-argument constructor is used; it is handed to the result holder when that
    * holder is created.
    */
   private String mCateId;//商品所属分类
   private boolean isSearchResult;
   private SearchHisViewHolder hisViewHolder;
   private ImageButton stypeBtn;

    /**
     * Null until the first turnSearchResult call creates it; onClick and onRefresh check for that.
     */
    private SearchResultViewHolder resultViewHolder;
    private SwipeRefreshLayout refreshLayout;

   public CateViewHolder(Context context, ViewGroup parent, String cateId) {
      super(context, parent);
      this.mCateId = cateId;
   }

   public CateViewHolder(Context context, ViewGroup parent) {
      super(context, parent);
   }

   @Override
   public int getLayoutId() {
      return R.layout.cate_normal_layout;
   }

   @Override
   public void init() {
      searchEdit= findViewById(R.id.search_text);
      mClearView = findViewById(R.id.clear);
      chip = findViewById(R.id.chip);
      stypeBtn=findViewById(R.id.style_btn);
      searchBtn = findViewById(R.id.search_btn);
      searchEdit.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {

         }

         @Override
         public void afterTextChanged(Editable s) {
            // The clear button is shown only while the box holds text, and turnSearch repeats the
            // same rule.
            if (!TextUtils.isEmpty(s.toString())) {
               mClearView.setVisibility(View.VISIBLE);
            } else {
               mClearView.setVisibility(View.GONE);
            }
         }
      });
      contentLayout = findViewById(R.id.content_layout);
      refreshLayout = findViewById(R.id.swipe_layout);
      refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
      // The refresh spinner starts on before any data arrives; the layout is later given to the
      // result holder.
      refreshLayout.setRefreshing(true);

      refreshLayout.setOnRefreshListener(this);

      mClearView.setOnClickListener(this);
      searchBtn.setOnClickListener(this);
      chip.setOnCloseIconClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The chip is only visible after turnSearchResult has created resultViewHolder, so it
            // is not null here. The search is then run again with an empty keyword.
            turnSearch();
            resultViewHolder.searchKeyword("");
         }
      });
      searchEdit.setHint("搜索商品名称");

      hisViewHolder = new SearchHisViewHolder(mContext, contentLayout);
      hisViewHolder.setListener(new SearchHisViewHolder.IHisLisenter() {
         @Override
         public void onChipClick(String text) {
            searchEdit.setText(text);
            // Moves the cursor to the end of the filled-in keyword before the search runs.
            searchEdit.setSelection(text.length());
            turnSearchResult();
         }
      });
      hisViewHolder.subscribeActivityLifeCycle();
      hisViewHolder.addToParent();
      // History is added to the content area but starts hidden.
      hisViewHolder.setShowed(false);

      stypeBtn.setOnClickListener(this);

      searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
         @Override
         public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
           // UNSPECIFIED is accepted too, so a plain Enter also searches. With an empty box it
           // returns false and the editor handles the action as usual.
           if (actionId == EditorInfo.IME_ACTION_SEARCH|| actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {

              if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                 turnSearchResult();
                 return true;
              }
           }
            return false;
         }
      });
   }

   @Override
   public void loadData() {
      super.loadData();
      setShowed(true);
      // Only the first load starts a search. The 500 ms delay runs turnSearchResult with the box's
      // current text, which may be empty.
      if (isFirstLoadData()) {
         refreshLayout.setRefreshing(true);
         x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
               turnSearchResult();
            }
         }, 500);
      }
   }

   private void turnSearch() {
      chip.setVisibility(View.GONE);
      chip.setText("");
      searchEdit.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
         mClearView.setVisibility(View.VISIBLE);
      } else {
         mClearView.setVisibility(View.GONE);
      }
      isSearchResult = false;
   }

   private void turnSearchResult() {

      // Pull-to-refresh is enabled once results are shown, and onRefresh then reloads through the
      // result holder.
      refreshLayout.setEnabled(true);

      // With empty text the chip is hidden and the EditText keeps its current visibility.
      if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
         chip.setText(searchEdit.getText());
         chip.setVisibility(View.VISIBLE);
         searchEdit.setVisibility(View.GONE);
      }else {
         chip.setVisibility(View.GONE);
      }

      stypeBtn.setVisibility(View.VISIBLE);
      mClearView.setVisibility(View.GONE);
      isSearchResult = true;
      hisViewHolder.setShowed(false);
      // Created once and reused by every later search. It gets its category and refresh layout
      // before it is attached and starts tracking the activity lifecycle.
      if (null == resultViewHolder) {
         resultViewHolder = new SearchResultViewHolder(mContext, contentLayout);
         resultViewHolder.setCateId(mCateId);
         resultViewHolder.setRefreshLayout(refreshLayout);
         resultViewHolder.addToParent();
         resultViewHolder.subscribeActivityLifeCycle();
      }
      // Hides the keyboard before the results are shown.
      ViewUtil.hideSoftKeyboardFor(mContext, searchEdit);

      resultViewHolder.setShowed(true);
      resultViewHolder.searchKeyword(searchEdit.getText().toString());
      // Every search, whatever its source, stores the current text in the search history.
      SearchHistoryManager.getInstance().saveKeyword(searchEdit.getText().toString());
   }

   @Override
   public void onClick(View v) {
      int id = v.getId();
      if (id == R.id.clear) {
         searchEdit.setText("");
      }else if (id==R.id.style_btn) {
         if (null != resultViewHolder) {
            // The grid/list toggle does nothing until a first search has created the result
            // holder.
            resultViewHolder.toggleGridMode(stypeBtn);
         }
      }else if (id == R.id.search_btn) {
         // Acts only when there is text and no chip is showing, so pressing it again while in
         // result mode with a chip does nothing.
         if (!TextUtils.isEmpty(searchEdit.getText().toString()) && chip.getVisibility()==View.GONE) {
            turnSearchResult();
         }
      }
   }

   @Override
   public void onRefresh() {
      // A pull before the first search has no result holder to reload, so it does nothing.
      if (null != resultViewHolder) {
         resultViewHolder.reloadGoods();
      }
   }
}
