/*
 * Shows integral tasks as plain title rows in a RecyclerView, without the shared base adapter the
 * other lists use. The list is kept by reference and swapped wholesale through setData. It is
 * never left null, so onBindViewHolder can index it directly. Each row shows only the task's name.
 */
package com.rentavan.integral.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.rentavan.integral.beans.IntegralTaskBean;

import java.util.ArrayList;
import java.util.List;

public class IntegralTaskAdapter extends RecyclerView.Adapter<IntegralTaskAdapter.TaskViewHolder> {

    private Context mContext;
    private List<IntegralTaskBean> mList;

    public IntegralTaskAdapter(Context context, List<IntegralTaskBean> list) {
        this.mContext = context;
        // A null list becomes an empty one, so the adapter shows zero rows instead of failing on
        // the first count or bind.
        this.mList = list != null ? list : new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // The null check is extra cover, since both the constructor and setData already replace
        // null with an empty list.
        return mList != null? mList.size() : 0;
    }

    public void setData(List<IntegralTaskBean> list) {
        this.mList = list != null ? list : new ArrayList<>();
        // notifyDataSetChanged rebinds every row, because the adapter does not track which items
        // changed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        holder.bind(mList.get(position), position);
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This inflates with the context given to the constructor rather than the parent's. All
        // rows use the one task layout whatever the view type.
        return new TaskViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_adapter_integral_task, parent, false));
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.taskTitle);
        }

        public void bind(IntegralTaskBean bean, int position) {
            titleView.setText(bean.getName());
        }
    }
}
