/*
 * Base activity that subclasses extend: it locks portrait, sets up Material container transitions,
 * inflates the subclass layout and then calls main, forwards each lifecycle callback to registered
 * LifeCycleListener objects, and cancels tracked xUtils requests on destroy. Subclasses supply
 * getLayoutId and onAnitionEnd, the hook for loading content. onAnitionEnd can be triggered by the
 * end of the shared-element enter transition, a state restore, the splash ad closing, failing or
 * being clicked through, or a login-refresh EventBus event. String events posted on EventBus can
 * also finish the activity.
 */
package com.telnezo.common.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.telnezo.common.R;
import com.telnezo.common.interfaces.LifeCycleListener;
import com.telnezo.common.utils.ViewUtil;
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;
import com.kc.openset.OSETListener;

import java.util.ArrayList;
import java.util.List;

import config.AppConfig;

import event.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;

import app.util.AppLogger;
import app.util.TransitionHelper;
import app.util.ViewUtils;

import ad.sequence.SplashAdLoader;

public abstract class AbsActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate after the layout is in place, so it is null before that.
     */
    public Context mContext;
    /**
     * Filled through addHttpRequest, and every entry is cancelled in onDestroy.
     */
    public List<Callback.Cancelable> httpRequsts = new ArrayList<>();
    /**
     * Time in ms of the last accepted animated start; the startActivityWithAnimotion variants drop
     * calls made within 500 ms of it.
     */
    private long clicktime;
    /**
     * When true, onCreate skips enabling the action bar home/up button; a subclass must set it in
     * main, which runs before that check.
     */
    public boolean isCustomToolbar = false;
    private MaterialContainerTransformSharedElementCallback sharedElementCallback = new MaterialContainerTransformSharedElementCallback() {
    };
    /**
     * Created in onCreate just before main runs and nulled in onDestroy, so add calls made outside
     * that window are silently ignored.
     */
    public List<LifeCycleListener> mLifeCycleListeners;
    /**
     * Set in onPause only after a splash ad click; once set, it stops onClose from calling
     * onAnitionEnd.
     */
    private boolean isOnPause = false;
    public String mTag;
    /**
     * Set by the splash ad onClick and cleared by the next onResume that follows a pause.
     */
    private boolean isClick = false;


    /**
     * Read by both status bar setters: returning true leaves out SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
     * so the status bar icons stay light.
     */
    public boolean isStatusBarWhite(){
        return false;
    }

    public abstract int getLayoutId();

    public void addLifeCycleListener(LifeCycleListener listener) {
        if (mLifeCycleListeners != null && listener != null)
            mLifeCycleListeners.add(listener);
    }

    public void removeLifeCycleListener(LifeCycleListener listener) {
        if (mLifeCycleListeners != null)
            mLifeCycleListeners.remove(listener);
    }

    public void addAllLifeCycleListener(List<LifeCycleListener> list) {
        if (mLifeCycleListeners != null && list != null)
            mLifeCycleListeners.addAll(list);
    }

    /**
     * Click throttling is delegated to ViewUtils.allowClick.
     */
    public boolean canClick() {
        return ViewUtils.allowClick();
    }

    /**
     * Called from onCreate after setContentView with the same bundle; the default forwards to the
     * no-arg overload, which ImagesShowerActivity overrides.
     */
    public void main(Bundle savedInstanceState) {
        main();
    }

    public void main() {
    }

    public void backClick(View view) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Orientation is forced to portrait for all subclasses.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Transition setup runs before super.onCreate and setContentView; the launch type and the
        // enter/exit flags come from the overridable getters below.
        TransitionHelper.getInstance().applyTransition(this, getMaterialTransLaunchType(), isShouldEnterMotion(), isShouldExitMotion(), sharedElementCallback);
        if (isShouldEnterMotion()) {
            // When the window has a shared-element enter transition, the end of that transition
            // calls onAnitionEnd, so subclass content loads after the animation finishes.
            Transition transition = getWindow().getSharedElementEnterTransition();
            if (transition != null) {
                AppLogger.d("Transition对象不为空！");
                transition.addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {

                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        AppLogger.d("onTransitionEnd方法被调用，准备调用onAnitionEnd()方法");
                        onAnitionEnd();
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {

                    }

                    @Override
                    public void onTransitionPause(Transition transition) {

                    }

                    @Override
                    public void onTransitionResume(Transition transition) {

                    }
                });
            }
        }
        super.onCreate(savedInstanceState);
        mTag = getClass().getSimpleName();
        // Only a restored MallMainActivity gets the splash ad: its own layout and the splash
        // layout are stacked in one FrameLayout so the ad covers the page, and loadSplashAd then
        // decides when onAnitionEnd fires.
        if (savedInstanceState != null&&getLocalClassName().contains("MallMainActivity")){
            FrameLayout fl = new FrameLayout(this);
            fl.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            final View mainview = LayoutInflater.from(this).inflate(getLayoutId(), null);
            final View itemView = LayoutInflater.from(this).inflate(R.layout.spalsh_ad_layout, null);
            fl.addView(mainview);
            fl.addView(itemView);
            setContentView(fl);
            loadSplashAd(itemView);
        }else {
            setContentView(getLayoutId());
        }
        mContext = this;
        // The listener list is created here, before main, so listeners added inside main are kept
        // and receive the onCreate dispatch below.
        mLifeCycleListeners = new ArrayList<>();
        main(savedInstanceState);
        // On a restore, activities other than MallMainActivity call onAnitionEnd directly instead
        // of waiting for a transition end, while MallMainActivity relies on the splash ad
        // callbacks; the restored flag is then set on the AppConfig singleton.
        if (savedInstanceState != null) {
            AppLogger.d("savedInstanceState对象不为空！");
            if (!getLocalClassName().contains("MallMainActivity")) {
                AppLogger.d("savedInstanceState对象不为空时，准备调用onAnitionEnd()方法");
                onAnitionEnd();
            }
            AppConfig.getInstance().setRestored(true);
        }
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener listener : mLifeCycleListeners)
                listener.onCreate();
        }
        // Up navigation is enabled on any action bar unless the subclass set isCustomToolbar in
        // main; onOptionsItemSelected handles the resulting home item.
        if (getSupportActionBar() != null && !isCustomToolbar) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Registration comes at the very end of onCreate, so finishActivity receives no events
        // while setup is still running.
        EventBusHelper.getInstance().register(this);
    }

    /**
     * Replaces the up arrow with ic_wd_fh_icon, tinted white with SRC_ATOP when isWhite is true;
     * if the drawable is missing or there is no action bar, nothing visible changes.
     */
    public void setToolbarBackBtn(boolean isWhite) {
        Drawable icon = ContextCompat.getDrawable(this, R.drawable.ic_wd_fh_icon);
        if (icon != null) {
            if (isWhite) {
                icon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(icon);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Listeners receive onDestroy first; the list is then cleared and nulled, so later add
        // calls are ignored.
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener listener : mLifeCycleListeners)
                listener.onDestroy();
            mLifeCycleListeners.clear();
            mLifeCycleListeners = null;
        }
        // Every tracked request is cancelled, whether or not it has already finished.
        for (Callback.Cancelable httpRequest : httpRequsts) {

            httpRequest.cancel();
        }
        // The splash loader singleton is released by every activity's onDestroy, not only by the
        // activity that loaded the ad.
        SplashAdLoader.getInstance().release();
        super.onDestroy();
        // EventBus unregistration happens after super.onDestroy has run.
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("absactivity", "onStart: ");
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener listener : mLifeCycleListeners)
                listener.onStart();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener listener : mLifeCycleListeners)
                listener.onReStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener listener : mLifeCycleListeners)
                listener.onResume();
        }
        // isClick is cleared here, so only the first resume after an ad click calls onAnitionEnd;
        // isOnPause stays set so onClose does not call it again.
        if (isOnPause && isClick) {
            isClick = false;
            onAnitionEnd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener listener : mLifeCycleListeners)
                listener.onPause();
        }
        // Only a pause that follows an ad click counts; ordinary pauses leave isOnPause false.
        if (isClick) {
            isOnPause = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener listener : mLifeCycleListeners)
                listener.onStop();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item hides the keyboard and goes back; true is returned for every item, and
        // super.onOptionsItemSelected is never called.
        if (item.getItemId() == android.R.id.home) {
            ViewUtil.hideSoftKeyboard(this);
            onBackPressed();
        }
        return true;
    }

    /**
     * Same back path as the home item, for layouts that have their own back button.
     */
    public void onBack() {
        ViewUtil.hideSoftKeyboard(this);
        onBackPressed();
    }


    /**
     * Calls to setTitle with a String argument resolve to this empty overload and change nothing;
     * the CharSequence version in Activity is untouched.
     */
    public void setTitle(String title) {
    }

    /**
     * Defaults to true; onCreate reads it to attach the enter-transition listener and also passes
     * it to TransitionHelper.
     */
    public boolean isShouldEnterMotion() {
        return true;
    }

    /**
     * When this returns false, the animated start methods fall back to a plain start with no scene
     * transition options.
     */
    public boolean isShouldExitMotion() {
        return true;
    }


    /**
     * Passed to TransitionHelper.applyTransition; the default is its container mode.
     */
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    /**
     * Plain starts: no scene transition and no 500 ms throttle.
     */
    public void startActivityNoAnimotion(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));

    }

    public void startActivityNoAnimotion(Intent intent) {
        startActivity(intent);
    }

    public void startActivityNoAnimotionForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * Throttled: a call within 500 ms of the last accepted one returns without starting anything.
     * For example, if a call is accepted at t=1000, one at t=1300 is dropped and one at t=1600
     * goes through. The view is paired with the transition name shared_element_container.
     */
    public void startActivityWithAnimotion(Class<? extends Activity> clazz, View view) {
        if (System.currentTimeMillis() - clicktime < 500) return;
        clicktime = System.currentTimeMillis();
        Intent intent = new Intent(this, clazz);
        if (isShouldExitMotion()) {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this, view, "shared_element_container").toBundle());
        } else {
            startActivity(intent);
        }
    }

    /**
     * Same throttle and transition as the class-based variant, but takes a caller-built intent so
     * extras can be passed.
     */
    public void startActivityWithAnimotion(View view, Intent intent) {
        if (System.currentTimeMillis() - clicktime < 500) return;
        clicktime = System.currentTimeMillis();
        if (isShouldExitMotion()) {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this, view, "shared_element_container").toBundle());
        } else {
            startActivity(intent);
        }
    }

    /**
     * Result variant with the same throttle; a dropped call never reaches onActivityResult.
     */
    public void startActivityWithAnimotionForResult(Class<? extends Activity> clazz, View view, int requestCode) {
        if (System.currentTimeMillis() - clicktime < 500) return;
        clicktime = System.currentTimeMillis();
        Intent intent = new Intent(this, clazz);
        if (isShouldExitMotion()) {
            startActivityForResult(intent, requestCode, ActivityOptions.makeSceneTransitionAnimation(this, view, "shared_element_container").toBundle());
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Adds the boolean extra isselect=true before starting for a result; otherwise it uses the
     * same throttle and transition as the other variants.
     */
    public void startActivityWithAnimotionForSelectResult(Class<? extends Activity> clazz, View view, int requestCode) {
        if (System.currentTimeMillis() - clicktime < 500) return;
        clicktime = System.currentTimeMillis();
        Intent intent = new Intent(this, clazz);
        intent.putExtra("isselect", true);
        if (isShouldExitMotion()) {
            startActivityForResult(intent, requestCode, ActivityOptions.makeSceneTransitionAnimation(this, view, "shared_element_container").toBundle());
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    public void startActivityWithAnimotionForResult(View view, Intent intent, int requestCode) {
        if (System.currentTimeMillis() - clicktime < 500) return;
        clicktime = System.currentTimeMillis();
        if (isShouldExitMotion()) {
            startActivityForResult(intent, requestCode, ActivityOptions.makeSceneTransitionAnimation(this, view, "shared_element_container").toBundle());
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Can run more than once per instance, for example once at the end of the enter transition and
     * again on a refresh_data_after_login event, so implementations should tolerate repeated
     * calls.
     */
    public abstract void onAnitionEnd();

    /**
     * On API 21 and later this clears the translucent status flag, lays content out behind the
     * status bar, picks the icon style from isStatusBarWhite and paints the bar with the given
     * color; older versions are left unchanged.
     */
    public void setStatusBarBgColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (isStatusBarWhite()){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Same steps as setStatusBarBgColor but with a transparent bar, so the layout shows through
     * behind it.
     */
    public void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (isStatusBarWhite()){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Requests are only added here and never removed, so the list grows with every call until
     * onDestroy cancels them all.
     */
    public void addHttpRequest(Callback.Cancelable cancelable) {
        httpRequsts.add(cancelable);
    }

    /**
     * Main-thread EventBus subscriber for String posts, so every live AbsActivity receives each
     * post. finish_activity_to_login finishes every screen except login screens,
     * refresh_data_after_login reruns onAnitionEnd everywhere except MallMainActivity, return_home
     * finishes everything except MallMainActivity, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(String tag) {
        if (tag.equals("finish_activity_to_login")) {
            if (!getLocalClassName().contains("LoginActivity")) {
                finish();
            }
        } else if (tag.equals("refresh_data_after_login")) {
            if (!getLocalClassName().contains("MallMainActivity")) {
                onAnitionEnd();
            }
        }else if (tag.equals("return_home")){
            if (!getLocalClassName().contains("MallMainActivity")) {
                finish();
            }
        }
    }

    /**
     * Loads the splash ad into the fl container of the overlay. onClick marks a click-through so
     * that onPause and onResume take over the call to onAnitionEnd. onClose calls it only if no
     * click-through pause happened, then hides the bottom bar and empties the container. onError
     * calls onAnitionEnd at once, and onShow reveals the bottom bar.
     */
    private void loadSplashAd(View itemView) {
        FrameLayout fl = itemView.findViewById(R.id.fl);
        SplashAdLoader.getInstance().loadSplash(this, fl, "YOUR_SPLASH_AD_ID", new OSETListener() {
            @Override
            public void onClick() {
                isClick = true;
            }

            @Override
            public void onItemError(String s, String s1) {
            }

            @Override
            public void onClose() {
                Log.e("aaaaaaa", "onclose");
                if (!isOnPause) {
                    onAnitionEnd();
                }
                itemView.findViewById(R.id.bottom_layout).setVisibility(View.GONE);
                fl.removeAllViews();
                fl.destroyDrawingCache();
            }

            @Override
            public void onError(String s, String s1) {
                AbsActivity.this.onAnitionEnd();
            }

            @Override
            public void onShow() {
                Log.e("openseterror", "onShow");
                itemView.findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
            }

        });
    }
}
