package kt.feed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.model.ApiResponse;

import kt.base.DataCallback;

import app.annotation.ListField;

/**
 * The type Feed loader.
 *
 * @param <T> the type parameter
 * @param <F> the type parameter
 */
public abstract class FeedLoader<T, F> {

    /**
     * The constant ACTION_REFRESH.
     */
    protected static final int ACTION_REFRESH = 1;
    /**
     * The constant ACTION_LOAD_MORE.
     */
    protected static final int ACTION_LOAD_MORE = 2;

    /**
     * The Items.
     */
    public final List<F> items = new ArrayList<>();
    /**
     * The Initial page size.
     */
    public int initialPageSize = 10;
    /**
     * The Page size.
     */
    public int pageSize = 10;
    /**
     * The View.
     */
    public FeedView<T, F> view;
    /**
     * The Refresh callback.
     */
    public DataCallback<T> refreshCallback;
    /**
     * The Load more callback.
     */
    public DataCallback<T> loadMoreCallback;
    /**
     * The Data.
     */
    public T data;
    /**
     * The Has more.
     */
    public Boolean hasMore = null;

    /**
     * Extract the item list from the loaded data.
     *
     * @param feedPresenter the feed presenter
     * @param data          the data
     * @return the list
     */
    @SuppressWarnings("all")
    public static List extractList(FeedLoader feedPresenter, Object data) {
        // The checks run in this order: a List itself, an ItemSource, null as an empty list, then
        // the first @ListField field declared on the runtime class (superclass fields are not
        // searched). This method never returns null.
        List items;
        if (data instanceof List) {
            items = (List) data;
        } else if (data instanceof ItemSource) {
            items = ((ItemSource) data).getItems();
            if (items == null) {
                items = new ArrayList();
            }
        } else if (data == null) {
            items = new ArrayList<>();
        } else {
            items = null;
            Field[] fields = data.getClass().getDeclaredFields();
            Field field = null;
            for (Field f : fields) {
                if (f.isAnnotationPresent(ListField.class)) {
                    field = f;
                    break;
                }
            }
            if (field != null) {
                // Needed to read private fields. An access failure is ignored and falls through to
                // an empty list.
                field.setAccessible(true);
                try {
                    items = (List) field.get(data);
                } catch (IllegalAccessException ignored) {

                }
            }
            if (items == null) {
                items = new ArrayList();
            }
        }
        return items;
    }


    /**
     * The Page.
     */
    public int page = 0;

    /**
     * Instantiates a new Feed loader.
     *
     * @param context the context
     */
    public FeedLoader(@NonNull Context context) {
        refreshCallback = new DataCallback<T>(context) {
            @Override
            public void onSuccess(T data) {
                FeedLoader.this.data = data;
                List items = extractList(FeedLoader.this, data);
                // The page size becomes the first page's size, with a floor of 10: 25 rows give 25
                // and 4 rows give 10. Later load-more requests and hasMore checks use this value.
                pageSize = Math.max(items.size(), 10);
                // A refresh replaces the accumulated items rather than appending to them.
                FeedLoader.this.items.clear();
                FeedLoader.this.items.addAll(items);
                // With no view attached the result is dropped, but data and items are still
                // updated.
                if (view != null) {
                    ((FeedFragment) view).onLoadResult(ACTION_REFRESH, pageSize, data, items, null);
                }
            }

            @Override
            public void onError(ApiResponse<T> response) {
                if (view != null) {
                    ((FeedFragment) view).onLoadResult(ACTION_REFRESH, 0, null, null, response);
                }
            }

            @Override
            public boolean isValid(ApiResponse<T> response) {
                return canLoadData(response);
            }

            @Override
            public Type[] getTypeArguments() {
                // Reads the type arguments of the direct superclass, so a loader must extend
                // FeedLoader directly with concrete types. A raw subclass makes this cast throw
                // ClassCastException.
                Type genericSuperclass = FeedLoader.this.getClass().getGenericSuperclass();
                ParameterizedType parameterizedType = (ParameterizedType) genericSuperclass;
                return parameterizedType != null ? parameterizedType.getActualTypeArguments() : null;
            }
        };
        loadMoreCallback = new DataCallback<T>(context) {
            @Override
            public void onSuccess(T data) {
                FeedLoader.this.data = data;
                List items = extractList(FeedLoader.this, data);
                // Load more appends and leaves pageSize unchanged.
                FeedLoader.this.items.addAll(items);
                if (view != null) {
                    ((FeedFragment) view).onLoadResult(ACTION_LOAD_MORE, pageSize, data, items, null);
                }
            }

            @Override
            public void onError(ApiResponse<T> response) {
                if (view != null) {
                    ((FeedFragment) view).onLoadResult(ACTION_LOAD_MORE, 0, null, null, response);
                }
            }

            @Override
            public boolean isValid(ApiResponse<T> response) {
                return canLoadData(response);
            }

            @Override
            public Type[] getTypeArguments() {
                Type genericSuperclass = FeedLoader.this.getClass().getGenericSuperclass();
                ParameterizedType parameterizedType = (ParameterizedType) genericSuperclass;
                return parameterizedType != null ? parameterizedType.getActualTypeArguments() : null;
            }
        };
    }

    /**
     * Request data.
     *
     * @param callback the callback
     * @param pageNo   the page no
     * @param hasNext  the has next
     * @param action   the action
     * @param pageSize the page size
     * @param lastRow  the last row
     * @param lastPage the last page
     */
    public abstract void requestData(DataCallback<T> callback, int pageNo, Boolean hasNext, int action, int pageSize, F lastRow, T lastPage);

    /**
     * Can load data boolean.
     *
     * @param response the response
     * @return the boolean
     */
    public boolean canLoadData(ApiResponse<T> response) {
        return true;
    }

    /**
     * Refresh.
     */
    public void refresh() {
        // A refresh restarts at page 1, clears hasMore and asks for initialPageSize rows with no
        // lastRow or lastPage.
        page = 1;
        hasMore = null;
        requestData(refreshCallback, page, hasMore, ACTION_REFRESH, initialPageSize, null, null);
    }
}
