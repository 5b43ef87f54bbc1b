/*
 * Shows the about screen: the installed version name, a service phone line, and rows that open
 * agreement pages in a web view, a certificate image screen, the dialer or an update check. main()
 * wires the listeners and underlines two text links, which use their own anonymous listeners. The
 * other rows share onClick, which branches on the view id. The update check compares the server's
 * version code with the installed one and opens ShowUpdateDialog only when the server's code is
 * higher.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.WebViewBean;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.VersionProp;
import com.telnezo.mall.http.IInterFace;

import app.api.VersionChecker;

import app.image.OrderActionHelper;

import app.util.AppInstallUtils;
import app.util.TransitionHelper;
import util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.AppUtils;

public class AboutActivity extends AbsActivity implements View.OnClickListener {


	private Toolbar toolbar;


	private TextView versionView;


	/**
	 * Uses the container transition mode, with motion on both enter and exit.
	 */
	@Override
	public int getMaterialTransLaunchType() {
		return TransitionHelper.modeContainer;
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

	@Override
	public int getLayoutId() {
		return R.layout.about_activity_layout;
	}

	@SuppressLint("ResourceType")
	@Override
	public void main() {
		StatusBarUtils.initStatusBar(this);
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		findViewById(R.id.update_layout).setOnClickListener(this);
		findViewById(R.id.kefu_layout).setOnClickListener(this);
		findViewById(R.id.zhangjianimage).setOnClickListener(this);
		findViewById(R.id.yonghuxieyi).setOnClickListener(this);
		findViewById(R.id.sjruzhuxieyi).setOnClickListener(this);
		TextView views = findViewById(R.id.service_text);
		TextView viewp = findViewById(R.id.yinsitext);
		// setFlags replaces the whole flag set, so anti-aliasing has to be turned on again after
		// the underline flag.
		views.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		views.getPaint().setAntiAlias(true);//抗锯齿
		viewp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		viewp.getPaint().setAntiAlias(true);//抗锯齿
		views.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each link builds a new WebViewBean holding the page URL, the toolbar title and
				// the web page display type, then passes it to OrderActionHelper to open.
				WebViewBean webViewBean1 = new WebViewBean();
				webViewBean1.setUrl("http://site.mallsite.example/service.html");
				webViewBean1.setTopBarString("服务协议");
				webViewBean1.setType(WebViewBean.SHOW_WEBPAGE);
				OrderActionHelper.getInstance(mContext).openWebView((Activity) mContext, webViewBean1);
			}
		});
		viewp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				WebViewBean webViewBean1 = new WebViewBean();
				webViewBean1.setUrl("https://www.mallsite.example/newPrivacy/Privacy.html");
				webViewBean1.setType(WebViewBean.SHOW_WEBPAGE);
				webViewBean1.setTopBarString("隐私政策");
				OrderActionHelper.getInstance(mContext).openWebView((Activity) mContext, webViewBean1);
			}
		});
		versionView = findViewById(R.id.version);

		// The version name is read from the installed package, not from the server.
		versionView.setText("版本号："+ AppInstallUtils.getVersionName(mContext));

		((TextView) findViewById(R.id.kefu)).setText("Tel:400－123－4567");

	}

	@Override
	public void onClick(View v) {
		int viewid = v.getId();
		if (viewid == R.id.sjruzhuxieyi) {
			WebViewBean webViewBean1 = new WebViewBean();
			webViewBean1.setUrl("http://site.mallsite.example/rzservice.html");
			webViewBean1.setType(WebViewBean.SHOW_WEBPAGE);
			// This is the only agreement page that turns on the download option.
			webViewBean1.setShowDownload(true);
			webViewBean1.setTopBarString("商家入驻协议");
			OrderActionHelper.getInstance(mContext).openWebView(this, webViewBean1);
		} else if (viewid == R.id.yonghuxieyi) {
			WebViewBean webViewBean1 = new WebViewBean();
			webViewBean1.setUrl("http://site.mallsite.example/userservice.html");
			webViewBean1.setType(WebViewBean.SHOW_WEBPAGE);
			webViewBean1.setTopBarString("用户协议");
			OrderActionHelper.getInstance(mContext).openWebView(this, webViewBean1);
		} else if (viewid == R.id.zhangjianimage) {
			((AbsActivity) mContext).startActivityWithAnimotion(ZhengjianImageActivity.class, findViewById(viewid));
		} else if (viewid == R.id.update_layout) {
			// Read before the request is sent, so the callback compares against the installed
			// code. For example, server code 12 against installed 11 opens the update dialog. A
			// server code of 11 or lower, or a null result, shows the same toast.
			final int versionCode = AppUtils.getVersionCode(this);
			addHttpRequest(VersionChecker.create(AboutActivity.this).checkVersion(true, new IInterFace.IGetJungeUpdateLisenter() {
				@Override
				public void getResult(VersionProp versionProp) {
					if (versionProp != null) {
						if (versionProp.getVersioncode() > versionCode) {
							Intent intent = new Intent(mContext, ShowUpdateDialog.class);
							// The whole VersionProp is passed to the dialog screen as an intent
							// extra.
							intent.putExtra("intent_version", versionProp);
							startActivity(intent);
						} else {
							ToastUtils.showMessage("已是最新版");

						}
					} else {
						ToastUtils.showMessage("已是最新版");

					}

				}
			}));

		} else if (viewid == R.id.kefu_layout) {
			// Dials the same number that main() shows in the kefu text.
			OrderActionHelper.getInstance(mContext).dialPhone((Activity) mContext, "400－123－4567");


		}

	}


	@Override
	public void onResume() {
		super.onResume();
	}
}
