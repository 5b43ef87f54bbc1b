/*
 * A Button that can show a ProgressDrawable as its left compound drawable and, separately, paint a
 * translucent band over the finished share of its width. Every constructor builds the drawable
 * from the button's text size and colour, so startProgress, showProgress and reset work right
 * after construction. As an Animatable, start forwards to startProgress, while stop only notifies
 * the finish listener.
 */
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

    private ProgressDrawable progressDrawable;
    private onAnimFinish animFinishListener;
    /**
     * Defaults to 100; a value of 0 or less turns the band off.
     */
    private int maxProgress = 100;
    private int progress;
    private final Paint progressPaint = new Paint();

    public ProgressButton(Context context) {
        super(context);
        initProgressDrawable();
    }


    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProgressDrawable();
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initProgressDrawable();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProgressButton(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initProgressDrawable();
    }

    private void initProgressDrawable() {
        // Text size and colour are read once at construction and passed as values.
        progressDrawable = new ProgressDrawable(getTextSize(),this);
        progressDrawable.setTextColor(getCurrentTextColor());
        progressDrawable.attachTo(this);
    }

    /**
     * 重置
     */
    public void reset(){
        progressDrawable.reset();
    }

    /**
     * 显示进度
     */
    public void showProgress(){
        progressDrawable.show();
    }

    /**
     * 清除Drawable
     */
    public void clearDrawable() {
        // This removes every compound drawable, including the one set by startProgress, but does
        // not call progressDrawable.stop(); only onDetachedFromWindow does that here.
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // A download in progress shows as a light band over the done part of the button.
        if (progress > 0 && maxProgress > 0) {
            progressPaint.setColor(0x55FFFFFF);
            // Progress is clamped to maxProgress; for example, width 300, progress 40 and max 80
            // give a band 150 pixels wide, while progress 120 fills all 300.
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
        setCompoundDrawablesWithIntrinsicBounds(progressDrawable, null, null, null);
        // The 15 is a gap in pixels between the drawable and the text.
        setCompoundDrawablePadding(15);
        progressDrawable.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the progress drawable when the view leaves the window.
        progressDrawable.stop();
    }

    public void setOnAnimFinishListener(onAnimFinish listener) {
        animFinishListener = listener;
    }


    /**
     * Starting this view as an Animatable goes through startProgress(), which reattaches the
     * drawable.
     */
    @Override
    public void start() {
        startProgress();
    }

    @Override
    public void stop() {
        // Only fires the listener, and does nothing when none is set; the drawable keeps its
        // state.
        if(animFinishListener != null){
            animFinishListener.onFinish();
        }
    }

    @Override
    public boolean isRunning() {
        // Always false, whatever the drawable is doing.
        return false;
    }

    public interface onAnimFinish{
        void onFinish();
    }
}
