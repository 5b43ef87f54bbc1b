/*
 * Lists brand names as single-choice rows and reports a tapped brand to a registered listener.
 * setList keeps the caller's list itself and redraws every row. The listener may be set before or
 * after binding, since each click reads the field at that moment.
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
import com.telnezo.mall.beans.BrandBean;

import java.util.ArrayList;
import java.util.List;

public class BrandChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<BrandBean> mList = new ArrayList<>();

    public BrandChoiceAdapter(Context context) {
        this.mContext = context;

    }

    public class BrandChoiceViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public BrandChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textview);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new BrandChoiceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.single_choice_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof BrandChoiceViewHolder) {
            ((BrandChoiceViewHolder) holder).textView.setText(mList.get(position).getBrand_name());
            ((BrandChoiceViewHolder) holder).textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With no listener registered, a tap is ignored.
                    if (itemClickLisenter != null) {
                        itemClickLisenter.onItemClick(mList.get(position));
                    }

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The adapter keeps this same list object rather than a copy, so later changes by the caller
     * show up only after another notify call.
     */
    public void setList(List<BrandBean> datas) {
        this.mList = datas;
        notifyDataSetChanged();
    }

    private ItemClickLisenter itemClickLisenter;

    public interface ItemClickLisenter {
        public void onItemClick(BrandBean brandBean);
    }

    public void setOnItemClickLisenter(ItemClickLisenter itemClickLisenter) {
        this.itemClickLisenter = itemClickLisenter;

    }
}
