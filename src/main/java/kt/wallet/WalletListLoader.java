/*
 * Requests one page of wallet point records from the fund feed endpoint, paging by the id of the
 * last shown row.
 */
package kt.wallet;

import android.content.Context;

import androidx.annotation.NonNull;

import api.ApiConfig;

import kt.base.DataCallback;
import kt.feed.FeedLoader;
import kt.image.AppRequestParams;

import app.model.BalancePage;
import app.model.PointRecord;

import network.ApiClient;

import app.kt.util.HttpHeaderProvider;

public class WalletListLoader extends FeedLoader<BalancePage, PointRecord> {

    public WalletListLoader(@NonNull Context context) {
        super(context);
    }

    @Override
    public void requestData(DataCallback callback, int pageNo, Boolean up, int action, int pageSize, PointRecord lastRow, BalancePage lastPage) {
        ApiClient client = HttpHeaderProvider.getHeaders();
        AppRequestParams params = new AppRequestParams();
        // No id is sent for the first page; later pages pass the last row's id as the cursor.
        if (lastRow != null) {
            params.put("id", lastRow.getId());
        }
        params.put("pageSize", pageSize);
        params.put("up", up);
        // pageNo, action and lastPage do not go into the request.
        client.request(null, ApiConfig.fundFeedUrl, params, callback);
    }
}
