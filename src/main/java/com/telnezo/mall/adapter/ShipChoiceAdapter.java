/*
 * Shows a single-choice list of ShippingBean names, one text row each. A tapped row's bean is
 * passed to the listener set with setOnItemClickLisenter; with no listener set, taps do nothing.
 * setList replaces the whole list and redraws every row.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.ShippingBean;

import java.util.ArrayList;
import java.util.List;

public class ShipChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 before setList. setList keeps the caller's list
     * without copying it.
     */
    private List<ShippingBean> mList = new ArrayList<>();

    private ShipChoiceAdapter.ItemClickLisenter itemClickLisenter;

    public ShipChoiceAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ShipChoiceAdapter.ShipChoiceViewHolder) {
            ShipChoiceAdapter.ShipChoiceViewHolder temp = (ShipChoiceAdapter.ShipChoiceViewHolder) holder;
            final ShippingBean shippingBean = mList.get(position);
            ShipChoiceAdapter.ShipChoiceViewHolder.getTextView(temp).setText(shippingBean.getName());
            // The click looks up mList when the tap happens instead of using the bean captured
            // above, so it passes the bean now at that index.
            ShipChoiceAdapter.ShipChoiceViewHolder.getTextView(temp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickLisenter != null) {
                        itemClickLisenter.onItemClick(mList.get(position));
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout for all rows; viewType is ignored.
        return new ShipChoiceAdapter.ShipChoiceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.single_choice_item_layout, parent, false));
    }

    public class ShipChoiceViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;


        public ShipChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every bind.
            textView = (TextView) itemView.findViewById(R.id.textview);
        }

        public static TextView getTextView(ShipChoiceAdapter.ShipChoiceViewHolder temp) {
            return temp.textView;
        }
    }

    public void setList(List<ShippingBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setOnItemClickLisenter(ShipChoiceAdapter.ItemClickLisenter itemClickLisenter) {
        this.itemClickLisenter = itemClickLisenter;
    }

    public interface ItemClickLisenter {
        void onItemClick(ShippingBean shippingBean);
    }

}
