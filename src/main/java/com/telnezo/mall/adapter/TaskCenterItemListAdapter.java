/*
 * Binds task-center entries to list rows. View type 0 gets a task row inflated here, and any other
 * view type is created and bound by the base adapter. At bind time each row stores its adapter
 * position in the item view's tag. One shared click listener reads that tag back, looks up the
 * entry and passes both to the item click listener. Each bound row also gets a new tag adapter for
 * its nested, flex-wrapped label list.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import com.telnezo.common.custom.BebasNeueRegularTextView;
import com.telnezo.common.custom.GradientConstraintLayout;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.TaskCenterItemBean;
import com.telnezo.mall.custom.TaskProgressBar;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.imageview.ShapeableImageView;

import java.text.DecimalFormat;

/**
 * 任务中心列表
 */
public class TaskCenterItemListAdapter extends BaseRecycleAdapter<TaskCenterItemBean> {

    /**
     * A single listener instance serves every row. It returns early when canClick() refuses, and
     * it ignores views that carry no position tag.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) return;
            Object tag = v.getTag();
            if (tag != null) {
                int position = (int) tag;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mList.get(position), position);
                }
            }
        }
    };

    public TaskCenterItemListAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TaskCenterItemViewHolder) {
            TaskCenterItemViewHolder itemViewHolder = (TaskCenterItemViewHolder) holder;
            // The position passed here becomes the row's tag, which is how the shared click
            // listener finds the entry again.
            itemViewHolder.bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only type 0 is a task row. Other types, such as any header or footer rows the base
        // adapter manages, are delegated unchanged.
        if (viewType == 0) {
            viewHolder = new TaskCenterItemViewHolder(mInflater.inflate(R.layout.adapter_task_main_list_item, parent, false));
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    public class TaskCenterItemViewHolder extends RecyclerView.ViewHolder {
        private GradientConstraintLayout rootItem;
        private ShapeableImageView portraitView;
        private BebasNeueRegularTextView commissionView;
        private BebasNeueRegularTextView shareMoneyView;
        private TextView taskNameView;
        private TaskProgressBar progressView;
        private RecyclerView tagsRecyclerView;
        private String[] sampleTags = new String[]{"app推广","一二三四","一二三四","一二三四"};

        public TaskCenterItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rootItem = itemView.findViewById(R.id.rootItem);
            rootItem.setNeedInterceptEvent(true);
            portraitView = itemView.findViewById(R.id.taskPortraitView);
            commissionView = itemView.findViewById(R.id.taskCommissionsView);
            shareMoneyView = itemView.findViewById(R.id.shareMoneyView);
            taskNameView = itemView.findViewById(R.id.taskNameView);
            progressView = itemView.findViewById(R.id.totalProgressView);
            tagsRecyclerView = itemView.findViewById(R.id.tagsRecyclerView);
            //使用流式布局管理器
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
            tagsRecyclerView.setLayoutManager(flexboxLayoutManager);

            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(TaskCenterItemBean bean, int position) {
            itemView.setTag(position);
            // The pattern gives at least one integer digit and exactly two decimals. For example,
            // 3.5 becomes "3.50", 0.125 becomes "0.12" under DecimalFormat's default half-even
            // rounding, and 0 becomes "0.00".
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            commissionView.setText(decimalFormat.format(bean.getTaskCommission()));
            taskNameView.setText(bean.getTitle());
            // The bar counts seats already taken. With 10 total and 3 remaining, max is 10 and
            // progress is 10 - 3 = 7, while the text reports the 3 left.
            progressView.setMax(bean.getTaskNumber());
            progressView.setProgress(bean.getTaskNumber() - bean.getTaskRemainNumber());
            progressView.setText("仅剩" + bean.getTaskRemainNumber() + "席");
            ImageLoader.getInstance(mContext).loadImage(portraitView, bean.getHeadImage(), true);
            shareMoneyView.setText("创富共享¥" + decimalFormat.format(bean.getMutualFund()));
            // A new tag adapter is built on every bind, so a recycled row shows only the labels of
            // the entry it is now bound to.
            TaskTagsTextViewAdapter adapter = new TaskTagsTextViewAdapter(mContext, bean.getLabels());
            tagsRecyclerView.setAdapter(adapter);
        }
    }
}
