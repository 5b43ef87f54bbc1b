/*
 * Shows a web page or HTML string described by a WebViewBean taken from the launching intent, with
 * behaviour chosen by the bean's type and pay type. main() picks what to load and installs a
 * JavaScript bridge. It also sets a WebViewClient that hands payment schemes to other apps and,
 * for ZHUAQU_HTML, returns the tapped URL to the caller, plus a chrome client for image picking,
 * progress and full-screen video. After each page finishes, contentJson and mShouldLoadUrl are
 * pushed into page functions, and the download and agreement buttons may appear. Payment state
 * spans the lifecycle: isPay is set when a payment app is launched and isRunback in onStop, and
 * onStart then polls the order status.
 */
package com.telnezo.mall.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.WebViewBean;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.common.utils.DownLoadUtils;
import com.telnezo.common.utils.DownloadReceiver;
import com.telnezo.common.utils.FileUtils;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.PayStatusBean;

import app.api.MallApi;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.x;

import app.http.HttpCallback;

import app.util.AppLogger;
import util.JsonUtils;
import app.util.ResourceUtil;
import util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.TransitionHelper;
import app.util.WebDataCleaner;

public class WebViewActivity1 extends AbsActivity {
    private FrameLayout video;
    private WebView webView;
    private String contentJson;
    private WebViewBean mViewBean;
    private ProgressBar mProgressBar;
    private Toolbar toolbar;
    private String mShouldLoadUrl;
    private CommonButton viewXieyiBtn, downloadView;

    private boolean isPay;
    private long time;
    private AlertDialog dialog;
    private DownloadReceiver downloadReceiver;
    //查询关键词
    private String searchUrl = "http://www.so.com/s?q=";
    private boolean isPause;
    private boolean isRunback = false;
    /**
     * Used from API 19 on, where evaluateJavascript exists. Each call only runs when its value is
     * non-empty: setValue gets contentJson and getArticleContent gets mShouldLoadUrl. Both values
     * pass through toJsString so they arrive as single-quoted JS literals, and the returned values
     * are ignored.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void callEvaluateJavascript(WebView view) {
        if(!TextUtils.isEmpty(contentJson)){
            //evaluateJavascript被称为异步执行JavaScript函数的方法。
            view.evaluateJavascript("setValue("+toJsString(contentJson)+")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    //执行JavaScript代码后返回的结果。
                }
            });
        }
        if(!TextUtils.isEmpty(mShouldLoadUrl)){
            view.evaluateJavascript("getArticleContent("+toJsString(mShouldLoadUrl)+")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    //执行JavaScript代码后返回的结果。
                }
            });
        }

    }

    /**
     * Fallback for devices below API 19, reached from onPageFinished. It runs the same two page
     * functions through javascript: URLs, which give back no result at all.
     */
    private void callMethod(WebView view) {
        if(!TextUtils.isEmpty(contentJson)){
            view.loadUrl("javascript:setValue("+toJsString(contentJson)+")");
        }
        if(!TextUtils.isEmpty(mShouldLoadUrl)){
            view.loadUrl("javascript:getArticleContent("+toJsString(mShouldLoadUrl)+")");
        }

    }

