/*
 * Hosts a web page in a WebView dialog and links it to native features: sharing, saving a user id,
 * an OpenAuthTask account authorization, interstitial ads and reward videos. The page calls into
 * Java through the JsBridge object registered as "android", and each bridge method moves to the
 * activity's UI thread before acting. Results go back to the page by loading javascript: URLs that
 * call page functions such as OnRewardCallback or onAlipySuccessCallback. The dialog also puts
 * itself into the static AdConfig.callBackListener so that a share success reaches the page, and
 * in onStop it clears that field and destroys the WebView.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alipay.sdk.app.OpenAuthTask;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.R;
import com.kc.openset.util.OSETCallBackListener;

import app.core.AdConfig;

import ad.sequence.RewardVideoLoader;
import ad.sequence.SequenceAdManager;

import util.DeviceUtil;
import util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LuckyDialog extends Dialog {

    public String baseUrl;
    public String appUid;
    public String appType;
    public WebView webView;
    public ImageView closeButton;
    public Activity activity;

    /**
     * The activity is kept both as the owner and in the activity field. getOwnerActivity() feeds
     * the auth task and the JS alert builder, while the field is used for UI-thread hops and ad
     * calls.
     */
    public LuckyDialog(Activity context, String appUid, String appType, String baseUrl) {
        super(context, R.style.OSETDialogStyle);
        setOwnerActivity(context);
        this.appUid = appUid;
        this.baseUrl = baseUrl;
        this.activity = context;
        this.appType = appType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oset_dialog_lucky);
        // With cancelable set to false the back key does not close the dialog, so only the close
        // image or the page's closeActivity call dismisses it.
        setCancelable(false);
        webView = findViewById(R.id.web_view);
        closeButton = findViewById(R.id.iv_close);
        webView.getLayoutParams().width = (int) (AdConfig.screenWidth * 0.8);
        // The height is 1.5 times the width; for example, a 1080 px screen gives a 864 × 1296 px
        // WebView.
        webView.getLayoutParams().height = (int) (AdConfig.screenWidth * 0.8 * 1.5);
        configureWebView(webView);
        webView.loadUrl(baseUrl + "?appuid=" + appUid + "&apputype=" + appType + "&uid=" + DeviceUtil.getUserId(getContext()));
        // The static field holds a single listener, so opening this dialog replaces any earlier
        // one, and only the latest dialog's page receives onShareCallback.
        AdConfig.callBackListener = new OSETCallBackListener() {
            @Override
            public void onSucess() {
                notifyShare();
            }
        };
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdConfig.callBackListener = null;
                dismiss();
            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        // After this the webView field is null, so none of the notify methods may run once the
        // dialog has stopped.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        // Releases the shared RewardVideoLoader singleton that showRewardVideo loads into.
        RewardVideoLoader.getInstance().release();
        AdConfig.callBackListener = null;
    }

    /**
     * Each notify method calls a global function of the loaded page by loading a javascript: URL.
     * Like any WebView call, it must run on the UI thread while webView is still set.
     */
    public final void notifyClose(String advertId) {
        webView.loadUrl("javascript:OnCloseCallback()");
    }

    public final void notifyReward(String advertId) {
        webView.loadUrl("javascript:OnRewardCallback()");
    }

    // 通知JavaScript发生错误
    public final void notifyError(String errorMessage) {
        webView.loadUrl("javascript:OnErrorCallback()");
    }

    public final void notifyShare() {
        webView.loadUrl("javascript:onShareCallback()");
    }

    /**
     * Only error code 9000 passes the extras on to handleAuthResult; every other code goes
     * straight to notifyAuthError.
     */
    public final OpenAuthTask.Callback authCallback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int errorCode, String message, Bundle extras) {
            if (errorCode == 9000) {
                handleAuthResult(extras);
            } else {
                notifyAuthError();
            }
        }
    };

    /**
     * Builds the auth URL from appId with scope auth_user and state init, then runs OpenAuthTask
     * against the owner activity; the outcome arrives in authCallback.
     */
    public void startAlipyAuth(String appId, String pid) {
        Map<String, String> authInfoMap = new HashMap<>();
        authInfoMap.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=" + appId + "&scope=auth_user&state=init");
        OpenAuthTask authTask = new OpenAuthTask(getOwnerActivity());
        authTask.f(pid, OpenAuthTask.BizType.AccountAuth, authInfoMap, authCallback, true);
    }

    /**
     * 调用JavaScript的回调方法
     */

    public final void notifyAuthSuccess(String authCode) {
        // escape the value so it stays inside the JavaScript string literal
        String escapedCode = authCode.replace("\\", "\\\\").replace("'", "\\'");
        // For example, the code a'b becomes a\'b, so the page receives
        // onAlipySuccessCallback('a\'b').
        webView.loadUrl("javascript:onAlipySuccessCallback('" + escapedCode + "')");
    }

    public final void notifyAuthError() {
        Logger.d("aaaaaaaaa", "javascript:onAlipyErrorCallback()");
        webView.loadUrl("javascript:onAlipyErrorCallback()");
    }

    /**
     * Scans the keys for auth_code and forwards its value as a string. If extras is null or has no
     * auth_code, the page gets neither a success nor an error callback.
     */
    public final void handleAuthResult(Bundle extras) {
        if (extras == null) {
            return;
        }
        Set<String> keySet = extras.keySet();
        for (String key : keySet) {
            if (key.equals("auth_code")) {

                String authCode = extras.get(key).toString();
                notifyAuthSuccess(authCode);
                break;
            }
        }
    }

    /**
     * Settings apply in order and later calls override earlier ones, so built-in zoom ends up
     * disabled and load-with-overview-mode ends up enabled.
     */
    public final void configureWebView(WebView webView) {
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The transparent background lets the page draw directly over the dialog's own styling.
        webView.getBackground().setAlpha(0);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webView.requestFocus();
        webView.setFocusable(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // JavaScript must be on for both the javascript: callbacks and the JsBridge calls to work.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        //开启多窗口模式
        webSettings.setSupportMultipleWindows(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode only exists from API 21, which is why the version check guards
            // it.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);  // 打开自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");  //设置编码格式
        webSettings.setDomStorageEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setDrawingCacheEnabled(true);
        // Registered under the name "android", so the page calls methods such as android.share()
        // or android.showReward(id).
        webView.addJavascriptInterface(new JsBridge(), "android");
        webView.setWebChromeClient(new WebChromeClient() {

            // Replaces the page's alert() with a native AlertDialog that cannot be cancelled.
            // Returning true marks the alert as handled, and result.confirm() on OK lets the
            // page's script continue, so the dialog must not be closable any other way.
            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, JsResult result) {
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(getOwnerActivity());
                localBuilder.setTitle("Alert");
                localBuilder.setMessage(message);
                localBuilder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                localBuilder.setCancelable(false);
                localBuilder.create().show();

                return true;
            }
        });
    }

    public class JsBridge {
        @JavascriptInterface
        public void share() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If no share listener is set in AdConfig, the request is only logged and the
                    // page gets no reply.
                    if (AdConfig.luckyListener != null) {
                        AdConfig.luckyListener.share(activity);
                    } else {
                        Logger.d("OSETLuckyError", "没有设置分享的监听，请联系开发人员");
                    }
                }
            });
        }

        @JavascriptInterface
            public void saveAlipyUserId(String userId) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DeviceUtil.saveUserId(activity, userId);
                    }
                });
            }

        @JavascriptInterface
        public void startAlipy(String appId, String pid) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startAlipyAuth(appId, pid);
                }
            });
        }

        @JavascriptInterface
        public void closeActivity() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }

        @JavascriptInterface
        public void showInsert(String advertId) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showInsertAd(advertId);
                }
            });
        }

        @JavascriptInterface
        public void showReward(String advertId) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showRewardVideo(advertId);
                }
            });
        }
    }

    /**
     * Delegates to SequenceAdManager with the global AdConfig.insertListener; nothing is reported
     * back to the page.
     */
    public final void showInsertAd(String advertId) {
        SequenceAdManager.getInstance().startSequence(activity, advertId, AdConfig.insertListener);
    }

    /**
     * Loads a reward video and shows it as soon as it loads, passing every event on to
     * AdConfig.videoListener, which must therefore be set. Error, reward and close also notify the
     * page first, before the app listener hears about them.
     */
    public final void showRewardVideo(String advertId) {
        RewardVideoLoader.getInstance().load(activity, advertId, new OSETVideoListener() {
            @Override
            public void onLoad() {
                // The video is shown before onLoad is forwarded, so the app listener learns of the
                // load after display has been requested.
                RewardVideoLoader.getInstance().show(activity);
                AdConfig.videoListener.onLoad();
            }

            @Override
            public void onShow() {
                AdConfig.videoListener.onShow();
            }

            @Override
            public void onClick() {
                AdConfig.videoListener.onClick();
            }

            @Override
            public void onVideoStart() {
                AdConfig.videoListener.onVideoStart();
            }

            @Override
            public void onVideoEnd(String s) {
                AdConfig.videoListener.onVideoEnd(s);

            }

            @Override
            public void onError(String s, String s1) {
                notifyError(advertId);
                AdConfig.videoListener.onError(s, s1);
            }

            @Override
            public void onReward(String s) {
                Log.e("showRewardVideoAD", "1111111");
                notifyReward(advertId);
                AdConfig.videoListener.onReward(s);
            }

            @Override
            public void onClose(String s) {
                notifyClose(advertId);
                AdConfig.videoListener.onClose(s);
            }

            @Override
            public void onItemError(String s, String s1) {

            }
        });
    }
}
