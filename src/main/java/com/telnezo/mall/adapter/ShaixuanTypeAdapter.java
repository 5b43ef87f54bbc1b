/*
 * Lists filter options, each with a text and a selection icon, and toggles an option's selected
 * state when its row is tapped. View type 0 gets a ShaixuanViewHolder, and other types go to
 * BaseRecycleAdapter. The click listener flips the bean's flag and rebinds just that row so the
 * icon follows. It then reports the tap to mOnItemClickListener.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.ShaixuanBean;

public class ShaixuanTypeAdapter extends BaseRecycleAdapter<ShaixuanBean> {



    public ShaixuanTypeAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }


    public class ShaixuanViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView iconImage;


        public ShaixuanViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textview);
            iconImage = itemView.findViewById(R.id.icon);



            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(ShaixuanBean shaixuanBean, int position) {
            // The position tag lets the shared click listener find this row's bean.
            itemView.setTag(position);
            textView.setText(shaixuanBean.getContent());
            // GONE rather than INVISIBLE, so an unselected row leaves no space for the icon.
            iconImage.setVisibility(shaixuanBean.isSelect() ? View.VISIBLE : View.GONE);

        }
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ShaixuanViewHolder(mInflater.inflate(R.layout.shaixuan_iitem_layout, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }




    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ShaixuanViewHolder) {
            ((ShaixuanViewHolder) holder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object obj = v.getTag();
            if (obj != null) {
                int position = (int) obj;
                ShaixuanBean shaixuanBean = mList.get(position);
                // The selection lives in the bean itself, so it survives view recycling; a second
                // tap restores the previous state.
                shaixuanBean.setSelect(!shaixuanBean.isSelect());
                // Rebinds only this row, which sets the icon's visibility from the new flag.
                notifyItemChanged(position);
                if (mOnItemClickListener != null) {
                    // The listener receives the bean after its flag has already been flipped.
                    mOnItemClickListener.onItemClick(v, mList.get(position), position);
                }
            }
        }
    };


}
