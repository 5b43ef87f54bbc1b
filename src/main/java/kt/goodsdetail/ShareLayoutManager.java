/*
 * A linear layout manager that asks the owning GoodsShareFragment to refresh its selection UI
 * after every completed layout pass.
 */
package kt.goodsdetail;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分享图片列表的布局：每次布局完成后刷新已选数量与全选状态
 */
public class ShareLayoutManager extends LinearLayoutManager {
    public final GoodsShareFragment fragment;

    public ShareLayoutManager(GoodsShareFragment fragment, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.fragment = fragment;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Skipped when the fragment has no view, because the update would touch views that do not
        // exist.
        if (fragment.getView() != null) {
            fragment.updateSelectionUi();
        }
    }
}
