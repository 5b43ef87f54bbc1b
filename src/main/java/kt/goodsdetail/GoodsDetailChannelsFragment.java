/*
 * Hosts a goods detail screen as two tabs inside the paged tab layout provided by BaseTabFragment.
 * The first tab is a native GoodsDetailFragment, and the second is a WebFragment that loads the
 * product URL built from the host GoodsDetailActivity's goodsId and type. When the host is any
 * other activity, createTabs returns null and no tabs are built. Each selected tab is logged
 * through the tracker, and touching the first tab can be blocked by LoginGuard. Events with code 3
 * update the title, and the back button finishes the activity.
 */
package kt.goodsdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import annotation.KeepAnnotation;

import login.LoginGuard;

import com.google.android.material.tabs.TabLayout;
import com.shop.kt.R;
import com.shop.kt.ui.detail.GoodsDetailActivity;
import com.shop.kt.widget.KtScrollViewPage;

import api.WebUrls;

import java.util.ArrayList;
import java.util.List;

import kt.base.BaseTabFragment;
import kt.web.WebFragment;

import app.goods.detail.FinishActivityClickListener;

import app.model.ChannelTab;
import app.model.CodeResult;

import statistics.PosterRepository;

@KeepAnnotation
public class GoodsDetailChannelsFragment extends BaseTabFragment {

    /**
     * Used only by onTabSelected to log tab switches with the current goods id.
     */
    public final PosterRepository tracker = new PosterRepository();

    @Override
    public List<ChannelTab> createTabs() {
        if (!(getActivity() instanceof GoodsDetailActivity)) return null;
        GoodsDetailActivity activity = ((GoodsDetailActivity) getActivity());
        // The goods id and type come from the host activity, so this fragment must be attached to
        // GoodsDetailActivity for the URL to be complete.
        String url = WebUrls.productUrl + activity.goodsId + "?type=" + activity.type;
        WebFragment purchaseFragment = WebFragment.newInstance(url, false, false);

        GoodsDetailFragment detailFragment = new GoodsDetailFragment();

        List<ChannelTab> list = new ArrayList<>();
        // Order matters: position 0 is the native detail tab, which onTabPrepared guards with the
        // login check.
        list.add(new ChannelTab("分享", detailFragment, "sale"));
        list.add(new ChannelTab("购买", purchaseFragment, "detail"));

        return list;
    }

    @Override
    public int getSelectedColor() {
        // Selected and unselected colors are identical, and styleTab ignores isSelected, so a
        // selected tab is not styled differently by this class.
        return R.color.kt_22;
    }

    @Override
    public int getUnselectedColor() {
        return R.color.kt_22;
    }

    @Override
    public void handleEvent(CodeResult msg) {
        super.handleEvent(msg);
        // Only code 3 is handled here; non-String data is passed to updateTitle as null.
        if (msg.getCode() == 3) {
            Object data = msg.getData();
            updateTitle((data instanceof String) ? (String) data : null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.kt_fragment_goods_detail_channels, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_back).setOnClickListener(new FinishActivityClickListener(this));

        ((KtScrollViewPage) view.findViewById(R.id.view_pager)).setSlidingEnable(false);
    }

    @Override
    public void styleTab(TabLayout.Tab tab, boolean isSelected, int pos) {
        View customView = tab.getCustomView();
        // Tabs without a custom view keep their default look.
        if (customView == null) return;
        TextView tvTab = customView.findViewById(R.id.tv_tab);
        tvTab.getPaint().setFakeBoldText(true);
        tvTab.setTextSize(17);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab, int pos) {
        ChannelTab channelTab = tabs.get(pos);
        // For the first tab this yields "goodsDetailTab.sale." followed by its channel name.
        String eventId = "goodsDetailTab." + channelTab.getId() + "." + channelTab.getChannelName();
        // Stays empty when the host is not GoodsDetailActivity, so the event is still logged, just
        // without a goods id.
        String goodsId = "";
        if (getActivity() instanceof GoodsDetailActivity) {
            goodsId = ((GoodsDetailActivity) getActivity()).goodsId;
        }
        tracker.trackEvent(eventId, goodsId);
    }

    @Override
    public void onTabPrepared(TabLayout.Tab newTab, int pos) {
        super.onTabPrepared(newTab, pos);
        // Only the first tab gets the touch guard; the purchase tab is left untouched.
        if (pos != 0) return;

        if (newTab.getCustomView() == null) {
            return;
        }

        // The first tab consumes the touch while the access check fails
        newTab.getCustomView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press is checked; the other events of the gesture are passed on.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                if (!LoginGuard.guard.allowed(getContext())) {
                    return true;
                }
                // Returning false lets the tab handle the touch normally once access is allowed.
                return false;
            }
        });
    }
}
