/*
 * Lists feedback history records in a row layout that has amount and photo views, which bind
 * hides. Rows of view type 0 use FeedBackHisViewHolder, and others go to the base class. Tapping a
 * row first tells the optional item listener. It then opens the detail screen with the record's
 * feedback id whether or not a listener is set, so the adapter's context must be an AbsActivity.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.FeedBackDetailActivity;
import com.telnezo.mall.beans.FeedBackRdBean;

public class FeedBackHisAdapter extends BaseRecycleAdapter<FeedBackRdBean> {

    public FeedBackHisAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FeedBackHisViewHolder) {
            ((FeedBackHisViewHolder) holder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // The layout's money and photo views are not used here and are hidden on every bind.
            return new FeedBackHisViewHolder(mInflater.inflate(R.layout.zijin_detail_item_item_layout, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    public class FeedBackHisViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView dateView;
        public View lineView;
        public TextView desView;
        public TextView moneyView;
        public ImageView photoView;

        public FeedBackHisViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            dateView = itemView.findViewById(R.id.date);
            lineView = itemView.findViewById(R.id.line);
            desView = itemView.findViewById(R.id.des);
            moneyView = itemView.findViewById(R.id.money);
            photoView = itemView.findViewById(R.id.photo);
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(FeedBackRdBean bean, int position) {
            itemView.setTag(position);

            // The type field is only read as a category when it is a JSONObject, taking its
            // "cate_name". Any other value gives a blank title, so a recycled row never shows the
            // previous record's name.
            if (bean.getType() instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) bean.getType();
                String name = jsonObject.getString("cate_name");
                nameView.setText(name);
            } else {
                nameView.setText("");
            }
            desView.setText(bean.getRealname());
            dateView.setText(bean.getCreate_time());
            // These are hidden on every bind, so no recycled row can show them.
            moneyView.setVisibility(View.GONE);
            photoView.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object tag = v.getTag();
            if (tag != null) {
                int position = (Integer) tag;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mList.get(position), position);
                }
                // The feedback id goes into the "id" extra as a string, so an id of 42 becomes
                // "42".
                Intent intent = new Intent(mContext, FeedBackDetailActivity.class);
                intent.putExtra("id", "" + mList.get(position).getFeedback_id());
                ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
            }
        }
    };
}
