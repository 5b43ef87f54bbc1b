/*
 * Builds and sends WeChat share requests from a ShareConfig: shareApp 0 targets a chat session and
 * 1 the timeline, and shareContentType 0, 1 and 4 pick text, image or web page content. Local
 * images are thumbnailed and the request goes out at once. For http image paths the half-built
 * request is handed to shareWithImageUrl, which loads the image asynchronously, shows a
 * cancellable progress dialog and sends from the load callback. The API handle, the progress
 * dialog and the SSL context live in static fields shared by all calls. A separate helper builds a
 * TLS context that trusts one certificate from the app's assets.
 */
package com.telnezo.common.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.R;
import com.telnezo.common.beans.ShareConfig;
import com.telnezo.szys.wxapi.WXEntryActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.xutils.common.Callback;
import org.xutils.x;

public class ShareService {

    /**
     * Created on the first WeChat share and reused afterwards; the asynchronous image path reads
     * it back through getWxApi.
     */
    private static IWXAPI wxApi;
    /**
     * Holds only the dialog of the latest URL load; its own dismiss listener clears it, and the
     * load callbacks read it through getProgressDialog.
     */
    private static ProgressDialog progressDialog;

    public static void share(ShareConfig shareConfig) {
        if (shareConfig == null) {
            throw new NullPointerException("ShareConfig is null");
        }

        // Stays true unless the image comes from a URL, in which case the load callback sends the
        // request and this method must not send a second one without the image.
        boolean sendReq = true;
        // Any other shareApp value makes the whole call do nothing.
        if (shareConfig.shareApp == 0 || shareConfig.shareApp == 1) {
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(CommonAppContext.sInstance, "YOUR_WX_APP_ID");
            }
            WXMediaMessage msg = new WXMediaMessage();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Registered before sending so the entry activity can report the outcome of this share
            // to the caller's listener.
            WXEntryActivity.setShareResultListener(shareConfig.shareResultLisenter);
            switch (shareConfig.shareContentType) {
                case 0:
                    WXTextObject textObject = new WXTextObject();
                    textObject.text = shareConfig.textContent;
                    msg.mediaObject = textObject;
                    msg.description = textObject.text;

                    req.transaction = buildTransaction("text");
                    break;
                case 1:
                    WXImageObject imageObject = new WXImageObject();

                    msg.mediaObject = imageObject;

                    req.transaction = buildTransaction("img");
                    // Paths not starting with "http" are read as local files; if the file fails to
                    // decode, the image path is still shared, just without a thumbnail.
                    if (!shareConfig.imagePath.startsWith("http")) {
                        imageObject.setImagePath(shareConfig.imagePath);

                        Bitmap bitmap = BitmapFactory.decodeFile(shareConfig.imagePath);
                        if (bitmap != null) {
                            // The thumbnail is a fixed 100x100 regardless of aspect ratio, so a
                            // 400x200 photo is squashed; the full-size bitmap is recycled right
                            // away and toJpegBytes recycles the thumbnail.
                            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);

                            bitmap.recycle();
                            msg.thumbData = toJpegBytes(thumbBitmap, true);
                        }
                    } else {
                        sendReq = false;
                        shareWithImageUrl(shareConfig, shareConfig.imagePath, req, msg);
                    }
                    break;
                case 4:
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareConfig.webPagePath;
                    msg.mediaObject = webpage;
                    msg.title = shareConfig.webPageTitle;
                    msg.description = shareConfig.webPageDes;

                    req.transaction = buildTransaction("webpage");
                    // When the page image is not an http URL, the app icon resource is used as the
                    // thumbnail and the given path is not read.
                    if (!shareConfig.webPageImagePath.startsWith("http")) {
                        Bitmap bitmap = BitmapFactory.decodeResource(CommonAppContext.sInstance.getResources(), R.drawable.app_icon);
                        if (bitmap != null) {
                            Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
                            bitmap.recycle();
                            msg.thumbData = compressToJpeg(bitmap2, true);
                        }
                    } else {
                        sendReq = false;
                        shareWithImageUrl(shareConfig, shareConfig.webPageImagePath, req, msg);
                    }
                    break;

            }
            if (sendReq) {
                req.message = msg;
                // shareApp can only be 0 or 1 here, so 1 maps to the timeline.
                req.scene = shareConfig.shareApp == 0 ? SendMessageToWX.Req.WXSceneSession
                        : SendMessageToWX.Req.WXSceneTimeline;
                wxApi.sendReq(req);
            }
        }

    }

    /**
     * Fetches imageUrl with xUtils, then completes and sends the request that share prepared; the
     * progress dialog is created only when shareConfig.qqShareActivity is set to host it.
     */
    private static void shareWithImageUrl(final ShareConfig shareConfig, final String imageUrl, final SendMessageToWX.Req req, final WXMediaMessage msg) {
        if(shareConfig.qqShareActivity!=null) {
            progressDialog = new ProgressDialog(shareConfig.qqShareActivity);
            progressDialog.setMessage("请稍候...");
            progressDialog.show();
        }
        // The returned handle is kept so that dismissing the progress dialog can abort the
        // download.
        final Callback.Cancelable cancelable = x.image().loadDrawable(imageUrl, null, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable drawable) {
                if (getProgressDialog() != null) {
                    // cancel() dismisses the dialog, which fires the dismiss listener below, so
                    // the static field is cleared before the request is sent.
                    getProgressDialog().cancel();
                }
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null) {
                    // Only an image share uses the downloaded bitmap as its payload; a web page
                    // share takes just the thumbnail from it.
                    if (msg.mediaObject instanceof WXImageObject) {
                        msg.mediaObject = new WXImageObject(bitmap);
                    }
                    Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
                    msg.thumbData = toJpegBytes(thumbBitmap, true);
                }

                req.message = msg;
                req.scene = shareConfig.shareApp == 0 ? SendMessageToWX.Req.WXSceneSession
                        : SendMessageToWX.Req.WXSceneTimeline;
                // Read through the static getter, since wxApi was created by share before this
                // download started.
                ShareService.getWxApi().sendReq(req);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (getProgressDialog() != null) {
                    getProgressDialog().cancel();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

        // Wired after the load starts because the listener needs the cancelable handle; back
        // dismisses the dialog and aborts the load, while touches outside it are ignored.
        if (progressDialog != null) {
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Compares identity so that a dialog from an older load cannot clear the field
                    // that now holds a newer one.
                    if (progressDialog == dialog) {
                        progressDialog = null;
                    }
                    cancelable.cancel();
                }
            });
        }
    }

    public static ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public interface ShareTypeListener {
        public void getType(int type);
    }

    public interface IGetSharePathLisenter {
        public void getPath(String shareUrl);
    }


    /**
     * Public entry to compressToJpeg; the bitmap is recycled afterwards, so callers must not draw
     * it again.
     */
    public static byte[] toJpegBytes(Bitmap image, boolean recycle) {
        return compressToJpeg(image, recycle);
    }

    public static IWXAPI getWxApi() {
        return wxApi;
    }

    /**
     * Encodes at JPEG quality 100 into memory; the bytes are taken before the stream is closed and
     * the bitmap recycled, and a failure in that cleanup is only printed.
     */
    private static byte[] compressToJpeg(Bitmap image, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, output);
        byte[] imageBytes = output.toByteArray();
        try {
            output.close();
            image.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageBytes;
    }

    private static String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, e.g. "img" at 1234 ms gives
        // "img1234", so requests made in different milliseconds get distinct ids; a null type
        // yields just the number.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    private static javax.net.ssl.SSLContext sslContext;

    /**
     * Returns the cached context once one has been built; on any failure it prints the error and
     * returns null without caching anything, so the next call tries again.
     */
    public static javax.net.ssl.SSLContext createSslContext(Context context) {
        if (sslContext != null) return sslContext;

        try {
            //CA证书工厂 用来生成证书
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

            //读取证书
            InputStream caInput = context.getAssets().open("120_public.crt");
            java.security.cert.Certificate ca;
            try {
                //生成证书
                ca = certificateFactory.generateCertificate(caInput);
            } finally {
                caInput.close();
            }

            //密钥库
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A KeyStore must be loaded before entries can be set; loading null creates an empty
            // one, so the certificate read above is its only entry.
            keyStore.load(null, null);//加载密钥库
            keyStore.setCertificateEntry("trust", ca);//设置信任证书

            //信任证书工厂
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Trust managers built from this keystore accept only chains anchored at that single
            // certificate, not the system's default authorities.
            trustManagerFactory.init(keyStore);

            //创建安全套接字层的对象
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            // Stored only after init succeeds, so a half-built context is never cached.
            ShareService.sslContext = sslContext;
            return sslContext;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 状态栏透明色
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static void makeStatusBarTranslucent(BottomSheetDialog dialog) {
        // Sets the translucent-status flag on the dialog's own window so its content can draw
        // beneath the status bar.
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

}
