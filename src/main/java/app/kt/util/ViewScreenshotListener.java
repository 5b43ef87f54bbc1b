/*
 * Captures a view into a bitmap once, after the next global layout pass. It unregisters itself,
 * detaches the view from its parent, draws it over white into an ARGB_8888 bitmap and passes the
 * bitmap to the callback. It must be registered on the view's ViewTreeObserver to run. A
 * ScrollView is drawn through its first child, so its full content height is captured.
 */
package app.kt.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import kt.image.BitmapCallback;

public class ViewScreenshotListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final View view;
   public final BitmapCallback callback;

   public ViewScreenshotListener(View view, BitmapCallback callback) {
      this.view = view;
      this.callback = callback;
   }

   @Override
   public void onGlobalLayout() {
      // Unregistering first makes the capture run once even though later layouts would call it
      // again.
      this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      ViewParent parent = this.view.getParent();
      if (parent instanceof ViewGroup) {
         ((ViewGroup)parent).removeView(this.view);
      }

      Bitmap bitmap;
      Canvas canvas;
      if (this.view instanceof ScrollView) {
         // A ScrollView is captured through its content child
         View v = ((ScrollView)this.view).getChildAt(0);
         // A width or height of zero makes createBitmap throw IllegalArgumentException, so the
         // child must already have a laid-out size.
         bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
         canvas = new Canvas(bitmap);
         // The white fill shows behind transparent parts of the view instead of leaving them
         // transparent in the bitmap.
         canvas.drawColor(Color.WHITE);
         v.draw(canvas);
      } else {
         bitmap = Bitmap.createBitmap(this.view.getWidth(), this.view.getHeight(), Bitmap.Config.ARGB_8888);
         canvas = new Canvas(bitmap);
         canvas.drawColor(Color.WHITE);
         this.view.draw(canvas);
      }

      if (this.callback != null) {
         // Runs on the thread that delivered the layout, normally the main thread.
         this.callback.onBitmapReady(bitmap);
      }

   }
}
