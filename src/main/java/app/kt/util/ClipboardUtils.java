/*
 * Copies the text a TextView currently shows to the system clipboard as a plain-text clip. When
 * asked, it confirms with the shared toast from ToastUtils.
 */
package app.kt.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.shop.kt.R;

public class ClipboardUtils {
   public static void copyText(TextView content, boolean showToast) {
      // The TextView's own context supplies both the clipboard service and the toast.
      Context context = content.getContext();
      String text = content.getText().toString();
      ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clipData = ClipData.newPlainText(null, text);
      clipboard.setPrimaryClip(clipData);
      if (showToast) {
         ToastUtils.showToast(context, R.string.kt_copy_success);
      }

   }
}
