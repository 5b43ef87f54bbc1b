/*
 * A carousel that stacks a ViewPager and a row of dots in a frame. Set count, dataList and
 * holderCreator before calling start, which builds an adapter whose pages holderCreator makes from
 * dataList items. With more than one page, a self-reposting runnable advances the pager every
 * delayTime milliseconds. A page listener dims every dot except the selected one.
 */
package com.shop.kt.widget.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.shop.kt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播：dataList 的每一项由 holderCreator 生成一页，多于一页时每 delayTime 毫秒翻页，下方圆点指示当前页
 */
public class KtBanner extends FrameLayout {
    public final List<Object> dataList = new ArrayList<>();
    /**
     * Number of pages. setPageCount only stores it, so start must follow to rebuild the pages and
     * dots.
     */
    public int count;
    public int delayTime = 3000;
    public HolderCreator holderCreator;
    public OnBannerClickListener onBannerClickListener;
    public final ViewPager viewPager;
    public final LinearLayout indicator;
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (count > 1) {
                // Wraps to the first page after the last: with count 3 and page 2 shown, (2 + 1) %
                // 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                // Re-posts itself, so the loop runs until removeCallbacks is called or count drops
                // to one.
                postDelayed(this, delayTime);
            }
        }
    };

    public KtBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setId(R.id.ktCircleIndicator);
        indicator.setGravity(Gravity.CENTER);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < indicator.getChildCount(); i++) {
                    // The selected dot gets full alpha and the others 0.4. With no dots (a single
                    // page) the loop does nothing.
                    indicator.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
                }
            }
        });
    }

    public KtBanner setPageCount(int count) {
        this.count = count;
        return this;
    }

    /**
     * 建立各页并开始轮播
     */
    public void start() {
        // Drops a pending tick, so calling start again does not leave two timers running.
        removeCallbacks(autoPlay);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = holderCreator.createView(container.getContext(), dataList.get(position), position);
                // The lambda captures position, so the listener receives the page index. A null
                // listener makes clicks do nothing.
                page.setOnClickListener(v -> {
                    if (onBannerClickListener != null) {
                        onBannerClickListener.onBannerClick(position);
                    }
                });
                container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        indicator.removeAllViews();
        // Dot size is 6 dp in pixels: at density 2 that is 12 px, with 6 px margins at the sides
        // and 12 px above and below.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        // The count > 1 test in the loop condition means a single page gets no dots at all.
        for (int i = 0; count > 1 && i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(0xFFFFFFFF);
            dot.setBackground(shape);
            // The first dot starts bright, for the first page.
            dot.setAlpha(i == 0 ? 1f : 0.4f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            indicator.addView(dot, params);
        }
        if (count > 1) {
            postDelayed(autoPlay, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer when the view leaves the window; only a new start call posts it again.
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    /**
     * 为一项数据生成一页
     */
    public interface HolderCreator {
        View createView(Context context, Object data, int position);
    }

    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }
}
