/*
 * Entry points for lottery and red-packet features: two signed POST requests that add draw
 * chances, and four launchers that open a lottery page or a dialog. The testMode flag on the
 * shared instance is read at call time and picks test or production endpoints in every method.
 * Launchers that take listeners store them in static AdConfig fields before starting the activity,
 * because the intent carries only string extras.
 */
package ad.sequence;

import android.app.Activity;
import android.content.Intent;

import app.core.AdConfig;
import core.EventTracker;
import app.dialog.LuckyDialog;
import util.OsetExtraParser;

import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.activity.OSETLuckyActivity;
import com.kc.openset.util.OSETLuckyChanceListener;
import com.kc.openset.util.OSETLuckyListener;

import java.util.HashMap;
import java.util.Map;

public class LuckyDrawManager {
    public boolean testMode = false;

    public static LuckyDrawManager instance;
    public static LuckyDrawManager getInstance() {
        if (instance == null) {
            instance = new LuckyDrawManager();
        }
        return instance;
    }

    public LuckyDrawManager setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    public LuckyDrawManager setTag(String tag) {
        return this;
    }

    /**
     * Adds a chance for lottery gt. The outcome arrives asynchronously through ChanceAddCallback,
     * which calls the listener on the main thread.
     */
    public void addLotteryChance(Activity activity, String appUserId, int gt, OSETLuckyChanceListener listener) {
        String url = testMode ? "http://203.0.113.10:8049/chance/add" : "http://lottery-api.vendor.example/chance/add";
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", appUserId);
        params.put("lottery_id", gt);
        // The timestamp is in Unix seconds, so 12345678 ms gives 12345. The same value is both
        // sent and signed, so the request and the signature must use this one variable.
        long tm = System.currentTimeMillis() / 1000;
        params.put("timestamp", tm);
        // The signature is built from the user id, the timestamp and the lottery id, all passed as
        // strings.
        String sign = OsetExtraParser.chanceSign(appUserId, tm + "", gt + "");
        params.put("sign", sign);
        EventTracker.postChance(
                activity,
                url,
                params,
                new ad.sequence.ChanceAddCallback(this, activity, listener));
    }

    /**
     * Same flow as addLotteryChance, but with a fixed lottery id of 99, its own sign helper and
     * endpoint, and ShareAddCallback for the reply.
     */
    public void addShareLotteryChance(Activity activity, String appUserId, OSETLuckyChanceListener listener) {
        String url = testMode ? "http://203.0.113.10:8020/lottery/share/add" : "http://api.vendor.example/lottery/share/add";
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", appUserId);
        params.put("lottery_id", 99);
        long tm = System.currentTimeMillis() / 1000;
        params.put("timestamp", tm);
        // The 99 here must match the lottery_id put above, or the signed value and the sent value
        // differ.
        String sign = OsetExtraParser.shareSign(appUserId, tm + "", 99 + "");
        params.put("sign", sign);
        EventTracker.postShare(
                activity,
                url,
                params,
                new ad.sequence.ShareAddCallback(this, activity, listener));
    }

    /**
     * Overwrites all four static listeners, replacing any left by an earlier launch, then opens
     * the lottery activity with the ad ids and the user id.
     */
    public void openLuckyActivity(Activity activity, String userId, String rewardId, String bannerId, String insertId,
                                  OSETVideoListener extraListener, OSETListener interstitialListener, OSETListener rewardInteractionListener, OSETLuckyListener listener) {
        AdConfig.videoListener = extraListener;
        AdConfig.insertListener = interstitialListener;
        AdConfig.bannerListener = rewardInteractionListener;
        AdConfig.luckyListener = listener;
        Intent intent = new Intent(activity, OSETLuckyActivity.class);
        intent.putExtra("rewardId", rewardId);
        intent.putExtra("bannerId", bannerId);
        intent.putExtra("insertId", insertId);
        intent.putExtra("userId", userId);
        intent.putExtra("url", testMode ? "http://lottery-test.vendor.example" : "http://lottery.vendor.example");
        activity.startActivity(intent);
    }

    /**
     * Unlike the other launchers, this shows a dialog over the current activity and sets only the
     * lucky listener.
     */
    public void showRedPacket(Activity activity, String appUid, String appType, OSETLuckyListener listener) {
        AdConfig.luckyListener = listener;
        String url = testMode ? "http://red-test.vendor.example" : "http://red.vendor.example";
        LuckyDialog dialog = new LuckyDialog(activity, appUid, appType, url);
        dialog.show();
    }

    /**
     * Reuses the lottery activity with a user-type extra instead of ad ids, and sets no listeners.
     */
    public void openRedHistory(Activity activity, String appUid, String appType) {
        String url = testMode ? "http://red-history-test.vendor.example" : "http://red-history.vendor.example";
        Intent intent = new Intent(activity, OSETLuckyActivity.class);
        intent.putExtra("userId", appUid);
        intent.putExtra("userType", appType);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Identical to openLuckyActivity except for the page address passed as the url extra.
     */
    public void openLotteryWithUrl(Activity activity, String userId, String rewardId, String bannerId, String insertId,
                                  OSETVideoListener extraListener, OSETListener interstitialListener, OSETListener rewardInteractionListener, OSETLuckyListener listener) {
        AdConfig.videoListener = extraListener;
        AdConfig.insertListener = interstitialListener;
        AdConfig.bannerListener = rewardInteractionListener;
        AdConfig.luckyListener = listener;
        Intent intent = new Intent(activity, OSETLuckyActivity.class);
        intent.putExtra("rewardId", rewardId);
        intent.putExtra("bannerId", bannerId);
        intent.putExtra("insertId", insertId);
        intent.putExtra("userId", userId);
        intent.putExtra("url", testMode ? "http://lunar-test.vendor.example" : "http://duobao.vendor.example/#/home");
        activity.startActivity(intent);
    }



}
