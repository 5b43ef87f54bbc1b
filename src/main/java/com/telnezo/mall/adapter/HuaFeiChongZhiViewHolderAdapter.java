/*
 * Shows one tappable cell per HuaFeiPriceItemBean with its face value, a commission line and a
 * selling price line. Bind stores the position in the item view's tag, and the shared click
 * listener passes the matching bean to the item listener; the adapter itself starts no screen.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.HuaFeiPriceItemBean;

public class HuaFeiChongZhiViewHolderAdapter extends BaseRecycleAdapter<HuaFeiPriceItemBean> {

    public HuaFeiChongZhiViewHolderAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    /**
     * A false canClick or a missing tag drops the tap; otherwise the listener gets the bean at the
     * tagged position.
     */
    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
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

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 gets this cell; other types go to the base class.
        if(viewType==0){
           return new HuaFeiChongZhiViewHolder(mInflater.inflate(R.layout.adapter_item_hua_fei_chong_zhi_view_holder,parent,false));
        }
        return super.onCreateViewHolder(parent,viewType);
    }

    @Override
    public boolean isNeedAddItemDecorationInParent() {
        // Returns false, and this adapter adds no decoration of its own.
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HuaFeiChongZhiViewHolder){
            ((HuaFeiChongZhiViewHolder)holder).bind(position,mList.get(position));
        }else{
            super.onBindViewHolder(holder,position);
        }
    }

    public class HuaFeiChongZhiViewHolder extends RecyclerView.ViewHolder{
        private TextView priceView;
        private TextView discountView;
        private TextView shareMoneyView;
        public HuaFeiChongZhiViewHolder(@NonNull View itemView) {
            super(itemView);
            this.priceView=itemView.findViewById(R.id.priceView);
            this.shareMoneyView=itemView.findViewById(R.id.shareMoneyView);
            this.discountView=itemView.findViewById(R.id.discountView);
            // Attached once at creation; bind only refreshes the position tag.
            itemView.setOnClickListener(mOnClickListener);
        }
        public void bind(int position, HuaFeiPriceItemBean huaFeiPriceItemBean) {
             itemView.setTag(position);
             priceView.setText(huaFeiPriceItemBean.getFaceValue());
             // Commission and selling price are joined into text by string concatenation. For
             // example, a selling price of 9.8 shows as "特惠:9.8元".
             shareMoneyView.setText("创富共享¥"+huaFeiPriceItemBean.getCommission());
             discountView.setText("特惠:"+huaFeiPriceItemBean.getSellingPrice()+"元");
        }
    }
}
