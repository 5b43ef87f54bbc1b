/*
 * Runs a merchant onboarding form: category, merchant name, legal representative, phone with SMS
 * code, region, merchant and payment type, agreement acceptance, and ID card photos (personal) or
 * business license images (enterprise), then submits them as a new or updated application. main
 * wires the views and listeners, and if an existing application arrives in the intent, setData
 * pre-fills the form and shows its review status. Image picks go through showMenu, which sets
 * currentIndex so onActivityResult can route the result to an ID card slot in imageHashMaps or to
 * choiceImageView. On submit, onClick validates the form, startUploadImage chains uploadImage
 * calls one image at a time, and the final callback posts the collected data. A Handler-driven
 * runnable runs the SMS resend countdown.
 */
package com.telnezo.mall.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.User;
import com.telnezo.common.beans.WebViewBean;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.common.utils.FileUtils;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.HorImageListAdapter;
import com.telnezo.mall.beans.AdChoiceBean;
import com.telnezo.mall.beans.CateBean;
import com.telnezo.mall.beans.ImageBean;
import com.telnezo.mall.beans.IntentionRDBean;
import com.telnezo.mall.beans.SJRZPostBean;
import com.telnezo.mall.custom.ChoiceImageView;
import com.telnezo.mall.fragment.ChoiceAddressBottomSheetFragment;
import com.telnezo.mall.fragment.ChoiceCateBottomFragment;
import com.yanzhenjie.permission.Action;

import permission.PermissionUtils;

import app.api.MallApi;
import app.http.HttpCallback;
import app.image.ImageLoader;
import app.util.CollectionUtils;
import util.JsonUtils;
import app.util.ResourceUtil;
import app.util.ToastUtils;
import app.util.TransitionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 商家入驻
 */
