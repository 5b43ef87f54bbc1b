/*
 * Loads a tab page's data once, when three conditions hold together: the view exists, the fragment
 * is resumed and the visibility hint is true. Whichever of onResume or setUserVisibleHint(true)
 * happens last triggers the load.
 */
package kt.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 懒加载的tab页：视图创建后 initView，第一次可见时 loadData，不可见时 onTabPause
 */
public class LazyLoadFragment extends BaseFragment {
    private boolean loaded;
    /**
     * Starts as true, so a fragment shown outside a pager, which never receives the hint, still
     * loads on its first resume.
     */
    private boolean visibleHint = true;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset for each new view so that a recreated view loads its data again.
        loaded = false;
        initView();
    }

    /**
     * 初始化视图，默认添加内容fragment
     */
    public void initView() {
        addContentFragment();
    }

    public void addContentFragment() {
    }

    public void loadData() {
    }

    public void onTabPause() {
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleHint = isVisibleToUser;
        if (isVisibleToUser) {
            loadIfVisible();
        } else if (getView() != null) {
            // Pause is reported only when a view exists; a hide before the view is created does
            // nothing.
            onTabPause();
        }
    }

    private void loadIfVisible() {
        if (!loaded && visibleHint && getView() != null && isResumed()) {
            // Set before loadData is called, so later resumes and visibility hints skip the load.
            loaded = true;
            loadData();
        }
    }
}
