/*
 * A looping image banner: setTipsList stores the items and their count, then start builds one page
 * per item plus a leading copy of the last item, creates one dot per item and shows page 1. Each
 * item is either an Integer drawable resource or a String loaded through xUtils. A main-thread
 * Handler reposts one Runnable that advances currentItem every delayTime ms. After the last real
 * page it jumps without animation to page 0, which shows the last item, and at once moves on to
 * page 1. The ViewPager callbacks keep currentItem in step, recolor the dots and pass outside
 * listeners the real index from toRealPosition.
 */
package com.telnezo.common.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telnezo.common.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import app.kt.util.DensityUtils;

public class TopTipsBanner extends FrameLayout implements ViewPager.OnPageChangeListener {
    private Handler handler;
    private Runnable task = null;
    private ViewPager viewPager;
    private LinearLayout pointLayout;
    private List<View> viewList;
    private BannerScroller scroller;
    /**
     * Padded page index: 0 is the copy of the last item, and 1..count are the items in order.
     */
    private int currentItem;//当前item位置
    /**
     * Taken from setTipsList or update, not from viewList, which holds count + 1 pages after
     * start.
     */
    private int count;//实际容量

    public String tag; // 标签信息
    private boolean isAutoPlay;
    private BannerPagerAdapter adapter; // 适配器
    private int delayTime;
    private boolean isScroll;
    private int scrollTime;

    private int mLayoutResId; // 图片布局ID
    private View bannerContainer;  // 图片内容容器
    private List tipsList; // 提示图片的串列数据
    private int mTipsLayoutResId; // 提示图片布局ID
    private Context context;
    private ImageView[] mImageViews;
    private OnPageChangeListener onPageChangeListener;
    private OnTopTipsClickListener onTopTipsClickListener;
    private boolean isBoss;
    private IShareLisenter iShareLisenter;

    private AttributeSet mAttrs;

    public TopTipsBanner(Context context) {
        this(context, null);
    }

