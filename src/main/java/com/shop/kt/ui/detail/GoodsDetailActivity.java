/*
 * Hosts the goods detail screen. It reads the tab, type and goods id from the launching intent and
 * falls back to the "detail" tab when no tab is given. It then adds one channels fragment to the
 * container synchronously during onCreate.
 */
package com.shop.kt.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.shop.kt.R;

import kt.base.BaseActivity;
import kt.goodsdetail.GoodsDetailChannelsFragment;

public class GoodsDetailActivity extends BaseActivity {

    public final GoodsDetailChannelsFragment tabController = new GoodsDetailChannelsFragment();
    public String tabId;
    public String type;
    public String goodsId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kt_activity_goods_detail);
        Intent intent = getIntent();
        if (intent != null) {
            tabId = intent.getStringExtra("tabId");
            type = intent.getStringExtra("type");
            goodsId = intent.getStringExtra("goodsId");
        }
        if (TextUtils.isEmpty(tabId)) {
            tabId = "detail";
        }
        // The tab id, possibly defaulted, is handed to the fragment before the transaction below
        // attaches it.
        tabController.updateTitle(tabId);
        // commitNowAllowingStateLoss runs the add immediately instead of queuing it, and does not
        // throw if the activity state has already been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.container, tabController).commitNowAllowingStateLoss();
    }
}
