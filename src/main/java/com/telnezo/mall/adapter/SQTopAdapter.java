/*
 * Binds a list of CateBean categories, each row showing its pic through ImageLoader and its
 * category name, and reports row taps to the inherited item click listener. Rows are found by
 * position: bind stores the adapter position in the row's tag, and the shared click listener reads
 * it back to fetch the bean from mList. Selection is read from each bean's isSelect flag. This
 * adapter never changes that flag, so the highlight only moves when the beans are updated and the
 * rows are bound again.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.util.ResourceUtil;

import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.CateBean;

public class SQTopAdapter extends BaseRecycleAdapter<CateBean> {
    public SQTopAdapter(@NonNull Context context, @NonNull RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopCateViewHolder) {
            ((TopCateViewHolder) holder).bind(mList.get(position),position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 gets the category row; any other type is built by the base adapter.
        if (viewType == 0) {
            return new TopCateViewHolder(mInflater.inflate(R.layout.sq_top_list_item_layout, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }
    
    public class TopCateViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo;
        public TextView name;
        public View line;
        
        public TopCateViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.photo);
            name = (TextView) itemView.findViewById(R.id.name);
            line = itemView.findViewById(R.id.line);
            itemView.setOnClickListener(mOnClickListener);
        }
        
        public void bind(CateBean model, int position) {
            // The tag is rewritten on every bind because recycled rows move between positions; a
            // stale tag would make a tap report the wrong bean.
            itemView.setTag(position);

            ImageLoader.getInstance(mContext).loadImage(photo,model.getPic(),true);
    
            name.setText(model.getCategory_name());
            // Selected rows get the colorPrimary text colour and others get textColorPrimary; the
            // line view is set to GONE in both cases.
            if(model.isSelect()){
                line.setVisibility(View.GONE);
                name.setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
            }else {
                line.setVisibility(View.GONE);
                name.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            }
        }
    }
    
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A tap is dropped whenever canClick() returns false.
            if (!canClick())return;
            Object object = view.getTag();
            if (object != null) {
                int index = (int) object;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, mList.get(index), index);
                }
            }
        }
    };
    
}
