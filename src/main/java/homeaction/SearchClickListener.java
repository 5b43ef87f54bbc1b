/*
 * On a click, opens search through the KTSDK singleton, using the given home fragment's context.
 */
package homeaction;

import android.view.View;

import com.shop.kt.KTSDK;
import com.shop.kt.KtFragment;

/**
 * 首页的搜索框：打开搜索
 */
public class SearchClickListener implements View.OnClickListener {
    public final KtFragment fragment;

    public SearchClickListener(KtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getContext returns null once the fragment is no longer attached.
        KTSDK.getInstance().openSearch(fragment.getContext());
    }
}
