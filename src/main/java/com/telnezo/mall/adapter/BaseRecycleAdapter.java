/*
 * Drives a RecyclerView whose rows are BaseBean objects: each row's layout is chosen from the
 * bean's content view type, and the adapter itself builds and binds the shared rows (paging
 * footers, empty-state rows, recommended-goods cards and their title row). It also runs
 * page-by-page loading in two modes. In RecyclerView mode a scroll listener appends a
 * loading-marker row when the list comes to rest at its end. In nested-scroll mode a scroll-change
 * listener appends footer views to the scroll view's LinearLayout. Either way, after 500 ms
 * pageindex is raised by one and the INextPageLoadLisenter is called, and the caller answers with
 * insertNextPage on success or setNextPageLoadFail on failure, while refreshData,
 * refreshNoramlData and setList replace content; pageindex, pagesize, isHasNextPage and
 * isLoadNextpage carry state between these calls, and the mode flags and scroll view must be set
 * before the adapter is attached because the listeners are installed only then.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Placeholder;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.R;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.custom.BaseLoadAllView;
import com.telnezo.common.custom.BaseLoadNextPageView;
import com.telnezo.common.custom.MyNestedScrollView;
import com.telnezo.common.custom.SearchSpaceItemDecortaion;
import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.mall.activity.GoodsDetailActivity;
import com.telnezo.mall.beans.CartStore;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.beans.HomeDataBean;
import com.telnezo.mall.beans.SearchGoods;
import com.google.android.material.imageview.ShapeableImageView;

import app.image.ImageLoader;
import app.image.ResultCodeUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import app.kt.util.DensityUtils;
import app.util.ResourceUtil;
import app.util.ViewUtils;

/**
 * Every element of mList is cast to BaseBean by getItemViewType and the paging code, so the rows
 * must be BaseBean objects whatever T is declared as.
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnItemClickListener<T> mOnItemClickListener;
    /**
     * The same list object is changed in place by every update method and handed out by getList
     * and getBaseList; the paging marker rows are bare BaseBean objects mixed in among the data
     * rows.
     */
    public List<T> mList;
    public LayoutInflater mInflater;
    //RecyclerView的布局管理器
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Set in onAttachedToRecyclerView; clearData, insertNextPage, refreshData, refreshNoramlData
     * and setNextPageLoadFail return without doing anything while it is still null.
     */
    public RecyclerView mRecyclerView;
    //布局id
    public final int NORMAL_ITEM_LAYOUT = 0;
    /**
     * Marker row the adapter appends while a page is loading; insertNextPage overwrites it with
     * the first new item, or removes it when the page is empty.
     */
    public final int NEXT_PAHE_LAYOUT = 1;
    /**
     * Footer row meaning nothing more to load; before adding one the code checks the last row so
     * that at most one footer sits at the end.
     */
    public final int LOADED_ALL_LAYOUT = 2;
    //顶部banner
    public final int BASE_BANNBER_LAYOUT = 3;//item的类型
    //首页 类型
    public final int BASE_TYPE_LAYOUT = 4;//item的类型
    //首页 秒杀
    public final int BASE_MS_LAYOUT = 5;//item的类型
    //首页 拼团
    public final int BASE_PT_LAYOUT = 6;//item的类型
    //首页 排行
    public final int BASE_RANK_LAYOUT = 7;//item的类型
    //推荐 商品列表
    public final int BASE_TJ_LAYOUT = 8;//item的类型
    //购物车 item
    public final int BASE_CART_LAYOUT = 9;
    //推荐 标题
    public final int BASE_TJ_HINT_LAYOUT = 10;
    //购物车 图片列表
    public final int BASE_CART_TOP_LAYOUT = 11;
    //横向的商品列表
    public final int GOODS_HORITION_LAYOUT = 12;
    //双形图片 topview
    public final int SX_TOP_LAYOUT = 13;
    //公告 topview
    public final int COMMD_TOP_LAYOUT = 14;
    //详情页 业绩图片
    public final int ZJ_DETAIL_TOP_LAYOUT = 15;
    //详情页 业绩标题
    public final int ZJ_DETAIL_TITLE_LAYOUT = 16;
    //没有数据占位
    public final int NO_DATA_LAYOUT = 17;
    //购物车 店铺条目
    public final int CART_STORE_LAYOUT = 18;
    //购物车 null
    public final int CART_FAIL_LAYOUT = 19;
    //购物车 fai 提示
    public final int CART_FAIL_TITLE = 20;
    //添加图片
    public final int ADD_IMAGE_LAYOUT = 21;
    //木有商品数据
    public final int NO_GOODS_DATA_LAYOUT = 22;

    //签到
    public final int HOME_SIGN_LAYOUT = 23;
    //歇脚有好事
    public final int SOFTRD_HINT_LAYOUT = 24;
    public final int SOFTRD_TITLE_LAYOUT = 25;

    /**
     * Second empty-state layout; like NO_DATA_LAYOUT and NO_GOODS_DATA_LAYOUT it counts as a
     * closing row, so no load-all footer is appended after it.
     */
    public final int NO_DATA_WARP_CONTENT = 26;

    //首页的 抢购专区
    public final int HOME_HOT_LAYOUT = 27;
    //金岗专区
    public final int HOME_JIN_GANG_AREA_LAYOUT = 28;
    //加载下一页的view
    public View nextpageLayoutView;
    /**
     * Along with nextpageLayoutView and nodataView, holds only the most recently inflated view of
     * its type; each new holder of that type overwrites the field.
     */
    public View loadedallLayoutView;
    public View nodataView;

    //一页加载的数量
    public int pagesize = 20;
    //1 的时候 下一页是2
    public int pageindex = 1;
    //是否有下一页
    public boolean isHasNextPage = false;
    //正在加载下一页
    public boolean isLoadNextpage = false;


    //banner 点击lisenter
    private IBannerClickLienter bannerClickLienter;
    /**
     * Used only in nested-scroll paging; it has to be set through setNestedScrollView before the
     * adapter is attached, since initRecycleLisenter reads it at that moment.
     */
    private MyNestedScrollView nestedScrollView;
    /**
     * Selects RecyclerView paging; it is read at attach time to choose which listener to install,
     * and again on each idle scroll state and each inserted page.
     */
    public boolean isEnableNextPage = false;
    /**
     * Nested-scroll paging; consulted only when isEnableNextPage is false.
     */
    public boolean isEnbaleScorllLoadNextPage = false;


    public Context mContext;

    //item之间的距离

    private int space = 5;

    /**
     * Starts with a fresh empty ArrayList, so mList is non-null from the start.
     */
    public BaseRecycleAdapter(Context context, RecyclerView.LayoutManager layoutManager) {

        this(context, new ArrayList<>(), layoutManager);

    }

    /**
     * The id equals the adapter position, so with stable ids on, an id names a slot rather than a
     * particular item; a row that shifts position is reported under a new id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the passed list by reference; later updates change that caller-owned list directly.
     */
    public BaseRecycleAdapter(Context context, List<T> list, RecyclerView.LayoutManager layoutManager) {
        this.mList = list;
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.layoutManager = layoutManager;
        // Enabled in the constructor because RecyclerView refuses to change this setting once the
        // adapter has registered observers.
        setHasStableIds(true);
    }

    //clear data// 下拉刷新操作。
    public void clearData() {
        // Only acts while attached; the list is emptied in place and every row is redrawn.
        if (mRecyclerView != null) {
            if (null != mList) {
                mList.clear();
                notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // The paging listener is chosen here from the current flags, so
        // setEnableRecycleViewLoadMore, setEnbaleScorllLoadMore and setNestedScrollView have no
        // effect on listeners if called after attach.
        initRecycleLisenter();
        // Spacing is added only for grid layouts, converting space from dp to px (default 5 dp);
        // this runs on each attach, so each attach adds one more decoration.
        if (layoutManager instanceof GridLayoutManager) {
            if (space > 0 && isNeedAddItemDecorationInParent()) {
                mRecyclerView.addItemDecoration(new SearchSpaceItemDecortaion(DensityUtils.dpToPx(mContext, space)));
            }
        }
    }

    /**
     * Read only in onAttachedToRecyclerView, so it must be set before attach; 0 or less adds no
     * spacing.
     */
    public void setSpace(int space) {
        this.space = space;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Hook that returns true; a subclass returning false stops the adapter adding its own grid
     * spacing.
     */
    public boolean isNeedAddItemDecorationInParent() {
        return true;
    }

    //非下拉刷新操作，比如点击item后删除该条信息.
    public void remove(int position) {
        // Only the removed row is notified; rows after it shift up by one position, and with
        // position-based ids their ids change too.
        mList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * item加数据，并滚动到新加的位置
     *
     * @param mData
     */
    public void add(T mData) {
        // Creates the list on demand, then notifies just the new last slot and smooth-scrolls to
        // it through the layout manager, which needs mRecyclerView already set.
        if (null != mList) {
            mList.add(mData);
        } else {
            mList = new ArrayList<>();
            mList.add(mData);
        }
        notifyItemInserted(mList.size() - 1);
        layoutManager.smoothScrollToPosition(mRecyclerView, null, mList.size() - 1);
    }


    /**
     * Unchecked cast of the same list, not a copy; element types are not checked here.
     */
    public List<BaseBean> getBaseList() {
        return (List<BaseBean>) mList;
    }


    /**
     * Each row is cast to BaseBean and its content view type mapped to a view-type code. For
     * example, a bean with content view type 8 yields BASE_TJ_LAYOUT and is built as a goods card,
     * while an unlisted value such as 99 falls through to NORMAL_ITEM_LAYOUT (0).
     */
    @Override
    public int getItemViewType(int position) {
        BaseBean baseBean = (BaseBean) mList.get(position);
        if (baseBean.getContentViewType() == NEXT_PAHE_LAYOUT) {
            return NEXT_PAHE_LAYOUT;
        }
        if (baseBean.getContentViewType() == LOADED_ALL_LAYOUT) {
            return LOADED_ALL_LAYOUT;
        }
        if (baseBean.getContentViewType() == BASE_BANNBER_LAYOUT) {
            return BASE_BANNBER_LAYOUT;
        }
        if (baseBean.getContentViewType() == BASE_TYPE_LAYOUT) {
            return BASE_TYPE_LAYOUT;
        }
        if (baseBean.getContentViewType() == BASE_MS_LAYOUT) {
            return BASE_MS_LAYOUT;
        }
        if (baseBean.getContentViewType() == BASE_PT_LAYOUT) {
            return BASE_PT_LAYOUT;
        }
        if (baseBean.getContentViewType() == BASE_RANK_LAYOUT) {
            return BASE_RANK_LAYOUT;
        }
        if (baseBean.getContentViewType() == BASE_TJ_LAYOUT) {
            return BASE_TJ_LAYOUT;
        }
        if (baseBean.getContentViewType() == BASE_TJ_HINT_LAYOUT) {
            return BASE_TJ_HINT_LAYOUT;
        }
        if (baseBean.getContentViewType() == BASE_CART_TOP_LAYOUT) {
            return BASE_CART_TOP_LAYOUT;
        }
        if (baseBean.getContentViewType() == BASE_CART_LAYOUT) {
            return BASE_CART_LAYOUT;
        }
        if (baseBean.getContentViewType() == GOODS_HORITION_LAYOUT) {
            return GOODS_HORITION_LAYOUT;
        }
        if (baseBean.getContentViewType() == SX_TOP_LAYOUT) {
            return SX_TOP_LAYOUT;
        }

        if (baseBean.getContentViewType() == COMMD_TOP_LAYOUT) {
            return COMMD_TOP_LAYOUT;
        }

        if (baseBean.getContentViewType() == ZJ_DETAIL_TOP_LAYOUT) {
            return ZJ_DETAIL_TOP_LAYOUT;
        }

        if (baseBean.getContentViewType() == ZJ_DETAIL_TITLE_LAYOUT) {
            return ZJ_DETAIL_TITLE_LAYOUT;
        }
        if (baseBean.getContentViewType() == NO_DATA_LAYOUT) {
            return NO_DATA_LAYOUT;
        }
        if (baseBean.getContentViewType() == CART_STORE_LAYOUT) {
            return CART_STORE_LAYOUT;
        }
        if (baseBean.getContentViewType() == CART_FAIL_LAYOUT) {
            return CART_FAIL_TITLE;
        }
        if (baseBean.getContentViewType() == CART_FAIL_TITLE) {
            return CART_FAIL_LAYOUT;
        }
        if (baseBean.getContentViewType() == ADD_IMAGE_LAYOUT) {
            return ADD_IMAGE_LAYOUT;
        }
        if (baseBean.getContentViewType() == NO_GOODS_DATA_LAYOUT) {
            return NO_GOODS_DATA_LAYOUT;
        }
        if (baseBean.getContentViewType() == HOME_SIGN_LAYOUT) {
            return HOME_SIGN_LAYOUT;
        }

        if (baseBean.getContentViewType() == SOFTRD_HINT_LAYOUT) {
            return SOFTRD_HINT_LAYOUT;
        }

        if (baseBean.getContentViewType() == SOFTRD_TITLE_LAYOUT) {
            return SOFTRD_TITLE_LAYOUT;
        }
        if (baseBean.getContentViewType() == NO_DATA_WARP_CONTENT) {
            return NO_DATA_WARP_CONTENT;
        }
        if (baseBean.getContentViewType() == HOME_HOT_LAYOUT) {
            return HOME_HOT_LAYOUT;
        }
        if (baseBean.getContentViewType() == HOME_JIN_GANG_AREA_LAYOUT) {
            return HOME_JIN_GANG_AREA_LAYOUT;
        }


        return NORMAL_ITEM_LAYOUT;

    }

    /**
     * Builds holders for the paging, empty-state, recommendation-card and recommendation-title
     * types; the footer and empty views are also kept in fields so the latest instance can be
     * reached.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == NEXT_PAHE_LAYOUT) {
            nextpageLayoutView = LayoutInflater.from(mContext).inflate(R.layout.base_recyclview_next_page, parent, false);

            return new NextPageViewHolder(nextpageLayoutView);
        }
        if (viewType == LOADED_ALL_LAYOUT) {
            loadedallLayoutView = LayoutInflater.from(mContext).inflate(R.layout.base_recyclview_loadedall_page, parent, false);

            return new LoadAllViewHolder(loadedallLayoutView);
        }
        if (viewType == NO_DATA_LAYOUT) {
            nodataView = LayoutInflater.from(mContext).inflate(R.layout.base_recyclview_no_data, parent, false);
            return new NoDataViewHolder(nodataView);
        }

        if (viewType == NO_GOODS_DATA_LAYOUT) {
            View view = mInflater.inflate(R.layout.base_recyclview_no_goodsdata, parent, false);
            return new NOGOOdsDataViewHolder(view);
        }
        if (viewType == NO_DATA_WARP_CONTENT) {
            View view = mInflater.inflate(R.layout.base_recyclview_no_data1, parent, false);
            return new NOGOOdsDataViewHolder(view);
        }
        if (viewType == BASE_TJ_LAYOUT) {
            // Times layout inflation plus holder construction for the goods card and logs the
            // elapsed milliseconds under the tag "CartAdapter".
            long s = System.currentTimeMillis();
            View view = mInflater.inflate(com.telnezo.mall.R.layout.home_tuijian_list_item_layout, parent, false);
            GoodsViewHolder goodsViewHolder = new GoodsViewHolder(view);
            Log.d("CartAdapter", "BASE_TJ_LAYOUT: " + (System.currentTimeMillis() - s));
            return goodsViewHolder;
        }
        if (viewType == BASE_TJ_HINT_LAYOUT) {
            View view = mInflater.inflate(com.telnezo.mall.R.layout.tuijian_hint_item_layout, parent, false);
            return new TuijianHintViewHolder(view);
        }

        return null;
    }


    /**
     * Dispatches on the view type again; types without a branch here get no binding from this
     * method.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == BASE_BANNBER_LAYOUT) {
            // The banner holder is marked not recyclable so its view is never reused for another
            // row.
            holder.setIsRecyclable(false);
        } else if (getItemViewType(position) == NEXT_PAHE_LAYOUT) {
            NextPageViewHolder nextPageHolder = (NextPageViewHolder) holder;
            // nextpagtType 0 shows the spinner; any other value (setNextPageLoadFail sets 1) shows
            // the tappable error layout.
            BaseBean baseBean = (BaseBean) mList.get(position);
            //0 默认 正在加载 1 加载失败了，，，

            if (baseBean.getNextpagtType() == 0) {
                nextPageHolder.progressBar.setVisibility(View.VISIBLE);
                nextPageHolder.loadErrorLayout.setVisibility(View.GONE);
            } else {
                nextPageHolder.progressBar.setVisibility(View.GONE);
                nextPageHolder.loadErrorLayout.setVisibility(View.VISIBLE);
                // Retry flips the row back to the loading look and sets nextpagtType to 0 so a
                // rebind keeps the spinner, then after 500 ms raises pageindex and asks for that
                // page. Example: a failed page 2 was rolled back to 1 by setNextPageLoadFail, so
                // the retry requests page 2 again.
                nextPageHolder.loadErrorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nextPageHolder.progressBar.setVisibility(View.VISIBLE);
                        nextPageHolder.loadErrorLayout.setVisibility(View.GONE);
                        baseBean.setNextpagtType(0);
                        x.task().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // With no listener set, the row stays in its loading state and no
                                // request is made.
                                if (nextPageLoadLisenter != null) {

                                    int page = Integer.valueOf(pageindex) + 1;
                                    pageindex = page;
                                    nextPageLoadLisenter.onLoadNextPage(pageindex, pagesize);
                                }
                            }
                        }, 500);

                    }
                });
            }
        } else if (getItemViewType(position) == LOADED_ALL_LAYOUT) {
            //底部加载完全部了。
        } else if (getItemViewType(position) == NO_DATA_LAYOUT) {
            //没有数据
            BaseBean baseBean = (BaseBean) mList.get(position);
            NoDataViewHolder nodatview = (NoDataViewHolder) holder;
            // nodataType 1 to 4 each pick an image; any other value leaves whatever image the
            // layout or an earlier bind of this recycled holder already shows.
            int type = baseBean.getNodataType();
            switch (type) {
                case 1://全部
                    nodatview.imageView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.noall));
                    break;
                case 2://待付款
                    nodatview.imageView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.nofukuan));

                    break;
                case 3: //待发货

                    nodatview.imageView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.nofahuo));
                    break;
                case 4:
                    // 待评价
                    nodatview.imageView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.nopj));
                    break;
            }
        } else if (getItemViewType(position) == NO_GOODS_DATA_LAYOUT) {

        } else if (getItemViewType(position) == NO_DATA_WARP_CONTENT) {

        } else if (getItemViewType(position) == BASE_TJ_LAYOUT) {
            //推荐商品列表
            GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
            T data = mList.get(position);
            // Recommendation rows can be wrapper beans or Goods itself: the Goods comes from
            // getTjGoods for HomeDataBean and getGoods for CartStore and SearchGoods; a row of any
            // other class leaves the holder showing its previous content.
            if (data instanceof HomeDataBean) {
                HomeDataBean data1 = (HomeDataBean) data;
                goodsViewHolder.bindGoods(data1.getTjGoods(), position);
            } else if (data instanceof CartStore) {
                CartStore data1 = (CartStore) data;
                goodsViewHolder.bindGoods(data1.getGoods(), position);
            } else if (data instanceof SearchGoods) {
                SearchGoods data1 = (SearchGoods) data;
                goodsViewHolder.bindGoods(data1.getGoods(), position);
            } else if (data instanceof Goods) {
                Goods goods = (Goods) data;
                goodsViewHolder.bindGoods(goods, position);
            }
        } else if (getItemViewType(position) == BASE_TJ_HINT_LAYOUT) {
            BaseBean baseBean = (BaseBean) mList.get(position);

            TuijianHintViewHolder viewHolder = (TuijianHintViewHolder) holder;
            // tuijianType 0 and 1 choose the title text; other values leave the text from the
            // previous bind.
            int type = baseBean.getTuijianType();
            switch (type) {
                case 0:
                    viewHolder.titleView.setText("猜你喜欢");

                    break;
                case 1:
                    viewHolder.titleView.setText("为你推荐");
                    break;
            }
        }

    }


    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    public List<T> getList() {
        return mList;
    }


    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 设置下拉刷新进来的数据
     *
     * @param data
     */
    public void setList(List<T> data) {
        // Does nothing if mList is null; otherwise replaces the contents in place and sets
        // isHasNextPage from the raw size, e.g. 20 items at pagesize 20 gives true and 19 gives
        // false. No change notification is sent here, so the rows update only after a later notify
        // call.
        if (this.mList == null) {
            return;
        }
        this.mList.clear();
        this.mList.addAll(data);
        if (data.size() >= Integer.valueOf(pagesize)) {
            isHasNextPage = true;
        } else {
            isHasNextPage = false;
        }

    }

    private void initRecycleLisenter() {
        // RecyclerView mode forwards each scroll state change to setScrollStateChenged; onScrolled
        // adds nothing.
        if (isEnableNextPage) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    setScrollStateChenged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        } else {
            // Nested-scroll mode is installed only when a scroll view has been supplied.
            if (isEnbaleScorllLoadNextPage) {
                if (nestedScrollView != null) {
                    nestedScrollView.setMyOnScorllChangedLisenter(new MyNestedScrollView.MyScorllChangeLisenter() {
                        @Override
                        public void onScroll(int l, int t, int oldl, int oldt) {
                            //nestedscrollview滑动监听，，，，，看t
                            //想知道滑到底部的条件是t = measuredHeight - getHeight()(measuredHeight是控件内容高度, getHeight()是控件可视区域高度)
                            int scorllRange = nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight();
                            // Bottom is reached when the offset equals content height minus
                            // viewport height. Example: content 3000 px and viewport 1800 px give
                            // a range of 1200, so loading starts only when t is exactly 1200.
                            if (scorllRange == t) {
                                //滑动到底部啦，，，，加载下一页，
                                if (isLoadNextpage) {
                                    return;
                                }
                                if (isHasNextPage) {
                                    isLoadNextpage = true;
                                    //addnextpage  获得 scrollview的第一个child que 判断是否是linearlayout 然后在添加分页布局
                                    View viewChild = nestedScrollView.getChildAt(0);
                                    if (viewChild instanceof LinearLayout) {
                                        LinearLayout layout = (LinearLayout) viewChild;
                                        View lastchild = layout.getChildAt(layout.getChildCount() - 1);
                                        if (!(lastchild instanceof BaseLoadNextPageView)) {
                                            layout.addView(new BaseLoadNextPageView(mContext));

                                            // Posting lets the new footer be laid out before
                                            // fullScroll, so the scroll reaches the real bottom;
                                            // 500 ms later pageindex is raised by one and the
                                            // listener is called.
                                            nestedScrollView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    nestedScrollView.fullScroll(View.FOCUS_DOWN);
                                                    x.task().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (nextPageLoadLisenter != null) {
                                                                int page = Integer.valueOf(pageindex) + 1;
                                                                pageindex = page;
                                                                nextPageLoadLisenter.onLoadNextPage(pageindex, pagesize);
                                                            }
                                                        }
                                                    }, 500);
                                                }
                                            });
                                        }
                                    }
                                } else {
                                    //加载完全部啦，，，。
                                    View viewChild = nestedScrollView.getChildAt(0);
                                    // With no next page, a load-all footer is appended once,
                                    // checked by the type of the last child.
                                    if (viewChild instanceof LinearLayout) {
                                        LinearLayout layout = (LinearLayout) viewChild;
                                        View lastchild = layout.getChildAt(layout.getChildCount() - 1);
                                        if (!(lastchild instanceof BaseLoadAllView)) {
                                            layout.addView(new BaseLoadAllView(mContext));

                                            nestedScrollView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    nestedScrollView.fullScroll(View.FOCUS_DOWN);
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }

    }


    /**
     * 加载下一页的回调。
     */
    public INextPageLoadLisenter nextPageLoadLisenter;


    /**
     * 设置banner点击lisenter
     */
    public void setBannerClickLisenter(IBannerClickLienter lienter) {
        this.bannerClickLienter = lienter;
    }

    /**
     * 分页加载，滚动停止时判断是否到底部
     *
     * @param position 滚动状态
     */
    public void setScrollStateChenged(RecyclerView rv, int position) {
        // Runs only when scrolling comes to rest (SCROLL_STATE_IDLE) and RecyclerView paging is
        // on; the parameter named position actually carries the scroll state.
        if (position == RecyclerView.SCROLL_STATE_IDLE) {
            if (isEnableNextPage) {
                int lastVisibleItem = 0;
                // GridLayoutManager is tested first because it extends LinearLayoutManager; in the
                // other order grids would take the linear branch. Both branches do the same work.
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager layoutManager = (GridLayoutManager) this.layoutManager;
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // All four must hold: the last visible row is the last list row, no load is in
                    // flight, another page is expected, and the list cannot scroll further down.
                    // Example: with 20 rows, last visible index 19 equals getItemCount() - 1, so
                    // loading starts if the other three hold.
                    if (lastVisibleItem == getItemCount() - 1 && !isLoadNextpage && isHasNextPage && !rv.canScrollVertically(1)) {
                        // Set before the marker is added so the next idle event cannot start a
                        // second load.
                        isLoadNextpage = true;
                        //获取到了最后一条数据
                        BaseBean baseBean = new BaseBean();
                        baseBean.setContentViewType(NEXT_PAHE_LAYOUT);
                        // The marker is a bare BaseBean cast to T and binds as the loading
                        // spinner.
                        mList.add((T) baseBean);

                        notifyItemInserted(getItemCount() - 1);
                        rv.smoothScrollToPosition(getItemCount() - 1);
                        // After 500 ms the page advances, e.g. pageindex 1 becomes 2 and the
                        // listener receives (2, pagesize).
                        x.task().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (nextPageLoadLisenter != null) {

                                    int page = Integer.valueOf(pageindex) + 1;
                                    pageindex = page;
                                    nextPageLoadLisenter.onLoadNextPage(pageindex, pagesize);
                                }
                            }
                        }, 500);
                    } else {
                        // When no further page is expected, a load-all footer is appended once,
                        // unless the last row is already that footer or one of the three
                        // empty-state rows.
                        if (!isHasNextPage) {
                            if (mList != null && mList.size() > 0) {
                                BaseBean temp1 = (BaseBean) mList.get(mList.size() - 1);
                                if (temp1.getContentViewType() != LOADED_ALL_LAYOUT && temp1.getContentViewType() != NO_DATA_LAYOUT && temp1.getContentViewType() != NO_GOODS_DATA_LAYOUT && temp1.getContentViewType() != NO_DATA_WARP_CONTENT) {
                                    BaseBean baseBean = new BaseBean();
                                    baseBean.setContentViewType(LOADED_ALL_LAYOUT);
                                    mList.add((T) baseBean);
                                    notifyItemInserted(getItemCount() - 1);
                                    layoutManager.smoothScrollToPosition(rv, null, getItemCount() - 1);
                                }
                            }

                        }
                    }
                } else if (layoutManager instanceof LinearLayoutManager) {
                    // This local shadows the field; this.layoutManager is the adapter's field.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) this.layoutManager;
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItem == getItemCount() - 1 && !isLoadNextpage && isHasNextPage && !rv.canScrollVertically(1)) {
                        isLoadNextpage = true;
                        //获取到了最后一条数据
                        BaseBean baseBean = new BaseBean();
                        baseBean.setContentViewType(NEXT_PAHE_LAYOUT);
                        mList.add((T) baseBean);

                        notifyItemInserted(getItemCount() - 1);
                        layoutManager.smoothScrollToPosition(rv, null, getItemCount() - 1);
                        x.task().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (nextPageLoadLisenter != null) {
                                    int page = Integer.valueOf(pageindex) + 1;
                                    pageindex = page;
                                    nextPageLoadLisenter.onLoadNextPage(pageindex, pagesize);
                                }
                            }
                        }, 500);
                    } else {
                        // Same closing-footer rule as the grid branch: skipped when the last row
                        // is a footer or an empty-state row.
                        if (!isHasNextPage) {
                            if (mList != null && mList.size() > 0) {
                                BaseBean temp1 = (BaseBean) mList.get(mList.size() - 1);
                                if (temp1.getContentViewType() != LOADED_ALL_LAYOUT && temp1.getContentViewType() != NO_DATA_LAYOUT && temp1.getContentViewType() != NO_GOODS_DATA_LAYOUT && temp1.getContentViewType() != NO_DATA_WARP_CONTENT) {
                                    BaseBean baseBean = new BaseBean();
                                    baseBean.setContentViewType(LOADED_ALL_LAYOUT);
                                    mList.add((T) baseBean);
                                    notifyItemInserted(getItemCount() - 1);
                                    layoutManager.smoothScrollToPosition(rv, null, getItemCount() - 1);
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * 设置下一页完成之后 讲更新数据补到指定的位置
     *
     * @param data
     * @param isRefreshAll 是否需要全部刷新
     */
    public void insertNextPage(List<T> data, boolean isRefreshAll) {
        // Ignored until attached or when the list is null.
        if (mRecyclerView == null) {
            return;
        }
        if (mList == null) {
            return;
        }
        // Counts only goods rows (NORMAL_ITEM_LAYOUT, BASE_TJ_LAYOUT, GOODS_HORITION_LAYOUT), so
        // titles or markers in the page do not help fill it; the count is taken before
        // data.remove(0) below, so the first item still counts.
        int data_list_size_this_time = 0;
        //统计本次加载的商品条目数
        for (int i = 0; i < data.size(); i++) {
            T t = data.get(i);
            if (t instanceof BaseBean) {
                BaseBean bean1 = (BaseBean) t;
                if (bean1.getContentViewType() == NORMAL_ITEM_LAYOUT || bean1.getContentViewType() == BASE_TJ_LAYOUT || bean1.getContentViewType() == GOODS_HORITION_LAYOUT) {
                    data_list_size_this_time = data_list_size_this_time + 1;
                }
            }
        }
        if (isEnableNextPage) {
            // For a non-empty page the loading marker is overwritten in place by the first new
            // item, which is then removed from the caller's data list, so this call changes that
            // list.
            if (data != null && data.size() > 0) {
                T t = mList.get(mList.size() - 1);
                BaseBean tempBean = (BaseBean) t;
                if (tempBean.getContentViewType() == NEXT_PAHE_LAYOUT) {
                    //把最后一个更换为此更新的第一个。，，，
                    mList.set(mList.size() - 1, data.get(0));
                    notifyItemChanged(mList.size() - 1);
                    data.remove(0);
                }
            } else {
                // An empty page just removes the loading marker.
                T t = mList.get(mList.size() - 1);
                BaseBean tempBean = (BaseBean) t;
                if (tempBean.getContentViewType() == NEXT_PAHE_LAYOUT) {
                    int index = mList.size() - 1;
                    mList.remove(mList.size() - 1);
                    notifyItemRemoved(index);
                }
            }
        } else {
            // Nested-scroll mode removes the last child of the scroll view's LinearLayout, the
            // footer added by the scroll listener.
            if (isEnbaleScorllLoadNextPage) {
                if (nestedScrollView != null) {
                    View viewChild = nestedScrollView.getChildAt(0);
                    if (viewChild instanceof LinearLayout) {
                        LinearLayout layout = (LinearLayout) viewChild;
                        layout.removeViewAt(layout.getChildCount() - 1);
                    }

                }
            }
        }
        // Taken after the marker swap or removal, so the range notify below covers only rows
        // appended from here on, including any footer.
        int initPos = mList.size();
        mList.addAll(data);
        // Example: pagesize 20 and a page of 20 goods plus a title counts 20, so isHasNextPage is
        // true; 12 goods gives false and, in RecyclerView mode, a load-all footer is appended.
        if (data_list_size_this_time >= Integer.valueOf(pagesize)) {
            isHasNextPage = true;
        } else {
            isHasNextPage = false;

            if (isEnableNextPage) {
                if (mList != null && mList.size() > 0) {
                    BaseBean temp1 = (BaseBean) mList.get(mList.size() - 1);
                    if (temp1.getContentViewType() != LOADED_ALL_LAYOUT) {
                        BaseBean baseBean = new BaseBean();
                        baseBean.setContentViewType(LOADED_ALL_LAYOUT);
                        mList.add((T) baseBean);
                    }

                } else {
                    BaseBean baseBean = new BaseBean();
                    baseBean.setContentViewType(LOADED_ALL_LAYOUT);
                    mList.add((T) baseBean);
                }
            }
        }
        // Either every row is redrawn or only the newly appended range is announced.
        if (isRefreshAll) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(initPos, mList.size() - initPos);
        }
        // Cleared last so the next scroll to the end can start another load.
        isLoadNextpage = false;
    }

    /**
     * 刷新全部数据
     *
     * @param data
     * @param isNextpage    控制数据是否足够 不够 有个满啦提示
     * @param nextindexZero 加载下一页时page从0开始
     */
    public void refreshData(List<T> data, boolean isNextpage, boolean nextindexZero) {

        // Ignored until attached or when data is null. pageindex is reset to 0 or 1, so the next
        // load requests page 1 or 2.
        if (mRecyclerView == null) {
            return;
        }
        if (data == null) {
            return;
        }
        if (nextindexZero) {
            pageindex = 0;
        } else {
            pageindex = 1;
        }

        mList.clear();
        mList.addAll(data);

        // Same goods-row count as insertNextPage.
        int data_list_size_this_time = 0;
        //统计本次加载的商品条目数
        for (int i = 0; i < data.size(); i++) {
            T t = data.get(i);
            if (t instanceof BaseBean) {
                BaseBean bean1 = (BaseBean) t;
                if (bean1.getContentViewType() == NORMAL_ITEM_LAYOUT || bean1.getContentViewType() == BASE_TJ_LAYOUT || bean1.getContentViewType() == GOODS_HORITION_LAYOUT) {
                    data_list_size_this_time = data_list_size_this_time + 1;
                }
            }

        }
        if (data_list_size_this_time >= Integer.valueOf(pagesize)) {
            isHasNextPage = true;
        } else {
            isHasNextPage = false;

            // A closing footer is appended only when paging is on and the caller passes
            // isNextpage. Example: 7 goods at pagesize 20 gives false and a footer follows the
            // seventh row, unless the last row is an empty-state row; an empty data list leaves
            // just the footer.
            if (isEnableNextPage && isNextpage) {
                if (mList != null && mList.size() > 0) {
                    BaseBean temp1 = (BaseBean) mList.get(mList.size() - 1);
                    if (temp1.getContentViewType() != LOADED_ALL_LAYOUT && temp1.getContentViewType() != NO_DATA_LAYOUT && temp1.getContentViewType() != NO_GOODS_DATA_LAYOUT && temp1.getContentViewType() != NO_DATA_WARP_CONTENT) {
                        BaseBean baseBean = new BaseBean();
                        baseBean.setContentViewType(LOADED_ALL_LAYOUT);
                        mList.add((T) baseBean);
                    }

                } else {
                    BaseBean baseBean = new BaseBean();
                    baseBean.setContentViewType(LOADED_ALL_LAYOUT);
                    mList.add((T) baseBean);
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * 只刷新普通普通列表部分数据，它的title 不刷新
     *
     * @param data
     * @param isNextpage    控制数据是否足够 不够 有个满啦提示
     * @param nextindexZero 加载下一页时page从0开始
     */
    public void refreshNoramlData(List<T> data, boolean isNextpage, boolean nextindexZero) {
        if (mRecyclerView == null) {
            return;
        }
        if (data == null) {
            return;
        }
        if (nextindexZero) {
            pageindex = 0;
        } else {
            pageindex = 1;
        }
        //去掉普通条目和加载下一页、加载完、无数据的布局
        for (int i = 0; i < mList.size(); i++) {
            T t = mList.get(i);
            if (t instanceof BaseBean) {
                BaseBean bean1 = (BaseBean) t;
                if (bean1.getContentViewType() == NORMAL_ITEM_LAYOUT || bean1.getContentViewType() == LOADED_ALL_LAYOUT || bean1.getContentViewType() == NEXT_PAHE_LAYOUT || bean1.getContentViewType() == NO_DATA_LAYOUT || bean1.getContentViewType() == NO_DATA_WARP_CONTENT || bean1.getContentViewType() == BASE_TJ_LAYOUT || bean1.getContentViewType() == GOODS_HORITION_LAYOUT) {
                    mList.remove(i);
                    i = i - 1;
                }
            }
        }
        mList.addAll(data);

        //已经删除了全部加载完的布局item
        if (data.size() >= Integer.valueOf(pagesize)) {
            isHasNextPage = true;
        } else {
            isHasNextPage = false;

            if (isEnableNextPage && isNextpage) {
                if (mList != null && mList.size() > 0) {
                    BaseBean temp1 = (BaseBean) mList.get(mList.size() - 1);
                    if (temp1.getContentViewType() != LOADED_ALL_LAYOUT && temp1.getContentViewType() != NO_DATA_LAYOUT && temp1.getContentViewType() != NO_GOODS_DATA_LAYOUT && temp1.getContentViewType() != NO_DATA_WARP_CONTENT) {
                        BaseBean baseBean = new BaseBean();
                        baseBean.setContentViewType(LOADED_ALL_LAYOUT);
                        mList.add((T) baseBean);
                    }

                } else {
                    BaseBean baseBean = new BaseBean();
                    baseBean.setContentViewType(LOADED_ALL_LAYOUT);
                    mList.add((T) baseBean);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setNextPageLoadLisenter(INextPageLoadLisenter lisenter) {
        this.nextPageLoadLisenter = lisenter;
    }

    /**
     * 设置是否允许刷新下一页
     */
    public void setEnableRecycleViewLoadMore(boolean isEnable) {
        // Must be called before attach for the scroll listener to be installed; the flag is also
        // read on every idle event and insert.
        this.isEnableNextPage = isEnable;
    }

    /**
     * 设置是否允许滚动下一页
     */
    public void setEnbaleScorllLoadMore(boolean isEnable) {
        this.isEnbaleScorllLoadNextPage = isEnable;
    }

    //获取下一页失败 UI提示
    public void setNextPageLoadFail() {
        // Ignored until attached or when the list is null. If the last row is the loading marker
        // it is marked failed and rebound to show the retry layout.
        if (mRecyclerView == null) {
            return;
        }
        if (mList == null) {
            return;
        }
        T t = mList.get(mList.size() - 1);
        BaseBean tempBean = (BaseBean) t;
        if (tempBean.getContentViewType() == NEXT_PAHE_LAYOUT) {
            tempBean.setNextpagtType(1);
            notifyItemChanged(mList.size() - 1);
        }
        //页码减一

        pageindex = pageindex - 1;
    }

    /**
     * 设置下一页页面大小
     */
    public void setPageSize(int size) {
        // Used in the next full-page comparison and passed to the next load request.
        this.pagesize = size;
    }

    /**
     * 设置页码
     */
    public void setPageindex(int pageIndex) {
        // The next load requests pageIndex + 1.
        this.pageindex = pageIndex;
    }


    /**
     * Must be set before attach, because the nested-scroll listener is installed then.
     */
    public void setNestedScrollView(MyNestedScrollView nestedScrollView) {
        this.nestedScrollView = nestedScrollView;
    }

    /**
     * Receives the page number already raised by one and the current page size.
     */
    public interface INextPageLoadLisenter {
        //page :当前页 size:一页大小
        public void onLoadNextPage(int page, int size);

    }

    public boolean canClick() {
        return ViewUtils.allowClick();
    }

    public interface IBannerClickLienter {
        public void onClick(int position);
    }

    /**
     * Shared by both no-goods layouts; nothing is bound into it.
     */
    public class NOGOOdsDataViewHolder extends RecyclerView.ViewHolder {
        public View nodataview;

        public NOGOOdsDataViewHolder(@NonNull View itemView) {
            super(itemView);
            nodataview = itemView;
        }
    }

    public class LoadAllViewHolder extends RecyclerView.ViewHolder {
        public View loadallview;

        public LoadAllViewHolder(@NonNull View itemView) {
            super(itemView);
            loadallview = itemView;
        }
    }

    /**
     * Holds the spinner and the error layout that onBindViewHolder switches between by
     * nextpagtType.
     */
    public class NextPageViewHolder extends RecyclerView.ViewHolder {
        public View nextpageView;
        public ProgressBar progressBar;
        public View loadErrorLayout;

        public NextPageViewHolder(@NonNull View itemView) {
            super(itemView);
            nextpageView = itemView;
            progressBar = itemView.findViewById(R.id.progressbar);
            loadErrorLayout = itemView.findViewById(R.id.loaderror_layout);
        }
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        private ShapeableImageView pictureView;
        private TextView nameView;
        private TextView sourceView;
        private Placeholder placeholderView;
        private TextView gongXianView;
        private TextView priceView;
        private TextView priceUnitView;
        private TextView buyAmountView;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(com.telnezo.mall.R.id.goodsPic);
            nameView = itemView.findViewById(com.telnezo.mall.R.id.goodsName);
            sourceView = itemView.findViewById(com.telnezo.mall.R.id.goodsSource);
            gongXianView = itemView.findViewById(com.telnezo.mall.R.id.goodsGongXianZhi);
            priceView = itemView.findViewById(com.telnezo.mall.R.id.goodsPrice);
            priceUnitView = itemView.findViewById(com.telnezo.mall.R.id.goodsPriceUnit);
            buyAmountView = itemView.findViewById(com.telnezo.mall.R.id.goodsBuyAmount);
            placeholderView = itemView.findViewById(com.telnezo.mall.R.id.placeholder);
        }

        /**
         * Fills a goods card. Example of the price branches: a price of exactly "0.00" shows
         * getDuihuan with the unit "点兑换值"; otherwise, when ResultCodeUtils.isLoginExpired returns
         * true for getCate_parid, the bare price shows with "点贡献值", and if not, the price gets a
         * "￥" prefix and the unit is hidden. The comparison is on text, so "0" or "0.0" take the
         * priced branches.
         */
        public void bindGoods(final Goods goods, final int position) {
            itemView.setTag(position);
            ImageLoader.getInstance(mContext).loadImage(this.pictureView, goods.getImage(), true);
            this.nameView.setText(goods.getStore_name());

            this.sourceView.setVisibility(View.GONE);
            // The ConstraintLayout Placeholder takes the contribution text view as its content, so
            // that view is shown at the placeholder's position.
            placeholderView.setContentId(com.telnezo.mall.R.id.goodsGongXianZhi);
            this.gongXianView.setText("得 " + goods.getGongxian() + " 点贡献值");
            if (!goods.getPrice().equals("0.00")) {
                if (ResultCodeUtils.isLoginExpired(goods.getCate_parid())) {
                    priceView.setText(goods.getPrice());
                    priceUnitView.setText("点贡献值");
                    priceUnitView.setVisibility(View.VISIBLE);
                } else {
                    priceView.setText("￥" + goods.getPrice());
                    priceUnitView.setVisibility(View.GONE);
                }
            } else {
                priceView.setText(goods.getDuihuan());
                priceUnitView.setText("点兑换值");
                priceUnitView.setVisibility(View.VISIBLE);
            }
            this.buyAmountView.setText("已售" + goods.getSales());

            // The listener is replaced on every bind so it opens the goods just bound; mContext is
            // cast to AbsActivity, so the adapter must be created with such an activity.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("contentViewType", "nm");
                    intent.putExtra("goods", goods);

                    ((AbsActivity)mContext).startActivityWithAnimotion(view, intent);
                }
            });
        }
    }

    /**
     * imageView is the picture that onBindViewHolder swaps according to nodataType.
     */
    public class NoDataViewHolder extends RecyclerView.ViewHolder {
        public View nodataview;
        public ImageView imageView;

        public NoDataViewHolder(@NonNull View itemView) {
            super(itemView);
            nodataview = itemView;
            imageView = itemView.findViewById(R.id.image);
        }
    }

    /**
     * titleView receives the recommendation heading chosen by tuijianType.
     */
    public class TuijianHintViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleView;

        public TuijianHintViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;

            titleView = itemView.findViewById(com.telnezo.mall.R.id.tuijian_title);
        }
    }
}
