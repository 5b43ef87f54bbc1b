/*
 * Applies the same one-second gate to item long clicks with its own lastClickTime. Long clicks and
 * clicks through ThrottledItemClickListener are therefore throttled independently.
 */
package app.kt.util;

import android.os.SystemClock;
import android.view.View;

import kt.adapter.ItemBinder;

public class ThrottledItemLongClickListener implements ItemBinder.OnItemLongClickListener {
   public final ItemBinder.OnItemLongClickListener delegate;
   /**
    * Uptime of the last accepted long click, starting at 0, shared across every item.
    */
   public long lastClickTime;

   public ThrottledItemLongClickListener(ItemBinder.OnItemLongClickListener delegate) {
      this.delegate = delegate;
   }

   @Override
   public void onItemLongClick(ItemBinder itemBinder, View v, int position) {
      // A long click inside the window is ignored without updating lastClickTime.
      if (SystemClock.uptimeMillis() - this.lastClickTime >= 1000L) {
         this.lastClickTime = SystemClock.uptimeMillis();
         if (this.delegate != null) {
            this.delegate.onItemLongClick(itemBinder, v, position);
         }
      }

   }
}
