/*
 * Renders price options, each showing a face value and a selling price, and styles the option
 * whose bean is checked differently from the rest. View type 0 gets a price row, and other types
 * go to the base adapter for creation and binding. Each row stores its position in its tag. The
 * shared click listener uses that position to fetch the bean from mList and hand it to the
 * item-click listener.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.MyHuaFeiChongZhiPriceBean;

import app.util.ResourceUtil;

public class MyHuaFeiChongZhiAdapter extends BaseRecycleAdapter<MyHuaFeiChongZhiPriceBean> {

    public MyHuaFeiChongZhiAdapter(Context context, RecyclerView.LayoutManager mLayoutManager) {
        super(context, mLayoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only holders created for view type 0 are bound here, and anything else is left to the
        // superclass.
        if (holder instanceof PriceItemHolder) {
            ((PriceItemHolder) holder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = mInflater.inflate(R.layout.item_adapter_my_hua_fei_chong_zhi, parent, false);
            return new PriceItemHolder(v);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    // The item position is stored in the clicked view's tag
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The click is ignored entirely when canClick() returns false.
            if (!canClick()) {
                return;
            }
            Object tag = view.getTag();
            if (tag != null) {
                // Unboxes the int position written into the tag by bind.
                int position = (int) tag;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, mList.get(position), position);
                }
            }
        }
    };

    public class PriceItemHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layout;
        private TextView titleView;
        private TextView valueView;
        public PriceItemHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.itemLayout);
            titleView = itemView.findViewById(R.id.title);
            valueView = itemView.findViewById(R.id.value);
            // One listener serves every row, and the row is recovered from the tag rather than
            // from this holder.
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(@NonNull MyHuaFeiChongZhiPriceBean entity, int position) {
            // Rewritten on each bind because a recycled view still carries the tag of the row it
            // showed before.
            itemView.setTag(position);
            // A missing face value or selling price is shown as 0.00 instead of failing on null.
            String val = entity.getFaceValue() != null ? entity.getFaceValue().toPlainString() : "0.00";
            titleView.setText(val+"元");
            val =  entity.getSellingPrice() != null ? entity.getSellingPrice().toPlainString() : "0.00";
            valueView.setText("售价"+val+"元");

            // Checked rows get one background and text color pair, and unchecked rows the other.
            // The state is read only from the bean, so a change of selection shows only after the
            // affected rows are bound again.
            if (entity.isChecked()) {
                layout.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_bg_5dp));
                titleView.setTextColor(ResourceUtil.getColor(R.color.font_color_A));
                valueView.setTextColor(ResourceUtil.getColor(R.color.font_color_A));
            } else {
                layout.setBackground(ResourceUtil.getDrawable(R.drawable.green_btn_storke_bg_5dp));
                titleView.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
                valueView.setTextColor(ResourceUtil.getColor(R.color.font_color_green));
            }
        }
    }
}
