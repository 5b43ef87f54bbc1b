/*
 * Reports whether a context can no longer be used for UI work. A null context counts as gone, and
 * a FragmentActivity counts as gone while finishing or destroyed. Any other context counts as
 * alive.
 */
package app.kt.util;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public class ActivityUtils {
   public static boolean isActivityGone(Context context) {
      if (context == null) {
         return true;
      } else if (context instanceof FragmentActivity) {
         FragmentActivity fa = (FragmentActivity)context;
         return fa.isFinishing() || fa.isDestroyed();
      } else {
         return false;
      }
   }
}
