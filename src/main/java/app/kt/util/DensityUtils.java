/*
 * Converts dp and sp sizes to pixels using the context's display metrics, and reads screen size
 * and dimension resources. The dp2px, dip2px and dipToPx names all delegate to dpToPx.
 */
package app.kt.util;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class DensityUtils {
   public static int dpToPx(@Nullable Context context, float dp) {
      // Without a context, a fixed density of 2.0 is assumed and the result is truncated, so 10.3
      // dp gives 20 px. With a context of density 3.0, the result is rounded: (int)(30.9 + 0.5) =
      // 31.
      float density = context == null ? 2.0F : context.getResources().getDisplayMetrics().density;
      return (int)(context == null ? dp * density : dp * density + 0.5F);
   }

   public static int spToPx(@Nullable Context context, float sp) {
      // Follows the same rules as dpToPx, but uses scaledDensity, which also follows the user's
      // font scale.
      float density = context == null ? 2.0F : context.getResources().getDisplayMetrics().scaledDensity;
      return (int)(context == null ? sp * density : sp * density + 0.5F);
   }

   public static int dp2px(@Nullable Context context, float dp) {
      return dpToPx(context, dp);
   }

   public static int dip2px(@Nullable Context context, float dp) {
      return dpToPx(context, dp);
   }

   public static int dipToPx(@Nullable Context context, float dp) {
      return dpToPx(context, dp);
   }

   public static int getScreenWidth(Context context) {
      return context.getResources().getDisplayMetrics().widthPixels;
   }

   public static int getScreenHeight(Context context) {
      return context.getResources().getDisplayMetrics().heightPixels;
   }

   public static void setTextSizeRes(Context context, TextView view, int dimenRes) {
      // getDimension already returns pixels, so the size is applied in px units to avoid scaling
      // it a second time.
      view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(dimenRes));
   }
}
