/*
 * Shows the user's own tasks for one tab. The tab index passed at construction decides which
 * buttons, divider and tips line a row shows, and what each button does. For tab 1 the adapter
 * runs a countdown on the main thread. Each handler tick takes one second off every countdown
 * entry, rebinds the list, and posts two refresh events when any countdown is at zero. The tick
 * chain keeps rescheduling itself until cancelTimer is called. Button presses go to the
 * IOperateTaskListener set through setOperateTaskListener, together with the bound entry's task
 * id.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import com.telnezo.common.custom.BebasNeueRegularTextView;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.TaskMyListItemBean;
import com.google.android.material.imageview.ShapeableImageView;

import event.EventBusHelper;

import java.text.DecimalFormat;

import app.util.TimeUtils;

/**
 * 任务管理中心我的任务子页面列表item适配器
 */
public class TaskMyListItemAdapter extends BaseRecycleAdapter<TaskMyListItemBean> {

    /**
     * Decides whether a tick schedules the next one. It is set only for tab 1 and cleared by
     * cancelTimer.
     */
    private boolean isStartTimer = false;

    private static final int MSG = 1;

    /**
     * Fixed at construction. The holder handles tabs 1 to 5. With any other value, visibility
     * stays as inflated and both buttons do nothing.
     */
    private int mTabIndex;

    /**
     * Reset at the start of each tick, then set if any counted-down entry is at zero after its
     * decrement.
     */
    private boolean needRefreshData = false;

    private IOperateTaskListener operateTaskListener;

    /**
     * Bound to the main looper, so ticks and the notifyDataSetChanged calls they make run on the
     * UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG:
                    needRefreshData = false;
                    if (isStartTimer) {
                        // The next tick is queued before this tick's work, one second ahead, so
                        // the chain continues even if the loop below posts events.
                        mHandler.sendEmptyMessageDelayed(MSG, 1000);
                    }
                    for (int i = 0; i < getItemCount(); i++) {
                        // Only non-null entries with content view type 0 count down. Other rows
                        // are left untouched.
                        if (getList().get(i) instanceof TaskMyListItemBean && getList().get(i) != null &&
                                (getList().get(i)).getContentViewType() == 0) {
                            TaskMyListItemBean bean = getList().get(i);
                            // Subtracts one second and clamps at zero. For example, 2500 ms
                            // becomes 1500, then 500, then 0 rather than -500.
                            bean.setCountDown(bean.getCountDown() - 1000 > 0 ? bean.getCountDown() - 1000 : 0);
                            notifyDataSetChanged();
                            // An entry already at zero stays at zero and sets the flag again. The
                            // refresh events are therefore posted on every tick while such an
                            // entry remains in the list.
                            if (bean.getCountDown() == 0) {
                                needRefreshData = true;
                            }
                        }
                    }

                    if(needRefreshData){
                        // Both events go out once per tick, however many entries reached zero.
                        EventBusHelper.getInstance().postEvent("refreshDoingTaskPageData");
                        EventBusHelper.getInstance().postEvent("refreshExpiredTaskPageData");
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    private View.OnClickListener mOnClickListener;

    public TaskMyListItemAdapter(Context context, RecyclerView.LayoutManager layoutManager, int tabIndex) {
        super(context, layoutManager);
        mTabIndex = tabIndex;
        // Shared by all rows. It reads back the position tag set in bind and drops taps that
        // canClick() refuses.
        mOnClickListener = new View.OnClickListener() {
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

        // Only tab 1 starts the countdown, and the first tick is queued at once rather than after
        // a second.
        if (mTabIndex == 1) {
            isStartTimer = true;
            mHandler.sendEmptyMessage(MSG);
        }
    }

    /**
     * 停止定时器
     */
    public void cancelTimer() {
        // Both steps are needed. Clearing the flag stops a tick being handled from queuing
        // another, and removeMessages drops the tick already waiting.
        isStartTimer = false;
        mHandler.removeMessages(MSG);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TaskMyListItemViewHolder) {
            TaskMyListItemViewHolder itemViewHolder = (TaskMyListItemViewHolder) holder;
            itemViewHolder.bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            viewHolder = new TaskMyListItemViewHolder(mInflater.inflate(R.layout.adapter_task_my_list_item, parent, false));
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    public class TaskMyListItemViewHolder extends RecyclerView.ViewHolder {
        private ShapeableImageView portraitView;
        private BebasNeueRegularTextView commissionView;
        private TextView taskNameView;
        private TextView tipsView;
        private View lineView;
        private LinearLayout bottomBtnLayout;
        private CommonButton bottomBtn1;
        private CommonButton bottomBtn2;

        /**
         * Holds the entry from the latest bind. The button listeners read its task id at click
         * time, so they act on whatever this recycled holder currently shows.
         */
        private TaskMyListItemBean bean;

        public TaskMyListItemViewHolder(@NonNull View itemView) {
            super(itemView);
            portraitView = itemView.findViewById(R.id.taskPortraitView);
            commissionView = itemView.findViewById(R.id.taskCommissionsView);
            taskNameView = itemView.findViewById(R.id.taskNameView);
            tipsView = itemView.findViewById(R.id.taskTipsView);
            lineView = itemView.findViewById(R.id.horizontalLineView);
            bottomBtnLayout = itemView.findViewById(R.id.taskItemBottomBtnLayout);
            bottomBtn1 = itemView.findViewById(R.id.bottomBtn1);
            bottomBtn2 = itemView.findViewById(R.id.bottomBtn2);

            // A row's layout depends only on the tab, so it is set once per holder. Tab 1 shows
            // one cancel button and the tips line. Tabs 2 and 3 hide the buttons, the divider and
            // the tips. Tab 4 shows delete and resubmit with tips, and tab 5 shows delete and
            // re-apply without tips.
            switch (mTabIndex) {
                case 1:
                    bottomBtnLayout.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    tipsView.setVisibility(View.VISIBLE);
                    bottomBtn1.setText("取消任务");
                    bottomBtn1.setVisibility(View.VISIBLE);
                    bottomBtn2.setVisibility(View.GONE);
                    break;
                case 2:
                    bottomBtnLayout.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                    tipsView.setVisibility(View.GONE);
                    break;
                case 3:
                    bottomBtnLayout.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                    tipsView.setVisibility(View.GONE);
                    break;
                case 4:
                    bottomBtnLayout.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    tipsView.setVisibility(View.VISIBLE);
                    bottomBtn1.setText("删除任务");
                    bottomBtn2.setText("重新提交");
                    bottomBtn1.setVisibility(View.VISIBLE);
                    bottomBtn2.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    bottomBtnLayout.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    tipsView.setVisibility(View.GONE);
                    bottomBtn1.setText("删除任务");
                    bottomBtn2.setText("重新报名");
                    bottomBtn1.setVisibility(View.VISIBLE);
                    bottomBtn2.setVisibility(View.VISIBLE);
                    break;
            }
            // A row tap goes through the shared listener. The two buttons below have their own
            // listeners, so a press on a button is handled by that button's listener.
            itemView.setOnClickListener(mOnClickListener);

            // Tab 1 maps to cancelTask, tab 4 to deleteFailedTask and tab 5 to deleteInvalidTask.
            // With no listener set, the press does nothing.
            bottomBtn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (mTabIndex) {
                        case 1:
                            if (operateTaskListener != null)
                                operateTaskListener.cancelTask(bean.getTaskId());
                            break;
                        case 4:
                            if (operateTaskListener != null)
                                operateTaskListener.deleteFailedTask(bean.getTaskId());
                            break;
                        case 5:
                            if (operateTaskListener != null)
                                operateTaskListener.deleteInvalidTask(bean.getTaskId());
                            break;
                    }
                }
            });

