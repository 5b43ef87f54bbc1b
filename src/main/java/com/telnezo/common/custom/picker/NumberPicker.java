package com.telnezo.common.custom.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.telnezo.common.R;

import java.util.Locale;

/**
 * The pickers' wheel: the platform's number picker, whose text field is reachable as
 * R.id.numberpicker_input, with a value listener that receives this class, a second line of labels
 * (shown under the selected value) and an orange theme.
 */
public class NumberPicker extends android.widget.NumberPicker {
    public static final Formatter TWO_DIGIT_FORMATTER = new Formatter() {
        @Override
        public String format(int value) {
            return String.format(Locale.US, "%02d", value);
        }
    };
    public static final Formatter DEFAULT_FORMATTER = new Formatter() {
        @Override
        public String format(int value) {
            return String.valueOf(value);
        }
    };
    private static final int ORANGE = 0xFFFF8A00;

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    private final Paint secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private EditText input;
    private int defaultTextColor;
    private String[] secondDisplayedValues;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                input = (EditText) child;
                input.setId(R.id.numberpicker_input);
            }
        }
        defaultTextColor = input.getCurrentTextColor();
        secondPaint.setTextAlign(Paint.Align.CENTER);
        secondPaint.setTextSize(input.getTextSize() * 0.6f);
        secondPaint.setColor(defaultTextColor);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        super.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPicker.this, oldVal, newVal);
            }
        });
    }

    /** Takes in a value typed into the text field, as leaving the field does. */
    public void commitInput() {
        if (input.hasFocus()) {
            input.clearFocus();
        }
    }

    public void refresh() {
        invalidate();
    }

    public void setOrangeTheme(boolean orange) {
        setTextColor(orange ? ORANGE : defaultTextColor);
    }

    /** Labels shown under the selected value, one a value from the minimum on; null shows none. */
    public void setSecondDisplayedValues(String[] values) {
        secondDisplayedValues = values;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int index = getValue() - getMinValue();
        if (secondDisplayedValues != null && index >= 0 && index < secondDisplayedValues.length) {
            canvas.drawText(secondDisplayedValues[index], getWidth() / 2f,
                    getHeight() / 2f + input.getTextSize(), secondPaint);
        }
    }
}
