/*
 * Builds the goods search request for SearchResultFragment. The fragment sets type, keyword and
 * the sort fields, and requestData sends them with the paging direction to
 * ApiConfig.goodsSearchUrl. canLoadData stops loading on a 5004 response.
 */
package kt.search;

import android.content.Context;

import androidx.annotation.NonNull;

import com.shop.kt.bean.GoodsDetailBean;

import app.model.ApiResponse;
import app.model.PageResult;

import network.ApiClient;

import kt.base.DataCallback;
import kt.feed.FeedLoader;
import kt.http.Params;
import kt.image.AppRequestParams;

import api.ApiConfig;

import app.kt.util.HttpHeaderProvider;

public class SearchResultPresenter extends FeedLoader<PageResult<GoodsDetailBean>, GoodsDetailBean> {
    public String sortDesc;
    public String keyword;
    public String type;
    public String sortType = "recommend";

    

    public SearchResultPresenter(@NonNull Context context) {
        super(context);
    }

    @Override
    public void requestData(DataCallback callback, int pageNo, Boolean up, int action, int pageSize, GoodsDetailBean lastRow, PageResult lastPage) {
        ApiClient httpClient = HttpHeaderProvider.getHeaders();
        Params params = new AppRequestParams();
        params.put("sortType", sortType);
        params.put("up", up);
        // The previous page's cursor is sent as sortValue only when one exists, so the first page
        // goes without it.
        if (lastPage != null) {
            params.put("sortValue", lastPage.getCursor());
        }
        params.put("sortDesc", sortDesc);
        params.put("keyword", keyword);
        params.put("type", type);
        httpClient.request(null, ApiConfig.goodsSearchUrl, params, callback);
    }

    @Override
    public boolean canLoadData(ApiResponse response) {
        // Returns false for code 5004, which the fragment treats as a need for authorization.
        return response.getErrCode() != 5004;
    }

}
