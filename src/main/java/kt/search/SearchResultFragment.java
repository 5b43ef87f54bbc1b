/*
 * One tab of search results: a FeedFragment whose SearchResultPresenter fetches goods pages and
 * whose GoodsItemBinder draws them. onAttach reads the tab index and SearchTabBean from the
 * arguments. initView copies the tab id into the presenter and builds the sort bar. loadData and
 * onPageReset copy the keyword from SearchActivity, and selectSort writes the sort fields before
 * any refresh. Error code 5004 starts checkAuthorization, both after data arrives and from the
 * custom empty view. handleEvent either refreshes at once or sets pendingRefresh, which
 * setUserVisibleHint consumes when the tab is shown.
 */
package kt.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.shop.kt.KTSDK;
import com.shop.kt.R;
import com.shop.kt.bean.GoodsAuthBean;
import com.shop.kt.bean.GoodsDetailBean;
import com.shop.kt.bean.SearchTabBean;
import com.shop.kt.ui.search.SearchActivity;

import repository.AuthRepository;
import statistics.PosterRepository;

import java.util.HashMap;
import java.util.List;

import app.kt.util.DensityUtils;
import app.kt.util.DrawableFactory;

import app.model.ApiResponse;
import app.model.ChannelTab;
import app.model.CodeResult;
import app.model.PageResult;
import app.model.StatusViewConfig;

import kt.adapter.ItemBinder;
import kt.adapter.RecyclerViewHolder;
import kt.base.BaseTabFragment;
import kt.base.DataCallback;
import kt.feed.FeedFragment;
import kt.feed.FeedLoader;
import kt.auth.AuthNavigator;
import kt.widget.SpacingItemDecoration;

import listener.LoginResultCallback;
import listener.PriceSortClickListener;
import listener.RebateSortClickListener;
import listener.RecommendSortClickListener;
import listener.SaleSortClickListener;

import navigation.GoodsNavigator;

import annotation.KeepAnnotation;

@KeepAnnotation
public class SearchResultFragment extends FeedFragment {
    /**
     * dataLoader fetches the authorization data used by checkAuthorization; tracker sends
     * analytics for sort taps and item clicks.
     */
    public final AuthRepository dataLoader = new AuthRepository();
    public final PosterRepository tracker = new PosterRepository();
    /**
     * Set when a reset event names another tab; the refresh then runs once this tab becomes
     * visible.
     */
    public boolean pendingRefresh = false;
    public String sortTitle;
    public String sortType;
    public TextView recommendView;
    public TextView rebateView;
    public TextView saleView;
    public TextView priceView;
    public ImageView priceIcon;
    
    /**
     * currentSort holds the last selected sort key. priceAscending flips on each price tap and is
     * reset when another sort is chosen.
     */
    public String currentSort;
    public boolean priceAscending;
    public View priceLayout;
    public View layoutSortType;
    public int tabIndex;
    public SearchTabBean tab;
    public String tabId;

    

    /**
     * Without a user token, the user is sent to login and no request is made. With a token, the
     * goods authorization for this tab is fetched and, if a bean comes back, shown in a dialog
     * whose LoginResultCallback reports back to this fragment. A null bean or an error does
     * nothing.
     */
    public final void checkAuthorization(@Nullable Context context) {
        if (TextUtils.isEmpty(KTSDK.getInstance().getUserToken())) {
            GoodsNavigator.toLogin(context);
            return;
        }

        dataLoader.fetchGoodsAuth(tabId, new DataCallback(getContext()) {
            @Override
            public void onSuccess(Object data) {
                GoodsAuthBean bean = (GoodsAuthBean) data;
                if (bean == null) {
                    return;
                }
                AuthNavigator.showAuthDialog(SearchResultFragment.this.getActivity(), SearchResultFragment.this.tabId, bean, new LoginResultCallback(SearchResultFragment.this));
            }

            @Override
            public void onError(ApiResponse response) {
            }
        });
    }


