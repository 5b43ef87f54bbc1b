/*
 * Opens the released build of a WeChat mini program through the shared singleton. The IWXAPI is
 * created on the first call that passes every check, and it is reused after that.
 */
package app.kt.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.shop.kt.KTSDK;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MiniProgramLauncher {
    public IWXAPI api;
    public static final MiniProgramLauncher instance = new MiniProgramLauncher();

    public void launch(@Nullable Context context, String userName, String path) {
        String wechatId = KTSDK.getInstance().get_wechatId();
        // Returns silently when wechatId is empty or LibraryChecker.isWeChatSdkPresent() is false,
        // before the context is checked.
        if (TextUtils.isEmpty(wechatId)||!LibraryChecker.isWeChatSdkPresent()){
            return;
        }
        if (context == null) return;
        if (api == null) {
            // Created once and cached, so later calls reuse the context and app id from the first
            // creation.
            api = WXAPIFactory.createWXAPI(context, wechatId, false);
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 正式版
        api.sendReq(req);
    }

}
