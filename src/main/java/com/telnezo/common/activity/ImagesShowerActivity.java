/*
 * Full-screen pager that shows the image paths passed in the intent, starting at a given index,
 * with a current/total counter and a top bar that toggles on tap. Pages are built lazily:
 * initImageViewPager inflates only the start page and its neighbours and puts blank placeholder
 * views everywhere else. Each page change then inflates the next page in the direction of travel
 * into the same views list. Loading the images is left to ViewPagerImageAdapter, which is
 * configured with the view ids inside each page layout. Paths ending in .mp4 are treated as videos
 * and passed to FileUtils.openFile when tapped.
 */
package com.telnezo.common.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telnezo.common.R;
import com.telnezo.common.adapter.ViewPagerImageAdapter;
import com.telnezo.common.custom.MyViewPager;
import com.telnezo.common.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

import app.util.TransitionHelper;
import app.util.ToastUtils;

public class ImagesShowerActivity extends AbsActivity {
	/**
	 * Paths to show; main replaces this list with the intent's paths.
	 */
	private List<String> mPaths = new ArrayList<>();
	private RelativeLayout VptvLayout;
	private List<View> views = new ArrayList<View>();
	private TextView current;
	private TextView total;
	/**
	 * Previously selected page; onPageSelected compares against it to tell the direction of
	 * travel.
	 */
	private int lastPosition;
	private ViewPagerImageAdapter adapter;
	private MyViewPager mViewPager;
	private int pos;
	private int currentPosition;
	private ImageButton backbtn;
	/**
	 * Tracks whether the top bar VptvLayout is visible; every tap on an image flips it.
	 */
	private boolean isShowTitle = true;
	private ProgressDialog dialog;
	private ImageOptions imageOptions;
	/**
	 * Taken from the isnocache extra and passed on to the adapter.
	 */
	private boolean isNoCache = false;

	@Override
	public boolean isShouldEnterMotion() {
		return true;
	}

	@Override
	public boolean isShouldExitMotion() {
		return true;
	}

	/**
	 * Nothing loads after the enter transition; all content is built in main.
	 */
	@Override
	public void onAnitionEnd() {

	}

	@Override
	public int getMaterialTransLaunchType() {
		return TransitionHelper.modeContainer;
	}

	@Override
	public int getLayoutId() {
		return R.layout.showimageactivity;
	}

