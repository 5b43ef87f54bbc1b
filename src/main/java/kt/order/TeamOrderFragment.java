/*
 * Builds two tabs, my orders (type 0) and team orders (type 1), each an OrderListFragment, and
 * opens on the tab chosen by the select_position argument.
 */
package kt.order;

import com.shop.kt.R;

import java.util.ArrayList;
import java.util.List;

import app.model.ChannelTab;
import kt.base.BaseTabFragment;

/**
 * 有团队时的订单：我的订单、团队订单两个tab，参数 select_position 为初始tab
 */
public class TeamOrderFragment extends BaseTabFragment {

    @Override
    public List<ChannelTab> createTabs() {
        List<ChannelTab> list = new ArrayList<>();
        list.add(new ChannelTab(getString(R.string.kt_tab_mine), OrderListFragment.newInstance(0), "mine"));
        list.add(new ChannelTab(getString(R.string.kt_tab_team), OrderListFragment.newInstance(1), "team"));
        return list;
    }

    @Override
    public int getInitialTabIndex() {
        // Without arguments the first tab is shown; with arguments but no select_position key,
        // getInt also yields 0.
        return getArguments() == null ? 0 : getArguments().getInt("select_position");
    }
}
