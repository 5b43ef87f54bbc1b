/*
 * Shows one row per GoodsSecondType: its name plus a nested RecyclerView that lists that type's
 * goods in a three-column grid through KindsGoodsTypeAdapter. The nested adapter is created on a
 * holder's first bind and kept. Later binds, including after recycling, only refresh it with the
 * new type's goods list. Row taps pass the tagged GoodsSecondType to the item listener.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.GoodsSecondType;

public class KindsSecondTypeAdapter extends BaseRecycleAdapter<GoodsSecondType> {

    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Drops the tap when canClick is false or no position tag is set.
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

    public KindsSecondTypeAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {
        if(viewType==0){
            // View type 0 gets the row with the nested list; other types come from the base class.
            return new KindsSecondTypeViewHolder(mInflater.inflate(R.layout.kinds_second_type_list_item_layout,parent,false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof KindsSecondTypeViewHolder){
            ((KindsSecondTypeViewHolder)holder).bind(mList.get(position),position);
        }else{
            super.onBindViewHolder(holder,position);
        }
    }

    public class KindsSecondTypeViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public RecyclerView goodsRecyclerView;
        public KindsSecondTypeViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.name);
            this.goodsRecyclerView = (RecyclerView) view.findViewById(R.id.goods_recyleView);
            view.setOnClickListener(mOnClickListener);
        }

        public void bind(GoodsSecondType goodsSecondType, int position) {
            itemView.setTag(position);
            // A null adapter marks a holder bound for the first time; later binds reuse the
            // adapter created here.
            if(goodsRecyclerView.getAdapter()==null){
                // The same manager goes to the adapter and to the RecyclerView, so the nested
                // adapter's layoutManager is the one that actually lays out the grid.
                GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,3);
                KindsGoodsTypeAdapter  goodsTypeAdapter=new KindsGoodsTypeAdapter(mContext,gridLayoutManager);
                goodsRecyclerView.setLayoutManager(gridLayoutManager);
                goodsRecyclerView.setAdapter(goodsTypeAdapter);
                goodsTypeAdapter.refreshData(goodsSecondType.getGoodsList(),true,false);
            }else{
                // The cast holds because the first branch installed this adapter on this holder's
                // RecyclerView during an earlier bind.
                KindsGoodsTypeAdapter  goodsTypeAdapter=((KindsGoodsTypeAdapter)goodsRecyclerView.getAdapter());
                goodsTypeAdapter.refreshData(goodsSecondType.getGoodsList(),true,false);
            }
        }
    }
}
