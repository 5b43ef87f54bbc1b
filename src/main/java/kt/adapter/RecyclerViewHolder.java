/*
 * Holds a list row and caches its child views by id in a SparseArray, so most lookups skip
 * findViewById. setText and setVisible return the holder for chaining, and adapter points back to
 * the ItemBinder that made it.
 */
package kt.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * 列表项的holder：缓存查找过的view，设置文字与显隐
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public final ItemBinder<?, ?> adapter;
    /** 点击交给 adapter.clickListener 的子view */
    public final Set<Integer> childClickViewIds = new HashSet<>();
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(@NonNull View itemView, ItemBinder<?, ?> adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            // An id not in the row gives null.
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public RecyclerViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public RecyclerViewHolder setVisible(int id, boolean visible) {
        // Hidden views use GONE, which frees their space, not INVISIBLE.
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
