package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * Stand-in for QBadgeView (the library is not served): a red count badge drawn in the overlay of
 * the view it is bound to, at the given gravity and offset. A number of 0 or less shows nothing,
 * and o() clears the badge until the next number.
 */
public class QBadgeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable badge = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            // Any number at or below 0 hides the badge here, while in QBadgeView a negative number
            // draws a plain dot and only 0 hides it.
            if (number <= 0) {
                return;
            }
            String text = number > 99 ? "99+" : String.valueOf(number);
            paint.setTextSize(textSize);
            float radius = textSize * 0.8f;
            float width = Math.max(radius * 2, paint.measureText(text) + radius);
            float left = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? offset : getBounds().width() - offset - width;
            float top = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
                    ? getBounds().height() - offset - radius * 2 : offset;
            paint.setColor(0xFFE84E40);
            canvas.drawRoundRect(left, top, left + width, top + radius * 2, radius, radius, paint);
            paint.setColor(0xFFFFFFFF);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, left + width / 2, top + radius - (paint.ascent() + paint.descent()) / 2, paint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };
    private View target;
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offset;
    private float textSize;

    public QBadgeView(Context context) {
        super(context);
        textSize = dp(11);
        offset = dp(1);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public QBadgeView bindTarget(View view) {
        target = view;
        badge.setBounds(0, 0, view.getWidth(), view.getHeight());
        // The badge is drawn in the target's own overlay and the target stays in its parent,
        // unlike QBadgeView, which moves the target into a wrapping container.
        view.getOverlay().add(badge);
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> badge.setBounds(0, 0, r - l, b - t));
        return this;
    }

    public QBadgeView setBadgeNumber(int badgeNumber) {
        number = badgeNumber;
        refresh();
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        this.gravity = Gravity.getAbsoluteGravity(gravity, LAYOUT_DIRECTION_LTR);
        refresh();
        return this;
    }

    public QBadgeView setGravityOffset(float offset, boolean isDpValue) {
        this.offset = isDpValue ? dp(offset) : offset;
        refresh();
        return this;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isSpValue) {
        textSize = isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size;
        refresh();
        return this;
    }

    public void o() {
        setBadgeNumber(0);
    }

    private void refresh() {
        badge.invalidateSelf();
        if (target != null) {
            target.invalidate();
        }
    }
}