    @Override
    public void initView() {
        super.initView();
        // createPresenter builds a SearchResultPresenter, so this cast holds. Its type field
        // becomes the tab id sent with every search request.
        SearchResultPresenter presenter = (SearchResultPresenter) this.presenter;
        presenter.type = tabId;
        View view = getView();
        recommendView = view.findViewById(R.id.tv_recommend);
        rebateView = view.findViewById(R.id.tv_charge);
        saleView = view.findViewById(R.id.tv_sale_num);
        priceView = view.findViewById(R.id.tv_price);

        priceIcon = view.findViewById(R.id.iv_price);
        priceLayout = view.findViewById(R.id.layout_price);
        layoutSortType = view.findViewById(R.id.layout_sort_type);


        // When the tab lists sort types, all four controls are hidden and only the listed ones are
        // shown again; unknown strings are ignored. A null or empty list leaves the layout's own
        // visibility.
        List<String> types = tab.getTypes();
        if (types != null && !types.isEmpty()) {
            recommendView.setVisibility(View.GONE);
            rebateView.setVisibility(View.GONE);
            saleView.setVisibility(View.GONE);
            priceLayout.setVisibility(View.GONE);

            for (String type : types) {
                if ("recommend".equals(type)) {
                    recommendView.setVisibility(View.VISIBLE);
                } else if ("rebate".equals(type)) {
                    rebateView.setVisibility(View.VISIBLE);
                } else if ("sale".equals(type)) {
                    saleView.setVisibility(View.VISIBLE);
                } else if ("price".equals(type)) {
                    priceLayout.setVisibility(View.VISIBLE);
                }
            }
        }


        recommendView.setOnClickListener(new RecommendSortClickListener(this));
        rebateView.setOnClickListener(new RebateSortClickListener(this));
        saleView.setOnClickListener(new SaleSortClickListener(this));
        priceLayout.setOnClickListener(new PriceSortClickListener(this));

        // The first listed type becomes the initial sort, otherwise "recommend". refresh is false
        // here because loadData issues the first request.
        List<String> typesList = tab.getTypes();
        String defaultType = (typesList != null && !typesList.isEmpty()) ? typesList.get(0) : "recommend";
        selectSort(defaultType, false);
    }

    @Override
    public void loadData() {
        // The keyword is copied only when the host is SearchActivity; otherwise the presenter
        // keeps the keyword it already had.
        if (getActivity() instanceof SearchActivity) {
            SearchActivity activity = (SearchActivity) getActivity();
            SearchResultPresenter p = (SearchResultPresenter) presenter;
            p.keyword = activity.keyword;
        }
        reload();
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // Without a context, the divider colour stays 0.
        int color = 0;
        if (getContext() != null) {
            color = ContextCompat.getColor(getContext(), R.color.kt_e8);
        }
        return new SpacingItemDecoration(1, 1, 0, DensityUtils.dpToPx(getContext(), 15), color, false, 0);
    }


    @Override
    public void handleEvent(CodeResult event) {
        super.handleEvent(event);
        // Code 2 clears this tab's list. If the event data is an Integer naming another tab index,
        // this tab only marks pendingRefresh; a matching index refreshes at once. Non-Integer data
        // leaves the list empty without a refresh. Code 6 refreshes only when a user token exists
        // and this tab's id is "pdd"; every other code is ignored.
        if (event.getCode() == 2) {
            adapter.setNewData((List) null);
            if (!(event.getData() instanceof Integer)) {
                return;
            }
            int intValue = ((Integer) event.getData());
            if (intValue != tabIndex) {
                pendingRefresh = true;
                return;
            }
        } else if (event.getCode() != 6 || TextUtils.isEmpty(KTSDK.getInstance().getUserToken()) || !"pdd".equals(tabId)) {
            return;
        }
        refresh();
    }

    @Override
    public void onPageReset() {
        if (getActivity() instanceof SearchActivity) {
            SearchActivity activity = (SearchActivity) getActivity();
            SearchResultPresenter p = (SearchResultPresenter) presenter;
            p.keyword = activity.keyword;
        }
    }


    @Override
    public void reload() {
        // reload asks the presenter directly, while refresh goes through refreshLayout.autoRefresh
        // so the pull-to-refresh indicator runs. Both record the current sort tab.
        presenter.refresh();
        trackSortTab();
    }

    public void refresh() {
        refreshLayout.autoRefresh();
        trackSortTab();
    }

