/*
 * Opens a built-in activity, passing the reward, banner and insert ad ids, the user token and a
 * page address as intent extras. A shared instance keeps the testMode flag, which picks between
 * the production and test page addresses.
 */
package ad.sequence;

import android.app.Activity;
import android.content.Intent;

import app.core.AdConfig;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.activity.OSETTreasureActivity;

public class TreasureLauncher2 {

    public static TreasureLauncher2 instance;
    public boolean testMode = false;

    public static TreasureLauncher2 getInstance() {
        if (null == instance) {
            instance = new TreasureLauncher2();
        }
        return instance;
    }

    public TreasureLauncher2 setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    /**
     * 传递信息
     * @param context 发起页面
     * @param token 用户标识
     * @param rewardId 激励视频
     * @param bannerId 横幅广告
     * @param insertId 插屏广告
     * @param listener 视频回调
     */
    public void openTreasureActivity(Activity context, String token, String rewardId, String bannerId, String insertId, OSETVideoListener listener){
        // The listener cannot travel in the intent, so it is kept in a static AdConfig field.
        AdConfig.videoListener = listener;
        Intent intent = new Intent(context,OSETTreasureActivity.class);
        intent.putExtra("rewardId",rewardId);
        intent.putExtra("bannerId",bannerId);
        intent.putExtra("insertId",insertId);
        intent.putExtra("userId",token);
        String url = "https://funding.adservice.example/#/home";
        // testMode, set through setTestMode, swaps in the test address.
        if(testMode){
            url = "http://funding-test.adservice.example/#/home";
        }
        intent.putExtra("url",url);
        context.startActivity(intent);
    }
}
