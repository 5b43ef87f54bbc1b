// Stand-in for the com.zj.zjsdk mediation SDK's H5 content base: its logs go to the zj server, which is not here, so they are only written to the device log.
package base;

import android.app.Activity;
import android.util.Log;

import com.zj.zjsdk.ad.ZjAdError;

import adlog.AdLogger;

public class BaseH5Ad extends BaseAd {

    public BaseH5Ad() {
        super(null, null, "H5");
    }

    public void onZjPushLog(Activity activity, AdLogger log) {
        Log.d("ZjH5Ad", log.platform + " " + log.posId + " " + log.events);
    }

    @Override
    public void onZjAdError(ZjAdError error) {
        Log.d("ZjH5Ad", error.getErrorMsg());
    }
}
