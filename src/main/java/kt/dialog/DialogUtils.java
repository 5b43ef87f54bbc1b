/*
 * Shows a PromptDialog on a FragmentActivity that is still alive, handing the message and the
 * confirm listener to the dialog's public fields.
 */
package kt.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.kt.util.ActivityUtils;

/**
 * 弹窗入口
 */
public class DialogUtils {

    /**
     * 显示提示，点确定后回调 listener
     */
    public static void show(FragmentActivity activity, CharSequence message, View.OnClickListener listener) {
        if (ActivityUtils.isActivityGone(activity)) {
            return;
        }
        PromptDialog dialog = new PromptDialog();
        dialog.message = message;
        dialog.clickListener = listener;
        // commitAllowingStateLoss avoids an exception when the activity has already saved its
        // state. The class's simple name is used as the fragment tag.
        activity.getSupportFragmentManager().beginTransaction()
                .add(dialog, PromptDialog.class.getSimpleName())
                .commitAllowingStateLoss();
    }
}
