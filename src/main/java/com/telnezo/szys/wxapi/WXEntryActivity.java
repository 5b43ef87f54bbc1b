/*
 * Receives WeChat OpenSDK results: handleIntent in onCreate and onNewIntent passes the intent to
 * the SDK, which calls onReq or onResp. A login response with ERR_OK starts a chain of two HTTP
 * requests: requestAccessToken trades the code for openid and access_token, then fetchUserInfo
 * requests the profile with them. A share response is reported to the static shareResultListener,
 * the event bus and a toast. onResp finishes the activity whatever the response type.
 */
package com.telnezo.szys.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.telnezo.common.interfaces.ShareResultLisenter;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import event.EventBusHelper;

import app.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent relies on onCreate having run.
     */
    private IWXAPI wxApi;

    /**
     * Builds the authorization_code grant URL from the app id, secret and code, then runs an
     * asynchronous GET through xUtils; the result is handled in the callback.
     */
    private void requestAccessToken(String code) {
        // 构造获取access_token的URL
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + "YOUR_WX_APP_ID" + "&secret=" +
                "YOUR_WX_APP_SECRET" + "&code=" + code + "&grant_type=authorization_code";

        // 使用 xUtils 发起 GET 请求
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null body is only logged; neither a toast nor a next request follows.
                if (result != null) {
                    try {
                        // 解析返回的 JSON 数据
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws JSONException when a key is absent, e.g. when the reply
                        // carries an error instead of openid, which ends in the failure toast
                        // below.
                        String openid = jsonObject.getString("openid");
                        String accessToken = jsonObject.getString("access_token");
                        Log.e("获取登录返回的openid和token",openid+"+openid+");
                        // 使用 accessToken 和 openid 获取用户信息
                        fetchUserInfo(openid, accessToken);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showMessage("微信登陆失败");
                    }
                }else{
                    Log.d("请求Error", "微信登陆请求失败");
                }
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                // Network or HTTP failures end the chain here with a log and a toast.
                Log.e("json failure" , e.getMessage());
                Toast.makeText(WXEntryActivity.this, "网络错误，请稍后再试！", Toast.LENGTH_SHORT).show();
                Log.d("微信登陆Error", "微信登陆异常");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
    /**
     * Second step of the login chain, called only after openid and access_token were read; a reply
     * missing any of the four fields throws JSONException and is logged.
     */
    private void fetchUserInfo(String openid, String accessToken) {
        // 构造获取用户信息的 URL
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openid;

        // 使用 xUtils 发起 GET 请求
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject userInfo = new JSONObject(result);

                    // 提取用户信息
                    String nickname = userInfo.getString("nickname");
                    String headimgurl = userInfo.getString("headimgurl");
                    String sex = userInfo.getString("sex");
                    String city = userInfo.getString("city");

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("获取异常",e+"");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("获取用户信息失败", ex + "");
                ToastUtils.showMessage("网络错误，请稍后再试！");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }



    /**
     * Static, so one listener serves every instance and stays set until replaced; it must be set
     * before a share for the result to reach it.
     */
    private static ShareResultLisenter shareResultListener;

    /**
     * Replaces any earlier listener; passing null turns off share callbacks.
     */
    public static void setShareResultListener(ShareResultLisenter listener) {
        shareResultListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent goes to the SDK so it can call onReq or onResp on this activity.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent makes getIntent return the newest intent before it is handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    // IWXAPIEventHandler的实现，用于接收微信请求或结果
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("share", resp.errCode + "");
        String result = resp.transaction;
        // Any response that is neither login nor share keeps type -1 and only leads to finish.
        int type = -1;
        if (resp instanceof SendAuth.Resp) {
            type = 1;
        } else if (resp instanceof SendMessageToWX.Resp) {
            type = 0;
        }
        // 请求类型为授权登陆
        if (type == 1) {
            // 取得请求响应中的code，此code用于下次请求access_token
            SendAuth.Resp respTemp = (SendAuth.Resp) resp;
            String code = respTemp.code;
            // The code is used only on ERR_OK; a denied or cancelled login just finishes.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                requestAccessToken(code);
            }
        }
        // 请求类型为分享
        else if (type == 0) {
            // ERR_OK sends share_success and true; user cancel and every other code send
            // share_fail and false, with the same toast.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // 分享请求成功
                    EventBusHelper.getInstance().sendMessage("share_success");
                    ShareResultLisenter shareResultLisenter = shareResultListener;
                    if (shareResultLisenter != null) {
                        shareResultLisenter.getResult(true);
                    }
                    ToastUtils.showMessage("分享成功");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // 取消分享请求
                    Log.d("share", "分享取消");
                    ShareResultLisenter shareResultLisenterFailed = shareResultListener;
                    if (shareResultLisenterFailed != null) {
                        shareResultLisenterFailed.getResult(false);
                    }
                    ToastUtils.showMessage("分享失败");
                    EventBusHelper.getInstance().sendMessage("share_fail");
                    break;
                default:
                    // 未知错误
                    ToastUtils.showMessage("分享失败");
                    Log.d("share", "未知错误");
                    EventBusHelper.getInstance().sendMessage("share_fail");
                    ShareResultLisenter shareResultLisenterError = shareResultListener;
                    if (shareResultLisenterError != null) {
                        shareResultLisenterError.getResult(false);
                    }
                    break;
            }
        }

        // Reached for every response, so the activity never stays open after a result.
        finish();
    }
}
