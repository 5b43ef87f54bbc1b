/*
 * Drives a product search screen that switches one content frame between two views: a history list
 * of past keywords and a results list. The search button, the keyboard search action and a history
 * chip each call turnSearchResult, which swaps the edit box for a closable chip, shows the results
 * holder and saves the keyword. Closing the chip calls turnSearch to return to history. The
 * results holder is built once and reused. The hidden edit box keeps the keyword, so refresh and
 * later searches read it from there. A keyword in the starting intent skips history and opens
 * results directly.
 */
package com.telnezo.mall.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import history.SearchHistoryManager;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.utils.ViewUtil;
import com.telnezo.mall.R;
import com.telnezo.mall.holder.SearchHisViewHolder;
import com.telnezo.mall.holder.SearchResultViewHolder;
import com.google.android.material.chip.Chip;

import org.xutils.x;

import app.util.TransitionHelper;
import app.util.ResourceUtil;

/**
 * 搜索
 */
public class SearchActivity extends AbsActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
  private SwipeRefreshLayout refreshLayout;
  private EditText searchEdit;
  private ImageButton mClearView;
  private ImageButton stypeBtn;
  private TextView searchBtn;
  private FrameLayout mContenLayout;
  /**
   * Keyword from the starting intent. When it is non-empty the screen opens straight into results,
   * and onAnitionEnd runs the first query with it.
   */
  private String mKey;
  private boolean isSearchResult;
  /**
   * Created on the first turnSearchResult call and kept for the life of the activity. It is null
   * until then, which onClick and onRefresh check for.
   */
  private SearchResultViewHolder resultViewHolder;
  private SearchHisViewHolder hisViewHolder;
  private Chip chip;
  private ImageView backupView;
  /**
   * getStringExtra can replace this initial empty string with null, which TextUtils.isEmpty treats
   * the same as empty.
   */
  private String cateId = "";//分类ID
  private Toolbar toolbar;

  @Override
  public int getLayoutId() {
    return R.layout.search_activity_layout;
  }

  @Override
  public int getMaterialTransLaunchType() {
    return TransitionHelper.modeContainer;
  }

  private void initIntent(){
    Intent intent = getIntent();
    mKey = intent.getStringExtra("key");
    cateId = intent.getStringExtra("cateId");
  }
  @Override
  public void main() {
    super.main();
    isCustomToolbar = true;
    setStatusBar();
    toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle("");
    setSupportActionBar(this.toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    getSupportActionBar().setHomeButtonEnabled(false);
    initIntent();
    backupView = findViewById(R.id.backupView);
    backupView.setOnClickListener(this);
    refreshLayout = findViewById(R.id.swipe_layout);
    refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
    refreshLayout.setOnRefreshListener(this);
    // Pull-to-refresh stays off while history is shown; turnSearchResult enables it and turnSearch
    // disables it again.
    refreshLayout.setEnabled(false);
    searchEdit = findViewById(R.id.search_text);
    mClearView = findViewById(R.id.clear);
    chip = findViewById(R.id.chip);
    stypeBtn = findViewById(R.id.style_btn);
    searchBtn = findViewById(R.id.search_btn);
    mContenLayout = findViewById(R.id.content_layout);
    searchEdit.addTextChangedListener(textWatcher);
    mClearView.setOnClickListener(this);
    searchBtn.setOnClickListener(this);
    chip.setOnCloseIconClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        turnSearch();
      }
    });
    searchEdit.setHint("搜索商品名称");
    hisViewHolder = new SearchHisViewHolder(mContext, mContenLayout);
    hisViewHolder.setListener(new SearchHisViewHolder.IHisLisenter() {
      @Override
      public void onChipClick(String key) {
        searchEdit.setText(key);
        searchEdit.setSelection(key.length());
        turnSearchResult(true);
      }
    });
    hisViewHolder.subscribeActivityLifeCycle();
    hisViewHolder.addToParent();
    // Added to the frame hidden; it is shown only on the empty-keyword path below or by
    // turnSearch.
    hisViewHolder.setShowed(false);
    stypeBtn.setOnClickListener(this);

    // With a keyword such as "shoes", the text is set, the cursor goes to position 5 and the
    // results view is built with isAnimotion false, so no query runs here and onAnitionEnd issues
    // it. Without a keyword, history loads and the keyboard opens after 300 ms.
    if (!TextUtils.isEmpty(mKey)) {
      searchEdit.setText(mKey);
      searchEdit.setSelection(mKey.length());
      turnSearchResult(false);
    } else {
      hisViewHolder.loadData();
      hisViewHolder.setShowed(true);
      x.task().postDelayed(new Runnable() {
        @Override
        public void run() {
          ViewUtil.focusAndShowKeyboard(mContext,searchEdit);
        }
      },300);
    }
    searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL covers a plain Enter key. Empty text returns false, so the event is not
        // consumed and default handling continues.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
            || actionId == EditorInfo.IME_NULL) {
          if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
            turnSearchResult(true);
            return true;
          }
        }
        return false;
      }
    });
  }

  @Override
  public void onAnitionEnd() {
    // Same condition as the results path in main, so resultViewHolder is already built whenever
    // the query runs here.
    if (!TextUtils.isEmpty(mKey)) {
      resultViewHolder.searchKeyword(searchEdit.getText().toString());
    }
  }

  /**
   * Goes back from results to history. The clear button reappears only if text remains in the box.
   */
  private void turnSearch() {
    chip.setVisibility(View.GONE);
    chip.setText("");
    searchEdit.setVisibility(View.VISIBLE);
    stypeBtn.setVisibility(View.GONE);
    searchBtn.setVisibility(View.VISIBLE);
    if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
      mClearView.setVisibility(View.VISIBLE);
    } else {
      mClearView.setVisibility(View.GONE);
    }
    refreshLayout.setEnabled(false);
    isSearchResult = false;
    hisViewHolder.loadData();
    resultViewHolder.setShowed(false);
    hisViewHolder.setShowed(true);
  }

  private void turnSearchResult(boolean isAnimotion) {
    // The chip label is replaced only when there is text, so an empty box keeps the previous
    // label.
    if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
      chip.setText(searchEdit.getText());
    }
    refreshLayout.setRefreshing(true);
    chip.setVisibility(View.VISIBLE);
    searchEdit.setVisibility(View.GONE);
    stypeBtn.setVisibility(View.VISIBLE);
    searchBtn.setVisibility(View.GONE);
    mClearView.setVisibility(View.GONE);
    isSearchResult = true;
    refreshLayout.setEnabled(true);
    hisViewHolder.setShowed(false);
    // On the first call only, the holder is attached to the same frame as history and given the
    // refresh layout; later calls reuse it.
    if (resultViewHolder == null) {
      resultViewHolder = new SearchResultViewHolder(mContext, mContenLayout);
      resultViewHolder.setRefreshLayout(refreshLayout);
      resultViewHolder.addToParent();
      resultViewHolder.subscribeActivityLifeCycle();
    }
    ViewUtil.hideSoftKeyboardFor(SearchActivity.this, searchEdit);
    resultViewHolder.setShowed(true);
    // A null or empty cateId leaves the holder's category as it was.
    if (!TextUtils.isEmpty(cateId)){
      resultViewHolder.setCateId(cateId);
    }
    // This is false only on main's intent-keyword path, where onAnitionEnd searches later instead.
    if (isAnimotion) {
      resultViewHolder.searchKeyword(searchEdit.getText().toString());
    }
    // Runs on every call, including for the initial intent keyword.
    SearchHistoryManager.getInstance().saveKeyword(searchEdit.getText().toString());
  }


  @Override
  public void onClick(View v) {
    final int viewId = v.getId();
    if (viewId == R.id.clear) {
      // Setting empty text fires textWatcher, which hides this clear button again.
      searchEdit.setText("");
      return;
    }

    if (viewId == R.id.style_btn) {
      // Before any results have been built there is nothing to toggle, so the click is ignored.
      if (resultViewHolder != null) {
        resultViewHolder.toggleGridMode(stypeBtn);
      }
      return;
    }

    if (viewId == R.id.search_btn) {
      if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
        turnSearchResult(true);
      }
      return;
    }

    if (viewId == R.id.backupView) {
      onBack();
      return;
    }

  }

  @Override
  public void onRefresh() {
    if (resultViewHolder != null) {
      // Re-runs the query with the hidden edit box text, which still holds the last keyword.
      resultViewHolder.searchKeyword(searchEdit.getText().toString());
    }
  }


  @Override
  public boolean isShouldEnterMotion() {
    return true;
  }

  @Override
  public boolean isShouldExitMotion() {
    return true;
  }


  /**
   * Created with the activity instance, so it already exists when main registers it. Only
   * afterTextChanged does any work.
   */
  private TextWatcher textWatcher=new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
      // Keeps the clear button tied to whether the box has text. turnSearchResult hides it after
      // its own text changes.
      if (!TextUtils.isEmpty(s.toString())){
        mClearView.setVisibility(View.VISIBLE);
      }else {
        mClearView.setVisibility(View.GONE);
      }
    }
  };
}
