/*
 * Adds a fixed gap after list items, and optionally an offset before the first item, and can paint
 * each gap as a line. getItemOffsets reserves the space along the chosen axis, and onDraw fills
 * that same space for each visible child. Both use the same hasGap rule, so drawn lines match the
 * reserved gaps.
 */
package kt.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间的间隔，可画成分割线
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int orientation;
    public final int size;
    public final int insetEnd;
    public final int insetStart;
    public final boolean afterLast;
    public final int firstOffset;
    private final Paint paint = new Paint();

    /**
     * @param orientation 0横向，1纵向
     * @param size        间隔（px）
     * @param insetEnd    分割线距结尾的距离（px）
     * @param insetStart  分割线距开头的距离（px）
     * @param color       分割线颜色，0为不画
     * @param afterLast   最后一项后是否也留间隔
     * @param firstOffset 第一项前的间隔（px）
     */
    public SpacingItemDecoration(int orientation, int size, int insetEnd, int insetStart, int color, boolean afterLast, int firstOffset) {
        this.orientation = orientation;
        this.size = size;
        this.insetEnd = insetEnd;
        this.insetStart = insetStart;
        this.afterLast = afterLast;
        this.firstOffset = firstOffset;
        paint.setColor(color);
    }

    /**
     * An item gets a gap unless it is detached (NO_POSITION), or it is the last item and afterLast
     * is false. With 5 items and afterLast false, positions 0 to 3 get a gap and position 4 does
     * not.
     */
    private boolean hasGap(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return position != RecyclerView.NO_POSITION && (afterLast || position < count - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int gap = hasGap(view, parent) ? size : 0;
        int first = parent.getChildAdapterPosition(view) == 0 ? firstOffset : 0;
        if (orientation == 0) {
            // Any orientation other than 0 is treated as vertical. Horizontal lists put the first
            // offset on the left and the gap on the right; vertical lists use top and bottom.
            outRect.set(first, 0, gap, 0);
        } else {
            outRect.set(0, first, 0, gap);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A color of 0 draws nothing, even when size is non-zero.
        if (paint.getColor() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasGap(child, parent)) {
                continue;
            }
            if (orientation == 0) {
                c.drawRect(child.getRight(), child.getTop() + insetStart, child.getRight() + size, child.getBottom() - insetEnd, paint);
            } else {
                c.drawRect(child.getLeft() + insetStart, child.getBottom(), child.getRight() - insetEnd, child.getBottom() + size, paint);
            }
        }
    }
}
