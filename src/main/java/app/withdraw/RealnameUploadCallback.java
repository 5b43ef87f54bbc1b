/*
 * Receives the result of compressing and uploading the identity images and applies it on the UI
 * thread. A recognised name and ID number fill their input fields. The front and back image URLs
 * are stored on the activity for the later bind request. The loading dialog is dismissed whatever
 * the outcome.
 */
package app.withdraw;

import android.text.TextUtils;

import com.shop.kt.R;
import com.shop.kt.ui.withdraw.BindAlipayRealnameActivity;

import kt.image.ImageCompressor;
import kt.dialog.LoadingDialog;
import app.model.IdentityInfo;
import app.kt.util.ToastUtils;

public class RealnameUploadCallback implements ImageCompressor.CompressCallback {
    public final BindAlipayRealnameActivity activity;
    public final LoadingDialog dialog;

    public RealnameUploadCallback(BindAlipayRealnameActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean success, final IdentityInfo identity, final String errorMsg) {
        // Android views may only be changed on the main thread, so every update is wrapped in
        // runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Which branch runs depends on whether identity is null.
                if (identity != null) {
                    // An empty recognised value leaves whatever the user already typed in that
                    // field.
                    if (!TextUtils.isEmpty(identity.getRealName()))
                        activity.nameInput.setText(identity.getRealName());
                    if (!TextUtils.isEmpty(identity.getIdCard()))
                        activity.idCardInput.setText(identity.getIdCard());
                    // Both URLs are assigned without any check, so a null value replaces a URL
                    // stored earlier.
                    activity.idCardFont = identity.getFrontUrl();
                    activity.idCardBack = identity.getBackUrl();
                } else {
                    // An error text from the compressor is preferred; the generic upload error is
                    // shown only when that text is empty.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtils.showToast(activity, errorMsg);
                    } else {
                        ToastUtils.showToast(activity, R.string.kt_upload_error);
                    }
                }
                // The dialog is dismissed in both branches, so it never stays open after a result
                // arrives.
                dialog.dismiss();
            }
        });
    }
}
