/*
 * Shows CommonItemBean entries as rows with an icon and a title, both taken from resource ids on
 * the bean. Rows with view type 0 are created and bound here; every other view type is handed to
 * BaseRecycleAdapter. Every row shares one click listener, which finds its item through the
 * position stored in the row's tag during bind.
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
import com.telnezo.mall.beans.CommonItemBean;

public class CommItemAdapter extends BaseRecycleAdapter<CommonItemBean> {

    public CommItemAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public boolean isNeedAddItemDecorationInParent() {
        return false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type 0 uses the service item layout; any other type is created by the parent
        // class.
        if (viewType == 0) {
            return new ItemViewHolder(mInflater.inflate(R.layout.mall_me_service_item_layout, parent, false));
        }
        return super.onCreateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //自行设置各个item的数据
        if(holder instanceof  ItemViewHolder){
            ((ItemViewHolder)holder).bind(mList.get(position),position);
        }else {
            super.onBindViewHolder(holder, position);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;
        public ItemViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            image = view.findViewById(R.id.image);
            view.setOnClickListener(mOnClickListener);
        }

        public void bind(CommonItemBean bean, int pos){
            // The position is stored again on each bind so a recycled view points at its current
            // item when clicked.
            itemView.setTag(pos);
            image.setImageResource(bean.getDrawableRes());
            title.setText(bean.getTitleRes());

        }

    }

    /**
     * One listener is shared by every row. Clicks are dropped when canClick() is false or when the
     * view has no tag, and the item is looked up in mList at the tagged position when the click
     * happens.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!canClick()){
                return;
            }
            Object object = v.getTag();
            if(object != null){
                int pos = (int)object;
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(v,mList.get(pos),pos);
                }
            }
        }
    };

}
