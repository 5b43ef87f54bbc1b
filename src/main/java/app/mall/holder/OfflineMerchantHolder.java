/*
 * Runs a merchant onboarding form: it collects text fields, dates, a region and document photos,
 * shows or hides form sections as three radio groups change, and submits everything as one
 * application. Single-image slots live in uploadedImages, keyed by the string constants, while the
 * two photo strips keep their own item lists; photoType records which slot the next gallery or
 * camera result in onActivityResult should fill. Pressing save runs a validation branch chosen by
 * the merchant type, payment channel and account type. submitApplication then checks the SMS code
 * and agreement, uploads each local image one after another through uploadImages, and builds and
 * posts the request only once the last image is handled. A bean passed in the intent under "bean"
 * pre-fills the form in init, which parses back the formats that submit writes.
 */
package app.mall.holder;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.PopupMenu;

import app.api.MallApi;
import config.AppConfig;
import app.http.HttpCallback;
import app.image.ImageLoader;
import app.util.CollectionUtils;
import util.JsonUtils;
import app.util.ResourceUtil;
import app.util.ToastUtils;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.beans.WebViewBean;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DateUtil;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.common.utils.DownLoadUtils;
import com.telnezo.common.utils.DownloadReceiver;
import com.telnezo.common.utils.FileUtils;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.WebViewActivity1;
import com.telnezo.mall.adapter.HorImageListAdapter;
import com.telnezo.mall.beans.AdChoiceBean;
import com.telnezo.mall.beans.ImageBean;
import com.telnezo.mall.beans.SJRZPostBean;
import com.telnezo.mall.beans.SJRuZhuAndXXCodeBean;
import com.telnezo.mall.beans.XXCodePostBean;
import com.telnezo.mall.beans.XXCodeRDBean;
import com.telnezo.mall.custom.ChoiceImageView;
import com.telnezo.mall.fragment.ChoiceAddressBottomSheetFragment;
import com.yanzhenjie.permission.Action;
import permission.PermissionUtils;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Acts as the click listener for the date rows, image slots, save button, agreement checkbox and
 * link, code button and template download, all registered in init; onClick tells them apart by
 * view id. The other state lives in fields of this holder and is shared by those handlers, the
 * radio listeners and the upload chain.
 */
public class OfflineMerchantHolder extends BaseViewHolder implements View.OnClickListener {

    /**
     * Keys of uploadedImages, one per single-image slot. The strings are only map keys:
     * submitApplication reads each entry into a specific bean setter, so the key text itself never
     * reaches the request and can change without affecting the server.
     */
    private static final String ID_FRONT_KEY = "idcardfront";
    private static final String ID_BACK_KEY = "idcardback";
    private static final String HEAD_KEY = "mentou";
    private static final String LICENSE_KEY = "yingyezhizhao";
    private static final String OPENING_PERMIT_KEY = "kaihu";
    private static final String NON_LEGAL_ID_FRONT_KEY = "ffidcardfront";
    private static final String NON_LEGAL_ID_BACK_KEY = "ffidcardback";
    private static final String BANK_FRONT_KEY = "banckfront";
    private static final String BANK_BACK_KEY = "bankback";
    private static final String AUTH_LETTER_KEY = "shouquan";
    private static final String HANDHELD_ID_KEY = "shouchi";

    /**
     * Back the three date pickers. Each picker opens on its calendar's date and writes the chosen
     * date back, so reopening it shows the last choice. They are created in initCalendars and
     * moved by fillFormFromBean when a prefilled date parses.
     */
    private Calendar regCalendar;
    private Calendar idStartCalendar;
    private Calendar idEndCalendar;

    /**
     * Region names and ids last chosen, written either by bindMerchantInfo or by the address sheet
     * callback. The zone that is submitted is read from addressValueView's text, which both
     * writers fill in the form province,city,district.
     */
    private String province;
    private String city;
    private String district;
    private String cityId;
    private String provinceId;
    private String districtId;

    private EditText merchantNameEdit;
    private EditText phoneEdit;
    private EditText regAddressEdit;
    private EditText bankBranchEdit;
    private TextView addressValueView;
    private TextView regTimeView;
    private EditText legalNameEdit;
    private EditText legalIdNoEdit;
    private TextView idStartTimeView;
    private TextView idEndTimeView;
    private EditText shortNameEdit;
    private EditText bankAccountEdit;
    private EditText licenseNoEdit;
    private EditText emailEdit;

    /**
     * These groups decide which form sections are visible and which validation branch onClick
     * runs. Their checked ids are read again at submit time to derive type, sub_type and
     * payment_channel, so layout and request come from the same selection.
     */
    private RadioGroup typeGroup;
    private RadioGroup paymentChannelGroup;
    private RadioGroup accountTypeGroup;

    /**
     * Each slot is a pair: the image view shows the picked or prefilled picture, and the matching
     * add icon is set to GONE once a picture is present. Nothing in this class makes an add icon
     * visible again.
     */
    private ImageView idCardFrontImage;
    private ImageView idCardFrontAdd;
    private ImageView idCardBackImage;
    private ImageView idCardBackAdd;
    private ImageView headImage;
    private ImageView headAdd;
    private ImageView bankFrontImage;
    private ImageView bankFrontAdd;
    private ImageView bankBackImage;
    private ImageView bankBackAdd;
    private ImageView licenseImage;
    private ImageView licenseAdd;
    private ImageView openingPermitImage;
    private ImageView openingPermitAdd;
    private ImageView authLetterImage;
    private ImageView authLetterAdd;
    private ImageView nonLegalIdFrontImage;
    private ImageView nonLegalIdFrontAdd;
    private ImageView nonLegalIdBackImage;
    private ImageView nonLegalIdBackAdd;
    private ImageView handheldIdImage;
    private ImageView handheldIdAdd;

    /**
     * Titles that the radio listeners switch between the legal-person wording (法人) and the
     * actual-controller wording (实控人) depending on the payment channel and type.
     */
    private TextView idCardTitleView;
    private TextView legalNameTitleView;
    private TextView handheldIdTitleView;

    /**
     * Multi-photo strips: the market strip is filled when photoType is 12 and the store strip when
     * it is 3. Their item counts feed both validation (at least two store photos, at least one
     * market photo on shengfutong) and the upload chain's totalCount, in which they come after the
     * keyed single images.
     */
    private ChoiceImageView marketPhotoView;
    private ChoiceImageView storePhotoView;

    private CommonButton saveButton;

    /**
     * Upper limit handed to both photo strips through setMax in init.
     */
    private int maxPhotoCount = 10;
    /**
     * Slot that the next picked or captured image belongs to: 0 ID front, 1 ID back, 2 head photo,
     * 3 store strip, 4 bank card front, 5 bank card back, 6 license, 7 opening permit, 8 and 9
     * non-legal ID front and back, 10 authorisation letter, 11 handheld ID, 12 market strip. Any
     * other value makes onActivityResult drop the image.
     */
    private int photoType = 0;
    /**
     * Camera output path, set by the takePhoto callback or setCurrentPhotoPath; read when request
     * code 1002 returns, and used only if a file exists there.
     */
    private String currentPhotoPath;

    private AppCompatCheckBox agreeCheckBox;
    private TextView verifyCodeView;
    private RadioButton personalRadio;
    private RadioButton enterpriseRadio;

    //当前资料上传的参数
    private HashMap<String, String> uploadedImages = new HashMap<>();

    /**
     * Filled when the city list response is parsed in loadAddressList, and handed as it stands to
     * the address sheet each time it opens.
     */
    private List<AdChoiceBean> addressList;
    /**
     * Merchant data supplied through bindMerchantInfo. On submit the SMS code is written into this
     * same object, which is then sent together with the upload bean.
     */
    private SJRZPostBean merchantInfo;
    private EditText codeEdit;
    /**
     * Becomes true only when the agreement page returns RESULT_OK for request 1011. Until then the
     * checkbox refuses to stay checked, and the page is opened with its bottom area shown.
     */
    private boolean agreementRead = false;

    /**
     * The no-arg Handler binds to the Looper of the thread that creates the holder, so
     * countdownTask runs there; countdown is the number of seconds left before the code button
     * re-enables.
     */
    private Handler handler = new Handler();
    private int countdown = 60;

    /**
     * Self-reposting one-second tick for the SMS button. With countdown at 60 the first run shows
     * 60秒后重试, disables the button and leaves 59. Runs keep counting down until one sees 0, which
     * re-enables the button, restores its colour and label, and resets the counter. That makes 61
     * runs in total, started by handler.post after a code is sent.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The text is written before the branch, so the final run briefly sets 0秒后重试 and then
            // overwrites it with 获取验证码 in the same pass.
            verifyCodeView.setText(countdown + "秒后重试");
            if (countdown > 0) {
                verifyCodeView.setEnabled(false);
                verifyCodeView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary1));
                countdown--;
                handler.postDelayed(this, 1000);
            } else {
                verifyCodeView.setEnabled(true);
                verifyCodeView.setTextColor(ResourceUtil.getColor(R.color.global));
                verifyCodeView.setText("获取验证码");

                // Resetting to 60 lets the next successful send start a full countdown;
                // removeCallbacks drops any still-pending post of this runnable.
                countdown = 60;
                handler.removeCallbacks(countdownTask);
            }
        }
    };


    /**
     * Only passes through to BaseViewHolder; view lookups, listeners and prefilling all happen
     * later, in init.
     */
    public OfflineMerchantHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * Called from loadData. Only onSuccess is overridden here, so when the request fails
     * addressList keeps its previous value.
     */
    private void loadAddressList() {
        addHttpRequest(MallApi.getCityList(new HttpCallback() {

            @Override
            public void onSuccess(int i, String s, Data data, String jsonData, String id) {
                addressList = JsonUtils.parseList(jsonData, AdChoiceBean.class);
            }
        }));
    }

    /**
     * The second test also rejects a code made only of whitespace. This runs inside
     * submitApplication, after the type-specific checks in onClick have already passed.
     */
    private boolean checkVerifyCodeAndAgreement() {
        if (TextUtils.isEmpty(codeEdit.getText().toString()) || TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
            ToastUtils.showMessage("请先输入验证码");
            return false;
        }

        if (!agreeCheckBox.isChecked()) {
            ToastUtils.showMessage("请先阅读并同意《商家入驻协议》");
            return false;
        }
        return true;
    }

    /**
     * Lets the host set the camera path from outside; onActivityResult reads it for request 1002.
     */
    public void setCurrentPhotoPath(String path) {
        this.currentPhotoPath = path;
    }

    /**
     * Lets the host choose the target slot; the value table is on the photoType field.
     */
    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    /**
     * All three calendars start at the current time. This must run before fillFormFromBean, which
     * writes parsed dates into them; init keeps that order.
     */
    private void initCalendars() {
        regCalendar = java.util.Calendar.getInstance();
        idStartCalendar = java.util.Calendar.getInstance();
        idEndCalendar = Calendar.getInstance();
    }

