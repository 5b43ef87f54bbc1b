/*
 * Runs an application form for an offline code plate: the user fills in text fields, picks dates
 * and an address, attaches document photos, and submits. Three radio groups (payment channel,
 * merchant type and account type) decide which form sections are visible and which items the save
 * handler requires. Single photos live in imageHashMaps under fixed string keys, while shop and
 * venue photos live in two ChoiceImageView lists; currentIndex records which slot a pending
 * gallery or camera result belongs to. On save, each local image is uploaded in turn through a
 * recursive callback chain, server paths replace local ones, and an XXCodePostBean built from the
 * form is posted. An XXCodeRDBean passed in the "bean" extra prefills the form, and a
 * download-complete receiver plus an EventBus subscriber let the user fetch and open an
 * authorization letter template.
 */
package com.telnezo.mall.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DateUtil;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.common.utils.DownLoadUtils;
import com.telnezo.common.utils.DownloadReceiver;
import com.telnezo.common.utils.FileUtils;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.HorImageListAdapter;
import com.telnezo.mall.beans.AdChoiceBean;
import com.telnezo.mall.beans.ImageBean;
import com.telnezo.mall.beans.XXCodePostBean;
import com.telnezo.mall.beans.XXCodeRDBean;
import com.telnezo.mall.custom.ChoiceImageView;
import com.telnezo.mall.fragment.ChoiceAddressBottomSheetFragment;
import com.yanzhenjie.permission.Action;

import app.api.MallApi;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import config.AppConfig;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.CollectionUtils;
import app.util.TransitionHelper;
import app.util.ResourceUtil;
import app.util.ToastUtils;

import app.image.ImageLoader;

import permission.PermissionUtils;

/**
 * 线下码牌申请
 */
