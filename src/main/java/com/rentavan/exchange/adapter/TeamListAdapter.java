/*
 * Adapter for a team member list. View type 0 rows use a TeamViewHolder that shows an avatar, a
 * name, a join date, the recount value and the team size. All other view types are created and
 * bound by BaseRecycleAdapter. All member rows share one click listener, which reads the position
 * tag set in bind and passes the matching item to mOnItemClickListener.
 */
package com.rentavan.exchange.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.utils.DateUtil;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.google.android.material.imageview.ShapeableImageView;
import com.rentavan.exchange.beans.ExchangeTeamListBean;

import app.image.ImageLoader;
import app.util.FontUtils;

public class TeamListAdapter extends BaseRecycleAdapter<ExchangeTeamListBean> {

    public TeamListAdapter(Context mContext, RecyclerView.LayoutManager layoutManager) {
        super(mContext, layoutManager);
    }

    /**
     * Shared by every TeamViewHolder. It does nothing when canClick() says no or when the view has
     * no tag.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object tag = v.getTag();
            if (tag != null) {
                // The tag holds the position written in bind, which is then used to index mList.
                int pos = (int) tag;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mList.get(pos), pos);
                }
            }
        }
    };

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TeamViewHolder) {
            ((TeamViewHolder) holder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = mInflater.inflate(R.layout.adapter_item_team_list, parent, false);
            return new TeamViewHolder(itemView);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    public class TeamViewHolder extends RecyclerView.ViewHolder {

        private ShapeableImageView portraitView;// 用户头像
        private TextView nameView;// 用户昵称
        private TextView timeView;// 时间
        private TextView valueView;// 直推值
        private TextView teamNumView;// 团队人数

        public TeamViewHolder(@NonNull View itemView) {
            super(itemView);
            portraitView = itemView.findViewById(R.id.userPortrait);
            nameView = itemView.findViewById(R.id.userName);
            timeView = itemView.findViewById(R.id.showTimeView);
            // The DIN typefaces are set once when the holder is created, not on each bind.
            timeView.setTypeface(FontUtils.loadDinRegular());
            valueView = itemView.findViewById(R.id.zhiTuiValueView);
            valueView.setTypeface(FontUtils.loadDinRegular());
            teamNumView = itemView.findViewById(R.id.teamNumView);
            teamNumView.setTypeface(FontUtils.loadDinRegular());
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(ExchangeTeamListBean item, int position) {
            itemView.setTag(position);

            ImageLoader.getInstance(mContext).loadImage(portraitView, item.getHeadImage(), true);
            nameView.setText(item.getName());
            // Keeps only the date part of a "yyyy-MM-dd HH:mm:ss" timestamp. An empty time clears
            // the text so a recycled row does not keep an earlier member's date.
            if (timeView != null && !TextUtils.isEmpty(item.getCreateTime())) {
                String dateStr = DateUtil.convertDateFormat(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                timeView.setText(dateStr);
            } else if (timeView != null) {
                timeView.setText("");
            }
            // Concatenating with "" turns the number into a string; passing an int straight to
            // setText would be read as a resource id.
            valueView.setText("" + item.getRecount());
            teamNumView.setText("" + item.getTeamCount());
        }
    }
}
