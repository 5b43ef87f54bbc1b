/*
 * Shows short, centred toasts with a custom layout and throttles repeats. A message is shown when
 * more than 2 seconds have passed since the last one, or sooner only if its text differs from the
 * last message. One shared Toast is reused, and a new one is built when a different message
 * arrives within the window.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.R;

/**
 * <pre>
 * 类描述：提示工具类
 */
public class ToastUtils {

    private static String lastMessage;
    private static long lastShowTime;
    /**
     * Built during class initialisation, so CommonAppContext.sInstance must be set before
     * ToastUtils is first used.
     */
    private static Toast toast = createToast();

    private static Toast createToast() {
        Context context = CommonAppContext.sInstance;
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
        toast.setView(view);
        return toast;
    }

    public static void showMessageRes(int resId) {
        String msg = ResourceUtil.getString(resId);
        showMessage(msg);
    }

    public static void showMessage(String msg) {
        // Null or empty text returns before the throttle state is touched.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        long time = System.currentTimeMillis();
        if (time - lastShowTime > 2000) {
            lastShowTime = time;
            lastMessage = msg;
            toast.setText(msg);
            toast.show();
        } else if (!msg.equals(lastMessage)) {
            lastShowTime = time;
            lastMessage = msg;
            toast = createToast();
            toast.setText(msg);
            toast.show();
        }
    }
}
