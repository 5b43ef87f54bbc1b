/*
 * Hosts the app's four main pages in a ViewPager driven by a bottom navigation bar. main() builds
 * four empty full-size FrameLayout containers and hands them to the pager adapter. Each page's
 * view holder is created only when that page is first loaded, by loadPageData, and is then kept in
 * mViewHolders. A tab tap moves the pager without animation, and the pager's onPageSelected
 * callback loads that page's data and marks only that holder as showed. Page 0 is loaded in the
 * first onResume, and the shared AppConfig running flag is set true in main() and cleared in
 * onDestroy.
 */
package com.telnezo.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.adapter.ViewPagerAdapter;
import com.telnezo.common.custom.MyViewPager;
import com.telnezo.main.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

import config.AppConfig;

import app.mall.holder.BaseViewHolder;

import com.telnezo.mall.holder.MallCartViewHolder;
import com.telnezo.mall.holder.MallHomeViewHolder;
import com.telnezo.mall.holder.MallKindsViewHolder;
import com.telnezo.mall.holder.MallMeViewHolder;

/**
 * app 主界面
 */
public class MainActivity extends AbsActivity {

	private ViewGroup mRootView;//根
	private MyViewPager mViewPager;
	/**
	 * One container per page; indexes 0 to 3 match the tab order and the holder positions used in
	 * loadPageData.
	 */
	private List<FrameLayout> mViewList;
	/**
	 * Set true at the end of main() and cleared by the first onResume, so page 0 is built there
	 * only once.
	 */
	private boolean mFristLoad;
	/**
	 * Holders indexed by page position; a slot stays null until that page is first loaded.
	 */
	private BaseViewHolder[] mViewHolders;

	private BottomNavigationView mTabButtonGroup;


	/**
	 * The view argument is not used; this only starts the activity.
	 */
	public static void forward(Activity activity, View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public int getMaterialTransLaunchType() {
		return 0;
	}

	@Override
	public boolean isShouldEnterMotion() {
		return false;
	}

	@Override
	public boolean isShouldExitMotion() {
		return false;
	}

	@Override
	public void onAnitionEnd() {

	}

	@Override
	public void main() {
		mRootView = findViewById(R.id.rootView);
		//初始化tab
		mTabButtonGroup=findViewById(R.id.bnv_menu);
		mViewPager = findViewById(R.id.viewPager);
		// With four pages, a limit of 4 keeps every page attached once it exists.
		mViewPager.setOffscreenPageLimit(4);
		mViewList = new ArrayList();
		for (int i = 0; i < 4; i++) {
			FrameLayout frameLayout = new FrameLayout(mContext);
			frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			mViewList.add(frameLayout);
		}
		// Maps each menu item to a page index. Returning true marks the tapped item as selected,
		// even for an id not listed here.
		mTabButtonGroup.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(MenuItem item) {
				int itemId = item.getItemId();
				if (itemId == R.id.action_home) {
					mViewPager.setCurrentItem(0, false);
				} else if (itemId == R.id.action_kinds) {
					mViewPager.setCurrentItem(1, false);
				} else if (itemId == R.id.action_cart) {
					mViewPager.setCurrentItem(2, false);
				} else if (itemId == R.id.action_me) {
					mViewPager.setCurrentItem(3, false);
				}
				return true;
			}
		});
		mViewPager.setAdapter(new ViewPagerAdapter(mViewList, null));
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i2) {

			}

			@Override
			public void onPageSelected(int i) {
				// Runs on every selection, so the page's data reloads each time it is shown, not
				// only when its holder is first created.
				loadPageData(i, true);
				// Tells each created holder whether it is current: selecting page 2 sets holder 2
				// to true and holders 0, 1 and 3 to false.
				if (mViewHolders != null) {
					int length = mViewHolders.length;
					for (int j = 0; j < length; j++) {
						BaseViewHolder viewHolder = mViewHolders[j];
						if (viewHolder != null) {
							viewHolder.setShowed(i == j);
						}
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});

		// Created after the listeners are attached; until then loadPageData returns early.
		mViewHolders = new BaseViewHolder[4];
		AppConfig.getInstance().setMainActivityRunning(true);
		mFristLoad = true;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_main;
	}

	/**
	 * On first use of a position it builds the holder (0 home, 1 kinds, 2 cart, any other value
	 * the me page), attaches it to that page's FrameLayout and subscribes it to the activity
	 * lifecycle once. Data loads only when loadData is true. The position must be 0 to 3 or the
	 * array access throws.
	 */
	private void loadPageData(int position, boolean loadData) {
		if (mViewHolders == null) {
			return;
		}
		BaseViewHolder viewHolder = mViewHolders[position];
		if (viewHolder == null) {
			FrameLayout child = mViewList.get(position);
			if (position == 0) {
				viewHolder = new MallHomeViewHolder(mContext, child);
			} else if (position == 1) {
				viewHolder = new MallKindsViewHolder(mContext, child);
			} else if (position == 2) {
				viewHolder = new MallCartViewHolder(mContext, child);
			} else {
				viewHolder = new MallMeViewHolder(mContext, child);
			}
			mViewHolders[position] = viewHolder;
			viewHolder.addToParent();
			viewHolder.subscribeActivityLifeCycle();
		}
		if (loadData) {
			viewHolder.loadData();
		}
	}

	@Override
	@RequiresApi(api = 21)
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		AppConfig.getInstance().setMainActivityRunning(false);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The pager does not report the page it starts on as selected, so page 0 is loaded here
		// instead.
		if (mFristLoad) {
			mFristLoad = false;
			loadPageData(0, true);
		}
	}

}
