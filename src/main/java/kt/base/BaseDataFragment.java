/*
 * Fixes the order for one-shot pages: after the base class's view setup, bindViews wires the
 * views, then refreshData loads the data, so refreshData may use what bindViews set.
 */
package kt.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 单次加载数据的页面：视图创建后 bindViews，再 refreshData
 */
public abstract class BaseDataFragment extends BaseFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        refreshData();
    }

    public abstract void bindViews();

    public abstract void refreshData();
}
