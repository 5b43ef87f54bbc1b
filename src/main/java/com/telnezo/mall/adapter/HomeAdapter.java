/*
 * Builds the home list: each HomeDataBean row becomes one section whose holder this adapter makes
 * and binds, and every other view type goes to the base adapter. Section holders turn taps into
 * calls on the IHomeAdapterLisenter set from outside, which is read when the tap happens. The
 * banners make their adapters on the first bind and only swap data after that, and each goods
 * strip gets its own horizontal adapter from goodsStrip. In a grid, onAttachedToRecyclerView gives
 * recommended goods one cell and every other row the full width.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.beans.HomeBean;
import com.telnezo.mall.beans.HomeDataBean;
import com.telnezo.mall.beans.HomeJinGangBean;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import app.kt.util.DensityUtils;

/**
 * The home page. View type 3 is the banner, 4 the menu grid, 27 the hot goods strip and 28 the
 * jin gang area (sign-in and new-goods pictures beside two goods strips); the recommended goods
 * (8, two to a row) and their title (10) are the base adapter's.
 */
public class HomeAdapter extends BaseRecycleAdapter<HomeDataBean> {
    /**
     * May be null, or set after rows are shown; each callback reads it at tap time and does
     * nothing while it is null.
     */
    private IHomeAdapterLisenter homeAdapterLisenter;

    public HomeAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    public void setHomeAdapterLisenter(IHomeAdapterLisenter homeAdapterLisenter) {
        this.homeAdapterLisenter = homeAdapterLisenter;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager gets the span rule; the span count is read on each call, so it
        // follows the grid's current count.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Recommended goods take one cell; every section takes the whole row.
                    return getItemViewType(position) == BASE_TJ_LAYOUT ? 1 : ((GridLayoutManager) layoutManager).getSpanCount();
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the four home sections are made here; each holder's constructor wires its inner
        // lists and buttons once, so a bind only hands over data.
        if (viewType == BASE_BANNBER_LAYOUT) {
            return new BannerViewHolder(mInflater.inflate(R.layout.base_top_banner_item_layout, parent, false));
        } else if (viewType == BASE_TYPE_LAYOUT) {
            return new MenuViewHolder(mInflater.inflate(R.layout.kins_top_item_layout, parent, false));
        } else if (viewType == HOME_HOT_LAYOUT) {
            return new HotViewHolder(mInflater.inflate(R.layout.home_hot_area_layout, parent, false));
        } else if (viewType == HOME_JIN_GANG_AREA_LAYOUT) {
            return new JinGangViewHolder(mInflater.inflate(R.layout.home_jin_gang_area_layout, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows of the base adapter's own kinds (next page, all loaded) are plain BaseBeans.
        if (holder instanceof BannerViewHolder) {
            // The banner row runs the base binding before its own bind; the menu, hot and jin gang
            // rows skip the base binding.
            super.onBindViewHolder(holder, position);
            ((BannerViewHolder) holder).bind(mList.get(position));
        } else if (holder instanceof MenuViewHolder) {
            ((MenuViewHolder) holder).menuAdapter.refreshData(mList.get(position).getMenuBeans(), false, false);
        } else if (holder instanceof HotViewHolder) {
            ((HotViewHolder) holder).goodsAdapter.setDatas(mList.get(position).getHotgoods());
        } else if (holder instanceof JinGangViewHolder) {
            ((JinGangViewHolder) holder).bind(mList.get(position).getHomeJinGangBean());
        } else {
            // Any row that is not a home section, such as the recommended goods and their title,
            // is bound by the base adapter.
            super.onBindViewHolder(holder, position);
        }
    }

    /** A horizontal strip of goods cards in the given list view. */
    private BannerHotAdapter goodsStrip(RecyclerView recyclerView) {
        // A new adapter on each call, so every strip keeps its own goods list.
        BannerHotAdapter adapter = new BannerHotAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        private Banner banner;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
        }

        public void bind(HomeDataBean bean) {
            // The banner's adapter is made once; a later bind only hands it the new pictures.
            if (banner.getAdapter() == null) {
                // mContext must be a LifecycleOwner, such as an activity, or this cast throws; the
                // observer lets the banner follow that lifecycle.
                banner.setAdapter(new BannerImageAdapter(bean.getBannerBeans()) {
                }).addBannerLifecycleObserver((LifecycleOwner) mContext).setIndicator(new CircleIndicator(mContext));
                // The banner hands a listener on only to the adapter it holds, so it is set after it.
                banner.setOnBannerListener((data, position) -> {
                    if (homeAdapterLisenter != null) {
                        // Each banner item is read as a HomeBean.BannerBean and only its url is
                        // passed on, together with the whole row view.
                        homeAdapterLisenter.onbannerClick(itemView, ((HomeBean.BannerBean) data).getUrl());
                    }
                });
            } else {
                // A later bind keeps the listener and indicator set on the first bind and only
                // replaces the pictures.
                banner.getAdapter().setDatas(bean.getBannerBeans());
            }
        }
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so each bind can hand that row's menu list to the same grid.
         */
        private HomeTopAdapter menuAdapter;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            RecyclerView recyclerView = itemView.findViewById(R.id.top_recycleview);
            // Five menu entries to a row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
            menuAdapter = new HomeTopAdapter(mContext, gridLayoutManager);
            menuAdapter.setSpace(0);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(menuAdapter);
            menuAdapter.setOnItemClickListener(new OnItemClickListener<HomeBean.MenuBean>() {
                @Override
                public void onItemClick(View view, HomeBean.MenuBean menuBean, int position) {
                    if (homeAdapterLisenter != null) {
                        // The tapped position is dropped; the listener gets only the view and the
                        // menu entry.
                        homeAdapterLisenter.onTypeItemClick(view, menuBean);
                    }
                }
            });
        }
    }

    public class HotViewHolder extends RecyclerView.ViewHolder {
        private BannerHotAdapter goodsAdapter;

        public HotViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsAdapter = goodsStrip(itemView.findViewById(R.id.hot_recyclerView));
            // The more button reports its own view, not the whole row.
            itemView.findViewById(R.id.hot_more).setOnClickListener(v -> {
                if (homeAdapterLisenter != null) {
                    homeAdapterLisenter.onHotMoreClick(v);
                }
            });
        }
    }

