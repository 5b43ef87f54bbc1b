/*
 * Hosts the search tabs. onAttach reads the SearchTabBean list from the "list" argument, and
 * createTabs turns each bean into a ChannelTab whose page is a SearchResultFragment. Each page
 * receives its position and bean as arguments, which SearchResultFragment reads when attached.
 * onTabSelected reports "goodsSearchTab.<id>.<name>" for the chosen tab.
 */
package kt.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.shop.kt.R;
import com.shop.kt.bean.SearchTabBean;

import statistics.PosterRepository;

import java.util.ArrayList;
import java.util.List;

import kt.base.BaseTabFragment;

import app.model.ChannelTab;

public class SearchTabsFragment extends BaseTabFragment {
    public final PosterRepository tracker = new PosterRepository();
    public ArrayList<SearchTabBean> tabs;

    

    @Override
    public List<ChannelTab> createTabs() {
        // With no tabs, this returns null rather than an empty list.
        if (tabs == null || tabs.isEmpty()) {
            return null;
        }
        List<ChannelTab> list = new ArrayList<>(tabs.size());
        for (int i = 0; i < tabs.size(); i++) {
            SearchTabBean tabBean = tabs.get(i);

            SearchResultFragment searchResultFragment = new SearchResultFragment();
            Bundle bundle = new Bundle();
            // "index" lets a page compare itself with the tab index carried by code 2 events in
            // SearchResultFragment.handleEvent.
            bundle.putInt("index", i);
            bundle.putParcelable("bean", tabBean);
            searchResultFragment.setArguments(bundle);

            ChannelTab tab = new ChannelTab(tabBean.getName(), searchResultFragment, tabBean.getId());

            list.add(tab);
        }
        return list;
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab, int position) {
        ChannelTab tabModel = super.tabs.get(position);
        String event = "goodsSearchTab." + tabModel.getId() + "." + tabModel.getChannelName();

        tracker.trackEvent(event, null);
    }

    @Override
    public void styleTab(TabLayout.Tab tab, boolean selected, int position) {
        super.styleTab(tab, selected, position);
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView tv = customView.findViewById(R.id.tv_tab);
        // Size 15 is applied after the parent's styling, to selected and unselected tabs alike;
        // setTextSize(float) uses scaled pixels.
        tv.setTextSize(15);
    }

    @Override
    public int getSelectedColor() {
        return R.color.kt_22;
    }

    @Override
    public int getUnselectedColor() {
        return R.color.kt_6f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            tabs = args.getParcelableArrayList("list");
        }
    }
}
