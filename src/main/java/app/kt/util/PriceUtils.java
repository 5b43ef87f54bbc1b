/*
 * Formats a price given in cents as a two-decimal amount inside the R.string.kt_rmb resource. When
 * sizeBigger is positive, the text and the range of its first character go to
 * SpanUtils.buildSizedText.
 */
package app.kt.util;

import android.content.Context;

import com.shop.kt.R;

import kt.image.SpanUtils;

public class PriceUtils {
   public static CharSequence formatPrice(Context context, int cents, int sizeBigger) {
      CharSequence result = context.getString(R.string.kt_rmb, formatCents(cents));
      // A sizeBigger of zero or less returns the formatted string unchanged.
      return sizeBigger > 0 ? SpanUtils.buildSizedText(context, result.toString(), 0, 1, sizeBigger, false) : result;
   }

   public static String formatCents(int cents) {
      if (cents < 0) {
         return "0.00";
      } else {
         // 1205 cents gives 12 and 5, shown as "12.05", while 1230 gives "12.30"; negative amounts
         // always show as "0.00".
         int yuan = cents / 100;
         int fen = cents - yuan * 100;
         return yuan + "." + (fen >= 10 ? "" : "0") + fen;
      }
   }
}
