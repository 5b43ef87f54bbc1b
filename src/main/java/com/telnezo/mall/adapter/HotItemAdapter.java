/*
 * Shows goods cards in a RecyclerView and leaves every other view type to BaseRecycleAdapter.
 * Under a GridLayoutManager it adds 6dp spacing and makes a fixed set of view types span the whole
 * row, so only plain goods cards sit side by side. Each card's bind stores its position in the
 * item view's tag. The shared click listener reads that tag back to find the Goods in mList,
 * notifies the item listener and opens GoodsDetailActivity. The buy button opens the same screen
 * directly with the goods captured at bind time.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.custom.SearchSpaceItemDecortaion;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.GoodsDetailActivity;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.custom.PriceTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.image.ImageLoader;
import app.kt.util.DensityUtils;

public class HotItemAdapter extends BaseRecycleAdapter<Goods> {

    /**
     * Shared by every goods card. The position comes from the tag set in GoodsViewHolder.bind, so
     * the tag must still index mList when the tap arrives.
     */
    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // When canClick returns false the tap does nothing at all: neither the item listener
            // nor the detail screen runs.
            if(!canClick()){
                return;
            }
            Object  tag=view.getTag();
            if(tag!=null){
                int  position=(int)tag;
                if(mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(view,mList.get(position),position);
                }

                // Navigation runs after the item listener, whether or not a listener is set.
                // mContext is cast to AbsActivity, so this adapter needs an AbsActivity context.
                Intent intent=new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("type", "nm");
                intent.putExtra("goods",mList.get(position));
                ((AbsActivity)mContext).startActivityWithAnimotion(view,intent);
            }

        }
    };
    public HotItemAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    /**
     * Returns false; the only decoration this adapter adds itself is the spacing in
     * onAttachedToRecyclerView.
     */
    @Override
    public boolean isNeedAddItemDecorationInParent() {
        return false;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView=recyclerView;
        // Spacing and span sizes apply only when the layout manager passed to the constructor is a
        // GridLayoutManager; any other manager gets neither.
        if(layoutManager instanceof GridLayoutManager ){
            recyclerView.addItemDecoration(new SearchSpaceItemDecortaion(DensityUtils.dipToPx(mContext,6)));
        }
        if(layoutManager instanceof GridLayoutManager){
            ((GridLayoutManager)layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example with span count 2: a type 0 goods card returns 1, so two cards share
                    // a row, while a type 3 item returns 2 and fills the row alone.
                    int type=HotItemAdapter.this.getItemViewType(position);
                    // these view types take the whole row
                    boolean isFullSpan =type==3
                            ||type==4
                            ||type==5
                            ||type==6
                            ||type==7
                            ||type==10
                            ||type==1
                            ||type==2
                            ||type==11
                            ||type==9
                            ||type==12
                            ||type==22;
                    if(isFullSpan){
                        return ((GridLayoutManager)layoutManager).getSpanCount();
                    }else{
                        return 1;
                    }

                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {
        // View type 0 is the only type built here; every other type is created by the base class.
        if(viewType==0){
          return  new GoodsViewHolder(mInflater.inflate(R.layout.hot_item_layout,parent,false));
        }else{
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof GoodsViewHolder){
            ((GoodsViewHolder)holder).bind(mList.get(position),position);
        }else{
            super.onBindViewHolder(holder,position);
        }
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder{
        public RoundedImageView photoView;//图片
        public TextView  nameView;//名字
        public PriceTextView priceView;//价格
        public TextView oldPriceView;
        public CommonButton buyButton;//购买按钮
        public GoodsViewHolder(View itemView) {
            super(itemView);
            photoView=itemView.findViewById(R.id.photo);
            nameView=itemView.findViewById(R.id.name);
            priceView=itemView.findViewById(R.id.price);
            oldPriceView=itemView.findViewById(R.id.old_price);
            buyButton=itemView.findViewById(R.id.buy);
            // Set once per holder, so recycling reuses the listener and only the position tag
            // changes in bind.
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(final Goods goods, int position) {
            // Rewritten on every bind so a recycled holder reports its current position, not the
            // one it had before.
            itemView.setTag(position);
            priceView.setPriceText(goods.getPrice(),"" + goods.getDuihuan());

            // A new listener per bind captures this goods. Unlike the card tap, it skips canClick
            // and the item listener.
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("type", "nm");
                    intent.putExtra("goods",goods);
                    ((AbsActivity)mContext).startActivityWithAnimotion(view,intent);
                }
            });
            ImageLoader.getInstance(mContext).loadImage(this.photoView,goods.getImage(),true);
            this.nameView.setText(goods.getStore_name());
            // The view named for an old price shows the sales count followed by "人付款".
            this.oldPriceView.setText(goods.getSales()+"人付款");
        }
    }
}
