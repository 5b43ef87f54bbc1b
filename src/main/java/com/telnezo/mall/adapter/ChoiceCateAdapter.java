/*
 * Lists categories as single-choice text rows and hands the tapped CateBean to a listener. setList
 * swaps in the caller's list and redraws every row. Each bind sets a click handler that looks the
 * bean up by its bound position.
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
import com.telnezo.mall.beans.CateBean;

import java.util.ArrayList;
import java.util.List;

public class ChoiceCateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until setList is called.
     */
    private List<CateBean> mList=new ArrayList<>();
    private Context mContext;
    private ItemClickLisenter itemClickLisenter;

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public ChoiceCateAdapter(Context context){
        this.mContext=context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ChoiceCateViewHolder){
           // The static accessor reaches the holder's private text view; the text view, not the
           // whole row, takes the click.
           ChoiceCateViewHolder.getTextView((ChoiceCateViewHolder)holder).setText(mList.get(position).getCategory_name());
            ChoiceCateViewHolder.getTextView((ChoiceCateViewHolder)holder).setOnClickListener(new View.OnClickListener() {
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
        return new ChoiceCateViewHolder(LayoutInflater.from(mContext).inflate(R.layout.single_choice_item_layout,parent,false));
    }

    /**
     * Keeps the given list itself, so later changes by the caller show on the next bind. data must
     * not be null, since getItemCount calls size() on it.
     */
    public void setList(List<CateBean> data){
        this.mList=data;
        notifyDataSetChanged();
    }



    public class ChoiceCateViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public ChoiceCateViewHolder(@NonNull View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.textview);
        }

        public static TextView getTextView(ChoiceCateViewHolder holder) {
            return holder.textView;
        }
    }

    public interface ItemClickLisenter{
        void onItemClick(CateBean catesBean);
    }

    /**
     * Replaces the earlier listener; while it is null, taps do nothing.
     */
    public void setOnItemClickLisenter(ItemClickLisenter itemClickLisenter){
        this.itemClickLisenter=itemClickLisenter;
    }

}
