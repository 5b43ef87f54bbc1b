/*
 * Hosts a web page in a WebView and lets the page's script drive native ads, sharing and
 * OpenAuthTask account authorization through a bridge object registered as "android". onCreate
 * reads ids and the page address from the launching Intent, configures the WebView, then loads the
 * address with those ids appended as query parameters. Bridge calls hop onto the UI thread and
 * reach the activity's show, remove and auth methods. Outcomes go back to the page by loading
 * "javascript:" URLs that call named page functions. A static callback in AdConfig is claimed in
 * onCreate and cleared in onDestroy, which also destroys the WebView and the shared ad loaders.
 */
package com.kc.openset.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.OpenAuthTask;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.R;
import com.kc.openset.util.OSETCallBackListener;

import app.core.AdConfig;
import util.DeviceUtil;
import util.Logger;

import java.util.HashMap;
import java.util.Map;

import ad.sequence.BannerAdManager;
import ad.sequence.RewardVideoLoader;
import ad.sequence.SequenceAdManager;

public class OSETLuckyActivity extends AppCompatActivity {
    /**
     * Same object as this; kept so inner callbacks and the bridge can pass the activity without
     * qualifying this.
     */
    public Activity activity;
    public WebView webView;
    public String rewardId;
    public String insertId;
    public String bannerId;
    public String userId;
    public String userType;
    /**
     * Besides being loaded, this address supplies the only host the WebViewClient below lets the
     * page navigate to.
     */
    public String url;
    public FrameLayout bannerContainer;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oset_activity_lucky);

        activity = OSETLuckyActivity.this;
        rewardId = getIntent().getStringExtra("rewardId");
        bannerId = getIntent().getStringExtra("bannerId");
        insertId = getIntent().getStringExtra("insertId");
        userId = getIntent().getStringExtra("userId");
        userType = getIntent().getStringExtra("userType");
        url = getIntent().getStringExtra("url");
        webView = findViewById(R.id.web_view);
        bannerContainer = findViewById(R.id.fl_banner);
        // Must run before loadUrl so the bridge and clients are in place when the first page
        // starts.
        configureWebView(webView);
        // Java string concatenation renders a missing extra as the text null, so an Intent without
        // "bannerId" yields "&bid=null" at the end of the query.
        webView.loadUrl(url+"?rid="+rewardId+"&appuid="+userId+"&apputype="+userType+"&iid="+insertId+"&uid="+ DeviceUtil.getUserId(activity)+"&aid="+ AdConfig.appKey+"&did="+ AdConfig.getDeviceId(activity)+"&bid="+bannerId);

        // AdConfig.callBackListener is one static slot, so the most recently created screen
        // receives share success; onDestroy empties the slot again.
        AdConfig.callBackListener = new OSETCallBackListener() {
            @Override
            public void onSucess() {
                notifyShare();
            }
        };
    }

    public final void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // Several setters here are called more than once, and each keeps only its last value:
        // overview mode ends enabled by the later call, and built-in zoom controls end disabled by
        // the second call.
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webView.requestFocus();
        webView.setFocusable(true);

        webSettings.setUseWideViewPort(true);

        webSettings.setSavePassword(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        // 缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);

        webSettings.setSupportMultipleWindows(true);
        webSettings.setUseWideViewPort(true);
        // 关闭系统文件打开能力
        webSettings.setAllowFileAccess(false);
        webSettings.setUseWideViewPort(true);

        // setMixedContentMode exists only from API 21, so older devices skip it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上不加载混合内容
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }


        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setDomStorageEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setDrawingCacheEnabled(true);
        // 允许javascript脚本调用Java对象
        webView.addJavascriptInterface(new LuckyJsBridge(), "android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(OSETLuckyActivity.this);
                builder.setTitle("Alert");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                // Without the back key dismissing the dialog, OK is the only path to
                // result.confirm(), so the page cannot be left waiting forever.
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Only pages of the host this screen opened load here, beside the bridge
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(OSETLuckyActivity.this.url).getHost())) {
                    webView.loadUrl(url);
                }
                // Returning true in every case stops the WebView from navigating by itself; a link
                // to another host is therefore dropped with no message. TextUtils.equals also
                // counts two null hosts as equal.
                return true;
            }
        });
    }

    /**
     * WebView calls bridge methods on a background thread, so each method posts its work to the UI
     * thread before touching views or ad managers.
     */
    public class LuckyJsBridge {

        @JavascriptInterface // 这里的对外方法必须添加注解
        public void showBanner(final String bid) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showBannerAd(bid);
                }
            });

        }

        @JavascriptInterface // 这里的对外方法必须添加注解
        public void closeActivity() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Lets the page close itself the same way the back key does: step back through
                    // history first, finish only when there is none.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            });

        }
        @JavascriptInterface // 这里的对外方法必须添加注解
        public void removeBanner() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeBannerAd();
                }
            });

        }
        @JavascriptInterface // 这里的对外方法必须添加注解
        public void share() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With no share listener set, the tap only logs; the page gets no callback in
                    // that case.
                    if (AdConfig.luckyListener != null){
                        AdConfig.luckyListener.share(activity);
                    } else {
                        Logger.d("OSETLuckyError","没有设置分享的监听，请联系开发人员");
                    }

                }
            });

        }
        @JavascriptInterface // 这里的对外方法必须添加注解
        public void showInsert(final String iid) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showInsertAd(iid);
                }
            });

        }
        @JavascriptInterface // 这里的对外方法必须添加注解
        public void showReward(final String rid) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showRewardVideo(rid);
                }
            });

        }
        @JavascriptInterface
        public void startAlipy(final String appId,final String pid){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Authorization completes later through authCallback, which notifies the page
                    // of success or failure.
                    startAlipyAuth(appId,pid);
                }
            });

        }
        @JavascriptInterface
        public void saveAlipyUserId(final String userId){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DeviceUtil.saveUserId(activity, userId);
                }
            });
        }
    }

    /**
     * 支付宝开放平台授权回调
     */
    public final OpenAuthTask.Callback authCallback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int resultCode, String memo, Bundle bundle) {
            // 解析 result 获取授权code（9000 成功）
            if (resultCode == 9000) {
                handleAuthResult(bundle);
            } else {
                // 授权失败
                notifyAlipyError();
            }
        }
    };
    /**
     * 启动支付宝授权
     */
    public void startAlipyAuth(String target_id,String pid) {
        Map<String, String> bizParams = new HashMap<>();
        // target_id is placed into the authorization page address as its app id; the task receives
        // this map under the "url" key.
        bizParams.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=" + target_id + "&scope=auth_user&state=init");
        OpenAuthTask task = new OpenAuthTask(this);
        // pid and authCallback go to the task; the callback's outcome is what the page eventually
        // hears about.
        task.execute(pid, OpenAuthTask.BizType.AccountAuth, bizParams, authCallback, true);
    }

    /**
     * 处理授权结果
     */
    public final void handleAuthResult(Bundle bundle) {
        // A null bundle returns silently, so the page gets neither a success nor an error
        // callback.
        if (bundle == null) return;
        // Only the first "auth_code" entry is forwarded; without that key the page is not notified
        // at all.
        for (String key : bundle.keySet()) {
            if (key.equals("auth_code")) {
                String authCode = bundle.get(key).toString();
                // 将 authCode 发送给 JS
                notifyAlipySuccess(authCode);
                break;
            }
        }
    }
    /**
     * 通知 JS 授权失败
     */
    public final void notifyAlipyError() {
        Logger.d("aaaaaaaaa","javascript:onAlipyErrorCallback()");
        webView.loadUrl("javascript:onAlipyErrorCallback()");
    }
    /**
     * 通知 JS 授权成功
     */
    public final void notifyAlipySuccess(String authCode) {
        // The code reaches the page function as a single-quoted string argument.
        webView.loadUrl("javascript:onAlipySuccessCallback('" + authCode + "')");
    }


    public final void showInsertAd(String insertId){
        // Insert-ad events go only to the app-wide AdConfig.insertListener; the page is not told
        // about them.
        SequenceAdManager.getInstance().startSequence(this, insertId, AdConfig.insertListener);
    }

    public final void showRewardVideo(String rewardVideoId){
        // The video is shown as soon as it loads, because onLoad calls show. Every event is
        // forwarded to AdConfig.videoListener, and only reward, error and close are also reported
        // to the page.
        RewardVideoLoader.getInstance().load(OSETLuckyActivity.this, rewardVideoId, new OSETVideoListener() {
            @Override
            public void onReward(String closeTag) {
                Log.e("showRewardVideoAD","1111111");
                notifyReward(rewardVideoId);
                AdConfig.videoListener.onReward(closeTag);
            }
            @Override
            public void onVideoStart() {
                AdConfig.videoListener.onVideoStart();
            }
            @Override
            public void onVideoEnd(String closeTag) {
                AdConfig.videoListener.onVideoEnd(closeTag);
            }
            @Override
            public void onLoad() {
                RewardVideoLoader.getInstance().show(activity);
                AdConfig.videoListener.onLoad();
            }
            @Override
            public void onItemError(String code, String error) {
                AdConfig.videoListener.onError(code,error);
            }
            @Override
            public void onShow() {
                AdConfig.videoListener.onShow();
            }
            @Override
            public void onError(String code, String error) {
                notifyError(rewardVideoId);
                AdConfig.videoListener.onError(code,error);
            }
            @Override
            public void onClose(String closeTag) {
                notifyClose(rewardVideoId);
                AdConfig.videoListener.onClose(closeTag);
            }
            @Override
            public void onClick() {
                AdConfig.videoListener.onClick();
            }
        });
    }

    public final void showBannerAd(String bannerId){
        // The banner is placed into the layout's fl_banner container, which removeBannerAd later
        // empties.
        BannerAdManager.getInstance().showBanner(this, bannerId,bannerContainer, AdConfig.bannerListener);
    }

    public final void removeBannerAd(){
        // Clears only the views in the container; BannerAdManager itself is only torn down in
        // onDestroy.
        bannerContainer.removeAllViews();
    }

    /**
     * The page functions take no arguments, so the page cannot tell which reward id an event
     * belongs to.
     */
    public final void notifyClose(String rewardVideoId){
        webView.loadUrl("javascript:OnCloseCallback()");
    }

    public final void notifyError(String rewardVideoId){
        webView.loadUrl("javascript:OnErrorCallback()");
    }

    public final void notifyReward(String rewardVideoId){
        webView.loadUrl("javascript:OnRewardCallback()");
    }

    public final void notifyShare(){
        webView.loadUrl("javascript:onShareCallback()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(webView != null){
            // Destroying the WebView and nulling the field releases the page and its bridge; later
            // bridge or callback work that reads webView would find null.
            webView.destroy();
            webView = null;
        }
        // The loader and banner manager are singletons, so releasing them here ends any ad still
        // tied to this screen.
        RewardVideoLoader.getInstance().release();
        BannerAdManager.getInstance().destroy();
        AdConfig.callBackListener = null;
    }

    //重写onKeyDown，当浏览网页，WebView可以后退时执行后退操作。
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key except back keeps the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back walks the page history first and closes the screen only when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
        return false;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
