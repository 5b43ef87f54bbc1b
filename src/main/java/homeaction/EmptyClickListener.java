/*
 * When the empty home page is clicked, reloads all home data through the fragment's dataHelper
 * and, once that reports done, rebuilds the fragment's content.
 */
package homeaction;

import android.view.View;

import com.shop.kt.KtFragment;

import kt.cache.DoneCallback;

/**
 * 首页无内容时点击：重新读取配置后再展示
 */
public class EmptyClickListener implements View.OnClickListener {
    public final KtFragment fragment;

    public EmptyClickListener(KtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Without a dataHelper the click does nothing.
        if (fragment.dataHelper != null) {
            fragment.dataHelper.fetchAll(new DoneCallback() {
                @Override
                public void onDone() {
                    // Runs only when fetchAll calls onDone, so the content is rebuilt from the
                    // newly fetched data.
                    KtFragment.refreshContent(fragment);
                }
            });
        }
    }
}
