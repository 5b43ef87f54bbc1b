/*
 * A single-method callback that reports a permission request's result as a boolean.
 */
package kt.goodsdetail;

/**
 * 权限申请的结果
 */
public interface PermissionCallback {
    void onResult(boolean enabled);
}
