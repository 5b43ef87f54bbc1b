/*
 * A NestedScrollView that hands scrolling between a header view and a RecyclerView inside it, both
 * found by id after inflation. Drags and flings first scroll this view until the header is out of
 * sight, and only then leave the motion to the RecyclerView. A fling that would pass the header is
 * split into a fling for this view and one for the RecyclerView. The RecyclerView is given this
 * view's height so it fills the view once the header is gone, and scroll changes go to one
 * optional listener.
 */
package com.telnezo.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.R;

import app.util.FlingMath;

public class MyNestedScrollView extends NestedScrollView {
    private View mNestedScrollViewOtherView;
    private MyScorllChangeLisenter mOnXiaYiYeScrollChanged;
    /**
     * Header height from the latest measure pass; below this scroll position this view, not the
     * RecyclerView, takes the scroll.
     */
    private int mNestedScrollViewOtherViewHeight;
    private RecyclerView recyclerView1;

    public MyNestedScrollView(@NonNull Context context) {
        this(context, null);
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        recyclerView1 = findViewById(R.id.recyclerView1);
        mNestedScrollViewOtherView = findViewById(R.id.nestScrollViewOther);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (recyclerView1 != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView1.getLayoutParams();
            // Uses the height from the previous measure pass, so the first pass sets 0 and later
            // passes carry the real height; the cast requires the RecyclerView to sit in a
            // LinearLayout.
            params.height = getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mNestedScrollViewOtherView != null) {
            mNestedScrollViewOtherViewHeight = mNestedScrollViewOtherView.getMeasuredHeight();
        }
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(target, velocityX, velocityY);

    }


    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {

        //判断是否第一种情况，mNestedScrollViewOtherView不显示完全,ScrollView还能滑动
        if (getScrollY() < mNestedScrollViewOtherViewHeight) {
            //判断 子View1能否完全滑动ScrollView剩余的距离
            if (getScrollY() + dy <= mNestedScrollViewOtherViewHeight) {
                // The whole drag fits before the header's end, so this view takes all of it; once
                // scrollY reaches the header height neither branch runs, nothing is consumed and
                // the RecyclerView scrolls by itself.
                scrollBy(0, dy);
                consumed[1] = dy;
            }
            //子View1不能完全滑动Scrollview剩余的距离
            else {
                // Example: header 600, scrollY 500, dy 150: this view scrolls 100, reports 100
                // consumed, and the remaining 50 goes to the RecyclerView.
                int mScrollRemainingHeight = mNestedScrollViewOtherViewHeight - getScrollY();
                scrollBy(0, mScrollRemainingHeight);
                consumed[1] = mScrollRemainingHeight;
                Log.d("adapter", "onNestedPreScroll: limit=" + (dy - mScrollRemainingHeight));
            }
        }


    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnXiaYiYeScrollChanged != null) {
            mOnXiaYiYeScrollChanged.onScroll(l, t, oldl, oldt);
        }
    }


    @Override
    public void fling(int velocityY) {
        /**
         * 减速运动距离限制
         */
        double distance = FlingMath.getFlingDistance(getContext(), velocityY);

        // The velocity is turned into the distance it would travel so it can be compared with the
        // header height still to scroll.
        Log.d("adapter", "fling: velocityY=" + velocityY + "---dy=" + distance);
        // When the header is already out of sight, neither branch runs and this view does not
        // fling.
        if (getScrollY() < mNestedScrollViewOtherViewHeight) {
            if (velocityY < 0 || getScrollY() + distance <= mNestedScrollViewOtherViewHeight) {
                super.fling(velocityY);
            } else {
                // Example: header 600, scrollY 200, fling distance 1000: this view flings with a
                // velocity worth 400 and the RecyclerView with one worth the remaining 600, both
                // started at once.
                if (getScrollY() + distance > mNestedScrollViewOtherViewHeight) {
                    //1.计算scrollView需要滑动的距离
                    int scrollViewNeedScrollY = mNestedScrollViewOtherViewHeight - getScrollY();
                    //2.将scrollView需要滑动的距离换算成velocityY
                    int scrollViewVelocity = FlingMath.getFlingVelocity(getContext(), Double.valueOf(scrollViewNeedScrollY));
                    //3.fiing scrollViewVelocity
                    if (velocityY > 0) {
                        super.fling(scrollViewVelocity);
                    } else {
                        super.fling(-scrollViewVelocity);
                    }
                    //4.计算recyclerView需要滑动的距离
                    Double recyclerViewDistance = distance - scrollViewNeedScrollY;
                    //5.将recyclerView需要滑动的距离换算成velocityY
                    int recyclerViewNeedVelocity = FlingMath.getFlingVelocity(getContext(), recyclerViewDistance);
                    //6.fiing recyclerViewNeedVelocity
                    Log.d("adapter", "fling: scrollViewNeedScrollY=" + scrollViewNeedScrollY + "---recyclerViewNeedVelocity=" + recyclerViewNeedVelocity);
                    if (recyclerView1 != null) {
                        if (velocityY > 0) {
                            recyclerView1.fling(0, recyclerViewNeedVelocity);
                        } else {
                            recyclerView1.fling(0, -recyclerViewNeedVelocity);
                        }
                    }
                }


            }
        }

    }

    public void setMyOnScorllChangedLisenter(MyScorllChangeLisenter onScorllChangeLisenter) {
        this.mOnXiaYiYeScrollChanged = onScorllChangeLisenter;
    }

    public interface MyScorllChangeLisenter {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
