/*
 * Shows GoodsAuthDialog when a platform needs authorisation, filling its public fields first and
 * then adding it to the activity's fragment manager, tagged with its class name.
 */
package kt.auth;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.shop.kt.bean.GoodsAuthBean;

import app.kt.util.ActivityUtils;
import kt.dialog.GoodsAuthDialog;

/**
 * 需要平台授权时弹出授权提示
 */
public class AuthNavigator {

    /**
     * @param type     平台
     * @param listener 点击去授权后的回调，可为null
     */
    public static void showAuthDialog(FragmentActivity activity, String type, GoodsAuthBean bean, View.OnClickListener listener) {
        // When ActivityUtils reports the activity gone, nothing is shown.
        if (ActivityUtils.isActivityGone(activity)) {
            return;
        }
        GoodsAuthDialog dialog = new GoodsAuthDialog();
        dialog.goodsAuth = bean;
        dialog.platform = type;
        dialog.actionClickListener = listener;
        activity.getSupportFragmentManager().beginTransaction()
                .add(dialog, GoodsAuthDialog.class.getSimpleName())
                .commitAllowingStateLoss();
    }
}
