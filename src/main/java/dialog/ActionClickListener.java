/*
 * Handles the action button of a goods-authorization dialog: it opens the product in one of three
 * ways and then closes the dialog. First it tries a WeChat mini program, but only for platform
 * "pdd" with WeChat installed, mini-program info present and a non-empty WeChat id. Next it tries
 * the schema URL, if some activity can handle it, and last the plain URL through GoodsNavigator.
 * After whichever launch runs, the dialog's own actionClickListener, if set, receives the same
 * click.
 */
package dialog;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.shop.kt.KTSDK;
import com.shop.kt.bean.GoodsAuthBean;
import com.shop.kt.bean.WeAppInfo;

import kt.dialog.GoodsAuthDialog;
import navigation.GoodsNavigator;
import app.util.AppUtils;
import app.kt.util.MiniProgramLauncher;

public class ActionClickListener implements OnClickListener {
    public final GoodsAuthDialog dialog;

    public ActionClickListener(GoodsAuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        GoodsAuthBean goodsAuth = dialog.goodsAuth;
        // With no auth data nothing is launched, but the dialog is still dismissed below.
        if (goodsAuth != null) {
            String wxId = KTSDK.getInstance().get_wechatId();
            WeAppInfo appInfo = goodsAuth.getWeAppInfo();
            String type = dialog.platform;
            // Open the WeChat mini program when possible, otherwise fall back to the schema URL or the web page
            if ("pdd".equals(type) && AppUtils.isAppInstalled(dialog.getContext(), "com.tencent.mm") && appInfo != null && !TextUtils.isEmpty(wxId)) {
                MiniProgramLauncher.instance.launch(dialog.getContext(), appInfo.getUserName(), appInfo.getPagePath());
                OnClickListener onClickListener = dialog.actionClickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            } else {
                String urlScheme = goodsAuth.getSchemaUrl();
                if (!TextUtils.isEmpty(urlScheme)) {
                    Uri uri = Uri.parse(urlScheme);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // resolveActivity checks that an installed app handles the scheme;
                    // startActivity would throw ActivityNotFoundException otherwise. An empty or
                    // unhandled schema falls through to the web URL.
                    if (dialog.getContext() != null && intent.resolveActivity(dialog.getContext().getPackageManager()) != null) {
                        dialog.getContext().startActivity(intent);
                        OnClickListener onClickListener = dialog.actionClickListener;
                        if (onClickListener != null) {
                            onClickListener.onClick(v);
                        }
                        dialog.dismissAllowingStateLoss();
                        // Returns early because dismissal is done here, skipping both the web
                        // fallback and the shared dismiss below.
                        return;
                    }
                }
                String url = goodsAuth.getUrl();
                GoodsNavigator.open(dialog.getContext(), url);
                OnClickListener onClickListener = dialog.actionClickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        }
        // Reached on every path except a successful schema launch.
        dialog.dismissAllowingStateLoss();
    }
}
