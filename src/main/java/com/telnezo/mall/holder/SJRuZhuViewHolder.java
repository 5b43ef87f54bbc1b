/*
 * Drives a merchant-application form. init() wires the views and listeners, loadData() fetches the
 * region and category lists for the pickers, and bindIntention() refills the form from an earlier
 * application and shows its review status. Photos for the two ID-card sides and for the licence
 * grid are chosen through one popup menu; currentIndex records which slot opened it, so
 * onActivityResult, which the owning activity must call, can route the returned image and pass it
 * on to the optional OfflineMerchantHolder. On save, onClick validates the fields and
 * submitApplication uploads each local image in turn before building an SJRZPostBean. With the
 * offline type selected the bean goes to the callback listener; otherwise it is posted as an
 * update or as a new application.
 */
package com.telnezo.mall.holder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;

import app.mall.holder.BaseViewHolder;
import app.mall.holder.OfflineMerchantHolder;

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
import com.telnezo.mall.activity.WebViewActivity1;
import com.telnezo.mall.adapter.HorImageListAdapter;
import com.telnezo.mall.beans.AdChoiceBean;
import com.telnezo.mall.beans.CateBean;
import com.telnezo.mall.beans.ImageBean;
import com.telnezo.mall.beans.IntentionRDBean;
import com.telnezo.mall.beans.SJRZPostBean;
import com.telnezo.mall.beans.SJRuZhuAndXXCodeBean;
import com.telnezo.mall.beans.XXCodePostBean;
import com.telnezo.mall.custom.ChoiceImageView;
import com.telnezo.mall.fragment.ChoiceAddressBottomSheetFragment;
import com.telnezo.mall.fragment.ChoiceCateBottomFragment;
import com.yanzhenjie.permission.Action;

import app.api.MallApi;
import app.http.HttpCallback;
import app.image.ImageLoader;
import app.util.AppLogger;
import app.util.CollectionUtils;
import util.JsonUtils;
import app.util.ResourceUtil;
import app.util.ToastUtils;

