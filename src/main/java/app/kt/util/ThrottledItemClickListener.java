/*
 * Wraps an item click listener so clicks pass through at most once per second. One timer is shared
 * by all items and views instead of one per view.
 */
package app.kt.util;

import android.os.SystemClock;
import android.view.View;

import kt.adapter.ItemBinder;

public class ThrottledItemClickListener implements ItemBinder.OnItemClickListener {
   public final ItemBinder.OnItemClickListener delegate;
   /**
    * Starts at 0, so the first click passes once uptime reaches one second.
    */
   public long lastClickTime;

   public ThrottledItemClickListener(ItemBinder.OnItemClickListener delegate) {
      this.delegate = delegate;
   }

   @Override
   public void onItemClick(ItemBinder itemBinder, View v, int position) {
      // Dropped clicks do not move the window; a click exactly 1000 ms after the last accepted one
      // passes.
      if (SystemClock.uptimeMillis() - this.lastClickTime >= 1000L) {
         this.lastClickTime = SystemClock.uptimeMillis();
         if (this.delegate != null) {
            this.delegate.onItemClick(itemBinder, v, position);
         }
      }

   }
}
