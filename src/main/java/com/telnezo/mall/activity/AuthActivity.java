/*
 * Lets the user supply photos of both sides of an identity card, reads the card fields from those
 * photos through a recognition service, and submits them after the user confirms. A tap on a card
 * slot sets currentIndex and opens a gallery-or-camera menu, and onActivityResult stores the
 * chosen file in the matching slot. Save runs a chain of async steps: toBaiDuAuth,
 * getBaiDuAccessToken, baiDuAuthIdCardPic, getIdCardBackInfo, then showConfirmDialog. Confirming
 * continues with startUploadImage, uploadImage and submitIdCardInfo. Each step starts the next one
 * from its success callback. The recognized fields, the cached token and imageHashMaps are shared
 * fields, so a retry skips any step whose result is still set.
 */
package com.telnezo.mall.activity;

import permission.PermissionUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import app.api.MallApi;
import app.http.HttpCallback;
import app.image.ImageLoader;
import app.util.AppLogger;
import util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.TransitionHelper;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.DialogInfoBean;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.dialog.LoadingDialog;
import com.telnezo.common.dialog.NormalConfirmDialog;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DateUtil;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.common.utils.FileUtils;
import com.telnezo.common.utils.ImageUtils;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.ImageBean;
import com.yanzhenjie.permission.Action;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import event.EventBusHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class AuthActivity extends AbsActivity implements View.OnClickListener
{
    private Toolbar         toolbar;
    private CommonButton    button;
    
    private RelativeLayout idno_layout;
    private EditText       idnoEditView;
    
    private ImageView idZImage, idZAddImage, idFImage, idFAddImage;
    
    private String mCapturePath;
    
    /**
     * Filled from recognition of the front photo. While realName and idCardNum are both non-empty,
     * baiDuAuthIdCardPic skips front recognition. Picking a new front photo clears those two, but
     * address and birthday keep their old values until the next successful recognition overwrites
     * them.
     */
    private String realName   = "";
    private String idCardNum  = "";
    private String address    = "";
    private String birthday   = "";
    /**
     * Cached after the first successful token request, so later saves in the same activity go
     * straight to recognition.
     */
    private String accessToken;
    
    /**
     * Keys of imageHashMaps, and the lookup keys submitIdCardInfo uses to pass the back and front
     * images as separate arguments.
     */
    private static final String IDCARDFRONT = "idcardfront";
    private static final String IDCARDBACK  = "idcardback";
    
    /**
     * Holds at most two entries, one per key. Each value starts as a local file path and is
     * replaced in place by the path the upload response returns. Values that already start with
     * "http" are not uploaded again.
     */
    private HashMap<String, String> imageHashMaps      = new HashMap<>();
    /**
     * Local file paths of the front and back photos, kept apart from imageHashMaps. Recognition
     * always encodes these local files, even after the map values have been replaced by uploaded
     * paths.
     */
    private String                 idCardZMLocalPath;
    private String                 idCardFMLocalPath;
    /**
     * Issuing-authority text read from the back photo. Non-empty means the back has been
     * recognized, so getIdCardBackInfo skips the request. Picking a new back photo clears it.
     */
    private String                 visaAuthority      = "";
    
    /**
     * Layout and transition hooks required by AbsActivity. Both enter and exit motion are enabled
     * and use the container transition mode.
     */
    @Override
    public int getLayoutId() {
        return R.layout.auth_activity_layout;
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
    public int getMaterialTransLaunchType()
    {
        return TransitionHelper.modeContainer;
    }
    
    @Override
    public void onAnitionEnd() {
    
    }
    
    /**
     * Binds the views and wires the two photo slots and the save button to onClick.
     */
    @SuppressLint("ResourceType")
    @Override
    public void main() {
        
        StatusBarUtils.setStatusBar(this);
        
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        
        idno_layout = findViewById(R.id.idno_layout);
        idnoEditView = findViewById(R.id.idno_edit);
        
        idZImage = findViewById(R.id.idcard_zheng_image);
        idZAddImage = findViewById(R.id.idcard_zheng_add);
        idFImage = findViewById(R.id.idcard_fan_image);
        idFAddImage = findViewById(R.id.idcard_fan_add);
        
        button = findViewById(R.id.save);
        button.setOnClickListener(this);
        
        // The manual ID-number row starts hidden. The number submitted is the one filled in by
        // recognition.
        idno_layout.setVisibility(View.GONE);
        
        findViewById(R.id.idcard_zheng_add_layout).setOnClickListener(this);
        findViewById(R.id.idcard_fan_add_layout).setOnClickListener(this);
    }
    
    /**
     * The slot the next picked or captured image goes to: 0 is the front, 1 is the back. onClick
     * sets it and onActivityResult reads it. Any other value leaves both slots untouched.
     */
    private int currentIndex = 0;
    
    /**
     * Handles both image sources the same way: 1001 is the gallery pick and 1002 is a camera
     * capture whose file lives at mCapturePath. Any other result code, such as a cancelled picker,
     * changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                // The content Uri is turned into a file path because recognition later
                // Base64-encodes the file at this path.
                String path = FileUtils.getPathFromUri(mContext, data.getData());
                ImageBean imageBean = new ImageBean();
                imageBean.setPath(path);
                if (currentIndex == 0) {
                    idZAddImage.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(idZImage, path);
                    
                    imageHashMaps.put(IDCARDFRONT, path);
                    idCardZMLocalPath = path;
                    
                    // A new front photo invalidates the name and number read from the old one.
                    // Clearing them forces baiDuAuthIdCardPic to recognize the front again on the
                    // next save.
                    realName = "";
                    idCardNum = "";
                } else if (currentIndex == 1) {
                    idFAddImage.setVisibility(View.GONE);
                    ImageLoader.getInstance(mContext).loadUrl(idFImage, path);
    
                    imageHashMaps.put(IDCARDBACK, path);
                    idCardFMLocalPath = path;
    
                    // Likewise, a new back photo forces getIdCardBackInfo to recognize the back
                    // again.
                    visaAuthority = "";
                }
            } else if (requestCode == 1002) {
                // mCapturePath is set through the getPath callback of FileUtils.takePhoto. If it
                // is unset or no file exists at that path, the slot is left as it was.
                if (mCapturePath != null && new File(mCapturePath).exists()) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.setPath(mCapturePath);
                    if (currentIndex == 0)
                    {
                        idZAddImage.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(idZImage, mCapturePath);
                        
                        imageHashMaps.put(IDCARDFRONT, mCapturePath);
                        idCardZMLocalPath = mCapturePath;
                        
                        realName = "";
                        idCardNum = "";
                    } else if (currentIndex == 1)
                    {
                        idFAddImage.setVisibility(View.GONE);
                        ImageLoader.getInstance(mContext).loadUrl(idFImage, mCapturePath);
                        
                        imageHashMaps.put(IDCARDBACK, mCapturePath);
                        idCardFMLocalPath = mCapturePath;
                        
                        visaAuthority = "";
                    }
                }
            }
        }
    }
    
    /**
     * Routes the two photo slots to the source menu and the save button to the recognition chain.
     */
    @Override
    public void onClick(View v)
    {
        int vId = v.getId();
        if (vId == R.id.idcard_zheng_add_layout)
        {//身份证正面
            showChoiceImageMenu(v);
            // The popup does not block, so currentIndex is already set by the time the user picks
            // a menu item and the result comes back.
            currentIndex = 0;
        } else if (vId == R.id.idcard_fan_add_layout) {//身份证反面
            showChoiceImageMenu(v);
            currentIndex = 1;
        } else if (vId == R.id.save) {//保存
            toBaiDuAuth();
        }
    }
    
    
    private LoadingDialog loadingDialog;
    /**
     * Reuses a single lazily created dialog. Calling it while the dialog is showing only changes
     * the text, which lets each step of the chain update one dialog without stacking new ones.
     */
    private void showLoadingDialog(String text)
    {
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setContent(text);
        if (!loadingDialog.isShowing())
        {
            loadingDialog.show();
        }
    }
    
    private void hiddenLoadingDialog()
    {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
    }
    
    /**
     * Offers two sources for the current slot. The gallery needs READ_EXTERNAL_STORAGE: it is
     * checked first, and requested only when missing. The camera goes through FileUtils.takePhoto,
     * which hands the output file path back through getPath.
     */
    private void showChoiceImageMenu(View anchor)
    {
        PopupMenu popup = new PopupMenu(mContext, anchor);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.choiceimage_menu, popup.getMenu());
        
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                int id = item.getItemId();
                if (id == R.id.choice_image)
                {//相册
                    // With the permission already held, the picker opens at once under request
                    // code 1001.
                    if (PermissionUtils.hasPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE))
                    {//拥有文件读取权限，跳转到文件选择界面
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent, 1001);
                    } else
                    {
                        // When the permission is missing it is requested at runtime. On grant the
                        // same picker opens under 1001. On denial an explanatory dialog is shown
                        // and no picker opens.
                        PermissionUtils.with(mContext)
                                .runtime()
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .onDenied(new Action<List<String>>()
                                {
                                    @Override
                                    public void onAction(List<String> data)
                                    {
                                        DialogUitl.showPermissionDeniedDialog(mContext, data, "相册及外部存储", null);
                                    }
                                })
                                .onGranted(new Action<List<String>>()
                                {
                                    @Override
                                    public void onAction(List<String> permissions)
                                    {
                                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                        intent.setType("image/*");
                                        startActivityForResult(intent, 1001);
                                    }
                                }).start();
                        
                    }
                } else if (id == R.id.take_photo)
                {//拍照
                    // The callback only records the path. The image is placed in the slot later,
                    // in onActivityResult, and only if a file exists at that path.
                    FileUtils.takePhoto(AuthActivity.this, new FileUtils.ICaptureLisenter()
                    {
                        @Override
                        public void getPath(String path)
                        {
                            mCapturePath = path;
                        }
                    });
                }
                return true;
            }
        });
        popup.show(); // showing popup menu
    }
    
    /**
     * Signals that uploadImage has walked every entry of imageHashMaps.
     */
    public interface UploadDoneCallback
    {
        void onDone(List<String> uploadFiles);
    }
    
    /**
     * Starts the sequential upload of both images, then submits the card data once every entry has
     * been handled. The dialog starts at 1 of the map size, for example "1/2" with both photos
     * set.
     */
    private void startUploadImage()
    {
        showLoadingDialog("正在上传图片  1/" + imageHashMaps.size());
        List<String> filePath = new ArrayList<>();
        // The key-set iterator is shared across the recursive calls, so each call consumes exactly
        // one key. The order of the two keys follows HashMap iteration, not front then back.
        uploadImage(imageHashMaps.keySet().iterator(), 1, imageHashMaps.size(), filePath, new UploadDoneCallback()
        {
            @Override
            public void onDone(List<String> uploadFiles)
            {
                submitIdCardInfo();
            }
        });
    }
    
    /**
     * 上传身份信息
     */
    private void submitIdCardInfo()
    {
        // Sends the recognized fields together with the uploaded back and front image paths. It
        // runs only after uploadImage has finished. The progress button shows the outcome, and its
        // finish listener restores the "submit" label.
        showLoadingDialog("提交信息中……");
        button.setText("提交中");
        button.startProgress();
        addHttpRequest(MallApi.submitIntegralCertification(realName, idCardNum, imageHashMaps.get(IDCARDBACK), imageHashMaps.get(IDCARDFRONT), address, birthday, new HttpCallback()
        {
            @Override
            public void onError()
            {
                super.onError();
                hiddenLoadingDialog();
                ToastUtils.showMessage("身份证信息提交失败，保证网络畅通后，请重新提交");
                button.setText("提交失败");
                // On failure the listener restores the button once its reset animation ends. The
                // activity stays open so the user can submit again.
                button.setOnAnimFinishListener(new ProgressButton.onAnimFinish()
                {
                    @Override
                    public void onFinish()
                    {
                        button.setText("提交");
                        button.clearDrawable();
                    }
                });
                // reset starts the animation that triggers the listener registered just above, so
                // the listener has to be set first.
                button.reset();
            }
            
            @Override
            public void onSuccess(int code, String message, Data result, String response, String msg)
            {
                hiddenLoadingDialog();
                // Tells other screens listening on the event bus to reload user info.
                EventBusHelper.getDefault().post("refreshUSerInfo");
                button.setText("提交成功");
                // Only after the success animation ends is RESULT_OK set and the screen closed, so
                // the user sees the result first.
                button.setOnAnimFinishListener(new ProgressButton.onAnimFinish()
                {
                    @Override
                    public void onFinish()
                    {
                        button.setText("提交");
                        button.clearDrawable();//清除显示的图片
                        
                        setResult(RESULT_OK, new Intent());
                        onBack();
                    }
                });
                button.showProgress();
            }
        }));
    }
    
    
    /**
     * Recursive upload: now counts from 1, and the recursion stops once now exceeds the map size.
     * With two entries, calls run with now = 1 and now = 2, and the call with now = 3 reaches
     * onDone. The next call is made from inside the success callback, so the uploads run one after
     * another, never in parallel.
     */
    private void uploadImage(final Iterator<String> src, final int now, final int total, List<String> uploadFiles, UploadDoneCallback callback)
    {
        showLoadingDialog("正在上传图片  " + now + "/" + imageHashMaps.size());
        // The bound is the live map size, not total. It stays the same here because put only
        // replaces values of existing keys.
        if (now <= imageHashMaps.size())
        {
            final String key = src.next();
            final String path = imageHashMaps.get(key);
            // A value that already starts with "http" is taken as uploaded and passed over. This
            // happens on a resubmit after the earlier pass replaced the paths.
            if (!path.startsWith("http"))
            {//非网络图片
                Callback.Cancelable cancelable = MallApi.uploadImage(path, new HttpCallback()
                {
                    @Override
                    public void onError()
                    {
                        // A failed upload ends the chain here: the dialog is hidden and
                        // submitIdCardInfo is never reached for this attempt.
                        super.onError();
                        hiddenLoadingDialog();
                    }
                    
                    @Override
                    public void onSuccess(int code, String message, Data result, String response, String msg)
                    {
                        try
                        {
                            JSONObject object = new JSONObject(response);
                            if (!object.isNull("path")) {
                                String path = object.getString("path");
                                // Replacing the value of a key that is already present is not a
                                // structural change to the HashMap, so the shared key-set iterator
                                // stays valid. Putting a new key here would break the iteration.
                                imageHashMaps.put(key, path);
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        // A response that fails to parse or has no "path" leaves the local path in
                        // the map, and the chain still moves on to the next entry.
                        uploadImage(src, now + 1, total, uploadFiles, callback);
                    }
                });
                ((AbsActivity)mContext).addHttpRequest(cancelable);
            } else {//网络图片
                uploadImage(src, now + 1, total, uploadFiles, callback);
            }
        } else {
            // Reached once every key has been consumed. It runs after the last upload succeeds, or
            // directly if every value already started with "http".
            callback.onDone(uploadFiles);
        }
    }
    
    /**
     * @Describe 百度身份证照片解析
     */
    private void baiDuAuthIdCardPic()
    {
        // Recognizes the front photo only while the name or the number is still missing; otherwise
        // it skips straight to the back. The recognition request needs the cached token. The
        // result must yield both the name and the number before the chain continues. Address and
        // birthday are filled in only when present.
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCardNum)) {
            if (!TextUtils.isEmpty(accessToken)) {
                // An unreadable file gives an empty or null string. Its length then counts as 0,
                // so it passes the size check and the request is still sent.
                String imageParamStr = ImageUtils.encodeImageToBase64(idCardZMLocalPath);
                int length = 0;
                if (!TextUtils.isEmpty(imageParamStr)) {
                    length = imageParamStr.length();
                }
                AppLogger.d("base64的长度 = 【" + length + "】");
                // The limit is on Base64 characters: 4 * 1024 * 1024 = 4,194,304. Since Base64
                // uses 4 characters per 3 bytes, that is about 3,145,728 bytes of image file.
                if (length > 4 * 1024 * 1024) {
                    ToastUtils.showMessage("身份证正面图片过大，不能检测！");
                    hiddenLoadingDialog();
                } else {
                    // The boolean argument is true for this front-side request and false for the
                    // back-side one in getIdCardBackInfo.
                    addHttpRequest(MallApi.recognizeIdCard(accessToken, imageParamStr, true, new Callback.CommonCallback<String>() {
                        @Override
                        public void onCancelled(CancelledException arg0) {
                            AppLogger.e("已经取消：" + arg0);
                            hiddenLoadingDialog();
                        }
                        
                        @Override
                        public void onError(Throwable arg0, boolean arg1) {
                            AppLogger.e("isOnCallback = [" + arg1 + "];");
                            arg0.printStackTrace();
                            hiddenLoadingDialog();
                        }
                        
                        @Override
                        public void onFinished() {
                        
                        }
                        
                        @Override
                        public void onSuccess(String successResult) {
                            try {
                                JSONObject jsonObject = new JSONObject(successResult);
                                // The fields are read from words_result by their Chinese labels:
                                // name, citizen ID number, address and birth. Each label holds its
                                // text under "words", and any label that is missing is simply
                                // skipped.
                                if (jsonObject.has("words_result")) {
                                    JSONObject resultObject = jsonObject.getJSONObject("words_result");
                                    if (resultObject.has("姓名")) {
                                        JSONObject nameObject = resultObject.getJSONObject("姓名");
                                        if (nameObject.has("words")) {
                                            realName = nameObject.getString("words");
                                        }
                                    }
                                    
                                    if (resultObject.has("公民身份号码")) {
                                        JSONObject nameObject = resultObject.getJSONObject("公民身份号码");
                                        if (nameObject.has("words")) {
                                            idCardNum = nameObject.getString("words");
                                        }
                                    }
                                    
                                    if (resultObject.has("住址")) {
                                        JSONObject nameObject = resultObject.getJSONObject("住址");
                                        if (nameObject.has("words")) {
                                            address = nameObject.getString("words");
                                        }
                                    }
    
                                    if (resultObject.has("出生")) {
                                        JSONObject nameObject = resultObject.getJSONObject("出生");
                                        if (nameObject.has("words")) {
                                            birthday = nameObject.getString("words");
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            
                            // Checked even after a parse error. Because a new front photo cleared
                            // both fields, values left over from an older photo cannot pass this
                            // check.
                            if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCardNum)) {
                                hiddenLoadingDialog();
                                ToastUtils.showMessage("身份证图片正面检测失败，请重新上传图片后再提交");
                            } else {
                                AppLogger.d("realName=【" + realName + "】，idCardNum = 【" + idCardNum + "】");
    
                                getIdCardBackInfo();//获取
                            }
                        }
                    }));
                }
            } else {
                AppLogger.e("析构身份证图片上的信息时，发现accessToken为空，不能获取");
                hiddenLoadingDialog();
            }
        } else {
            // Both fields were kept from an earlier run with the same front photo, so no request
            // is made.
            AppLogger.d("realName=【" + realName + "】，idCardNum = 【" + idCardNum + "】");
            getIdCardBackInfo();
        }
    }
    
    /**
     * 获取身份证反面
     */
    private void getIdCardBackInfo()
    {
        // Skips the back request when the issuing authority is already known. Otherwise it reads
        // it from the back photo with the same token and the same 4,194,304-character limit. The
        // chain reaches showConfirmDialog only once this value is non-empty.
        if (!TextUtils.isEmpty(visaAuthority)) {
            AppLogger.d("visaAuthority=【" + visaAuthority + "】");
            
            showConfirmDialog();
        } else {
            if (!TextUtils.isEmpty(accessToken)) {//如果有accesstoken
                String imageParamStr = ImageUtils.encodeImageToBase64(idCardFMLocalPath);
                int length = 0;
                if (!TextUtils.isEmpty(imageParamStr))
                {
                    length = imageParamStr.length();
                }
                AppLogger.d("base64的长度 = 【" + length + "】");
                if (length > 4 * 1024 * 1024) {
                    ToastUtils.showMessage("身份证反面图片过大，不能检测！");
                    hiddenLoadingDialog();
                } else {
                    // The response is searched only for the issuing-authority label under
                    // words_result.
                    addHttpRequest(MallApi.recognizeIdCard(accessToken, imageParamStr, false, new Callback.CommonCallback<String>() {
                        @Override
                        public void onCancelled(CancelledException arg0)
                        {
                            AppLogger.e("已经取消：" + arg0);
                            hiddenLoadingDialog();
                        }
                        
                        @Override
                        public void onError(Throwable arg0, boolean arg1)
                        {
                            AppLogger.e("isOnCallback = [" + arg1 + "];");
                            arg0.printStackTrace();
                            hiddenLoadingDialog();
                        }
                        
                        @Override
                        public void onFinished()
                        {
                        }
                        
                        @Override
                        public void onSuccess(String successResult)
                        {
                            try {
                                JSONObject jsonObject = new JSONObject(successResult);
                                if (jsonObject.has("words_result")) {
                                    JSONObject resultObject = jsonObject.getJSONObject("words_result");
                                    if (resultObject.has("签发机关")) {
                                        JSONObject nameObject = resultObject.getJSONObject("签发机关");
                                        if (nameObject.has("words")) {
                                            visaAuthority = nameObject.getString("words");
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            
                            // An empty result, from a parse error or a missing label, stops the
                            // chain with a toast. The loading dialog is hidden in that case.
                            if (!TextUtils.isEmpty(visaAuthority)) {
                                AppLogger.d("visaAuthority=【" + visaAuthority + "】，idCardNum = 【" + idCardNum + "】");
                                
                                showConfirmDialog();
                            } else {
                                hiddenLoadingDialog();
                                ToastUtils.showMessage("身份证图片反面检测失败，请重新上传图片后再提交");
                            }
                        }
                    }));
                }
            } else {
                AppLogger.e("析构身份证反面图片上的信息时，发现accessToken为空，不能获取");
                hiddenLoadingDialog();
            }
        }
    }
    
    /**
     * Both photos must be chosen before any network work starts. The front is checked first, so
     * only one toast is shown per tap.
     */
    private void toBaiDuAuth()
    {
        if (TextUtils.isEmpty(idCardZMLocalPath)) {
            ToastUtils.showMessage("请先上传身份证正面照片");
        }  else if (TextUtils.isEmpty(idCardFMLocalPath)) {
            ToastUtils.showMessage("请先上传身份证反面照片");
        } else {
            getBaiDuAccessToken();
        }
    }
    
    /**
     * Shows the loading dialog for the whole recognition chain, then fetches a token only when
     * none is cached.
     */
    private void getBaiDuAccessToken()
    {
        showLoadingDialog("正在检测身份证信息……");
        if (TextUtils.isEmpty(accessToken)) {
            addHttpRequest(MallApi.getBaiduAccessToken(new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(CancelledException arg0) {
                    AppLogger.e("已经取消：" + arg0);
                    hiddenLoadingDialog();
                }
                
                @Override
                public void onError(Throwable arg0, boolean arg1) {
                    AppLogger.e("isOnCallback = [" + arg1 + "];" + arg0);
                    hiddenLoadingDialog();
                }
                
                @Override
                public void onFinished() {
                
                }
                
                @Override
                public void onSuccess(String successResult) {
                    // the response carries the access token, so it is not logged
                    AppLogger.d("result received");
                    try {
                        JSONObject jsonObject = new JSONObject(successResult);
                        // On success the early return skips the failure handling below. Any
                        // response without access_token, or one that fails to parse, ends in the
                        // failure toast.
                        if (jsonObject.has("access_token")) {
                            accessToken = jsonObject.getString("access_token");
                            baiDuAuthIdCardPic();
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    hiddenLoadingDialog();
                    ToastUtils.showMessage("身份证信息检测失败，请稍后重试");
                }
            }));
        } else {
            baiDuAuthIdCardPic();
        }
    }
    
    private NormalConfirmDialog confirmDialog;
    /**
     * Replaces the loading dialog with a confirmation showing the recognized fields. The dialog
     * and its listener are created once and reused. Its text is rebuilt on every call, so it shows
     * the current values.
     */
    private void showConfirmDialog()
    {
        hiddenLoadingDialog();
        if (confirmDialog == null)
        {
            confirmDialog = new NormalConfirmDialog(mContext);
            confirmDialog.setBtnClickListener(new NormalConfirmDialog.DialogBtnClickListener() {
                @Override
                public boolean onDialogBtnClick(int index)
                {
                    // Only button index 1 starts the upload. Returning true is the same for both
                    // buttons.
                    if (index == 1)
                    {//提交
                        startUploadImage();
                    }
                    return true;
                }
            });
        }
        StringBuffer sb = new StringBuffer();
        sb.append("身份信息是：").append("\n");
        sb.append("姓名：").append(realName).append("\n");
        // Reformats the recognized birth value from the yyyyMMdd pattern into the year-month-day
        // pattern used for display.
        sb.append("生日：").append(DateUtil.convertDateFormat(birthday, "yyyyMMdd", "yyyy年MM月dd日")).append("\n");
        sb.append("身份证号码：").append(idCardNum).append("\n");
        sb.append("住址：").append(address);
        DialogInfoBean dialogInfoBean = new DialogInfoBean(sb.toString());
        confirmDialog.setDialogInfo(dialogInfoBean);
        confirmDialog.show();
    }
    
    private void hiddenConfirmDialog()
    {
        if (confirmDialog != null)
        {
            confirmDialog.dismiss();
        }
    }
    
    /**
     * Dismisses both dialogs before the base class tears the activity down, so their windows are
     * not left attached to a destroyed activity.
     */
    @Override
    public void onDestroy()
    {
        hiddenConfirmDialog();
        hiddenLoadingDialog();
        super.onDestroy();
    }
}
