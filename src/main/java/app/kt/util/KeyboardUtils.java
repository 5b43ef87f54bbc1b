/*
 * Hides the soft keyboard for the window that holds a given view. For an activity, it does the
 * same through the window's decor view.
 */
package app.kt.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

public class KeyboardUtils {
   public static void hideKeyboard(View view) {
      if (view != null && view.getContext() != null) {
         InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
         if (imm != null) {
            // No request is sent when the input method manager reports no active input.
            if (imm.isActive()) {
               // The application window token identifies the window, and flag 0 asks for no extra
               // hiding conditions.
               imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
         }
      }
   }

   public static void hideKeyboard(FragmentActivity activity) {
      // Unlike the View overload, this overload does not tolerate a null activity.
      View view = activity.getWindow().getDecorView();
      hideKeyboard(view);
   }
}