public class SJRuzhuActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Keys into imageHashMaps for the front and back ID card images. Each value starts as a local
     * file path or a remote URL, and uploadImage overwrites local ones with the server path before
     * posting.
     */
    private static final String IDCARDFRONT = "idcardfront";
    private static final String IDCARDBACK = "idcardback";

    private Toolbar toolbar;
    private TextView locationEdit;
    private EditText phoneEdit;
    private ChoiceImageView choiceImageView;
    private TextView getCodeView;
    private TextView typeView;
    private EditText realNameEdit, codeEditView, nameEdit;
    private RadioGroup typeGroup, typGroup1, typeGroup2;
    private AppCompatCheckBox checkView;
    private CommonButton button;
    private ImageView idcardZImage, idcardZAdd, idcardFImage, idcardFAdd;

    private CardView statusLayout;
    private TextView statusView, failMsgView;
    private View contentLayout;

    private List<CateBean> cateBeans;
    private List<AdChoiceBean> choiceBeans;

    /**
     * Passed to choiceImageView.setMax in main, so the license picker holds at most one image.
     */
    private int MAX_IMAGE_COUNT = 1;

    /**
     * File path of the camera output, set by the FileUtils.openCamera callback and read when
     * request 1002 returns. It is saved and restored with instance state so a recreated activity
     * can still find the capture.
     */
    private String mCapturePath;
    /**
     * Target for the next picked or captured image: 0 is the front ID card, 1 is the back ID card,
     * and any other value (3 is set by the license picker) adds the image to choiceImageView.
     */
    private int currentIndex = 0;

    /**
     * Existing application passed as the intent extra "intention". When non-null the form is
     * pre-filled, the history menu is not inflated, and submission calls updateIntention with its
     * id instead of createIntention.
     */
    private IntentionRDBean intentionRDBean;

    /**
     * Category and region ids are sent as strings in the post bean. They come either from
     * intentionRDBean in setData or from the category and address pickers in onClick.
     */
    private String cateid, province_id, city_id, mProvince, mCity;
    private String mDistrictId, mArea;

    /**
     * Holds at most the two ID card entries. Personal submissions require both keys, and its size
     * is counted in the upload total, so upload order puts these entries before the license
     * images.
     */
    private HashMap<String, String> imageHashMaps = new HashMap<>();

    /**
     * Becomes true only when the agreement page returns request 1011 with RESULT_OK. Until then,
     * tapping the checkbox reopens the agreement and undoes the toggle.
     */
    private boolean isViewXieyi = false;
    private boolean isfirstLoad = true;


    /**
     * Binds every view, limits the license picker, pre-fills from the intent when one is present,
     * and then attaches listeners. setData runs before the typeGroup listener is attached, which
     * is why setData sets the section visibility itself.
     */
    @SuppressLint("ResourceType")
    @Override
    public void main() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        nameEdit = findViewById(R.id.name_edit);
        locationEdit = findViewById(R.id.location_text);
        phoneEdit = findViewById(R.id.phone_edit);
        choiceImageView = findViewById(R.id.choice_image_view);
        getCodeView = findViewById(R.id.getcode);
        typeView = findViewById(R.id.type_text);
        realNameEdit = findViewById(R.id.faren_edit);
        codeEditView = findViewById(R.id.code_edit);
        typeGroup = findViewById(R.id.typegroup);
        typGroup1 = findViewById(R.id.typegroup1);
        typeGroup2 = findViewById(R.id.typegroup2);
        checkView = findViewById(R.id.checkbox);
        statusLayout = findViewById(R.id.status_layout);
        statusView = findViewById(R.id.status);
        failMsgView = findViewById(R.id.fail_text);
        contentLayout = findViewById(R.id.content_layout);
        idcardZImage = findViewById(R.id.idcard_zheng_image);
        idcardZAdd = findViewById(R.id.idcard_zheng_add);
        idcardFImage = findViewById(R.id.idcard_fan_image);
        idcardFAdd = findViewById(R.id.idcard_fan_add);
        button = findViewById(R.id.save);
        //设置最多可选图片数
        choiceImageView.setMax(MAX_IMAGE_COUNT);
        // The menu choice is asynchronous, so setting currentIndex right after showMenu still
        // happens before any activity result can arrive.
        choiceImageView.setChoiceImageLisenter(new HorImageListAdapter.IChocieImageViewLisenter() {
            @Override
            public void onAddClick(View v) {
                showMenu(v);
                currentIndex = 3;
            }
        });

        // A non-null extra switches the screen to edit mode; setData then fills the fields and
        // shows the review status card.
        intentionRDBean = (IntentionRDBean) getIntent().getSerializableExtra("intention");
        if (intentionRDBean != null) {
            setData();
        }

        //设置监听器
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.address_layout).setOnClickListener(this);
        findViewById(R.id.type_layout).setOnClickListener(this);
        findViewById(R.id.xieyi).setOnClickListener(this);
        findViewById(R.id.idcard_zheng_add_layout).setOnClickListener(this);
        findViewById(R.id.idcard_fan_add_layout).setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        // The history item exists only when onCreateOptionsMenu inflated the menu, which happens
        // only for a new application.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.history_edit) {
                    ((AbsActivity) mContext).startActivityWithAnimotion(IntentionHisActivity.class, toolbar);
                }
                return true;
            }
        });
        checkView.setOnClickListener(this);
        // Personal type shows the legal-person ID card section and hides the license section; any
        // other checked id does the reverse. Validation in onClick follows the same split.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.geren_rd) {
                    findViewById(R.id.yyzz_layout).setVisibility(View.GONE);
                    findViewById(R.id.faren_idlayout).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.yyzz_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.faren_idlayout).setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Only a successful response fills cateBeans. If it is still null when the category row is
     * tapped, onClick fetches the list again and opens the picker from that response.
     */
    private void initCateData() {
        Callback.Cancelable httpRequest = MallApi.getIntentionCategories(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data info, String object, String extra) {
                cateBeans = JsonUtils.parseList(object, CateBean.class);
            }
        });
        addHttpRequest(httpRequest);
    }

    /**
     * 加载城市数据
     */
    private void initSysCitys() {
        // Fills choiceBeans for the address bottom sheet. If the sheet is opened before this
        // returns, it is constructed with null.
        Callback.Cancelable httpRequest = MallApi.getCityList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data info, String object, String extra) {
                choiceBeans = JsonUtils.parseList(object, AdChoiceBean.class);
            }
        });
        addHttpRequest(httpRequest);
    }


    /**
     * Maps stored codes onto the radio groups: mertype 1 is personal and anything else is
     * enterprise; protype 1 is online and anything else is offline; payment_channel 1 is the first
     * payment option and anything else is the second. This matches the values written back in
     * startUploadImage, where the second option posts "0".
     */
    private void setData() {
        if (intentionRDBean != null) {
            typeGroup.check(intentionRDBean.getMertype() == 1 ? R.id.geren_rd : R.id.qiye_rd);
            typGroup1.check(intentionRDBean.getProtype() == 1 ? R.id.xianshang_rd : R.id.xianxia_rd);
            typeGroup2.check(intentionRDBean.getPayment_channel() == 1 ? R.id.shengfutong : R.id.suixingfu);
            typeView.setText(intentionRDBean.getCategory_name());
            nameEdit.setText(intentionRDBean.getMer_name());
            // The cursor is moved to the end only for non-empty text, since setSelection needs a
            // position within the current text length.
            if (!TextUtils.isEmpty(intentionRDBean.getMer_name())) {
                nameEdit.setSelection(intentionRDBean.getMer_name().length());
            }
            realNameEdit.setText(intentionRDBean.getName());
            if (!TextUtils.isEmpty(intentionRDBean.getName()))
                realNameEdit.setSelection(intentionRDBean.getName().length());
            phoneEdit.setText(intentionRDBean.getPhone());
            if (!TextUtils.isEmpty(intentionRDBean.getPhone())) {
                phoneEdit.setSelection(intentionRDBean.getPhone().length());
            }
            // Rebuilds the display text in the same "province-city-district" form the address
            // picker writes, so a value such as "A-B-C" passes the location check without
            // re-picking.
            String location = intentionRDBean.getProvince() + "-" + intentionRDBean.getCity() + "-" + intentionRDBean.getDistrict();
            locationEdit.setText(location);

            if (intentionRDBean.getImages() != null) {
                List<String> list = CollectionUtils.toStringList(intentionRDBean.getImages());
                choiceImageView.setData(list);
            }
            // Stored ID card URLs go into imageHashMaps unchanged. Because they start with "http",
            // uploadImage skips uploading them again and resubmits the URL as is.
            if (!TextUtils.isEmpty(intentionRDBean.getIdcard_ft())) {
                //显示联系人身份证图片
                idcardZAdd.setVisibility(View.GONE);
                ImageLoader.getInstance(mContext).loadUrl(idcardZImage, intentionRDBean.getIdcard_ft());
                imageHashMaps.put(IDCARDFRONT, intentionRDBean.getIdcard_ft());
            }
            if (!TextUtils.isEmpty(intentionRDBean.getIdcard_bk())) {
                //显示联系人身份证图片
                idcardFAdd.setVisibility(View.GONE);
                ImageLoader.getInstance(mContext).loadUrl(idcardFImage, intentionRDBean.getIdcard_bk());
                imageHashMaps.put(IDCARDBACK, intentionRDBean.getIdcard_bk());
            }

            // Restoring the ids lets a resubmission keep the saved category and region when the
            // user does not open the pickers again.
            this.cateid = intentionRDBean.getMerchant_category_id();
            this.province_id = intentionRDBean.getProvince_id();
            this.city_id = intentionRDBean.getCity_id();
            this.mDistrictId = intentionRDBean.getDistrict_id();

            mProvince = intentionRDBean.getProvince();
            mCity = intentionRDBean.getCity();
            mArea = intentionRDBean.getDistrict();

            // Status 0 (under review) and 1 (approved) disable the submit button; 2 (rejected)
            // shows the failure message and enables it. Any other status makes the card visible
            // with no status text set.
            statusLayout.setVisibility(View.VISIBLE);
            switch (intentionRDBean.getStatus()) {
                case 0://审核中
                    statusView.setText("审核中");
                    statusLayout.setCardBackgroundColor(ResourceUtil.getColor(R.color.font_color_orange));
                    button.setUnClick(true);
                    break;
                case 1://审核通过
                    statusView.setText("申请已通过");
                    statusLayout.setCardBackgroundColor(ResourceUtil.getColor(R.color.font_color_green));
                    button.setUnClick(true);
                    break;
                case 2://审核未通过
                    statusView.setText("申请未通过");
                    statusLayout.setCardBackgroundColor(ResourceUtil.getColor(R.color.global));
                    failMsgView.setVisibility(View.VISIBLE);
                    failMsgView.setText(intentionRDBean.getFail_msg());
                    button.setUnClick(false);
                    break;
            }
            // typeGroup.check above ran before the change listener was attached, so the enterprise
            // layout switch is applied here by hand; the personal case keeps the visibility the
            // layout declares.
            if (typeGroup.getCheckedRadioButtonId() == R.id.qiye_rd) {
                findViewById(R.id.yyzz_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.faren_idlayout).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.sj_ruzhu_activity_layout;
    }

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
    public boolean onCreateOptionsMenu(Menu menu) {
        // The history menu is offered only when creating a new application, not when editing one.
        if (intentionRDBean == null) {
            getMenuInflater().inflate(R.menu.intentiong_his_menu, menu);
        }
        return true;
    }


    /**
     * 选择图片
     */
    private void showMenu(View v) {
        // Offers a gallery pick or a camera capture. The gallery branch launches
        // ACTION_GET_CONTENT for images with request 1001, either at once when read-storage
        // permission is held or after the runtime request grants it; on denial a dialog explains
        // the missing permission.
        PopupMenu popupMenu = new PopupMenu(mContext, v);
        getMenuInflater().inflate(R.menu.choiceimage_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.choice_image:
                        if (PermissionUtils.hasPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            startActivityForResult(intent, 1001);
                        } else {
                            PermissionUtils.request(mContext)
                                    .runtime()
                                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .onDenied(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> data) {
                                            DialogUitl.showPermissionDeniedDialog(mContext, data, "相册及外部存储", null);
                                        }
                                    })
                                    .onGranted(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> data) {
                                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                            intent.setType("image/*");
                                            startActivityForResult(intent, 1001);
                                        }
                                    })
                                    .start();

                        }
                        break;
                    case R.id.take_photo:
                        // The capture result comes back as request 1002, and onActivityResult
                        // reads the path this callback stored.
                        FileUtils.openCamera(SJRuzhuActivity.this, new FileUtils.ICaptureLisenter() {
                            @Override
                            public void getPath(String path) {
                                mCapturePath = path;
                            }
                        });
                        break;
                }
                return true;
            }
        });
        popupMenu.show();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the capture path and target slot across process recreation so a camera result
        // still lands in the right place.
        outState.putString("capture_path", mCapturePath);
        outState.putInt("current_index", currentIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCapturePath = savedInstanceState.getString("capture_path");
        currentIndex = savedInstanceState.getInt("current_index");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                // Converts the content URI to a file path, which the upload step later sends and
                // the image loader displays.
                String path = FileUtils.getPathFromUri(mContext, data.getData());
                ImageBean imageBean = new ImageBean();
                imageBean.setPath(path);
                if (currentIndex == 0) {
                    //显示联系人身份证图片
                    idcardZAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(idcardZImage, path);
                    imageHashMaps.put(IDCARDFRONT, path);
                } else if (currentIndex == 1) {
                    //显示联系人身份证图片
                    idcardFAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(idcardFImage, path);
                    imageHashMaps.put(IDCARDBACK, path);
                } else {
                    //添加图片
                    choiceImageView.addImage(imageBean);
                }
            } else if (requestCode == 1002) {
                if (new File(mCapturePath).exists()) {
                    if (currentIndex == 0) {
                        //显示联系人身份证图片
                        idcardZAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(idcardZImage, mCapturePath);
                        imageHashMaps.put(IDCARDFRONT, mCapturePath);
                    } else if (currentIndex == 1) {
                        //显示联系人身份证图片
                        idcardFAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(idcardFImage, mCapturePath);
                        imageHashMaps.put(IDCARDBACK, mCapturePath);
                    } else {
                        ImageBean imageBean = new ImageBean();
                        imageBean.setPath(mCapturePath);
                        //添加图片
                        choiceImageView.addImage(imageBean);
                        // Only captures added to the license list are handed to the media scanner;
                        // ID card captures are not.
                        MediaScannerConnection.scanFile(mContext, new String[]{mCapturePath}, null, null);
                    }
                }
            } else if (requestCode == 1006) {

            } else if (requestCode == 1011) {
                //协议已阅读
                isViewXieyi = true;
                checkView.setChecked(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The save branch checks fields in a fixed order and stops at the first failure with a
        // toast. It then requires both ID card entries for a personal merchant or at least one
        // license image otherwise, plus the agreement checkbox in both cases, before starting the
        // upload.
        int id = v.getId();
        if (id == R.id.save) {
            if (TextUtils.isEmpty(typeView.getText().toString())) {
                ToastUtils.showMessage("请先选择商户分类");
                return;
            }
            if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                ToastUtils.showMessage("请先输入商户名称");
                return;
            }
            if (TextUtils.isEmpty(realNameEdit.getText().toString())) {
                ToastUtils.showMessage("请先输入商户法人姓名");
                return;
            }
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                ToastUtils.showMessage("请先输入联系方式");
                return;
            }
            if (TextUtils.isEmpty(codeEditView.getText().toString())) {
                ToastUtils.showMessage("请先输入验证码");
                return;
            }
            if (TextUtils.isEmpty(locationEdit.getText().toString())) {
                ToastUtils.showMessage("请先选择所在地区");
                return;
            }
            if (typeGroup.getCheckedRadioButtonId() == R.id.geren_rd) {
                if (!imageHashMaps.containsKey(IDCARDFRONT)) {
                    ToastUtils.showMessage("请先上传身份证正面照片");
                    return;
                }
                if (!imageHashMaps.containsKey(IDCARDBACK)) {
                    ToastUtils.showMessage("请先上传身份证反面照片");
                    return;
                }
                if (!checkView.isChecked()) {
                    ToastUtils.showMessage("请先阅读并同意《商家入驻协议》");
                    return;
                }
                startUploadImage();
            } else {
                if (choiceImageView.getItemCount() == 0) {
                    ToastUtils.showMessage("请先上传营业执照");
                    return;
                }
                if (!checkView.isChecked()) {
                    ToastUtils.showMessage("请先阅读并同意《商家入驻协议》");
                    return;
                }
                startUploadImage();
            }

        } else if (id == R.id.address_layout) {
            // The sheet receives the cached city list; its callback stores names for display and
            // integer ids as strings, e.g. p_id 11 becomes "11".
            ChoiceAddressBottomSheetFragment choiceAddressFragment = new ChoiceAddressBottomSheetFragment(choiceBeans, 3, false);
            choiceAddressFragment.setChoiceCheckResourceLisenter(new ChoiceAddressBottomSheetFragment.IChoiceCheckResourceLisenter() {
                @Override
                public void getAddress(String province, String city, String area,
                                       int p_id, int c_id, int a_id,
                                       List<AdChoiceBean> provices, List<AdChoiceBean.City> cities, List<AdChoiceBean.City.Area> areas) {
                    locationEdit.setText(province + "-" + city + "-" + area);
                    mProvince = province;
                    mCity = city;
                    mArea = area;
                    city_id = c_id + "";
                    province_id = p_id + "";
                    mDistrictId = a_id + "";
                }
            });
            choiceAddressFragment.show(((AbsActivity) mContext).getSupportFragmentManager(), "ChoiceAddressFragment");

        } else if (id == R.id.type_layout) {
            // Uses the cached categories when loaded; otherwise it fetches them, caches them and
            // opens the same picker from the response. Both paths store the category name for
            // display and its id as cateid.
            if (cateBeans != null) {
                ChoiceCateBottomFragment choiceCateBottomFragment = new ChoiceCateBottomFragment(cateBeans);
                choiceCateBottomFragment.setSingleChoiceLisenter(new ChoiceCateBottomFragment.ISingleChoiceLisenter() {
                    @Override
                    public void onChoiceText(CateBean cateBean) {
                        typeView.setText(cateBean.getCategory_name());
                        cateid = cateBean.getMerchant_category_id() + "";
                    }
                });
                choiceCateBottomFragment.show(((AbsActivity) mContext).getSupportFragmentManager(), "ChoiceCateFragment");
            } else {
                Callback.Cancelable httpRequest = MallApi.getIntentionCategories(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, Data info, String object, String extra) {
                        cateBeans = JsonUtils.parseList(object, CateBean.class);
                        ChoiceCateBottomFragment choiceCateBottomFragment = new ChoiceCateBottomFragment(cateBeans);
                        choiceCateBottomFragment.setSingleChoiceLisenter(new ChoiceCateBottomFragment.ISingleChoiceLisenter() {
                            @Override
                            public void onChoiceText(CateBean cateBean) {
                                typeView.setText(cateBean.getCategory_name());
                                cateid = cateBean.getMerchant_category_id() + "";
                            }
                        });
                        choiceCateBottomFragment.show(((AbsActivity) mContext).getSupportFragmentManager(), "ChoiceCateFragment");
                    }
                });
                addHttpRequest(httpRequest);
            }

        } else if (id == R.id.xieyi) {
            showXieyiDialog();
        } else if (id == R.id.getcode) {
            // The SMS request needs a phone number. On success the server message is shown and the
            // countdown starts, which disables this view until it finishes.
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                phoneEdit.setError("请输入手机号码");
                return;
            }
            Callback.Cancelable httpRequest = MallApi.verifyAuth(phoneEdit.getText().toString(), "intention", new HttpCallback() {
                @Override
                public boolean showLoadingDialog() {
                    return true;
                }

                @Override
                public Dialog createLoadingDialog() {
                    return DialogUitl.createLoadingDialog(mContext, "短信验证码发送中...");
                }

                @Override
                public void onSuccess(int code, String msg, Data info, String object, String extra) {
                    ToastUtils.showMessage(msg);
                    handler.post(runnable);
                }
            });
            addHttpRequest(httpRequest);
        } else if (id == R.id.checkbox) {

            // A click has already flipped the checkbox, so before the agreement is read it is
            // flipped back and the agreement opens instead. After a read, clicks toggle it
            // normally.
            if (!isViewXieyi) {
                showXieyiDialog();
                ToastUtils.showMessage("请先阅读并同意《商家入驻协议》");
                checkView.setChecked(!checkView.isChecked());
            }

        } else if (id == R.id.idcard_zheng_add_layout) {
            // Marks the front ID card slot as the target of whatever image the menu produces.
            showMenu(v);
            currentIndex = 0;
        } else if (id == R.id.idcard_fan_add_layout) {
            showMenu(v);
            currentIndex = 1;
        }
    }

    /**
     * 显示协议
     */
    private void showXieyiDialog() {
        // Opens the agreement page in a web view with request 1011. The bottom bar is shown only
        // while the agreement has not been read, and any exception from starting the activity is
        // only logged.
        WebViewBean webViewBean = new WebViewBean();
        webViewBean.setUrl("http://agreement.example/rzservice.html");
        webViewBean.setType(WebViewBean.SHOW_WEBPAGE);
        webViewBean.setShowBottom(!isViewXieyi);
        webViewBean.setShowDownload(true);
        webViewBean.setTopBarString("商家入驻协议");
        Intent intent = new Intent(mContext, WebViewActivity1.class);
        intent.putExtra("webViewbean", webViewBean);
        try {
            startActivityForResult(intent, 1011);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始上传图片
     */
    private void startUploadImage() {
        // The total counts ID card entries plus license images. Validation guarantees at least
        // one: a personal merchant with both ID cards and no license gives 2, and an enterprise
        // with one license and no ID cards gives 1.
        AlertDialog progressDialog = DialogUitl.createLoadingDialog(mContext, "正在上传图片  1/" + (imageHashMaps.size() + choiceImageView.getItemCount()));
        progressDialog.show();
        ArrayList<String> hasPath = new ArrayList<>();
        // hasPath gathers the server paths of license images only; ID card results are written
        // back into imageHashMaps, which the done callback reads.
        uploadImage(progressDialog, imageHashMaps.keySet().iterator(), 1, imageHashMaps.size() + choiceImageView.getItemCount(), hasPath, new UploadDoneCallback() {
            @Override
            public void onDone(List<String> paths) {


                // Runs after every image step has succeeded. The radio groups are converted to
                // codes: personal "1" or enterprise "2", online "1" or offline "2", and the second
                // payment option "0" or otherwise "1".
                SJRZPostBean sjrzPostBean = new SJRZPostBean();
                sjrzPostBean.setMertype(typeGroup.getCheckedRadioButtonId() == R.id.geren_rd ? "1" : "2");
                sjrzPostBean.setProtype(typGroup1.getCheckedRadioButtonId() == R.id.xianshang_rd ? "1" : "2");
                sjrzPostBean.setPayment_channel(typeGroup2.getCheckedRadioButtonId() == R.id.suixingfu ? "0" : "1");
                sjrzPostBean.setMerchant_category_id(cateid);
                sjrzPostBean.setCategory_name(typeView.getText().toString());
                sjrzPostBean.setMer_name(nameEdit.getText().toString());
                sjrzPostBean.setName(realNameEdit.getText().toString());
                sjrzPostBean.setPhone(phoneEdit.getText().toString());
                sjrzPostBean.setCode(codeEditView.getText().toString());
                // The uid is set only when a login user exists; otherwise the bean is posted
                // without it.
                User user = CommonAppContext.sInstance.getLoginUser();
                if (user != null) {
                    sjrzPostBean.setUid(user.getUid() + "");
                }
                // For an enterprise without ID cards these lookups return null and the fields go
                // out empty.
                sjrzPostBean.setIdcard_ft(imageHashMaps.get(IDCARDFRONT));
                sjrzPostBean.setIdcard_bk(imageHashMaps.get(IDCARDBACK));
                sjrzPostBean.setProvince(mProvince);
                sjrzPostBean.setCity(mCity);
                sjrzPostBean.setDistrict(mArea);
                sjrzPostBean.setProvince_id(province_id);
                sjrzPostBean.setCity_id(city_id);
                sjrzPostBean.setDistrict_id(mDistrictId);

                // The button shows progress while the request runs; on success its finish
                // animation triggers onBack.
                button.setText("资料提交中");
                button.startProgress();

                String[] str = new String[paths.size()];
                for (int i = 0; i < paths.size(); i++) {
                    str[i] = paths.get(i);
                }
                sjrzPostBean.setImages(str);
                Callback.Cancelable httpRequest;


                // Edit mode updates the existing application by its id, and its error handler
                // resets the button label for another try. A new application uses create, which
                // also shows a loading dialog.
                if(intentionRDBean != null){
                    httpRequest = MallApi.updateIntention(intentionRDBean.getMer_intention_id(),sjrzPostBean, new HttpCallback() {

                        @Override
                        public void onSuccess(int code, String msg, Data info, String object, String extra) {
                            ToastUtils.showMessage("资料提交成功");
                            button.setText("提交成功");
                            button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                @Override
                                public void onFinish() {
                                    onBack();
                                }
                            });
                            button.showProgress();
                        }

                        @Override
                        public void onError() {
                            super.onError();
                            button.setText("提交失败");
                            button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                @Override
                                public void onFinish() {
                                    button.setText("下一步");
                                    button.clearDrawable();
                                }
                            });
                            button.reset();
                        }
                    });
                } else{
                    httpRequest = MallApi.createIntention(sjrzPostBean, new HttpCallback() {
                        @Override
                        public boolean showLoadingDialog() {
                            return true;
                        }

                        @Override
                        public Dialog createLoadingDialog() {
                            return DialogUitl.createLoadingDialog(mContext, "提交中...");
                        }

                        @Override
                        public void onSuccess(int code, String msg, Data info, String object, String extra) {
                            ToastUtils.showMessage("资料提交成功");
                            button.setText("提交成功");
                            button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                @Override
                                public void onFinish() {
                                    onBack();
                                }
                            });
                            button.showProgress();
                        }
                    });

                }
                addHttpRequest(httpRequest);

            }
        });

    }

    /**
     * 上传图片
     */
    private void uploadImage(AlertDialog progressDialog, Iterator<String> iterator, int index, int total, List<String> hasPath, UploadDoneCallback callback) {
        if (progressDialog != null) {
            TextView view = progressDialog.findViewById(R.id.text);
            // The counter text is recomputed from the map size and license count, which gives the
            // same total passed in.
            view.setText("正在上传图片  " + index + "/" + (imageHashMaps.size() + choiceImageView.getItemCount()));
        }
        if (index <= imageHashMaps.size()) {
            String key = iterator.next();
            String s = imageHashMaps.get(key);
            // Values already starting with "http" are treated as remote and skipped, keeping their
            // URL in the map.
            if (!s.startsWith("http")) {
                Callback.Cancelable httpRequest = MallApi.uploadImage(s, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, Data info, String object, String extra) {
                        try {
                            JSONObject jsonObject = new JSONObject(object);
                            String path;
                            if (!jsonObject.isNull("path")) {
                                path = jsonObject.getString("path");
                                // Replacing a value under an existing key is not a structural
                                // change, so the keySet iterator used by later steps stays valid.
                                imageHashMaps.put(key, path);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (index == total) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            callback.onDone(hasPath);
                        } else {
                            uploadImage(progressDialog, iterator, index + 1, total, hasPath, callback);
                        }
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
                ((AbsActivity) mContext).addHttpRequest(httpRequest);
            } else {
                if (index == total) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    callback.onDone(hasPath);
                } else {
                    uploadImage(progressDialog, iterator, index + 1, total, hasPath, callback);
                }
            }

        } else {
            // Offset past the ID card entries, e.g. with two map entries index 3 becomes position
            // 0.
            ImageBean bean = choiceImageView.getData().get(index - imageHashMaps.size() - 1);
            if (!bean.getPath().startsWith("http")) {
                Callback.Cancelable httpRequest = MallApi.uploadImage(bean.getPath(), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, Data info, String object, String extra) {
                        try {
                            JSONObject jsonObject = new JSONObject(object);
                            String path;
                            if (!jsonObject.isNull("path")) {
                                path = jsonObject.getString("path");
                                hasPath.add(path);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (index == total) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            callback.onDone(hasPath);
                        } else {
                            uploadImage(progressDialog, iterator, index + 1, total, hasPath, callback);
                        }
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
                ((AbsActivity) mContext).addHttpRequest(httpRequest);
            } else {
                // Already-remote license paths are passed through unchanged, so the posted list
                // keeps the picker's order.
                hasPath.add(bean.getPath());
                if (index == total) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    callback.onDone(hasPath);
                } else {
                    uploadImage(progressDialog, iterator, index + 1, total, hasPath, callback);
                }
            }
        }

    }

    /**
     * The city and category lists load only after the enter animation ends; earlier taps see null
     * lists.
     */
    @Override
    public void onAnitionEnd() {
        initSysCitys();
        initCateData();
    }

    /**
     * Posts the countdown runnable on the thread that creates the activity, so each tick can
     * update the code view directly.
     */
    private Handler handler = new Handler();

    /**
     * Seconds left in the resend countdown. It starts at 60 and is reset to 60 when the countdown
     * finishes.
     */
    private int count = 60;

    /**
     * Each tick shows the remaining seconds, keeps the view disabled and reschedules itself one
     * second later while count is above 0. At 0 it re-enables the view, restores its label and
     * resets count, so after roughly 60 seconds a new code can be requested.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getCodeView.setText(count + "秒后重试");
            if (count > 0) {
                getCodeView.setEnabled(false);
                getCodeView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary1));
                count--;
                handler.postDelayed(runnable, 1000);
            } else {
                getCodeView.setEnabled(true);
                getCodeView.setTextColor(ResourceUtil.getColor(R.color.global));
                getCodeView.setText("获取验证码");
                count = 60;
                handler.removeCallbacks(runnable);
            }
        }
    };


    @Override
    public void onDestroy() {
        // Removes any pending tick so the runnable does not touch views after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Called once after the last upload step and receives the server paths of the license images
     * in picker order.
     */
    public interface UploadDoneCallback {
        void onDone(List<String> paths);
    }
}
