/*
 * Shows Goods as cells with a store name and an image, and is used inside KindsSecondTypeAdapter's
 * three-column grid. A tap on a cell gives the Goods at the tagged position to the item listener;
 * the adapter starts no screen itself.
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

import com.telnezo.mall.R;
import com.telnezo.mall.beans.Goods;

public class KindsGoodsTypeAdapter extends BaseRecycleAdapter<Goods> {

    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps are dropped when canClick is false or the view carries no position tag.
            if(!canClick()){
                return;
            }
            Object  tag=view.getTag();
            if(tag!=null){
                int  position=(int)tag;
                if(mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(view,mList.get(position),position);
                }
            }
        }
    };

    public KindsGoodsTypeAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 gets the goods cell; other types come from the base class.
        if(viewType==0){
            return new KindsGoodsTypeViewHolder(mInflater.inflate(R.layout.kinds_goods_list_item_layout,parent,false));
        }
        return super.onCreateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof KindsGoodsTypeViewHolder){
            ((KindsGoodsTypeViewHolder)holder).bind(mList.get(position),position);
        }else{
            super.onBindViewHolder(holder,position);
        }
    }

    public class KindsGoodsTypeViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public ImageView photoView;
        public KindsGoodsTypeViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.name);
            this.photoView = (ImageView) view.findViewById(R.id.photo);
            // The listener is set once at creation and reused across recycling.
            view.setOnClickListener(mOnClickListener);
        }

        public void bind(Goods goods, int position) {
            // The tag is refreshed on each bind so the shared listener looks up the current Goods.
            itemView.setTag(position);
            nameView.setText(goods.getStore_name());
            // The image loads through the shared ImageLoader for mContext, as the goods cards in
            // HotItemAdapter do.
            ImageLoader.getInstance(mContext).loadImage(photoView, goods.getImage(), true);
        }
    }
}
