/*
 * Requests every cloud config type from the server in one call, so all codes refresh the static
 * cache shared with the parent together.
 */
package kt.cache;

import android.content.Context;

import androidx.annotation.Nullable;

import com.shop.kt.bean.CloudConfigType;

public class AllCloudConfigCache extends CloudConfigCache {

    public AllCloudConfigCache(@Nullable Context applicationContext) {
        super(applicationContext);
    }

    public void fetchAll(DoneCallback callback) {
        // Codes follow the enum's declaration order.
        CloudConfigType[] values = CloudConfigType.values();
        String[] codes = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            codes[i] = values[i].getCode();
        }
        requestConfigs(callback, codes);
    }
}
