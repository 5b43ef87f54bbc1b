package app.kt.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

public class KeyboardUtils {
   public static void hideKeyboard(View mEditText) {
      if (mEditText != null && mEditText.getContext() != null) {
         InputMethodManager imm = (InputMethodManager)mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
         if (imm != null) {
            if (imm.isActive()) {
               imm.hideSoftInputFromWindow(mEditText.getApplicationWindowToken(), 0);
            }
         }
      }
   }

   public static void hideKeyboard(FragmentActivity activity) {
      View view = activity.getWindow().getDecorView();
      hideKeyboard(view);
   }
}
