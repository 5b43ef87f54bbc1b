package com.telnezo.mall.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.R;

import app.util.TransitionHelper;

/**
 * 修改个人简介: the profile's description, opened from PersonInfoActivity. The backend keeps no
 * description for a user (editUserInfo sends avatar, nickname, phone and sex only), so saving checks
 * the text and closes.
 */
public class ChangeDesActivity extends AbsActivity implements View.OnClickListener {

    private EditText desEdit;

    @Override
    public int getLayoutId() {
        return R.layout.changenick_activity_layout;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public void main() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        desEdit = findViewById(R.id.edit);
        desEdit.setHint("个人简介");
        findViewById(R.id.save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(desEdit.getText().toString())) {
            desEdit.setError("请输入个人简介");
        } else {
            onBack();
        }
    }

    @Override
    public void onAnitionEnd() {
    }
}
