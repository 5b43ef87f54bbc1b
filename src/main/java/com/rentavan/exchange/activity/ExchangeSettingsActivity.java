/*
 * Shows the exchange settings screen: a toolbar with its own back view, a swipe-refresh layout
 * that is set up and then disabled, and two entries. The account entry opens either the bind or
 * the unbind screen, chosen by whether UserManager reports an account. The password entry first
 * asks the server whether a transaction password exists, showing a loading dialog meanwhile, then
 * opens SetTransactionPwdActivity with a page type taken from the reply.
 */
package com.rentavan.exchange.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.SetTransactionPwdActivity;

import app.api.MallApi;

import app.http.HttpCallback;

import app.util.ResourceUtil;

import app.user.UserManager;

public class ExchangeSettingsActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


    private Toolbar toolbar;
    private TextView backupView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView bindOrUnboundAccountView;
    private TextView setOrModifyPwdView;


    /**
     * The toolbar title is blanked and the home/up button is turned off, so backupView is the only
     * back control here.
     */
    private void setActionBarView() {
        isCustomToolbar = true;
        setStatusBar();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        backupView = (TextView) findViewById(R.id.backupView);
        backupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_settings;
    }


    @Override
    public void main() {
        super.main();
        setActionBarView();
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        // Refreshing is set to false and the layout is disabled, so the user's pull gesture never
        // reaches onRefresh.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
        bindOrUnboundAccountView = findViewById(R.id.bindOrUnboundAccountView);
        setOrModifyPwdView = findViewById(R.id.setOrModifyPwdView);
        bindOrUnboundAccountView.setOnClickListener(this);
        setOrModifyPwdView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bindOrUnboundAccountView) {
            // hasAccount decides the target: without an account the bind screen opens, with one
            // the unbind screen opens.
            if (!UserManager.getInstance().hasAccount()) {
                startActivityWithAnimotion(BindAccountActivity.class, view);
            } else {
                startActivityWithAnimotion(UnboundAccountActivity.class, view);
            }
        } else if (id == R.id.setOrModifyPwdView) {
            setOrModifyPwdHttpRequest(view);
        }
    }


    /**
     * The password screen opens only inside onSuccess, so a failed check opens nothing. The
     * returned request is registered through addHttpRequest.
     */
    private void setOrModifyPwdHttpRequest(View view) {
        addHttpRequest(MallApi.checkPasswordExists(new HttpCallback() {

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.createLoadingDialog(ExchangeSettingsActivity.this.mContext, "请稍候...");
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String info, String userInfo) {
                Intent intent = new Intent(ExchangeSettingsActivity.this.mContext, SetTransactionPwdActivity.class);
                // pageType is 1 only when info is exactly the string "true". Any other value,
                // including null, gives 0, because "true".equals(null) is false. The screen is
                // then started through mContext cast to AbsActivity, so mContext must be one.
                intent.putExtra("pageType", "true".equals(info) ? 1 : 0);
                ((AbsActivity) ExchangeSettingsActivity.this.mContext).startActivityWithAnimotion(view, intent);

            }
        }));
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onAnitionEnd() {

    }
}