    public TopTipsBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopTipsBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAttrs = attrs;
        initThisView(context);
    }

    private void initThisView(Context context) {
        tag = "tips_banner";
        delayTime = 1000;
        scrollTime = 800;
        isAutoPlay = true;
        isScroll = false;
        mLayoutResId = R.layout.top_tips_banner;
        mTipsLayoutResId = R.layout.top_banner_view;
        count = 0;
        // Bound to the main looper, so the task always runs on the UI thread, where it may move
        // the ViewPager.
        handler = new Handler(Looper.getMainLooper());
        task = new Runnable() {
            @Override
            public void run() {
                // With zero or one item, or with autoplay off, the task returns without reposting,
                // which ends the chain until startAutoPlay is called again.
                if (count > 1 && isAutoPlay) {
                    currentItem++;
                    Log.d("topbanner", "run: currentitem=" + currentItem + "count=" + count + "---time=" + (System.currentTimeMillis() - time));
                    time = System.currentTimeMillis();
                    // Trace with count = 3: pages 2 and 3 follow page 1, then 4 equals count + 1,
                    // so the pager snaps to page 0 (same image as page 3) and the next run
                    // animates to page 1.
                    if (currentItem == count + 1) {
                        currentItem = 0;
                        viewPager.setCurrentItem(0, false);
                        // Posted with no delay so the wrap to page 1 does not linger on the copy
                        // page for a full delayTime.
                        handler.post(task);
                    } else {
                        viewPager.setCurrentItem(currentItem);
                        handler.postDelayed(task, delayTime);
                    }
                }
            }
        };
        this.context = context;
        viewList = new ArrayList<>();
        initView(context);
    }

    /**
     * Only feeds the elapsed-time figure in the debug log of the task.
     */
    private long time = System.currentTimeMillis();


    private void initViewPagerScroll() {
    }

    private void initView(Context context) {
        viewList.clear();
        //初始化属性
        handleTypedArray(context, mAttrs);
        // With attachToRoot true the returned view is this banner, so the lookups below search the
        // inflated layout, which must define these three ids.
        View view = LayoutInflater.from(context).inflate(mLayoutResId, this, true);
        bannerContainer = view.findViewById(R.id.tipsBannerContainer);
        viewPager = (ViewPager) view.findViewById(R.id.tipsBannerViewPager);
        pointLayout = (LinearLayout) view.findViewById(R.id.point_layout);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 处理属性，从xml到代码
     *
     * @param context
     * @param attrs
     */
    private void handleTypedArray(Context context, AttributeSet attrs) {
        // Without XML attributes the defaults from initThisView remain, including a delayTime of
        // 1000; with attributes, an unset delay_time becomes 2000.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TipsBanner);
        delayTime = typedArray.getInt(R.styleable.TipsBanner_delay_time, 2000);
        scrollTime = typedArray.getInt(R.styleable.TipsBanner_scroll_duration, 800);
        isAutoPlay = typedArray.getBoolean(R.styleable.TipsBanner_is_auto_play, true);
        isScroll = typedArray.getBoolean(R.styleable.TipsBanner_is_scroll, false);
        mLayoutResId = typedArray.getResourceId(R.styleable.TipsBanner_banner_layout, mLayoutResId);
        mTipsLayoutResId = typedArray.getResourceId(R.styleable.TipsBanner_tips_layout, mTipsLayoutResId);
        typedArray.recycle();
    }

    /**
     * 1、数据源的设置
     *
     * @param list 数据源
     * @return
     */
    public TopTipsBanner setTipsList(List<?> list) {
        this.tipsList = list;
        // Later used by setCircleViewList, toRealPosition and the task; the list must not be null.
        count = list.size();
        return this;
    }

    /**
     * 添加图片资源
     *
     * @param list
     */
    private void setCircleViewList(List<?> list) {
        // A null or empty list hides the container and returns before any page or dot is built.
        if (list == null || list.size() <= 0) {
            bannerContainer.setVisibility(View.GONE);
            Log.e(tag, "The image data set is empty.");
            return;
        } else {
            viewList.clear();
            bannerContainer.setVisibility(View.VISIBLE);
        }
        View imageView;
        Object imgRes;
        // Runs count + 1 times: i = 0 takes the last item and i >= 1 takes item i - 1, so with
        // count = 3 the pages show items 3, 1, 2, 3.
        for (int i = 0; i <= count; i++) {
            // The inflated root is cast to ImageView, so the tips layout's root must be one; any
            // non-Integer item is cast to String.
            imageView = LayoutInflater.from(context).inflate(mTipsLayoutResId, null);
            if (i != 0) {
                imgRes = list.get(i - 1);
                if (imgRes instanceof Integer)
                    ((ImageView) imageView).setImageResource((Integer) imgRes);
                else
                    x.image().bind((ImageView) imageView, (String) (imgRes));
            } else {
                imgRes = list.get(count - 1);
                if (imgRes instanceof Integer)
                    ((ImageView) imageView).setImageResource((Integer) imgRes);
                else
                    x.image().bind((ImageView) imageView, (String) (imgRes));
            }
            viewList.add(imageView);
        }

        // One dot per real item, not per page.
        setViewPagerPoint(count);
    }

    /**
     * 2、start 初始化完成之后调用
     *
     * @return
     */
    public TopTipsBanner start() {
        initViewPagerScroll();
        // Reads tipsList, so setTipsList must be called before start.
        setCircleViewList(tipsList);
        setData();
        return this;
    }

    /**
     * 设置数据
     */
    private void setData() {
        currentItem = 1; // 避免在第一页向右滑动
        if (adapter == null) {
            adapter = new BannerPagerAdapter();
            // The listener and adapter are registered only on the first call; later calls reuse
            // the same adapter.
            viewPager.setOnPageChangeListener(this);
            viewPager.setAdapter(adapter);
            viewPager.setFocusable(true);
        } else {
            // Because getItemPosition returns POSITION_NONE, this makes the ViewPager drop and
            // recreate every page from the rebuilt viewList.
            adapter.notifyDataSetChanged();
        }
        // Jumps without animation to the first real item.
        viewPager.setCurrentItem(currentItem, false);
        // 开启轮播
        if (isAutoPlay) {
            startAutoPlay();
        }
    }

    public int toRealPosition(int position) {
        // Shifts out the leading copy page: with count = 3, page 1 gives 0, page 3 gives 2, and
        // page 0 gives -1, corrected to 2. It divides by count, so count must be non-zero here.
        int realPosition = (position - 1) % count;
        if (realPosition < 0)
            realPosition += count;
        return realPosition;
    }

    /**
     * 开始轮播
     */
    public void startAutoPlay() {
        // Removing any pending run first keeps a single chain of the task, however often this is
        // called.
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }

    /**
     * 停止轮播
     */
    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onPageChangeListener != null)
            onPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Keeping currentItem in step lets the task continue from whatever page the user swiped
        // to.
        currentItem = position;
        if (onPageChangeListener != null)
            onPageChangeListener.onPageSelected(toRealPosition(position));
        for (int i = 0; i < mImageViews.length; i++) {
            // The dot index is the page minus one, so on page 0 (the last-item copy) no dot is
            // highlighted. mImageViews is built by setViewPagerPoint during start with a non-empty
            // list.
            if (i == currentItem - 1) {
                mImageViews[i].setBackgroundResource(R.drawable.bg_home_indicator_selected);
            } else {
                mImageViews[i].setBackgroundResource(R.drawable.bg_home_indicator_unselected);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (onPageChangeListener != null)
            onPageChangeListener.onPageScrollStateChanged(state);

        // 0 and 1 are the ViewPager idle and dragging states. Reaching page 0 jumps to page count,
        // which shows the same image, so further swipes continue from the real page.
        switch (state) {
            case 0:
                if (currentItem == 0)
                    viewPager.setCurrentItem(count, false);
                else if (currentItem == count + 1)
                    viewPager.setCurrentItem(1, false);
                break;
            case 1:
                if (currentItem == count + 1) {
                    viewPager.setCurrentItem(1, false);
                } else if (currentItem == 0) {
                    viewPager.setCurrentItem(count, false);
                }
                break;
        }
    }

    /**
     * Serves the views in viewList directly, so each page object is the View itself, compared by
     * identity in isViewFromObject.
     */
    public class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view lets the same View from viewList be added again when its page
            // comes back.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            View view = viewList.get(position);
            //设置点击监听
            if (onTopTipsClickListener != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the real index. With count = 3, page 0 reports 2 and
                        // page 1 reports 0.
                        onTopTipsClickListener.OnTopTipsClick(toRealPosition(position));
                    }
                });
            }


            return view;
        }
    }

    /**
     * 销毁
     */
    public void releaseBanner() {
        // Passing null clears every pending callback and message on this handler, the task
        // included.
        handler.removeCallbacksAndMessages(null);
    }

    public TopTipsBanner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public TopTipsBanner setScrollTime(int scrollDuration) {
        this.scrollTime = scrollDuration;
        return this;
    }

    /**
     * 设置是否自动轮播
     *
     * @param autoPlay 默认是true
     * @return
     */
    public TopTipsBanner setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
        return this;
    }

    /**
     * 设置是否滑动
     *
     * @param scroll
     * @return
     */
    public TopTipsBanner setScroll(boolean scroll) {
        isScroll = scroll;
        return this;
    }


    //设置点图片
    private void setViewPagerPoint(final int size) {
        // Zero or one item hides the dot row, but the dots are still built below.
        if (size <= 1) {
            pointLayout.setVisibility(View.GONE);
        } else {
            pointLayout.setVisibility(View.VISIBLE);
        }
        // Old dots are removed so a repeated start or update does not append a second set.
        if (pointLayout != null && pointLayout.getChildCount() > 0) {
            pointLayout.removeAllViews();
        }
        mImageViews = new ImageView[size];
        //初始化指导视图
        for (int i = 0; i < mImageViews.length; i++) {
            ImageView pointView = new ImageView(getContext());
            pointView.setLayoutParams(new ViewGroup.LayoutParams(30, 30));
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 5 dp on the left, top and right, and 10 dp below.
            pointParams.setMargins(DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 10));
            pointView.setLayoutParams(pointParams);
            // The first dot starts selected, matching page 1 set by setData.
            if (i == 0) {
                pointView.setBackgroundResource(R.drawable.bg_home_indicator_selected);
            } else {
                pointView.setBackgroundResource(R.drawable.bg_home_indicator_unselected);
            }
            mImageViews[i] = pointView;
            pointLayout.addView(mImageViews[i]);

        }
    }

    public TopTipsBanner setOffscreenPageLimit(int limit) {
        if (viewPager != null)
            viewPager.setOffscreenPageLimit(limit);
        return this;
    }

    /**
     * 设置动画
     *
     * @param transformer
     * @return
     */
    public TopTipsBanner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // newInstance needs an accessible no-argument constructor; any failure is only logged
            // and the banner is returned unchanged.
            setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            Log.e(tag, "Please set the PageTransformer class");
        }
        return this;
    }

    /**
     * 设置动画，参考ViewPager
     *
     * @param reverseDrawingOrder
     * @param transformer
     * @return
     */
    public TopTipsBanner setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
        return this;
    }

    public void update(List<String> strings) {
        viewList.clear();
        // tipsList must already hold a list from setTipsList that supports clear and addAll; the
        // strings are copied into it rather than kept.
        tipsList.clear();
        tipsList.addAll(strings);
        count = strings.size();
        // start rebuilds the pages and dots, resets to page 1 and restarts autoplay if it is
        // enabled.
        start();
    }

    public void setOnTopTipsClickListener(OnTopTipsClickListener onTopTipsClickListener) {
        this.onTopTipsClickListener = onTopTipsClickListener;
    }

    public interface IShareLisenter {
        void onShare();
    }

    public void setShareLisenter(IShareLisenter iShareLisenter) {
        this.iShareLisenter = iShareLisenter;
    }

    public void setBoss(boolean boss) {
        isBoss = boss;
    }
}
