/*
 * Sets the bottom margin of the host's function container from the MAIN_CHANNELS data: none or
 * fewer than two items gives 7.5 dp, and two or more gives no margin.
 */
package app.home;

import android.widget.LinearLayout;

import app.kt.util.DensityUtils;
import app.model.BannerItem;
import com.shop.kt.bean.CloudConfigType;
import kt.cache.DoneCallback;
import app.home.push.HomePushFragment;

import java.util.List;

public class MainChannelsMarginBinder implements DoneCallback {
    public final HomePushFragment host;

    public MainChannelsMarginBinder(HomePushFragment host) {
        this.host = host;
    }

    @Override
    public void onDone() {
        List<BannerItem> bannerItems = this.host.dataStore.getList(CloudConfigType.MAIN_CHANNELS);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.host.functionContainer.getLayoutParams();
        if (bannerItems == null || bannerItems.size() < 2) {
            lp.setMargins(0, 0, 0, DensityUtils.dpToPx(this.host.getContext(), 7.5F));
        } else {
            lp.setMargins(0, 0, 0, 0);
        }
        // The changed params are set back on the container so the new margins take effect.
        this.host.functionContainer.setLayoutParams(lp);
    }
}
