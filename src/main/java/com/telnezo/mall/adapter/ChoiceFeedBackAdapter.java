/*
 * Lists the child entries of a feedback type as single-choice text rows and hands the tapped
 * ChildrenBean to a listener. setList swaps in the caller's list and redraws every row, and each
 * bind sets a click handler that looks the bean up by its bound position.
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
import com.telnezo.mall.beans.FeedBackTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ChoiceFeedBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 and nothing is shown until setList is called.
     */
    private List<FeedBackTypeBean.ChildrenBean> mList=new ArrayList<>();
    private Context mContext;
    private ItemClickLisenter itemClickLisenter;

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public ChoiceFeedBackAdapter(Context context){
        this.mContext=context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ChoiceFeedBackViewHolder){
           // The static accessor reaches the holder's private text view; only that text view, not
           // the whole row, responds to taps.
           ChoiceFeedBackViewHolder.getTextView((ChoiceFeedBackViewHolder)holder).setText(mList.get(position).getCate_name());
            ChoiceFeedBackViewHolder.getTextView((ChoiceFeedBackViewHolder)holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(itemClickLisenter!=null){
                        itemClickLisenter.onItemClick(mList.get(position));
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChoiceFeedBackViewHolder(LayoutInflater.from(mContext).inflate(R.layout.single_choice_item_layout,parent,false));
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes by the caller show on the
     * next bind. data must not be null, since getItemCount calls size() on it.
     */
    public void setList(List<FeedBackTypeBean.ChildrenBean> data){
        this.mList=data;
        notifyDataSetChanged();
    }



    public class ChoiceFeedBackViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public ChoiceFeedBackViewHolder(@NonNull View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.textview);
        }

        public static TextView getTextView(ChoiceFeedBackViewHolder holder) {
            return holder.textView;
        }
    }

    public interface ItemClickLisenter{
        void onItemClick(FeedBackTypeBean.ChildrenBean childrenBean);
    }

    /**
     * Replaces any earlier listener; while it is null, taps on a row do nothing.
     */
    public void setOnItemClickLisenter(ItemClickLisenter itemClickLisenter){
        this.itemClickLisenter=itemClickLisenter;
    }

}
