/*
 * Shows a countdown of seconds as hour, minute and second labels and calls a CountDownLisenter
 * when it runs out. startCountDown shows the starting value and schedules tickRunnable one second
 * later. Each tick lowers remainSeconds, redraws the labels and reschedules itself until the value
 * drops below zero.
 */
package com.telnezo.mall.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnezo.mall.R;

import app.util.TimeUtils;

public class CountDownTimeView extends LinearLayout {
    private int remainSeconds;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private Handler handler;
    private CountDownLisenter listener;

    public CountDownTimeView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.countdown_time_view_layout, this);
        initViews();
    }

    public CountDownTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.countdown_time_view_layout, this);
        initViews();
    }

    public CountDownTimeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.countdown_time_view_layout, this);
        initViews();
    }

    private void initViews() {
        hourText = findViewById(R.id.hour);
        minuteText = findViewById(R.id.mintue);
        secondText = findViewById(R.id.second);
        // Created without a Looper, so ticks run on the looper of the thread that built the view.
        handler = new Handler();
    }

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Because the decrement comes before the check, onDone fires one tick after 0 is
            // shown. For example, startCountDown(3) shows 3, 2, 1 and 0 a second apart, then calls
            // onDone about 4 s after starting.
            remainSeconds--;
            if (remainSeconds >= 0) {
                String[] times = TimeUtils.getInstance().toPaddedParts(remainSeconds);
                hourText.setText(times[0]);
                minuteText.setText(times[1]);
                secondText.setText(times[2]);
                handler.postDelayed(tickRunnable, 1000);
            } else {
                if (listener != null) {
                    listener.onDone();
                }
            }
        }
    };

    public void stopCountDown() {
        // Removes the pending tick, so onDone is not called for a countdown that was stopped.
        handler.removeCallbacks(tickRunnable);
    }

    public void startCountDown(int remainSeconds) {
        this.remainSeconds = remainSeconds;
        String[] times = TimeUtils.getInstance().toPaddedParts(this.remainSeconds);
        hourText.setText(times[0]);
        minuteText.setText(times[1]);
        secondText.setText(times[2]);
        // Clearing any pending tick first stops a restart from running two chains at once, which
        // would count down twice per second.
        handler.removeCallbacks(tickRunnable);
        handler.postDelayed(tickRunnable, 1000);
    }

    public void setCountDownLisenter(CountDownLisenter l) {
        this.listener = l;
    }

    public interface CountDownLisenter {
        void onDone();
    }
}
