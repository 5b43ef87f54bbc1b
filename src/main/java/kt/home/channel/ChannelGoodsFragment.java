/*
 * Turns the list argument into one HomeTabFragment per bean. Each fragment receives its bean under
 * the key bean, and each tab's id is the bean's channel id as a string, so updateTitle can select
 * a tab by channel id. refresh forwards to the current page when that page implements Refreshable.
 */
package kt.home.channel;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.shop.kt.bean.HomeTabBean;

import java.util.ArrayList;
import java.util.List;

import app.model.ChannelTab;
import kt.base.BaseTabFragment;
import kt.home.HomeTabFragment;

/**
 * 一个频道下的商品tab（参数 list 为 HomeTabBean），每个tab为一个商品列表
 */
public class ChannelGoodsFragment extends BaseTabFragment implements Refreshable {

    @Override
    public List<ChannelTab> createTabs() {
        ArrayList<HomeTabBean> beans = getArguments() == null ? null : getArguments().getParcelableArrayList("list");
        if (beans == null || beans.isEmpty()) {
            // Returning null stops BaseTabFragment from building any tabs.
            return null;
        }
        List<ChannelTab> list = new ArrayList<>(beans.size());
        for (HomeTabBean bean : beans) {
            Fragment fragment = new HomeTabFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("bean", bean);
            fragment.setArguments(bundle);
            list.add(new ChannelTab(bean.getName(), fragment, String.valueOf(bean.getChannelId())));
        }
        return list;
    }

    @Override
    public void refresh() {
        ChannelTab tab = getCurrentTab();
        if (tab != null && tab.getFragment() instanceof Refreshable) {
            ((Refreshable) tab.getFragment()).refresh();
        }
    }
}
