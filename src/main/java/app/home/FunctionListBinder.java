/*
 * Shows the FUNCTION_E items as a list. When the cached list has items, the view and its
 * RecyclerView are made visible and given a FunctionEAdapter over those items, with item clicks
 * handled by FunctionEItemClickListener. Otherwise the view is hidden.
 */
package app.home;

import android.view.View;

import app.handler.FunctionEItemClickListener;
import app.model.BannerItem;
import com.shop.kt.bean.CloudConfigType;
import kt.adapter.ItemBinder;
import kt.cache.DoneCallback;
import kt.function.FunctionEView;
import app.home.push.FunctionEAdapter;
import app.home.push.HomePushFragment;

import java.util.List;

public class FunctionListBinder implements DoneCallback {
    public final HomePushFragment host;

    public FunctionListBinder(HomePushFragment host) {
        this.host = host;
    }

    @Override
    public void onDone() {
        List<BannerItem> bannerItems = this.host.dataStore.getList(CloudConfigType.FUNCTION_E);
        if (bannerItems == null || bannerItems.isEmpty()) {
            this.host.functionEView.setVisibility(View.GONE);
            return;
        }

        FunctionEView functionEView = this.host.functionEView;
        functionEView.setVisibility(View.VISIBLE);
        functionEView.recyclerView.setVisibility(View.VISIBLE);
        // Unlike the banner and grid binders, this one passes the items to the adapter unsorted,
        // in the order the dataStore returned them.
        ItemBinder adapter = new FunctionEAdapter(bannerItems);
        adapter.onItemClickListener = new FunctionEItemClickListener(functionEView);
        functionEView.recyclerView.setAdapter(adapter);
    }
}
