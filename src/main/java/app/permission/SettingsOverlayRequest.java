/*
 * Runs an overlay permission request that relies only on the canShowOverlay probe. If the probe
 * succeeds it reports granted at once; otherwise the rationale runs and may start
 * PermissionActivity with this object as listener. When PermissionActivity calls back, the probe
 * is repeated after 100 ms and its outcome alone decides between granted and denied.
 */
package app.permission;

import com.yanzhenjie.permission.PermissionActivity;
import com.yanzhenjie.permission.RequestExecutor;

import host.PermissionHost;
import handler.PermissionHandler;

public class SettingsOverlayRequest extends OverlayRequestBase
        implements RequestExecutor, PermissionActivity.RequestListener {
    private static final PermissionHandler handler = new PermissionHandler();
    private PermissionHost host;

    public SettingsOverlayRequest(PermissionHost host) {
        super(host);
        this.host = host;
    }

    @Override
    public void start() {
        boolean canShow = canShowOverlay(host.getContext());
        if (canShow) {
            notifyGranted();
        } else {
            showRationale(this);
        }
    }

    @Override
    public void execute() {
        PermissionActivity.b(host.getContext(), this);
    }

    /**
     * Cancelling from the rationale reports denied without opening any system screen.
     */
    @Override
    public void cancel() {
        notifyDenied();
    }

    @Override
    public void onRequestCallback() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dispatchResult();
            }
        }, 100L);
    }

    private void dispatchResult() {
        boolean canShow = canShowOverlay(host.getContext());
        if (canShow) {
            notifyGranted();
        } else {
            notifyDenied();
        }
    }
}
