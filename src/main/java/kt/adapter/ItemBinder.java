/*
 * Adapts a list to a RecyclerView with one item layout plus an optional single empty view.
 * getItemCount and getItemViewType both ask getEmptyViewCount. When useEmpty is set, emptyLayout
 * is given and data is empty, the list shows one TYPE_EMPTY row holding emptyLayout; otherwise
 * each data item is a row bound by the subclass's convert. onCreateViewHolder wires item clicks
 * and long clicks to the listeners, and onBindViewHolder can fade rows in.
 */
package kt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器：子类在 convert 中绑定一项；数据为空且设置了 emptyLayout 时显示空布局
 *
 * @param <T>  数据类型
 * @param <VH> holder类型
 */
public abstract class ItemBinder<T, VH extends RecyclerViewHolder> extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * This value only has to differ from 0, the view type of every data row.
     */
    private static final int TYPE_EMPTY = 0x10000;

    public final int layoutRes;
    /**
     * Public and replaceable; after changing it directly, call a notify method, or use setNewData,
     * which does so.
     */
    public List<T> data;
    public Context context;
    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;
    /** 子view（childClickViewIds）的点击 */
    public OnItemCheckedListener clickListener;
    public boolean openAnimationEnabled;
    public boolean animationFirstOnly;
    public FrameLayout emptyLayout;
    public boolean useEmpty;
    /**
     * Highest position faded in so far; -1 means none, so with animationFirstOnly the first
     * binding of each position from 0 up fades.
     */
    private int lastAnimatedPosition = -1;

    public ItemBinder(int layoutRes) {
        this(layoutRes, null);
    }

    public ItemBinder(int layoutRes, @Nullable List<T> data) {
        this.layoutRes = layoutRes;
        // A null list becomes an empty one, so data.isEmpty and data.size never meet null.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public abstract void convert(@NonNull VH helper, T item);

    public void setNewData(@Nullable List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        // Reset so that, with animationFirstOnly, the new rows fade in again from position 0.
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public int getEmptyViewCount() {
        // All three conditions are needed; for example useEmpty true with no emptyLayout shows
        // zero rows, not an empty view.
        return useEmpty && emptyLayout != null && data.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // With the empty view showing the count is 1 even though data is empty.
        return getEmptyViewCount() == 1 ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position is not used: while empty there is only the one row, otherwise every row is
        // type 0.
        return getEmptyViewCount() == 1 ? TYPE_EMPTY : 0;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept in the public context field, taken from the parent each time a holder is made.
        context = parent.getContext();
        if (viewType == TYPE_EMPTY) {
            // A view can have only one parent, so emptyLayout is detached from any earlier parent
            // before it is reused; adding a view that still has a parent throws.
            ViewGroup oldParent = (ViewGroup) emptyLayout.getParent();
            if (oldParent != null) {
                oldParent.removeView(emptyLayout);
            }
            return new RecyclerViewHolder(emptyLayout, this);
        }
        View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        RecyclerViewHolder holder = new RecyclerViewHolder(view, this);
        view.setOnClickListener(v -> {
            // The position is read at click time, not at creation, because the holder is reused
            // for other positions; NO_POSITION means the row is being removed or not yet laid out.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        view.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            // Returning false when no listener handles the press lets it fall through; returning
            // true consumes it.
            if (onItemLongClickListener == null || position == RecyclerView.NO_POSITION) {
                return false;
            }
            onItemLongClickListener.onItemLongClick(this, v, position);
            return true;
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // The empty row is already filled by emptyLayout, so nothing is bound.
        if (getItemViewType(position) == TYPE_EMPTY) {
            return;
        }
        convert((VH) holder, data.get(position));
        // With animationFirstOnly, only rows past the highest animated position fade, so scrolling
        // back shows rows without fading; without it every bind fades. Example: after rows 0 to 5
        // faded, rebinding row 3 does not fade, row 6 does.
        if (openAnimationEnabled && (!animationFirstOnly || position > lastAnimatedPosition)) {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(300);
            holder.itemView.startAnimation(animation);
            // max keeps the high mark from dropping when an earlier row fades while
            // animationFirstOnly is off.
            lastAnimatedPosition = Math.max(lastAnimatedPosition, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ItemBinder itemBinder, View v, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(ItemBinder itemBinder, View v, int position);
    }

    public interface OnItemCheckedListener {
        void onItemChecked(ItemBinder binder, View v, int position);
    }
}
