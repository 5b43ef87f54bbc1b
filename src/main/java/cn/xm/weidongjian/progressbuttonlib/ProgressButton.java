package cn.xm.weidongjian.progressbuttonlib;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import progress.ProgressDrawable;

/**
 * 带进度条的按钮
 */

public class ProgressButton extends Button implements Animatable {

    private ProgressDrawable a;
    private onAnimFinish b;
    private int maxProgress = 100;
    private int progress;
    private final Paint progressPaint = new Paint();

    public ProgressButton(Context context) {
        super(context);
        c();
    }


    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        c();
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        c();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProgressButton(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        c();
    }

    /**
     * Runs from every constructor, so the drawable always exists before any other method uses it.
     * Text size and color are read only once, here.
     */
    private void c() {
        a = new ProgressDrawable(getTextSize(),this);
        a.setTextColor(getCurrentTextColor());
        a.attachTo(this);
    }

    /**
     * 重置
     */
    public void reset(){
        a.reset();
    }

    /**
     * 显示进度
     */
    public void showProgress(){
        a.show();
    }

    /**
     * 清除Drawable
     */
    public void clearDrawable() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // A download in progress shows as a light band over the done part of the button.
        if (progress > 0 && maxProgress > 0) {
            progressPaint.setColor(0x55FFFFFF);
            canvas.drawRect(0, 0, getWidth() * Math.min(progress, maxProgress) / (float) maxProgress, getHeight(), progressPaint);
        }
    }

    /** The progress value that fills the whole button. */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * 显示进度并开始动画
     */
    public void startProgress(){
        setCompoundDrawablesWithIntrinsicBounds(a, null, null, null);
        setCompoundDrawablePadding(15);
        a.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        a.stop();
    }

    public void setOnAnimFinishListener(onAnimFinish listener) {
        b = listener;
    }


    /**
     * Starting this view as an Animatable goes through startProgress(), which reattaches the
     * drawable.
     */
    @Override
    public void start() {
        startProgress();
    }

    /**
     * Only notifies the finish listener, if one is set. The drawable itself is stopped only on
     * detach.
     */
    @Override
    public void stop() {
        if(b != null){
            b.onFinish();
        }
    }

    /**
     * Always reports that it is not running, whatever state the drawable is in.
     */
    @Override
    public boolean isRunning() {
        return false;
    }

    public interface onAnimFinish{
        void onFinish();
    }
}
