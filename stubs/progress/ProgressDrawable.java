package progress;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Stand-in for the progress-button library's drawable (the library is not served): a square of
 * the button's text size beside its label. start() spins an arc; show() draws a tick and reset()
 * clears it, and each of those then stops the attached host after a short pause, which is how the
 * button learns that the animation has finished.
 */
public class ProgressDrawable extends Drawable implements Animatable {
    private static final long FINISH_DELAY = 600;

    private final int size;
    private final View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator spin = ValueAnimator.ofFloat(0f, 360f);
    private Animatable host;
    private boolean done;

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            if (host != null) {
                host.stop();
            }
        }
    };

    public ProgressDrawable(float textSize, View view) {
        this.size = (int) textSize;
        this.view = view;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2f, textSize / 8));
        paint.setStrokeCap(Paint.Cap.ROUND);
        spin.setDuration(1000);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.addUpdateListener(animation -> invalidateSelf());
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void attachTo(Animatable host) {
        this.host = host;
    }

    @Override
    public void start() {
        done = false;
        view.removeCallbacks(finish);
        spin.start();
    }

    @Override
    public void stop() {
        spin.cancel();
    }

    @Override
    public boolean isRunning() {
        return spin.isRunning();
    }

    public void show() {
        finishWith(true);
    }

    public void reset() {
        finishWith(false);
    }

    private void finishWith(boolean tick) {
        spin.cancel();
        done = tick;
        invalidateSelf();
        view.removeCallbacks(finish);
        view.postDelayed(finish, FINISH_DELAY);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF box = new RectF(getBounds());
        box.inset(paint.getStrokeWidth(), paint.getStrokeWidth());
        if (done) {
            Path tick = new Path();
            tick.moveTo(box.left, box.centerY());
            tick.lineTo(box.left + box.width() * 0.4f, box.bottom - box.height() * 0.15f);
            tick.lineTo(box.right, box.top + box.height() * 0.15f);
            canvas.drawPath(tick, paint);
        } else if (spin.isRunning()) {
            canvas.drawArc(box, (Float) spin.getAnimatedValue(), 270f, false, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
