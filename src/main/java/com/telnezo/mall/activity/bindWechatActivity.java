/*
 * Sets up a screen with a toolbar, an edit field, an image and a save button, and routes clicks on
 * the save button and on add_layout to this activity's onClick, which branches on the view id.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.mall.R;

import app.util.TransitionHelper;

//绑定微信
public class bindWechatActivity extends AbsActivity implements View.OnClickListener{
    private Toolbar toolbar;
    private EditText nickEdit;
    private CommonButton saveView;
private ImageView imageView;
    @Override
    public int getLayoutId() {
        return R.layout.bindwechat_activity_layout;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {

        toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        nickEdit= findViewById(R.id.edit);
        saveView= findViewById(R.id.save);
        imageView= findViewById(R.id.image);
        // add_layout is not kept in a field; its clicks are told apart from the save button only
        // by id in onClick.
        findViewById(R.id.add_layout).setOnClickListener(this);
        saveView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        // Only the save id has its own case; every other id, add_layout included, goes to default.
        switch (id) {
            case R.id.save:
                break;
            default:
                break;
        }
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
