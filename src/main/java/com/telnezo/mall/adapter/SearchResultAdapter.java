/*
 * Shows goods search results in a RecyclerView, either as full-row horizontal cards or as grid
 * cells, and opens a goods detail screen when an item is tapped. onCreateViewHolder builds a
 * GoodsViewHolder for view types 12 and 8 and leaves every other type to BaseRecycleAdapter. bind
 * then shows the horizontal half of the item layout for type 12 and the vertical half for any
 * other type. The merchant flag and the category id are read at bind and click time. They decide
 * the name label, the counts and contribution text, and whether the detail screen opens with an
 * animation. With a grid layout manager, onAttachedToRecyclerView adds spacing and makes type 12
 * and several other types fill a whole row.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.SearchSpaceItemDecortaion;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.GoodsDetailActivity;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.custom.GoosNameTextView;
import com.telnezo.mall.custom.PriceTextView;

import app.kt.util.DensityUtils;
import app.util.ResourceUtil;

public class SearchResultAdapter extends BaseRecycleAdapter<Goods> {

    private IGoodsAdapter homeAdapterLisenter;

    /**
     * When true, binding shows rating and review counts and an area label on the name, instead of
     * the sales count and contribution text.
     */
    private boolean isForMerChant;

    /**
     * Category id of the current result list. Only the exact string "2256" hides the contribution
     * text, moves the vertical sales count to goodsBuyAmountLeftText and opens details without a
     * transition. Null matches none of these checks.
     */
    private String cateId;

    public SearchResultAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    public boolean isForMerChant() {
        return isForMerChant;
    }

    /**
     * Holds both the horizontal views (no prefix) and the vertical views (left prefix) of one
     * inflated layout; each bind makes only one group visible. Every item view gets the shared
     * click listener, which finds the goods through the position stored as the view's tag.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        public GoosNameTextView nameText;
        public ImageView photoImage;
        public PriceTextView priceText;
        public TextView gongxianText;
        public TextView numLeftText;

        public ImageView leftPhotoImage;
        public GoosNameTextView leftNameText;
        public PriceTextView leftPriceText;
        public TextView leftGongxianText;
        public TextView numLeftVerText;
        public TextView goodsBuyAmountLeftText;
        public CardView leftCardView;

        public View horLayout;
        public View verLayout;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            photoImage = itemView.findViewById(R.id.photo);
            priceText = itemView.findViewById(R.id.price);
            gongxianText = itemView.findViewById(R.id.gongxianzhi);
            numLeftText = itemView.findViewById(R.id.num_left);

            leftPhotoImage = itemView.findViewById(R.id.photo_ledt);
            leftNameText = itemView.findViewById(R.id.name_left);
            leftPriceText = itemView.findViewById(R.id.price_left);
            leftGongxianText = itemView.findViewById(R.id.gongxianzhi_left);
            numLeftVerText = itemView.findViewById(R.id.num_left_ver);

            goodsBuyAmountLeftText = itemView.findViewById(R.id.goodsBuyAmountLeft);


            leftCardView = itemView.findViewById(R.id.leftview);
            verLayout = itemView.findViewById(R.id.ver_layout);
            horLayout = itemView.findViewById(R.id.hor_layout);

            itemView.setOnClickListener(mOnClickListener);
        }

        public void bind(Goods goods, int position) {
            // The position is rewritten on every bind because holders are recycled;
            // mOnClickListener reads it back to look up the goods.
            itemView.setTag(position);
            if (goods.getContentViewType() == 12) {//橫向商品
                //點兌換值
                priceText.setNewPriceText(goods.getPrice(), goods.getDuihuan(), "点兑换值");
                ImageLoader.getInstance(mContext).loadImage(photoImage, goods.getImage(), true);


                if (isForMerChant) {
                    gongxianText.setVisibility(View.GONE);
                    numLeftText.setText(goods.getRate() + "评分 " + goods.getReply_count() + "条评论");

                    // A trader merchant (is_trader "1") gets its name in the global colour with no
                    // area label and the last flag true. Other merchants get an area label chosen
                    // from the category parent id.
                    if (goods.getMerchant().getIs_trader().equals("1")) {
                        nameText.setGoodsName(goods.getStore_name(), 12, null, ResourceUtil.getColor(R.color.global), true);
                    } else {
                        // A parent id outside these five shows the plain name.
                        int cateParIds = goods.getCate_parid();
                        // For example, parent id 181 fails this test and matches the next one, so
                        // the name gets that area's label in font_color_M.
                        if (cateParIds == 186) {//普通区
                            nameText.setGoodsName(goods.getStore_name(), 12, "普通区", ResourceUtil.getColor(R.color.font_color_M), false);
                        } else if (cateParIds == 181) {//促销区
                            nameText.setGoodsName(goods.getStore_name(), 12, "促销区", ResourceUtil.getColor(R.color.font_color_M), false);
                        } else if (cateParIds == 182) {//兑换区
                            nameText.setGoodsName(goods.getStore_name(), 12, "兑换区", ResourceUtil.getColor(R.color.font_color_M), false);
                        } else if (cateParIds == 180) {//厂供区
                            nameText.setGoodsName(goods.getStore_name(), 12, "厂供区", ResourceUtil.getColor(R.color.font_color_M), false);
                        }else if (cateParIds == 414) {//创始区
                            nameText.setGoodsName(goods.getStore_name(), 12, "创始区", ResourceUtil.getColor(R.color.font_color_M), false);
                        } else {
                            nameText.setText(goods.getStore_name());
                        }

                    }

                } else {

                    // Only "2256" hides the contribution line. Any other id, including null, shows
                    // it with the goods' gongxian value.
                    if ("2256".equals(cateId)) {
                        gongxianText.setVisibility(View.GONE);
                    } else {
                        gongxianText.setText("得" + goods.getGongxian() + "贡献值");
                        gongxianText.setVisibility(View.VISIBLE);
                    }


                    numLeftText.setText(goods.getSales() + "人付款");
                    //未加上區域名稱，僅是商品名稱
                    nameText.setText(goods.getStore_name());


                }


                // Switches the shared layout to its horizontal group, because a recycled holder
                // may last have shown the vertical one.
                horLayout.setVisibility(View.VISIBLE);
                verLayout.setVisibility(View.GONE);
            } else {
                // Every type other than 12 reaches here, including type 8, which
                // onCreateViewHolder also maps to this holder.
                horLayout.setVisibility(View.GONE);
                verLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance(mContext).loadImage(leftPhotoImage, goods.getImage(), true);
                // This must run before the text check below, which reads back what setNewPriceText
                // wrote into leftPriceText.
                leftPriceText.setNewPriceText(goods.getPrice(), goods.getDuihuan(), "点兑换值");

                if (isForMerChant) {
                    leftGongxianText.setVisibility(View.GONE);
                    numLeftVerText.setText(goods.getRate() + "评分 " + goods.getReply_count() + "条评论");
                    // Same trader and area-label rule as the horizontal branch, applied to the
                    // vertical name view.
                    if (goods.getMerchant().getIs_trader().equals("1")) {
                        leftNameText.setGoodsName(goods.getStore_name(), 12, null, ResourceUtil.getColor(R.color.global), true);
                    } else {
                        int cateParIds = goods.getCate_parid();
                        if (cateParIds == 186) {//普通区
                            leftNameText.setGoodsName(goods.getStore_name(), 12, "普通区", ResourceUtil.getColor(R.color.font_color_M), false);
                        } else if (cateParIds == 181) {//促销区
                            leftNameText.setGoodsName(goods.getStore_name(), 12, "促销区", ResourceUtil.getColor(R.color.font_color_M), false);
                        } else if (cateParIds == 182) {//兑换区
                            leftNameText.setGoodsName(goods.getStore_name(), 12, "兑换区", ResourceUtil.getColor(R.color.font_color_M), false);
                        } else if (cateParIds == 180) {//厂供区
                            leftNameText.setGoodsName(goods.getStore_name(), 12, "厂供区", ResourceUtil.getColor(R.color.font_color_M), false);
                        }else if (cateParIds == 414) {//创始区
                            leftNameText.setGoodsName(goods.getStore_name(), 12, "创始区", ResourceUtil.getColor(R.color.font_color_M), false);
                        } else {
                            leftNameText.setText(goods.getStore_name());
                        }

                    }

                } else {
                    leftNameText.setText(goods.getStore_name());

                    // With category "2256" the sales count moves to goodsBuyAmountLeftText.
                    // numLeftVerText is emptied and set INVISIBLE, so it still keeps its space.
                    if ("2256".equals(cateId)) {
                        leftGongxianText.setVisibility(View.GONE);
                        numLeftVerText.setText("");
                        goodsBuyAmountLeftText.setText(goods.getSales() + "人付款");
                        goodsBuyAmountLeftText.setVisibility(View.VISIBLE);
                        numLeftVerText.setVisibility(View.INVISIBLE);
                    } else {
                        // The price view's rendered text decides where the sales count goes. Text
                        // such as "¥10+5点" contains both characters, so the sales move to
                        // goodsBuyAmountLeftText and numLeftVerText is removed. Text like "¥10"
                        // fails, so the sales stay in numLeftVerText and goodsBuyAmountLeftText
                        // keeps its space while invisible.
                        String text = leftPriceText.getText().toString();
                        if (!TextUtils.isEmpty(text) && text.contains("¥") && text.contains("点")) {
                            numLeftVerText.setVisibility(View.GONE);
                            goodsBuyAmountLeftText.setVisibility(View.VISIBLE);
                            goodsBuyAmountLeftText.setText(goods.getSales() + "人付款");
                        } else {
                            numLeftVerText.setVisibility(View.VISIBLE);
                            goodsBuyAmountLeftText.setVisibility(View.INVISIBLE);
                            numLeftVerText.setText(goods.getSales() + "人付款");
                        }

                        leftGongxianText.setVisibility(View.VISIBLE);
                        leftGongxianText.setText("得" + goods.getGongxian() + "贡献值");
                    }
                }
            }
        }
    }

    public void setGoodsAdapter(IGoodsAdapter goodsAdapter) {
        this.homeAdapterLisenter = goodsAdapter;
    }

    /**
     * Only rows bound after this call are affected; rows already on screen keep their old content
     * until they are rebound.
     */
    public void setForMerChant(boolean forMerChant) {
        this.isForMerChant = forMerChant;
    }

    /**
     * Returns false. When the layout manager is a grid, this adapter adds its own 6dp spacing in
     * onAttachedToRecyclerView.
     */
    @Override
    public boolean isNeedAddItemDecorationInParent() {
        return false;
    }

    public interface IGoodsAdapter {
        void onItemClick(Goods modelIp);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 12 and 8 share one layout that holds both variants, and bind picks which one to
        // show.
        if (viewType == 12 || viewType == 8) {
            return new GoodsViewHolder(mInflater.inflate(R.layout.hor_goods_list_item_layout, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;

        if (layoutManager instanceof GridLayoutManager) {
            // The 6dp spacing is converted to pixels for the screen density and is added only for
            // grid layouts.
            recyclerView.addItemDecoration(new SearchSpaceItemDecortaion(DensityUtils.dpToPx(mContext, 6)));
        }

        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //以下类型占满一整行，其余类型只占一格
                    switch (getItemViewType(position)) {
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 10:
                        case 1:
                        case 2:
                        case 11:
                        case 9:
                        case 12:
                        case 22:
                            return ((GridLayoutManager)layoutManager).getSpanCount();
                        default:
                            return 1;
                    }
                }
            });
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Only GoodsViewHolder is bound here; holders the base class created for other types are
        // bound by the base class.
        if (holder instanceof GoodsViewHolder) {
            ((GoodsViewHolder) holder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When canClick() returns false, the tap is dropped before any screen starts.
            if (!canClick()) {
                return;
            }
            Object obj = v.getTag();
            if (obj != null) {
                // The tag is the adapter position set in bind, unboxed from Integer.
                int position = (int) obj;
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("contentViewType", "nm");
                // The putExtra overload used here requires Goods to be Serializable or Parcelable.
                intent.putExtra("goods", mList.get(position));
                // mContext is cast to AbsActivity, so the adapter must be built with an
                // AbsActivity context. Category "2256" opens the screen without a transition; any
                // other category animates from the tapped view.
                if ("2256".equals(cateId)) {
                    ((AbsActivity)mContext).startActivityNoAnimotion(intent);
                } else {
                    ((AbsActivity)mContext).startActivityWithAnimotion(v, intent);
                }

                // The external listener is told only after the detail screen has been started.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mList.get(position), position);
                }
            }
        }
    };

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }
}
