package com.kc.openset.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.IbxAdManager;

/**
 * The integral wall screen opened by IntegralWallLauncher: its button starts the IBX wall with
 * the app key and secret the app set, for the app's user.
 */
public class OSETIntegralWallActivity extends AppCompatActivity {
    public Button ibxButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ibxButton = new Button(this);
        ibxButton.setText("积分墙");
        setContentView(ibxButton);
        ibxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IbxAdManager.getInstance().startSdk(OSETIntegralWallActivity.this, getIntent().getStringExtra("ibxAppKey"),
                        getIntent().getStringExtra("ibxAppSecret"), getIntent().getStringExtra("appUserId"));
            }
        });
    }
}
