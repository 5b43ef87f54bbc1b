/*
 * Turns an array of label strings into a list of tag chips. Each chip's text and background color
 * comes from its position in a repeating cycle of four colors. A null array shows nothing.
 * setTagsNameArray replaces the array and redraws every chip.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.custom.CornerTextView;
import com.telnezo.mall.R;

/**
 * 任务中心流式标签布局适配器
 */
public class TaskTagsTextViewAdapter extends RecyclerView.Adapter<TaskTagsTextViewAdapter.TagViewHolder> {

    private String[] tagsNameArray;

    private Context mContext;

    public TaskTagsTextViewAdapter(Context context, String[] data) {
        mContext = context;
        tagsNameArray = data;
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero items, so onBindViewHolder is never asked to index into it.
        return null == tagsNameArray ? 0 : tagsNameArray.length;
    }

    public void setTagsNameArray(String[] data) {
        tagsNameArray = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int i) {
        holder.bindTag(tagsNameArray[i], i);
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_task_tags_text_view, viewGroup, false);
        return new TagViewHolder(view);
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {

        private CornerTextView tagView;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.tagTextView);
        }

        /**
         * Builds a rectangle with a 4dp corner radius, filled with the given color at alpha 33 out
         * of 255, which is roughly 13% opacity.
         */
        private void setTagBackground(@ColorInt int color) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(color);
            drawable.setAlpha(33);
            drawable.setCornerRadius(mContext.getResources().getDimensionPixelSize(R.dimen.dp_4));
            tagView.setBackground(drawable);
        }

        public void bindTag(String tagName, int position) {
            @ColorInt int color = Color.parseColor("#363945");
            // Colors cycle every four positions. Position 5 gives 5 % 4 = 1, the second color. For
            // any non-negative position one of the four cases replaces the initial value.
            switch (position % 4) {
                case 0:
                    color = Color.parseColor("#FFA216");
                    break;
                case 1:
                    color = Color.parseColor("#1EA3DE");
                    break;
                case 2:
                    color = Color.parseColor("#2AD4A5");
                    break;
                case 3:
                    color = Color.parseColor("#FD615D");
                    break;
            }
            // Background and text get the same color.
            tagView.setBgColor(color);
            tagView.setTextColor(color);
            tagView.setText(tagName);
        }
    }
}