import permission.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class SJRuZhuViewHolder extends BaseViewHolder implements View.OnClickListener {

    /**
     * Passed to choiceImageView.setMax in init(), so the licence grid holds at most one image.
     */
    private int maxImages = 1;
    /**
     * Slot the next picked or captured photo belongs to: 0 is the ID-card front, 1 the back and 6
     * the licence grid. It is set when a photo menu is opened and read in onActivityResult; any
     * other value only logs an error there.
     */
    private int currentIndex = 0;

    // Views
    private EditText nameEdit, phoneEdit, codeEdit, legalNameEdit;
    private TextView typeText, locationText, sendCodeText;
    private RadioGroup merTypeGroup, proTypeGroup, paymentGroup;
    private ChoiceImageView choiceImageView;
    private ImageView idcardFrontImage, idcardFrontAdd;
    private ImageView idcardBackImage, idcardBackAdd;
    private LinearLayout agreementLayout;
    private AppCompatCheckBox agreeCheckBox;
    private RelativeLayout codeLayout;

    // Status
    private CardView statusCard;
    private TextView statusText, failText;
    private View contentLayout;
    private CommonButton saveButton;

    /**
     * Path reported by FileUtils.startCamera for the pending capture. onActivityResult reads it
     * for request code 1002, because that result is located through this field rather than through
     * the returned Intent.
     */
    private String photoPath;
    /**
     * Receives the finished bean when the offline type is selected, instead of it being posted
     * from here.
     */
    private OnSJRuZhuCallBackListener listener;

    // Biến logic
    private boolean offline; // true: xiánxià(线下), false: xiānshàng(线上)
    /**
     * Set only when the agreement page returns RESULT_OK under code 1011. Until then a click on
     * the checkbox reopens the page and undoes the tick.
     */
    private boolean agreed = false;

    private static final String IDCARD_FRONT_KEY = "idcardfront";
    private static final String IDCARD_BACK_KEY = "idcardback";

    /**
     * Maps each ID-card key to a local file path or to a server path starting with "http".
     * Validation checks for the keys, and the upload step swaps local paths for the server paths
     * that the submitted bean then reads.
     */
    private HashMap<String, String> uploadedPaths = new HashMap<>();

    /**
     * Application loaded by bindIntention. When it is non-null, submitting updates that
     * application instead of creating a new one.
     */
    private IntentionRDBean intention;

    /**
     * Id and region fields are kept as strings because that is the form SJRZPostBean takes. The
     * address picker converts its int ids with "" + id.
     */
    private String categoryId;
    private String provinceId, cityId, districtId;
    private String province, city, district;
    private List<AdChoiceBean> adChoices;
    private List<CateBean> cateList;

    /**
     * Optional second receiver of photo results; dispatchToImagePicker skips it while it is null.
     */
    private OfflineMerchantHolder imagePicker;

    private Handler handler = new Handler();
    /**
     * Seconds left before another SMS code may be requested; it is reset to 60 when the countdown
     * ends.
     */
    private int countdown = 60;
    /**
     * Ticks once a second on the main-thread Handler. Starting from 60 it shows 60, 59, … 0, for
     * 61 runs in all. On the run that finds 0 it re-enables the button, restores its label and
     * resets the counter, so a later request starts a full minute again.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            sendCodeText.setText(countdown + "秒后重试");
            if (countdown > 0) {
                sendCodeText.setEnabled(false);
                sendCodeText.setTextColor(ResourceUtil.getColor( R.color.textColorPrimary1));
                countdown--;
                handler.postDelayed(this, 1000);
            } else {
                sendCodeText.setEnabled(true);
                sendCodeText.setTextColor(ResourceUtil.getColor( R.color.global));
                sendCodeText.setText("获取验证码");
                countdown = 60;
                handler.removeCallbacks(this);
            }
        }
    };

    /**
     * Called once the last upload step succeeds, with the server paths of the licence-grid images
     * in their grid order.
     */
    public interface UploadDoneListener {
        void onDone(List<String> uploaded);
    }

    public SJRuZhuViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_holder_shang_jia_ru_zhu;
    }

    /**
     * Fills the form from an earlier application and needs the view fields that init() assigns. A
     * null argument leaves the form untouched, apart from storing null, which makes the next
     * submit create a new application.
     */
    public void bindIntention(IntentionRDBean intention) {
        this.intention = intention;
        if (intention != null) {
            // Each coded field maps 1 to one radio button and any other value to the other.
            // submitApplication writes the same codes back, so the values survive a round trip;
            // payment is the exception, being written as "0" or "1".
            merTypeGroup.check(this.intention.getMertype() == 1 ? R.id.geren_rd : R.id.qiye_rd);
            proTypeGroup.check(this.intention.getProtype() == 1 ? R.id.xianshang_rd : R.id.xianxia_rd);
            paymentGroup.check(this.intention.getPayment_channel() == 1 ? R.id.shengfutong : R.id.suixingfu);
            typeText.setText(this.intention.getCategory_name());
            nameEdit.setText(this.intention.getMer_name());
            if (!TextUtils.isEmpty(this.intention.getMer_name())) {
                nameEdit.setSelection(this.intention.getMer_name().length());
            }

            legalNameEdit.setText(this.intention.getName());
            if (!TextUtils.isEmpty(this.intention.getName())) {
                legalNameEdit.setSelection(this.intention.getName().length());
            }

            phoneEdit.setText(this.intention.getPhone());
            if (!TextUtils.isEmpty(this.intention.getPhone())) {
                phoneEdit.setSelection(this.intention.getPhone().length());
            }

            // Uses the same "province-city-district" format that the address picker writes. The
            // location field is therefore never empty here, even when the parts are null.
            String address = this.intention.getProvince() + "-" + this.intention.getCity() + "-" + this.intention.getDistrict();
            locationText.setText(address);

            if (this.intention.getImages() != null) {
                List<String> urls = CollectionUtils.toStringList(this.intention.getImages());
                choiceImageView.setData(urls);
            }

            // Storing the server URL lets the ID-card check in onClick pass. Because it starts
            // with "http", the upload step also skips it rather than uploading it again.
            if (!TextUtils.isEmpty(this.intention.getIdcard_ft())) {
                idcardFrontAdd.setVisibility(View.GONE);
                ImageLoader.getInstance(mContext).loadUrl(idcardFrontImage, this.intention.getIdcard_ft());
                uploadedPaths.put(IDCARD_FRONT_KEY, this.intention.getIdcard_ft());
            }

            if (!TextUtils.isEmpty(this.intention.getIdcard_bk())) {
                idcardBackAdd.setVisibility(View.GONE);
                ImageLoader.getInstance(mContext).loadUrl(idcardBackImage, this.intention.getIdcard_bk());
                uploadedPaths.put(IDCARD_BACK_KEY, this.intention.getIdcard_bk());
            }

            // Restoring the ids lets a resubmitted application keep its category and region
            // without opening the pickers again.
            categoryId = this.intention.getMerchant_category_id();
            provinceId = this.intention.getProvince_id();
            cityId = this.intention.getCity_id();
            districtId = this.intention.getDistrict_id();

            province = this.intention.getProvince();
            city = this.intention.getCity();
            district = this.intention.getDistrict();

            statusCard.setVisibility(View.VISIBLE);
            // Status 0 and 1 lock the save button. Status 2 shows the rejection message and
            // unlocks it. Any other value shows the card with its layout text unchanged.
            switch (this.intention.getStatus()) {
                case 0:
                    statusText.setText("审核中");
                    statusCard.setCardBackgroundColor(ResourceUtil.getColor( R.color.font_color_orange));
                    saveButton.setUnClick(true);
                    break;
                case 1:
                    statusText.setText("申请已通过");
                    statusCard.setCardBackgroundColor(ResourceUtil.getColor( R.color.font_color_green));
                    saveButton.setUnClick(true);
                    break;
                case 2:
                    statusText.setText("申请未通过");
                    statusCard.setCardBackgroundColor(ResourceUtil.getColor( R.color.global));
                    failText.setVisibility(View.VISIBLE);
                    failText.setText(this.intention.getFail_msg());
                    saveButton.setUnClick(false);
                    break;
            }

            // check() fires no listener when it leaves the selection unchanged, so the enterprise
            // layout is set here directly as well.
            if (merTypeGroup.getCheckedRadioButtonId() == R.id.qiye_rd) {
                findViewById(R.id.yyzz_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.faren_idlayout).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void init() {
        // Matches the layout's starting state, so the updateStepViews call at the end of init()
        // hides the agreement and SMS-code rows.
        offline = true;

        nameEdit = findViewById(R.id.name_edit);
        locationText = findViewById(R.id.location_text);
        phoneEdit = findViewById(R.id.phone_edit);
        choiceImageView = findViewById(R.id.choice_image_view);
        codeLayout = findViewById(R.id.yanZhenMaLayout);
        sendCodeText = findViewById(R.id.getcode);
        typeText = findViewById(R.id.type_text);
        legalNameEdit = findViewById(R.id.faren_edit);
        codeEdit = findViewById(R.id.code_edit);
        merTypeGroup = findViewById(R.id.typegroup);
        proTypeGroup = findViewById(R.id.typegroup1);
        paymentGroup = findViewById(R.id.typegroup2);
        agreementLayout = findViewById(R.id.xieYiLayout);
        agreeCheckBox = findViewById(R.id.checkbox);
        statusCard = findViewById(R.id.status_layout);
        statusText = findViewById(R.id.status);
        failText = findViewById(R.id.fail_text);
        contentLayout = findViewById(R.id.content_layout);
        idcardFrontImage = findViewById(R.id.idcard_zheng_image);
        idcardFrontAdd = findViewById(R.id.idcard_zheng_add);
        idcardBackImage = findViewById(R.id.idcard_fan_image);
        idcardBackAdd = findViewById(R.id.idcard_fan_add);
        saveButton = findViewById(R.id.save);


        choiceImageView.setMax(maxImages);
        // The assignment runs after showPhotoMenu because show() returns at once. currentIndex is
        // therefore already 6 when the user taps a menu item.
        choiceImageView.setChoiceImageLisenter(new HorImageListAdapter.IChocieImageViewLisenter() {
            @Override
            public void onAddClick(View view) {
                showPhotoMenu(view);
                currentIndex = 6;
            }
        });

        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.address_layout).setOnClickListener(this);
        findViewById(R.id.type_layout).setOnClickListener(this);
        findViewById(R.id.xieyi).setOnClickListener(this);
        findViewById(R.id.idcard_zheng_add_layout).setOnClickListener(this);
        findViewById(R.id.idcard_fan_add_layout).setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);

        // The personal type needs the legal-person ID photos, and the other type needs the licence
        // layout. onClick validates whichever set is visible.
        merTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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

        // Switching the type changes which fields onClick requires and whether submit posts the
        // bean or hands it to the listener.
        proTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.xianxia_rd) {
                    offline = true;
                } else {
                    offline = false;
                }
                updateStepViews();
            }
        });
       // Applies the initial offline state once, since the listener above only runs on later
       // changes.
       updateStepViews();

    }

    public void setCallBackListener(OnSJRuZhuCallBackListener listener) {
        this.listener = listener;
    }
    public void setImagePicker(OfflineMerchantHolder imagePicker) {
        this.imagePicker = imagePicker;
    }

    /**
     * Both lists are fetched ahead of time so the pickers in onClick can open without waiting.
     * Only the category picker refetches its list if the list is still null.
     */
    @Override
    public void loadData() {
        super.loadData();
        loadAdChoices();
        loadCateList();
    }

    private void loadCateList() {
        Callback.Cancelable call = MallApi.getIntentionCategories(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data obj, String resultJson, String originalData) {
                cateList = JsonUtils.parseArray(resultJson, CateBean.class);
            }
        });
        addHttpRequest(call);
    }

    private void loadAdChoices() {
        Callback.Cancelable call = MallApi.getCityList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data obj, String resultJson, String originalData) {
                adChoices = JsonUtils.parseArray(resultJson, AdChoiceBean.class);
            }
        });
        addHttpRequest(call);
    }

    /**
     * The offline type needs no SMS code or agreement, and its button leads to a further step
     * instead of submitting.
     */
    private void updateStepViews() {
        if (offline) {
            agreementLayout.setVisibility(View.GONE);
            codeLayout.setVisibility(View.GONE);
            saveButton.setText("下一步");
        } else {
            agreementLayout.setVisibility(View.VISIBLE);
            codeLayout.setVisibility(View.VISIBLE);
            saveButton.setText("提交申请资料");
        }
        AppLogger.d("isXianXiaShiTi = [" + offline + "]----222");
    }

    /**
     * Forwards a photo result to the extra receiver, tagged with the current slot. For code 1002
     * the receiver is also given photoPath, because the capture is located through that field.
     */
    private void dispatchToImagePicker(int requestCode, int resultCode, @Nullable Intent data) {
        if (imagePicker != null) {
            imagePicker.setPhotoType(currentIndex);
            if (requestCode == 1002) {
                imagePicker.setCurrentPhotoPath(photoPath);
            }
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Gallery picks return under request code 1001. Without storage permission the pick starts
     * only after a runtime grant; a denial shows the permission dialog. The camera item only
     * records the path that FileUtils reports.
     */
    private void showPhotoMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(mContext, view);
        mContext.getMenuInflater().inflate(R.menu.choiceimage_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.choice_image) {
                    if (PermissionUtils.hasPermissions(mContext, "android.permission.READ_EXTERNAL_STORAGE")) {
                        Intent intentPhoto = new Intent(Intent.ACTION_GET_CONTENT);
                        intentPhoto.setType("image/*");
                        mContext.startActivityForResult(intentPhoto, 1001);
                    } else {
                        PermissionUtils.with(mContext).runtime()
                                .permission("android.permission.READ_EXTERNAL_STORAGE")
                                .onDenied(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        DialogUitl.showPermissionDialog(mContext, permissions, "相册及外部存储", null);
                                    }

                                })
                                .onGranted(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        Intent intentPhoto = new Intent(Intent.ACTION_GET_CONTENT);
                                        intentPhoto.setType("image/*");
                                        mContext.startActivityForResult(intentPhoto, 1001);
                                    }
                                })
                                .start();
                    }
                } else if (id == R.id.take_photo) {
                    FileUtils.startCamera(mContext, new FileUtils.ICaptureLisenter() {
                        @Override
                        public void getPath(String path) {
                            photoPath = path;
                        }
                    });
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * The page's bottom bar is shown only while the user has not yet agreed. A RESULT_OK return
     * under code 1011 marks the agreement as accepted in onActivityResult.
     */
    private void openAgreementWebView() {
        WebViewBean webBean = new WebViewBean();
        webBean.setUrl("http://mall.example/rzservice.html");
        webBean.setType(WebViewBean.SHOW_WEBPAGE);
        webBean.setShowBottom(!agreed);
        webBean.setShowDownload(true);
        webBean.setTopBarString("商家入驻协议");

        Intent intent = new Intent(mContext, WebViewActivity1.class);
        intent.putExtra("webViewbean", webBean);
        try {
            mContext.startActivityForResult(intent, 1011);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the dialog with the total step count: each ID-card entry plus each licence image.
     * With both ID sides and one licence image the text starts at 1/3. Everything in onDone runs
     * only after the last upload succeeds.
     */
    private void submitApplication() {
        AlertDialog loading = DialogUitl.loadingDialog(mContext, "正在上传图片  " + 1 + "/" + (uploadedPaths.size() + choiceImageView.getItemCount()));
        loading.show();

        List<String> completedUrls = new ArrayList<>();
        UploadDoneListener onDone = new UploadDoneListener() {
            @Override
            public void onDone(List<String> uploadedUrls) {
                SJRZPostBean mer = new SJRZPostBean();

                // Radio choices become the string codes the server expects; the personal type is
                // "1" and any other type "2".
                mer.setMertype(merTypeGroup.getCheckedRadioButtonId() == R.id.geren_rd ? "1" : "2");
                mer.setProtype(proTypeGroup.getCheckedRadioButtonId() == R.id.xianshang_rd ? "1" : "2");
                mer.setPayment_channel(paymentGroup.getCheckedRadioButtonId() == R.id.suixingfu ? "0" : "1");
                mer.setMerchant_category_id(categoryId);
                mer.setCategory_name(typeText.getText().toString());
                mer.setMer_name(nameEdit.getText().toString());
                mer.setName(legalNameEdit.getText().toString());
                mer.setPhone(phoneEdit.getText().toString());
                mer.setCode(codeEdit.getText().toString());
                // Without a logged-in user the uid is simply left unset.
                User user = CommonAppContext.sInstance.getLoginUser();
                if (user != null) {
                    mer.setUid(user.getUid() + "");
                }
                // By now the upload steps have replaced any local ID-card paths in the map with
                // server paths, unless a response lacked "path".
                mer.setIdcard_ft(uploadedPaths.get(IDCARD_FRONT_KEY));
                mer.setIdcard_bk(uploadedPaths.get(IDCARD_BACK_KEY));
                mer.setProvince(province);
                mer.setCity(city);
                mer.setDistrict(district);
                mer.setProvince_id(provinceId);
                mer.setCity_id(cityId);
                mer.setDistrict_id(districtId);

                // Copies the licence-grid server paths into the array form the bean takes.
                String[] paths = new String[uploadedUrls.size()];
                for (int i = 0; i < uploadedUrls.size(); i++) {
                    paths[i] = uploadedUrls.get(i);
                }
                mer.setImages(paths);

                // Offline applications are not posted here. The listener gets the bean for its
                // next step, and nothing happens if no listener is set.
                if (offline) {
                    if (listener != null) {
                        listener.toNextStep(mer);
                    }
                } else {
                    saveButton.setText("资料提交中");
                    saveButton.startProgress();

                    // A bound application is updated by its id; otherwise a new one is created
                    // from the bean.
                    if (intention != null) {
                        Callback.Cancelable call22 = MallApi.updateIntention(intention.getMer_intention_id(), mer, new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, Data obj, String resultJson, String originalData) {
                                ToastUtils.showMessage("资料提交成功");
                                saveButton.setText("提交成功");
                                // The finish listener is registered before the success animation
                                // starts, so the holder returns with onBack() once the animation
                                // ends.
                                saveButton.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                    @Override
                                    public void onFinish() {
                                        onBack();
                                    }
                                });
                                saveButton.showProgress();
                            }

                            @Override
                            public void onError() {
                                super.onError();
                                saveButton.setText("提交失败");
                                // After the failure animation, updateStepViews restores the button
                                // label that "提交失败" replaced, and clearDrawable removes the
                                // progress icon.
                                saveButton.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                    @Override
                                    public void onFinish() {
                                        updateStepViews();
                                        saveButton.clearDrawable();
                                    }
                                });
                                saveButton.reset();
                            }
                        });
                        addHttpRequest(call22);
                    } else {
                        SJRuZhuAndXXCodeBean bean = new SJRuZhuAndXXCodeBean();
                        // The creation request wraps the merchant bean with an empty
                        // XXCodePostBean.
                        bean.setData(mer, new XXCodePostBean());

                        Callback.Cancelable call33 = MallApi.createIntentionByBean(bean, new HttpCallback() {
                            @Override
                            public Dialog createLoadingDialog() {
                                return DialogUitl.loadingDialog(mContext, "提交中...");
                            }

                            @Override
                            public boolean showLoadingDialog() {
                                return true;
                            }

                            @Override
                            public void onSuccess(int code, String msg, Data obj, String resultJson, String originalData) {
                                ToastUtils.showMessage("资料提交成功");
                                saveButton.setText("提交成功");
                                saveButton.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                    @Override
                                    public void onFinish() {
                                        onBack();
                                    }
                                });
                                saveButton.showProgress();
                            }

                            @Override
                            public void onError() {
                                super.onError();
                                saveButton.setText("提交失败");
                                saveButton.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                    @Override
                                    public void onFinish() {
                                        updateStepViews();
                                        saveButton.clearDrawable();
                                    }
                                });
                                saveButton.reset();
                            }
                        });
                        addHttpRequest(call33);
                    }
                }
            }
        };

        // The key-set iterator is reused across steps. Replacing the value of an existing HashMap
        // key is not a structural change, so writing server paths back into uploadedPaths leaves
        // the iterator usable.
        uploadImagesSequentially(loading, uploadedPaths.keySet().iterator(), 1, uploadedPaths.size() + choiceImageView.getItemCount(), completedUrls, onDone);

    }

    /**
     * Uploads one image per call and recurses only from the callback, so the uploads run one at a
     * time. Steps 1..uploadedPaths.size() take the ID-card entries and later steps take the grid
     * images. With two ID entries, step 3 reads grid item 3-2-1=0. The step where index equals
     * total dismisses the dialog and calls onDone.
     */
    private void uploadImagesSequentially(AlertDialog loading, Iterator<String> iterator, int index, int total, List<String> completedUrls, UploadDoneListener onDone) {
        if (loading != null) {
            TextView text = loading.findViewById(R.id.text);
            text.setText("正在上传图片  " + index + "/" + (uploadedPaths.size() + choiceImageView.getItemCount()));
        }

        // The ID-card entries come first; each next() is paired with one index value, so the
        // iterator is never advanced past the map's size.
        if (index <= uploadedPaths.size()) {
            String key = iterator.next();
            String localPath = uploadedPaths.get(key);
            // Values already starting with "http" are server paths, for example ones restored by
            // bindIntention, and go straight to the next step.
            if (!localPath.startsWith("http")) {
                Callback.Cancelable call1 = MallApi.uploadImage(localPath, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, Data obj, String resultJson, String originalData) {
                        try {
                            JSONObject jsonObject = new JSONObject(resultJson);
                            // A reply without "path", or one that fails to parse, leaves the local
                            // path in the map, and the sequence still moves on.
                            if (!jsonObject.isNull("path")) {
                                String uploadedPath = jsonObject.getString("path");
                                uploadedPaths.put(key, uploadedPath);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (index == total) {
                            if (loading != null) loading.dismiss();
                            onDone.onDone( completedUrls);
                        } else {
                            uploadImagesSequentially(loading, iterator, index + 1, total, completedUrls, onDone);
                        }
                    }
                    // A failed upload dismisses the dialog and stops the chain, so onDone never
                    // runs and nothing is submitted.
                    @Override
                    public void onError() {
                        super.onError();
                        if (loading != null) loading.dismiss();
                    }
                });
                ((AbsActivity) mContext).addHttpRequest(call1);
            } else {
                if (index == total) {
                    if (loading != null) loading.dismiss();
                    onDone.onDone( completedUrls);
                } else {
                    uploadImagesSequentially(loading, iterator, index + 1, total, completedUrls, onDone);
                }
            }
        } else {
            // Converts the step number into a zero-based grid position by subtracting the ID-card
            // entries.
            String path = this.choiceImageView.getData().get(index - uploadedPaths.size() - 1).getPath();
            if (!path.startsWith("http")) {
                Callback.Cancelable call2 = MallApi.uploadImage(path, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, Data obj, String resultJson, String originalData) {
                        try {
                            JSONObject jsonObject = new JSONObject(resultJson);
                            if (!jsonObject.isNull("path")) {
                                String uploadedPath = jsonObject.getString("path");
                                // Only grid images are collected into completedUrls; the ID-card
                                // server paths reach the bean through the map instead.
                                completedUrls.add(uploadedPath);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (index == total) {
                            if (loading != null) loading.dismiss();
                            onDone.onDone(completedUrls);
                        } else {
                            uploadImagesSequentially(loading, iterator, index + 1, total, completedUrls, onDone);
                        }
                    }
                    @Override
                    public void onError() {
                        super.onError();
                        if (loading != null) loading.dismiss();
                    }
                });
                ((AbsActivity) mContext).addHttpRequest(call2);
            } else {
                // A grid image that is already remote is kept as is, so the image order matches
                // the grid.
                completedUrls.add(path);
                if (index == total) {
                    if (loading != null) loading.dismiss();
                    onDone.onDone( completedUrls);
                } else {
                    uploadImagesSequentially(loading, iterator, index + 1, total, completedUrls, onDone);
                }
            }
        }
    }

    /**
     * Must be called by the owning activity. Only RESULT_OK (-1) results are handled, and any
     * cancelled pick or capture is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == -1) {
            if (requestCode == 1001) {
                // A gallery pick is routed by currentIndex: the ID-card slots show the image and
                // store its local path for upload, and slot 6 adds it to the licence grid.
                String path = FileUtils.getPathFromUri(mContext, data.getData());
                ImageBean bean = new ImageBean();
                bean.setPath(path);
                if (currentIndex == 0) {
                    idcardFrontAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(idcardFrontImage, path);
                    uploadedPaths.put(IDCARD_FRONT_KEY, path);
                    dispatchToImagePicker(requestCode, resultCode, data);
                } else if (currentIndex == 1) {
                    idcardBackAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(idcardBackImage, path);
                    uploadedPaths.put(IDCARD_BACK_KEY, path);
                    dispatchToImagePicker(requestCode, resultCode, data);
                } else if (currentIndex == 6) {
                    choiceImageView.addImage(bean);
                    dispatchToImagePicker(requestCode, resultCode, data);
                } else {
                    AppLogger.e("商家入驻选择图片时，currentIndex不对");
                }
            } else if (requestCode == 1002) {
                // Only a capture whose file exists at photoPath is used; otherwise the result is
                // dropped without changing the form.
                File file = new File(photoPath);
                if (file.exists()) {
                    if (currentIndex == 0) {
                        idcardFrontAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(idcardFrontImage, photoPath);
                        uploadedPaths.put(IDCARD_FRONT_KEY, photoPath);
                        dispatchToImagePicker(requestCode, resultCode, data);
                    } else if (currentIndex == 1) {
                        idcardBackAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(idcardBackImage, photoPath);
                        uploadedPaths.put(IDCARD_BACK_KEY, photoPath);
                        dispatchToImagePicker(requestCode, resultCode, data);
                    } else if (currentIndex == 6) {
                        ImageBean bean = new ImageBean();
                        bean.setPath(photoPath);
                        choiceImageView.addImage(bean);
                        // Asks the media scanner to index the new photo so it appears to gallery
                        // apps.
                        MediaScannerConnection.scanFile(mContext, new String[]{photoPath}, null, null);
                        dispatchToImagePicker(requestCode, resultCode, data);
                    } else {
                        AppLogger.e("商家入驻拍照时，currentIndex不对");
                    }
                }
            } else if (requestCode == 1006) {
            } else if (requestCode == 1011) {
                // Returning from the agreement page is what accepts it, and the checkbox is ticked
                // to match.
                agreed = true;
                agreeCheckBox.setChecked(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.save) {
            // Fields are checked in order and only the first missing one is reported. The SMS code
            // and the agreement are required only for the online type. Personal merchants need
            // both ID-card sides, and other merchants need at least one licence image.
            if (TextUtils.isEmpty(typeText.getText().toString())) {
                ToastUtils.showMessage("请先选择商户分类");
            } else if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                ToastUtils.showMessage("请先输入商户名称");
            } else if (TextUtils.isEmpty(legalNameEdit.getText().toString())) {
                ToastUtils.showMessage("请先输入商户法人姓名");
            } else if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                ToastUtils.showMessage("请先输入联系方式");
            } else if (TextUtils.isEmpty(codeEdit.getText().toString()) && !offline) {
                ToastUtils.showMessage("请先输入验证码");
            } else if (TextUtils.isEmpty(locationText.getText().toString())) {
                ToastUtils.showMessage("请先选择所在地区");
            } else if (merTypeGroup.getCheckedRadioButtonId() == R.id.geren_rd) {
                if (!uploadedPaths.containsKey(IDCARD_FRONT_KEY)) {
                    ToastUtils.showMessage("请先上传身份证正面照片");
                } else if (!uploadedPaths.containsKey(IDCARD_BACK_KEY)) {
                    ToastUtils.showMessage("请先上传身份证反面照片");
                } else if (!agreeCheckBox.isChecked() && !offline) {
                    ToastUtils.showMessage("请先阅读并同意《商家入驻协议》");
                } else {
                    submitApplication();
                }
            } else if (choiceImageView.getItemCount() == 0) {
                ToastUtils.showMessage("请先上传营业执照");
            } else if (!agreeCheckBox.isChecked() && !offline) {
                ToastUtils.showMessage("请先阅读并同意《商家入驻协议》");
            } else {
                submitApplication();
            }
        } else if (id == R.id.address_layout) {
            // The picker is built from whatever adChoices holds, because this branch does not
            // refetch the region list.
            ChoiceAddressBottomSheetFragment fragment = new ChoiceAddressBottomSheetFragment(adChoices, 3, false);
            fragment.setChoiceCheckResourceLisenter(new ChoiceAddressBottomSheetFragment.IChoiceCheckResourceLisenter() {
                @Override
                public void getAddress(String addressStr, String address1, String address2, int provinceId, int cityId, int areaId, List<AdChoiceBean> list, List<AdChoiceBean.City> list1, List<AdChoiceBean.City.Area> list2) {
                    locationText.setText(addressStr + "-" + address1 + "-" + address2);
                    province = addressStr;
                    city = address1;
                    district = address2;
                    // The qualified names are needed because the callback's int parameters shadow
                    // these fields.
                    SJRuZhuViewHolder.this.cityId = "" + cityId;
                    SJRuZhuViewHolder.this.provinceId = "" + provinceId;
                    SJRuZhuViewHolder.this.districtId = "" + areaId;
                }
            });
            fragment.show(((AbsActivity) mContext).getSupportFragmentManager(), "ChoiceAddressFragment");
        } else if (id == R.id.type_layout) {
            // The cached list is used when loadData has already filled it. Otherwise the list is
            // fetched, cached and the picker opened from the reply.
            if (cateList != null) {
                ChoiceCateBottomFragment fragment1 = new ChoiceCateBottomFragment(cateList);
                fragment1.setSingleChoiceLisenter(new ChoiceCateBottomFragment.ISingleChoiceLisenter() {
                    @Override
                    public void onChoiceText(CateBean cateBean) {
                        typeText.setText(cateBean.getCategory_name());
                        categoryId = "" + cateBean.getMerchant_category_id();
                    }
                });
                fragment1.show(((AbsActivity) mContext).getSupportFragmentManager(), "ChoiceCateFragment");
            } else {
                Callback.Cancelable cancelable = MallApi.getIntentionCategories(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, Data obj, String resultJson, String originalData) {
                        cateList = JsonUtils.parseArray(resultJson, CateBean.class);
                        ChoiceCateBottomFragment fragment1 = new ChoiceCateBottomFragment(cateList);
                        fragment1.setSingleChoiceLisenter(new ChoiceCateBottomFragment.ISingleChoiceLisenter() {
                            @Override
                            public void onChoiceText(CateBean cateBean) {
                                typeText.setText(cateBean.getCategory_name());
                                categoryId = "" + cateBean.getMerchant_category_id();
                            }
                        });
                        fragment1.show(((AbsActivity) mContext).getSupportFragmentManager(), "ChoiceCateFragment");
                    }
                });
                addHttpRequest(cancelable);
            }
        } else if (id == R.id.xieyi) {
            openAgreementWebView();
        } else if (id == R.id.getcode) {
            // An empty phone number blocks the request and marks the field instead.
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                phoneEdit.setError("请输入手机号码");
            } else {
                Callback.Cancelable call27 = MallApi.verifyAuth(phoneEdit.getText().toString(), "intention", new HttpCallback() {
                    @Override
                    public Dialog createLoadingDialog() {
                        return DialogUitl.loadingDialog(mContext, "短信验证码发送中...");
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data obj, String resultJson, String originalData) {
                        ToastUtils.showMessage(msg);
                        // The countdown starts only after the server confirms the send, so a
                        // failed request leaves the button enabled.
                        handler.post(countdownRunnable);
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }
                });
                addHttpRequest(call27);
            }
        } else if (id == R.id.checkbox) {
            // The click has already flipped the box, so setting it to the opposite state undoes
            // the flip until the agreement page returns RESULT_OK. Once agreed is set, the box
            // toggles freely.
            if (!agreed) {
                openAgreementWebView();
                ToastUtils.showMessage("请先阅读并同意《商家入驻协议》");
                agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
            }
        } else if (id == R.id.idcard_zheng_add_layout) {
            // currentIndex is set after the menu opens, which is safe because the choice arrives
            // later, through the menu and then onActivityResult.
            showPhotoMenu(view);
            currentIndex =  0;
        } else if (id == R.id.idcard_fan_add_layout) {
            showPhotoMenu(view);
            currentIndex = 1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so the countdown does not touch the views after the holder is
        // destroyed.
        handler.removeCallbacks(countdownRunnable);
    }

    /**
     * Implemented by the host to receive the finished application when the offline type is
     * selected.
     */
    public interface OnSJRuZhuCallBackListener {
        void toNextStep(SJRZPostBean postBean);
    }
}
