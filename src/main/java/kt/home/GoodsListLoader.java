/*
 * Paged goods-list loader: each request builds parameters from the current sort settings, the
 * optional home tab's filters and the previous page's cursor, then sends them to the search-list
 * endpoint with the feed callback. The public fields are read at request time, so changing them
 * affects the next page fetched.
 */
package kt.home;

import android.content.Context;

import androidx.annotation.NonNull;

import com.shop.kt.bean.GoodsDetailBean;
import com.shop.kt.bean.HomeTabBean;

import app.kt.util.HttpHeaderProvider;
import app.model.PageResult;

import network.ApiClient;

import kt.base.DataCallback;
import kt.feed.FeedLoader;
import kt.http.Params;
import kt.image.AppRequestParams;

import api.ApiConfig;

public class GoodsListLoader extends FeedLoader<PageResult<GoodsDetailBean>, GoodsDetailBean> {

    /**
     * Defaults to recommend ordering; sortDesc starts null and is sent as is.
     */
    public String sortType = "recommend";
    public String sortDesc;
    /**
     * When null, no tab filters are sent and only the sort and paging parameters go out.
     */
    public HomeTabBean tabBean;

    public GoodsListLoader(@NonNull Context context) {
        super(context);
    }

    @Override
    public void requestData(DataCallback callback, int pageNo, Boolean up, int action, int pageSize, GoodsDetailBean lastRow, PageResult lastPage) {
        ApiClient api = HttpHeaderProvider.getHeaders();
        Params params = new AppRequestParams();
        params.put("up", up);
        params.put("sortDesc", sortDesc);
        params.put("sortType", sortType);
        //添加Tab信息
        if (tabBean != null) {
            params.put("ids", tabBean.getIds());
            params.put("activityTags", tabBean.getActivityTags());
            params.put("type", tabBean.getType());
            params.put("queryType", tabBean.getQueryType());
            // Prefixed with an empty string so channelId is always sent as text.
            params.put("channelId", "" + tabBean.getChannelId());
            params.put("cat1", tabBean.getCat1());
            params.put("cat2", tabBean.getCat2());
            params.put("cat3", tabBean.getCat3());
            params.put("param", tabBean.getParam());
            params.put("keyword", tabBean.getKeyword());
        }
        // With no page result, sortValue is left out. Otherwise the cursor from lastPage is sent
        // as sortValue.
        if (lastPage != null) {
            params.put("sortValue", lastPage.getCursor());
        }
        // Results are delivered to callback.
        api.request(null, ApiConfig.searchListUrl, params, callback);
    }

}