            // This button is visible only on tabs 4 and 5, which map to resubmitTask and
            // reGetTask.
            bottomBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (mTabIndex) {
                        case 4:
                            if (operateTaskListener != null)
                                operateTaskListener.resubmitTask(bean.getTaskId());
                            break;
                        case 5:
                            if (operateTaskListener != null)
                                operateTaskListener.reGetTask(bean.getTaskId());
                            break;
                    }
                }
            });
        }

        public void bind(TaskMyListItemBean bean, int position) {
            itemView.setTag(position);
            this.bean = bean;

            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            commissionView.setText(decimalFormat.format(bean.getTaskCommission()));
            taskNameView.setText(bean.getTitle());
            // The load is skipped for a null or empty URL, and in that case the image view is left
            // as it was.
            if (!TextUtils.isEmpty(bean.getHeadImage()))
                ImageLoader.getInstance(mContext).loadImage(portraitView, bean.getHeadImage(), true);

            // Tab 1 shows the countdown that the handler decrements, and each tick's rebind
            // refreshes this text. Tab 4 shows the failure cause. Other tabs leave the tips text
            // unchanged.
            switch (mTabIndex) {
                case 1:
                    tipsView.setText(TimeUtils.toClockString(bean.getCountDown()));
                    break;
                case 4:
                    tipsView.setText("原因：" + bean.getCause());
                    break;
            }
        }
    }

    public void setOperateTaskListener(IOperateTaskListener operateTaskListener) {
        this.operateTaskListener = operateTaskListener;
    }

    /**
     * Each callback gets the task id of the row whose button was pressed. Which callback fires
     * depends on the tab and the button, as wired in the holder.
     */
    public interface IOperateTaskListener {
        /**
         * 取消任务
         */
        void cancelTask(int taskId);

        /**
         * 删除执行失败的任务
         */
        void deleteFailedTask(int taskId);

        /**
         * 重新提交执行失败的任务
         */
        void resubmitTask(int taskId);

        /**
         * 删除失效的任务
         */
        void deleteInvalidTask(int taskId);

        /**
         * 重新报名失效的任务
         */
        void reGetTask(int taskId);
    }
}