    public class JinGangViewHolder extends RecyclerView.ViewHolder {
        private Banner leftBanner;
        /**
         * The two right-hand strips, filled on every bind from the row's top and bottom lists.
         */
        private BannerHotAdapter topAdapter;
        private BannerHotAdapter bottomAdapter;

        public JinGangViewHolder(@NonNull View itemView) {
            super(itemView);
            leftBanner = itemView.findViewById(R.id.left_banner);
            topAdapter = goodsStrip(itemView.findViewById(R.id.right_top_recyclerView));
            bottomAdapter = goodsStrip(itemView.findViewById(R.id.right_bottom_recyclerView));
        }

        public void bind(HomeJinGangBean bean) {
            if (leftBanner.getAdapter() == null) {
                // Same rule as the top banner: the adapter and listener are made on the first bind
                // and only the data is swapped later; this banner gets no indicator.
                leftBanner.setAdapter(new BannerCommonAdapter(bean.getLeftList()))
                        .addBannerLifecycleObserver((LifecycleOwner) mContext);
                // The left pictures are the sign-in picture, then the new goods one.
                leftBanner.setOnBannerListener((data, position) -> {
                    if (homeAdapterLisenter == null) {
                        return;
                    }
                    // Position 0 is the sign-in picture; any other position, for example 1, goes
                    // to onHotMoreClick, the same call as the hot strip's more button, with the
                    // left banner as the view.
                    if (position == 0) {
                        homeAdapterLisenter.onSignClick(leftBanner);
                    } else {
                        homeAdapterLisenter.onHotMoreClick(leftBanner);
                    }
                });
            } else {
                leftBanner.getAdapter().setDatas(bean.getLeftList());
            }
            // The strips are refreshed on every bind, whether the banner was just made or not.
            topAdapter.setDatas(bean.getRightTopDataList());
            bottomAdapter.setDatas(bean.getRightBottomDataList());
        }
    }

    /**
     * What the home page's sections report. Skipped when no listener is set.
     */
    public interface IHomeAdapterLisenter {
        /**
         * Called with the left banner when its first picture is tapped.
         */
        void onSignClick(View v);

        /**
         * Called from the hot strip's more button and from any left banner picture after the
         * first.
         */
        void onHotMoreClick(View v);

        void onHotItemClick(View v, Goods goods);

        void onRankMoreClick(View v);

        void onRankItemClick(View v, Goods goods);

        /**
         * Called when an entry of the menu grid is tapped.
         */
        void onTypeItemClick(View v, HomeBean.MenuBean menuBean);

        void onPtMoreClick(View v);

        void onPtItemClick(View v, Goods goods);

        void onMsMoreClick(View v);

        void onMsItemClick(View v, Goods goods);

        void onTjItemClick(View v, Goods goods);

        /**
         * Called when a top banner picture is tapped, with the row view and that picture's url.
         */
        void onbannerClick(View v, String url);
    }
}
