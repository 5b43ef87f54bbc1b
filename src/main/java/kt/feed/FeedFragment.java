package kt.feed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shop.kt.R;
import com.shop.kt.refresh.layout.KtRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.kt.util.ThrottledItemClickListener;
import app.kt.util.ThrottledItemLongClickListener;

import app.model.ApiResponse;
import app.model.PageResult;
import app.model.StatusViewConfig;

import kt.adapter.ItemBinder;
import kt.adapter.RecyclerViewHolder;

import kt.base.LazyLoadFragment;

/**
 * The type Feed fragment.
 *
 * @param <T> the type parameter
 * @param <F> the type parameter
 */
public abstract class FeedFragment<T, F> extends LazyLoadFragment implements FeedView<T, F> {

    /**
     * The Refresh layout.
     */
    public KtRefreshLayout refreshLayout;
    /**
     * The Adapter.
     */
    public ItemBinder<F, RecyclerViewHolder> adapter;
    /**
     * The Recycler view.
     */
    public RecyclerView recyclerView;
    /**
     * The Presenter.
     */
    public FeedLoader<T, F> presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.kt_fragment_feed, container, false);
    }

    @Override
    public void initView() {
        //把presenter与MVP view关联起来
        presenter = createPresenter();
        // Set before any request; the loader's callbacks cast this view to FeedFragment and drop
        // results while it is null.
        presenter.view = this;

        //获取RecyclerView
        View view = getView();
        // getView() is used without a null check, so initView must run only once the layout from
        // onCreateView exists.
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);

        //设置布局方式
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);

        //设置分隔线
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }

        //创建适配器
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        //设置回调
        adapter.onItemLongClickListener = new ThrottledItemLongClickListener(this::onItemClick);
        adapter.onItemClickListener = new ThrottledItemClickListener(this::onItemClick);

        adapter.openAnimationEnabled = true;
        adapter.animationFirstOnly = true;

        //设置下拉刷新和加载更多回调
        refreshLayout.refreshListener = layout -> {
            onPageReset();
            reload();
        };
        // The page number is advanced before the request. lastRow is null when nothing has loaded
        // yet, and presenter.data is the previously loaded page.
        refreshLayout.loadMoreListener = layout -> {
            //请求下一页
            presenter.page++;
            F lastRow = presenter.items.isEmpty() ? null : presenter.items.get(presenter.items.size() - 1);
            presenter.requestData(presenter.loadMoreCallback, presenter.page, presenter.hasMore,
                    FeedLoader.ACTION_LOAD_MORE, presenter.pageSize, lastRow, presenter.data);
        };
        // Load more stays on if it was already on, or turns on unless manualLoadMore is set.
        refreshLayout.enableLoadMore = refreshLayout.enableLoadMore || !refreshLayout.manualLoadMore;
        refreshLayout.enableAutoLoadMore = true;
        //禁止加载更多
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * On item click.
     *
     * @param adapter  the adapter
     * @param view     the view
     * @param position the position
     */
    public void onItemClick(ItemBinder<F, RecyclerViewHolder> adapter, View view, int position) {

    }

    /**
     * Create empty state status view config.
     *
     * @param response the response
     * @return the status view config
     */
    public StatusViewConfig createEmptyState(ApiResponse<T> response) {
        return new StatusViewConfig();
    }

    /**
     * On data fetched.
     *
     * @param pageData the page data
     * @param items    the items
     * @param response the response
     */
    public void onDataFetched(T pageData, List<F> items, ApiResponse<T> response) {

    }

    /**
     * Check has more boolean.
     *
     * @param pageData the page data
     * @param items    the items
     * @param pageSize the page size
     * @return the boolean
     */
    public boolean checkHasMore(T pageData, List<F> items, int pageSize) {
        // A PageResult's own flag wins. Otherwise a full page means more may follow: with pageSize
        // 10, 10 rows give true and 7 give false.
        if (pageData instanceof PageResult) {
            return ((PageResult) pageData).isHasNext();
        }
        return items.size() >= pageSize;
    }

    /**
     * Build empty view.
     *
     * @param response the response, null when the list is simply empty
     * @return the view
     */
    public View buildEmptyView(ApiResponse<T> response) {
        StatusViewConfig config = createEmptyState(response);
        ViewGroup rootView = (ViewGroup) getView();
        LinearLayout emptyView = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.kt_layout_empty_view, rootView, false);
        TextView tvTitle = emptyView.findViewById(R.id.tv_title);
        ImageView ivIcon = emptyView.findViewById(R.id.iv_icon);
        View.OnClickListener onClickListener = null;
        // A non-null response means the load failed, so the error text and icon are shown and a
        // tap triggers a refresh. The empty case gets a null listener, which clears any earlier
        // one.
        if (response != null) {
            tvTitle.setText(config.getErrorTitle());
            if (config.getErrorImage() != 0) {
                ivIcon.setImageResource(config.getErrorImage());
            }
            onClickListener = (view) -> refreshLayout.autoRefresh();
        } else {
            tvTitle.setText(config.getEmptyTitle());
            if (config.getEmptyImage() != 0) {
                ivIcon.setImageResource(config.getEmptyImage());
            }
        }
        emptyView.setOnClickListener(onClickListener);
        // A nonzero top padding anchors the content to the top and centres it horizontally.
        if (config.getPaddingTop() != 0) {
            emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
            emptyView.setPadding(0, config.getPaddingTop(), 0, 0);
        }
        // The value is a color resource id resolved through ContextCompat, not a color int.
        if (config.getBgColor() != 0) {
            emptyView.setBackgroundColor(ContextCompat.getColor(getContext(), config.getBgColor()));
        }
        return emptyView;
    }

    /**
     * On load result.
     *
     * @param action   the action
     * @param pageSize the page size
     * @param pageData the page data
     * @param items    the items
     * @param response the response
     */
    public void onLoadResult(int action, int pageSize, T pageData, List<F> items, ApiResponse<T> response) {
        if (action == FeedLoader.ACTION_REFRESH) {
            //RefreshLayout刷新完成
            refreshLayout.finishRefresh();

            // On error the adapter data and the load-more state are left as they were; only the
            // empty view may change.
            if (response == null) {
                //设置数据
                adapter.setNewData(items);
                //设置是否还有下一页
                boolean hasMore = checkHasMore(pageData, items, pageSize);
                refreshLayout.setEnableLoadMore(hasMore);
            }

            //添加空视图
            if (adapter.data.isEmpty()) {
                View emptyView = buildEmptyView(response);
                if (emptyView != null) {
                    int start = adapter.getItemCount();
                    //header不为空, 说明空视图已经添加过了
                    boolean headerAdded = false;
                    // The empty container is created once and reused; later calls only swap its
                    // child.
                    if (adapter.emptyLayout == null) {
                        headerAdded = true;
                        adapter.emptyLayout = new FrameLayout(emptyView.getContext());
                        // The container fills the list unless the inflated empty view carries its
                        // own size from the layout's root attributes.
                        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        //如果emptyView有指定大小, 把大小设置给header
                        ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
                        if (layoutParams != null) {
                            params.width = layoutParams.width;
                            params.height = layoutParams.height;
                        }
                        adapter.emptyLayout.setLayoutParams(params);
                    }
                    //移除之前的View, 添加当前的View
                    adapter.emptyLayout.removeAllViews();
                    adapter.emptyLayout.addView(emptyView);
                    adapter.useEmpty = true;
                    // Notify only when the container was just created. start was read before
                    // useEmpty, so a grown count means one row was inserted at 0.
                    if (headerAdded && adapter.getEmptyViewCount() == 1) {
                        if (adapter.getItemCount() > start) {
                            adapter.notifyItemInserted(0);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            // Runs on success and on error; on error pageData and items are null.
            onDataFetched(pageData, items, response);
        } else {
            //RefreshLayout加载更多完成, 距上次打开不足300ms时延迟结束
            refreshLayout.finishLoadMore(Math.min(Math.max(0, 300 - (int) (System.currentTimeMillis() - refreshLayout.lastOpenTime)), 300) << 16, true, false);
            if (response == null) {
                //添加数据
                if (adapter.data == null) {
                    adapter.data = new ArrayList<>();
                }
                adapter.data.addAll(items);

                // This is the index of the first appended row: 20 rows after appending 10 gives
                // 10.
                int positionStart = adapter.data.size() - items.size();
                adapter.notifyItemRangeInserted(positionStart, items.size());
                int count = adapter.data != null ? adapter.data.size() : 0;
                // If the count equals the new batch, the list was empty before, so the range
                // insert is followed by a full rebind.
                if (count == items.size()) {
                    adapter.notifyDataSetChanged();
                }

                //设置是否还有下一页
                boolean hasMore = checkHasMore(pageData, items, pageSize);
                refreshLayout.setEnableLoadMore(hasMore);
            }
        }
    }

    /**
     * On page reset.
     */
    public void onPageReset() {

    }

    @Override
    public void loadData() {
        reload();
    }

    /**
     * Reload.
     */
    public void reload() {
        presenter.refresh();
    }

    /**
     * Create adapter item binder.
     *
     * @return the item binder
     */
    public abstract ItemBinder<F, RecyclerViewHolder> createAdapter();

    /**
     * Create layout manager recycler view . layout manager.
     *
     * @return the recycler view . layout manager
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * Create item decoration recycler view . item decoration.
     *
     * @return the recycler view . item decoration
     */
    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    /**
     * Create presenter feed loader.
     *
     * @return the feed loader
     */
    public abstract FeedLoader<T, F> createPresenter();
}
