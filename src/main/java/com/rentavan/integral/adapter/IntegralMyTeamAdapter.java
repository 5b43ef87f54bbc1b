/*
 * Lists team members, one row per MyTeamUserBean in mList, building view type 0 rows here and
 * delegating other types to BaseRecycleAdapter. Binding loads the avatar through ImageLoader with
 * the inherited mContext. It then writes the name, held amount, level, creation time and the team,
 * fans and lower-level counts. It also toggles a second level label and an invalid marker. The
 * position tag set in bind lets the shared click listener hand the clicked bean to
 * mOnItemClickListener.
 */
package com.rentavan.integral.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.google.android.material.imageview.ShapeableImageView;
import com.rentavan.integral.beans.MyTeamUserBean;

import app.image.ImageLoader;

public class IntegralMyTeamAdapter extends BaseRecycleAdapter<MyTeamUserBean> {

    /**
     * One listener serves every row and reads the position tag written in bind. Untagged views and
     * clicks refused by canClick() are ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) return;

            Object item = v.getTag();
            if (item != null) {
                int finalPosition = (int) item;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mList.get(finalPosition), finalPosition);
                }
            }
        }
    };

    public IntegralMyTeamAdapter(Context mContext, RecyclerView.LayoutManager mLayoutManager) {
        super(mContext, mLayoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyTeamViewHolder) {
            MyTeamViewHolder realHolder = (MyTeamViewHolder)holder;

            realHolder.bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type 0 uses the user info layout. Other types are created and bound by the
        // base class.
        if (viewType == 0) {
            return new MyTeamViewHolder(mInflater.inflate(R.layout.item_adapter_user_info_layout, parent, false));
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    public class MyTeamViewHolder extends RecyclerView.ViewHolder {

        private ShapeableImageView avatarView;
        private TextView nameView;
        private TextView holdView;
        private TextView levelView;
        private TextView level2View;
        private TextView createTimeView;
        private TextView teamView;
        private TextView fansView;
        private TextView lowerView;

        private ImageView invalidView;

        public MyTeamViewHolder(@NonNull View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.userPortrait);
            nameView = itemView.findViewById(R.id.userName);
            holdView = itemView.findViewById(R.id.currentHoldShares);
            levelView = itemView.findViewById(R.id.userLevel);
            level2View = itemView.findViewById(R.id.userLevel2);
            createTimeView = itemView.findViewById(R.id.createTime);
            teamView = itemView.findViewById(R.id.teamNum);
            fansView = itemView.findViewById(R.id.fansNum);
            lowerView = itemView.findViewById(R.id.directPushNum);

            invalidView = itemView.findViewById(R.id.invalidIV);
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(MyTeamUserBean bean, int position) {
            // The tag is set first on each bind so that recycled holders always report their
            // current position to the click listener.
            itemView.setTag(position);

            // The avatar is loaded through the ImageLoader instance obtained with mContext, the
            // context held by the base adapter.
            ImageLoader.getInstance(mContext).loadImage(avatarView, bean.getAvatar(), true);

            nameView.setText(bean.getNickname());

            // A null hold position shows 0. Otherwise the value is cut to its whole part before
            // becoming text: 12.7 shows as 12.
            String shares = bean.getHoldPosition() != null ? bean.getHoldPosition().intValue() + "" : "0";
            holdView.setText(shares);

            levelView.setText(bean.getLevelName());
            createTimeView.setText(bean.getCreateTime());

            // Joining with an empty string hands setText a CharSequence rather than a bare number,
            // which TextView would take as a resource id.
            teamView.setText("" + bean.getTeam());
            fansView.setText("" + bean.getFans());

            // TextUtils.isEmpty covers both null and empty names. In that case the second level
            // label is cleared and hidden, so a recycled row never shows a stale level.
            if (TextUtils.isEmpty(bean.getLevelName5())) {
                level2View.setText("");
                level2View.setVisibility(View.GONE);
            } else{
                level2View.setText(bean.getLevelName5());
                level2View.setVisibility(View.VISIBLE);
            }

            // The lower-level count is turned into text the same way as the team and fans counts.
            lowerView.setText(bean.getLowerLevel() + "");

            // The invalid marker is visible only when isInvalid() is true and is hidden otherwise,
            // which resets recycled rows.
            invalidView.setVisibility(bean.isInvalid()? View.VISIBLE : View.GONE);
        }
    }
}
