/*
 * Adapts xUtils progress callbacks into one response flow shared by the app's requests. Subclasses
 * can opt into a loading dialog or a swipe-refresh spinner; both are shown on start and cleared on
 * success, cancel or network failure. A successful response body is parsed as a JsonBean and
 * routed by status and message. Business success reaches the abstract onSuccess with parsed and
 * raw data. A login-expired reply redirects to the login screen and clears stored credentials.
 * Other failures toast the message and end in the onError() hook. An optional cache file is
 * deleted once the request succeeds or fails.
 */
package app.http;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.telnezo.common.CommonAppContext;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.http.Data;
import com.telnezo.common.http.JsonBean;

import java.io.File;

import org.xutils.common.Callback;

import app.util.AppLogger;
import util.JsonUtils;
import app.util.PreferenceHelper;
import app.util.ToastUtils;

/**
 * 全局使用的请求回调抽象类，封装通用属性。
 */
public abstract class HttpCallback implements Callback.ProgressCallback<String> {

    /**
     * Created lazily on the first onStart and reused for later requests through the same callback
     * object.
     */
    private Dialog loadingDialog;
    /**
     * A file path removed after a success or a network error; it is not removed on cancel.
     */
    private String cacheFilePath;
    /**
     * When true, a login-expired reply skips the redirect, toast and credential removal but still
     * calls onError().
     */
    private boolean ignoreTokenInvalidate;
    /**
     * Captured in onStart so the same spinner is stopped by onSuccess, onCancelled and onError.
     */
    private SwipeRefreshLayout refreshLayout;

    public boolean showLoadingDialog() {
        return false;
    }

    public Dialog createLoadingDialog() {
        return null;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return null;
    }

    @Override
    public void onWaiting() {
    }

    /**
     * A subclass returning true from showLoadingDialog must also return a non-null dialog from
     * createLoadingDialog, since show() is called on it directly.
     */
    public void onStart() {
        if (showLoadingDialog()) {
            if (loadingDialog == null) {
                loadingDialog = createLoadingDialog();
            }
            loadingDialog.show();
        }
        refreshLayout = getSwipeRefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onStarted() {
        onStart();
    }

    /**
     * Forwards progress to the overridable onProgress hook with the same arguments.
     */
    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        onProgress(total, current, isDownloading);
    }

    @Override
    public void onSuccess(String result) {
        if (showLoadingDialog()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
        // The cache file is removed before parsing, so it is gone even if the response turns out
        // to be a business error.
        if (!TextUtils.isEmpty(cacheFilePath)) {
            if (new File(cacheFilePath).exists()) {
                new File(cacheFilePath).delete();
            }
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // Success is status 200 or code 1, so either convention from the server is accepted.
        JsonBean jsonBean = JSON.parseObject(result, JsonBean.class);
        if (jsonBean.getStatus() == 200 || jsonBean.getCode() == 1) {
            Data data = null;
            // If data cannot be parsed as Data, the stack trace is printed and the subclass gets
            // null data but still receives the raw string.
            try {
                data = JsonUtils.fromJson(jsonBean.getData(), Data.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            onSuccess(jsonBean.getStatus(), jsonBean.getMessage(), data, jsonBean.getData(), jsonBean.getDatas());
        } else if (jsonBean.getMessage().equals("请登录")
                || jsonBean.getMessage().equals("暂未登录或token已经过期")) {
            // 登录失效：跳转登录页并清除本地保存的凭证
            if (!ignoreTokenInvalidate) {
                Intent intent = new Intent();
                intent.setClassName(CommonAppContext.sInstance, "com.telnezo.mall.activity.LoginActivity");
                // The activity is started from the application context, not an activity, so
                // Android requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CommonAppContext.sInstance.startActivity(intent);
                ToastUtils.showMessage(jsonBean.getMessage());
                PreferenceHelper.remove("user_token");
                PreferenceHelper.remove("mer_token");
                PreferenceHelper.remove("userid");
            }
            onError();
        } else if (jsonBean.getMessage().equals("无效的token")) {
            // An invalid-token reply only calls onTokenLoseEfficacy; no toast, no redirect and no
            // onError().
            onTokenLoseEfficacy();
        } else {
            // Two specific messages are kept quiet, but onError() is still called for them.
            if (!"店铺已打烊".equals(jsonBean.getMessage()) && !"没有权限".equals(jsonBean.getMessage())) {
                ToastUtils.showMessage(jsonBean.getMessage());
            }
            onError();
        }
    }

    public void onError() {
    }

    public void onTokenLoseEfficacy() {
    }

    /**
     * Only stops the dialog and spinner; neither onError() nor the cache deletion runs on cancel.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {
        if (showLoadingDialog()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Transport-level failure: logs, shows a generic network-failure toast, clears the UI state,
     * removes the cache file and then calls onError().
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        AppLogger.log("网络请求失败," + ex);
        ToastUtils.showMessage("网络请求失败");
        if (showLoadingDialog()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (!TextUtils.isEmpty(cacheFilePath)) {
            if (new File(cacheFilePath).exists()) {
                new File(cacheFilePath).delete();
            }
        }
        onError();
    }

    @Override
    public void onFinished() {
    }

    /**
     * 请求继续处理逻辑
     */
    public abstract void onSuccess(int status, String message, Data<? extends BaseBean> data, String rawData, String datas);

    public void onProgress(long total, long current, boolean isUploading) {
    }

    /**
     * Set this before the request runs so that success or failure can remove the file.
     */
    public void setCacheFilePath(String cacheFilePath) {
        this.cacheFilePath = cacheFilePath;
    }

    public void setIgnoreTokenInvalidate(boolean ignoreTokenInvalidate) {
        this.ignoreTokenInvalidate = ignoreTokenInvalidate;
    }

}
