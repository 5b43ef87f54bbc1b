/*
 * Collects the real name, ID number and photos of both sides of an ID card in the Alipay binding
 * flow. Tapping a card image opens a camera-or-gallery picker; the choice records the side in
 * pickTarget and starts one of two launchers that share request code 17. onActivityResult turns
 * the returned URI into a local file, copying content URIs into the cache, and previews it. Once
 * both sides have files, it uploads them behind a loading dialog. The next-step button checks the
 * card values and text fields, then passes everything on to BindAlipayAliIdActivity.
 */
package com.shop.kt.ui.withdraw;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.shop.kt.KTSDK;
import com.shop.kt.R;

import app.withdraw.RealnameUploadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import app.kt.util.DrawableFactory;
import app.kt.util.FileUploadTask;
import app.kt.util.ToastUtils;

import kt.base.BaseActivity;
import kt.dialog.LoadingDialog;
import kt.picker.PhotoPicker;

import annotation.KeepAnnotation;

import app.model.CodeResult;
import app.model.LayoutInfo;

@KeepAnnotation
public class BindAlipayRealnameActivity extends BaseActivity implements View.OnClickListener {


    public ImageView frontImage;
    public ImageView backImage;

    public EditText nameInput;
    public EditText idCardInput;
    public TextView nextButton;
    public String balance;
    public String token;
    /**
     * Side being picked: 0x01 front, 0x02 back, 0 before any pick. It is set when the source is
     * chosen and read when the result arrives, and it is saved across recreation.
     */
    public int pickTarget = 0x00;
    /**
     * Local copies of the chosen images; the upload starts only once both are non-null.
     */
    public File frontFile;
    public File backFile;
    /**
     * Both must be non-empty before the next step will continue; they are forwarded under the same
     * extra names.
     */
    public String idCardFont;
    public String idCardBack;
    /**
     * Where the camera writes its photo, a file URI below API 24 and a FileProvider content URI
     * from 24 on. It is saved in onSaveInstanceState because the activity can be recreated while
     * the camera is open.
     */
    public Uri captureUri;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kt_activity_bind_alipay_realname);

        Intent intent = getIntent();

        balance = intent.getStringExtra("balance");
        token = intent.getStringExtra("token");

        frontImage = findViewById(R.id.iv_found_egpic);
        backImage = findViewById(R.id.iv_background_egpic);

        nextButton = findViewById(R.id.tv_next_step);

        nameInput = findViewById(R.id.et_name);
        idCardInput = findViewById(R.id.et_id_card);

        ImageView ivRoleFound = findViewById(R.id.iv_role_found);
        ImageView ivRoleBg = findViewById(R.id.iv_role_bg);

        String primaryColor = KTSDK.getInstance().getPrimaryColor();
        VectorDrawableCompat drawableFrame = VectorDrawableCompat.create
                (getResources(), R.drawable.kt_vector_drawable_idcard_frame, getTheme());

        // VectorDrawableCompat.create can return null, so the tint is applied only when the
        // drawable exists.
        if (drawableFrame != null) {
            drawableFrame.setTint(Color.parseColor(primaryColor));
        }

        // The same drawable instance goes to both frames, so the single tint covers both.
        ivRoleFound.setBackground(drawableFrame);
        ivRoleBg.setBackground(drawableFrame);


        Drawable drawable =
                DrawableFactory.createRoundedDrawable(this,
                        KTSDK.getInstance().getPrimaryColor(), 100, 100, 100, 100);
        drawable.setAlpha(0x20);
        nextButton.setBackground(drawable);
        nextButton.setTextColor(KTSDK.getInstance().getPrimaryColorInt());

        frontImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public LayoutInfo getLayoutInfo() {
        return new LayoutInfo(R.string.kt_title_bind_alipay);
    }

    @Override
    public void handleEvent(CodeResult event) {
        if (event.getCode() == 8) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // The card images build a picker callback and reach PhotoPicker.show at the end. The
        // next-step button is handled entirely in its branch and returns early.
        PhotoPicker.Callback callback = null;
        int id = view.getId();
        if (id == R.id.iv_found_egpic) {
            callback = new PhotoPicker.Callback() {
                @Override
                public void onPick(int code) {
                    // The side is recorded only when a source is chosen, so dismissing the picker
                    // leaves pickTarget unchanged.
                    pickTarget = 0x01;
                    if (code == PhotoPicker.CAMERA) {
                        launchCamera(BindAlipayRealnameActivity.this);
                    } else {
                        launchGallery(BindAlipayRealnameActivity.this);
                    }

                }
            };

        } else if (id == R.id.iv_background_egpic) {
            callback = new PhotoPicker.Callback() {
                @Override
                public void onPick(int code) {
                    pickTarget = 0x02;
                    if (code == PhotoPicker.CAMERA) {
                        launchCamera(BindAlipayRealnameActivity.this);
                    } else {
                        launchGallery(BindAlipayRealnameActivity.this);
                    }
                }
            };
        } else if (id == R.id.tv_next_step) {
            // The card values are checked before the text fields, so a user with neither sees only
            // the upload toast.
            if (TextUtils.isEmpty(idCardBack) || TextUtils.isEmpty(idCardFont)) {
                ToastUtils.showToast(this, R.string.kt_toast_pls_upload_idcard);
            } else if (TextUtils.isEmpty(idCardInput.getText()) || TextUtils.isEmpty(nameInput.getText())) {
                ToastUtils.showToast(this, R.string.kt_toast_pls_input_allinfo);
            } else {
                Intent intent = new Intent(this, BindAlipayAliIdActivity.class);
                intent.putExtra("balance", balance);
                intent.putExtra("token", token);
                intent.putExtra("idCard", idCardInput.getText().toString());
                intent.putExtra("realName", nameInput.getText().toString());
                intent.putExtra("idCardFont", idCardFont);
                intent.putExtra("idCardBack", idCardBack);
                startActivity(intent);
            }

            // Returning here keeps the picker from being shown for the next-step button.
            return;
        }
        if (callback != null) {
            PhotoPicker.show(this, callback);
        }
    }

    //拍照
    public static void launchCamera(BindAlipayRealnameActivity activity) {
        // SystemClock.currentThreadTimeMillis is the thread's running time in milliseconds, not
        // wall-clock time, and it names the file in the cache directory.
        File cameraFile = new File(
                activity.getCacheDir().getPath()
                        + "/"
                        + SystemClock.currentThreadTimeMillis()
                        + ".jpg");
        activity.captureUri = Uri.fromFile(cameraFile);
        // From API 24 a file URI passed to another app throws FileUriExposedException, so the file
        // is exposed through the FileProvider. The authority must match one declared for this
        // package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0 and later: share the file through the FileProvider as a content:// URI
            String authority  = activity.getPackageName() + ".kt.fileprovider";
            activity.captureUri =  FileProvider.getUriForFile(activity, authority ,cameraFile);
        }
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                activity.captureUri);
        // Camera and gallery share request code 17; onActivityResult tells them apart only by
        // whether data carries a URI.
        activity.startActivityForResult(cameraIntent,
                17);
    }

    //从文件中获取照片
    public static void launchGallery(BindAlipayRealnameActivity activity) {
        // GET_CONTENT with the openable category asks for an image stream; the result comes back
        // with a URI in its data, which is what separates it from the camera result.
        Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        getContentIntent.setType("image/*");
        Intent pickIntent = Intent.createChooser(getContentIntent,
                "File Browser");
        activity.startActivityForResult(pickIntent,
                17);
    }


    // A local file is accepted when it is the camera output or lies outside the app's data directory
    private boolean isPickableFile(File file) {
        try {
            String path = file.getCanonicalPath();
            if (captureUri != null && "file".equals(captureUri.getScheme())
                    && captureUri.getPath() != null
                    && path.equals(new File(captureUri.getPath()).getCanonicalPath())) {
                return true;
            }
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return !path.equals(dataDir) && !path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("captureUri", captureUri);
        outState.putInt("pickTarget", pickTarget);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores what the camera or gallery result needs if the activity was recreated while the
        // other app was open.
        captureUri = savedInstanceState.getParcelable("captureUri");
        pickTarget = savedInstanceState.getInt("pickTarget");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick leaves previews, files and pickTarget unchanged.
        if (requestCode == 17
                && resultCode == Activity.RESULT_OK) {

            Uri[] results = null;
            // No data, or data without any URI, means the camera wrote to captureUri.
            if (data == null || (data.getDataString() == null && data.getClipData() == null)) {
                results = new Uri[] { captureUri };
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    // A multi-item pick fills one slot per clip item, but only the first URI is
                    // used below.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // A data string, when present, replaces any clip results with a single URI.
                if (dataString != null)
                    results = new Uri[] { Uri.parse(dataString) };
            }

            if (results != null && results.length != 0) {
                File result = null;
                if (results[0] != null) {
                    // A file URI is used in place only if isPickableFile accepts it; below API 24
                    // the camera result arrives this way, as captureUri itself.
                    if (results[0].getScheme().equals("file")) {
                        File picked = new File(results[0].getPath());
                        if (isPickableFile(picked)) {
                            result = picked;
                        }
                    } else if (results[0].getScheme().equals("content")) {
                        // Copy the picked content into a cache file
                        ContentResolver resolver = getContentResolver();
                        String exName = MimeTypeMap.getSingleton()
                                .getExtensionFromMimeType(
                                        resolver.getType(results[0]));
                        // The parts are added as numbers before the dot is appended.
                        // Math.round((random + 1) * 1000) falls between 1000 and 2000, so a time
                        // of 5000 and a roll of 1523 give "6523" plus the extension.
                        String fileName =
                                System.currentTimeMillis()
                                        + Math.round((Math.random() + 1) * 1000)
                                        + "." + exName;
                        InputStream input = null;
                        try {
                            input = resolver.openInputStream(results[0]);
                            result = new File(getCacheDir().getAbsolutePath(), fileName);
                            FileOutputStream fos = new FileOutputStream(result);
                            byte[] buffer = new byte[1024];
                            int size = 0;
                            try {
                                // Copies in 1 KB chunks until read returns -1 at end of stream.
                                while ((size = input.read(buffer)) > 0) {
                                    fos.write(buffer, 0, size);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A failed copy removes the partial file and clears result, so
                                // nothing is previewed or uploaded.
                                result.delete();
                                result = null;
                            }
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Failing to open the input or create the output also clears result.
                            result = null;
                        } finally {
                            if (input != null) {
                                try {
                                    input.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }


                    }
                }
                // The preview uses the returned URI, not the copied file.
                if (result != null && result.exists()) {
                    // Only 0x02 previews on the back image; any other value previews on the front.
                    if (pickTarget == 0x02) {
                        backImage.setImageURI(results[0]);
                        backImage.setBackground(getDrawable(R.drawable.kt_shape_white_corner_10));
                    } else {
                        frontImage.setImageURI(results[0]);
                        frontImage.setBackground(getDrawable(R.drawable.kt_shape_white_corner_10));
                    }
                    // The file slot is chosen by a separate test: only 0x01 stores into frontFile,
                    // and any other value stores into backFile.
                    if (pickTarget == 0x01) {
                        frontFile = result;
                    } else {
                        backFile = result;
                    }

                    // Upload both sides once front and back are picked
                    if (frontFile != null && backFile != null) {
                        // Form fields sent with the two images; the token is the one received in
                        // this activity's extras.
                        HashMap params = new HashMap<>();
                        params.put("appId", KTSDK.getInstance().getAppId());
                        params.put("osType", "android");
                        params.put("appVersion", KTSDK.getInstance().getAppInfo());
                        params.put("token", token);

                        HashMap files = new HashMap<>();
                        files.put("front", frontFile);
                        files.put("back", backFile);

                        // The dialog cannot be dismissed by back or an outside touch while the
                        // upload runs. It is handed to the upload callback together with the
                        // activity.
                        LoadingDialog.Builder builder = new
                                LoadingDialog.Builder(this);
                        builder.cancelable = false;
                        builder.canceledOnTouchOutside = false;
                        LoadingDialog dialog = new
                                LoadingDialog(this, builder);
                        dialog.setCancelable(builder.cancelable);
                        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
                        dialog.show();

                        // start() begins the upload with both files keyed "front" and "back" plus
                        // the form fields.
                        new FileUploadTask(files, this, params, new RealnameUploadCallback(this, dialog)).start();

                    }
                }
            }
        }
    }
}
