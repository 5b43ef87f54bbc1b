/*
 * Shows, under a toolbar, the text that the launching intent passed in its "resultString" extra,
 * with enter and exit motion turned on.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.util.TransitionHelper;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.R;

@SuppressLint(value = {"ResourceType"})
public class CaptrureResultActivity extends AbsActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView contentView;
    @Override
    public int getLayoutId() {
        return R.layout.capture_result_activity_layout;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public void main() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        contentView = findViewById(R.id.content);
        // A missing extra yields a null string here, which setText shows as an empty view.
        Bundle bundle = getIntent().getExtras();
        String result = bundle.getString("resultString");
        contentView.setText(result);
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

    @Override
    public void onClick(View v) {

    }
}
