/*
 * Builds a SpannableString of a price followed by a unit, styling the unit through a ClickableSpan
 * whose draw state reads the given TextView's color and context each time it is drawn. Two static
 * flags with getters and setters are kept beside it.
 */
package app.image;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.kt.util.DensityUtils;

public class PriceText {
    private static boolean underlineEnabled = true;
    private static boolean clickEnabled;

    public static SpannableString buildPriceText(final TextView textView, String price, String unit) {
        // An empty or null price becomes "¥0.00".
        if (TextUtils.isEmpty(price)) price = "¥0.00";
        if (unit == null) unit = "";
        final String text = price + unit;
        final SpannableString spannableString = new SpannableString(text);
        // With no unit, the plain text is returned with no span.
        if (TextUtils.isEmpty(unit))
            return spannableString;
        // Example: price "12.50" and unit "/kg" give "12.50/kg" of length 8, so start is 5 and the
        // span covers "/kg".
        int start = text.length() - unit.length();
        // The unit suffix is drawn smaller, without underline, in the view's text color
        spannableString.setSpan(new ClickableSpan() {
            // Clicks on the unit do nothing.
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(textView.getTextColors().getDefaultColor());
                // 10 dp is converted to pixels for the view's context.
                ds.setTextSize(DensityUtils.dpToPx(textView.getContext(), 10));
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public static boolean isUnderlineEnabled() {
        return underlineEnabled;
    }

    public static boolean isClickEnabled() {
        return clickEnabled;
    }

    public static void setUnderlineEnabled(boolean underlineEnabled) {
        PriceText.underlineEnabled = underlineEnabled;
    }

    public static void setClickEnabled(boolean clickEnabled) {
        PriceText.clickEnabled = clickEnabled;
    }
}
