/*
 * Shows a notification on/off switch under a toolbar that uses the shared enter and exit
 * transitions; the switch's change listener is empty, so toggling it only changes what is on
 * screen.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.R;

import app.util.TransitionHelper;

/**
 *
 * 通知开关
 */
public class SjNoticeActivity extends AbsActivity {

    private Toolbar toolbar;

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sj_notice_activity_layout;
    }

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    private SwitchCompat switchCompat;

    @Override
    @SuppressLint("ResourceType")
    public void main() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        switchCompat = findViewById(R.id.switchbtn);
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
    }

}
