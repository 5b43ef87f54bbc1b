/*
 * Shows a grid of ShaixuanBean filter options as text chips and toggles an option's selection when
 * it is tapped. The tap handler flips the bean's isSelect flag in place and calls
 * notifyItemChanged, so the row is bound again with the selected or plain style. Only then does it
 * call the inherited item listener, so the listener sees the new state.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ResourceUtil;

import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.ShaixuanBean;

public class SXDrawerItemAdapter extends BaseRecycleAdapter<ShaixuanBean> {
    public SXDrawerItemAdapter(@NonNull Context context, @NonNull RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FilterItemViewHolder) {
            ((FilterItemViewHolder) holder).bind(mList.get(position),position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new FilterItemViewHolder(mInflater.inflate(R.layout.sx_item_mode_item_layout, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }
    
    public class FilterItemViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        
        public FilterItemViewHolder(View itemView) {
            super(itemView);
            // The inflated layout root itself is the label, so that root must be a TextView or
            // this cast fails.
            label = (TextView) itemView;
            itemView.setOnClickListener(mOnClickListener);
        }
        
        public void bind(ShaixuanBean model, int position) {
            itemView.setTag(position);
            label.setText(model.getContent());
            
            // Both branches set background, colour and boldness, so a recycled chip never keeps
            // the previous option's style.
            if (model.isSelect()) {
                label.setBackground(ResourceUtil.getDrawable(R.drawable.red_btn_storke_bg));
                label.setTextColor(ResourceUtil.getColor(android.R.color.holo_red_light));
                label.getPaint().setFakeBoldText(true);
            }else {
                label.setBackground(ResourceUtil.getDrawable(R.drawable.grad_btn_bg));
                label.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                label.getPaint().setFakeBoldText(false);
            }
            
        }
    }
    
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Nothing is toggled or reported while canClick() returns false.
            if (!canClick())return;
            // The tag is the position stored in bind; for example, tapping the chip bound at 2
            // toggles mList.get(2) and redraws row 2 only.
            Object object = view.getTag();
            if (object != null) {
                int index = (int) object;
                ShaixuanBean bean = mList.get(index);
                bean.setSelect(!bean.isSelect());
                SXDrawerItemAdapter.this.notifyItemChanged(index);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, mList.get(index), index);
                }
            }
        }
    };
    
}
