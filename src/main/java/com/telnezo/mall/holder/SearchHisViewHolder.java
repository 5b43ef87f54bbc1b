/*
 * Shows two sections of tappable search chips: recent searches from SearchHistoryManager and hot
 * keywords from the app cache. loadData rebuilds both chip groups from scratch, so it can be
 * called repeatedly without duplicating chips. The clear view wipes the history and calls loadData
 * again. Each chip tap passes the chip's text to the IHisLisenter set through setListener. If no
 * listener is set, taps do nothing.
 */
package com.telnezo.mall.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import history.SearchHistoryManager;
import app.mall.holder.BaseViewHolder;
import app.util.AppCacheHelper;
import util.JsonUtils;

import com.telnezo.common.CommonAppContext;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.HotKeyBean;
import com.telnezo.mall.beans.SearchHisBean;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

public class SearchHisViewHolder extends BaseViewHolder {
    private TextView recentSearchTitleView;
    private TextView recentSearchClearView;
    private ChipGroup recentSearchChipGroup;
    private TextView hotKeyTitleView;
    private ChipGroup hotKeyChipGroup;
    /**
     * May stay null. Each chip click checks it before forwarding the text.
     */
    private IHisLisenter listener;
    private ConstraintLayout recentSearchLayout;
    private ConstraintLayout hotKeyLayout;

    public void setListener(IHisLisenter listener) {
        this.listener = listener;
    }

    public SearchHisViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.serarch_his_holder_layout;
    }

    @Override
    public void init() {

        recentSearchLayout = findViewById(R.id.recentSearchLayout);
        recentSearchTitleView = findViewById(R.id.recentSearchTitleView);
        recentSearchClearView = findViewById(R.id.recentSearchClearView);
        recentSearchChipGroup = findViewById(R.id.recentSearchChipGroup);

        hotKeyLayout = findViewById(R.id.hotKeyLayout);
        hotKeyTitleView = findViewById(R.id.hotKeyTitleView);
        hotKeyChipGroup = findViewById(R.id.hotKeyChipGroup);

        recentSearchClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchHistoryManager.getInstance().clearHistory();
                // Reloading after the clear rebuilds both groups, so the recent section is redrawn
                // from the now-cleared history while the hot keys are rebuilt from the cache.
                loadData();
            }
        });
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        super.loadData();
        loadRecentSearches();
        loadHotKeys();
    }

    /**
     * 加载最近搜索
     */
    private void loadRecentSearches() {
        // Removing the old chips first is what keeps repeated loadData calls from stacking
        // duplicates.
        recentSearchChipGroup.removeAllViews();
        // The section starts hidden and becomes visible only when the manager returns a non-null
        // list. A non-null empty list still shows the section, with no chips.
        recentSearchLayout.setVisibility(View.GONE);
        List<SearchHisBean> syncSearchHis = SearchHistoryManager.getInstance().getHistoryList();
        if (syncSearchHis != null) {
            for (SearchHisBean keyword : syncSearchHis) {
                // Inflating with a null parent ignores the chip layout's root layout parameters,
                // so addView gives each chip the ChipGroup's default parameters.
                Chip chip = (Chip) LayoutInflater.from(mContext).inflate(R.layout.chip_common_layout,null);
                chip.setText(keyword.getContent());
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Forwards the chip's displayed text, which is the content of the
                            // history entry.
                            listener.onChipClick(chip.getText().toString());
                        }
                    }
                });
                recentSearchChipGroup.addView(chip);
            }
            recentSearchLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 加载热门搜索
     */
    private void loadHotKeys() {
        hotKeyChipGroup.removeAllViews();
        // The hot keys come from cached JSON under the key "hotkey_cache" rather than from a
        // network request. If nothing is cached, the group stays empty.
        String hotKeyjson = AppCacheHelper.get(CommonAppContext.sInstance).getAsString("hotkey_cache");
        if(hotKeyjson != null){
            // A null parse result leaves the group empty. Unlike the recent section, the hot-key
            // layout's visibility is never changed here.
            List<HotKeyBean> hotkeys = JsonUtils.parseList(hotKeyjson,HotKeyBean.class);
            if(hotkeys != null){
                for (HotKeyBean hotkey: hotkeys) {
                    Chip chip = (Chip) LayoutInflater.from(mContext).inflate(R.layout.chip_common_layout,null);
                    chip.setText(hotkey.getKeyword());
                    chip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onChipClick(chip.getText().toString());
                            }
                        }
                    });
                    hotKeyChipGroup.addView(chip);
                }
            }
        }
    }

    /**
     * Callback for chip taps. It receives the text of whichever chip was tapped, from either
     * section.
     */
    public interface IHisLisenter{
        void onChipClick(String hisText);
    }
}
