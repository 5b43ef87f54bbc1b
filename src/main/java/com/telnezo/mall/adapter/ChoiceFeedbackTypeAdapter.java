/*
 * Shows one level of feedback categories as a list; tapping a row makes it the selected category,
 * redraws the rows so only that category is highlighted, and passes it to an optional listener.
 * Two instances can be chained through setChildAdapter. A tap on the upper list clears the lower
 * list's selection and fills the lower list with the tapped category's children. Selection is
 * matched by category id when rows are bound, not by object identity.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.QuestionFeedbackTypeBean;

import java.util.ArrayList;
import java.util.List;

import app.kt.util.DensityUtils;
import app.util.ResourceUtil;

public class ChoiceFeedbackTypeAdapter extends RecyclerView.Adapter<ChoiceFeedbackTypeAdapter.FeedbackTypeViewHolder> {

    private Context mContext;
    private List<QuestionFeedbackTypeBean> mList;
    private OnItemClickListener mItemClickListener;
    /**
     * Currently selected category, or null for none. It is set by a row tap or by
     * setSelectFeedbackTypeBean and read in bind to choose the highlight colour.
     */
    private QuestionFeedbackTypeBean mSelectBean;
    /**
     * Optional lower-level adapter; the click handler fills it with the tapped category's children
     * and clears its selection.
     */
    private ChoiceFeedbackTypeAdapter childAdapter;

    public ChoiceFeedbackTypeAdapter(Context context, List<QuestionFeedbackTypeBean> list) {
        mContext = context;
        // A null list becomes an empty list, so getItemCount and onBindViewHolder never need a
        // null check on it.
        mList = list == null ? new ArrayList<QuestionFeedbackTypeBean>() : list;
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public QuestionFeedbackTypeBean getSelectFeedbackTypeBean() {
        return mSelectBean;
    }

    public void setChildAdapter(ChoiceFeedbackTypeAdapter childAdapter) {
        this.childAdapter = childAdapter;
    }

    public void setData(List<QuestionFeedbackTypeBean> list) {
        mList = list == null ? new ArrayList<QuestionFeedbackTypeBean>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mItemClickListener = l;
    }

    public void setSelectFeedbackTypeBean(QuestionFeedbackTypeBean selectBean) {
        // Only stores the bean and does not refresh any rows; the change shows on the next bind or
        // notifyDataSetChanged.
        mSelectBean = selectBean;
    }

    @Override
    @NonNull
    public FeedbackTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_choice_feedback_type_fragment, parent, false);
        return new FeedbackTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackTypeViewHolder holder, int position) {
        QuestionFeedbackTypeBean bean = mList.get(position);
        holder.bind(bean, position);
    }

    public class FeedbackTypeViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private QuestionFeedbackTypeBean mBean;
        private int mPosition;

        public FeedbackTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mBean is the bean from this holder's last bind. The child's selection is
                    // cleared before it receives new data so an old highlight cannot reappear, and
                    // notifyDataSetChanged redraws every row so the previous highlight goes away.
                    mSelectBean = mBean;
                    if (childAdapter != null) {
                        childAdapter.setSelectFeedbackTypeBean(null);
                    }
                    notifyDataSetChanged();
                    if (mBean != null && childAdapter != null) {
                        // The child list is replaced only when a bean was bound; a null children
                        // list becomes an empty list inside setData.
                        childAdapter.setData(mBean.getChildren());
                    }
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(mBean);
                    }
                }
            });
        }

        public void bind(QuestionFeedbackTypeBean bean, int position) {
            mBean = bean;
            mPosition = position;
            nameView.setText(bean.getCate_name());
            if (!bean.hasChildren()) {
                nameView.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable drawable = ResourceUtil.getDrawable(R.drawable.ic_chevron_right_black_24dp);
                // setCompoundDrawables draws nothing without bounds, so the chevron is given a
                // 14dp square.
                drawable.setBounds(0, 0, DensityUtils.dp2px(mContext, 14), DensityUtils.dp2px(mContext, 14));
                nameView.setCompoundDrawables(null, null, drawable, null);
            }
            // Match by id: a selected bean with id 5 highlights a row whose bean has id 5, even if
            // it is a different object. Both branches set the colour and tint so a recycled row
            // never keeps an old highlight.
            if (mSelectBean != null && bean != null && mSelectBean.getFeedback_category_id() == bean.getFeedback_category_id()) {
                int color = ResourceUtil.getColor(R.color.colorPrimary);
                nameView.setTextColor(color);
                nameView.setCompoundDrawableTintList(ColorStateList.valueOf(color));
            } else {
                int color = ResourceUtil.getColor(R.color.textColorPrimary);
                nameView.setTextColor(color);
                nameView.setCompoundDrawableTintList(ColorStateList.valueOf(color));
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(QuestionFeedbackTypeBean bean);
    }
}
