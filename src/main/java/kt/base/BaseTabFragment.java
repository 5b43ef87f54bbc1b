/*
 * Hosts a TabLayout linked to a ViewPager whose pages come from a list of ChannelTab entries that
 * subclasses supply through createTabs. After the view is inflated, initTabs builds the pager
 * adapter over the shared tabs list, gives each tab a custom text view, and restyles tabs on every
 * selection change. Subclasses customize it through overridable hooks for the tab list, the
 * initial index, the colors and a selection callback. updateTitle can request a tab by id before
 * the pager is ready; the id is kept in pendingTabId and applied at the end of initTabs.
 */
package kt.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.shop.kt.R;

import java.util.ArrayList;
import java.util.List;

import app.model.ChannelTab;

/**
 * 顶部tab + ViewPager 的页面：createTabs 给出各页，选中的tab用 getSelectedColor 的颜色
 */
public class BaseTabFragment extends BaseFragment {
    /**
     * Shared by the adapter and the tab styling. The fragment instance keeps it across view
     * recreation, which lets initTabs reuse the same pages.
     */
    public final List<ChannelTab> tabs = new ArrayList<>();
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public View headerView;
    public FragmentPagerAdapter adapter;
    /** 建好tab后要选中的tab id */
    public String pendingTabId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.kt_fragment_tabs, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        headerView = view.findViewById(R.id.layout_header);
        // Cleared for every new view so that initTabs rebuilds the adapter against the freshly
        // inflated ViewPager instead of returning early.
        adapter = null;
        initTabs();
    }

    /**
     * 建立各页，已建立时不再重复
     */
    public void initTabs() {
        // Prevents a second setup on the same view, which would add another selection listener and
        // redo the custom tab views.
        if (adapter != null) {
            return;
        }
        // 视图重建时沿用已有的各页，它们仍在 getChildFragmentManager 中
        List<ChannelTab> list = tabs.isEmpty() ? createTabs() : new ArrayList<>(tabs);
        // A subclass that returns null, as the default does, gets no adapter. adapter stays null,
        // so updateTitle only records the requested id.
        if (list == null) {
            return;
        }
        // Fills the final field in place rather than reassigning it, because the adapter reads
        // tabs on every getItem, getCount and getPageTitle call.
        tabs.clear();
        tabs.addAll(list);
        adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return tabs.get(position).getFragment();
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).getChannelName();
            }
        };
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per page from getPageTitle, so the custom views can
        // only be attached after this call.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            onTabPrepared(tabLayout.getTabAt(i), i);
        }
        // Both the old and the new tab are restyled, so only one tab shows the selected color.
        // Reselecting a tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                styleTab(tab, true, tab.getPosition());
                BaseTabFragment.this.onTabSelected(tab, tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                styleTab(tab, false, tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // A pending id takes precedence over the initial index. Index 0 is skipped because the
        // pager already starts on the first page, and an out-of-range index is ignored. For
        // example, with three tabs an initial index of 2 opens the third page, while 5 leaves the
        // first page showing.
        int index = getInitialTabIndex();
        if (pendingTabId != null) {
            updateTitle(pendingTabId);
        } else if (index > 0 && index < tabs.size()) {
            viewPager.setCurrentItem(index, false);
        }
    }

    /**
     * Returns the pages to show, or null for no tabs. initTabs calls it only while tabs is empty.
     */
    public List<ChannelTab> createTabs() {
        return null;
    }

    public int getInitialTabIndex() {
        return 0;
    }

    /**
     * 为tab设置自定义视图（文字为 tv_tab）并设置初始样式
     */
    public void onTabPrepared(TabLayout.Tab tab, int position) {
        // tabLayout is passed only to supply layout params; the view is not attached to it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.kt_item_tab, tabLayout, false);
        ((TextView) view.findViewById(R.id.tv_tab)).setText(tabs.get(position).getChannelName());
        tab.setCustomView(view);
        // During initTabs the pager's current item is still 0, because any initial index is
        // applied after this loop.
        styleTab(tab, position == viewPager.getCurrentItem(), position);
    }

    /**
     * 为true时只用TabLayout自身的选中样式
     */
    public boolean useDefaultTabStyle() {
        return false;
    }

    public void styleTab(TabLayout.Tab tab, boolean selected, int position) {
        View view = tab.getCustomView();
        // Tabs without a custom view are skipped, and so is the detached-fragment case, because
        // the color lookup needs a Context.
        if (view == null || getContext() == null) {
            return;
        }
        TextView tv = view.findViewById(R.id.tv_tab);
        tv.setSelected(selected);
        // The color hooks return color resource ids, not color values, and ContextCompat resolves
        // them here.
        tv.setTextColor(ContextCompat.getColor(getContext(), selected ? getSelectedColor() : getUnselectedColor()));
    }

    public void onTabSelected(TabLayout.Tab tab, int position) {
    }

    public int getSelectedColor() {
        return R.color.kt_22;
    }

    public int getUnselectedColor() {
        return R.color.kt_99;
    }

    @Nullable
    public ChannelTab getCurrentTab() {
        if (viewPager == null || tabs.isEmpty()) {
            return null;
        }
        // Uses the pager's current index. Returns null before the view exists or when there are no
        // tabs.
        return tabs.get(viewPager.getCurrentItem());
    }

    /**
     * 选中id对应的tab；tab还未建立时，建立后再选中
     */
    public void updateTitle(String tabId) {
        // The id is stored first so that a call made before the adapter exists is replayed by
        // initTabs. It is cleared only when a matching tab is found, so an unknown id stays
        // pending.
        pendingTabId = tabId;
        if (viewPager == null || adapter == null) {
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            if (TextUtils.equals(tabs.get(i).getId(), tabId)) {
                pendingTabId = null;
                // Passing false jumps to the page without the scroll animation.
                viewPager.setCurrentItem(i, false);
                return;
            }
        }
    }
}
