/*
 * RecyclerView adapter that shows a list of strings, one TextView row from
 * single_choice_item_layout per entry, and passes the tapped row's string to a registered
 * ItemClickLisenter. setList replaces the whole list and redraws every row. The listener field is
 * read when the click happens, not when the row is bound, so it can be set or replaced after rows
 * are on screen.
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

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 until setList is called.
     */
    private List<String > mList=new ArrayList<>();
    private SingleChoiceAdapter.ItemClickLisenter  itemClickLisenter;

    public SingleChoiceAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder returns a TextHolder for every view type, so this check passes for
        // each row.
        if(holder instanceof SingleChoiceAdapter.TextHolder){
            ((TextHolder) holder).getTextView(((TextHolder) holder)).setText(mList.get(position));
            ((TextHolder) holder).getTextView(((TextHolder) holder)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener registered the tap does nothing.
                    if(itemClickLisenter !=null){
                        // The index is the one captured at bind time and is read from the current
                        // mList when the tap happens, so the string reported is the entry at that
                        // index now.
                        itemClickLisenter.onItemClick(mList.get(position));
                    }
                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return  new SingleChoiceAdapter.TextHolder(LayoutInflater.from(mContext).inflate(R.layout.single_choice_item_layout,parent,false));
    }

    public class  TextHolder extends  RecyclerView.ViewHolder{

        private TextView textView;

        public TextHolder(@NonNull View itemView) {
            super(itemView);

            textView=itemView.findViewById(R.id.textview);
        }

        public static  TextView getTextView(SingleChoiceAdapter.TextHolder textHolder){
            return textHolder.textView;
        }
    }

    public void setList(List<String > mList) {
        // The caller's list is stored by reference, not copied, so later edits to it only appear
        // after another notify call.
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setOnItemClickLisenter(SingleChoiceAdapter.ItemClickLisenter  itemClickLisenter){
        this.itemClickLisenter=itemClickLisenter;
    }


    public interface ItemClickLisenter{
        void onItemClick(String des);
    }

}
