/*
 * Shows one home tab's goods as a two-column staggered grid, with a sort bar for recommend,
 * rebate, sale and price. The tab's HomeTabBean comes from the arguments and is shared with the
 * GoodsListLoader. selectSort writes the loader's sortType and sortDesc, then reload() asks the
 * loader to refresh. reload(), refresh() and event code 6 also report an event built from
 * sortField, sortLabel and the channel name of the enclosing BaseTabFragment. When a page arrives,
 * the list jumps to the top and the sort bar hides if there is no data. A delayed
 * ScrollToTopRunnable is posted on a handler that onDestroyView clears.
 */
package kt.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.shop.kt.KTSDK;
import com.shop.kt.R;
import com.shop.kt.bean.CloudConfigType;
import com.shop.kt.bean.GoodsDetailBean;
import com.shop.kt.bean.HomeTabBean;

import statistics.PosterRepository;

import listener.ChargeClickListener;
import listener.PriceClickListener;
import listener.RecommendClickListener;
import listener.SaleClickListener;
import listener.ScrollToTopRunnable;

import java.util.List;

import app.kt.util.DrawableFactory;

import app.model.ApiResponse;
import app.model.ChannelTab;
import app.model.CodeResult;
import app.model.PageResult;

import event.EventDispatcher;

import kt.adapter.ItemBinder;
import kt.adapter.RecyclerViewHolder;
import kt.cache.AllCloudConfigCache;
import kt.base.BaseTabFragment;
import kt.feed.FeedFragment;
import kt.feed.FeedLoader;
import kt.home.channel.Refreshable;

import navigation.GoodsNavigator;

import annotation.KeepAnnotation;

