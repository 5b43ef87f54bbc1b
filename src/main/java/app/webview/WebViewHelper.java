/*
 * Configures a WebView for an Activity and supplies the client, chrome client and download
 * listener that route page events back to that Activity. setupWebView must run before any page
 * loads, because the callbacks read the activity field it sets. URL loading keeps http and https
 * pages inside the WebView and passes other schemes to external apps through intents. File-chooser
 * requests store the page's callback in a public field and open an image picker whose result
 * returns to the Activity under request code 12.
 */
package app.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewHelper {
    /**
     * Request code the Activity receives in its result callback for the image chooser started by
     * launchFileChooser.
     */
    public static final int REQUEST_CODE_FILE_CHOOSER = 12;
    /**
     * Holds the callback from the openFileChooser overloads; uploadMessageArray holds the array
     * form from onShowFileChooser. Nothing in this class invokes either, so the code that handles
     * the chooser result has to complete whichever one was set.
     */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageArray;
    public Activity activity;
    public WebView webView;
    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (activity.isFinishing()) {
                return;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Do not load pages whose certificate could not be verified
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Stays -21 below Android M, because WebResourceError.getErrorCode is not available
            // there.
            int errCode = -21;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                errCode = error.getErrorCode();
            }
            Log.d("test", "onReceivedError.errCode=" + errCode);
            // Only code 400 loads the bundled error page; any other error is logged and left to
            // the WebView.
            if (errCode == 400) {
                view.loadUrl("file:///android_asset/error_handle.html");
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.d("test", "onReceivedError.shouldOverrideUrlLoading=" + url);
            // While the Activity is finishing, every URL is swallowed, because returning true
            // stops the WebView from loading it.
            if (activity.isFinishing()) {
                return true;
            }
            final Activity acty = activity;
            // URLs that start with alipays: or alipay take the else branch. They open in an
            // external app, and if no app handles them a dialog offers to open the download page.
            // True is returned either way.
            if (!url.startsWith("alipays:") && !url.startsWith("alipay")) {
                // weixin: URLs are reported as handled even when no app starts.
                if (url.startsWith("weixin:")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        acty.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return true;
                }
                // Any other non-http scheme is parsed as an intent URI; for example tel:123
                // becomes an ACTION_VIEW intent for that URI. Clearing the component and selector
                // and adding the browsable category leaves only the system's matching browsable
                // activities as targets.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        acty.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A malformed URI or a missing handler is still reported as handled, so
                        // the WebView does not try to load the scheme itself.
                        return true;
                    }
                }
            } else {
                try {
                    acty.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(acty)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    acty.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                }
                return true;
            }

            // Only http and https URLs reach this line, so returning false lets the WebView load
            // them itself.
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The default WebViewClient implementation forwards to the String overload above with
            // the request URL, so newer Android versions take the same path.
            return super.shouldOverrideUrlLoading(view, request);
        }
    };
    public WebChromeClient chromeClient = new WebChromeClient() {
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (activity.isFinishing()) {
                return;
            }
        }

        public void onReceivedTitle(WebView view, String title) {
            // Null or empty titles are ignored, which leaves the Activity's current title in
            // place.
            if (title != null && !title.equals("")) {
                activity.setTitle(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that the chooser is handled; the stored callback
            // then waits for the picked image.
            uploadMessageArray = filePathCallback;
            launchChooser(WebViewHelper.this);
            return true;
        }

        // The three openFileChooser overloads each store the single-Uri callback and open the same
        // image picker; acceptType and capture are ignored.
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            uploadMessage = uploadFile;
            launchChooser(WebViewHelper.this);
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            uploadMessage = uploadFile;
            launchChooser(WebViewHelper.this);
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            uploadMessage = uploadFile;
            launchChooser(WebViewHelper.this);
        }
    };

    private void launchFileChooser() {
        try {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_CODE_FILE_CHOOSER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point that the anonymous chrome client uses to reach the private launcher.
     */
    public static void launchChooser(WebViewHelper helper) {
        helper.launchFileChooser();
    }

    /**
     * Lists the default-category activities for the intent. For example, a resolving package named
     * com.android.browser.beta would also return true.
     */
    private boolean hasBrowserActivity(Context context, Intent intent) {
        // Any package name containing the browser id counts.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            if (info.activityInfo.packageName.contains("com.android.browser")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBrowserResolvable(WebViewHelper helper, Context context, Intent intent) {
        return helper.hasBrowserActivity(context, intent);
    }


    public void setupWebView(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setDatabaseEnabled(true);

        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true); //设置可以支持缩放
        webSetting.setBuiltInZoomControls(true); //设置出现缩放工具
        webSetting.setDisplayZoomControls(false);//隐藏webview缩放按钮
        // Fixes text scale at 100 percent regardless of the system font-size setting.
        webSetting.setTextZoom(100);

        // Every load skips the HTTP cache and goes to the network.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setAllowFileAccess(true); // 设置允许访问文件数据
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadsImagesAutomatically(true); // 设置自动加载图片
        webSetting.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSetting.setBlockNetworkImage(false);
        webSetting.setUseWideViewPort(true);

        // Both clients are registered after this.activity is set, because their callbacks
        // dereference it.
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.d("test", "onReceivedError.onDownloadStart=" + url);
                // Downloads are not handled in-app; the URL is passed to a browsable VIEW intent.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                // The stock browser is pinned only when it resolves the intent. If nothing handles
                // the URL the failure is only logged.
                if (WebViewHelper.isBrowserResolvable(WebViewHelper.this, WebViewHelper.this.activity, intent)) {
                    intent.setComponent(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
                }

                try {
                    WebViewHelper.this.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
