/*
 * Lets the logged-in user change their nickname. main() binds the toolbar, the text field and the
 * save button, and pre-fills the field from the cached login user. Pressing save sends the text
 * through MallApi.editUserInfo and moves the progress button through its saving, success or
 * failure states. On success the cached user's nickname is updated, a "refreshUSerInfo" event is
 * posted through EventBusHelper, and onBack() runs once the button's success animation finishes.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.User;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;

import app.api.MallApi;

import event.EventBusHelper;

import app.http.HttpCallback;

import app.util.TransitionHelper;
import util.StatusBarUtils;

/**
 * 修改昵称
 */
public class ChangeNickActivity extends AbsActivity implements View.OnClickListener {
    private EditText nickEdit;
    private CommonButton saveView;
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
    public void onAnitionEnd() {

    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public int getLayoutId() {
        return R.layout.changenick_activity_layout;
    }


    @SuppressLint({"ResourceType"})
    @Override
    public void main() {
        StatusBarUtils.setStatusBar(this);
        this.toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);
        this.nickEdit = this.findViewById(R.id.edit);
        this.saveView = this.findViewById(R.id.save);
        this.saveView.setOnClickListener(this);
        User user = CommonAppContext.sInstance.getLoginUser();
        // The field is pre-filled only when a user is logged in and has a non-empty nickname;
        // otherwise it keeps whatever the layout gives it.
        if (user != null && !TextUtils.isEmpty(user.getNickname())) {
            nickEdit.setText(user.getNickname());
            // The cursor goes after the last character, so for "Tom" it sits at index 3 and typing
            // appends to the current name.
            nickEdit.setSelection(user.getNickname().length());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save) {
            // An empty field never reaches the server; the error is shown on the field itself and
            // the button stays untouched.
            if (TextUtils.isEmpty(nickEdit.getText().toString())) {
                nickEdit.setError("请输入昵称");
            } else {
                saveView.setText("保存中");
                saveView.startProgress();
                // Only the second argument carries a value; the other three are passed as null.
                addHttpRequest(MallApi.editUserInfo(null, nickEdit.getText().toString(), null, null, new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        saveView.setText("保存失败");
                        // The finish listener is set before saveView.reset() so that the label
                        // returns to "保存" when that animation ends.
                        saveView.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                            @Override
                            public void onFinish() {
                                saveView.setText("保存");
                                saveView.clearDrawable();
                            }
                        });
                        saveView.reset();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String response, String logId) {
                        saveView.setText("保存成功");
                        User user = CommonAppContext.sInstance.getLoginUser();
                        if (user != null) {
                            // The field is read again when the response arrives, so any edit made
                            // while the request was in flight is what gets stored on the cached
                            // user.
                            user.setNickname(nickEdit.getText().toString());
                        }
                        EventBusHelper.getInstance().post("refreshUSerInfo");
                        // The listener is registered before showProgress() so that onBack() runs
                        // when the success animation ends, not while it is still playing.
                        saveView.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                            @Override
                            public void onFinish() {
                                onBack();
                            }
                        });
                        saveView.showProgress();

                    }
                }));
            }
        }
    }


}
