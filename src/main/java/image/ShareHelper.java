/*
 * Builds an image share config from a file path and a target and hands it to ShareService.
 * getInstance creates one shared helper on first use and returns that helper after.
 */
package image;

import android.app.Activity;

import com.telnezo.common.beans.ShareConfig;
import com.telnezo.common.utils.ShareService;

/**
 * Shares a saved picture through ShareService (WeChat); shareApp is ShareConfig's target
 * (WECHAT_SCENESESSION 0, WECHAT_SCENETIMELINE 1).
 */
public class ShareHelper {
    private static ShareHelper instance;

    public static ShareHelper getInstance() {
        // The helper is created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    public void shareImage(Activity activity, String imagePath, int shareApp) {
        ShareConfig config = new ShareConfig();
        config.shareApp = shareApp;
        config.shareContentType = ShareConfig.IMAGE;
        config.imagePath = imagePath;
        config.qqShareActivity = activity;
        ShareService.share(config);
    }
}
