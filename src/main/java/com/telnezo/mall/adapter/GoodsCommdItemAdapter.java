/*
 * Lists product reviews. View type 0 rows show the reviewer's avatar, name, star rating, date,
 * text, up to three photos and, if present, the merchant's reply; other view types go to
 * BaseRecycleAdapter. Photo taps open ImagesShowerActivity with the review's whole picture list. A
 * tap on the row itself goes through one shared listener that maps the row's position tag back to
 * the review in mList. The click listeners on the photos and the message view are replaced on each
 * bind so they act on the review currently shown.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.activity.ImagesShowerActivity;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.CommdItemDetailActivity;
import com.telnezo.mall.beans.GoodsCmmd;
import com.makeramen.roundedimageview.RoundedImageView;

import app.image.ImageLoader;

import java.io.Serializable;
import java.util.List;

/**
 * 商品评价适配器
 */
public class GoodsCommdItemAdapter extends BaseRecycleAdapter<GoodsCmmd.commdBean> {

    public GoodsCommdItemAdapter(Context mContext, RecyclerView.LayoutManager lm) {
        super(mContext, lm);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Only holders of this class, made for view type 0, are bound from mList.
        if (viewHolder instanceof GoodsCommdItemViewHolder) {
            ((GoodsCommdItemViewHolder) viewHolder).bind(mList.get(i), i);
        } else {

            super.onBindViewHolder(viewHolder, i);
        }

    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Type 0 is the review row; every other type is built by the base class.
        if (i == 0) {

            return new GoodsCommdItemViewHolder(mInflater.inflate(R.layout.goods_commd_item_layout, viewGroup, false));
        } else {
            return super.onCreateViewHolder(viewGroup, i);
        }
    }

    public class GoodsCommdItemViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView avatar;
        public TextView         name;
        public RatingBar ratingBar;
        public TextView         date;
        public TextView         content;
        public ImageView        photo1;
        public ImageView        photo2;
        public ImageView        photo3;
        public TextView         goodsDetail;
        public TextView         zanView;
        public TextView         msgView;