	@Override
	public void main() {
		super.main();
		// Full screen with translucent navigation; on API 28 and later, content also extends into
		// the display cutout along the short edges.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏方法
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
		}
		Intent intent = getIntent();
		// image_paths takes priority; if it is missing or empty, the single image_path extra
		// becomes a one-item list.
		mPaths = intent.getStringArrayListExtra("image_paths");
		isNoCache = intent.getBooleanExtra("isnocache", false);
		if (mPaths == null || mPaths.size() == 0) {
			String mPath = intent.getStringExtra("image_path");
			mPaths = new ArrayList<>();
			mPaths.add(mPath);
		}
		if (mPaths.size() == 0) {
			ToastUtils.showMessage("无图片可显示");
			onBack();
		}
		// Start index from the pos extra, default 0; it seeds both lastPosition and
		// currentPosition.
		pos = intent.getIntExtra("pos", 0);
		lastPosition = pos;
		currentPosition = pos;
		mViewPager = findViewById(R.id.vPager);
		VptvLayout = findViewById(R.id.vptvlayout);
		current = findViewById(R.id.currenttv);
		total = findViewById(R.id.totaltv);
		backbtn = findViewById(R.id.backbtn);
		imageOptions = new ImageOptions.Builder()
				.setIgnoreGif(false).setAutoRotate(true)
				.build();
		dialog = new ProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("加载中...");
		initImageViewPager();
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				adapter.setCurrentPos(currentPosition);
				current.setText((position + 1) + "");
				// Picks the page one step ahead in the direction of travel. For example, with 5
				// paths, moving from 2 to 3 builds page 4, and moving from 3 to 2 builds page 1.
				// At either end, or when the same page is selected again, the selected page itself
				// is rebuilt.
				int list_position = position;
					if (position > lastPosition && position < mPaths.size() - 1) {
						list_position = position + 1;
					} else if (position < lastPosition && position > 0) {
						list_position = position - 1;
					}
				lastPosition = position;
				final String path = mPaths.get(list_position);
				View view = getLayoutInflater().inflate(R.layout.showimagelayout, null);
				if (isVideoFile(path)) {
					view.findViewById(R.id.videoCoverView).setVisibility(View.VISIBLE);
					view.findViewById(R.id.videoCoverView).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clickView(path);
						}
					});
				}
				view.findViewById(R.id.show_iv).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickView(path);
						if (isShowTitle) {
							VptvLayout.setVisibility(View.INVISIBLE);
							isShowTitle = false;
						} else {
							VptvLayout.setVisibility(View.VISIBLE);
							isShowTitle = true;
						}
					}
				});
				view.findViewById(R.id.show_big_iv).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isShowTitle) {
							VptvLayout.setVisibility(View.INVISIBLE);
							isShowTitle = false;
						} else {
							VptvLayout.setVisibility(View.VISIBLE);
							isShowTitle = true;
						}
					}
				});
				// Replaces the placeholder or earlier view at that index in views, the list that
				// was handed to the adapter.
				views.set(list_position, view);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private void initImageViewPager() {
		// Window of pages built up front: the start page plus one neighbour on each side. For
		// example, 5 paths at pos 2 give pages 1..3, pos 0 gives 0..1 and pos 4 gives 3..4; a
		// single path gives 0..0.
		int flag = pos;
		int left = 0;
		int right = mPaths.size() - 1;
		if (flag == 0) {
			if (mPaths.size() >= 2) {
				left = 0;
				right = 1;
			}
		} else if (flag == mPaths.size() - 1) {
			if (mPaths.size() >= 2) {
				left = right - 1;
			}
		} else {
			if (mPaths.size() >= 3) {
				left = flag - 1;
				right = flag + 1;
			}
		}
		for (int i = 0; i < mPaths.size(); i++) {
			final String path = mPaths.get(i);
			View view;
			if (i >= left && i <= right) {
				view = getLayoutInflater().inflate(R.layout.showimagelayout, null);
				if (isVideoFile(path)) {
					view.findViewById(R.id.videoCoverView).setVisibility(View.VISIBLE);
					view.findViewById(R.id.videoCoverView).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clickView(path);
						}
					});
				}
				// Tapping show_iv opens videos and toggles the top bar; tapping show_big_iv below
				// only toggles the bar.
				view.findViewById(R.id.show_iv).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickView(path);
						if (isShowTitle) {
							VptvLayout.setVisibility(View.INVISIBLE);
							isShowTitle = false;
						} else {
							VptvLayout.setVisibility(View.VISIBLE);
							isShowTitle = true;
						}
					}
				});
				view.findViewById(R.id.show_big_iv).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isShowTitle) {
							VptvLayout.setVisibility(View.INVISIBLE);
							isShowTitle = false;
						} else {
							VptvLayout.setVisibility(View.VISIBLE);
							isShowTitle = true;
						}
					}
				});
			} else {
				// Placeholders keep views the same length as mPaths, so page indexes line up with
				// path indexes.
				view = new View(this);
			}
			views.add(view);
		}
		if (views != null && views.size() > 0) {
			adapter = new ViewPagerImageAdapter(this, (ArrayList<View>) views);
			adapter.setImagePaths(mPaths);
			adapter.setNoCache(isNoCache);
			adapter.setLoadImageViewType(ViewPagerImageAdapter.PhotoView);
			// These ids name the views inside showimagelayout that the adapter is told to use for
			// the photo, the progress bar and the large image.
			adapter.setImageViewId(R.id.show_iv);
			adapter.setProgressBarId(R.id.show_bar);
			adapter.setLargeImageViewId(R.id.show_big_iv);
			adapter.setViewIsNotImageView(true);
			mViewPager.setAdapter(adapter);
			mViewPager.setCurrentItem(pos);
			// The counter is split across two views, e.g. "3" and "/5" for the third of five
			// images.
			total.setText("/" + mPaths.size());
			current.setText((pos + 1) + "");
		}
	}

	/**
	 * Only a lowercase .mp4 suffix counts as video; null or empty paths are not treated as videos.
	 */
	private boolean isVideoFile(String path) {
		boolean isvideo = false;
		if (!TextUtils.isEmpty(path)) {
			isvideo = path.endsWith(".mp4");
		}
		return isvideo;
	}

	/**
	 * Tapping a path that is not a video does nothing here.
	 */
	private void clickView(String path) {
		if (isVideoFile(path)) {
			File file = new File(path);
			FileUtils.openFile(mContext, file);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
