/*
 * Runs a two-step flow inside one content FrameLayout. The first holder is shown at the start, and
 * when its callback reports a post result, it is hidden and the offline merchant holder is shown,
 * retitled and bound to that result. Both holders are added to the same container, both call
 * subscribeActivityLifeCycle, and back presses and activity results go to whichever is visible. An
 * optional intention bean from the intent is bound to the first step and also removes the history
 * menu.
 */
package com.telnezo.mall.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.mall.holder.OfflineMerchantHolder;
import app.util.AppLogger;
import app.util.TransitionHelper;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.IntentionRDBean;
import com.telnezo.mall.beans.SJRZPostBean;
import com.telnezo.mall.holder.SJRuZhuViewHolder;

/**
 * 商家入驻
 */
public class StoreSettledActivity extends AbsActivity {
    private OfflineMerchantHolder xianXiaCodeViewHolder;
    private SJRuZhuViewHolder sjRuZhuViewHolder;
    private FrameLayout content;
    private Toolbar toolbar;
    private IntentionRDBean intentionRDBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_settled;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public void main() {
        super.main();
        setStatusBar();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        intentionRDBean = (IntentionRDBean) getIntent().getSerializableExtra("intention");
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the history item opens another screen; every item is still reported as
                // handled.
                if (item.getItemId() == R.id.history_edit) {
                    ((AbsActivity) mContext).startActivityWithAnimotion(IntentionHisActivity.class, toolbar);
                }
                return true;
            }
        });
        content = findViewById(R.id.content);
        sjRuZhuViewHolder = new SJRuZhuViewHolder(this, content);
        sjRuZhuViewHolder.setShowed(true);
        sjRuZhuViewHolder.addToParent();
        sjRuZhuViewHolder.subscribeActivityLifeCycle();
        sjRuZhuViewHolder.setCallBackListener(new SJRuZhuViewHolder.OnSJRuZhuCallBackListener() {
            @Override
            public void toNextStep(SJRZPostBean response) {
                sjRuZhuViewHolder.setShowed(false);
                xianXiaCodeViewHolder.setShowed(true);
                toolbar.setTitle("线下收款码");
                xianXiaCodeViewHolder.bindMerchantInfo(response);
            }
        });
        if (intentionRDBean != null) {
            sjRuZhuViewHolder.bindIntention(intentionRDBean);
        }
        // Created before setImagePicker hands it to the first holder and before both loadData
        // calls.
        xianXiaCodeViewHolder = new OfflineMerchantHolder(this, content);
        xianXiaCodeViewHolder.setShowed(false);
        xianXiaCodeViewHolder.addToParent();
        xianXiaCodeViewHolder.subscribeActivityLifeCycle();
        sjRuZhuViewHolder.setImagePicker(xianXiaCodeViewHolder);
        sjRuZhuViewHolder.loadData();
        xianXiaCodeViewHolder.loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the visible holder, so one arriving after the switch reaches the
        // second step.
        if (xianXiaCodeViewHolder.isShowed()) {
            xianXiaCodeViewHolder.onActivityResult(requestCode, resultCode, data);
        } else {
            sjRuZhuViewHolder.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onBackPressed() {
        // Back from the second step returns to the first with its title restored, instead of
        // closing the screen.
        if (xianXiaCodeViewHolder.isShowed()) {
            xianXiaCodeViewHolder.setShowed(false);
            sjRuZhuViewHolder.setShowed(true);
            toolbar.setTitle("商家入驻");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true either way keeps the options menu, which stays empty when an intention
        // was passed in.
        if (intentionRDBean == null) {
            AppLogger.d("添加申请记录的菜单");
            getMenuInflater().inflate(R.menu.intentiong_his_menu, menu);
        }
        return true;
    }

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public void onAnitionEnd() {

    }
}
