/*
 * On a click, opens the rebate page through the KTSDK singleton, using the given home fragment's
 * context.
 */
package homeaction;

import android.view.View;

import com.shop.kt.KTSDK;
import com.shop.kt.KtFragment;

/**
 * 首页的“我的返利”：打开返利页
 */
public class RebateClickListener implements View.OnClickListener {
    public final KtFragment fragment;

    public RebateClickListener(KtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getContext returns null once the fragment is no longer attached.
        KTSDK.getInstance().openRebate(fragment.getContext());
    }
}
