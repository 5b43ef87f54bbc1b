/*
 * Shows a web page in a WebFragment. The URL comes from the "url" extra, and display flags come
 * from that URL's own query parameters. Back first walks the WebView history and only then closes
 * the screen.
 */
package com.shop.kt.ui.web;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.shop.kt.R;

import kt.base.BaseActivity;
import kt.web.WebFragment;

public class WebActivity extends BaseActivity {

  public WebFragment webFragment;

  @Override
  public void onBackPressed() {
    WebView webView = webFragment.webView;
    // A missing WebView counts as having no history, so back falls through to the normal close.
    if (webView != null ? webView.canGoBack() : false) {
      if (webFragment.webView != null) {
        webFragment.webView.goBack();
      }
    } else {
      super.onBackPressed();
    }
  }

  public String url;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    if (intent != null) {
      url = intent.getStringExtra("url");
    }
    // Without a URL the screen finishes at once, before any layout is set or fragment created.
    if (TextUtils.isEmpty(url)) {
      finish();
      return;
    }
    setContentView(R.layout.kt_activity_web);

    Uri uri = Uri.parse(url);
    // parseBoolean is true only for "true" in any letter case; a missing parameter gives null and
    // so false, and "immersive=1" also stays false.
    boolean isImmersive =
        Boolean.parseBoolean(uri.getQueryParameter("immersive"));
    boolean hideTitle =
        Boolean.parseBoolean(uri.getQueryParameter("hideTitle"));
    boolean statusBarLight = Boolean.parseBoolean(
        uri.getQueryParameter("statusBarLight"));
    boolean hideProgress =
        Boolean.parseBoolean(uri.getQueryParameter("hideProgress"));

    // The immersive layout draws under a transparent status bar and is applied only from API 23,
    // where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isImmersive) {
      getWindow().setStatusBarColor(Color.TRANSPARENT);
      int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
      // This flag gives dark status-bar icons, so statusBarLight=true keeps the default light
      // icons.
      if (!statusBarLight) {
        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
      }
      getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    webFragment = WebFragment.newInstance(url, !hideTitle, hideProgress);
    getSupportFragmentManager().beginTransaction()
        .add(R.id.container, webFragment)
        .commitNowAllowingStateLoss();
  }
}
