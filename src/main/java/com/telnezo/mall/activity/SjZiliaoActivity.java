/*
 * Sets up a form screen under a toolbar with four edit fields and an address label, and sends taps
 * on the address-choosing row and the save button to the activity's own onClick, which tells them
 * apart by view id.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.util.TransitionHelper;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.R;

public class SjZiliaoActivity extends AbsActivity implements View.OnClickListener{
    private Toolbar toolbar;
    private EditText nameEdit,managerEdit,phoneEdit,addressEdit;
    private TextView addressView;

    @Override
    public int getLayoutId() {
        return R.layout.sj_ziliao_activity_layout;
    }

    @Override
    public int getMaterialTransLaunchType(){
        return TransitionHelper.modeContainer;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main(){

        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        nameEdit=findViewById(R.id.title_edit);
        managerEdit=findViewById(R.id.manager_edit);
        phoneEdit=findViewById(R.id.phone_edit);
        addressEdit=findViewById(R.id.address_edit);
        addressView=findViewById(R.id.address_value);
        // Both taps share this one listener, so any handling in onClick must branch on the view
        // id.
        findViewById(R.id.choice_address_layout).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);


    }
    /**
     * Nothing is loaded after the entry transition; the form starts empty.
     */
    @Override
    public void onAnitionEnd() {

    }

    @Override
    public boolean isShouldEnterMotion()
    {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.choice_address_layout)
        {
        }
    }
}
