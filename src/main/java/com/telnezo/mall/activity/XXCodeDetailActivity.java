/*
 * Shows one submitted offline payment-code registration from the XXCodeRDBean passed in the
 * launching intent under "bean". main binds every view once and reads the bean, then setData
 * copies its text fields into labels and its image URLs into ChoiceImageView groups. It hides or
 * shows sections depending on whether their image field is empty. The review state picks the
 * status label and card colour; only state 2 makes the failure message and the edit button
 * visible, and that button forwards the same bean to XianxiaCodeActivity. Pull-to-refresh is
 * switched off, so the screen shows only what the intent carried.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.XXCodeRDBean;
import com.telnezo.mall.custom.ChoiceImageView;

import java.util.ArrayList;
import java.util.List;

import app.util.CollectionUtils;
import app.util.TransitionHelper;
import app.util.ResourceUtil;

public class XXCodeDetailActivity extends AbsActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    /**
     * Read once from the intent in main; setData and the edit button both use it, so it must be
     * set before setData runs.
     */
    private XXCodeRDBean bean;
    private SwipeRefreshLayout refreshLayout;
    private TextView nameView;
    private TextView jianchengView;
    private TextView phoneView;
    private TextView zoneView;
    private TextView addressView;
    private TextView typeView;
    private TextView faName;
    private TextView faIdCardNoView;
    private TextView faIdYouxiaoView;
    private TextView yyzzView;
    private TextView subTypeView;
    private TextView bankNameView;
    private TextView bankNoView;
    private TextView regTimeView;
    private TextView statusView;
    private TextView faliMsgView;
    private CardView statusLayout;
    private ChoiceImageView IdImageView;
    private ChoiceImageView dianNeiImageView;
    private ChoiceImageView yyzzImageView;
    private ChoiceImageView kaihuImageView;
    private ChoiceImageView bankImageView;
    private ChoiceImageView shouquanImageView;
    private ChoiceImageView ffrenImageView;
    private TextView payMentView;
    private ChoiceImageView mentouImageView;
    private TextView emailView;
    private ChoiceImageView frshouchiImageView;
    private ChoiceImageView changdiImageView;
    @Override
    public int getLayoutId() {
        return R.layout.xxcode_detail_activity_layout;
    }

    @Override
    @SuppressLint("ResourceType")
    public void main(){
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        refreshLayout= findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);
        // The listener is attached but the layout is disabled, so the user cannot trigger
        // onRefresh by pulling.
        refreshLayout.setEnabled(false);

        nameView=findViewById(R.id.name);
        jianchengView=findViewById(R.id.jiancheng);
        phoneView=findViewById(R.id.phone);
        zoneView=findViewById(R.id.zone);
        addressView=findViewById(R.id.address);
        typeView=findViewById(R.id.type);
        regTimeView=findViewById(R.id.reg_time);

        faName=findViewById(R.id.fa_name);
        faIdCardNoView=findViewById(R.id.fa_idno);
        faIdYouxiaoView=findViewById(R.id.fa_youxiaoqi);
        yyzzView=findViewById(R.id.reg_license);
        subTypeView=findViewById(R.id.sub_type);
        bankNameView=findViewById(R.id.bank_name);
        bankNoView=findViewById(R.id.bankno);

        statusView=findViewById(R.id.status);
        faliMsgView=findViewById(R.id.failmsg);

        statusLayout=findViewById(R.id.status_layout);

        IdImageView=findViewById(R.id.id_image);
        dianNeiImageView=findViewById(R.id.diannei_image);
        yyzzImageView=findViewById(R.id.yyzz_image);
        kaihuImageView=findViewById(R.id.kaihu_image);
        bankImageView=findViewById(R.id.bank_image);
        shouquanImageView=findViewById(R.id.shouquan_image);
        ffrenImageView=findViewById(R.id.ffid_image);
        mentouImageView=findViewById(R.id.mentou_image);
        payMentView=findViewById(R.id.payment);
        emailView=findViewById(R.id.email);
        frshouchiImageView=findViewById(R.id.id_shouchiimage);
        changdiImageView=findViewById(R.id.changdi_image);

        // Passes the bean this screen is showing, so the next activity receives the same record
        // under the same "bean" key.
        findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,XianxiaCodeActivity.class);
                intent.putExtra("bean",bean);
                ((AbsActivity)mContext).startActivityWithAnimotion(v,intent);
            }
        });

        // The intent must carry an XXCodeRDBean under "bean"; setData calls its getters without a
        // null check.
        bean=(XXCodeRDBean)getIntent().getSerializableExtra("bean");
        setData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Text fields are set unconditionally. Image groups are filled from one or two URLs each.
     * Optional groups are filled only when their URL is non-empty, and most of them hide their
     * layout otherwise.
     */
    private void setData(){
        nameView.setText(bean.getName());
        jianchengView.setText(bean.getDesp());
        phoneView.setText(bean.getPhone());
        zoneView.setText(bean.getZone());
        addressView.setText(bean.getReg_addr());
        typeView.setText(bean.getType());
        regTimeView.setText(bean.getReg_time());
        faName.setText(bean.getFa_name());
        faIdCardNoView.setText(bean.getFa_idno());
        faIdYouxiaoView.setText(bean.getFa_time());
        yyzzView.setText(bean.getReg_license());
        subTypeView.setText(bean.getSub_type());
        bankNameView.setText(bean.getBank_addr());
        bankNoView.setText(bean.getBank_no());
        emailView.setText(bean.getEmail());
        // Only channel 0 shows "D+1"; every other value, for example 1, shows "秒到".
        payMentView.setText(bean.getPayment_channel()==0?"D+1":"秒到");
        // States outside 0, 1 and 2 match no case, so the status text and card colour keep
        // whatever the layout defines.
        switch (bean.getState()){
            case 0:
                //审核中
                statusView.setText("审核中");
                statusLayout.setCardBackgroundColor(ResourceUtil.getColor(R.color.font_color_orange));
                break;
            case 1:
                //审核通过
                statusView.setText("已通过审核");
                statusLayout.setCardBackgroundColor(ResourceUtil.getColor(R.color.font_color_green));
                break;
            // The rejected state is the only place the failure message and the edit button are
            // made visible; the other states leave them as the layout sets them.
            case 2:
                //审核未通过
                statusView.setText("审核未通过");
                findViewById(R.id.failmsg).setVisibility(View.VISIBLE);
                statusLayout.setCardBackgroundColor(ResourceUtil.getColor(R.color.global));
                findViewById(R.id.edit).setVisibility(View.VISIBLE);
                faliMsgView.setText(bean.getFail_msg());
                break;
        }
        // The ID group always gets two entries, front then back, even if either URL is empty.
        List<String>imgs=new ArrayList<>();
        imgs.add(bean.getFa_idno_img_fr());
        imgs.add(bean.getFa_idno_img_bk());
        IdImageView.setData(imgs);

        // The second person's ID images and their layout appear only for this exact sub-type text;
        // for any other sub-type the layout keeps its default visibility.
        if(!TextUtils.isEmpty(bean.getSub_type())&&bean.getSub_type().equals("非法人私户")){
            findViewById(R.id.fffaren_layout).setVisibility(View.VISIBLE);
            List<String>ffids=new ArrayList<>();
            ffids.add(bean.getFfa_idno_img_fr());
            ffids.add(bean.getFfa_idno_img_bk());
            ffrenImageView.setData(ffids);
        }

        // Always a one-entry list, even when the head image URL is empty.
        List<String>mentous=new ArrayList<>();
        mentous.add(bean.getFace_head_img());
        mentouImageView.setData(mentous);

        String face_imgs=bean.getFace_imgs();
        if(!TextUtils.isEmpty(face_imgs)){
            // The field holds comma-separated URLs, so "a.jpg,b.jpg" becomes two images; an empty
            // field leaves the group unset.
            List<String>diannei= CollectionUtils.toStringList(face_imgs.split(","));
            dianNeiImageView.setData(diannei);
        }
        // This is the one optional group that sets visibility both ways: shown when the URL
        // exists, GONE otherwise.
        if(!TextUtils.isEmpty(bean.getFr_scsfz_ft())){
            List<String>firsthandid= new ArrayList<>();
            firsthandid.add(bean.getFr_scsfz_ft());
            frshouchiImageView.setData(firsthandid);
            findViewById(R.id.fashouchi_layout).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.fashouchi_layout).setVisibility(View.GONE);
        }
        // No else branch here, so an empty value leaves the image group unset but keeps its layout
        // visible.
        if(!TextUtils.isEmpty(bean.getXzl_out())){
            List<String>changdi= new ArrayList<>();
            changdi.add(bean.getXzl_out());
            changdiImageView.setData(changdi);
        }

        if(!TextUtils.isEmpty(bean.getReg_license_img())){
            List<String>yyzzs= new ArrayList<>();
            yyzzs.add(bean.getReg_license_img());
            yyzzImageView.setData(yyzzs);
        }else{
            findViewById(R.id.yyzz_layout).setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(bean.getReg_sw_img())){
            List<String>kaihuiimgs= new ArrayList<>();
            kaihuiimgs.add(bean.getReg_sw_img());
            kaihuImageView.setData(kaihuiimgs);
        }else{
            findViewById(R.id.kaihu_layout).setVisibility(View.GONE);
        }

        // Like the ID group, the bank card group always gets front and back entries without an
        // emptiness check.
        List<String>banks=new ArrayList<>();
        banks.add(bean.getBank_img_fr());
        banks.add(bean.getBank_img_bk());
        bankImageView.setData(banks);

        if(!TextUtils.isEmpty(bean.getAuth_book_img())){
            List<String>authors=new ArrayList<>();
            authors.add(bean.getAuth_book_img());
            shouquanImageView.setData(authors);
        }else{
            findViewById(R.id.shouquanhan_layout).setVisibility(View.GONE);
        }
    }
    @Override
    public void onAnitionEnd() {
        initData();
    }
    @Override
    public void onRefresh() {
        initData();
    }
    private void initData(){

    }

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    /**
     * Uses the container transition mode from TransitionHelper for this screen's launch animation.
     */
    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }
}
