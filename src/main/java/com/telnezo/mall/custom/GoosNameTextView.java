/*
 * Sets a product name with an optional leading tag. A self-operated flag prepends a fixed
 * two-character label; otherwise a non-empty brand name is prepended. Either prefix gets a 14 dp
 * AbsoluteSizeSpan and a TagSpan built from font_color_A, tagSize and 2 dp.
 */
package com.telnezo.mall.custom;

import text.TagSpan;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.telnezo.mall.R;

import app.kt.util.DensityUtils;
import app.util.ResourceUtil;

public class GoosNameTextView extends androidx.appcompat.widget.AppCompatTextView {

    public GoosNameTextView(@NonNull Context context) {
        super(context);
    }

    public GoosNameTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoosNameTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The self-operated label takes priority over brandName, and colortype is not read. Without
     * either prefix, the plain name is set with no spans.
     */
    public void setGoodsName(String goodsName, int tagSize, String brandName, int colortype, boolean isSelfOperated) {
        if (isSelfOperated) {
            String tag = "自营 ";
            CharSequence charSequence = tag + goodsName;
            SpannableString spannableString = new SpannableString(charSequence);
            TagSpan tagSpan = new TagSpan(ResourceUtil.getColor(R.color.font_color_A), tagSize, DensityUtils.dpToPx(getContext(), 2));
            // The spans cover indices 0 to 2, the two label characters, which leaves the following
            // space unstyled. AbsoluteSizeSpan's int constructor takes pixels, hence the dp
            // conversion.
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(getContext(), 14)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(tagSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            super.setText(spannableString);
        } else {
            if (!TextUtils.isEmpty(brandName)) {
                // String concatenation turns a null goodsName into the text "null" in both
                // prefixed branches.
                CharSequence charSequence = brandName + " " + goodsName;
                SpannableString spannableString = new SpannableString(charSequence);
                TagSpan tagSpan = new TagSpan(ResourceUtil.getColor(R.color.font_color_A), tagSize, DensityUtils.dpToPx(getContext(), 2));
                // Here the spans run over exactly brandName.length() characters, so the separating
                // space stays outside them; e.g. brand "ABC" styles indices 0 to 3 of "ABC name".
                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(getContext(), 14)), 0, brandName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(tagSpan, 0, brandName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                super.setText(spannableString);
            } else {
                super.setText(goodsName);
            }
        }
    }
}