    private static String toJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 16);
        sb.append('\'');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\'' || c == '"' || c == '\\' || c < 0x20 || c == '<' || c == '>'
                    || c == '%' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    /**
     * Main-thread handler that drives the agreement button countdown below.
     */
    private Handler handlerView = new Handler();
    /**
     * Seconds left on the countdown. It is never reset, so a later post after it reaches zero goes
     * straight to the enabled state.
     */
    private int countView = 5;
    /**
     * Runs once a second from onPageFinished. With countView at 5 the button reads (5s)完成 down to
     * (1s)完成 while it cannot be clicked. On the sixth run, at zero, the text is replaced by 阅读并同意
     * and the button becomes clickable, so the wait is about five seconds.
     */
    private Runnable runnableView = new Runnable() {
        @Override
        public void run() {
            viewXieyiBtn.setText("("+countView+"s)"+"完成");
            if (countView > 0) {
                viewXieyiBtn.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                viewXieyiBtn.setUnClick(true);
                countView--;
                handlerView.postDelayed(runnableView, 1000);
            } else {
                viewXieyiBtn.setUnClick(false);
                viewXieyiBtn.setTextColor(ResourceUtil.getColor(R.color.font_color_A));
                viewXieyiBtn.setText("阅读并同意");
                handlerView.removeCallbacks(runnableView);
            }
        }
    };

    /**
     * Wraps an HTML body fragment in a minimal page whose viewport meta fits the device width and
     * turns off user scaling.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> </head><body>";
        String end = "</body></html>";
        return head+bodyHTML+end;
    }

    //退出全屏
    private void quitFullScreen() {
        // Undoes setFullScreen by clearing FLAG_FULLSCREEN from the window attributes, and also
        // clears FLAG_LAYOUT_NO_LIMITS. Called when full-screen video ends.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    //设置全屏
    private void setFullScreen() {
        // Hides the status bar while an HTML5 video is shown full screen by onShowCustomView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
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
    public void onAnitionEnd() {

    }

    /**
     * Registered in main() as window.androidFunction, so page scripts call these methods by name.
     * WebView runs them on its own background thread, not the UI thread.
     */
    public class JsBridge {
        @JavascriptInterface
        public void getH5UserInfo(){
            AppLogger.debug("getH5UserInfo方法被调用");
        }
        @JavascriptInterface
        public void onClickQuesMark(){
        }
        @JavascriptInterface
        public void onMultResult(int result) {
            System.out.println("_onMultResult result=" + result);
        }
        @JavascriptInterface
        public void onSumResult(int result) {
            System.out.println("_onSumResult result=" + result);
        }
        @JavascriptInterface
        public void onPrizeResult(int result,String name) {
        }
        @JavascriptInterface
        public void routeShared(){
        }
        @JavascriptInterface
        public void routeIncome(){
        }
        @JavascriptInterface
        public void routePrentice(){
        }
        @JavascriptInterface
        public void routeNoActivied(){
        }
        @JavascriptInterface
        public void toastMessage(String str) {
            Toast.makeText(WebViewActivity1.this,
                    str, Toast.LENGTH_LONG).show();
        }
        @JavascriptInterface
        public void shareForInvite(){
        }
        /**
         * Gives a title and content from the page back to the caller. They are put on the
         * launching intent as the title and content extras, returned with RESULT_OK, and the
         * activity is closed.
         */
        @JavascriptInterface
        public void setHtmlContent(String title,String content){
            Intent intent = getIntent();
            intent.putExtra("title",title);
            intent.putExtra("content",content);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    //定义一个接口
    public interface WebFileChoseListener {
        /**
         * Called when a page asks for a file; the callback must later receive the chosen URIs or
         * null.
         */
        void getFile(ValueCallback callback);
    }

    /**
     * Chrome client for this activity. It forwards file-chooser requests to the listener, moves
     * the progress bar, and swaps the WebView for a full-screen landscape container while HTML5
     * video plays. customViewCallback keeps the callback from onShowCustomView so the video view
     * can be told it was hidden.
     */
    public class FileChooserChromeClient extends WebChromeClient {
        private WebFileChoseListener fileChoseListener;
        public CustomViewCallback customViewCallback;
        public FileChooserChromeClient(WebFileChoseListener fileChoseListener) {
            this.fileChoseListener = fileChoseListener;
        }

        public void chooseFile(ValueCallback callback, String acceptType) {
            if (fileChoseListener != null)
                fileChoseListener.getFile(callback);
        }

        public void chooseFileWithType(ValueCallback<Uri> uploadMsg, String acceptType, String captureType) {
            if (fileChoseListener != null)
                fileChoseListener.getFile(uploadMsg);
        }

        public void setFileChoseListener(WebFileChoseListener fileChoseListener) {
            this.fileChoseListener = fileChoseListener;
        }


        /**
         * Reverses onShowCustomView: notifies the video callback, goes back to portrait, leaves
         * full screen, and shows the toolbar and WebView again while hiding the video container.
         */
        @Override
        public void onHideCustomView() {
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }


            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            quitFullScreen();
            toolbar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            video.setVisibility(View.GONE);
            
        }

        /**
         * Returning true tells WebView that the app now owns filePathCallback and will answer it.
         * That answer comes from onActivityResult with request code 1252.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (fileChoseListener != null)
                fileChoseListener.getFile(filePathCallback);
            return true;
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            Log.d("xxxx", "onProgressChanged: " + newProgress);
            // Only moves the bar forward, so a lower value reported later (for example from a
            // redirect) does not make it jump back. Any value under 100 shows the bar again, and
            // 100 hides it after 200 ms.
            if (newProgress >= mProgressBar.getProgress()) {
                //只有进度条前进的时候才执行设置
                mProgressBar.setProgress(newProgress);
            }
            //进度到100时延迟0.2秒再隐藏进度条
            if (newProgress == 100) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }, 200);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        /**
         * Called when page video enters full screen. The video container is looked up here, so the
         * video field stays null until the first full-screen playback. The player view fills that
         * container, the orientation is forced to landscape and the status bar is hidden.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            //H5视频播放以全屏模式播放
            customViewCallback = callback;
            webView.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            video = findViewById(com.telnezo.common.R.id.video);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            video.addView(view, layoutParams);
            video.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setFullScreen();
        }
    }

    @Override
    public int getLayoutId() {
        return com.telnezo.common.R.layout.wc_people_web_preview_layout;
    }


    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    /**
     * Sets up the whole screen from the intent's webViewbean extra. The steps run in order:
     * buttons, toolbar, optional dialog window, URL choice, JavaScript bridge and clients, WebView
     * settings, then the first load. After that it registers the download receiver and styles the
     * status bar by type.
     */
    @Override
    public void main() {
        super.main();
        toolbar =  findViewById(com.telnezo.common.R.id.toolbar);
        viewXieyiBtn = findViewById(com.telnezo.common.R.id.btn);
        downloadView = findViewById(com.telnezo.common.R.id.download);
        mViewBean = (WebViewBean) getIntent().getSerializableExtra("webViewbean");

        viewXieyiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK,getIntent());
                finish();
            }
        });
        // Starts a download of the merchant agreement document through DownLoadUtils. onStart
        // keeps the DownloadManager and id so downloadDone can check the result later.
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownLoadUtils.getInstance().download(mContext,
                        "http://site.example/rzxy.docx",
                        ResourceUtil.getString(R.string.app_name), "商家入驻协议下载中...", new DownLoadUtils.IDownloadLisenter() {
                            @Override
                            public void onStart(DownloadManager downloadManager, long mId) {
                                ToastUtils.showMessage("下载已开始");
                                mDownloadId = mId;
                                mDownloadManager=downloadManager;
                            }
                        });

            }
        });
        toolbar.setTitle(mViewBean.getTopBarString());
        setSupportActionBar(toolbar);
        webView =  findViewById(com.telnezo.common.R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // Dialog style: applies the Sendford1 theme, removes decor padding, and makes the window
        // full width, content height and centred.
        if(mViewBean.isDilogStyle()){
            setTheme(com.telnezo.common.R.style.Sendford1);
            Window window = this.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);// 消除边距
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

        }
        if(mViewBean == null){
            finish();
            return;
        }
        contentJson = mViewBean.getContentJson();
        mProgressBar =  findViewById(com.telnezo.common.R.id.circle_progress);

        // URL choice by type. The page types take the bean's URL, and ZHUAQU_HTML1 also keeps the
        // intent's url extra for getArticleContent. SHOW_CHOUJIANG loads a bundled asset page.
        // SERACH_NUMBER, SHOW_SIGN and other types leave url empty.
        String url = "";
        StringBuffer sb = new StringBuffer();
        if(mViewBean.getType() == WebViewBean.SERACH_NUMBER){

        }else if(mViewBean.getType() == WebViewBean.SHOW_WEBPAGE || mViewBean.getType() == WebViewBean.ZHUAQU_HTML || mViewBean.getType() == WebViewBean.ZHUAQU_HTML1
                ||mViewBean.getType() == WebViewBean.SHOW_FULL_SCREEN_WEB_PAGE){
            if(mViewBean.getType() == WebViewBean.ZHUAQU_HTML1){
                mShouldLoadUrl = getIntent().getStringExtra("url");
            }
            sb.append(mViewBean.getUrl());
            url = sb.toString();
        }else if(mViewBean.getType() == WebViewBean.SHOW_CHOUJIANG){
            url = "file:///android_asset/choujiang/index.html";
        }else if(mViewBean.getType() == WebViewBean.SHOW_SIGN){

        }

        // From API 21, HTTP subresources are blocked on HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.addJavascriptInterface(new JsBridge(), "androidFunction");


        // Page navigation rules. Payment schemes are sent to other apps, ZHUAQU_HTML returns links
        // to the caller, and everything else loads in this WebView. Returning true keeps WebView
        // from handling the URL itself.
        webView.setWebViewClient(new WebViewClient() {

            // Runs after every page load, not only the first. Each time it re-pushes the page
            // values and may show the bottom bar again, restarting the countdown post.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    callEvaluateJavascript(webView);
                } else {
                    callMethod(webView);
                }
                // With download shown but no agreement button, the download button's margins are
                // set to zero so it sits alone in the bottom bar.
                if(mViewBean.isShowDownload()){
                    findViewById(com.telnezo.common.R.id.bottom_layout).setVisibility(View.VISIBLE);
                    findViewById(com.telnezo.common.R.id.download).setVisibility(View.VISIBLE);
                    downloadView.setText("下载");
                    downloadView.setTextColor(ResourceUtil.getColor(com.telnezo.common.R.color.font_color_A));
                    downloadView.setUnClick(false);
                    if(!mViewBean.isShowBottom()){
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) downloadView.getLayoutParams();
                        params.setMargins(0, 0, 0, 0);
                        downloadView.setLayoutParams(params);
                    }
                }
                if(mViewBean.isShowBottom()){
                    findViewById(com.telnezo.common.R.id.bottom_layout).setVisibility(View.VISIBLE);
                    findViewById(com.telnezo.common.R.id.btn).setVisibility(View.VISIBLE);
                    handlerView.post(runnableView);
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if(url.startsWith("weixin://")){
                    dialog = DialogUitl.createLoadingDialog(mContext, "正在跳转至微信...");
                    try {
                        //利用Intent打开微信
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        startActivityForResult(intent, 1234);
                        isPay=true;
                        time = System.currentTimeMillis();
                    }catch (Exception e) {
                    }
                    return true;
                }
                if(url.startsWith("alipays:") || url.startsWith("alipayqr://")){
                    try {
                        //利用Intent打开支付宝
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        startActivityForResult(intent, 1234);
                        isPay=true;
                        time = System.currentTimeMillis();
                    }catch (Exception e) {
                    }
                    return true;
                }

                // In ZHUAQU_HTML mode, any navigation except the search home page and its
                // weixinwap query pages is not loaded. Instead the URL goes back to the caller as
                // the url extra and the screen closes, while the account login connect page is
                // simply blocked.
                if(mViewBean.getType() == WebViewBean.ZHUAQU_HTML
                        && !url.equals("https://weixin.sogou.com/") && !url.startsWith("https://weixin.sogou.com/weixinwap?query=")){
                    if(url.startsWith("https://account.sogou.com/connect/login")){
                        return true;
                    }
                    Intent intent = getIntent();
                    intent.putExtra("url",url);
                    setResult(RESULT_OK,intent);
                    onBack();
                    return true;
                }
                if (url.contains("tel:")) {
                    String phone = url.substring(url.lastIndexOf("/") + 1);
                }else{
                    view.loadUrl(url);
                }

                return true;
            }


        });
        // File requests start the system image picker with request code 1252. The WebView callback
        // is kept in the callback field until onActivityResult answers it.
        webView.setWebChromeClient(new FileChooserChromeClient(new WebFileChoseListener() {

            @Override
            public void getFile(ValueCallback callback) {
                WebViewActivity1.this.callback = callback;
                Intent intent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1252);
            }

        }));


        // The zoom and scroll flags come from the bean. Zoom controls stay hidden even when zoom
        // is on, because setDisplayZoomControls(false) follows.
        if(mViewBean.isEnableZoom){
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
        }else{
            webSettings.setBuiltInZoomControls(false);
            webSettings.setSupportZoom(false);
        }
        if(!mViewBean.isEnableScroll){
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setScrollContainer(false);
        }

        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        // The wide viewport with overview mode scales a page laid out for a wider screen down to
        // fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.requestFocusFromTouch();
        // A URL that starts with alipay is not shown but launched as an external intent, like the
        // in-page payment links.
        if(url.startsWith("alipay")){
            try {
                //利用Intent打开支付宝
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                startActivityForResult(intent, 1234);
                isPay=true;
                time = System.currentTimeMillis();
            }catch (Exception e) {
            }
        }else if(mViewBean.getPayType() == WebViewBean.CONVENIENCE_ORDER){
            // For CONVENIENCE_ORDER the url holds HTML markup, not an address. The regex turns
            // each backslash-quote into a plain quote, so <a href=\"x\"> becomes <a href="x">, and
            // the result is loaded with an empty base URL.
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setLoadsImagesAutomatically(true);
            //将\\\"替换为\"
            String newContent = url.replaceAll("\\\\\\\"", "\\\"");
            //将html字符串加载到view当中
            webView.loadDataWithBaseURL("",newContent , "text/html" , "utf-8", "");
        }else{
            webView.loadUrl(url);
        }
        // Registered for DownloadManager completion broadcasts while this screen lives, and
        // unregistered in onDestroy.
        downloadReceiver = new DownloadReceiver();
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadReceiver,intentFilter);

        // The full-screen page type hides the toolbar, uses a white status bar and turns on DOM
        // storage. Other types keep the default status bar style with the orange colour.
        if(mViewBean.getType() == WebViewBean.SHOW_FULL_SCREEN_WEB_PAGE){
            StatusBarUtils.applyFullScreenStyle(this);
            getWindow().setStatusBarColor(Color.WHITE);
            toolbar.setVisibility(View.GONE);
            webSettings.setDomStorageEnabled(true);
        }else {
            StatusBarUtils.applyDefaultStyle(this);
            getWindow().setStatusBarColor(Color.parseColor("#eb6319"));
        }

    }
    /**
     * Pending WebView file callback, set by the file chooser listener and cleared after each
     * answer so it is used once.
     */
    private ValueCallback callback;

    /**
     * Handles only the image picker (code 1252). A result with a data string is passed as a
     * one-item Uri array, and a cancel or empty result passes null, which ends the page's file
     * request. Payment launches (1234) get no handling here, since onStart covers the return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1252) {// 返回结果
            if (resultCode == RESULT_OK && data != null) {
                try {
                    String imgUrl = data.getDataString();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        ClipData clipData = data.getClipData();
                        if (clipData != null) {
                            Uri[] uris = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item cdi = clipData.getItemAt(i);
                                uris[i] = cdi.getUri();
                            }

                        }
                    }
                    if (imgUrl != null) {
                        Uri[] results = null;
                        Uri uri = Uri.parse(imgUrl);
                        results = new Uri[]{uri};
                        callback.onReceiveValue(results);
                        callback = null;
                    } else {
                        callback.onReceiveValue(null);
                        callback = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                callback.onReceiveValue(null);
                callback = null;
            }
        }
    }
    /**
     * For the ZHUAQU types, back first walks the WebView history and leaves the screen only when
     * there is none.
     */
    @Override
    public void onBackPressed() {
        if(mViewBean.getType() == WebViewBean.ZHUAQU_HTML || mViewBean.getType() == WebViewBean.ZHUAQU_HTML1){
            if(webView.canGoBack()){
                webView.goBack();
            }else{
                super.onBackPressed();
            }

        }else{
            super.onBackPressed();

        }

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * Stops the countdown, then clears cookies and web storage on the full-screen page type when
     * no user is logged in. Next it empties the video container and tears down the WebView: blank
     * page, stop, history cleared, clients detached, destroyed. Finally it unregisters the
     * download receiver.
     */
    @Override
    public void onDestroy() {
        handlerView.removeCallbacks(runnableView);
        if(mViewBean.getType() == WebViewBean.SHOW_FULL_SCREEN_WEB_PAGE){
            if (CommonAppContext.sInstance.getLoginUser() == null) {
                WebDataCleaner.clearCookies();
                WebDataCleaner.clearWebStorage();
            }
        }
        super.onDestroy();
        if(video!=null){
            video.removeAllViews();
        }

        if (webView == null) {
            return;
        }
        webView.loadUrl("about:blank");
        webView.stopLoading();
        webView.clearHistory();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
        if(downloadReceiver!=null){
            unregisterReceiver(downloadReceiver);
        }

    }
    /**
     * For types other than ZHUAQU_HTML and ZHUAQU_HTML1, the back key with history goes back a
     * page and is consumed. The ZHUAQU types and keys without history go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(mViewBean.getType() == WebViewBean.ZHUAQU_HTML || mViewBean.getType() == WebViewBean.ZHUAQU_HTML1){
        }else{
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                String url = webView.getUrl();
                String originalUrl = webView.getOriginalUrl();
                // When the current URL equals the original URL of this history entry, the activity
                // is finished as well as stepping back.
                if (url.equals(originalUrl)) {
                    finish();
                }
                webView.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * Pauses this WebView and, through pauseTimers, JavaScript timers for every WebView in the
     * process. isPause tells the payment callbacks not to finish or navigate while the screen is
     * hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        webView.pauseTimers();
        time = System.currentTimeMillis();

        isPause=true;

    }

    /**
     * Undoes onPause, so the timers paused there run again.
     */
    @Override
    public void onResume() {
        super.onResume();
        isPause=false;
        webView.onResume();
        webView.resumeTimers();
    }

    /**
     * Payment return check. isPay is set when a payment app is launched and isRunback is set in
     * onStop. Both must be true, so this runs only after the screen was stopped and started again.
     * isRunback is cleared so one return triggers one check.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isPay) {
            if(isRunback){
                isRunback=false;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Convenience-service payments skip the status query and go straight to the
                // convenience order list, then close.
                if(mViewBean.getPayType() == WebViewBean.CONVENIENCE_ORDER){
                    AppLogger.debug("便民服务中的支付,id="+mViewBean.getConvenienceOrderId()+",type = "+mViewBean.getConvenienceType());
                    ((AbsActivity) mContext).startActivityNoAnimotion(ConvenienceServiceOrderListActivity.class);
                    finish();
                    return;
                }
                AlertDialog loadingDialog = DialogUitl.createLoadingDialog(mContext, "正在确认支付结果......");
                loadingDialog.show();
                // Waits 2000 ms before querying, giving the server time to record the payment. The
                // order id must parse as a decimal int, or Integer.valueOf throws
                // NumberFormatException.
                x.task().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The request is added through addHttpRequest so it is tracked with the
                        // activity's other requests.
                        Callback.Cancelable cancelable = MallApi.getOrderStatus(Integer.valueOf(mViewBean.getOrderId()), new HttpCallback() {
                            @Override
                            public void onError() {
                                super.onError();
                                if(!isPause){
                                    loadingDialog.dismiss();
                                    finish();
                                }else{
                                    loadingDialog.dismiss();
                                }
                            }

                            @Override
                            public void onSuccess(int code, String message, Data data, String json, String errorCode) {
                                // Results only act while the screen is visible. If it was paused
                                // meanwhile, the dialog is just dismissed and the screen stays
                                // open.
                                if(!isPause){
                                    PayStatusBean bean = JsonUtils.fromJson(json, PayStatusBean.class);
                                    // A paid value of 0 means the order is unpaid. Any other value
                                    // counts as paid, and goods orders then post four EventBus
                                    // strings so order lists and counts refresh.
                                    if (bean.getPaid() == 0) {
                                        ToastUtils.showMessage("订单未支付");
                                    } else {
                                        ToastUtils.showMessage("支付成功");

                                        if(mViewBean.getPayType() == WebViewBean.GOODS_ORDER){
                                            EventBus.getDefault().post("refresh_nopayorder");
                                            EventBus.getDefault().post("refresh_nopaycount");
                                            EventBus.getDefault().post("refreshallorder");
                                            EventBus.getDefault().post("paydone");
                                        }
                                    }
                                    loadingDialog.dismiss();
                                    // Goods orders open PayResultActivity with the paid flag. The
                                    // order id is the bean's own id when unpaid, or the first
                                    // entry of the returned order list when paid.
                                    if(mViewBean.getPayType() == WebViewBean.GOODS_ORDER){
                                        Intent intent = new Intent(mContext, PayResultActivity.class);
                                        intent.putExtra("result", bean.getPaid() == 0 ? false : true);
                                        intent.putExtra("orderid", bean.getPaid() == 0 ? mViewBean.getOrderId() : bean.getOrderList().get(0).getOrder_id()+"");
                                        ((AbsActivity) mContext).startActivityWithAnimotion(toolbar, intent);
                                    }
                                    finish();
                                }else{
                                    loadingDialog.dismiss();
                                }
                            }
                        });
                        addHttpRequest(cancelable);
                    }
                }, 2000);
            }
        }
    }


    /**
     * Set by the download onStart callback and read in downloadDone.
     */
    private DownloadManager mDownloadManager;
    private long mDownloadId;

    /**
     * EventBus subscriber run on the main thread. Only the string donloadDonwe is handled; every
     * other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadDone(String refreshStr) {
        if (refreshStr.equals("donloadDonwe")) {
            // Needs the manager and id from a download started on this screen. Only a successful
            // status resolves the file path and shows the dialog offering to open it.
            int status = DownLoadUtils.getInstance().queryDownloadStatus(mDownloadManager, mDownloadId);
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                Uri uri = mDownloadManager.getUriForDownloadedFile(mDownloadId);
                String path = FileUtils.getPathFromUri(mContext, uri);
                DialogUitl.createConfirmDialog(mContext, "提示",
                        "商家入驻协议已下载完成，保存在" + path + "\n是否打开？", "取消", "打开",
                        new DialogUitl.IClickLisenter() {
                            @Override
                            public void onClickPostive() {

                            }
                            @Override
                            public void onClickNegative() {
                                FileUtils.openFile(mContext, new File(path));
                            }
                        }).show();

            }
        }
    }

    /**
     * Marks that the screen left the foreground, so the next onStart can run the payment check.
     */
    @Override
    public void onStop() {
        super.onStop();
        isRunback=true;
    }

}
