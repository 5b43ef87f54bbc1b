package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.option.Option;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import kt.task.Task;

/**
 * Runtime permissions through AndPermission: whether the app holds them, and asking for them
 * (with(context).runtime().permission(...).onGranted(...).onDenied(...).start()).
 */
public class PermissionUtils {

    public static Request with(Context context) {
        return new Request(AndPermission.with(context));
    }

    public static Request request(Context context) {
        return with(context);
    }

    /**
     * Runs the task once the app may write to storage: at once from Android 10 on, else after the
     * user grants the permission (not at all when refused).
     */
    public static void request(Activity activity, Task task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            task.execute();
        } else {
            with(activity).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(granted -> task.execute()).start();
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return AndPermission.hasPermissions(context, permission);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return AndPermission.hasPermissions(context, permissions);
    }

    /** A request for runtime permissions; runtime() and request() lead to the same request. */
    public static class Request {
        private final Option option;

        Request(Option option) {
            this.option = option;
        }

        public Request runtime() {
            return this;
        }

        public Request request() {
            return this;
        }

        public PermissionRequest permission(String... permissions) {
            return option.runtime().permission(permissions);
        }

        public PermissionRequest permissions(String... permissions) {
            return permission(permissions);
        }
    }
}
