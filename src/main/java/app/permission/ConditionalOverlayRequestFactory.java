/*
 * Supplies ConditionalOverlayRequest, so each overlay request made for a host checks
 * host.isAvailable() before it tests the overlay.
 */
package app.permission;

import com.yanzhenjie.permission.Options;
import com.yanzhenjie.permission.overlay.OverlayRequest;

import host.PermissionHost;

public class ConditionalOverlayRequestFactory implements Options.OverlayRequestFactory {
    @Override
    public OverlayRequest create(PermissionHost host) {
        return new ConditionalOverlayRequest(host);
    }
}