    /**
     * Reports only when this fragment is nested in a BaseTabFragment. The key joins sortType,
     * sortTitle and the current channel name, for example "searchSortTab.priceAsc.<price
     * title>.<channel>", with an empty channel when no tab is current.
     */
    public final void trackSortTab() {
        Fragment parentFragment = getParentFragment();
        if (!(parentFragment instanceof BaseTabFragment)) {
            return;
        }
        BaseTabFragment baseTabFragment = (BaseTabFragment) parentFragment;
        ChannelTab channelTab = baseTabFragment.getCurrentTab();

        String channel = "";
        if (channelTab != null) {
            channel = channelTab.getChannelName();
        }
        String key = "searchSortTab." + sortType + "." + sortTitle + "." + channel;
        tracker.trackEvent(key, null);
    }

    public final void selectSort(String sort, boolean refresh) {
        // Tapping the already selected recommend, rebate or sale control does nothing. Price
        // always passes this check, so each price tap flips the direction.
        if ((sort.equals("recommend") || sort.equals("rebate") || sort.equals("sale")) && sort.equals(currentSort)) {
            return;
        }
        currentSort = sort;

        
        
        String sortDesc = null;
        // requestSortType is what the server receives, and it stays "recommend" for unrecognised
        // keys. sortType and sortTitle serve only tracking and keep their old values in that case.
        String requestSortType = "recommend";

        if (sort.equals("recommend")) {
            recommendView.getPaint().setFakeBoldText(true);
            recommendView.setTextColor(KTSDK.getInstance().getPrimaryColorInt());
            sortType = "recommend";
            sortTitle = getString(R.string.kt_recommend);
        } else {
            recommendView.getPaint().setFakeBoldText(false);
            recommendView.setTextColor(ContextCompat.getColor(getContext(), R.color.kt_99));
        }
        if (sort.equals("rebate")) {
            rebateView.getPaint().setFakeBoldText(true);
            rebateView.setTextColor(KTSDK.getInstance().getPrimaryColorInt());
            sortType = "rebate";
            sortTitle = getString(R.string.kt_high_charge);
            requestSortType = "rebate";
        } else {
            rebateView.getPaint().setFakeBoldText(false);
            rebateView.setTextColor(ContextCompat.getColor(getContext(), R.color.kt_99));
        }
        if (sort.equals("sale")) {
            requestSortType = "sale";
            saleView.getPaint().setFakeBoldText(true);
            saleView.setTextColor(KTSDK.getInstance().getPrimaryColorInt());
            sortType = "sale";
            sortTitle = getString(R.string.kt_high_sale_num);
        } else {
            saleView.getPaint().setFakeBoldText(false);
            saleView.setTextColor(ContextCompat.getColor(getContext(), R.color.kt_99));
        }
        if (sort.equals("price")) {
            priceView.getPaint().setFakeBoldText(true);
            priceView.setTextColor(KTSDK.getInstance().getPrimaryColorInt());
            requestSortType = "price";

            // Starting from false, the first price tap gives true: the ascending icon, sortDesc
            // "asc" and sortType "priceAsc". A second tap gives "desc" and "priceDesc".
            priceAscending = !priceAscending;
            if (priceAscending) {
                priceIcon.setImageDrawable(DrawableFactory.createTintedVectorDrawable(getContext(), KTSDK.getInstance().getPrimaryColor(), R.drawable.kt_vector_drawable_arrow_low2high));
            } else {
                priceIcon.setImageDrawable(DrawableFactory.createTintedVectorDrawable(getContext(), KTSDK.getInstance().getPrimaryColor(), R.drawable.kt_vector_drawable_arrow_high2low));
            }
            sortDesc = priceAscending ? "asc" : "desc";
            sortType = priceAscending ? "priceAsc" : "priceDesc";
            sortTitle = getString(R.string.kt_price);
        } else {
            priceView.getPaint().setFakeBoldText(false);
            priceView.setTextColor(ContextCompat.getColor(getContext(), R.color.kt_99));
            // Leaving price resets the direction, so the next price tap starts ascending again.
            priceAscending = false;
            priceIcon.setImageResource(R.mipmap.kt_ic_2_arrow_unselected);
        }
        // The presenter fields are written even when refresh is false, so the next load uses this
        // sort. With refresh true, the load state is reset before the new first page is requested.
        SearchResultPresenter p = (SearchResultPresenter) presenter;
        p.sortDesc = sortDesc;
        p.sortType = requestSortType;
        if (refresh) {
            refreshLayout.resetLoadState();
            presenter.refresh();
            trackSortTab();
        }
    }