public class XianxiaCodeActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Keys for the single-photo slots in imageHashMaps. The save checks test for a slot by key
     * presence, and startUploadImage copies each key's final value into the matching
     * XXCodePostBean field. The key strings themselves are never sent; only the values are, so
     * renaming a key is harmless as long as every use goes through these constants.
     */
    private static final String KAIHU = "kaihu";
    private static final String YINGYEZHIZHAO = "yingyezhizhao";
    private static final String SHOUQUAN = "shouquan";
    /**
     * Slot for the front of the non-legal-person ID. It is written into the posted bean only when
     * the type is qiye and the account type is feisizhang.
     */
    private static final String FFIDCARDFRON = "ffidcardfront";
    private static final String FFIDCARDBACK = "ffidcardback";
    private static final String BANKFRONT = "banckfront";
    private static final String BANKBACK = "bankback";
    private static final String MENTOU = "mentou";
    private static final String SHOUCHI = "shouchi";
    private static final String IDCARDFRONT = "idcardfront";
    private static final String IDCARDBACK = "idcardback";

    private Toolbar toolbar;
    private CommonButton saveView;
    /**
     * startTime and endTime show the ID validity range. The save checks treat the texts 开始时间 and
     * 结束时间 the same as empty, so those strings act as the unset state for these two views.
     */
    private TextView startTime,endTime,addressText,regTimeTextView;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    private EditText bankEdit;
    /**
     * typeRadioGroup picks the merchant type (geren, qiye or geti). typeRadioGroup1 picks the
     * payment channel: suixingfu is posted as 0 and shengfutong as 1. zhanghuTypeRadioGroup picks
     * the account type used for qiye: gongzhang, sizhang or feisizhang. The listeners of all three
     * read each other's current selection, so their state must stay consistent.
     */
    private RadioGroup typeRadioGroup;
    private RadioGroup typeRadioGroup1;
    private RadioGroup zhanghuTypeRadioGroup;
    /**
     * These two buttons are relabelled by the channel listener. Under shengfutong they read 小微商户
     * and 企业商户; otherwise they read 个人 and 企业. Those strings match the type values posted and
     * parsed back in setData.
     */
    private RadioButton gerenBtn;
    private RadioButton qiyeBtn;
    private ImageView idcardZImage;
    private ImageView idcardZAdd;
    private ImageView idcardFImage;
    private ImageView idcardFAdd;
    private ImageView bankZImage;
    private ImageView bankZAdd;
    private ImageView bankFImage;
    private ImageView bankFAdd;
    private ImageView yezzImage;
    private ImageView yezzAdd;
    private ImageView kahuxukeImage;
    private ImageView kaihuxukeAdd;
    private TextView idcartTitleView;
    private ImageView shouquanhanImage;
    private ImageView shouquanhanAdd;
    private ImageView ffrIdcardZImage;
    private ImageView ffrIdcardZAdd;
    private ImageView ffridcardFImage;
    private ImageView ffridcardFAdd;
    private TextView faNameTitleView;
    private TextView faSCImageTitleView;
    private EditText faNameEdit;
    private EditText faIdNoEdit;

    /**
     * Each calendar holds the last chosen date for its field and seeds the matching date picker.
     * setCurrentTime creates all three at the current time, and setData overwrites them from
     * parsed text.
     */
    private Calendar regCalendar,startCalendar,endCalendar;
    private EditText jianChengEdit;
    /**
     * Region tree parsed from the city list response. It stays null until that request succeeds,
     * and it is handed as is to the address bottom sheet.
     */
    private List<AdChoiceBean> choiceBeans;
    private EditText bankNoEdit;
    private EditText yezzNoEdit;
    private ImageView mentouImage;
    private ImageView mentouAdd;
    private ImageView frshouchiImage;
    private ImageView frshouchiAdd;
    /**
     * Venue photo list. Its add callback sets currentIndex to 12, and both list views are capped
     * at MAX_IMAGE_COUNT entries.
     */
    private ChoiceImageView changdiChoiceView;
    /**
     * Shop interior photo list. Its add callback sets currentIndex to 3, and the save checks
     * require at least two entries in it.
     */
    private ChoiceImageView dianneiChoiceView;
    private EditText emailEdit;

    /**
     * Filled from the address sheet callback together with city_id and province_id; ids are kept
     * as decimal strings.
     */
    private String mProvince,mCity,mArea,mDistrictId;

    /**
     * Passed to setMax on both photo lists, so each list holds at most 10 images.
     */
    private int MAX_IMAGE_COUNT = 10;
    private String city_id;
    private String province_id;


    /**
     * File path the camera capture writes to. The capture callback in showChoiceImageMenu stores
     * it before the camera result arrives, and it is saved in the instance state so a recreated
     * activity can still find the photo.
     */
    private String mCapturePath;
    /**
     * Slot code for the next picked or captured image: 0 ID front, 1 ID back, 2 storefront, 3 shop
     * list, 4 bank card front, 5 bank card back, 6 business licence, 7 opening permit, 8
     * non-legal-person ID front, 9 its back, 10 authorization letter, 11 handheld ID, 12 venue
     * list. onActivityResult routes by this value.
     */
    private int currentIndex = 0;
    /**
     * Maps a slot key to its image. Before upload the value is a local file path; after a
     * successful upload, or when prefilled by setData, it is a server value. Values starting with
     * "http" are skipped by uploadImage.
     */
    private HashMap<String,String> imageHashMaps = new HashMap<>();
    /**
     * Registered for DownloadManager.ACTION_DOWNLOAD_COMPLETE in main and unregistered in
     * onDestroy, so it lives exactly as long as this screen.
     */
    private DownloadReceiver downloadReceiver;
    /**
     * The download id and manager are recorded in the download onStart callback. downloadDone uses
     * the pair to query the status and locate the file.
     */
    private DownloadManager mDownloadManager;
    private long mDownloadId;


    @Override
    public int getLayoutId() {
        return R.layout.xianxiacode_activity_layout;
    }

    /**
     * The base class uses this launch mode and these two flags for its enter and exit motion.
     */
    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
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
    @SuppressLint("ResourceType")
    public void main() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        saveView = findViewById(R.id.save);
        nameEdit = findViewById(R.id.title_edit);
        phoneEdit = findViewById(R.id.phone_edit);
        addressEdit = findViewById(R.id.address_edit);
        bankEdit = findViewById(R.id.zhihang_edit);
        addressText = findViewById(R.id.address_value);
        typeRadioGroup = findViewById(R.id.type_radio_group);
        typeRadioGroup1 = findViewById(R.id.type_radio_group1);
        zhanghuTypeRadioGroup = findViewById(R.id.zhanghutype_radio_group);
        idcardZImage = findViewById(R.id.idcard_zheng_image);
        idcardZAdd = findViewById(R.id.idcard_zheng_add);
        idcardFImage = findViewById(R.id.idcard_fan_image);
        idcardFAdd = findViewById(R.id.idcard_fan_add);
        bankZImage = findViewById(R.id.bank_zheng_image);
        bankZAdd = findViewById(R.id.bank_zheng_add);
        bankFImage = findViewById(R.id.bank_fan_image);
        bankFAdd = findViewById(R.id.bank_fan_add);
        yezzImage = findViewById(R.id.yezz_image);
        yezzAdd = findViewById(R.id.yezz_add);
        kahuxukeImage = findViewById(R.id.kaihuxuke_image);
        kaihuxukeAdd = findViewById(R.id.kaihuxuke_add);
        idcartTitleView = findViewById(R.id.idcard_title);
        shouquanhanImage = findViewById(R.id.shouquanhan_image);
        shouquanhanAdd = findViewById(R.id.shouquanhan_add);
        ffrIdcardZImage = findViewById(R.id.ffridcard_zheng_image);
        ffrIdcardZAdd = findViewById(R.id.ffridcard_zheng_add);
        ffridcardFImage = findViewById(R.id.ffridcard_fan_image);
        ffridcardFAdd = findViewById(R.id.ffridcard_fan_add);
        faNameTitleView = findViewById(R.id.fa_name_title);
        faSCImageTitleView = findViewById(R.id.idcardshouchi_title);
        regTimeTextView = findViewById(R.id.regtime_edit);
        faNameEdit = findViewById(R.id.fa_name_edit);
        faIdNoEdit = findViewById(R.id.fa_idno_edit);
        startTime = findViewById(R.id.id_starttime);
        endTime = findViewById(R.id.id_endtime);
        jianChengEdit = findViewById(R.id.jiancheng_edit);
        bankNoEdit = findViewById(R.id.bank_edit);
        yezzNoEdit = findViewById(R.id.yezz_no_edit);
        mentouImage = findViewById(R.id.mentou_image);
        mentouAdd = findViewById(R.id.mentou_add);
        frshouchiImage = findViewById(R.id.idcard_shouchi_image);
        frshouchiAdd = findViewById(R.id.idcard_shouchi_add);
        changdiChoiceView = findViewById(R.id.cd_view);
        emailEdit = findViewById(R.id.email_edit);
        gerenBtn = findViewById(R.id.geren);
        qiyeBtn = findViewById(R.id.qiye);

        // The venue list sets currentIndex before opening the menu, so whichever image the user
        // picks or shoots is appended to this list by onActivityResult.
        changdiChoiceView.setMax(MAX_IMAGE_COUNT);
        changdiChoiceView.setChoiceImageLisenter(new HorImageListAdapter.IChocieImageViewLisenter() {
            @Override
            public void onAddClick(View view) {
                currentIndex = 12;
                showChoiceImageMenu(view);
            }
        });

        // The shop list is looked up here, after the other views, and gets its own add listener
        // with slot code 3.
        dianneiChoiceView = findViewById(R.id.diannei_view);
        dianneiChoiceView.setMax(MAX_IMAGE_COUNT);
        dianneiChoiceView.setChoiceImageLisenter(new HorImageListAdapter.IChocieImageViewLisenter() {
            @Override
            public void onAddClick(View view) {
                currentIndex = 3;
                showChoiceImageMenu(view);
            }
        });

        // Shows and hides sections for the chosen merchant type. Each branch also reads the
        // current channel and, for qiye, the current account type, so the outcome depends on the
        // other groups' state at the moment of the change. Any new section must be toggled in
        // every branch, or it keeps whatever state the previous selection left.
        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // geren: hides the licence, account type, opening permit, authorization letter and
                // non-legal-person ID sections, and shows the bank card and legal-person ID
                // sections.
                if(i == R.id.geren){
                        findViewById(R.id.yingyezhizhao_layout).setVisibility(View.GONE);
                        findViewById(R.id.yezz_line).setVisibility(View.GONE);
                        findViewById(R.id.zhanghutype_layout).setVisibility(View.GONE);
                        findViewById(R.id.zhanghutype_line).setVisibility(View.GONE);
                        findViewById(R.id.kaihuxuke_layout).setVisibility(View.GONE);
                        findViewById(R.id.kaihuxuke_line).setVisibility(View.GONE);
                        findViewById(R.id.shouquanhan_layout).setVisibility(View.GONE);
                        findViewById(R.id.shouquanhan_line).setVisibility(View.GONE);
                        findViewById(R.id.feifaren_idcard_layout).setVisibility(View.GONE);
                        findViewById(R.id.feifaren_idcard_line).setVisibility(View.GONE);
                        findViewById(R.id.bank_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.bank_line).setVisibility(View.VISIBLE);
                        findViewById(R.id.yezz_no_layout).setVisibility(View.GONE);
                        findViewById(R.id.yezz_no_line).setVisibility(View.GONE);
                        findViewById(R.id.faren_idlayout).setVisibility(View.VISIBLE);
                        findViewById(R.id.faren_idline).setVisibility(View.VISIBLE);
                        findViewById(R.id.feifaren_idcard_layout).setVisibility(View.GONE);
                        findViewById(R.id.feifaren_idcard_title).setVisibility(View.GONE);
                    // Under shengfutong, the handheld ID, venue photo and email sections are
                    // shown, and the titles speak of the actual controller (实控人). Under suixingfu
                    // only the titles change; those three sections keep whatever the channel
                    // listener last set.
                    if(typeRadioGroup1.getCheckedRadioButtonId() == R.id.shengfutong){
                        findViewById(R.id.farenshouchi_idlayout).setVisibility(View.VISIBLE);
                        findViewById(R.id.farenshouchi_idline).setVisibility(View.VISIBLE);
                        findViewById(R.id.farenshouchi_idlayout).setVisibility(View.VISIBLE);
                        findViewById(R.id.farenshouchi_idline).setVisibility(View.VISIBLE);
                        findViewById(R.id.changdizhao_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.changdi_line).setVisibility(View.VISIBLE);
                        findViewById(R.id.email_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.email_line).setVisibility(View.VISIBLE);
                        idcartTitleView.setText("实控人身份证");
                        faNameTitleView.setText("实控人姓名");
                        faSCImageTitleView.setText("实控人手持身份证");
                    }else{
                        idcartTitleView.setText("法人身份证");
                        faNameTitleView.setText("法人姓名");
                        faSCImageTitleView.setText("法人手持身份证");
                    }
                }else if(i == R.id.qiye){
                    findViewById(R.id.zhanghutype_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.zhanghutype_line).setVisibility(View.VISIBLE);
                    findViewById(R.id.yingyezhizhao_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.yezz_line).setVisibility(View.VISIBLE);

                    idcartTitleView.setText("法人身份证");
                    faNameTitleView.setText("法人姓名");
                    faSCImageTitleView.setText("法人手持身份证");

                    if(typeRadioGroup1.getCheckedRadioButtonId() == R.id.shengfutong){
                        //盛付通
                        findViewById(R.id.zhanghutype_layout).setVisibility(View.GONE);
                        // shengfutong company: shows the opening permit, bank card, licence
                        // number, legal-person ID, venue photo and email sections, and hides the
                        // authorization letter, non-legal-person ID and handheld ID sections.
                        findViewById(R.id.zhanghutype_line).setVisibility(View.GONE);
                        findViewById(R.id.kaihuxuke_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.kaihuxuke_line).setVisibility(View.VISIBLE);
                        findViewById(R.id.shouquanhan_layout).setVisibility(View.GONE);
                        findViewById(R.id.shouquanhan_line).setVisibility(View.GONE);
                        findViewById(R.id.feifaren_idcard_layout).setVisibility(View.GONE);
                        findViewById(R.id.feifaren_idcard_line).setVisibility(View.GONE);
                        findViewById(R.id.bank_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.bank_line).setVisibility(View.VISIBLE);
                        findViewById(R.id.yezz_no_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.yezz_no_line).setVisibility(View.VISIBLE);
                        findViewById(R.id.faren_idlayout).setVisibility(View.VISIBLE);
                        findViewById(R.id.faren_idline).setVisibility(View.VISIBLE);
                        findViewById(R.id.feifaren_idcard_layout).setVisibility(View.GONE);
                        findViewById(R.id.feifaren_idcard_title).setVisibility(View.GONE);
                        findViewById(R.id.farenshouchi_idlayout).setVisibility(View.GONE);
                        findViewById(R.id.farenshouchi_idline).setVisibility(View.GONE);
                        findViewById(R.id.changdizhao_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.changdi_line).setVisibility(View.VISIBLE);
                        findViewById(R.id.email_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.email_line).setVisibility(View.VISIBLE);
                    }else{
                        //随行付
                        if(zhanghuTypeRadioGroup.getCheckedRadioButtonId() == R.id.gongzhang){
                            // suixingfu company with a corporate account (gongzhang): shows the
                            // opening permit and hides the bank card section, which matches the
                            // save checks that skip bank card photos for this case.
                            findViewById(R.id.kaihuxuke_layout).setVisibility(View.VISIBLE);
                            findViewById(R.id.kaihuxuke_line).setVisibility(View.VISIBLE);
                            findViewById(R.id.shouquanhan_layout).setVisibility(View.GONE);
                            findViewById(R.id.shouquanhan_line).setVisibility(View.GONE);
                            findViewById(R.id.feifaren_idcard_layout).setVisibility(View.GONE);
                            findViewById(R.id.feifaren_idcard_line).setVisibility(View.GONE);
                            findViewById(R.id.bank_layout).setVisibility(View.GONE);
                            findViewById(R.id.bank_line).setVisibility(View.GONE);
                            findViewById(R.id.yezz_no_layout).setVisibility(View.VISIBLE);
                            findViewById(R.id.yezz_no_line).setVisibility(View.VISIBLE);
                            findViewById(R.id.faren_idlayout).setVisibility(View.VISIBLE);
                            findViewById(R.id.faren_idline).setVisibility(View.VISIBLE);
                            findViewById(R.id.feifaren_idcard_layout).setVisibility(View.GONE);
                            findViewById(R.id.feifaren_idcard_title).setVisibility(View.GONE);
                        }else if(zhanghuTypeRadioGroup.getCheckedRadioButtonId() == R.id.sizhang){
                            if(typeRadioGroup1.getCheckedRadioButtonId() == R.id.shengfutong) {
                                // Legal person's private account (sizhang): the bank card, licence
                                // number and legal-person ID sections are shown; the opening
                                // permit follows the channel test here.
                                findViewById(R.id.kaihuxuke_layout).setVisibility(View.VISIBLE);
                                findViewById(R.id.kaihuxuke_line).setVisibility(View.VISIBLE);
                            }else{
                                findViewById(R.id.kaihuxuke_layout).setVisibility(View.GONE);
                                findViewById(R.id.kaihuxuke_line).setVisibility(View.GONE);
                            }
                            findViewById(R.id.shouquanhan_layout).setVisibility(View.GONE);
                            findViewById(R.id.shouquanhan_line).setVisibility(View.GONE);
                            findViewById(R.id.feifaren_idcard_layout).setVisibility(View.GONE);
                            findViewById(R.id.feifaren_idcard_line).setVisibility(View.GONE);
                            findViewById(R.id.bank_layout).setVisibility(View.VISIBLE);
                            findViewById(R.id.bank_line).setVisibility(View.VISIBLE);
                            findViewById(R.id.yezz_no_layout).setVisibility(View.VISIBLE);
                            findViewById(R.id.yezz_no_line).setVisibility(View.VISIBLE);
                            findViewById(R.id.faren_idlayout).setVisibility(View.VISIBLE);
                            findViewById(R.id.faren_idline).setVisibility(View.VISIBLE);
                            findViewById(R.id.feifaren_idcard_layout).setVisibility(View.GONE);
                            findViewById(R.id.feifaren_idcard_title).setVisibility(View.GONE);
                        }else{
                            //非法人私户
                            findViewById(R.id.faren_idlayout).setVisibility(View.GONE);
                            // Any other account choice is treated as the non-legal-person private
                            // account. The legal-person ID is hidden, and the authorization letter
                            // and non-legal-person ID sections are shown. feifaren_idcard_layout
                            // is first set GONE and then VISIBLE, so the later call decides.
                            findViewById(R.id.faren_idline).setVisibility(View.GONE);
                            findViewById(R.id.kaihuxuke_layout).setVisibility(View.GONE);
                            findViewById(R.id.kaihuxuke_line).setVisibility(View.GONE);
                            findViewById(R.id.shouquanhan_layout).setVisibility(View.VISIBLE);
                            findViewById(R.id.shouquanhan_line).setVisibility(View.VISIBLE);
                            findViewById(R.id.feifaren_idcard_layout).setVisibility(View.GONE);
                            findViewById(R.id.feifaren_idcard_line).setVisibility(View.GONE);
                            findViewById(R.id.bank_layout).setVisibility(View.VISIBLE);
                            findViewById(R.id.bank_line).setVisibility(View.VISIBLE);
                            findViewById(R.id.yezz_no_layout).setVisibility(View.VISIBLE);
                            findViewById(R.id.yezz_no_line).setVisibility(View.VISIBLE);
                            findViewById(R.id.feifaren_idcard_layout).setVisibility(View.VISIBLE);
                            findViewById(R.id.feifaren_idcard_title).setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    //个体工商户
                        findViewById(R.id.yingyezhizhao_layout).setVisibility(View.VISIBLE);
                        // geti, the individual business type, whose button is visible only under
                        // shengfutong. It shows the licence, bank card and legal-person ID
                        // sections and hides the company-only sections. Under shengfutong the
                        // handheld ID is hidden while venue photos and email are shown.
                        findViewById(R.id.yezz_line).setVisibility(View.VISIBLE);
                        findViewById(R.id.bank_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.bank_line).setVisibility(View.VISIBLE);
                        findViewById(R.id.yezz_no_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.yezz_no_line).setVisibility(View.VISIBLE);
                        findViewById(R.id.faren_idlayout).setVisibility(View.VISIBLE);
                        findViewById(R.id.faren_idline).setVisibility(View.VISIBLE);
                        findViewById(R.id.feifaren_idcard_layout).setVisibility(View.GONE);
                        findViewById(R.id.feifaren_idcard_title).setVisibility(View.GONE);
                    idcartTitleView.setText("法人身份证");
                    faNameTitleView.setText("法人姓名");
                    faSCImageTitleView.setText("法人手持身份证");

                        findViewById(R.id.zhanghutype_layout).setVisibility(View.GONE);
                        findViewById(R.id.zhanghutype_line).setVisibility(View.GONE);
                        findViewById(R.id.kaihuxuke_layout).setVisibility(View.GONE);
                        findViewById(R.id.kaihuxuke_line).setVisibility(View.GONE);
                        findViewById(R.id.shouquanhan_layout).setVisibility(View.GONE);
                        findViewById(R.id.shouquanhan_line).setVisibility(View.GONE);
                        findViewById(R.id.feifaren_idcard_layout).setVisibility(View.GONE);
                        findViewById(R.id.feifaren_idcard_line).setVisibility(View.GONE);
                        if(typeRadioGroup1.getCheckedRadioButtonId() == R.id.shengfutong){
                            findViewById(R.id.farenshouchi_idlayout).setVisibility(View.GONE);
                            findViewById(R.id.farenshouchi_idline).setVisibility(View.GONE);
                            findViewById(R.id.changdizhao_layout).setVisibility(View.VISIBLE);
                            findViewById(R.id.changdi_line).setVisibility(View.VISIBLE);
                            findViewById(R.id.email_layout).setVisibility(View.VISIBLE);
                            findViewById(R.id.email_line).setVisibility(View.VISIBLE);
                        }
                }
            }
        });

        // Switching the channel relabels the type buttons and resets the type to geren.
        // RadioGroup.check does not notify again when geren is already checked, so this listener
        // sets the channel's own sections (the geti button, handheld ID, venue photos and email)
        // itself instead of relying on the type listener.
        typeRadioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(i == R.id.shengfutong){
                    idcartTitleView.setText("实控人身份证");
                    faNameTitleView.setText("实控人姓名");
                    faSCImageTitleView.setText("实控人手持身份证");
                    // When geren was not already checked, this call runs the type listener, which
                    // reads the channel just chosen; the titles set just above agree with what its
                    // geren branch writes.
                    typeRadioGroup.check(R.id.geren);

                    gerenBtn.setText("小微商户");
                    qiyeBtn.setText("企业商户");
                    findViewById(R.id.geti).setVisibility(View.VISIBLE);
                    findViewById(R.id.farenshouchi_idlayout).setVisibility(View.VISIBLE);
                    findViewById(R.id.farenshouchi_idline).setVisibility(View.VISIBLE);
                    findViewById(R.id.changdizhao_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.changdi_line).setVisibility(View.VISIBLE);
                    findViewById(R.id.email_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.email_line).setVisibility(View.VISIBLE);
                }else{
                    idcartTitleView.setText("法人身份证");
                    faNameTitleView.setText("法人姓名");
                    faSCImageTitleView.setText("法人手持身份证");
                    typeRadioGroup.check(R.id.geren);

                    gerenBtn.setText("个人");
                    qiyeBtn.setText("企业");
                    // Under suixingfu the geti button is hidden, so only geren and qiye can be
                    // chosen. This matches the posted type, which is then always 个人 or 企业.
                    findViewById(R.id.geti).setVisibility(View.GONE);
                    findViewById(R.id.farenshouchi_idlayout).setVisibility(View.GONE);
                    findViewById(R.id.farenshouchi_idline).setVisibility(View.GONE);
                    findViewById(R.id.changdizhao_layout).setVisibility(View.GONE);
                    findViewById(R.id.changdi_line).setVisibility(View.GONE);
                    findViewById(R.id.email_layout).setVisibility(View.GONE);
                    findViewById(R.id.email_line).setVisibility(View.GONE);
                }
            }
        });

        // Applies the section rules for the chosen account type; these are the same rules as the
        // matching qiye branches in the type listener. The sizhang case again checks the channel
        // for the opening permit section.
        zhanghuTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Corporate account: opening permit shown, bank card section hidden.
                if(i == R.id.gongzhang){
                    findViewById(R.id.kaihuxuke_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.kaihuxuke_line).setVisibility(View.VISIBLE);
                    findViewById(R.id.shouquanhan_layout).setVisibility(View.GONE);
                    findViewById(R.id.shouquanhan_line).setVisibility(View.GONE);
                    findViewById(R.id.feifaren_idcard_layout).setVisibility(View.GONE);
                    findViewById(R.id.feifaren_idcard_line).setVisibility(View.GONE);
                    findViewById(R.id.bank_layout).setVisibility(View.GONE);
                    findViewById(R.id.bank_line).setVisibility(View.GONE);
                    findViewById(R.id.yezz_no_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.yezz_no_line).setVisibility(View.VISIBLE);
                    findViewById(R.id.faren_idlayout).setVisibility(View.VISIBLE);
                    findViewById(R.id.faren_idline).setVisibility(View.VISIBLE);
                    findViewById(R.id.feifaren_idcard_layout).setVisibility(View.GONE);
                    findViewById(R.id.feifaren_idcard_title).setVisibility(View.GONE);
                }else if(i == R.id.sizhang){
                    if(typeRadioGroup1.getCheckedRadioButtonId() == R.id.shengfutong) {
                        findViewById(R.id.kaihuxuke_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.kaihuxuke_line).setVisibility(View.VISIBLE);
                    }else{
                        findViewById(R.id.kaihuxuke_layout).setVisibility(View.GONE);
                        findViewById(R.id.kaihuxuke_line).setVisibility(View.GONE);
                    }
                    findViewById(R.id.shouquanhan_layout).setVisibility(View.GONE);
                    findViewById(R.id.shouquanhan_line).setVisibility(View.GONE);
                    findViewById(R.id.feifaren_idcard_layout).setVisibility(View.GONE);
                    findViewById(R.id.feifaren_idcard_line).setVisibility(View.GONE);
                    findViewById(R.id.bank_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.yezz_no_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.yezz_no_line).setVisibility(View.VISIBLE);
                    findViewById(R.id.bank_line).setVisibility(View.VISIBLE);
                    findViewById(R.id.faren_idlayout).setVisibility(View.VISIBLE);
                    findViewById(R.id.faren_idline).setVisibility(View.VISIBLE);
                    findViewById(R.id.feifaren_idcard_layout).setVisibility(View.GONE);
                    findViewById(R.id.feifaren_idcard_title).setVisibility(View.GONE);
                }else{
                    //非法人私户
                    findViewById(R.id.kaihuxuke_layout).setVisibility(View.GONE);
                    // Non-legal-person private account: legal-person ID hidden; authorization
                    // letter and non-legal-person ID shown.
                    findViewById(R.id.kaihuxuke_line).setVisibility(View.GONE);
                    findViewById(R.id.shouquanhan_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.shouquanhan_line).setVisibility(View.VISIBLE);
                    findViewById(R.id.feifaren_idcard_layout).setVisibility(View.GONE);
                    findViewById(R.id.feifaren_idcard_line).setVisibility(View.GONE);
                    findViewById(R.id.bank_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.bank_line).setVisibility(View.VISIBLE);
                    findViewById(R.id.yezz_no_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.yezz_no_line).setVisibility(View.VISIBLE);
                    findViewById(R.id.faren_idlayout).setVisibility(View.GONE);
                    findViewById(R.id.faren_idline).setVisibility(View.GONE);
                    findViewById(R.id.feifaren_idcard_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.feifaren_idcard_title).setVisibility(View.VISIBLE);
                }
            }
        });

        // Every single-photo slot, the address and date rows, the template download and the save
        // button are handled by onClick. The two photo lists use their own add listeners instead.
        findViewById(R.id.choice_address_layout).setOnClickListener(this);
        findViewById(R.id.idcard_zheng_add_layout).setOnClickListener(this);
        findViewById(R.id.idcard_fan_add_layout).setOnClickListener(this);
        findViewById(R.id.bank_zheng_add_layout).setOnClickListener(this);
        findViewById(R.id.bank_fan_add_layout).setOnClickListener(this);
        findViewById(R.id.yezz_add_layout).setOnClickListener(this);
        findViewById(R.id.kaihuxuke_add_layout).setOnClickListener(this);
        findViewById(R.id.ffridcard_zheng_add_layout).setOnClickListener(this);
        findViewById(R.id.ffridcard_fan_add_layout).setOnClickListener(this);
        findViewById(R.id.shouquanhan_add_layout).setOnClickListener(this);
        findViewById(R.id.shouquanhan_download).setOnClickListener(this);
        findViewById(R.id.mentou_add_layout).setOnClickListener(this);
        findViewById(R.id.choice_regtime_layout).setOnClickListener(this);
        findViewById(R.id.idcard_shouchi_add_layout).setOnClickListener(this);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        saveView.setOnClickListener(this);

        // Only history_edit does anything; it opens XXCodeHisActivity with a transition starting
        // from the toolbar. Returning true marks every menu item as handled.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if(menuItem.getItemId() == R.id.history_edit){
                    ((AbsActivity)mContext).startActivityWithAnimotion(XXCodeHisActivity.class,toolbar);
                }
                return true;
            }
        });

        downloadReceiver = new DownloadReceiver();
        // Paired with the unregisterReceiver in onDestroy; registering a second time without
        // unregistering would leak the receiver.
        registerReceiver(downloadReceiver,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // Must run before setData, which calls setTime on these calendars.
        setCurrentTime();
        // The "bean" extra is optional; without it the form starts blank with the default radio
        // selections from the layout.
        XXCodeRDBean bean = (XXCodeRDBean) getIntent().getSerializableExtra("bean");
        if(bean != null){
            setData(bean);
        }
    }

    /**
     * Hook from AbsActivity that starts the city list request. choiceBeans stays null until that
     * request succeeds.
     */
    @Override
    public void onAnitionEnd() {
        initSysCitys();
    }

    private void initSysCitys() {
        addHttpRequest(MallApi.getCityList(new HttpCallback() {
            @Override
            public void onSuccess(int i, String s, Data data, String s1, String s2) {
                // The fourth string argument carries the JSON array that is parsed into the region
                // tree. Parse failures are left to JsonUtils.
                choiceBeans = JsonUtils.parseArray(s1,AdChoiceBean.class);
            }
        }));
    }

    /**
     * 设置默认时间
     */
    private void setCurrentTime() {
        // All three calendars start at the current moment, so each date picker opens on today
        // until a date is picked or prefilled.
        regCalendar = Calendar.getInstance();
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
    }

    /**
     * 设置数据
     * @param bean
     */
    private void setData(XXCodeRDBean bean){
        nameEdit.setText(bean.getName());
        jianChengEdit.setText(bean.getDesp());
        phoneEdit.setText(bean.getPhone());
        addressText.setText(bean.getZone());
        addressEdit.setText(bean.getReg_addr());
        emailEdit.setText(bean.getEmail());
        // payment_channel 0 selects suixingfu; any other value selects shengfutong, mirroring the
        // 0 or 1 mapping used when posting.
        typeRadioGroup1.check(bean.getPayment_channel() == 0 ? R.id.suixingfu : R.id.shengfutong);
        if(bean.getPayment_channel() == 1){
            // Under shengfutong the type text maps back to a button: 小微商户 to geren, 企业商户 to qiye,
            // and anything else to geti. These are the same strings startUploadImage posts.
            if(bean.getType().equals("小微商户")){
                typeRadioGroup.check(R.id.geren);
            }else if(bean.getType().equals("企业商户")){
                typeRadioGroup.check(R.id.qiye);
            }else{
                typeRadioGroup.check(R.id.geti);
            }
        }else{
            // Under suixingfu only 个人 maps to geren; every other type text selects qiye.
            typeRadioGroup.check(bean.getType().equals("个人") ? R.id.geren : R.id.qiye);
        }
        regTimeTextView.setText(bean.getReg_time());
        try {
            // The registration date text is shown unchanged. The calendar is set only if the text
            // parses as yyyy.MM.dd; on ParseException the calendar keeps the current date, so the
            // picker opens on today.
            regCalendar.setTime(DateUtil.parseDate(bean.getReg_time(),"yyyy.MM.dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        faNameEdit.setText(bean.getFa_name());
        faIdNoEdit.setText(bean.getFa_idno());
        // fa_time is posted as start text, "-", end text, and is split back here. For example,
        // "X-长期" gives start "X" and end "长期". If parsing the end text throws, the start calendar,
        // which was set first, keeps its parsed value.
        if(bean.getFa_time().contains("-")){
            String[] times = bean.getFa_time().split("-");
            if(times.length == 2){
                startTime.setText(times[0]);
                endTime.setText(times[1]);
                try {
                    startCalendar.setTime(DateUtil.parseDate(times[0],"yyyy.MM.dd"));
                    endCalendar.setTime(DateUtil.parseDate(times[1],"yyyy.MM.dd"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else{
                startTime.setText(bean.getFa_time());
                try {
                    startCalendar.setTime(DateUtil.parseDate(bean.getFa_time(),"yyyy.MM.dd"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }else{
            startTime.setText(bean.getFa_time());
            try {
                startCalendar.setTime(DateUtil.parseDate(bean.getFa_time(),"yyyy.MM.dd"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The licence number is filled even when its section is hidden, so switching type later
        // still shows the saved value.
        yezzNoEdit.setText(bean.getReg_license());
        // sub_type maps back to an account button: 非法人私户 to feisizhang, 公户收款 to gongzhang, and any
        // other non-empty text (such as 法人私户) to sizhang. An empty sub_type leaves the account
        // group as it was.
        if(!TextUtils.isEmpty(bean.getSub_type())) {
            if (bean.getSub_type().equals("非法人私户")) {
                zhanghuTypeRadioGroup.check(R.id.feisizhang);
            } else if (bean.getSub_type().equals("公户收款"))
                zhanghuTypeRadioGroup.check(R.id.gongzhang);
            else {
                zhanghuTypeRadioGroup.check(R.id.sizhang);
            }
        }

        bankEdit.setText(bean.getBank_addr());
        bankNoEdit.setText(bean.getBank_no());

        // Each prefilled single photo hides its add icon, loads the stored value into the preview,
        // and is put into imageHashMaps. The save checks then pass for that slot, and uploadImage
        // skips the value when it starts with "http".
        if(!TextUtils.isEmpty(bean.getFa_idno_img_fr())) {
            idcardZAdd.setVisibility(View.GONE);
            ImageLoader.getInstance(mContext).loadUrl(idcardZImage, bean.getFa_idno_img_fr());
            imageHashMaps.put(IDCARDFRONT,bean.getFa_idno_img_fr());
        }

        if(!TextUtils.isEmpty(bean.getFr_scsfz_ft())) {
            frshouchiAdd.setVisibility(View.GONE);
            ImageLoader.getInstance(mContext).loadUrl(frshouchiImage, bean.getFr_scsfz_ft());
            imageHashMaps.put(SHOUCHI,bean.getFr_scsfz_ft());
        }

        if(!TextUtils.isEmpty(bean.getFa_idno_img_bk())) {
            idcardFAdd.setVisibility(View.GONE);
            ImageLoader.getInstance(mContext).loadUrl(idcardFImage, bean.getFa_idno_img_bk());
            imageHashMaps.put(IDCARDBACK,bean.getFa_idno_img_bk());
        }

        if(!TextUtils.isEmpty(bean.getFfa_idno_img_fr())) {
            ffrIdcardZAdd.setVisibility(View.GONE);
            ImageLoader.getInstance(mContext).loadUrl(ffrIdcardZImage, bean.getFfa_idno_img_fr());
            imageHashMaps.put(FFIDCARDFRON,bean.getFfa_idno_img_fr());
        }

        if(!TextUtils.isEmpty(bean.getFfa_idno_img_bk())) {
            ffridcardFAdd.setVisibility(View.GONE);
            ImageLoader.getInstance(mContext).loadUrl(ffridcardFImage, bean.getFfa_idno_img_bk());
            imageHashMaps.put(FFIDCARDBACK,bean.getFfa_idno_img_bk());
        }

        if(!TextUtils.isEmpty(bean.getFace_head_img())) {
            mentouAdd.setVisibility(View.GONE);
            ImageLoader.getInstance(mContext).loadUrl(mentouImage, bean.getFace_head_img());
            imageHashMaps.put(MENTOU,bean.getFace_head_img());
        }

        // face_imgs is the comma-joined shop photo list that startUploadImage builds. Splitting on
        // commas restores one list entry per image.
        String face_imgs = bean.getFace_imgs();
        if(!TextUtils.isEmpty(face_imgs)){
            String[] dianneis = face_imgs.split(",");
            List<String> dianneiPaths = CollectionUtils.toStringList(dianneis);
            dianneiChoiceView.setData(dianneiPaths);
        }

        // xzl_out holds the venue photos in the same comma-joined form.
        String xzl_out = bean.getXzl_out();
        if(!TextUtils.isEmpty(xzl_out)){
            String[] changdis = xzl_out.split(",");
            List<String> changdiPaths = CollectionUtils.toStringList(changdis);
            changdiChoiceView.setData(changdiPaths);
        }

        if(!TextUtils.isEmpty(bean.getReg_license_img())) {
            yezzAdd.setVisibility(View.GONE);
            ImageLoader.getInstance(mContext).loadUrl(yezzImage, bean.getReg_license_img());
            imageHashMaps.put(YINGYEZHIZHAO,bean.getReg_license_img());
        }

        if(!TextUtils.isEmpty(bean.getReg_sw_img())) {
            kaihuxukeAdd.setVisibility(View.GONE);
            ImageLoader.getInstance(mContext).loadUrl(kahuxukeImage, bean.getReg_sw_img());
            imageHashMaps.put(KAIHU,bean.getReg_sw_img());
        }

        if(!TextUtils.isEmpty(bean.getBank_img_fr())) {
            bankZAdd.setVisibility(View.GONE);
            ImageLoader.getInstance(mContext).loadUrl(bankZImage, bean.getBank_img_fr());
            imageHashMaps.put(BANKFRONT,bean.getBank_img_fr());
        }

        if(!TextUtils.isEmpty(bean.getBank_img_bk())) {
            bankFAdd.setVisibility(View.GONE);
            ImageLoader.getInstance(mContext).loadUrl(bankFImage, bean.getBank_img_bk());
            imageHashMaps.put(BANKBACK,bean.getBank_img_bk());
        }

        if(!TextUtils.isEmpty(bean.getAuth_book_img())) {
            shouquanhanAdd.setVisibility(View.GONE);
            ImageLoader.getInstance(mContext).loadUrl(shouquanhanImage, bean.getAuth_book_img());
            imageHashMaps.put(SHOUQUAN,bean.getAuth_book_img());
        }

    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.choice_regtime_layout){
            // DatePicker reports a zero-based month, and Calendar.set also takes a zero-based
            // month, so the values pass straight through. The text is then formatted as
            // yyyy.MM.dd.
            new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                    regCalendar.set(i, i1, i2);
                    regTimeTextView.setText(DateUtil.formatDateOrEmpty(regCalendar.getTime(),"yyyy.MM.dd"));
                }
            }, regCalendar.get(Calendar.YEAR), regCalendar.get(Calendar.MONTH), regCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }else if(view.getId() == R.id.id_starttime){
            new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                    startCalendar.set(i, i1, i2);
                    startTime.setText(DateUtil.formatDateOrEmpty(startCalendar.getTime(),"yyyy.MM.dd"));
                }
            }, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }else if(view.getId() == R.id.id_endtime){
            // The end of the ID validity range offers a long-term choice besides a date, so it
            // opens a menu instead of a picker.
            showChoiceIdCardTime(view);
        }
        else if(view.getId() == R.id.save){
            // Validation stops at the first missing item and shows its message. Only when every
            // required item for the chosen combination is present does startUploadImage run.
            if(TextUtils.isEmpty(nameEdit.getText().toString())){
                ToastUtils.showMessage("请先输入商户名");
                return;
            }
            if(TextUtils.isEmpty(phoneEdit.getText().toString())){
                ToastUtils.showMessage("请先输入联系电话");
                return;
            }
            // Only the length is checked: exactly 11 characters. A 10-character entry or a
            // 12-character entry is rejected, whatever the characters are.
            if(phoneEdit.getText().toString().length() != 11){
                ToastUtils.showMessage("请输入正确联系电话");
                return;
            }
            if(TextUtils.isEmpty(addressText.getText().toString())){
                ToastUtils.showMessage("请先选择所在区域");
                return;
            }
            if(TextUtils.isEmpty(addressEdit.getText().toString())){
                ToastUtils.showMessage("请先输入商户注册详细地址");
                return;
            }
            // geren requires the registration date, legal-person name and ID number, ID validity,
            // both ID photos, a short name, a storefront photo, at least two shop photos, both
            // bank card photos, the bank branch and the account number.
            if(typeRadioGroup.getCheckedRadioButtonId() == R.id.geren){
                if(TextUtils.isEmpty(regTimeTextView.getText().toString())){
                    ToastUtils.showMessage("请先选择注册日期");
                    return;
                }
                if(TextUtils.isEmpty(faNameEdit.getText().toString())){
                    ToastUtils.showMessage("请先输入法人姓名");
                    return;
                }
                if(TextUtils.isEmpty(faIdNoEdit.getText().toString())){
                    ToastUtils.showMessage("请先输入法人身份证号码");
                    return;
                }

                if(TextUtils.isEmpty(faIdNoEdit.getText().toString())){
                    ToastUtils.showMessage("请先输入有效的法人身份证号码");
                    return;
                }

                if(TextUtils.isEmpty(startTime.getText().toString()) || startTime.getText().toString().equals("开始时间") || TextUtils.isEmpty(endTime.getText().toString()) || endTime.getText().toString().equals("结束时间")){
                    ToastUtils.showMessage("请先选择法人身份证有效期");
                    return;
                }

                if(!imageHashMaps.containsKey(IDCARDFRONT)){
                    ToastUtils.showMessage("请先上传法人身份证正面照片");
                    return;
                }
                if(!imageHashMaps.containsKey(IDCARDBACK)){
                    ToastUtils.showMessage("请先上传法人身份证反面照片");
                    return;
                }
                if(TextUtils.isEmpty(jianChengEdit.getText().toString())){
                    ToastUtils.showMessage("请先输入商户简称");
                    return;
                }
                if(!imageHashMaps.containsKey(MENTOU)){
                    ToastUtils.showMessage("请先上传门头、LOGO照");
                    return;
                }
                // getItemCount counts the list's images, so one shop photo fails here and two or
                // more pass.
                if(dianneiChoiceView.getItemCount() < 2){
                    ToastUtils.showMessage("请至少上传两张营业或办公区域照片");
                    return;
                }
                if(!imageHashMaps.containsKey(BANKFRONT)){
                    ToastUtils.showMessage("请先上传收款银行卡正面照片");
                    return;
                }
                if(!imageHashMaps.containsKey(BANKBACK)){
                    ToastUtils.showMessage("请先上传收款银行卡反面照片");
                    return;
                }
                if(TextUtils.isEmpty(bankEdit.getText().toString())){
                    ToastUtils.showMessage("请先输入开户支行名称");
                    return;
                }
                if(TextUtils.isEmpty(bankNoEdit.getText().toString())){
                    ToastUtils.showMessage("请先输入收款银行卡账号");
                    return;
                }
                // Under shengfutong, geren additionally needs the handheld ID photo, at least one
                // venue photo and an email address; under suixingfu it submits straight away.
                if(typeRadioGroup1.getCheckedRadioButtonId() == R.id.shengfutong){
                    if(!imageHashMaps.containsKey(SHOUCHI)){
                        ToastUtils.showMessage("请先上传法人手持身份证照片");
                        return;
                    }
                    if(changdiChoiceView.getItemCount() < 1){
                        ToastUtils.showMessage("请先上传所在市场或写字楼外观照片");
                        return;
                    }

                    if(TextUtils.isEmpty(emailEdit.getText().toString())){
                        ToastUtils.showMessage("请先输入联系邮箱");
                        return;
                    }
                    startUploadImage();
                }else{
                    startUploadImage();
                }
            }else if(typeRadioGroup.getCheckedRadioButtonId() == R.id.qiye){
                // shengfutong company: adds the licence number and photo and the opening permit to
                // the geren items, plus a venue photo and email. The account type is not
                // consulted, matching the hidden account section.
                if(typeRadioGroup1.getCheckedRadioButtonId() == R.id.shengfutong) {
                    //盛付通
                    if (TextUtils.isEmpty(regTimeTextView.getText().toString())) {
                        ToastUtils.showMessage("请先选择注册日期");
                        return;
                    }
                    if (TextUtils.isEmpty(faNameEdit.getText().toString())) {
                        ToastUtils.showMessage("请先输入法人姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(faIdNoEdit.getText().toString())) {
                        ToastUtils.showMessage("请先输入法人身份证号码");
                        return;
                    }

                    if (TextUtils.isEmpty(faIdNoEdit.getText().toString())) {
                        ToastUtils.showMessage("请先输入有效的法人身份证号码");
                        return;
                    }

                    if (TextUtils.isEmpty(startTime.getText().toString()) || startTime.getText().toString().equals("开始时间") || TextUtils.isEmpty(endTime.getText().toString()) || endTime.getText().toString().equals("结束时间")) {
                        ToastUtils.showMessage("请先选择法人身份证有效期");
                        return;
                    }

                    if (TextUtils.isEmpty(yezzNoEdit.getText().toString())) {
                        ToastUtils.showMessage("请先输入营业执照注册号");
                        return;
                    }
                    if (!imageHashMaps.containsKey(YINGYEZHIZHAO)) {
                        ToastUtils.showMessage("请先上传营业执照照片");
                        return;
                    }
                    if (!imageHashMaps.containsKey(IDCARDFRONT)) {
                        ToastUtils.showMessage("请先上传法人身份证正面照片");
                        return;
                    }
                    if (!imageHashMaps.containsKey(IDCARDBACK)) {
                        ToastUtils.showMessage("请先上传法人身份证反面照片");
                        return;
                    }
                    if (TextUtils.isEmpty(jianChengEdit.getText().toString())) {
                        ToastUtils.showMessage("请先输入商户简称");
                        return;
                    }
                    if (!imageHashMaps.containsKey(MENTOU)) {
                        ToastUtils.showMessage("请先上传门头、LOGO照");
                        return;
                    }
                    if (dianneiChoiceView.getItemCount() < 2) {
                        ToastUtils.showMessage("请至少上传两张营业或办公区域照片");
                        return;
                    }
                    if (!imageHashMaps.containsKey(BANKFRONT)) {
                        ToastUtils.showMessage("请先上传收款银行卡正面照片");
                        return;
                    }
                    if (!imageHashMaps.containsKey(BANKBACK)) {
                        ToastUtils.showMessage("请先上传收款银行卡反面照片");
                        return;
                    }
                    if (!imageHashMaps.containsKey(KAIHU)) {
                        ToastUtils.showMessage("请先上传开户许可证照片");
                        return;
                    }
                    if (TextUtils.isEmpty(bankEdit.getText().toString())) {
                        ToastUtils.showMessage("请先输入开户支行名称");
                        return;
                    }
                    if (TextUtils.isEmpty(bankNoEdit.getText().toString())) {
                        ToastUtils.showMessage("请先输入收款银行卡账号");
                        return;
                    }
                    if (changdiChoiceView.getItemCount() < 1) {
                        ToastUtils.showMessage("请先上传所在市场或写字楼外观照片");
                        return;
                    }
                    if (TextUtils.isEmpty(emailEdit.getText().toString())) {
                        ToastUtils.showMessage("请先输入联系邮箱");
                        // Email presence is the only check; its format is not tested.
                        return;
                    }
                    startUploadImage();
                }else{
                    //随行付
                    if(zhanghuTypeRadioGroup.getCheckedRadioButtonId() == R.id.gongzhang){
                        // suixingfu corporate account: needs the licence and opening permit, but
                        // no bank card photos, since that section is hidden for this case. The
                        // bank branch and account number are still required.
                        if (TextUtils.isEmpty(regTimeTextView.getText().toString())) {
                            ToastUtils.showMessage("请先输入注册日期");
                            return;
                        }
                        if (TextUtils.isEmpty(faNameEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入法人姓名");
                            return;
                        }
                        if (TextUtils.isEmpty(faIdNoEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入法人身份证号码");
                            return;
                        }

                        if (TextUtils.isEmpty(faIdNoEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入有效的法人身份证号码");
                            return;
                        }

                        if (TextUtils.isEmpty(startTime.getText().toString()) || startTime.getText().toString().equals("开始时间") || TextUtils.isEmpty(endTime.getText().toString()) || endTime.getText().toString().equals("结束时间")) {
                            ToastUtils.showMessage("请先选择法人身份证有效期");
                            return;
                        }

                        if(TextUtils.isEmpty(yezzNoEdit.getText().toString())){
                            ToastUtils.showMessage("请先输入营业执照注册号");
                            return;
                        }

                        if(!imageHashMaps.containsKey(YINGYEZHIZHAO)){
                            ToastUtils.showMessage("请先上传营业执照照片");
                            return;
                        }

                        if(!imageHashMaps.containsKey(IDCARDFRONT)){
                            ToastUtils.showMessage("请先上传法人身份证正面照片");
                            return;
                        }
                        if(!imageHashMaps.containsKey(IDCARDBACK)){
                            ToastUtils.showMessage("请先上传法人身份证反面照片");
                            return;
                        }

                        if(TextUtils.isEmpty(jianChengEdit.getText().toString())){
                            ToastUtils.showMessage("请先输入商户简称");
                            return;
                        }

                        if(!imageHashMaps.containsKey(MENTOU)){
                            ToastUtils.showMessage("请先上传门头照");
                            return;
                        }

                        if(dianneiChoiceView.getItemCount() < 2){
                            ToastUtils.showMessage("请至少上传两张店内照片");
                            return;
                        }

                        if(!imageHashMaps.containsKey(KAIHU)){
                            ToastUtils.showMessage("请先上传开户许可证照片");
                            return;
                        }

                        if(TextUtils.isEmpty(bankEdit.getText().toString())){
                            ToastUtils.showMessage("请先输入开户支行名称");
                            return;
                        }

                        if(TextUtils.isEmpty(bankNoEdit.getText().toString())){
                            ToastUtils.showMessage("请先输入收款银行卡账号");
                            return;
                        }

                        startUploadImage();
                    }else if(zhanghuTypeRadioGroup.getCheckedRadioButtonId() == R.id.sizhang){
                        // suixingfu legal person's private account: needs the licence and both
                        // bank card photos. The opening permit is demanded only when the channel
                        // test inside finds shengfutong.
                        if (TextUtils.isEmpty(regTimeTextView.getText().toString())) {
                            ToastUtils.showMessage("请先输入注册日期");
                            return;
                        }
                        if (TextUtils.isEmpty(faNameEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入法人姓名");
                            return;
                        }
                        if (TextUtils.isEmpty(faIdNoEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入法人身份证号码");
                            return;
                        }

                        if (TextUtils.isEmpty(faIdNoEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入有效的法人身份证号码");
                            return;
                        }

                        if (TextUtils.isEmpty(startTime.getText().toString()) || startTime.getText().toString().equals("开始时间") || TextUtils.isEmpty(endTime.getText().toString()) || endTime.getText().toString().equals("结束时间")) {
                            ToastUtils.showMessage("请先选择法人身份证有效期");
                            return;
                        }

                        if(TextUtils.isEmpty(yezzNoEdit.getText().toString())){
                            ToastUtils.showMessage("请先输入营业执照注册号");
                            return;
                        }

                        if(!imageHashMaps.containsKey(YINGYEZHIZHAO)){
                            ToastUtils.showMessage("请先上传营业执照照片");
                            return;
                        }

                        if(!imageHashMaps.containsKey(IDCARDFRONT)){
                            ToastUtils.showMessage("请先上传法人身份证正面照片");
                            return;
                        }
                        if(!imageHashMaps.containsKey(IDCARDBACK)){
                            ToastUtils.showMessage("请先上传法人身份证反面照片");
                            return;
                        }

                        if(TextUtils.isEmpty(jianChengEdit.getText().toString())){
                            ToastUtils.showMessage("请先输入商户简称");
                            return;
                        }

                        if(!imageHashMaps.containsKey(MENTOU)){
                            ToastUtils.showMessage("请先上传门头照");
                            return;
                        }

                        if(dianneiChoiceView.getItemCount() < 2){
                            ToastUtils.showMessage("请至少上传两张店内照片");
                            return;
                        }

                        if(!imageHashMaps.containsKey(BANKFRONT)){
                            ToastUtils.showMessage("请先上传收款银行卡正面照片");
                            return;
                        }

                        if(!imageHashMaps.containsKey(BANKBACK)){
                            ToastUtils.showMessage("请先上传收款银行卡反面照片");
                            return;
                        }

                        if(typeRadioGroup1.getCheckedRadioButtonId() == R.id.shengfutong){
                            if(!imageHashMaps.containsKey(KAIHU)){
                                ToastUtils.showMessage("请先上传开户许可证照片");
                                return;
                            }
                        }


                        if(TextUtils.isEmpty(bankEdit.getText().toString())){
                            ToastUtils.showMessage("请先输入开户支行名称");
                            return;
                        }

                        if(TextUtils.isEmpty(bankNoEdit.getText().toString())){
                            ToastUtils.showMessage("请先输入收款银行卡账号");
                            return;
                        }

                        startUploadImage();
                    }else{
                        // Remaining account choice, the non-legal-person private account. The
                        // non-legal-person ID photos and the authorization letter take the place
                        // of the legal-person ID photos, and the bank card photos are still
                        // required.
                        if (TextUtils.isEmpty(regTimeTextView.getText().toString())) {
                            ToastUtils.showMessage("请先输入注册日期");
                            return;
                        }
                        if (TextUtils.isEmpty(faNameEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入法人姓名");
                            return;
                        }
                        if (TextUtils.isEmpty(faIdNoEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入法人身份证号码");
                            return;
                        }

                        if (TextUtils.isEmpty(faIdNoEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入有效的法人身份证号码");
                            return;
                        }

                        if (TextUtils.isEmpty(startTime.getText().toString()) || startTime.getText().toString().equals("开始时间") || TextUtils.isEmpty(endTime.getText().toString()) || endTime.getText().toString().equals("结束时间")) {
                            ToastUtils.showMessage("请先选择法人身份证有效期");
                            return;
                        }

                        if(TextUtils.isEmpty(yezzNoEdit.getText().toString())){
                            ToastUtils.showMessage("请先输入营业执照注册号");
                            return;
                        }

                        if(!imageHashMaps.containsKey(YINGYEZHIZHAO)){
                            ToastUtils.showMessage("请先上传营业执照照片");
                            return;
                        }

                        if(!imageHashMaps.containsKey(FFIDCARDFRON)){
                            ToastUtils.showMessage("请先上传非法人身份证正面照片");
                            return;
                        }
                        if(!imageHashMaps.containsKey(FFIDCARDBACK)){
                            ToastUtils.showMessage("请先上传非法人身份证反面照片");
                            return;
                        }

                        if(TextUtils.isEmpty(jianChengEdit.getText().toString())){
                            ToastUtils.showMessage("请先输入商户简称");
                            return;
                        }

                        if(!imageHashMaps.containsKey(MENTOU)){
                            ToastUtils.showMessage("请先上传门头照");
                            return;
                        }

                        if(dianneiChoiceView.getItemCount() < 2){
                            ToastUtils.showMessage("请至少上传两张店内照片");
                            return;
                        }

                        if(!imageHashMaps.containsKey(BANKFRONT)){
                            ToastUtils.showMessage("请先上传收款银行卡正面照片");
                            return;
                        }

                        if(!imageHashMaps.containsKey(BANKBACK)){
                            ToastUtils.showMessage("请先上传收款银行卡反面照片");
                            return;
                        }

                        if(!imageHashMaps.containsKey(SHOUQUAN)){
                            ToastUtils.showMessage("请先上传授权函照片");
                            return;
                        }

                        if(TextUtils.isEmpty(bankEdit.getText().toString())){
                            ToastUtils.showMessage("请先输入开户支行名称");
                            return;
                        }

                        if(TextUtils.isEmpty(bankNoEdit.getText().toString())){
                            ToastUtils.showMessage("请先输入收款银行卡账号");
                            return;
                        }

                        startUploadImage();
                    }
                }


            }else{
                //个体工商户
                if (TextUtils.isEmpty(regTimeTextView.getText().toString())) {
                    // geti requires the licence number and photo on top of the geren items. Venue
                    // photo and email are added only under shengfutong.
                    ToastUtils.showMessage("请先选择注册日期");
                    return;
                }
                if (TextUtils.isEmpty(faNameEdit.getText().toString())) {
                    ToastUtils.showMessage("请先输入法人姓名");
                    return;
                }
                if (TextUtils.isEmpty(faIdNoEdit.getText().toString())) {
                    ToastUtils.showMessage("请先输入法人身份证号码");
                    return;
                }

                if (TextUtils.isEmpty(faIdNoEdit.getText().toString())) {
                    ToastUtils.showMessage("请先输入有效的法人身份证号码");
                    return;
                }

                if (TextUtils.isEmpty(startTime.getText().toString()) || startTime.getText().toString().equals("开始时间") || TextUtils.isEmpty(endTime.getText().toString()) || endTime.getText().toString().equals("结束时间")) {
                    ToastUtils.showMessage("请先选择法人身份证有效期");
                    return;
                }

                if (TextUtils.isEmpty(yezzNoEdit.getText().toString())) {
                    ToastUtils.showMessage("请先输入营业执照注册号");
                    return;
                }
                if (!imageHashMaps.containsKey(YINGYEZHIZHAO)) {
                    ToastUtils.showMessage("请先上传营业执照照片");
                    return;
                }
                if (!imageHashMaps.containsKey(IDCARDFRONT)) {
                    ToastUtils.showMessage("请先上传法人身份证正面照片");
                    return;
                }
                if (!imageHashMaps.containsKey(IDCARDBACK)) {
                    ToastUtils.showMessage("请先上传法人身份证反面照片");
                    return;
                }
                if (TextUtils.isEmpty(jianChengEdit.getText().toString())) {
                    ToastUtils.showMessage("请先输入商户简称");
                    return;
                }
                if (!imageHashMaps.containsKey(MENTOU)) {
                    ToastUtils.showMessage("请先上传门头、LOGO照");
                    return;
                }
                if (dianneiChoiceView.getItemCount() < 2) {
                    ToastUtils.showMessage("请至少上传两张营业或办公区域照片");
                    return;
                }
                if (!imageHashMaps.containsKey(BANKFRONT)) {
                    ToastUtils.showMessage("请先上传收款银行卡正面照片");
                    return;
                }
                if (!imageHashMaps.containsKey(BANKBACK)) {
                    ToastUtils.showMessage("请先上传收款银行卡反面照片");
                    return;
                }
                if (TextUtils.isEmpty(bankEdit.getText().toString())) {
                    ToastUtils.showMessage("请先输入开户支行名称");
                    return;
                }
                if (TextUtils.isEmpty(bankNoEdit.getText().toString())) {
                    ToastUtils.showMessage("请先输入收款银行卡账号");
                    return;
                }
                if(typeRadioGroup1.getCheckedRadioButtonId() == R.id.shengfutong){
                    if (changdiChoiceView.getItemCount() < 1) {
                        ToastUtils.showMessage("请先上传所在市场或写字楼外观照片");
                        return;
                    }

                    if (TextUtils.isEmpty(emailEdit.getText().toString())) {
                        ToastUtils.showMessage("请先输入联系邮箱");
                        return;
                    }
                    startUploadImage();
                }else{
                    startUploadImage();
                }
            }
        }else if(view.getId() == R.id.choice_address_layout){
            // Opens the region bottom sheet over choiceBeans. The callback writes the display text
            // as province, comma, city, comma, area (for example P, C and A become "P,C,A"), and
            // stores the ids as strings, so id 110 becomes "110".
            ChoiceAddressBottomSheetFragment fragment = new ChoiceAddressBottomSheetFragment(choiceBeans,3,false);
            fragment.setChoiceCheckResourceLisenter(new ChoiceAddressBottomSheetFragment.IChoiceCheckResourceLisenter() {
                @Override
                public void getAddress(String province, String city, String area,int provinceId, int cityId, int districtId, List<AdChoiceBean> adChoiceBeans, List<AdChoiceBean.City> cityList, List<AdChoiceBean.City.Area> areaList) {
                    addressText.setText(province+","+city+","+area);
                    mProvince = province;
                    mCity = city;
                    mArea = area;
                    city_id = cityId+"";
                    province_id = provinceId+"";
                    mDistrictId = districtId + "";
                }
            });
            fragment.show(getSupportFragmentManager(),"AddressChoiceFragment");
        }else if(view.getId() == R.id.idcard_zheng_add_layout){
            // currentIndex is set after the popup is shown. This still works because the popup
            // returns at once and an image result arrives only after the user picks a menu item
            // and comes back.
            showChoiceImageMenu(view);
            currentIndex = 0;
        }else if(view.getId() == R.id.idcard_fan_add_layout){
            showChoiceImageMenu(view);
            currentIndex = 1;
        }
        else if(view.getId() == R.id.mentou_add_layout){
            showChoiceImageMenu(view);
            currentIndex = 2;
        } else if(view.getId() == R.id.bank_zheng_add_layout){
            showChoiceImageMenu(view);
            currentIndex = 4;
        }else if(view.getId() == R.id.bank_fan_add_layout){
            showChoiceImageMenu(view);
            currentIndex = 5;
        }else if(view.getId() == R.id.yezz_add_layout){
            showChoiceImageMenu(view);
            currentIndex = 6;
        }else if(view.getId() == R.id.kaihuxuke_add_layout){
            showChoiceImageMenu(view);
            currentIndex = 7;
        }else if(view.getId() == R.id.ffridcard_zheng_add_layout){
            showChoiceImageMenu(view);
            currentIndex = 8;
        }else if(view.getId() == R.id.ffridcard_fan_add_layout){
            showChoiceImageMenu(view);
            currentIndex = 9;
        }else if(view.getId() == R.id.shouquanhan_add_layout){
            showChoiceImageMenu(view);
            currentIndex = 10;
        }else if(view.getId() == R.id.idcard_shouchi_add_layout){
            showChoiceImageMenu(view);
            currentIndex = 11;
        }else if(view.getId() == R.id.shouquanhan_download){
            // Downloads the authorization letter template from AppConfig.BASE_URL plus a fixed
            // file path, using the app name as the download title. The onStart callback records
            // the id and manager so downloadDone can find the file later.
            DownLoadUtils.getInstance().download(mContext, AppConfig.BASE_URL+"/uploads/attach/20210608/4fadc00026bb561f32dae6883e528e6e.pdf", ResourceUtil.getString(R.string.app_name), "授权函下载中...", new DownLoadUtils.IDownloadLisenter() {
                @Override
                public void onStart(DownloadManager downloadManager, long downloadId) {
                    ToastUtils.showMessage("下载已开始");
                    mDownloadId = downloadId;
                    mDownloadManager = downloadManager;
                }
            });

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("capture_path", mCapturePath);
        outState.putInt("current_index", currentIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the values saved in onSaveInstanceState, so a result delivered after recreation
        // goes to the same slot and file.
        mCapturePath = savedInstanceState.getString("capture_path");
        currentIndex = savedInstanceState.getInt("current_index");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            if(requestCode == 1001){
                // The content Uri from the gallery is turned into a file path by FileUtils, and
                // that path is what gets previewed and later uploaded.
                String path = FileUtils.getPathFromUri(mContext,data.getData());
                ImageBean bean = new ImageBean();
                bean.setPath(path);
                // List slots (3 and 12) receive an ImageBean appended to their view. Single slots
                // hide the add icon, load the preview and overwrite their map entry, so picking
                // again replaces the earlier photo.
                if(currentIndex == 3){
                    dianneiChoiceView.addImage(bean);
                }else if(currentIndex == 0){
                    idcardZAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(idcardZImage,path);
                    imageHashMaps.put(IDCARDFRONT,path);
                }else if(currentIndex == 1){
                    idcardFAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(idcardFImage,path);
                    imageHashMaps.put(IDCARDBACK,path);
                } else if(currentIndex == 2){
                    mentouAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(mentouImage,path);
                    imageHashMaps.put(MENTOU,path);
                }
                else if(currentIndex == 4){
                    bankZAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(bankZImage,path);
                    imageHashMaps.put(BANKFRONT,path);
                }
                else if(currentIndex == 5){
                    bankFAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(bankFImage,path);
                    imageHashMaps.put(BANKBACK,path);
                } else if(currentIndex == 6){
                    yezzAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(yezzImage,path);
                    imageHashMaps.put(YINGYEZHIZHAO,path);
                }else if(currentIndex == 7){
                    kaihuxukeAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(kahuxukeImage,path);
                    imageHashMaps.put(KAIHU,path);
                }else if(currentIndex == 8){
                    ffrIdcardZAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(ffrIdcardZImage,path);
                    imageHashMaps.put(FFIDCARDFRON,path);
                }else if(currentIndex == 9){
                    ffridcardFAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(ffridcardFImage,path);
                    imageHashMaps.put(FFIDCARDBACK,path);
                }else if(currentIndex == 10){
                    shouquanhanAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(shouquanhanImage,path);
                    imageHashMaps.put(SHOUQUAN,path);
                }else if(currentIndex == 11){
                    frshouchiAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(frshouchiImage,path);
                    imageHashMaps.put(SHOUCHI,path);
                }else if(currentIndex == 12){
                    changdiChoiceView.addImage(bean);
                }
            }else if(requestCode == 1002){
                // The capture result is read from mCapturePath rather than from the intent. The
                // exists check skips routing when no file was written.
                File file = new File(mCapturePath);
                if(file.exists()){
                    ImageBean bean = new ImageBean();
                    bean.setPath(mCapturePath);
                    if(currentIndex == 3){
                        dianneiChoiceView.addImage(bean);
                    }else if(currentIndex == 0){
                        idcardZAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(idcardZImage,mCapturePath);
                        imageHashMaps.put(IDCARDFRONT,mCapturePath);
                    }else if(currentIndex == 1){
                        idcardFAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(idcardFImage,mCapturePath);
                        imageHashMaps.put(IDCARDBACK,mCapturePath);
                    } else if(currentIndex == 2){
                        mentouAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(mentouImage,mCapturePath);
                        imageHashMaps.put(MENTOU,mCapturePath);
                    }
                    else if(currentIndex == 4){
                        bankZAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(bankZImage,mCapturePath);
                        imageHashMaps.put(BANKFRONT,mCapturePath);
                    }else if(currentIndex == 5){
                        bankFAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(bankFImage,mCapturePath);
                        imageHashMaps.put(BANKBACK,mCapturePath);
                    }else if(currentIndex == 6){
                        yezzAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(yezzImage,mCapturePath);
                        imageHashMaps.put(YINGYEZHIZHAO,mCapturePath);
                    }else if(currentIndex == 7){
                        kaihuxukeAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(kahuxukeImage,mCapturePath);
                        imageHashMaps.put(KAIHU,mCapturePath);
                    }else if(currentIndex == 8){
                        ffrIdcardZAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(ffrIdcardZImage,mCapturePath);
                        imageHashMaps.put(FFIDCARDFRON,mCapturePath);
                    }else if(currentIndex == 9){
                        ffridcardFAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(ffridcardFImage,mCapturePath);
                        imageHashMaps.put(FFIDCARDBACK,mCapturePath);
                    }else if(currentIndex == 10){
                        shouquanhanAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(shouquanhanImage,mCapturePath);
                        imageHashMaps.put(SHOUQUAN,mCapturePath);
                    }else if(currentIndex == 11){
                        frshouchiAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(frshouchiImage,mCapturePath);
                        imageHashMaps.put(SHOUCHI,mCapturePath);
                    }else if(currentIndex == 12){
                        changdiChoiceView.addImage(bean);
                    }

                    // 把文件插入到系统图库
                    MediaScannerConnection.scanFile(mContext, new String[]{mCapturePath}, null, null);
                }
            }
        }
    }

    /**
     * Offers 长期 (long-term) or a custom date for the ID end date, using the choiceidcardtime_menu
     * items.
     */
    private void showChoiceIdCardTime(View view) {
        PopupMenu popup = new PopupMenu(mContext, view);//第二个参数是绑定的那个view
        //获取菜单填充器
        MenuInflater inflater = getMenuInflater();
        //填充菜单
        inflater.inflate(R.menu.choiceidcardtime_menu, popup.getMenu());
        //绑定菜单项的点击事件
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if(itemId == R.id.longtime){
                    // 长期 sets only the text and leaves endCalendar untouched. The posted fa_time
                    // then ends in "-长期", which setData splits back into the end field.
                    endTime.setText("长期");
                }else if(itemId == R.id.custom){
                    new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                            // Same zero-based month handling as the other pickers; the picker
                            // opens on the last chosen or prefilled end date.
                            endCalendar.set(i, i1, i2);
                            endTime.setText(DateUtil.formatDateOrEmpty(endCalendar.getTime(),"yyyy.MM.dd"));
                        }
                    }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }
                return true;
            }
        });
        popup.show(); //这一行代码不要忘记了
    }

    /**
     * 显示choice选项
     * @param view
     */
    private void showChoiceImageMenu(View view) {
        // Offers a gallery pick or a camera capture for the slot that currentIndex names.
        PopupMenu popup = new PopupMenu(mContext, view);//第二个参数是绑定的那个view
        //获取菜单填充器
        MenuInflater inflater = getMenuInflater();
        //填充菜单
        inflater.inflate(R.menu.choiceimage_menu, popup.getMenu());
        //绑定菜单项的点击事件
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if(itemId == R.id.choice_image){
                    // With READ_EXTERNAL_STORAGE already granted, the picker opens at once.
                    // Otherwise the permission is requested at runtime: onGranted opens the same
                    // picker, and onDenied shows a dialog naming 相册及外部存储.
                    if(PermissionUtils.hasPermission(mContext,Manifest.permission.READ_EXTERNAL_STORAGE)){
                        //文件选取
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent,1001);
                    }else{
                        PermissionUtils.with(mContext).runtime().permission(Manifest.permission.READ_EXTERNAL_STORAGE).onDenied(new Action<List<String>>() {

                            @Override
                            public void onAction(List<String> data) {
                                DialogUitl.showPermissionDeniedDialog(mContext,data,"相册及外部存储",null);
                            }
                        }).onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                //文件选取
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("image/*");
                                startActivityForResult(intent,1001);
                            }
                        }).start();
                    }
                }else if(itemId == R.id.take_photo){
                    //拍照
                    FileUtils.startCapture(XianxiaCodeActivity.this, new FileUtils.ICaptureLisenter() {
                        @Override
                        public void getPath(String path) {
                            // The capture helper hands back the target file path, and it is stored
                            // before the camera result is handled under request 1002.
                            mCapturePath = path;
                        }
                    });
                }
                return true;
            }
        });
        popup.show(); //这一行代码不要忘记了
    }

    private void startUploadImage() {
        // The total counts every single-photo slot plus both lists. For example, 6 slots, 3 shop
        // photos and 1 venue photo give a total of 10, so the dialog starts at "1/10".
        AlertDialog loadingDialog = DialogUitl.createLoadingDialog(mContext,"正在上传图片  1/"+(imageHashMaps.size()+dianneiChoiceView.getItemCount()+changdiChoiceView.getItemCount()));
        loadingDialog.show();
        // These two lists collect the final server paths in list order. The callback then hands
        // them to the views and into the bean.
        List<String> dianneiUploaded = new ArrayList<>();
        List<String> changdiUploaded = new ArrayList<>();
        // The key iterator is shared by every step of the chain; each step in the single-photo
        // stage takes the next key from it.
        Iterator<String> iterator = imageHashMaps.keySet().iterator();
        uploadImage(loadingDialog,iterator,1, imageHashMaps.size()+dianneiChoiceView.getItemCount()+changdiChoiceView.getItemCount(),dianneiUploaded,changdiUploaded,new UploadCallback() {
            @Override
            public void onImagesUploaded(List<String> dianneiPaths, List<String> changdiPaths) {
                // The list views are replaced with the uploaded paths, so they show server values
                // from now on.
                dianneiChoiceView.setData(dianneiPaths);
                changdiChoiceView.setData(changdiPaths);
                XXCodePostBean bean= new XXCodePostBean();
                bean.setName(nameEdit.getText().toString());
                bean.setPhone(phoneEdit.getText().toString());
                bean.setZone(addressText.getText().toString());
                bean.setReg_addr(addressEdit.getText().toString());
                bean.setReg_time(regTimeTextView.getText().toString());
                bean.setFa_name(faNameEdit.getText().toString());
                bean.setFa_idno(faIdNoEdit.getText().toString());
                // The validity range is posted as the start text, "-" and the end text, for
                // example "X-长期". setData splits on the same dash.
                bean.setFa_time(startTime.getText().toString()+"-"+endTime.getText().toString());
                bean.setFace_head_img(imageHashMaps.get(MENTOU));
                // Any channel other than suixingfu is posted as 1.
                bean.setPayment_channel(typeRadioGroup1.getCheckedRadioButtonId() == R.id.suixingfu ? 0 : 1);
                // The non-legal-person ID photos are sent only for qiye with feisizhang. The other
                // photo fields are sent whenever their key is in the map, even if the current
                // combination hid that section.
                if(typeRadioGroup.getCheckedRadioButtonId() == R.id.qiye && zhanghuTypeRadioGroup.getCheckedRadioButtonId() == R.id.feisizhang){
                    bean.setFfa_idno_img_fr(imageHashMaps.get(FFIDCARDFRON));
                    bean.setFfa_idno_img_bk(imageHashMaps.get(FFIDCARDBACK));
                }
                bean.setEmail(emailEdit.getText().toString());
                bean.setFa_idno_img_fr(imageHashMaps.get(IDCARDFRONT));
                bean.setFa_idno_img_bk(imageHashMaps.get(IDCARDBACK));
                bean.setDesp(jianChengEdit.getText().toString());

                // Joins the shop paths with commas and no trailing comma. For example, "a", "b"
                // and "c" become "a,b,c": each entry before the last gets a comma after it.
                String dianneiImagePath = "";
                for (String url:dianneiPaths) {
                    if(dianneiPaths.indexOf(url) < dianneiPaths.size()-1){
                        dianneiImagePath = dianneiImagePath + url + "," ;
                    }else{
                        dianneiImagePath = dianneiImagePath + url ;
                    }
                }

                bean.setFace_imgs(dianneiImagePath);

                // The venue paths are joined the same way into xzl_out.
                String changdiImagePath = "";
                for (String url:changdiPaths) {
                    if(changdiPaths.indexOf(url) < changdiPaths.size()-1){
                        changdiImagePath = changdiImagePath + url + "," ;
                    }else{
                        changdiImagePath = changdiImagePath + url ;
                    }
                }

                bean.setXzl_out(changdiImagePath);
                if(imageHashMaps.containsKey(BANKFRONT)){
                    bean.setBank_img_fr(imageHashMaps.get(BANKFRONT));
                }
                if(imageHashMaps.containsKey(SHOUCHI)){
                    bean.setFr_scsfz_ft(imageHashMaps.get(SHOUCHI));
                }
                if(imageHashMaps.containsKey(BANKBACK)){
                    bean.setBank_img_bk(imageHashMaps.get(BANKBACK));
                }

                bean.setReg_license(yezzNoEdit.getText().toString());
                if(imageHashMaps.containsKey(YINGYEZHIZHAO)){
                    bean.setReg_license_img(imageHashMaps.get(YINGYEZHIZHAO));
                }
                if(imageHashMaps.containsKey(KAIHU)){
                    bean.setReg_sw_img(imageHashMaps.get(KAIHU));
                }

                if(imageHashMaps.containsKey(SHOUQUAN)){
                    bean.setAuth_book_img(imageHashMaps.get(SHOUQUAN));
                }

                bean.setBank_addr(bankEdit.getText().toString());
                bean.setBank_no(bankNoEdit.getText().toString());
                // Under shengfutong the type is posted as 小微商户, 企业商户 or 个体工商户 for geren, qiye and
                // geti. Under suixingfu it is posted as 个人 or 企业, and only qiye carries a
                // sub_type.
                if(typeRadioGroup1.getCheckedRadioButtonId() == R.id.shengfutong){
                    if(typeRadioGroup.getCheckedRadioButtonId() == R.id.geren){
                        bean.setType("小微商户");
                    }else if(typeRadioGroup.getCheckedRadioButtonId() == R.id.qiye){
                        bean.setType("企业商户");
                    }else{
                        bean.setType("个体工商户");
                    }
                }else {
                    bean.setType(typeRadioGroup.getCheckedRadioButtonId() == R.id.geren ? "个人" : "企业");
                    if(typeRadioGroup.getCheckedRadioButtonId() == R.id.qiye){
                        int id = zhanghuTypeRadioGroup.getCheckedRadioButtonId();
                        // sub_type strings: gongzhang is posted as 公户收款 and sizhang as 法人私户; any
                        // other choice is posted as 非法人私户. setData reads back the same three
                        // strings.
                        if(id == R.id.gongzhang){
                            bean.setSub_type("公户收款");
                        }else if(id == R.id.sizhang){
                            bean.setSub_type("法人私户");
                        }else{
                            bean.setSub_type("非法人私户");
                        }
                    }
                }
                // The button shows 提交中 with its progress animation while the request runs.
                saveView.setText("提交中");
                saveView.startProgress();
                // The request handle is registered with addHttpRequest in the same way as the
                // image uploads.
                Callback.Cancelable cancelable  = MallApi.submitRegistration(bean,new HttpCallback(){
                    @Override
                    public void onError() {
                        super.onError();
                        saveView.setText("提交失败");
                        saveView.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                            @Override
                            public void onFinish() {
                                saveView.setText("提交申请资料");
                                saveView.clearDrawable();
                            }
                        });
                        saveView.reset();
                    }

                    @Override
                    public void onSuccess(int i, String s, Data data, String s1, String s2) {
                        saveView.setText("提交成功");
                        ToastUtils.showMessage("资料提交成功");
                        saveView.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                            @Override
                            public void onFinish() {
                                onBack();
                            }
                        });
                        saveView.showProgress();
                    }
                });
                addHttpRequest(cancelable);
            }
        });
    }


    /**
     * Uploads one image per call and calls itself again from the upload callback, so uploads run
     * strictly one after another. countIndex runs from 1 to imageTotalCount across three stages:
     * map entries first, then shop photos, then venue photos. With 3 map entries, 2 shop photos
     * and 1 venue photo, steps 1 to 3 take keys, steps 4 and 5 take shop positions 0 and 1, and
     * step 6 takes venue position 0.
     */
    private  void uploadImage(AlertDialog progressDialog,Iterator<String> keys,int countIndex,int imageTotalCount,List<String> dianneiPaths,List<String> changdiPaths,UploadCallback callback){
        if(progressDialog != null){
            ((TextView)progressDialog.findViewById(R.id.text)).setText("正在上传图片  "+countIndex+"/"+imageTotalCount);
        }
        // Map stage. Its branches never finish the chain themselves, so completion depends on a
        // list stage; the save checks guarantee that by requiring at least two shop photos.
        if(countIndex <= imageHashMaps.size()){
            final String key = keys.next();
            String path = imageHashMaps.get(key);
            // Values starting with "http" came from setData and are treated as already on the
            // server.
            if(!path.startsWith("http")){
                Callback.Cancelable cancelable = MallApi.uploadImage(path,new HttpCallback(){
                    @Override
                    public void onSuccess(int i, String s, Data data, String s1, String s2) {
                        try {
                            JSONObject jsonObject = new JSONObject(s1);
                            if(!jsonObject.isNull("path")){
                                String path = jsonObject.getString("path");
                                // Replacing the value of a key already in the map is not a
                                // structural change to a HashMap, so the shared key iterator stays
                                // valid. If the response has no "path", the entry keeps its local
                                // path.
                                imageHashMaps.put(key,path);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The next step starts only from inside the success callback, which keeps
                        // the chain ordered.
                        uploadImage(progressDialog,keys,countIndex+1,imageTotalCount,dianneiPaths,changdiPaths,callback);
                    }

                    @Override
                    public void onError() {
                        // Any upload error dismisses the dialog and ends the chain;
                        // onImagesUploaded is never called, so nothing is submitted.
                        super.onError();
                        if(progressDialog != null){
                            progressDialog.dismiss();
                        }
                    }
                });

                ((AbsActivity)mContext).addHttpRequest(cancelable);
            }else{
                uploadImage(progressDialog,keys,countIndex+1,imageTotalCount,dianneiPaths,changdiPaths,callback);
            }

        }else if(countIndex <= (imageHashMaps.size()+ dianneiChoiceView.getItemCount())){
            // Shop stage: the list position is countIndex minus the map size minus 1. With 3 map
            // entries, step 4 reads position 0.
            ImageBean bean = dianneiChoiceView.getData().get(countIndex-imageHashMaps.size()-1);
            String path = bean.getPath();
            if(!path.startsWith("http")){
                Callback.Cancelable cancelable = MallApi.uploadImage(path,new HttpCallback(){
                    @Override
                    public void onSuccess(int i, String s, Data data, String s1, String s2) {
                        try {
                            JSONObject jsonObject = new JSONObject(s1);
                            if(!jsonObject.isNull("path")){
                                String path = jsonObject.getString("path");
                                dianneiPaths.add(path);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // A shop photo can be the last step when there are no venue photos. In
                        // that case the dialog closes and the callback receives both lists.
                        if(countIndex == imageTotalCount){
                            if(progressDialog!= null){
                                progressDialog.dismiss();
                            }
                            callback.onImagesUploaded(dianneiPaths,changdiPaths);
                        }else {
                            uploadImage(progressDialog, keys, countIndex + 1, imageTotalCount, dianneiPaths, changdiPaths, callback);
                        }
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        if(progressDialog != null){
                            progressDialog.dismiss();
                        }
                    }
                });

                ((AbsActivity)mContext).addHttpRequest(cancelable);
            }else{
                // A shop photo already on the server is kept unchanged in the result list, in its
                // original order.
                dianneiPaths.add(path);
                if(countIndex == imageTotalCount){
                    if(progressDialog!= null){
                        progressDialog.dismiss();
                    }
                    callback.onImagesUploaded(dianneiPaths,changdiPaths);
                }else{
                    uploadImage(progressDialog,keys,countIndex+1,imageTotalCount,dianneiPaths,changdiPaths,callback);
                }
            }
        }else{
            // Venue stage: the position is countIndex minus the map size minus the shop count
            // minus 1. With 3 map entries and 2 shop photos, step 6 reads position 0.
            ImageBean bean = changdiChoiceView.getData().get(countIndex-imageHashMaps.size()-dianneiChoiceView.getItemCount()-1);
            String path = bean.getPath();
            if(!path.startsWith("http")){
                Callback.Cancelable cancelable = MallApi.uploadImage(path,new HttpCallback(){
                    @Override
                    public void onSuccess(int i, String s, Data data, String s1, String s2) {
                        try {
                            JSONObject jsonObject = new JSONObject(s1);
                            if(!jsonObject.isNull("path")){
                                String path = jsonObject.getString("path");
                                changdiPaths.add(path);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(countIndex == imageTotalCount){
                            if(progressDialog!= null){
                                progressDialog.dismiss();
                            }
                            callback.onImagesUploaded(dianneiPaths,changdiPaths);
                        }else {
                            uploadImage(progressDialog, keys, countIndex + 1, imageTotalCount, dianneiPaths, changdiPaths, callback);
                        }
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        if(progressDialog != null){
                            progressDialog.dismiss();
                        }
                    }
                });

                ((AbsActivity)mContext).addHttpRequest(cancelable);
            }else{
                // A venue photo already on the server is kept as is, and the last step hands both
                // lists to the callback.
                changdiPaths.add(path);
                if(countIndex == imageTotalCount){
                    if(progressDialog!= null){
                        progressDialog.dismiss();
                    }
                    callback.onImagesUploaded(dianneiPaths,changdiPaths);
                }else{
                    uploadImage(progressDialog,keys,countIndex+1,imageTotalCount,dianneiPaths,changdiPaths,callback);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadDone(String event) {

        if(event.equals("donloadDonwe")) {
            //查询下载状态
            int status = DownLoadUtils.getInstance().queryDownloadStatus(mDownloadManager, mDownloadId);
            // Only a successful download leads to the dialog; any other status is ignored.
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                //获取下载的文件
                Uri downloadFileUri = mDownloadManager.getUriForDownloadedFile(mDownloadId);
                String filepath = FileUtils.getPathFromUri(mContext,downloadFileUri);
                // The dialog shows the saved file path. onClickNegative opens the file with
                // FileUtils.openFile, and onClickPostive does nothing.
                DialogUitl.createConfirmDialog(mContext, "提示",
                        "授权函已下载完成，保存在" + filepath + "\n是否打开？", "取消",
                        "打开", new DialogUitl.IClickLisenter() {
                            @Override
                            public void onClickPostive() {
                            }

                            @Override
                            public void onClickNegative() {
                                FileUtils.openFile(mContext,new File(filepath));
                            }
                        }).show();
            }
        }
    }

    /**
     * Called once, after the last image step, with the server paths of the shop photos and the
     * venue photos in list order.
     */
    public interface UploadCallback{
        void onImagesUploaded(List<String> dianneiPaths,List<String> changdiPaths);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the toolbar menu whose history_edit item is handled by the listener installed
        // in main.
        getMenuInflater().inflate(R.menu.intentiong_his_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before main registered the receiver.
        if(downloadReceiver != null){
            unregisterReceiver(downloadReceiver);
        }
    }
}
