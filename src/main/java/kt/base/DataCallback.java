/*
 * Turns an ApiResponse into a call to onSuccess with its data. On failure it shows errMsg as an
 * optional toast and then calls onError, which by default forwards to onFailure. The Context is
 * held weakly, and dispatch drops the result when that reference has been cleared or ActivityUtils
 * reports the activity gone. getDataType reads T from the subclass declaration at runtime.
 */
package kt.base;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.kt.util.ActivityUtils;
import app.kt.util.ToastUtils;
import app.model.ApiResponse;

/**
 * 接口结果回调：errCode为0时以data回调onSuccess，否则先提示errMsg再回调onError；
 * 发起请求的页面已关闭时不再回调
 *
 * @param <T> data的类型
 */
public abstract class DataCallback<T> {
    /**
     * Held weakly so that a pending request does not keep a closed page in memory.
     */
    public final WeakReference<Context> contextRef;

    public DataCallback(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public abstract void onSuccess(T data);

    public void onError(ApiResponse<T> response) {
        onFailure(response);
    }

    public void onFailure(ApiResponse<T> response) {
    }

    /**
     * @return 结果是否按成功处理，默认errCode为0时
     */
    public boolean isValid(ApiResponse<T> response) {
        return response.getErrCode() == 0;
    }

    /**
     * @return 失败时是否由这里提示errMsg
     */
    public boolean shouldShowError(ApiResponse<T> response) {
        // Delegates through shouldHandleError to interceptError, which returns true. So by default
        // every failure with a non-empty errMsg is shown as a toast.
        return shouldHandleError(response);
    }

    public boolean shouldHandleError(ApiResponse<T> response) {
        return interceptError(response);
    }

    public boolean interceptError(ApiResponse<T> response) {
        return true;
    }

    /**
     * @return data的类型参数，默认取直接父类上的泛型
     */
    public Type[] getTypeArguments() {
        Type type = getClass().getGenericSuperclass();
        // This works only when the runtime class directly extends DataCallback with a concrete
        // argument, as in new DataCallback<StatisticsSummary>(context) {}. In any other case it
        // returns null and getDataType falls back to Object.
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
    }

    public Type getDataType() {
        Type[] types = getTypeArguments();
        return types != null && types.length > 0 ? types[0] : Object.class;
    }

    /**
     * 在主线程分发结果
     */
    public final void dispatch(ApiResponse<T> response, T data) {
        Context context = contextRef.get();
        if (context == null || ActivityUtils.isActivityGone(context)) {
            return;
        }
        // Both checks must pass. isValid cannot turn a non-zero errCode into success; it can only
        // reject a response whose errCode is zero.
        if (response.getErrCode() == 0 && isValid(response)) {
            onSuccess(data);
            return;
        }
        if (shouldShowError(response) && !TextUtils.isEmpty(response.getErrMsg())) {
            ToastUtils.showToast(context, response.getErrMsg());
        }
        onError(response);
    }
}
