package app.mall.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.interfaces.LifeCycleListener;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of a page holder: inflates the layout named by getLayoutId into the parent (given its
 * arguments first), lets init look its views up, and follows its screen's lifecycle once
 * subscribed. Requests handed to addHttpRequest are cancelled when the screen is destroyed.
 */
public abstract class BaseViewHolder implements LifeCycleListener {

    /** The screen the page is on; every page lives on one of the app's screens. */
    protected AbsActivity mContext;
    protected ViewGroup mParentView;
    protected View mContentView;
    private final List<Callback.Cancelable> mHttpRequests = new ArrayList<>();
    private boolean mShowed;
    private boolean mFirstLoadData = true;

    public BaseViewHolder(Context context, ViewGroup parentView, Object... args) {
        mContext = (AbsActivity) context;
        mParentView = parentView;
        processArguments(args);
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        init();
    }

    public abstract int getLayoutId();

    public abstract void init();

    /** Takes the extra arguments of the constructor, before the layout is inflated. */
    public void processArguments(Object... args) {
    }

    public <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public void addToParent() {
        if (mParentView != null && mContentView != null) {
            mParentView.addView(mContentView);
        }
    }

    /** Makes the holder hear its screen's lifecycle (onResume, onDestroy, ...). */
    public void subscribeActivityLifeCycle() {
        mContext.addLifeCycleListener(this);
    }

    /** Fetches and shows the page's data; called each time the page is shown. */
    public void loadData() {
    }

    /** True on the first call only: pages load their data the first time they are shown. */
    public boolean isFirstLoadData() {
        boolean first = mFirstLoadData;
        mFirstLoadData = false;
        return first;
    }

    /** Brings the screen (its status bar and the like) in line with this page when it is shown. */
    public void updateActivityData() {
    }

    /** Shows or hides the page; pages sharing one parent take turns this way. */
    public void setShowed(boolean showed) {
        mShowed = showed;
        mContentView.setVisibility(showed ? View.VISIBLE : View.GONE);
    }

    public boolean isShowed() {
        return mShowed;
    }

    /** Leaves the page's screen, as its back button does. */
    public void onBack() {
        mContext.onBack();
    }

    public void addHttpRequest(Callback.Cancelable request) {
        if (request != null) {
            mHttpRequests.add(request);
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onReStart() {
    }

    @Override
    public void onDestroy() {
        for (Callback.Cancelable request : mHttpRequests) {
            request.cancel();
        }
        mHttpRequests.clear();
    }
}
