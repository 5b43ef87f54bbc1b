/*
 * Spreads the column spacing across neighbouring items so that every gap between columns is
 * exactly space wide, and puts margin above each row. With includeEdge, the outer left and right
 * edges also get space, and the first row also gets a top margin.
 */
package kt.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格的间隔：列间 space，行间 margin
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int space;
    public final int margin;
    public final boolean includeEdge;

    public GridSpacingDecoration(int space, int margin, boolean includeEdge) {
        this.space = space;
        this.margin = margin;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Any layout manager other than a grid is treated as a single column.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // With spanCount 3 and space 30, the columns get left/right offsets of 30/10, 20/20
            // and 10/30. Each inner gap is then 10 + 20 = 30, and both outer edges are 30.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
        } else {
            // The same numbers give 0/20, 10/10 and 20/0. Inner gaps are still 30 and the outer
            // edges are 0.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
        }
        // Without includeEdge, the first row, made of positions below spanCount, gets no top
        // margin.
        outRect.top = position >= spanCount || includeEdge ? margin : 0;
    }
}
