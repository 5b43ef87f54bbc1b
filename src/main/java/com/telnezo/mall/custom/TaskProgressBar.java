/*
 * Shows a horizontal progress bar with a caller-set text centred on it. setText stores the text
 * and invalidates the view, so the next onDraw paints the bar first and then the text over it.
 */
package com.telnezo.mall.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar of a task's taken seats, with a short text (the seats left) drawn
 * centred over the bar.
 */
public class TaskProgressBar extends ProgressBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public TaskProgressBar(Context context) {
        this(context, null);
    }

    public TaskProgressBar(Context context, AttributeSet attrs) {
        // Passing the horizontal style attribute as the default style makes the bar horizontal
        // without a style in XML.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 11 times scaledDensity gives 11sp in pixels, so the text follows the user's font size
        // setting.
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        // A null text becomes empty, so onDraw never gets null.
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Places the baseline so the glyphs' middle sits at the view's middle. Ascent is negative,
        // so with height 40, ascent -10 and descent 3, y is 20 + 3.5 = 23.5.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, y, textPaint);
    }
}
