/*
 * Shows short, centered toasts whose view is a styled TextView. One static Toast, created on first
 * use, is reused by every call, and each call swaps in a new view before showing it.
 */
package app.kt.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.shop.kt.R;

public class ToastUtils {
   /**
    * Created with the first caller's context and kept in this field, so later calls with other
    * contexts still use it.
    */
   public static Toast toast;

   public static void showToast(@Nullable Context context, int id) {
      if (context == null) {
         return;
      }
      // The resource id is resolved to text and then shown through the String overload.
      String text = context.getResources().getString(id);
      showToast(context, text);
   }

   public static void showToast(@Nullable Context context, String text) {
      if (context == null) {
         return;
      }
      if (toast == null) {
         toast = new Toast(context);
         toast.setDuration(Toast.LENGTH_SHORT);
         toast.setGravity(Gravity.CENTER, 0, 0);
      }

      // A fresh TextView is built from each call's context with 14 sp white centered text.
      TextView content = new TextView(context);
      content.setText(text);
      content.setBackgroundResource(R.drawable.kt_bg_toast);
      content.setTextSize(14.0F);
      content.setGravity(Gravity.CENTER);
      content.setTextColor(Color.WHITE);
      toast.setView(content);
      toast.show();
   }
}
