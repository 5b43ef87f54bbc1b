package kt.wallet;

import android.content.Context;

import androidx.annotation.NonNull;

import api.ApiConfig;

import kt.base.DataCallback;
import kt.feed.FeedLoader;
import kt.image.RequestParams2;

import app.model.BalancePage;
import app.model.PointRecord;

import network.ApiClient;

import app.kt.util.HttpHeaderProvider;

public class WalletListLoader extends FeedLoader<BalancePage, PointRecord> {

    public WalletListLoader(@NonNull Context context) {
        super(context);
    }

    @Override
    public void requestData(DataCallback callback, int id, Boolean up, int page, int limit, PointRecord data, BalancePage firstPage) {
        ApiClient client = HttpHeaderProvider.getHeaders();
        RequestParams2 params = new RequestParams2();
        // The id of the last loaded record acts as the paging cursor. The first load sends none,
        // and the page number is not sent.
        if (data != null) {
            params.put("id", data.getId());
        }
        params.put("pageSize", limit);
        params.put("up", up);
        client.request(null, ApiConfig.fundFeedUrl, params, callback);
    }
}
