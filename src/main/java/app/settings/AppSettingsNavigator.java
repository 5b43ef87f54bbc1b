/*
 * Opens the system's app details settings screen for the package named in a package: URI.
 */
package app.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * <pre>
 * 类描述：系统应用设置页跳转工具类
 */
public class AppSettingsNavigator {

    public static void openAppDetails(Activity activity, String packageName) {
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        // 14 is the request code the activity receives back in onActivityResult.
        activity.startActivityForResult(intent, 14);
    }
}
