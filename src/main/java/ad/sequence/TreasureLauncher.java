/*
 * Opens the treasure-chest activity from a shared instance. The video listener is stored in a
 * static AdConfig field first, because the intent carries only string extras.
 */
package ad.sequence;

import android.app.Activity;
import android.content.Intent;

import app.core.AdConfig;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.activity.OSETTreasureActivity;

/**
 * 宝箱启动器
 * <p>
 * 功能：负责启动宝箱页面
 */
public class TreasureLauncher {
    public static TreasureLauncher instance;

    public static TreasureLauncher getInstance() {
        if (instance == null) {
            instance = new TreasureLauncher();
        }
        return instance;
    }

    public void openTreasure(Activity activity, String appId, String reviewTag, OSETVideoListener listener) {
        AdConfig.videoListener = listener;
        Intent intent = new Intent(activity, OSETTreasureActivity.class);
        // The extras keep the key names rewardId and bannerId, even though the values are appId
        // and reviewTag.
        intent.putExtra("rewardId", appId);
        intent.putExtra("bannerId", reviewTag);
        intent.putExtra("url", "https://zhougong.vendor.example");
        activity.startActivity(intent);
    }
}