    /**
     * Copies a previously saved application back into the form. Text fields are set directly,
     * radio selections are rebuilt from the stored strings, and each non-empty image URL is shown
     * in its slot and stored in uploadedImages. That storage satisfies the containsKey checks in
     * onClick, and a value starting with http is not uploaded again by uploadImages. Called at the
     * end of init, after the listeners and calendars exist, which the radio handling below depends
     * on.
     */
    private void fillFormFromBean(XXCodeRDBean bean) {

        merchantNameEdit.setText(bean.getName());
        shortNameEdit.setText(bean.getDesp());
        phoneEdit.setText(bean.getPhone());
        addressValueView.setText(bean.getZone());
        regAddressEdit.setText(bean.getReg_addr());
        emailEdit.setText(bean.getEmail());

        // The channel is checked before the type. When the checked id changes, RadioGroup.check
        // fires the channel listener, which itself calls typeGroup.check(R.id.geren). Setting the
        // type afterwards overrides that reset; reversing these steps could leave a prefilled
        // enterprise showing geren.
        paymentChannelGroup.check(bean.getPayment_channel() == 0?R.id.suixingfu:R.id.shengfutong);

        // Stored type strings depend on the channel and mirror what submitApplication writes. On
        // channel 1, 小微商户 maps to geren, 企业商户 to qiye, and anything else to geti. On channel 0
        // only 个人 maps to geren, and everything else to qiye. getType() is dereferenced directly,
        // so the bean must carry a type.
        if (bean.getPayment_channel() == 1) {
            if (bean.getType().equals("小微商户")) {
                typeGroup.check(R.id.geren);
            } else if (bean.getType().equals("企业商户")) {
                typeGroup.check(R.id.qiye);
            } else {
                typeGroup.check(R.id.geti);
            }
        } else {
            typeGroup.check(bean.getType().equals("个人") ? R.id.geren : R.id.qiye);
        }

        // The date text is shown as stored, but regCalendar moves to it only when it parses as
        // yyyy.MM.dd. On ParseException the picker keeps opening at the current date.
        regTimeView.setText(bean.getReg_time());
        try {
            regCalendar.setTime(DateUtil.parseDate(bean.getReg_time(), "yyyy.MM.dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        legalNameEdit.setText(bean.getFa_name());
        legalIdNoEdit.setText(bean.getFa_idno());
        // fa_time holds the validity range that submit writes as start-end. The yyyy.MM.dd pattern
        // contains no hyphen, so a two-part split gives start and end. A value such as start-长期
        // still splits into two parts, but the end part does not parse. The exception is caught
        // after idStartCalendar was already set, so only idEndCalendar keeps its old time.
        // getFa_time() must not be null.
        if (bean.getFa_time().contains("-")) {
            String[] ss = bean.getFa_time().split("-");
            if (ss.length == 2) {
                idStartTimeView.setText(ss[0]);
                idEndTimeView.setText(ss[1]);
                try {
                    idStartCalendar.setTime(DateUtil.parseDate(ss[0], "yyyy.MM.dd"));
                    idEndCalendar.setTime(DateUtil.parseDate(ss[1], "yyyy.MM.dd"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                // More than two hyphen-separated parts: the whole string goes into the start view
                // and the end view is left as it was.
                idStartTimeView.setText(bean.getFa_time());
                try {
                    idStartCalendar.setTime(DateUtil.parseDate(bean.getFa_time(), "yyyy.MM.dd"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // No hyphen at all: the value is treated as a start date only, and the end view keeps
            // whatever text it had.
            idStartTimeView.setText(bean.getFa_time());
            try {
                idStartCalendar.setTime(DateUtil.parseDate(bean.getFa_time(), "yyyy.MM.dd"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        licenseNoEdit.setText(bean.getReg_license());

        // Account type is restored only when sub_type is non-empty. 非法人私户 selects feisizhang, 公户收款
        // selects gongzhang, and any other value selects sizhang, mirroring the strings
        // submitApplication writes for channel-0 enterprises. A change of checked id fires the
        // account listener, which lays out the matching sections.
        if (!TextUtils.isEmpty(bean.getSub_type())) {
            if (bean.getSub_type().equals("非法人私户")) {
                accountTypeGroup.check(R.id.feisizhang);
            } else if (bean.getSub_type().equals("公户收款")) {
                accountTypeGroup.check(R.id.gongzhang);
            } else {
                accountTypeGroup.check(R.id.sizhang);
            }
        }

        bankBranchEdit.setText(bean.getBank_addr());
        bankAccountEdit.setText(bean.getBank_no());

        // Each document image follows the same three steps: hide the add icon, load the URL into
        // the view, and record it under its key. The recorded value is what validation and
        // submission read later, whatever the view shows.
        if (!TextUtils.isEmpty(bean.getFa_idno_img_fr())) {
            idCardFrontAdd.setVisibility(View.GONE);
            ImageLoader.getInstance(mContext).loadUrl(idCardFrontImage, bean.getFa_idno_img_fr());
            uploadedImages.put(ID_FRONT_KEY, bean.getFa_idno_img_fr());
        }
        if (!TextUtils.isEmpty(bean.getFr_scsfz_ft())) {
            handheldIdAdd.setVisibility(View.GONE);
            ImageLoader.getInstance(mContext).loadUrl(handheldIdImage, bean.getFr_scsfz_ft());
            uploadedImages.put(HANDHELD_ID_KEY, bean.getFr_scsfz_ft());
        }
        if (!TextUtils.isEmpty(bean.getFa_idno_img_bk())) {
            idCardBackAdd.setVisibility(View.GONE);
            ImageLoader.getInstance(mContext).loadUrl(idCardBackImage, bean.getFa_idno_img_bk());
            uploadedImages.put(ID_BACK_KEY, bean.getFa_idno_img_bk());
        }

        if (!TextUtils.isEmpty(bean.getFfa_idno_img_fr())) {
            nonLegalIdFrontAdd.setVisibility(View.GONE);
            ImageLoader.getInstance(mContext).loadUrl(nonLegalIdFrontImage, bean.getFfa_idno_img_fr());
            uploadedImages.put(NON_LEGAL_ID_FRONT_KEY, bean.getFfa_idno_img_fr());
        }

        if (!TextUtils.isEmpty(bean.getFfa_idno_img_bk())) {
            nonLegalIdBackAdd.setVisibility(View.GONE);
            ImageLoader.getInstance(mContext).loadUrl(nonLegalIdBackImage, bean.getFfa_idno_img_bk());
            uploadedImages.put(NON_LEGAL_ID_BACK_KEY, bean.getFfa_idno_img_bk());
        }
        if (!TextUtils.isEmpty(bean.getFace_head_img())) {
            headAdd.setVisibility(View.GONE);
            ImageLoader.getInstance(mContext).loadUrl(headImage, bean.getFace_head_img());
            uploadedImages.put(HEAD_KEY, bean.getFace_head_img());
        }

        // Photo strips are stored as one comma-separated string; splitting a,b gives a list of two
        // items, which replaces the strip's data. uploadImages later reads the items back through
        // getData.
        String face_imgs = bean.getFace_imgs();
        if (!TextUtils.isEmpty(face_imgs)) {
            List<String> list = CollectionUtils.toStringList(face_imgs.split(","));
            storePhotoView.setData(list);
        }

        String xzl_out = bean.getXzl_out();
        if (!TextUtils.isEmpty(xzl_out)) {
            List<String> list = CollectionUtils.toStringList(xzl_out.split(","));
            marketPhotoView.setData(list);
        }

        if (!TextUtils.isEmpty(bean.getReg_license_img())) {
            licenseAdd.setVisibility(View.GONE);
            ImageLoader.getInstance(mContext).loadUrl(licenseImage, bean.getReg_license_img());
            uploadedImages.put(LICENSE_KEY, bean.getReg_license_img());
        }

        if (!TextUtils.isEmpty(bean.getReg_sw_img())) {
            openingPermitAdd.setVisibility(View.GONE);
            ImageLoader.getInstance(mContext).loadUrl(openingPermitImage, bean.getReg_sw_img());
            uploadedImages.put(OPENING_PERMIT_KEY, bean.getReg_sw_img());
        }
        if (!TextUtils.isEmpty(bean.getBank_img_fr())) {
            bankFrontAdd.setVisibility(View.GONE);
            ImageLoader.getInstance(mContext).loadUrl(bankFrontImage, bean.getBank_img_fr());
            uploadedImages.put(BANK_FRONT_KEY, bean.getBank_img_fr());
        }

        if (!TextUtils.isEmpty(bean.getBank_img_bk())) {
            bankBackAdd.setVisibility(View.GONE);
            ImageLoader.getInstance(mContext).loadUrl(bankBackImage, bean.getBank_img_bk());
            uploadedImages.put(BANK_BACK_KEY, bean.getBank_img_bk());
        }
        if (!TextUtils.isEmpty(bean.getAuth_book_img())) {
            authLetterAdd.setVisibility(View.GONE);
            ImageLoader.getInstance(mContext).loadUrl(authLetterImage, bean.getAuth_book_img());
            uploadedImages.put(AUTH_LETTER_KEY, bean.getAuth_book_img());
        }
    }

    /**
     * Stores the reference as given; submitApplication later writes the SMS code into it and sends
     * it. When null, the form fields and region stay as they are.
     */
    public void bindMerchantInfo(SJRZPostBean info) {
        this.merchantInfo = info;
        if (merchantInfo != null) {
            merchantNameEdit.setText(merchantInfo.getMer_name());
            legalNameEdit.setText(merchantInfo.getName());
            phoneEdit.setText(merchantInfo.getPhone());

            province = merchantInfo.getProvince();
            city = merchantInfo.getCity();
            district = merchantInfo.getDistrict();

            cityId = merchantInfo.getCity_id();
            provinceId = merchantInfo.getProvince_id();
            districtId = merchantInfo.getDistrict_id();

            // Uses the same province,city,district format that the address sheet callback writes,
            // so the submitted zone looks the same whichever path set it.
            addressValueView.setText(province + "," + city + "," + district);
        }
    }

    /**
     * Offers two ways to set the ID end. The longtime item writes 长期 as literal text and leaves
     * idEndCalendar unchanged; custom opens a date picker. Either way, submit joins this text with
     * the start text.
     */
    private void showEndTimePopup(View view) {

        PopupMenu popupMenu = new PopupMenu(mContext, view);
        mContext.getMenuInflater().inflate(R.menu.choiceidcardtime_menu, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.longtime) {
                    idEndTimeView.setText("长期");
                } else if (itemId == R.id.custom) {
                    // The picker opens on idEndCalendar's date. DatePickerDialog months are
                    // zero-based like Calendar.MONTH, so mo goes into Calendar.set unchanged. The
                    // result is formatted as yyyy.MM.dd, the pattern fillFormFromBean parses.
                    new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int y, int mo, int d) {

                            idEndCalendar.set(y, mo, d);
                            //设置TextView显示最终选择的时间
                            idEndTimeView.setText(DateUtil.formatDateOrEmpty(idEndCalendar.getTime(), "yyyy.MM.dd"));
                        }
                    }, idEndCalendar.get(java.util.Calendar.YEAR), idEndCalendar.get(java.util.Calendar.MONTH), idEndCalendar.get(java.util.Calendar.DAY_OF_MONTH)).show();
                }
                // Returning true marks the menu click as handled.
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Lets the user fill the current slot either from the gallery or with the camera. It does not
     * read photoType itself: the slot is resolved only when the result comes back in
     * onActivityResult.
     */
    private void showImagePopup(View view) {

        PopupMenu popupMenu = new PopupMenu(mContext, view);
        mContext.getMenuInflater().inflate(R.menu.choiceimage_menu, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.choice_image) {
                    // When storage read permission is already held, the picker starts at once.
                    // Otherwise it is requested first: on grant the same picker starts, and on
                    // denial a dialog explains what was denied.
                    if (PermissionUtils.hasPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        // Request code 1001 is the gallery branch of onActivityResult, which turns
                        // the returned Uri into a file path and routes it by photoType.
                        mContext.startActivityForResult(intent, 1001);
                    } else {
                        PermissionUtils.with(mContext).runtime().permission(Manifest.permission.READ_EXTERNAL_STORAGE).onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                DialogUitl.showPermissionDeniedDialog(mContext, data, "相册及外部存储", null);
                            }
                        }).onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("image/*");
                                mContext.startActivityForResult(intent, 1001);
                            }
                        }).start();
                    }
                } else if (itemId == R.id.take_photo) {
                    // The capture helper reports its output path through this callback; storing it
                    // is what lets the 1002 branch of onActivityResult find the photo.
                    FileUtils.takePhoto(mContext, new FileUtils.ICaptureLisenter() {
                        @Override
                        public void getPath(String imgPath) {
                            currentPhotoPath = imgPath;
                        }
                    });
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Opens the agreement page in WebViewActivity1 for a result under request code 1011;
     * onActivityResult treats RESULT_OK for that code as the agreement having been read.
     */
    private void openAgreement() {
        WebViewBean webViewBean = new WebViewBean();
        webViewBean.setUrl("http://portal.example/rzservice.html");
        webViewBean.setType(WebViewBean.SHOW_WEBPAGE);
        // The page's bottom area is requested only while the agreement has not been read yet;
        // after that, the page is opened for viewing only.
        webViewBean.setShowBottom(!agreementRead);
        webViewBean.setShowDownload(true);
        webViewBean.setTopBarString("商家入驻协议");

        Intent intent = new Intent(mContext, WebViewActivity1.class);
        intent.putExtra("webViewbean", webViewBean);

        try {
            // Any exception from starting the activity is only printed, so a failure to open
            // leaves agreementRead false and the checkbox locked.
            mContext.startActivityForResult(intent, 1011);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last stage of a save press, reached only after onClick's checks for the current type pass.
     * It checks the SMS code and agreement, opens a progress dialog, and uploads every local image
     * in sequence. From the upload callback it builds an XXCodePostBean, pairs it with
     * merchantInfo and posts both with MallApi.createIntentionByBean. If any upload fails, the
     * chain stops with the dialog dismissed and nothing is posted.
     */
    private void submitApplication() {
        if (!checkVerifyCodeAndAgreement()) {
            return;
        }

        // The dialog counts every image: keyed single images plus both strip counts. With 6 keyed
        // images, 3 store photos and 1 market photo it starts at 1/10, and uploadImages rewrites
        // the text at each step. The same sum is passed below as totalCount.
        AlertDialog dialog = DialogUitl.createLoadingDialog(mContext, "正在上传图片  1/" + (uploadedImages.size() + storePhotoView.getItemCount() + marketPhotoView.getItemCount()));
        dialog.show();

        List<String> storePhotoUrls = new ArrayList<>();
        List<String> marketPhotoUrls = new ArrayList<>();

        // The result lists start empty on each press and are filled in strip order. The keySet
        // iterator advances once per keyed image, in HashMap iteration order, which has nothing to
        // do with the order in which the slots were filled.
        uploadImages(dialog, uploadedImages.keySet().iterator(), 1, uploadedImages.size() + storePhotoView.getItemCount() + marketPhotoView.getItemCount(), storePhotoUrls, marketPhotoUrls, new ImageUploadCallback() {


            @Override
            public void onUploaded(List<String> storePhotoUrls1, List<String> marketPhotoUrls1) {
                // Swapping the strips' data for the returned URLs means a later press finds http
                // paths and does not upload those photos again.
                storePhotoView.setData(storePhotoUrls1);
                marketPhotoView.setData(marketPhotoUrls1);

                // Every form field is read here, when the last upload has finished, rather than at
                // the moment save was pressed.
                XXCodePostBean uploadBean = new XXCodePostBean();
                uploadBean.setName(merchantNameEdit.getText().toString());
                uploadBean.setPhone(phoneEdit.getText().toString());
                uploadBean.setZone(addressValueView.getText().toString());
                uploadBean.setReg_addr(regAddressEdit.getText().toString());
                uploadBean.setReg_time(regTimeView.getText().toString());
                uploadBean.setFa_name(legalNameEdit.getText().toString());
                uploadBean.setFa_idno(legalIdNoEdit.getText().toString());
                // Start and end texts are joined with a hyphen; a start date with 长期 gives
                // start-长期. fillFormFromBean splits on the same hyphen.
                uploadBean.setFa_time(idStartTimeView.getText().toString() + "-" + idEndTimeView.getText().toString());
                // By now each keyed entry holds the server path returned for it, whenever the
                // upload response carried one, because uploadImages replaced the local paths in
                // uploadedImages before this callback.
                uploadBean.setFace_head_img(uploadedImages.get(HEAD_KEY));
                // suixingfu is sent as 0 and any other selection as 1, the inverse of the check in
                // fillFormFromBean.
                uploadBean.setPayment_channel(paymentChannelGroup.getCheckedRadioButtonId() == R.id.suixingfu?0:1);

                // The non-legal ID images are put into the bean only for qiye with feisizhang. In
                // every other case such entries may still sit in uploadedImages and were uploaded
                // with the rest, but they are not sent.
                if (typeGroup.getCheckedRadioButtonId() == R.id.qiye) {
                    if (accountTypeGroup.getCheckedRadioButtonId() == R.id.feisizhang) {
                        uploadBean.setFfa_idno_img_fr(uploadedImages.get(NON_LEGAL_ID_FRONT_KEY));
                        uploadBean.setFfa_idno_img_bk(uploadedImages.get(NON_LEGAL_ID_BACK_KEY));
                    }
                }

                uploadBean.setEmail(emailEdit.getText().toString());

                uploadBean.setFa_idno_img_fr(uploadedImages.get(ID_FRONT_KEY));
                uploadBean.setFa_idno_img_bk(uploadedImages.get(ID_BACK_KEY));
                uploadBean.setDesp(shortNameEdit.getText().toString());

                // Joins the returned URLs with commas and no trailing separator: a, b and c become
                // a,b,c, and an empty list gives an empty string.
                String face_imgs = "";
                for (String id : storePhotoUrls1) {
                    if (storePhotoUrls1.indexOf(id) < storePhotoUrls1.size() - 1) {
                        face_imgs += id + ",";
                    } else {
                        face_imgs += id;
                    }
                }

                uploadBean.setFace_imgs(face_imgs);
                String xzl_out = "";
                for (String id : marketPhotoUrls1) {
                    if (marketPhotoUrls1.indexOf(id) < marketPhotoUrls1.size() - 1) {
                        xzl_out += id + ",";
                    } else {
                        xzl_out += id;
                    }
                }
                uploadBean.setXzl_out(xzl_out);

                // Optional images are set only when their key exists, so a slot the user never
                // filled leaves its bean field unset.
                if (uploadedImages.containsKey(BANK_FRONT_KEY)) {
                    uploadBean.setBank_img_fr(uploadedImages.get(BANK_FRONT_KEY));
                }
                if(uploadedImages.containsKey(HANDHELD_ID_KEY)){
                    uploadBean.setFr_scsfz_ft(uploadedImages.get(HANDHELD_ID_KEY));
                }
                if (uploadedImages.containsKey(BANK_BACK_KEY)) {
                    uploadBean.setBank_img_bk(uploadedImages.get(BANK_BACK_KEY));
                }

                uploadBean.setReg_license(licenseNoEdit.getText().toString());
                if (uploadedImages.containsKey(LICENSE_KEY)) {
                    uploadBean.setReg_license_img(uploadedImages.get(LICENSE_KEY));
                }

                if (uploadedImages.containsKey(OPENING_PERMIT_KEY)) {
                    uploadBean.setReg_sw_img(uploadedImages.get(OPENING_PERMIT_KEY));
                }

                if (uploadedImages.containsKey(AUTH_LETTER_KEY)) {
                    uploadBean.setAuth_book_img(uploadedImages.get(AUTH_LETTER_KEY));
                }
                uploadBean.setBank_addr(bankBranchEdit.getText().toString());
                uploadBean.setBank_no(bankAccountEdit.getText().toString());

                // On shengfutong the three type buttons map to 小微商户, 企业商户 and 个体工商户. No sub_type
                // is sent on this channel, even for enterprises.
                if(paymentChannelGroup.getCheckedRadioButtonId() == R.id.shengfutong){
                    if (typeGroup.getCheckedRadioButtonId() == R.id.geren) {
                        uploadBean.setType("小微商户");
                    }else if (typeGroup.getCheckedRadioButtonId() == R.id.qiye) {
                        uploadBean.setType("企业商户");
                    }else{
                        uploadBean.setType("个体工商户");
                    }
                }else {
                    // On the other channel geren maps to 个人 and anything else to 企业. For
                    // enterprises a sub_type comes from the account group, with 非法人私户 as the
                    // fallback when neither gongzhang nor sizhang is checked.
                    uploadBean.setType(typeGroup.getCheckedRadioButtonId() == R.id.geren ? "个人" : "企业");
                    if (typeGroup.getCheckedRadioButtonId() == R.id.qiye) {
                        int id = accountTypeGroup.getCheckedRadioButtonId();
                        if (id == R.id.gongzhang) {
                            uploadBean.setSub_type("公户收款");
                        } else if (id == R.id.sizhang) {
                            uploadBean.setSub_type("法人私户");
                        } else {
                            uploadBean.setSub_type("非法人私户");
                        }
                    }
                }


                // The SMS code travels inside merchantInfo, so bindMerchantInfo must have supplied
                // a bean before save is pressed.
                merchantInfo.setCode(codeEdit.getText().toString());

                SJRuZhuAndXXCodeBean bean = new SJRuZhuAndXXCodeBean();
                bean.setData(merchantInfo, uploadBean);
                // The button enters its progress state before the request goes out, and each of
                // the two callbacks below moves it out again.
                saveButton.setText("提交中");
                saveButton.startProgress();

                // The request's Cancelable is registered through addHttpRequest, like the other
                // requests of this holder.
                Callback.Cancelable cancelable = MallApi.createIntentionByBean(bean, new HttpCallback() {

                    // On failure the button shows 提交失败. A listener is registered to restore the
                    // original label and clear the drawable when the button's animation finishes,
                    // and then reset() is called, leaving the form ready for another press.
                    @Override
                    public void onError() {
                        super.onError();
                        saveButton.setText("提交失败");
                        saveButton.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                            @Override
                            public void onFinish() {
                                saveButton.setText("提交申请资料");
                                saveButton.clearDrawable();
                            }
                        });
                        saveButton.reset();
                    }

                    // Success shows a toast and calls onBack from the animation-finish listener,
                    // so the holder closes only after the button has played its progress animation
                    // with 提交成功.
                    @Override
                    public void onSuccess(int i, String s, Data data, String s1, String s2) {
                        saveButton.setText("提交成功");
                        ToastUtils.showMessage("资料提交成功");

                        saveButton.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                            @Override
                            public void onFinish() {
                                onBack();
                            }
                        });
                        saveButton.showProgress();
                    }
                });
                addHttpRequest(cancelable);
            }
        });
    }


    /**
     * Uploads images one at a time, calling itself again from each success callback. index runs
     * from 1 to totalCount over three ranges: first the uploadedImages entries via keys, then
     * store strip items, then market strip items. A path starting with http counts as already
     * uploaded and needs no request. Only the final index invokes callback, so any failed upload
     * leaves the chain stopped with nothing submitted.
     */
    private void uploadImages(AlertDialog dialog, Iterator<String> keys, int index, int totalCount, List<String> storePhotoUrls, List<String> marketPhotoUrls, ImageUploadCallback callback) {
        // The loading dialog's layout must contain a TextView with id text; it shows
        // index/totalCount, for example 3/10.
        if (dialog != null) {
            TextView textView = dialog.findViewById(R.id.text);
            textView.setText("正在上传图片  " + index + "/" + totalCount);
        }
        // First range: indices 1 through uploadedImages.size() each take one key from the
        // iterator. Index and iterator stay in step only while the map's size does not change
        // during the chain.
        if (index <= uploadedImages.size()) {
            String key = keys.next();
            String path = uploadedImages.get(key);
            // Local file paths are uploaded. A value already starting with http, such as a
            // prefilled URL, is skipped, and the chain moves straight to the next index.
            if (!path.startsWith("http")) {
                Callback.Cancelable cancelable = MallApi.uploadImage(path, new HttpCallback() {

                    @Override
                    public void onSuccess(int i, String s, Data data, String jsonData, String id) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonData);
                            // When the response JSON has a non-null path, it replaces the local
                            // path under the same key. Putting a value for an existing key is not
                            // a structural change to a HashMap, so the keys iterator held by the
                            // chain stays valid. With no path or malformed JSON, the local path
                            // stays and the chain still goes on.
                            if (!jsonObject.isNull("path")) {
                                String url = jsonObject.getString("path");
                                uploadedImages.put(key, url);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        uploadImages(dialog, keys, index + 1, totalCount, storePhotoUrls, marketPhotoUrls, callback);
                    }

                    @Override
                    public void onError() {
                        // On failure only the dialog is dismissed: no further index runs and
                        // callback is never called. Entries already replaced by URLs keep them, so
                        // the next save press skips those images.
                        super.onError();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

                mContext.addHttpRequest(cancelable);
            } else {
                uploadImages(dialog, keys, index + 1, totalCount, storePhotoUrls, marketPhotoUrls, callback);
            }
        } else if (index <= uploadedImages.size() + storePhotoView.getItemCount()) {
            // Second range: index becomes a zero-based position in the store strip. With 6 keyed
            // images, index 7 gives 7 - 6 - 1 = 0, the first store photo.
            int imgIndex = index - uploadedImages.size() - 1;
            String path = storePhotoView.getData().get(imgIndex).getPath();
            if (!path.startsWith("http")) {
                Callback.Cancelable cancelable = MallApi.uploadImage(path, new HttpCallback() {

                    @Override
                    public void onSuccess(int i, String s, Data data, String jsonData, String id) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonData);
                            if (!jsonObject.isNull("path")) {
                                String url = jsonObject.getString("path");
                                // URLs are appended in strip order, because only one request is in
                                // flight at any time.
                                storePhotoUrls.add(url);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // A store photo is the last index when there are no market photos; the
                        // dialog then closes and callback receives both lists.
                        if (index == totalCount) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            callback.onUploaded(storePhotoUrls, marketPhotoUrls);
                        } else {
                            uploadImages(dialog, keys, index + 1, totalCount, storePhotoUrls, marketPhotoUrls, callback);
                        }
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

                mContext.addHttpRequest(cancelable);
            } else {
                // Already-remote photos are copied into the result list unchanged, so the
                // submitted list keeps every photo and not only the new ones.
                storePhotoUrls.add(path);

                if (index == totalCount) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    callback.onUploaded(storePhotoUrls, marketPhotoUrls);
                } else {
                    uploadImages(dialog, keys, index + 1, totalCount, storePhotoUrls, marketPhotoUrls, callback);
                }
            }
        } else {
            // Third range: subtract the keyed images and the store photos. With 6 keyed images and
            // 3 store photos, index 10 gives 10 - 6 - 1 - 3 = 0, the first market photo; with
            // totalCount 10 it is also the last.
            int imgIndex = index - uploadedImages.size() - 1 - storePhotoView.getItemCount();
            String path = marketPhotoView.getData().get(imgIndex).getPath();
            if (!path.startsWith("http")) {
                Callback.Cancelable cancelable = MallApi.uploadImage(path, new HttpCallback() {

                    @Override
                    public void onSuccess(int i, String s, Data data, String jsonData, String id) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonData);
                            if (!jsonObject.isNull("path")) {
                                String url = jsonObject.getString("path");
                                marketPhotoUrls.add(url);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (index == totalCount) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            callback.onUploaded(storePhotoUrls, marketPhotoUrls);
                        } else {
                            uploadImages(dialog, keys, index + 1, totalCount, storePhotoUrls, marketPhotoUrls, callback);
                        }
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

                mContext.addHttpRequest(cancelable);
            } else {
                marketPhotoUrls.add(path);

                if (index == totalCount) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    callback.onUploaded(storePhotoUrls, marketPhotoUrls);
                } else {
                    uploadImages(dialog, keys, index + 1, totalCount, storePhotoUrls, marketPhotoUrls, callback);
                }
            }
        }
    }

    /**
     * Receives the final URL lists once the chain's last image is handled; submitApplication
     * implements it to build and post the request.
     */
    public interface ImageUploadCallback {
        void onUploaded(List<String> storePhotoUrls, List<String> marketPhotoUrls);
    }

    /**
     * Set in the download onStart callback and read by downloadDone to query the status and locate
     * the saved file.
     */
    private long downloadId;
    private DownloadManager downloadManager;
    private DownloadReceiver downloadReceiver;

    /**
     * EventBus subscriber for String events, delivered on the main thread. It reacts only to the
     * exact string donloadDonwe. It asks DownLoadUtils for the status of the stored downloadId,
     * and on STATUS_SUCCESSFUL turns the DownloadManager Uri into a file path and offers to open
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadDone(String type) {
        if (type.equals("donloadDonwe")) {
            //下载的状态
            int statusDownload = DownLoadUtils.getInstance().queryDownloadStatus(downloadManager, downloadId);
            //判断文件下载完成

            if (statusDownload == DownloadManager.STATUS_SUCCESSFUL) {

                //文件保存在本地的路径
                Uri downloadFileUri = downloadManager.getUriForDownloadedFile(downloadId);
                //获取真实路径
                String realPath = FileUtils.getPathFromUri(mContext,downloadFileUri);
                // The dialog shows the resolved path. Of its two callbacks only onClickNegative
                // acts, opening the file with FileUtils.openFile; onClickPostive does nothing.
                DialogUitl.createConfirmDialog(mContext, "提示", "授权函已下载完成，保存在" + realPath + "\n是否打开？", "取消", "打开", new DialogUitl.IClickLisenter() {

                    @Override
                    public void onClickPostive() {

                    }

                    @Override
                    public void onClickNegative() {
                        FileUtils.openFile(mContext,new File(realPath));
                    }
                }).show();
            }
        }
    }

    /**
     * Layout inflated for this holder; every findViewById call in init has to resolve against it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_holder_xian_xia_code;
    }

    /**
     * Binds the views, then installs the strip, radio and click listeners, registers the download
     * receiver, creates the calendars, and finally prefills from the intent. Prefilling must come
     * last: fillFormFromBean relies on the radio listeners to lay out sections and writes into the
     * calendars.
     */
    @Override
    public void init() {

        agreeCheckBox = (AppCompatCheckBox) findViewById(R.id.checkbox);
        verifyCodeView = findViewById(R.id.getcode);
        codeEdit = findViewById(R.id.code_edit);
        saveButton = findViewById(R.id.save);

        merchantNameEdit = findViewById(R.id.title_edit);
        phoneEdit = findViewById(R.id.phone_edit);
        regAddressEdit = findViewById(R.id.address_edit);

        bankBranchEdit = findViewById(R.id.zhihang_edit);
        addressValueView = findViewById(R.id.address_value);

        typeGroup = findViewById(R.id.type_radio_group);
        paymentChannelGroup = findViewById(R.id.type_radio_group1);
        accountTypeGroup = findViewById(R.id.zhanghutype_radio_group);

        idCardFrontImage = findViewById(R.id.idcard_zheng_image);
        idCardFrontAdd = findViewById(R.id.idcard_zheng_add);

        idCardBackImage = findViewById(R.id.idcard_fan_image);
        idCardBackAdd = findViewById(R.id.idcard_fan_add);

        bankFrontImage = findViewById(R.id.bank_zheng_image);
        bankFrontAdd = findViewById(R.id.bank_zheng_add);

        bankBackImage = findViewById(R.id.bank_fan_image);
        bankBackAdd = findViewById(R.id.bank_fan_add);

        licenseImage = findViewById(R.id.yezz_image);
        licenseAdd = findViewById(R.id.yezz_add);

        openingPermitImage = findViewById(R.id.kaihuxuke_image);
        openingPermitAdd = findViewById(R.id.kaihuxuke_add);

        idCardTitleView = findViewById(R.id.idcard_title);

        authLetterImage = findViewById(R.id.shouquanhan_image);
        authLetterAdd = findViewById(R.id.shouquanhan_add);

        nonLegalIdFrontImage = findViewById(R.id.ffridcard_zheng_image);
        nonLegalIdFrontAdd = findViewById(R.id.ffridcard_zheng_add);

        nonLegalIdBackImage = findViewById(R.id.ffridcard_fan_image);
        nonLegalIdBackAdd = findViewById(R.id.ffridcard_fan_add);

        legalNameTitleView = findViewById(R.id.fa_name_title);
        handheldIdTitleView = findViewById(R.id.idcardshouchi_title);


        regTimeView = findViewById(R.id.regtime_edit);
        legalNameEdit = findViewById(R.id.fa_name_edit);
        legalIdNoEdit = findViewById(R.id.fa_idno_edit);

        idStartTimeView = findViewById(R.id.id_starttime);
        idEndTimeView = findViewById(R.id.id_endtime);

        shortNameEdit = findViewById(R.id.jiancheng_edit);
        bankAccountEdit = findViewById(R.id.bank_edit);
        licenseNoEdit = findViewById(R.id.yezz_no_edit);

        headImage = findViewById(R.id.mentou_image);
        headAdd = findViewById(R.id.mentou_add);
        handheldIdImage = findViewById(R.id.idcard_shouchi_image);
        handheldIdAdd = findViewById(R.id.idcard_shouchi_add);

        marketPhotoView = findViewById(R.id.cd_view);
        emailEdit = findViewById(R.id.email_edit);
        personalRadio = findViewById(R.id.geren);
        enterpriseRadio = findViewById(R.id.qiye);


        // Each strip's add button records its slot (12 for market, 3 for store) before opening the
        // popup, so the later result lands in the right strip.
        marketPhotoView.setMax(maxPhotoCount);
        marketPhotoView.setChoiceImageLisenter(new HorImageListAdapter.IChocieImageViewLisenter() {
            @Override
            public void onAddClick(View v) {
                photoType = 12;
                showImagePopup(v);
            }
        });

        storePhotoView = findViewById(R.id.diannei_view);
        storePhotoView.setMax(maxPhotoCount);
        storePhotoView.setChoiceImageLisenter(new HorImageListAdapter.IChocieImageViewLisenter() {
            @Override
            public void onAddClick(View v) {
                photoType = 3;
                showImagePopup(v);
            }
        });

        // Lays out the form for the merchant type. geren hides the license, account type and
        // enterprise document rows and keeps the bank and legal-person ID rows. qiye shows the
        // license rows and then follows the channel and, on the other channel, the current account
        // type. The remaining case, geti, shows license, bank and ID rows. It runs on every change
        // of checked id, including calls from the channel listener and fillFormFromBean.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.geren) {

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

                    // On shengfutong, geren also gets the handheld ID, market photo and email
                    // rows, and the person is titled 实控人. On the other channel only the titles
                    // switch back; the channel listener has already hidden those extra rows.
                    if(paymentChannelGroup.getCheckedRadioButtonId() == R.id.shengfutong){
                        findViewById(R.id.farenshouchi_idlayout).setVisibility(View.VISIBLE);
                        findViewById(R.id.farenshouchi_idline).setVisibility(View.VISIBLE);
                        findViewById(R.id.farenshouchi_idlayout).setVisibility(View.VISIBLE);
                        findViewById(R.id.farenshouchi_idline).setVisibility(View.VISIBLE);
                        findViewById(R.id.changdizhao_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.changdi_line).setVisibility(View.VISIBLE);
                        findViewById(R.id.email_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.email_line).setVisibility(View.VISIBLE);

                        idCardTitleView.setText("实控人身份证");
                        legalNameTitleView.setText("实控人姓名");
                        handheldIdTitleView.setText("实控人手持身份证");
                    }else{
                        idCardTitleView.setText("法人身份证");
                        legalNameTitleView.setText("法人姓名");
                        handheldIdTitleView.setText("法人手持身份证");
                    }

                } else if (checkedId == R.id.qiye) {
                    findViewById(R.id.zhanghutype_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.zhanghutype_line).setVisibility(View.VISIBLE);
                    findViewById(R.id.yingyezhizhao_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.yezz_line).setVisibility(View.VISIBLE);

                    idCardTitleView.setText("法人身份证");
                    legalNameTitleView.setText("法人姓名");
                    handheldIdTitleView.setText("法人手持身份证");


                    // For qiye on shengfutong the account type row is hidden and the opening
                    // permit, bank card and license number rows are shown. This matches the qiye
                    // shengfutong validation, which requires them whatever the account type; the
                    // handheld ID row is hidden because that branch does not check it.
                    if(paymentChannelGroup.getCheckedRadioButtonId() == R.id.shengfutong){
                        findViewById(R.id.zhanghutype_layout).setVisibility(View.GONE);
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
                        // On the other channel the layout follows the account type already chosen,
                        // repeating what the account listener does for the same choice. Switching
                        // to qiye without touching the account group therefore still shows the
                        // matching sections.
                        if (accountTypeGroup.getCheckedRadioButtonId() == R.id.gongzhang) {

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
                        } else if (accountTypeGroup.getCheckedRadioButtonId() == R.id.sizhang) {

                            if(paymentChannelGroup.getCheckedRadioButtonId() == R.id.shengfutong){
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
                        } else {
                            // The fallback (feisizhang, or nothing checked) hides the legal-person
                            // ID and opening permit rows and shows the authorisation letter and
                            // non-legal ID rows instead, as the matching validation branch
                            // requires.
                            findViewById(R.id.faren_idlayout).setVisibility(View.GONE);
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
                } else {
                    //个体工商户
                    findViewById(R.id.yingyezhizhao_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.yezz_line).setVisibility(View.VISIBLE);
                    idCardTitleView.setText("法人身份证");
                    legalNameTitleView.setText("法人姓名");
                    handheldIdTitleView.setText("法人手持身份证");

                    // geti never shows the account type, opening permit, authorisation letter or
                    // non-legal ID rows. Its validation requires only the license, legal ID and
                    // bank items, plus a market photo and email on shengfutong.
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
                    findViewById(R.id.yezz_no_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.yezz_no_line).setVisibility(View.VISIBLE);
                    findViewById(R.id.faren_idlayout).setVisibility(View.VISIBLE);
                    findViewById(R.id.faren_idline).setVisibility(View.VISIBLE);

                    findViewById(R.id.feifaren_idcard_layout).setVisibility(View.GONE);
                    findViewById(R.id.feifaren_idcard_title).setVisibility(View.GONE);

                    // On shengfutong geti hides the handheld ID row and shows market photo and
                    // email. On the other channel these rows keep the state the channel listener
                    // left.
                    if(paymentChannelGroup.getCheckedRadioButtonId() == R.id.shengfutong){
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

        // Switches the whole form between the two channels. Besides the person titles, it relabels
        // the geren and qiye buttons with the type names that submitApplication sends for that
        // channel, shows the geti button only on shengfutong, toggles the handheld ID, market
        // photo and email rows, and moves the type back to geren.
        paymentChannelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.shengfutong){
                    idCardTitleView.setText("实控人身份证");
                    legalNameTitleView.setText("实控人姓名");
                    handheldIdTitleView.setText("实控人手持身份证");

                    // Resetting to geren on every channel change discards an enterprise or geti
                    // choice, which then has to be made again under the new channel.
                    typeGroup.check(R.id.geren);
                    personalRadio.setText("小微商户");
                    enterpriseRadio.setText("企业商户");
                    findViewById(R.id.geti).setVisibility(View.VISIBLE);

                    findViewById(R.id.farenshouchi_idlayout).setVisibility(View.VISIBLE);
                    findViewById(R.id.farenshouchi_idline).setVisibility(View.VISIBLE);

                    findViewById(R.id.changdizhao_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.changdi_line).setVisibility(View.VISIBLE);

                    //显示邮箱
                    findViewById(R.id.email_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.email_line).setVisibility(View.VISIBLE);

                }else{
                    idCardTitleView.setText("法人身份证");
                    legalNameTitleView.setText("法人姓名");
                    handheldIdTitleView.setText("法人手持身份证");

                    typeGroup.check(R.id.geren);
                    personalRadio.setText("个人");
                    enterpriseRadio.setText("企业");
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


        // Only meaningful for qiye. gongzhang shows the opening permit and hides the bank card
        // rows. sizhang shows the bank rows, and the opening permit only on shengfutong. Anything
        // else (feisizhang) swaps the legal-person ID for the authorisation letter and non-legal
        // ID rows. The same rules are repeated in the qiye branch of the type listener, so a
        // change here must also be made there.
        accountTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.gongzhang) {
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
                } else if (checkedId == R.id.sizhang) {
                    if(paymentChannelGroup.getCheckedRadioButtonId() == R.id.shengfutong){
                        findViewById(R.id.kaihuxuke_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.kaihuxuke_line).setVisibility(View.VISIBLE);
                    }else {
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
                } else {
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
                    findViewById(R.id.faren_idlayout).setVisibility(View.VISIBLE);
                    findViewById(R.id.faren_idline).setVisibility(View.VISIBLE);

                    //显示非法人身份证
                    findViewById(R.id.feifaren_idcard_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.feifaren_idcard_title).setVisibility(View.VISIBLE);
                }
            }
        });


        // All of these views share onClick, which dispatches on the clicked view's id.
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
        idStartTimeView.setOnClickListener(this);
        idEndTimeView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);
        verifyCodeView.setOnClickListener(this);
        findViewById(R.id.xieyi).setOnClickListener(this);

        // Registered for DownloadManager.ACTION_DOWNLOAD_COMPLETE here and unregistered in
        // onDestroy. The two calls must stay paired, because unregisterReceiver throws for a
        // receiver that was never registered.
        downloadReceiver = new DownloadReceiver();
        mContext.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        initCalendars();

        // A serialized XXCodeRDBean under the extra bean means an earlier application is being
        // edited. Without it the form starts empty, apart from what bindMerchantInfo supplies.
        XXCodeRDBean intentCode = (XXCodeRDBean) mContext.getIntent().getSerializableExtra("bean");
        if (intentCode != null) {
            fillFormFromBean(intentCode);
        }
    }

    /**
     * Fetches the city list after the base class's own loading; the response fills addressList for
     * the address sheet.
     */
    @Override
    public void loadData() {
        super.loadData();
        loadAddressList();
    }

    /**
     * Handles the three request codes this holder starts: 1001 for a gallery pick, 1002 for a
     * camera photo at currentPhotoPath, and 1011 for the agreement page. As a plain public method,
     * it runs only when the host forwards its results. Any result other than RESULT_OK, such as a
     * cancelled pick, is ignored and leaves the slot unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                // The content Uri is turned into a file path because uploadImages uploads by path;
                // data must be non-null whenever RESULT_OK arrives with this code.
                String realPath = FileUtils.getPathFromUri(mContext,data.getData());
                ImageBean imageBean = new ImageBean();
                imageBean.setPath(realPath);

                // photoType, set when the slot was tapped, picks the target. Values 3 and 12
                // append to a strip; the other listed values replace the single image under their
                // key, so picking again for the same slot overwrites the earlier path.
                if(photoType == 3){
                    storePhotoView.addImage(imageBean);
                }else if (photoType == 0) {
                    idCardFrontAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(idCardFrontImage, realPath);
                    uploadedImages.put(ID_FRONT_KEY, realPath);
                } else if (photoType == 1) {
                    idCardBackAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(idCardBackImage, realPath);
                    uploadedImages.put(ID_BACK_KEY, realPath);
                } else if (photoType == 2) {
                    headAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(headImage, realPath);
                    uploadedImages.put(HEAD_KEY, realPath);
                } else if (photoType == 4) {
                    bankFrontAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(bankFrontImage, realPath);
                    uploadedImages.put(BANK_FRONT_KEY, realPath);
                } else if (photoType == 5) {
                    bankBackAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(bankBackImage, realPath);
                    uploadedImages.put(BANK_BACK_KEY, realPath);
                } else if (photoType == 6) {
                    licenseAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(licenseImage, realPath);
                    uploadedImages.put(LICENSE_KEY, realPath);
                } else if (photoType == 7) {
                    openingPermitAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(openingPermitImage, realPath);
                    uploadedImages.put(OPENING_PERMIT_KEY, realPath);
                } else if (photoType == 8) {
                    nonLegalIdFrontAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(nonLegalIdFrontImage, realPath);
                    uploadedImages.put(NON_LEGAL_ID_FRONT_KEY, realPath);
                } else if (photoType == 9) {
                    nonLegalIdBackAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(nonLegalIdBackImage, realPath);
                    uploadedImages.put(NON_LEGAL_ID_BACK_KEY, realPath);
                } else if (photoType == 10) {
                    authLetterAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(authLetterImage, realPath);
                    uploadedImages.put(AUTH_LETTER_KEY, realPath);
                } else if (photoType == 11) {
                    handheldIdAdd.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(handheldIdImage, realPath);
                    uploadedImages.put(HANDHELD_ID_KEY, realPath);
                } else if(photoType == 12){
                    marketPhotoView.addImage(imageBean);
                }

            } else if (requestCode == 1002) {
                // The camera branch uses currentPhotoPath from the capture callback and goes on
                // only if that file exists, so a capture that produced no file adds nothing.
                File file = new File(currentPhotoPath);
                if (file.exists()) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.setPath(currentPhotoPath);

                    if(photoType == 3){
                        storePhotoView.addImage(imageBean);
                    }else if (photoType == 0) {
                        idCardFrontAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(idCardFrontImage, currentPhotoPath);
                        uploadedImages.put(ID_FRONT_KEY, currentPhotoPath);
                    } else if (photoType == 1) {
                        idCardBackAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(idCardBackImage, currentPhotoPath);
                        uploadedImages.put(ID_BACK_KEY, currentPhotoPath);
                    } else if (photoType == 2) {
                        headAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(headImage, currentPhotoPath);
                        uploadedImages.put(HEAD_KEY, currentPhotoPath);
                    } else if (photoType == 4) {
                        bankFrontAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(bankFrontImage, currentPhotoPath);
                        uploadedImages.put(BANK_FRONT_KEY, currentPhotoPath);
                    } else if (photoType == 5) {
                        bankBackAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(bankBackImage, currentPhotoPath);
                        uploadedImages.put(BANK_BACK_KEY, currentPhotoPath);
                    } else if (photoType == 6) {
                        licenseAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(licenseImage, currentPhotoPath);
                        uploadedImages.put(LICENSE_KEY, currentPhotoPath);
                    } else if (photoType == 7) {
                        openingPermitAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(openingPermitImage, currentPhotoPath);
                        uploadedImages.put(OPENING_PERMIT_KEY, currentPhotoPath);
                    } else if (photoType == 8) {
                        nonLegalIdFrontAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(nonLegalIdFrontImage, currentPhotoPath);
                        uploadedImages.put(NON_LEGAL_ID_FRONT_KEY, currentPhotoPath);
                    } else if (photoType == 9) {
                        nonLegalIdBackAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(nonLegalIdBackImage, currentPhotoPath);
                        uploadedImages.put(NON_LEGAL_ID_BACK_KEY, currentPhotoPath);
                    } else if (photoType == 10) {
                        authLetterAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(authLetterImage, currentPhotoPath);
                        uploadedImages.put(AUTH_LETTER_KEY, currentPhotoPath);
                    } else if (photoType == 11) {
                        handheldIdAdd.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(handheldIdImage, currentPhotoPath);
                        uploadedImages.put(HANDHELD_ID_KEY, currentPhotoPath);
                    } else if(photoType == 12){
                        marketPhotoView.addImage(imageBean);
                    }

                    // Passes the new photo to the media scanner so it shows up in the device's
                    // media library.
                    MediaScannerConnection.scanFile(mContext, new String[]{currentPhotoPath}, null, null);
                }
            } else if (requestCode == 1011) {
                // Returning from the agreement page with RESULT_OK is the only way agreementRead
                // becomes true; it also ticks the checkbox for the user.
                agreementRead = true;
                agreeCheckBox.setChecked(true);
            }
        }
    }

    /**
     * Dispatches on the clicked view id. The save path checks the form in a fixed order that
     * depends on type, channel and account type, and stops with a toast at the first missing item.
     * submitApplication is reached only when every check of the chosen branch passes.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Date pickers open on their calendar's current value and write the selection back both to
        // the calendar and, as yyyy.MM.dd text, to the view.
        if (id == R.id.choice_regtime_layout) {
            new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int y, int mo, int d) {

                    regCalendar.set(y, mo, d);
                    //设置TextView显示最终选择的时间
                    regTimeView.setText(DateUtil.formatDateOrEmpty(regCalendar.getTime(), "yyyy.MM.dd"));
                }
            }, regCalendar.get(java.util.Calendar.YEAR), regCalendar.get(java.util.Calendar.MONTH), regCalendar.get(java.util.Calendar.DAY_OF_MONTH)).show();
        } else if (id == R.id.id_starttime) {
            new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int y, int mo, int d) {

                    idStartCalendar.set(y, mo, d);
                    //设置TextView显示最终选择的时间
                    idStartTimeView.setText(DateUtil.formatDateOrEmpty(idStartCalendar.getTime(), "yyyy.MM.dd"));
                }
            }, idStartCalendar.get(java.util.Calendar.YEAR), idStartCalendar.get(java.util.Calendar.MONTH), idStartCalendar.get(java.util.Calendar.DAY_OF_MONTH)).show();
        } else if (id == R.id.id_endtime) {
            // The end date gets a popup rather than a picker, so 长期 can be chosen in place of a
            // date.
            showEndTimePopup(v);
        } else if (id == R.id.save) {
            //验证提交资料的完整性
            if (TextUtils.isEmpty(merchantNameEdit.getText().toString())) {
                ToastUtils.showMessage("请先输入商户名");
                return;
            }
            // Checks shared by every type come first: merchant name, phone, region and registered
            // address.
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                ToastUtils.showMessage("请先输入联系电话");
                return;
            }

            // Only the length is checked: any 11-character string passes, while a 10-character one
            // is rejected.
            if (phoneEdit.getText().toString().length() != 11) {
                ToastUtils.showMessage("请输入正确联系电话");
                return;
            }
            if (TextUtils.isEmpty(addressValueView.getText().toString())) {
                ToastUtils.showMessage("请先选择所在区域");
                return;
            }
            if (TextUtils.isEmpty(regAddressEdit.getText().toString())) {
                ToastUtils.showMessage("请先输入商户注册详细地址");
                return;
            }

            // geren requires registration date, legal name and ID number, ID validity, both ID
            // photos, short name, head photo, at least two store photos, both bank card photos,
            // branch name and account number. No license items are checked.
            if (typeGroup.getCheckedRadioButtonId() == R.id.geren) {
                //检查个人工商户资料
                if (TextUtils.isEmpty(regTimeView.getText().toString())) {
                    ToastUtils.showMessage("请先选择注册日期");
                    return;
                }
                if (TextUtils.isEmpty(legalNameEdit.getText().toString())) {
                    ToastUtils.showMessage("请先输入法人姓名");
                    return;
                }

                if (TextUtils.isEmpty(legalIdNoEdit.getText().toString())) {
                    ToastUtils.showMessage("请先输入法人身份证号码");
                    return;
                }

                if (TextUtils.isEmpty(legalIdNoEdit.getText().toString())) {
                    ToastUtils.showMessage("请先输入有效的法人身份证号码");
                    return;
                }

                // Empty text and the literal texts 开始时间 and 结束时间 count as not chosen; 长期 counts as
                // a chosen end.
                if (TextUtils.isEmpty(idStartTimeView.getText().toString()) || idStartTimeView.getText().toString().equals("开始时间") || TextUtils.isEmpty(idEndTimeView.getText().toString()) || idEndTimeView.getText().toString().equals("结束时间")) {
                    ToastUtils.showMessage("请先选择法人身份证有效期");
                    return;
                }

                if (!uploadedImages.containsKey(ID_FRONT_KEY)) {
                    ToastUtils.showMessage("请先上传法人身份证正面照片");
                    return;
                }

                if (!uploadedImages.containsKey(ID_BACK_KEY)) {
                    ToastUtils.showMessage("请先上传法人身份证反面照片");
                    return;
                }

                if (TextUtils.isEmpty(shortNameEdit.getText().toString())) {
                    ToastUtils.showMessage("请先输入商户简称");
                    return;
                }

                if (!uploadedImages.containsKey(HEAD_KEY)) {
                    ToastUtils.showMessage("请先上传门头、LOGO照");
                    return;
                }

                // Store photos are counted, not inspected: at least two items in the strip,
                // whether local or already uploaded.
                if (storePhotoView.getItemCount() < 2) {
                    ToastUtils.showMessage("请至少上传两张营业或办公区域照片");
                    return;
                }
                if (!uploadedImages.containsKey(BANK_FRONT_KEY)) {
                    ToastUtils.showMessage("请先上传收款银行卡正面照片");
                    return;
                }

                if (!uploadedImages.containsKey(BANK_BACK_KEY)) {
                    ToastUtils.showMessage("请先上传收款银行卡反面照片");
                    return;
                }

                if (TextUtils.isEmpty(bankBranchEdit.getText().toString())) {
                    ToastUtils.showMessage("请先输入开户支行名称");
                    return;
                }

                if (TextUtils.isEmpty(bankAccountEdit.getText().toString())) {
                    ToastUtils.showMessage("请先输入收款银行卡账号");
                    return;
                }

                // shengfutong adds the handheld ID, at least one market photo and an email; either
                // way the branch then calls submitApplication.
                if(paymentChannelGroup.getCheckedRadioButtonId() == R.id.shengfutong){
                    if (!uploadedImages.containsKey(HANDHELD_ID_KEY)) {
                        ToastUtils.showMessage("请先上传法人手持身份证照片");
                        return;
                    }

                    if (marketPhotoView.getItemCount() < 1) {
                        ToastUtils.showMessage("请先上传所在市场或写字楼外观照片");
                        return;
                    }

                    if (TextUtils.isEmpty(emailEdit.getText().toString())) {
                        ToastUtils.showMessage("请先输入联系邮箱");
                        return;
                    }

                    submitApplication();
                }else{
                    submitApplication();
                }
            } else if (typeGroup.getCheckedRadioButtonId() == R.id.qiye) {
                //检查公司商户资料

                if(paymentChannelGroup.getCheckedRadioButtonId() == R.id.shengfutong){
                    // qiye on shengfutong ignores the account type and requires the license number
                    // and photo, legal ID, bank card photos, opening permit, at least one market
                    // photo and an email.
                    if (TextUtils.isEmpty(regTimeView.getText().toString())) {
                        ToastUtils.showMessage("请先选择注册日期");
                        return;
                    }
                    if (TextUtils.isEmpty(legalNameEdit.getText().toString())) {
                        ToastUtils.showMessage("请先输入法人姓名");
                        return;
                    }

                    if (TextUtils.isEmpty(legalIdNoEdit.getText().toString())) {
                        ToastUtils.showMessage("请先输入法人身份证号码");
                        return;
                    }

                    if (TextUtils.isEmpty(legalIdNoEdit.getText().toString())) {
                        ToastUtils.showMessage("请先输入有效的法人身份证号码");
                        return;
                    }
                    if (TextUtils.isEmpty(idStartTimeView.getText().toString()) || idStartTimeView.getText().toString().equals("开始时间") || TextUtils.isEmpty(idEndTimeView.getText().toString()) || idEndTimeView.getText().toString().equals("结束时间")) {
                        ToastUtils.showMessage("请先选择法人身份证有效期");
                        return;
                    }

                    if (TextUtils.isEmpty(licenseNoEdit.getText().toString())) {
                        ToastUtils.showMessage("请先输入营业执照注册号");
                        return;
                    }
                    if (!uploadedImages.containsKey(LICENSE_KEY)) {
                        ToastUtils.showMessage("请先上传营业执照照片");
                        return;
                    }

                    if (!uploadedImages.containsKey(ID_FRONT_KEY)) {
                        ToastUtils.showMessage("请先上传法人身份证正面照片");
                        return;
                    }

                    if (!uploadedImages.containsKey(ID_BACK_KEY)) {
                        ToastUtils.showMessage("请先上传法人身份证反面照片");
                        return;
                    }

                    if (TextUtils.isEmpty(shortNameEdit.getText().toString())) {
                        ToastUtils.showMessage("请先输入商户简称");
                        return;
                    }

                    if (!uploadedImages.containsKey(HEAD_KEY)) {
                        ToastUtils.showMessage("请先上传门头、LOGO照");
                        return;
                    }

                    if (storePhotoView.getItemCount() < 2) {
                        ToastUtils.showMessage("请至少上传两张营业或办公区域照片");
                        return;
                    }

                    if (!uploadedImages.containsKey(BANK_FRONT_KEY)) {
                        ToastUtils.showMessage("请先上传收款银行卡正面照片");
                        return;
                    }

                    if (!uploadedImages.containsKey(BANK_BACK_KEY)) {
                        ToastUtils.showMessage("请先上传收款银行卡反面照片");
                        return;
                    }
                    if (!uploadedImages.containsKey(OPENING_PERMIT_KEY)) {
                        ToastUtils.showMessage("请先上传开户许可证照片");
                        return;
                    }

                    if (TextUtils.isEmpty(bankBranchEdit.getText().toString())) {
                        ToastUtils.showMessage("请先输入开户支行名称");
                        return;
                    }

                    if (TextUtils.isEmpty(bankAccountEdit.getText().toString())) {
                        ToastUtils.showMessage("请先输入收款银行卡账号");
                        return;
                    }

                    if (marketPhotoView.getItemCount() < 1) {
                        ToastUtils.showMessage("请先上传所在市场或写字楼外观照片");
                        return;
                    }
                    if (TextUtils.isEmpty(emailEdit.getText().toString())) {
                        ToastUtils.showMessage("请先输入联系邮箱");
                        return;
                    }
                    submitApplication();
                } else{
                    // On the other channel qiye splits by account type. gongzhang requires the
                    // opening permit but no bank card photos, matching the rows its layout shows.
                    if (accountTypeGroup.getCheckedRadioButtonId() == R.id.gongzhang) {
                        if (TextUtils.isEmpty(regTimeView.getText().toString())) {
                            ToastUtils.showMessage("请先输入注册日期");
                            return;
                        }
                        if (TextUtils.isEmpty(legalNameEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入法人姓名");
                            return;
                        }

                        if (TextUtils.isEmpty(legalIdNoEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入法人身份证号码");
                            return;
                        }

                        if (TextUtils.isEmpty(legalIdNoEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入有效的法人身份证号码");
                            return;
                        }

                        if (TextUtils.isEmpty(idStartTimeView.getText().toString()) || idStartTimeView.getText().toString().equals("开始时间") || TextUtils.isEmpty(idEndTimeView.getText().toString()) || idEndTimeView.getText().toString().equals("结束时间")) {
                            ToastUtils.showMessage("请先选择法人身份证有效期");
                            return;
                        }

                        if (TextUtils.isEmpty(licenseNoEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入营业执照注册号");
                            return;
                        }
                        if (!uploadedImages.containsKey(LICENSE_KEY)) {
                            ToastUtils.showMessage("请先上传营业执照照片");
                            return;
                        }

                        if (!uploadedImages.containsKey(ID_FRONT_KEY)) {
                            ToastUtils.showMessage("请先上传法人身份证正面照片");
                            return;
                        }

                        if (!uploadedImages.containsKey(ID_BACK_KEY)) {
                            ToastUtils.showMessage("请先上传法人身份证反面照片");
                            return;
                        }

                        if (TextUtils.isEmpty(shortNameEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入商户简称");
                            return;
                        }

                        if (!uploadedImages.containsKey(HEAD_KEY)) {
                            ToastUtils.showMessage("请先上传门头照");
                            return;
                        }

                        if (storePhotoView.getItemCount() < 2) {
                            ToastUtils.showMessage("请至少上传两张店内照片");
                            return;
                        }

                        if (!uploadedImages.containsKey(OPENING_PERMIT_KEY)) {
                            ToastUtils.showMessage("请先上传开户许可证照片");
                            return;
                        }

                        if (TextUtils.isEmpty(bankBranchEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入开户支行名称");
                            return;
                        }

                        if (TextUtils.isEmpty(bankAccountEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入收款银行卡账号");
                            return;
                        }
                        submitApplication();
                    } else if (accountTypeGroup.getCheckedRadioButtonId() == R.id.sizhang) {
                        // sizhang requires the legal ID and both bank card photos, and no
                        // authorisation letter or non-legal ID.
                        if (TextUtils.isEmpty(regTimeView.getText().toString())) {
                            ToastUtils.showMessage("请先输入注册日期");
                            return;
                        }
                        if (TextUtils.isEmpty(legalNameEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入法人姓名");
                            return;
                        }

                        if (TextUtils.isEmpty(legalIdNoEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入法人身份证号码");
                            return;
                        }

                        if (TextUtils.isEmpty(legalIdNoEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入有效的法人身份证号码");
                            return;
                        }

                        if (TextUtils.isEmpty(idStartTimeView.getText().toString()) || idStartTimeView.getText().toString().equals("开始时间") || TextUtils.isEmpty(idEndTimeView.getText().toString()) || idEndTimeView.getText().toString().equals("结束时间")) {
                            ToastUtils.showMessage("请先选择法人身份证有效期");
                            return;
                        }

                        if (TextUtils.isEmpty(licenseNoEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入营业执照注册号");
                            return;
                        }
                        if (!uploadedImages.containsKey(LICENSE_KEY)) {
                            ToastUtils.showMessage("请先上传营业执照照片");
                            return;
                        }

                        if (!uploadedImages.containsKey(ID_FRONT_KEY)) {
                            ToastUtils.showMessage("请先上传法人身份证正面照片");
                            return;
                        }

                        if (!uploadedImages.containsKey(ID_BACK_KEY)) {
                            ToastUtils.showMessage("请先上传法人身份证反面照片");
                            return;
                        }

                        if (TextUtils.isEmpty(shortNameEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入商户简称");
                            return;
                        }

                        if (!uploadedImages.containsKey(HEAD_KEY)) {
                            ToastUtils.showMessage("请先上传门头照");
                            return;
                        }

                        if (storePhotoView.getItemCount() < 2) {
                            ToastUtils.showMessage("请至少上传两张店内照片");
                            return;
                        }
                        if (!uploadedImages.containsKey(BANK_FRONT_KEY)) {
                            ToastUtils.showMessage("请先上传收款银行卡正面照片");
                            return;
                        }

                        if (!uploadedImages.containsKey(BANK_BACK_KEY)) {
                            ToastUtils.showMessage("请先上传收款银行卡反面照片");
                            return;
                        }

                        if(paymentChannelGroup.getCheckedRadioButtonId() == R.id.shengfutong){
                            if (!uploadedImages.containsKey(OPENING_PERMIT_KEY)) {
                                ToastUtils.showMessage("请先上传开户许可证照片");
                                return;
                            }
                        }

                        if (TextUtils.isEmpty(bankBranchEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入开户支行名称");
                            return;
                        }

                        if (TextUtils.isEmpty(bankAccountEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入收款银行卡账号");
                            return;
                        }


                        submitApplication();
                    } else {
                        // The fallback account type (feisizhang, or none checked) takes the
                        // non-legal ID photos in place of the legal-person ID photos and adds the
                        // authorisation letter, matching the rows its layout shows.
                        if (TextUtils.isEmpty(regTimeView.getText().toString())) {
                            ToastUtils.showMessage("请先输入注册日期");
                            return;
                        }
                        if (TextUtils.isEmpty(legalNameEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入法人姓名");
                            return;
                        }

                        if (TextUtils.isEmpty(legalIdNoEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入法人身份证号码");
                            return;
                        }

                        if (TextUtils.isEmpty(legalIdNoEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入有效的法人身份证号码");
                            return;
                        }

                        if (TextUtils.isEmpty(idStartTimeView.getText().toString()) || idStartTimeView.getText().toString().equals("开始时间") || TextUtils.isEmpty(idEndTimeView.getText().toString()) || idEndTimeView.getText().toString().equals("结束时间")) {
                            ToastUtils.showMessage("请先选择法人身份证有效期");
                            return;
                        }

                        if (TextUtils.isEmpty(licenseNoEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入营业执照注册号");
                            return;
                        }
                        if (!uploadedImages.containsKey(LICENSE_KEY)) {
                            ToastUtils.showMessage("请先上传营业执照照片");
                            return;
                        }

                        if (!uploadedImages.containsKey(NON_LEGAL_ID_FRONT_KEY)) {
                            ToastUtils.showMessage("请先上传非法人身份证正面照片");
                            return;
                        }

                        if (!uploadedImages.containsKey(NON_LEGAL_ID_BACK_KEY)) {
                            ToastUtils.showMessage("请先上传非法人身份证反面照片");
                            return;
                        }

                        if (TextUtils.isEmpty(shortNameEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入商户简称");
                            return;
                        }

                        if (!uploadedImages.containsKey(HEAD_KEY)) {
                            ToastUtils.showMessage("请先上传门头照");
                            return;
                        }

                        if (storePhotoView.getItemCount() < 2) {
                            ToastUtils.showMessage("请至少上传两张店内照片");
                            return;
                        }

                        if (!uploadedImages.containsKey(BANK_FRONT_KEY)) {
                            ToastUtils.showMessage("请先上传收款银行卡正面照片");
                            return;
                        }

                        if (!uploadedImages.containsKey(BANK_BACK_KEY)) {
                            ToastUtils.showMessage("请先上传收款银行卡反面照片");
                            return;
                        }

                        if (!uploadedImages.containsKey(AUTH_LETTER_KEY)) {
                            ToastUtils.showMessage("请先上传授权函照片");
                            return;
                        }

                        if (TextUtils.isEmpty(bankBranchEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入开户支行名称");
                            return;
                        }

                        if (TextUtils.isEmpty(bankAccountEdit.getText().toString())) {
                            ToastUtils.showMessage("请先输入收款银行卡账号");
                            return;
                        }

                        submitApplication();
                    }
                }

            } else {
                //检查个体工商户资料
                if (TextUtils.isEmpty(regTimeView.getText().toString())) {
                    // geti needs the same core items as geren plus the license number and photo. A
                    // market photo and email are added only on shengfutong, and no handheld ID is
                    // checked on either channel.
                    ToastUtils.showMessage("请先选择注册日期");
                    return;
                }
                if (TextUtils.isEmpty(legalNameEdit.getText().toString())) {
                    ToastUtils.showMessage("请先输入法人姓名");
                    return;
                }

                if (TextUtils.isEmpty(legalIdNoEdit.getText().toString())) {
                    ToastUtils.showMessage("请先输入法人身份证号码");
                    return;
                }

                if (TextUtils.isEmpty(legalIdNoEdit.getText().toString())) {
                    ToastUtils.showMessage("请先输入有效的法人身份证号码");
                    return;
                }

                if (TextUtils.isEmpty(idStartTimeView.getText().toString()) || idStartTimeView.getText().toString().equals("开始时间") || TextUtils.isEmpty(idEndTimeView.getText().toString()) || idEndTimeView.getText().toString().equals("结束时间")) {
                    ToastUtils.showMessage("请先选择法人身份证有效期");
                    return;
                }

                if (TextUtils.isEmpty(licenseNoEdit.getText().toString())) {
                    ToastUtils.showMessage("请先输入营业执照注册号");
                    return;
                }
                if (!uploadedImages.containsKey(LICENSE_KEY)) {
                    ToastUtils.showMessage("请先上传营业执照照片");
                    return;
                }

                if (!uploadedImages.containsKey(ID_FRONT_KEY)) {
                    ToastUtils.showMessage("请先上传法人身份证正面照片");
                    return;
                }

                if (!uploadedImages.containsKey(ID_BACK_KEY)) {
                    ToastUtils.showMessage("请先上传法人身份证反面照片");
                    return;
                }

                if (TextUtils.isEmpty(shortNameEdit.getText().toString())) {
                    ToastUtils.showMessage("请先输入商户简称");
                    return;
                }

                if (!uploadedImages.containsKey(HEAD_KEY)) {
                    ToastUtils.showMessage("请先上传门头、LOGO照");
                    return;
                }

                if (storePhotoView.getItemCount() < 2) {
                    ToastUtils.showMessage("请至少上传两张营业或办公区域照片");
                    return;
                }

                if (!uploadedImages.containsKey(BANK_FRONT_KEY)) {
                    ToastUtils.showMessage("请先上传收款银行卡正面照片");
                    return;
                }

                if (!uploadedImages.containsKey(BANK_BACK_KEY)) {
                    ToastUtils.showMessage("请先上传收款银行卡反面照片");
                    return;
                }

                if (TextUtils.isEmpty(bankBranchEdit.getText().toString())) {
                    ToastUtils.showMessage("请先输入开户支行名称");
                    return;
                }

                if (TextUtils.isEmpty(bankAccountEdit.getText().toString())) {
                    ToastUtils.showMessage("请先输入收款银行卡账号");
                    return;
                }

                if(paymentChannelGroup.getCheckedRadioButtonId() == R.id.shengfutong){
                    if (marketPhotoView.getItemCount() < 1) {
                        ToastUtils.showMessage("请先上传所在市场或写字楼外观照片");
                        return;
                    }

                    if (TextUtils.isEmpty(emailEdit.getText().toString())) {
                        ToastUtils.showMessage("请先输入联系邮箱");
                        return;
                    }

                    submitApplication();
                }else{
                    submitApplication();
                }
            }
        } else if (id == R.id.choice_address_layout) {
            // Opens the region picker with the cached city list. Its callback writes the display
            // text province,city,district and keeps the names and ids in fields.
            ChoiceAddressBottomSheetFragment bottomSheetFragment = new ChoiceAddressBottomSheetFragment(addressList, 3, false);
            bottomSheetFragment.setChoiceCheckResourceLisenter(new ChoiceAddressBottomSheetFragment.IChoiceCheckResourceLisenter() {

                @Override
                public void getAddress(String provinceValue, String cityValue, String areaValue, int provinceId, int cityId, int areaId, List<AdChoiceBean> provinceAddressList, List<AdChoiceBean.City> cityAddressList, List<AdChoiceBean.City.Area> areaAddressList) {
                    addressValueView.setText(provinceValue + "," + cityValue + "," + areaValue);
                    province = provinceValue;
                    city = cityValue;
                    district = areaValue;
                    // The sheet reports int ids; string concatenation turns them into the String
                    // fields that bindMerchantInfo also fills.
                    OfflineMerchantHolder.this.cityId = cityId + "";
                    OfflineMerchantHolder.this.provinceId = provinceId + "";
                    OfflineMerchantHolder.this.districtId = areaId + "";
                }
            });
            bottomSheetFragment.show(mContext.getSupportFragmentManager(), "AddressChoiceFragment");
        } else if (id == R.id.idcard_zheng_add_layout) {
            // photoType is set after the popup is shown. This still works because the popup only
            // waits for a choice, and the image comes back later through onActivityResult, by
            // which time the value is in place.
            showImagePopup(v);
            photoType = 0;
        } else if (id == R.id.idcard_fan_add_layout) {
            showImagePopup(v);
            photoType = 1;
        } else if (id == R.id.mentou_add_layout) {
            showImagePopup(v);
            photoType = 2;
        } else if (id == R.id.bank_zheng_add_layout) {
            showImagePopup(v);
            photoType = 4;
        } else if (id == R.id.bank_fan_add_layout) {
            showImagePopup(v);
            photoType = 5;
        } else if (id == R.id.yezz_add_layout) {
            showImagePopup(v);
            photoType = 6;
        } else if (id == R.id.kaihuxuke_add_layout) {
            showImagePopup(v);
            photoType = 7;
        } else if (id == R.id.ffridcard_zheng_add_layout) {
            showImagePopup(v);
            photoType = 8;
        } else if (id == R.id.ffridcard_fan_add_layout) {
            showImagePopup(v);
            photoType = 9;
        } else if (id == R.id.shouquanhan_add_layout) {
            showImagePopup(v);
            photoType = 10;
        } else if (id == R.id.idcard_shouchi_add_layout) {
            showImagePopup(v);
            photoType = 11;
        } else if (id == R.id.shouquanhan_download) {
            // Downloads the authorisation letter template from a fixed path under
            // AppConfig.baseUrl through DownLoadUtils; completion is handled later in
            // downloadDone.
            DownLoadUtils.getInstance().download(mContext, AppConfig.baseUrl + "/uploads/attach/20210608/4fadc00026bb561f32dae6883e528e6e.pdf", ResourceUtil.getString(R.string.app_name), "授权函下载中...", new DownLoadUtils.IDownloadLisenter() {

                @Override
                public void onStart(DownloadManager downloadManager, long downloadId) {
                    ToastUtils.showMessage("下载已开始");
                    // Stored so downloadDone can query this download. Starting another download
                    // replaces the id, so only the latest one is looked up.
                    OfflineMerchantHolder.this.downloadId = downloadId;
                    OfflineMerchantHolder.this.downloadManager = downloadManager;
                }
            });
        } else if (id == R.id.checkbox) {
            // Until the agreement has been read, tapping the checkbox opens the agreement page and
            // shows a reminder instead of accepting the tick.
            if (!agreementRead) {
                openAgreement();
                ToastUtils.showMessage("请先阅读并同意《商家入驻协议》");
                // The click has already toggled the box, so toggling it back keeps it unchecked
                // until the agreement page returns RESULT_OK.
                agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
            }
        } else if (id == R.id.xieyi) {
            // The agreement link opens the same page at any time; after the agreement is read it
            // opens without the bottom area.
            openAgreement();
        } else if (id == R.id.getcode) {
            // Rejects an empty or whitespace-only phone number with an inline error rather than a
            // toast. The 11-character rule applied at save is not checked here.
            if (TextUtils.isEmpty(phoneEdit.getText().toString()) || TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                phoneEdit.setError("请输入手机号码");
                return;
            }
            // Requests an SMS code for the intention scene, with a loading dialog supplied by
            // createLoadingDialog. The countdown starts only in onSuccess, so a failed request
            // leaves the button enabled.
            addHttpRequest(MallApi.verifyAuth(phoneEdit.getText().toString(), "intention", new HttpCallback() {

                @Override
                public Dialog createLoadingDialog() {
                    return DialogUitl.createLoadingDialog(mContext, "短信验证码发送中...");
                }

                @Override
                public boolean showLoadingDialog() {
                    return true;
                }

                @Override
                public void onSuccess(int i, String s, Data data, String s1, String s2) {
                    ToastUtils.showMessage(s);
                    // handler.post runs the first tick at once, which disables the button and
                    // shows 60秒后重试.
                    handler.post(countdownTask);
                }
            }));
        }
    }

    /**
     * Stops the countdown and unregisters the download receiver so that neither outlives the
     * holder.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callbacks is needed because the runnable reposts itself and updates
        // verifyCodeView every second.
        handler.removeCallbacks(countdownTask);

        // The receiver is created in init, so the null check covers a holder destroyed before init
        // ran.
        if (downloadReceiver != null)
            mContext.unregisterReceiver(downloadReceiver);
    }

}
