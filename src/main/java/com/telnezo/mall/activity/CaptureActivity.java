package com.telnezo.mall.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.R;

import app.util.ToastUtils;

/**
 * 扫一扫. The camera scanner is a device and is not rebuilt: this stand-in screen takes the code's
 * text as it is given and answers with it, under "result" to a caller that scans for binding
 * ("isForBind"), else on the scan result screen.
 */
public class CaptureActivity extends AbsActivity implements View.OnClickListener {

    private EditText textView;

    @Override
    public int getLayoutId() {
        return R.layout.capture_activity_layout;
    }

    @Override
    public void main() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        textView = findViewById(R.id.capture_text);
        findViewById(R.id.capture_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String text = textView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showMessage("请输入扫描到的内容");
            return;
        }
        if (getIntent().getBooleanExtra("isForBind", false)) {
            setResult(RESULT_OK, new Intent().putExtra("result", text));
        } else {
            startActivity(new Intent(this, CaptrureResultActivity.class).putExtra("resultString", text));
        }
        finish();
    }

    @Override
    public void onAnitionEnd() {
    }
}
