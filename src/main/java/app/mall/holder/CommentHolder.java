/*
 * Fills the comments section of a goods detail page from a Goods object. It shows a title with the
 * comment count, a positive-rate label coloured like a link, and at most one top reply card.
 * setGoods stores the goods and calls loadData at once, and loadData uses the views bound in init.
 * Tapping the rate label or the view-more button opens the comment detail screen for the goods'
 * product id. Tapping any reply photo opens the image viewer with all of the reply's pictures.
 */
package app.mall.holder;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.image.ImageLoader;
import app.util.ResourceUtil;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.activity.ImagesShowerActivity;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.CommdDetailActivity;
import com.telnezo.mall.beans.Goods;

import java.util.ArrayList;

public class CommentHolder extends BaseViewHolder implements View.OnClickListener {

    private TextView commentTitle;
    private TextView moreButton;
    private TextView viewMoreButton;
    private LinearLayout commentLayout;

    /**
     * Set through setGoods; loadData and onClick read it directly, so it must be non-null before
     * either runs.
     */
    private Goods goods;

    /**
     * Replaces the goods and redraws at once; calling it again rebuilds the section, because
     * loadData clears the reply container first.
     */
    public void setGoods(Goods goods) {
        this.goods = goods;
        loadData();
    }

    public CommentHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.goods_details_ms_commd_holder_layout;
    }

    @Override
    public void init() {
        commentTitle = (TextView) findViewById(R.id.commd_title);
        moreButton = (TextView) findViewById(R.id.commd_more);
        viewMoreButton = (TextView) findViewById(R.id.view_more);
        commentLayout = (LinearLayout) findViewById(R.id.commd_layout);
        // Both buttons share this holder's onClick, which sends either one to the same detail
        // screen.
        moreButton.setOnClickListener(this);
        viewMoreButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Clearing first stops repeated loads from stacking a second reply card under the first.
        commentLayout.removeAllViews();

        if (goods.getReplayData() != null) {

            final Goods.replayDataBean replayData = goods.getReplayData();

            // The count is concatenated as given, so a count of "12" gives the title 评论(12).
            commentTitle.setText("评论(" + replayData.getCount() + ")");
            // The count is a string, and only the exact text "0" hides the view-more button and
            // the reply container; any other text shows both.
            if (replayData.getCount().equals("0")) {
                viewMoreButton.setVisibility(View.GONE);
                findViewById(R.id.commd_layout).setVisibility(View.GONE);
            } else {
                viewMoreButton.setVisibility(View.VISIBLE);
                findViewById(R.id.commd_layout).setVisibility(View.VISIBLE);
            }


            if (!TextUtils.isEmpty(replayData.getRate())) {
                SpannableString msp = new SpannableString(
                        "好评率" + replayData.getRate());

                // The span starts after the three-character prefix and runs to the end, so only
                // the rate is coloured: a rate of "98%" gives 好评率98% (6 chars), and the span
                // covers indices 3 to 6. The ClickableSpan is used only to draw: it drops the
                // underline and applies the global colour. Its own onClick is empty, and taps on
                // the label are handled by moreButton's listener.
                msp.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(ResourceUtil.getColor(R.color.global));
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                    }
                }, 3, replayData.getRate().length() + 3,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                moreButton.setText(msp);

            } else {
                // Clearing the text keeps a rate from an earlier goods off the screen when the new
                // goods has none.
                moreButton.setText("");
            }

        }
        // The top reply is added whether or not replayData exists; without replayData, the title
        // and visibility keep their earlier state.
        if (goods.getTopReply() != null) {
            addTopReply(goods.getTopReply());
        }

        // Marks the section as shown even when both replayData and the top reply are null.
        setShowed(true);

    }

    /**
     * Inflates one reply item, hides its right-hand, rating and bottom parts, fills in the avatar,
     * name, date and text, and appends it to commentLayout. Inflating with a null root means the
     * item root's layout attributes are not applied, so addView gives it default LinearLayout
     * params.
     */
    private void addTopReply(Goods.topReplyBean topReply) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.goods_commd_item_layout, null);
        itemView.findViewById(R.id.right_layout).setVisibility(View.GONE);
        itemView.findViewById(R.id.ratingBar).setVisibility(View.GONE);
        itemView.findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        TextView conentTextView = (TextView) itemView.findViewById(R.id.commd_content);
        ImageView photoView = (ImageView) itemView.findViewById(R.id.photo);
        TextView nameView = (TextView) itemView.findViewById(R.id.name);
        TextView dateView = (TextView) itemView.findViewById(R.id.date);

        ImageView photoView11 = (ImageView) itemView.findViewById(R.id.commd_photo1);
        ImageView photoView22 = (ImageView) itemView.findViewById(R.id.commd_photo2);
        ImageView photoView33 = (ImageView) itemView.findViewById(R.id.commd_photo3);

        conentTextView.setText(topReply.getComment());
        ImageLoader.getInstance(mContext).loadImage(photoView, topReply.getAvatar(), true);

        nameView.setText(topReply.getNickname());
        dateView.setText(topReply.getCreate_time());

        final String[] pics = topReply.getPics();

        // One picture fills the first slot, two fill the first two, and three or more fill all
        // three slots with pics[0] to pics[2]. Any further pictures get no slot but are still in
        // the list passed to the viewer.
        if (pics != null && pics.length != 0) {
            itemView.findViewById(R.id.image_layout).setVisibility(View.VISIBLE);

            if (pics.length == 1) {
                ImageLoader.getInstance(mContext).loadImage(photoView11, pics[0], true);
            } else if (pics.length == 2) {
                ImageLoader.getInstance(mContext).loadImage(photoView11, pics[0], true);
                ImageLoader.getInstance(mContext).loadImage(photoView22, pics[1], true);
            } else {
                ImageLoader.getInstance(mContext).loadImage(photoView11, pics[0], true);
                ImageLoader.getInstance(mContext).loadImage(photoView22, pics[1], true);
                ImageLoader.getInstance(mContext).loadImage(photoView33, pics[2], true);
            }

        } else {
            itemView.findViewById(R.id.image_layout).setVisibility(View.GONE);

        }

        // Each of the three slots gets the same behaviour: it copies every entry of pics into an
        // ArrayList, so the list can go into the intent as the image_paths extra.
        photoView11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> paths = new ArrayList<String>();
                for (int i = 0; i < pics.length; i++) {
                    paths.add(pics[i]);
                }
                Intent intent = new Intent(mContext, ImagesShowerActivity.class);
                intent.putExtra("image_paths", paths);
                mContext.startActivityWithAnimotion(view, intent);
            }
        });

        photoView22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> paths = new ArrayList<String>();
                for (int i = 0; i < pics.length; i++) {
                    paths.add(pics[i]);
                }
                Intent intent = new Intent(mContext, ImagesShowerActivity.class);
                intent.putExtra("image_paths", paths);
                mContext.startActivityWithAnimotion(view, intent);
            }
        });

        photoView33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> paths = new ArrayList<String>();
                for (int i = 0; i < pics.length; i++) {
                    paths.add(pics[i]);
                }
                Intent intent = new Intent(mContext, ImagesShowerActivity.class);
                intent.putExtra("image_paths", paths);
                mContext.startActivityWithAnimotion(view, intent);
            }
        });

        commentLayout.addView(itemView);
    }

    /**
     * Both ids lead to the same detail screen, keyed by the goods' product id under goodsid, with
     * the clicked view passed as the animation source.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.commd_more) {
            Intent intent = new Intent(mContext, CommdDetailActivity.class);
            intent.putExtra("goodsid", goods.getProduct_id());
            mContext.startActivityWithAnimotion(view, intent);
        } else if (id == R.id.view_more) {
            Intent intent = new Intent(mContext, CommdDetailActivity.class);
            intent.putExtra("goodsid", goods.getProduct_id());
            mContext.startActivityWithAnimotion(view, intent);
        }
    }
}