@KeepAnnotation
public class HomeFeedsFragment extends FeedFragment implements Refreshable
{
    /**
     * Sends the tracking events for sort reports and item clicks.
     */
    public final PosterRepository statsTracker = new PosterRepository();
    @Override
    public View buildEmptyView(@Nullable ApiResponse response)
    {
        View emptyView = super.buildEmptyView(response);
        if (response != null)
        {
            // Only when a response exists does tapping the empty view retry. It re-enables pull
            // refresh, which initView may have switched off, and starts an automatic refresh.
            emptyView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    refreshLayout.refreshEnabled = true;
                    refreshLayout.autoRefresh();
                }
            });
        }
        return emptyView;
    }

    /**
     * Set in initView to whether the HOME_PUSH_SORT cloud config list was non-empty.
     */
    public boolean sortListShown = true;
    public HomeTabBean tabBean = new HomeTabBean();

    public TextView recommendTab, chargeTab, saleTab, priceTab;
    public ImageView priceIcon;
    public View priceLayout;
    public LinearLayout sortSelectLayout;
    public View sortTypeLayout;

    @Override
    public FeedLoader<PageResult<GoodsDetailBean>, GoodsDetailBean> createPresenter()
    {
        return new GoodsListLoader(getContext());
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager()
    {
        // Any Throwable from the base scroll-state handling is swallowed, so a failure there does
        // not crash the feed.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        {
            @Override
            public void onScrollStateChanged(int state)
            {
                try
                {
                    super.onScrollStateChanged(state);
                } catch (Throwable throwable)
                {

                }
            }
        };
    }

    @Override
    public ItemBinder<GoodsDetailBean, RecyclerViewHolder> createAdapter()
    {
        // The margin placement of every cell depends on the tabBean in place when this runs.
        return new GoodsGridAdapter(tabBean.isShowSortType());
    }


    @Override
    public void initView()
    {
        // tabBean is replaced before super.initView() so anything the base initialisation reads
        // from it sees this tab's values; without arguments the empty default bean stays.
        if (getArguments() != null)
        {
            tabBean = getArguments().getParcelable("bean");
        }
        super.initView();
        View rootView = getView();

        recommendTab = rootView.findViewById(R.id.tv_recommend);
        chargeTab = rootView.findViewById(R.id.tv_charge);
        saleTab = rootView.findViewById(R.id.tv_sale_num);
        priceTab = rootView.findViewById(R.id.tv_price);
        priceIcon = rootView.findViewById(R.id.iv_price);
        priceLayout = rootView.findViewById(R.id.layout_price);
        sortSelectLayout = rootView.findViewById(R.id.layout_select);
        sortTypeLayout = rootView.findViewById(R.id.layout_sort_type);
        if (getActivity() != null)
        {
            // These views belong to the host activity. Without an activity they stay null, and
            // selectSortAndScroll then skips the app-bar scroll.
            appBarLayout = getActivity().findViewById(R.id.kt_home_layout_appbar);
            coordinatorLayout = getActivity().findViewById(R.id.layout_coordinator);
            container = getActivity().findViewById(R.id.container);
        }

        //是否显示排序类型
        sortTypeLayout.setVisibility(tabBean.isShowSortType() ? View.VISIBLE : View.GONE);

        recommendTab.setOnClickListener(new RecommendClickListener(this));
        chargeTab.setOnClickListener(new ChargeClickListener(this));
        saleTab.setOnClickListener(new SaleClickListener(this));
        priceLayout.setOnClickListener(new PriceClickListener(this));
        handler = new Handler();
        // Sets the initial sort state without a request. selectedSort is still null here, so the
        // repeat check in selectSort does not return early.
        selectSort("recommend", false);
        // Load-more is switched off both in the layout's own flag and through setEnableLoadMore.
        refreshLayout.enableAutoLoadMore = false;
        refreshLayout.setEnableLoadMore(false);
        ((GoodsListLoader) presenter).tabBean = tabBean;
        AllCloudConfigCache cache = new AllCloudConfigCache(getContext());
        List pushSort = cache.getList(CloudConfigType.HOME_PUSH_SORT);
        // A non-empty HOME_PUSH_SORT list turns pull refresh off at the start. The scroll listener
        // then enables it only while the latest scroll delta dy is positive, and disables it on a
        // zero or negative delta.
        boolean showSortList = pushSort != null && pushSort.size() != 0;
        if (showSortList)
        {
            refreshLayout.setEnabled(false);
            refreshLayout.refreshEnabled = (false);
            sortListShown = true;
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener()
            {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
                {
                    super.onScrolled(recyclerView, dx, dy);
                    refreshLayout.setEnabled(dy > 0);
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
                {
                    super.onScrollStateChanged(recyclerView, newState);

                }
            });

        } else
        {
            refreshLayout.setEnabled(true);
            refreshLayout.refreshEnabled = (true);
            sortListShown = false;
        }
    }

    @Override
    public void loadData()
    {
        // refreshEnabled may still be false from initView, so it is forced on before each load.
        refreshLayout.refreshEnabled = (true);
        reload();
    }

    @Override
    public void handleEvent(CodeResult codeResult)
    {
        super.handleEvent(codeResult);
        // Event code 6 starts the same automatic refresh as a pull and also sends a sort report.
        if (codeResult.getCode() == 6)
        {
            refreshLayout.refreshEnabled = (true);
            refreshLayout.autoRefresh();
            trackSortClick();
        }
    }

    @Override
    public void reload()
    {
        presenter.refresh();
        trackSortClick();
    }

    /**
     * Reports only when the fragment sits two levels under a BaseTabFragment that has a current
     * tab. For example, an ascending price sort in channel X sends "homeSortTab.priceAsc.<price
     * label>.X" with no label.
     */
    public final void trackSortClick()
    {
        Fragment parentFragment;
        parentFragment = getParentFragment();
        if (parentFragment != null)
        {
            parentFragment = parentFragment.getParentFragment();
            if (parentFragment instanceof BaseTabFragment)
            {
                ChannelTab channelTab = ((BaseTabFragment) parentFragment).getCurrentTab();
                if (channelTab != null)
                {
                    String channelName = channelTab.getChannelName();
                    String event = "homeSortTab." + sortField + "." + sortLabel + "." + channelName;
                    statsTracker.trackEvent(event, null);
                }
            }
        }
    }

    /**
     * The last sort key applied by selectSort; null until the first call.
     */
    public String selectedSort;
    public String sortField;
    public String sortLabel;
    /**
     * Price direction; each price tap flips it, and choosing any other sort resets it to false.
     */
    public boolean sortAscending;

    @Nullable
    public Handler handler;

    public final void selectSort(String sort, boolean needRefresh)
    {
        // Re-selecting recommend, rebate or sale does nothing. Price always passes, so a repeated
        // tap flips its direction.
        if ((sort.equals("recommend") || sort.equals("rebate") || sort.equals("sale")) && sort.equals(selectedSort))
        {
            return;
        }
        selectedSort = sort;
        // sortType defaults to recommend. An unknown key leaves every tab unselected, keeps the
        // previous sortField and sortLabel, and sends recommend to the loader.
        String sortType = "recommend";
        String sortDesc = null;
        if (sort.equals("recommend"))
        {
            recommendTab.getPaint().setFakeBoldText(true);
            recommendTab.setTextColor(KTSDK.getInstance().getPrimaryColorInt());
            sortType = "recommend";
            sortField = "recommend";
            sortLabel = getString(R.string.kt_recommend);
        } else
        {
            recommendTab.getPaint().setFakeBoldText(false);
            recommendTab.setTextColor(ContextCompat.getColor(getContext(), R.color.kt_99));
        }

        if (sort.equals("rebate"))
        {
            chargeTab.getPaint().setFakeBoldText(true);
            chargeTab.setTextColor(KTSDK.getInstance().getPrimaryColorInt());
            sortType = "rebate";
            sortField = "rebate";
            sortLabel = getString(R.string.kt_high_charge);
        } else
        {
            chargeTab.getPaint().setFakeBoldText(false);
            chargeTab.setTextColor(ContextCompat.getColor(getContext(), R.color.kt_99));
        }

        if (sort.equals("sale"))
        {
            saleTab.getPaint().setFakeBoldText(true);
            saleTab.setTextColor(KTSDK.getInstance().getPrimaryColorInt());
            sortType = "sale";
            sortField = "sale";
            sortLabel = getString(R.string.kt_high_sale_num);
        } else
        {
            saleTab.getPaint().setFakeBoldText(false);
            saleTab.setTextColor(ContextCompat.getColor(getContext(), R.color.kt_99));
        }

        if (sort.equals("price"))
        {
            priceTab.getPaint().setFakeBoldText(true);
            priceTab.setTextColor(KTSDK.getInstance().getPrimaryColorInt());
            // Coming from another sort, sortAscending is false. The first price tap therefore
            // gives ascending ("priceAsc", sortDesc "asc"), and the next gives descending
            // ("priceDesc", "desc").
            sortAscending = !sortAscending;
            if (sortAscending)
            {
                priceIcon.setImageDrawable(DrawableFactory.createTintedVectorDrawable(getContext(), KTSDK.getInstance().getPrimaryColor(), R.drawable.kt_vector_drawable_arrow_low2high));
            } else
            {
                priceIcon.setImageDrawable(DrawableFactory.createTintedVectorDrawable(getContext(), KTSDK.getInstance().getPrimaryColor(), R.drawable.kt_vector_drawable_arrow_high2low));
            }
            sortDesc = sortAscending ? "asc" : "desc";
            sortField = sortAscending ? "priceAsc" : "priceDesc";
            sortLabel = getString(R.string.kt_price);
            sortType = "price";
        } else
        {
            priceTab.getPaint().setFakeBoldText(false);
            priceTab.setTextColor(ContextCompat.getColor(getContext(), R.color.kt_99));
            sortAscending = false;
            priceIcon.setImageResource(R.mipmap.kt_ic_2_arrow_unselected);
        }

        // sortDesc stays null for every sort except price.
        GoodsListLoader presenter = (GoodsListLoader) super.presenter;
        presenter.sortDesc = (sortDesc);
        presenter.sortType = (sortType);
        // initView passes false here, so the first sort set-up sends no request.
        if (needRefresh)
        {
            refreshLayout.refreshEnabled = (true);
            refreshLayout.resetLoadState();
            reload();
        }
    }

    @Override
    public void onItemClick(ItemBinder adapter, View view, int position)
    {
        // The position indexes the adapter's data list directly; e.g. goods id 88 at position 3 is
        // reported under "goodsItem.<type>" with label "3:88".
        GoodsDetailBean goods = (GoodsDetailBean) adapter.data.get(position);
        GoodsNavigator.openGoodsDetail(getContext(), goods.getGoodsId(), goods.getType());
        String event = "goodsItem." + goods.getType();
        String label = position + ":" + goods.getGoodsId();
        statsTracker.trackEvent(event, label);
    }

    @Override
    public void onDataFetched(Object data, List list, ApiResponse response)
    {
        PageResult<GoodsDetailBean> result = (PageResult) data;
        if (recyclerView != null)
        {
            recyclerView.scrollToPosition(0);
            // The sort bar is hidden whenever the adapter holds no goods.
            sortSelectLayout.setVisibility(adapter.data.isEmpty() ? View.GONE : View.VISIBLE);
            //发送第一页成功通知
            EventDispatcher.getInstance().post(new CodeResult(1));
            // handler is null after onDestroyView, so nothing is queued once the view is gone.
            if (handler != null)
            {
                handler.postDelayed(new ScrollToTopRunnable(HomeFeedsFragment.this), 500);
            }
        }
    }

    @Override
    public void refresh()
    {
        // Follows the same path as the empty-view tap, then sends a sort report.
        refreshLayout.refreshEnabled = true;
        refreshLayout.autoRefresh();
        //统计点击刷新
        trackSortClick();
    }

    public AppBarLayout appBarLayout;
    public CoordinatorLayout coordinatorLayout;
    public View container;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.kt_fragment_home_feeds, container, false);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (handler != null)
        {
            // Drops pending posts such as ScrollToTopRunnable so none of them runs against a
            // destroyed view.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    /**
     * Selects the sort and reloads it, then collapses the shared app bar only if all three
     * activity views were found.
     */
    public static void selectSortAndScroll(HomeFeedsFragment feedsFragment, String sortKey)
    {
        feedsFragment.selectSort(sortKey, true);
        if (feedsFragment.appBarLayout != null && feedsFragment.container != null && feedsFragment.coordinatorLayout != null)
        {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) feedsFragment.appBarLayout.getLayoutParams();
            CoordinatorLayout.Behavior behavior = params.getBehavior();
            if (behavior instanceof AppBarLayout.Behavior)
            {
                AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                float height = feedsFragment.appBarLayout.getHeight();
                // A nested pre-scroll of dy equal to the bar's full height, with the sort bar as
                // target, makes the behavior push the app bar up; the consumed array is discarded.
                appBarLayoutBehavior.onNestedPreScroll(feedsFragment.coordinatorLayout, feedsFragment.appBarLayout, feedsFragment.sortSelectLayout, 0, (int) height, new int[2], 0);
            }
        }
    }
}
