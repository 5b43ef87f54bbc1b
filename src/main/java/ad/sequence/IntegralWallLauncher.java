/*
 * Keeps the app keys, the secret and the user id on one shared instance through chainable setters.
 * It then launches the integral-wall activity with those values plus three ad ids passed on each
 * call.
 */
package ad.sequence;

import android.app.Activity;
import android.content.Intent;

import com.kc.openset.activity.OSETIntegralWallActivity;

/**
 * 激励积分墙启动器
 * 功能：负责启动和打开激励积分墙
 */
public class IntegralWallLauncher {
    public static IntegralWallLauncher instance;
    public String ibxAppKey;
    public String ibxAppSecret;
    public String appUserId;
    public String ypAppKey;

    /**
     * Lazy singleton with no locking; values set through the setters stay on it for every later
     * launch.
     */
    public static IntegralWallLauncher getInstance() {
        if (instance == null) {
            instance = new IntegralWallLauncher();
        }
        return instance;
    }

    public IntegralWallLauncher setAppUserId(String appUserId) {
        this.appUserId = appUserId;
        return this;
    }

    public IntegralWallLauncher setIbxAppKey(String ibxAppKey) {
        this.ibxAppKey = ibxAppKey;
        return this;
    }

    public IntegralWallLauncher setIbxAppSecret(String ibxAppSecret) {
        this.ibxAppSecret = ibxAppSecret;
        return this;
    }

    public IntegralWallLauncher setYpAppKey(String ypAppKey) {
        this.ypAppKey = ypAppKey;
        return this;
    }

    /**
     * 打开激励积分墙
     */
    public void showIntegralWall(Activity activity, String bannerId, String informationId, String insertId) {
        // Each stored field is added as an extra even if its setter never ran, in which case that
        // extra is null; the three ids come straight from the arguments.
        Intent intent = new Intent(activity, OSETIntegralWallActivity.class);
        intent.putExtra("ibxAppKey", ibxAppKey);
        intent.putExtra("ibxAppSecret", ibxAppSecret);
        intent.putExtra("appUserId", appUserId);
        intent.putExtra("bannerId", bannerId);
        intent.putExtra("informationId", informationId);
        intent.putExtra("insertId", insertId);
        intent.putExtra("ypAppKey", ypAppKey);
        activity.startActivity(intent);
    }
}
