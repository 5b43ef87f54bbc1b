/*
 * Runs an overlay permission request that first asks the host's isAvailable(). If that returns
 * true, the result is decided at once; otherwise the rationale runs and, if it proceeds,
 * PermissionActivity is started with this object as listener. Granted is reported only when the
 * host is available and a test overlay dialog can be shown, and every other outcome reports
 * denied.
 */
package app.permission;

import com.yanzhenjie.permission.PermissionActivity;
import com.yanzhenjie.permission.RequestExecutor;

import host.PermissionHost;
import handler.PermissionHandler;

public class ConditionalOverlayRequest extends OverlayRequestBase
        implements RequestExecutor, PermissionActivity.RequestListener {
    private static final PermissionHandler handler = new PermissionHandler();
    private PermissionHost host;

    public ConditionalOverlayRequest(PermissionHost host) {
        super(host);
        this.host = host;
    }

    @Override
    public void start() {
        boolean isAvailable = host.isAvailable();
        if (isAvailable) {
            dispatchResult();
        } else {
            showRationale(this);
        }
    }

    @Override
    public void execute() {
        PermissionActivity.d(host.getContext(), this);
    }

    /**
     * Cancelling from the rationale reports denied straight away, with no system step.
     */
    @Override
    public void cancel() {
        notifyDenied();
    }

    @Override
    public void onRequestCallback() {
        // The result check runs 100 ms after PermissionActivity calls back, posted through the
        // shared static handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dispatchResult();
            }
        }, 100L);
    }

    /**
     * Both conditions are checked again here because the host's availability may have changed
     * while the system screen was open.
     */
    private void dispatchResult() {
        boolean isAvailable = host.isAvailable();
        if (isAvailable) {
            boolean canShow = canShowOverlay(host.getContext());
            if (canShow) {
                notifyGranted();
                return;
            }
        }
        notifyDenied();
    }
}
