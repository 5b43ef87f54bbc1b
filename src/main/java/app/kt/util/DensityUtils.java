package app.kt.util;

import android.content.Context;

import androidx.annotation.Nullable;

public class DensityUtils {
   public static int dpToPx(@Nullable Context context, float dp) {
      float density = context == null ? 2.0F : context.getResources().getDisplayMetrics().density;
      return (int)(context == null ? dp * density : dp * density + 0.5F);
   }

   public static int spToPx(@Nullable Context context, float sp) {
      float density = context == null ? 2.0F : context.getResources().getDisplayMetrics().scaledDensity;
      return (int)(context == null ? sp * density : sp * density + 0.5F);
   }
}
