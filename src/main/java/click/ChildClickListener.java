/*
 * Passes a click on a child view of a list item to the adapter's clickListener, with the item's
 * current position, but only for child ids the holder registered.
 */
package click;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kt.adapter.ItemBinder;
import kt.adapter.RecyclerViewHolder;

/**
 * 列表项子view的点击，交给适配器的 clickListener
 */
public class ChildClickListener implements View.OnClickListener {
    public final RecyclerViewHolder holder;

    public ChildClickListener(RecyclerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ItemBinder<?, ?> adapter = holder.adapter;
        // Read at click time, so moved items report their new place; NO_POSITION drops the click.
        int position = holder.getAdapterPosition();
        if (adapter.clickListener != null && position != RecyclerView.NO_POSITION && holder.childClickViewIds.contains(v.getId())) {
            adapter.clickListener.onItemChecked(adapter, v, position);
        }
    }
}
