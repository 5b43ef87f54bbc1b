/*
 * Wraps each banner page made by another HolderCreator in a FrameLayout padded equally on all four
 * sides, leaving a gap around the page.
 */
package kt.pager;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.shop.kt.widget.banner.KtBanner;

/**
 * 轮播的一页外留出边距，页面内容由 creator 生成
 */
public class MarginPageAdapter implements KtBanner.HolderCreator {
    public final KtBanner.HolderCreator creator;

    public MarginPageAdapter(KtBanner.HolderCreator creator) {
        this.creator = creator;
    }

    @Override
    public View createView(Context context, Object data, int position) {
        FrameLayout page = new FrameLayout(context);
        // 10 dp converted to pixels and truncated; at density 2.75 this gives 27 px, not 27.5.
        int margin = (int) (10 * context.getResources().getDisplayMetrics().density);
        page.setPadding(margin, margin, margin, margin);
        page.addView(creator.createView(context, data, position));
        return page;
    }
}
