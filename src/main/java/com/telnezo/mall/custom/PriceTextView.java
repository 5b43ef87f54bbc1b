/*
 * A TextView that draws prices and point amounts in the Bebas Neue asset font, with parts of the
 * text in different sizes. Each method builds a plain string from a price, an optional point
 * amount ("sign") and a point label, filling empty inputs with defaults. It then wraps the string
 * in a SpannableString and attaches ClickableSpans whose onClick is empty. The spans only override
 * drawing: no underline, the view's default text color, and a text size given in dp and converted
 * with DensityUtils.dp2px. The setters pass the result to super.setText, while getNewPriceText
 * only returns it.
 */
package com.telnezo.mall.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.kt.util.DensityUtils;

/**
 * Styling is done only with spans over the whole text, so any layout text size applies to
 * characters that no span covers.
 */
public class PriceTextView extends AppCompatTextView {

    public PriceTextView(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns the spanned text without setting it, so the caller decides where it goes. Empty
     * inputs become "0.00" and "¥".
     */
    public SpannableString getNewPriceText(String price, String symbol) {
        if (TextUtils.isEmpty(price)) {
            price = "0.00";
        }
        if (TextUtils.isEmpty(symbol)) {
            symbol = "¥";
        }
        SpannableString spanString = null;
        // The symbol is prepended as given, but the span below always starts at index 1, which
        // assumes a one-character symbol.
        String string = symbol + price;
        spanString = new SpannableString(string);

        // Enlarges the integer part to 16dp. The symbol and the decimals keep the view's own size.
        final ClickableSpan numTwo = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getTextColors().getDefaultColor());
                ds.setTextSize(DensityUtils.dp2px(getContext(), 16));
            }
        };
        int length = string.length();
        // For "¥12.50", indexOf(".") is 3, so "12" (indices 1 to 3) is enlarged. For "¥12" with no
        // dot, the span runs to the end of the string.
        spanString.setSpan(numTwo, 1, string.contains(".") ? string.indexOf(".") : length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;

    }
    /**
     * An empty sign becomes "0", which means "no points". An empty label becomes "点兑换值".
     */
    public void setNewPriceText(String price, String sign, String pointName) {
        if (TextUtils.isEmpty(price)) {
            price = "0.00";
        }
        if (TextUtils.isEmpty(pointName)) {
            pointName = "点兑换值";
        }
        if (TextUtils.isEmpty(sign)) {
            sign = "0";
        }
        SpannableString spanString = null;
        String string = "";
        // The "¥price" part is left out only when price is exactly "0.00" and there are points. So
        // price "0.00" with sign "0" still shows "¥0.00".
        if (!price.equals("0.00") || sign.equals("0")) {
            string = "¥" + price;
        }
        // The sign was already defaulted to "0", so this checks only for a non-zero amount. A "+"
        // joins the two parts only when a price part exists. Price "12.00" with sign "5" gives
        // "¥12.00+5点兑换值", and price "0.00" with sign "5" gives "5点兑换值".
        if (!TextUtils.isEmpty(sign) && !sign.equals("0")) {
            if (!TextUtils.isEmpty(string)) {
                string = string + "+" + sign + pointName;
            } else {
                string = string + sign + pointName;
            }
        }
        spanString = new SpannableString(string);
        // Only the label is shrunk to 12dp. The price and the point amount keep the view's text
        // size.
        if (string.contains(pointName)) {
            final ClickableSpan numTwo = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(getTextColors().getDefaultColor());
                    ds.setTextSize(DensityUtils.dp2px(getContext(), 12));
                }
            };
            // The span starts at the last occurrence of pointName in the text and runs
            // pointName.length(), so it covers the appended pointName.
            spanString.setSpan(numTwo, string.lastIndexOf(pointName), string.lastIndexOf(pointName) + pointName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        super.setText(spanString);

    }
    /**
     * Shows "point点贡献值" with the number large and the label small. An empty point becomes "0.00".
     */
    public void setOnlyGongXianZhiText(String point) {
        String pointName = "点贡献值";
        if (TextUtils.isEmpty(point)) {
            point = "0.00";
        }

        SpannableString spanString = null;
        // For "30", the string is "30点贡献值" and the first "点" is at index 2.
        String string = point + pointName;
        final ClickableSpan sign = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getTextColors().getDefaultColor());
                ds.setTextSize(DensityUtils.dp2px(getContext(), 18));
                ds.setFakeBoldText(true);
            }
        };
        final ClickableSpan numTwo = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getTextColors().getDefaultColor());
                ds.setTextSize(DensityUtils.dp2px(getContext(), 10));
            }
        };
        spanString = new SpannableString(string);
        // Makes the number, from 0 up to the first "点", 18dp and fake bold.
        spanString.setSpan(sign, 0, string.indexOf("点"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The end index of +4 covers exactly the four characters of "点贡献值" at 10dp.
        spanString.setSpan(numTwo, string.indexOf("点"), string.indexOf("点")+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(spanString);

    }
    /**
     * Same text rules as the three-argument setNewPriceText, with the label fixed to "点兑换值". It
     * then sizes every piece: the symbol, integer and decimals of the price, and the "+", amount
     * and label of the points.
     */
    public void setPriceText(String price, String sign) {
        String pointName = "点兑换值";
        if (TextUtils.isEmpty(price)) {
            price = "0.00";
        }
        if (TextUtils.isEmpty(sign)) {
            sign = "0";
        }
        SpannableString spanString = null;
        String string = "";
        // A price of exactly "0.00" with a non-zero sign drops the "¥" part, and the branch at 163
        // is then skipped.
        if (!price.equals("0.00") || sign.equals("0")) {
            string = "¥" + price;
        }
        if (!TextUtils.isEmpty(sign) && !sign.equals("0")) {
            if (!TextUtils.isEmpty(string)) {
                string = string + "+" + sign + pointName;
            } else {
                string = string + sign + pointName;
            }
        }
        spanString = new SpannableString(string);

        // Worked case "¥12.50+5点兑换值": pricePart is "¥12.50", endString is "12" and tempString is
        // ".50".
        if (string.contains("¥")) {
            String endString = "";
            String tempString = "";
            // The price part ends at the first "+", so the points never count toward the price's
            // integer or decimal split.
            String pricePart = string.contains("+") ? string.substring(0, string.indexOf("+")) : string;
            if (pricePart.contains(".")) {
                // pricePart is a prefix of string, so the dot index is the same in both strings.
                // endString holds the digits between "¥" and the dot.
                endString = string.substring(1, pricePart.indexOf("."));
                if (string.contains("+")) {
                    // Takes the decimals from the dot up to "+", or to the end of the string when
                    // there are no points.
                    tempString = string.substring(pricePart.indexOf("."), string.indexOf("+"));
                } else {
                    tempString = string.substring(pricePart.indexOf("."));
                }
            } else {
                // no decimal part: the integer part runs from after "¥" up to "+" or the end
                endString = string.contains("+") ? string.substring(1, string.indexOf("+")) : string.substring(1);
            }

            final ClickableSpan signSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(getTextColors().getDefaultColor());
                    ds.setTextSize(DensityUtils.dp2px(getContext(), 10));
                }
            };
            final ClickableSpan numTwo = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(getTextColors().getDefaultColor());
                    ds.setTextSize(DensityUtils.dp2px(getContext(), 10));
                }
            };
            final ClickableSpan numOne = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(getTextColors().getDefaultColor());
                    ds.setTextSize(DensityUtils.dp2px(getContext(), 18));
                }
            };
            // In the example: "¥" at 0 to 1 is 10dp, "12" at 1 to 3 is 18dp, and ".50" at 3 to 6
            // is 10dp. With no dot, tempString is empty and the last span has zero length.
            spanString.setSpan(signSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(numOne, 1, 1 + endString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(numTwo, 1 + endString.length(), 1 + endString.length() + tempString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Styles the points part with fresh span objects, because one span object can only be
        // attached once per SpannableString.
        if (string.contains(pointName)) {
            final ClickableSpan signSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(getTextColors().getDefaultColor());
                    ds.setTextSize(DensityUtils.dp2px(getContext(), 10));
                }
            };
            final ClickableSpan numTwo = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(getTextColors().getDefaultColor());
                    ds.setTextSize(DensityUtils.dp2px(getContext(), 10));
                }
            };
            final ClickableSpan numOne = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(getTextColors().getDefaultColor());
                    ds.setTextSize(DensityUtils.dp2px(getContext(), 18));
                }
            };
            // In "¥12.50+5点兑换值", "+" is at 6 and is set to 10dp. The amount "5" at 7 to 8 is 18dp,
            // and "点兑换值" at 8 to 12 is 10dp.
            if (string.contains("+")) {
                spanString.setSpan(signSpan, string.indexOf("+"), string.indexOf("+") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(numOne, string.indexOf("+") + 1, string.indexOf("点"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(numTwo, string.indexOf("点"), string.indexOf("点") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // With no price part, as in "5点兑换值", the amount runs from 0 to the first "点". The
                // +4 end again assumes the four-character default label.
                spanString.setSpan(numOne, 0, string.indexOf("点"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(numTwo, string.indexOf("点"), string.indexOf("点") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }

        super.setText(spanString);
    }
    /**
     * Like the three-argument setNewPriceText, but a sign of "0.00" also counts as no points. The
     * label span is placed by a recorded index instead of a search.
     */
    public void setTwoPriceText(String price, String sign, String pointName) {
        if (TextUtils.isEmpty(price)) {
            price = "0.00";
        }
        if (TextUtils.isEmpty(pointName)) {
            pointName = "点兑换值";
        }
        if (TextUtils.isEmpty(sign)) {
            sign = "0";
        }
        SpannableString spanString = null;
        String string = "";
        // A sign of "0" or "0.00" counts as zero here, so two zero inputs still give "¥0.00".
        if (!price.equals("0.00") || sign.equals("0") || sign.equals("0.00")) {
            string = "¥" + price;
        }
        // Holds the label's start position. It stays 0 when no label is appended, and the span
        // below is then skipped.
        int index = 0;
        if (!TextUtils.isEmpty(sign) && !sign.equals("0") && !sign.equals("0.00")) {
            if (!TextUtils.isEmpty(string)) {
                string = string + "+" + sign;
            } else {
                string = string + sign;
            }
            // Records the length before the label is appended, so the span covers the label
            // exactly even if the same text appears earlier. For "¥9.90+3" the length is 7, so
            // "点兑换值" spans 7 to 11.
            index = string.length();
            string = string + pointName;

        }
        spanString = new SpannableString(string);
        if (string.contains(pointName)) {
            final ClickableSpan numTwo = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(getTextColors().getDefaultColor());
                    ds.setTextSize(DensityUtils.dp2px(getContext(), 12));
                }
            };
            // Only the label is shrunk, to 12dp.
            spanString.setSpan(numTwo, index, pointName.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        super.setText(spanString);
    }

    /**
     * Ignores the requested typeface and always creates a new Typeface from the asset
     * "fonts/BebasNeue-Regular.ttf" on each call.
     */
    @Override
    public void setTypeface(@Nullable Typeface tf) {
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/BebasNeue-Regular.ttf"));
    }

    public PriceTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Same text and span as getNewPriceText, but the result is applied to this view instead of
     * being returned.
     */
    public void setNewPriceText(String price, String symbol) {
        if (TextUtils.isEmpty(price)) {
            price = "0.00";
        }
        if (TextUtils.isEmpty(symbol)) {
            symbol = "¥";
        }
        SpannableString spanString = null;
        String string = symbol + price;
        spanString = new SpannableString(string);

        final ClickableSpan numTwo = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getTextColors().getDefaultColor());
                ds.setTextSize(DensityUtils.dp2px(getContext(), 16));
            }
        };
        int length = string.length();
        spanString.setSpan(numTwo, 1, string.contains(".") ? string.indexOf(".") : length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(spanString);
    }
}
