/*
 * Serves as the base for overlay permission requests. It stores the granted and denied callbacks
 * and the rationale set through the fluent methods, and gives subclasses showRationale,
 * notifyGranted, notifyDenied and the canShowOverlay probe. Subclasses decide when to call these,
 * and a callback that was never set is simply skipped.
 */
package app.permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.overlay.OverlayRequest;

import host.PermissionHost;

public abstract class OverlayRequestBase implements OverlayRequest {
    private PermissionHost request;

    private Action<Void> grantedAction;
    private Action<Void> deniedAction;
    /**
     * The default rationale goes ahead at once by calling executor.execute(), so without a custom
     * rationale the request moves straight to the system step.
     */
    private Rationale<Void> rationale = new Rationale<Void>() {
        @Override
        public void showRationale(Context context, Void data, RequestExecutor executor) {
            executor.execute();
        }
    };

    public OverlayRequestBase(PermissionHost request) {
        this.request = request;
    }

    @Override
    public final OverlayRequest onGranted(Action<Void> action) {
        this.grantedAction = action;
        return this;
    }

    @Override
    public final OverlayRequest onDenied(Action<Void> action) {
        this.deniedAction = action;
        return this;
    }

    @Override
    public final OverlayRequest rationale(Rationale<Void> rationale) {
        this.rationale = rationale;
        return this;
    }

    public final void showRationale(RequestExecutor executor) {
        // The data argument is always null because the request carries a Void type.
        rationale.showRationale(request.getContext(), null, executor);
    }

    /**
     * Both notifiers pass null because Action<Void> carries no data; calling one does not clear
     * the other, so subclasses must call exactly one per request.
     */
    public final void notifyDenied() {
        if (deniedAction != null) {
            deniedAction.onAction(null);
        }
    }

    public final void notifyGranted() {
        if (grantedAction != null) {
            grantedAction.onAction(null);
        }
    }

    // Tries to show an overlay-type dialog; success means the overlay permission is usable.
    public static boolean canShowOverlay(Context context) {
        final Dialog dialog = new Dialog(context, R.style.Permission_Theme_Dialog);
        final int layoutFlag;
        // TYPE_APPLICATION_OVERLAY is required from Android O onward, and earlier versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutFlag = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutFlag = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        dialog.getWindow().setType(layoutFlag);
        try {
            // show() throws when this window type is not allowed, which is taken to mean no
            // permission. On success, the finally block dismisses the dialog so the probe leaves
            // nothing on screen.
            dialog.show();
        } catch (Exception e) {
            return false;
        } finally {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        return true;
    }
}
