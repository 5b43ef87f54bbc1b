/*
 * Hosts a KtFragment from the KTSDK library in contentLayout under a custom toolbar with a back
 * control and two search controls. main sets up the toolbar with the home button turned off, wires
 * the three controls to onClick, and adds the fragment unless the container already holds one.
 * Both search controls open the KTSDK search screen with the application context.
 */
package com.telnezo.mall.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.R;
import com.shop.kt.KTSDK;
import com.shop.kt.KtFragment;

public class KTTJPActivity extends AbsActivity implements View.OnClickListener {

    /**
     * The fragment is created along with the activity and is added to contentLayout in main,
     * unless a restored one is already there, in which case that one is used.
     */
    private KtFragment ktFragment = new KtFragment();

    private Toolbar toolbar;
    private TextView backupView, searchTextView, searchBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_kt_tjp;
    }


    @Override
    public void main() {
        this.isCustomToolbar = true;
        this.setStatusBar();
        toolbar = this.findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // The home/up button is off because backupView handles going back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        backupView = this.findViewById(R.id.backupView);
        searchTextView = this.findViewById(R.id.searchTextView);
        searchBtn = this.findViewById(R.id.searchBtn);

        backupView.setOnClickListener(this);
        searchTextView.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        if (getSupportFragmentManager().findFragmentById(R.id.contentLayout) instanceof KtFragment) {
            ktFragment = (KtFragment) getSupportFragmentManager().findFragmentById(R.id.contentLayout);
        } else {
            // commitAllowingStateLoss lets the add go through even if the activity's state has
            // already been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.contentLayout, ktFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onAnitionEnd() {
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backupView) {
                onBack();
        } else if (id == R.id.searchTextView) {
                // searchTextView and searchBtn lead to the same search call.
                KTSDK.getInstance().openSearch(getApplicationContext());
        } else if (id == R.id.searchBtn) {
                KTSDK.getInstance().openSearch(getApplicationContext());
        }
    }
}
