/*
 * Shows service entries, each an icon and a title taken from resource ids in a CommonItemBean. Row
 * taps pass through canClick() and go, with the item and its position, to the base adapter's
 * item-click listener; the adapter opens nothing by itself. View type 0 gets this row, and other
 * types fall back to BaseRecycleAdapter.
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

public class MallCenterServiceAdapter extends BaseRecycleAdapter<CommonItemBean> {

    public MallCenterServiceAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 0 ) {
            return  new MallCenterServiceViewHolder(mInflater.inflate(R.layout.item_center_services_view, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof MallCenterServiceViewHolder){
            ((MallCenterServiceViewHolder)(holder)).bind((mList.get(position)),position);
        }else {
            super.onBindViewHolder(holder,position);
        }
    }


    /**
     * One listener is shared by every row. The position comes from the Integer tag set in bind,
     * and nothing happens if no item-click listener is set.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!canClick()){
                return;
            }
            Object object=v.getTag();
            if(object!=null){
                int position=(int)object;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mList.get(position), position);
                }

            }
        }
    };


    public class MallCenterServiceViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public  ImageView imageView;

        public MallCenterServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(final CommonItemBean bean, int postion){
            itemView.setTag(postion);
            // Both values are resource ids, so the bean must hold a drawable id and a string id
            // rather than raw text.
            imageView.setImageResource(bean.getDrawableRes());
            titleView.setText(bean.getTitleRes());
        }
    }



    /**
     * Returns false to the base class's item-decoration check.
     */
    @Override
    public boolean isNeedAddItemDecorationInParent() {
        return false;
    }

}
