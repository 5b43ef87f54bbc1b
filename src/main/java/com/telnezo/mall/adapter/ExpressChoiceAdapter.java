/*
 * Lists express options as single-choice text rows and reports the chosen ExpressBean to a
 * listener set through setOnItemClickLisenter. Data is replaced as a whole through setList, which
 * swaps the list and redraws every row. There is only one view type, so every row uses
 * ExpressViewHolder.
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
import com.telnezo.mall.beans.ExpressBean;

import java.util.ArrayList;
import java.util.List;

public class ExpressChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 until setList is called.
     */
    private List<ExpressBean> mList = new ArrayList<>();
    private ItemClickLisenter itemClickLisenter;

    public ExpressChoiceAdapter(Context context) {
        mContext = context;
    }

    public interface ItemClickLisenter {
        void onItemClick(ExpressBean expressBean);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExpressViewHolder) {
            ((ExpressViewHolder) holder).label.setText(mList.get(position).getLabel());
            ((ExpressViewHolder) holder).label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored until a listener has been registered.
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
        return new ExpressViewHolder(LayoutInflater.from(mContext).inflate(R.layout.single_choice_item_layout, parent, false));
    }

    public void setList(List<ExpressBean> list) {
        // The caller's list is kept by reference, not copied, so later changes to it are only
        // drawn after another notify call.
        mList = list;
        // The whole list is redrawn because no diff between old and new data is worked out.
        notifyDataSetChanged();
    }

    public class ExpressViewHolder extends RecyclerView.ViewHolder {

        private TextView label;

        public ExpressViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.textview);
        }
    }

    public void setOnItemClickLisenter(ItemClickLisenter itemClickLisenter) {
        this.itemClickLisenter = itemClickLisenter;
    }
}
