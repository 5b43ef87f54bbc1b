package text;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Stand-in for a text helper the app uses under the short package name "text" (not served): draws
 * the spanned text as a tag, in a rounded outline of the given colour and corner radius (px), the
 * text at the given size (sp) in the same colour.
 */
public class TagSpan extends ReplacementSpan {

    private final int color;
    private final float textSize;
    private final int radius;

    public TagSpan(int color, int textSizeSp, int radius) {
        this.color = color;
        this.textSize = textSizeSp * Resources.getSystem().getDisplayMetrics().scaledDensity;
        this.radius = radius;
    }

    private Paint tagPaint(Paint paint) {
        Paint tag = new Paint(paint);
        tag.setTextSize(textSize);
        tag.setColor(color);
        return tag;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(tagPaint(paint).measureText(text, start, end)) + 4 * radius;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint tag = tagPaint(paint);
        float width = tag.measureText(text, start, end);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        tag.setStyle(Paint.Style.STROKE);
        RectF box = new RectF(x + radius / 2f, y + metrics.ascent, x + width + 3.5f * radius, y + metrics.descent);
        canvas.drawRoundRect(box, radius, radius, tag);
        tag.setStyle(Paint.Style.FILL);
        Paint.FontMetrics tagMetrics = tag.getFontMetrics();
        canvas.drawText(text, start, end, x + 2 * radius, box.centerY() - (tagMetrics.ascent + tagMetrics.descent) / 2, tag);
    }
}
