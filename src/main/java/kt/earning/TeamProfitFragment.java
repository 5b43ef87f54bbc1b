/*
 * Supplies two ProfitListFragment tabs, type 0 with id mine and type 1 with id team. Only the team
 * page has notify set, so the code 9 event follows the team load.
 */
package kt.earning;

import com.shop.kt.R;

import java.util.ArrayList;
import java.util.List;

import app.model.ChannelTab;
import kt.base.BaseTabFragment;

/**
 * 有团队时的收益：我的、团队两个tab；团队页读完后发出消息9
 */
public class TeamProfitFragment extends BaseTabFragment {

    @Override
    public List<ChannelTab> createTabs() {
        List<ChannelTab> list = new ArrayList<>();
        list.add(new ChannelTab(getString(R.string.kt_tab_mine), ProfitListFragment.newInstance(0), "mine"));
        list.add(new ChannelTab(getString(R.string.kt_tab_team), ProfitListFragment.newInstance(1, true), "team"));
        return list;
    }
}