        public GoodsCommdItemViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused across binds; the reply and picture
            // container fields declared after the constructor are assigned here too.
            avatar = (RoundedImageView) itemView.findViewById(R.id.photo);
            name = (TextView) itemView.findViewById(R.id.name);
            ratingBar = (RatingBar)itemView.findViewById(R.id.ratingBar);
            date = (TextView) itemView.findViewById(R.id.date);
            content = (TextView) itemView.findViewById(R.id.commd_content);
            photo1 = (ImageView) itemView.findViewById(R.id.commd_photo1);
            photo2 = (ImageView) itemView.findViewById(R.id.commd_photo2);
            photo3 = (ImageView) itemView.findViewById(R.id.commd_photo3);
            goodsDetail = (TextView) itemView.findViewById(R.id.goods_detail);
            zanView = (TextView) itemView.findViewById(R.id.zan_view);
            msgView = (TextView) itemView.findViewById(R.id.msg_view);
            replyView = (TextView)itemView.findViewById(R.id.huifu);
            msgInnerView = itemView.findViewById(R.id.msg_innner_view);
            contentInner = (TextView)itemView.findViewById(R.id.content_inner);
            timeInner = (TextView)itemView.findViewById(R.id.time_inner);
            imageLayout = itemView.findViewById(R.id.image_layout);
            // All rows share mOnClickListener, which relies on the position tag set in bind.
            itemView.setOnClickListener(mOnClickListener);
        }

        /**
         * Reply label; it is shown or hidden together with the block holding the merchant reply's
         * text and time.
         */
        public TextView replyView;
        public View msgInnerView;
        public TextView contentInner;
        public TextView timeInner;

        /**
         * Container for the three photo slots, collapsed with GONE when the review has no
         * pictures.
         */
        public View imageLayout;

        public void bind(GoodsCmmd.commdBean commdBean,int pos){
            // Position tag read back by mOnClickListener to find the review in mList.
            itemView.setTag(pos);
            ImageLoader.getInstance(mContext).loadImage(avatar,commdBean.getAvatar(),true);
            name.setText(commdBean.getNickname());
            ratingBar.setRating(commdBean.getRate());
            date.setText(commdBean.getCreate_time());
            content.setText(commdBean.getComment());
            // The goods detail line is hidden for every review.
            goodsDetail.setVisibility(View.GONE);
            // getPics() must be non-null. One picture fills photo1, two fill photo1 and photo2,
            // and three or more fill all three slots; pictures past the third are not shown. Slots
            // not loaded here are hidden.
            final List<String> pics = commdBean.getPics();
            // pics is final so the photo listeners below can capture it. Unused slots get
            // INVISIBLE, which keeps their space: with two pictures, photo3 still holds its place
            // in the row. The whole layout collapses only when the list is empty.
            if(pics.size() > 0){
                imageLayout.setVisibility(View.VISIBLE);
                photo2.setVisibility(pics.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                photo3.setVisibility(pics.size() > 2 ? View.VISIBLE : View.INVISIBLE);
                if(pics.size() == 1){
                    ImageLoader.getInstance(mContext).loadImage(photo1,pics.get(0),true);
                }else if(pics.size() == 2){
                    ImageLoader.getInstance(mContext).loadImage(photo1,pics.get(0),true);
                    ImageLoader.getInstance(mContext).loadImage(photo2,pics.get(1),true);
                }else {
                    ImageLoader.getInstance(mContext).loadImage(photo1,pics.get(0),true);
                    ImageLoader.getInstance(mContext).loadImage(photo2,pics.get(1),true);
                    ImageLoader.getInstance(mContext).loadImage(photo3,pics.get(2),true);
                }
            }else {
                imageLayout.setVisibility(View.GONE);
            }
            // A null or empty reply hides both the reply label and the reply block; otherwise both
            // show, with the reply time and content.
            if(!TextUtils.isEmpty(commdBean.getMerchant_reply_content())){
                replyView.setVisibility(View.VISIBLE);
                msgInnerView.setVisibility(View.VISIBLE);
                timeInner.setText(commdBean.getMerchant_reply_time());
                contentInner.setText(commdBean.getMerchant_reply_content());
            }else {
                replyView.setVisibility(View.GONE);
                msgInnerView.setVisibility(View.GONE);
            }
            // Opens CommdItemDetailActivity by passing msgView to startActivityWithAnimotion;
            // mContext must be an AbsActivity for the cast.
            msgView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    ((AbsActivity) mContext).startActivityWithAnimotion(CommdItemDetailActivity.class, msgView);
                }
            });
            zanView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            photo3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ImagesShowerActivity.class);
                    // Every photo passes the full pics list under "image_paths", including
                    // pictures beyond the third; the cast requires the list's runtime class to be
                    // Serializable.
                    intent.putExtra("image_paths", (Serializable) pics);
                    ((AbsActivity) mContext).startActivityWithAnimotion(view, intent);
                }
            });
            photo2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ImagesShowerActivity.class);
                    intent.putExtra("image_paths", (Serializable) pics);
                    ((AbsActivity) mContext).startActivityWithAnimotion(view, intent);
                }
            });
            // photo1 hands over the same list as the other slots, and no extra says which photo
            // was tapped.
            photo1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ImagesShowerActivity.class);
                    intent.putExtra("image_paths", (Serializable) pics);
                    ((AbsActivity) mContext).startActivityWithAnimotion(view, intent);
                }
            });
            // Both views end hidden for every review, after their listeners were set above.
            zanView.setVisibility(View.GONE);
            msgView.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks are dropped when canClick() returns false.
            if (canClick() == false) return;
            Object tag = view.getTag();
            if (tag == null) return;
            // Unboxes the Integer tag set in bind; the value is used directly as the mList index.
            int pos = (Integer) tag;
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mList.get(pos), pos);
            }
        }
    };
}
