/*
 * Wraps a whole CharSequence in one or more span objects, returning either an editable
 * SpannableStringBuilder or a fixed-text SpannableString.
 */
package app.util;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class SpanUtils {
    /**
     * Each span covers index 0 to str.length(); INCLUSIVE_EXCLUSIVE means text later inserted at
     * the start joins the span, while text appended at the end does not.
     */
    public static SpannableStringBuilder buildSpannedBuilder(CharSequence str, Object... spans) {
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        for (Object span : spans) {
            builder.setSpan(span, 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static SpannableStringBuilder buildSingleSpannedBuilder(Object span, CharSequence str) {
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        builder.setSpan(span, 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Unlike the other three builders, this one uses EXCLUSIVE_EXCLUSIVE, so text inserted at
     * either edge would fall outside the span.
     */
    public static SpannableString buildSpannedString(CharSequence str, Object... spans) {
        SpannableString spannedString = new SpannableString(str);
        for (Object span : spans) {
            spannedString.setSpan(span, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannedString;
    }

    public static SpannableString buildSingleSpannedString(Object span, CharSequence str) {
        SpannableString spannedString = new SpannableString(str);
        spannedString.setSpan(span, 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannedString;
    }
}
