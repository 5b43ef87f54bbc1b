package kt.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.Nullable;

import app.kt.util.DensityUtils;

/**
 * The type Span utils.
 */
public class SpanUtils {

    /**
     * Build sized text spannable string.
     *
     * @param context     the context
     * @param text        the text
     * @param start       the start
     * @param end         the end
     * @param sizeSp      the size sp
     * @param boldOrNot   the bold or not
     * @return the spannable string
     */
    public static SpannableString buildSizedText(Context context, String text, int start, int end, int sizeSp, boolean boldOrNot) {
        // start and end must satisfy 0 <= start <= end <= text length, or setSpan throws
        // IndexOutOfBoundsException.
        SpannableString spannableString = new SpannableString(text);
        // AbsoluteSizeSpan(int) takes pixels, so the sp size is converted first.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(DensityUtils.spToPx(context, sizeSp));
        spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (boldOrNot) {
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Build link span spannable string.
     *
     * @param text          the text
     * @param colorString   the color string
     * @param clickListener the click listener
     * @return the spannable string
     */
    @Nullable
    public static SpannableString buildLinkSpan(@Nullable String text, String colorString,
                                                @Nullable SpanClickListener clickListener) {
        // A null text gives a null result, with no span built.
        if (text == null) {
            return null;
        }
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                // Parsed on every draw. A malformed string such as "red!" makes Color.parseColor
                // throw IllegalArgumentException.
                paint.setColor(Color.parseColor(colorString));
                paint.setUnderlineText(false);
                // Transparent background and link colors remove the highlight, leaving only the
                // parsed text color.
                paint.bgColor = 0x00000000;
                paint.linkColor = 0x00000000;
            }
        };
        // The clickable span covers the whole text.
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * The interface Span click listener.
     */
    public interface SpanClickListener {
        /**
         * Called when the span is tapped.
         */
        void onClick();
    }
}
