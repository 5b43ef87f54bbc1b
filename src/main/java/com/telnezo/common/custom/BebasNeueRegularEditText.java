/*
 * Edit text that draws in the BebasNeue-Regular font bundled in the app assets, by replacing
 * whatever typeface setTypeface receives.
 */
package com.telnezo.common.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class BebasNeueRegularEditText extends AppCompatEditText {
    public BebasNeueRegularEditText(@NonNull Context context) {
        super(context);
    }



    /**
     * The argument is ignored and the font is loaded again on every call, so each call creates a
     * new Typeface from the assets.
     */
    @Override
    public void setTypeface(@Nullable Typeface tf) {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/BebasNeue-Regular.ttf");
        super.setTypeface(typeface);
    }

    public BebasNeueRegularEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BebasNeueRegularEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