    @Override
    public void onItemClick(ItemBinder binder, View view, int position) {
        // The clicked bean's detail page opens first; the report follows.
        GoodsDetailBean goodsDetailBean = (GoodsDetailBean) binder.data.get(position);
        GoodsNavigator.openGoodsDetail(getContext(), goodsDetailBean.getGoodsId(), goodsDetailBean.getType());

        String event = "goodsSearchItem." + goodsDetailBean.getType();
        // ext is "position:goodsId" and path is "(keyword)_tabId_sortType_position", for example
        // "(shoes)_pdd_recommend_3". path stays null outside SearchActivity.
        String ext = position + ":" + goodsDetailBean.getGoodsId();
        String path = null;
        if (getActivity() != null && getActivity() instanceof SearchActivity) {
            String keyword = ((SearchActivity) getActivity()).keyword;
            path = "(" + keyword + ")" + "_" + tab.getId() + "_" + sortType + "_" + position;
        }

        // Sends event 20002 with the event name under "data", adding "ext" and "path" only when
        // they are non-empty.
        if (KTSDK.getInstance().isReportEnabled() || TextUtils.equals(event, "setUserInfo")) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("data", event);
            if (!TextUtils.isEmpty(ext)) {
                map.put("ext", ext);
            }
            if (!TextUtils.isEmpty(path)) {
                map.put("path", path);
            }
            tracker.track(20002, map);
        }
    }

    @Override
    public void onDataFetched(Object data, List list, ApiResponse response) {
        PageResult pageResult = (PageResult) data;
        // The sort bar is hidden while the adapter holds no rows; a 5004 error also starts the
        // authorization check.
        if (layoutSortType != null) {
            layoutSortType.setVisibility(adapter.data.isEmpty() ? View.GONE : View.VISIBLE);
            if (response != null && response.getErrCode() == 5004) {
                checkAuthorization(layoutSortType.getContext());
            }
        }
    }

    /**
     * Static setter that also returns the value it stored.
     */
    public static boolean setPendingRefresh(SearchResultFragment fragment, boolean pending) {
        fragment.pendingRefresh = pending;
        return pending;
    }

    @Override
    public StatusViewConfig createEmptyState(ApiResponse response) {
        StatusViewConfig config = new StatusViewConfig();
        config.setEmptyTitle(getString(R.string.kt_no_data));
        return config;
    }

    @Override
    public View buildEmptyView(ApiResponse response) {
        // A 5004 response gets an empty view with the authorize hint, and tapping it reruns
        // checkAuthorization. Any other response falls back to the parent's empty view.
        if (response != null && response.getErrCode() == 5004) {
            StatusViewConfig config = new StatusViewConfig();
            config.setErrorTitle(getString(R.string.kt_tips_authorize));

            ViewGroup rootView = (ViewGroup) getView();
            LinearLayout view = (LinearLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.kt_layout_empty_view, rootView, false);
            TextView tv = view.findViewById(R.id.tv_title);
            ImageView iv = view.findViewById(R.id.iv_icon);
            tv.setText(config.getErrorTitle());
            // The image is replaced only when the config supplies a non-zero resource.
            if (config.getErrorImage() != 0) {
                iv.setImageResource(config.getErrorImage());
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkAuthorization(v.getContext());
                }
            });
            return view;
        }
        return super.buildEmptyView(response);
    }


    @Override
    public FeedLoader<PageResult<GoodsDetailBean>, GoodsDetailBean> createPresenter() {
        return new SearchResultPresenter(getContext());
    }

    @Override
    public ItemBinder<GoodsDetailBean, RecyclerViewHolder> createAdapter() {
        return new GoodsItemBinder();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // SearchTabsFragment.createTabs writes these arguments under "index" and "bean". A missing
        // bean is replaced with an empty SearchTabBean, so later reads of tab do not meet null.
        Bundle args = getArguments();
        if (args != null) {
            tabIndex = args.getInt("index");
            tab = args.getParcelable("bean");
            if (tab == null) {
                tab = new SearchTabBean();
            }
            tabId = tab.getId();
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.kt_fragment_home_feeds, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the views exist, the flag is kept. Once the tab is visible, a pending refresh
        // runs a single time, and the flag is cleared first so it cannot repeat.
        if (refreshLayout == null) {
            return;
        }
        if (isVisibleToUser) {
            if (pendingRefresh) {
                pendingRefresh = false;
                refresh();
            }
        }
    }
}
