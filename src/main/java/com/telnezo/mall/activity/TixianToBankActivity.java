/*
 * Shows the withdraw-to-bank-card screen, where main binds the views and registers this activity
 * as the click listener, and onClick routes every tap by view id. Tapping the top area runs
 * choiceBank, which opens a dialog listing bank cards, and that dialog's add-card button is routed
 * back to the same onClick. From there AddBankCardActivity is started through
 * startActivityWithAnimotion. Entry and exit motion are both enabled, and the launch type is
 * TransitionHelper.modeContainer.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BankListAdapter;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.beans.BankBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import app.util.TransitionHelper;

/**
 * 提现到银行卡
 *
 * */

public class TixianToBankActivity extends AbsActivity implements  View.OnClickListener{

    private Toolbar toolbar;
    private RoundedImageView photoView;
    private TextView bankNameView;
    private TextView hintTimeView;
    private TextView hintView;
    private EditText editText;

    /**
     * Builds and shows a new dialog on each call. The inflated view's add_bank button gets this
     * activity as its listener, so its tap is handled by the switch in onClick rather than inside
     * the dialog.
     */
    private void choiceBank() {

        AlertDialog.Builder builder = new AlertDialog.Builder(TixianToBankActivity.this);
        View view = LayoutInflater.from(TixianToBankActivity.this).inflate(R.layout.choice_bank_layout,null);

        view.findViewById(R.id.add_bank).setOnClickListener(this);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);

        // The adapter receives the same layout manager that is set on the RecyclerView on the next
        // line.
        BaseRecycleAdapter adapter = new BankListAdapter(TixianToBankActivity.this,layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        List<BankBean> listData = new ArrayList<>();
        // Fills the list with five newly constructed BankBean objects, so the dialog always has
        // five rows, each built from a default BankBean.
        for(int i =0;i<5;i++){
            BankBean bankBean = new BankBean();
            listData.add(bankBean);
        }
        adapter.refreshData(listData,true,false);
        builder.setView(view);
        builder.setTitle("");
        // The handler body is empty, so pressing the button only closes the dialog through
        // AlertDialog's default dismiss on button press.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog draweeDialog = builder.create();
        draweeDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.tixianto_bank_activity_layout;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        photoView = findViewById(R.id.photo);
        bankNameView = findViewById(R.id.bank_name);
        hintTimeView = findViewById(R.id.time);
        hintView = findViewById(R.id.hint);
        editText = findViewById(R.id.edit);
        // top_layout, tixian_all and tixian all share this activity as listener, and onClick tells
        // them apart by id.
        findViewById(R.id.top_layout).setOnClickListener(this);
        findViewById(R.id.tixian_all).setOnClickListener(this);
        findViewById(R.id.tixian).setOnClickListener(this);
    }

    @Override
    public void onAnitionEnd() {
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
    public void onClick(View v) {
        // add_bank is not part of the activity layout. It belongs to the dialog view inflated in
        // choiceBank, which registered this activity as its listener.
        switch (v.getId()){
            case R.id.top_layout :
                choiceBank();
                break;
            case R.id.tixian_all :
                break;
            case R.id.tixian :
                break;
            case R.id.add_bank :
                ((AbsActivity) mContext).startActivityWithAnimotion(AddBankCardActivity.class,v);
                break;
        }
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }
}
