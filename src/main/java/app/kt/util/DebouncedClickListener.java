/*
 * Wraps a click listener so that each view passes at most one click per second. The last accepted
 * click time is tracked separately for every view the listener is attached to.
 */
package app.kt.util;

import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class DebouncedClickListener implements View.OnClickListener {
   public final View.OnClickListener delegate;
   /**
    * Uptime of the last accepted click for each view; a view with no entry always passes.
    */
   public final Map<View, Long> lastClickTimes = new HashMap();

   public DebouncedClickListener(View.OnClickListener delegate) {
      this.delegate = delegate;
   }

   @Override
   public void onClick(View v) {
      Long last = this.lastClickTimes.get(v);
      // A click 999 ms after the last accepted one is dropped and one at 1000 ms passes; dropped
      // clicks do not restart the window.
      if (last == null || SystemClock.uptimeMillis() - last >= 1000L) {
         this.lastClickTimes.put(v, SystemClock.uptimeMillis());
         if (this.delegate != null) {
            this.delegate.onClick(v);
         }
      }

   }
}
