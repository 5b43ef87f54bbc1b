/*
 * A ViewPager whose swiping can be switched off, leaving page changes to code such as tab clicks
 * through setCurrentItem.
 */
package com.shop.kt.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 可关闭左右滑动的ViewPager（关闭后只能点tab切换）
 */
public class KtScrollViewPage extends ViewPager {
    private boolean slidingEnable = true;

    public KtScrollViewPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlidingEnable(boolean enable) {
        slidingEnable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is disabled, super is never called, so the pager never starts a drag and
        // its children keep the touch stream.
        return slidingEnable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slidingEnable && super.onTouchEvent(ev);
    }
}
