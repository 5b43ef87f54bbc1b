/*
 * Hosts the home channel tabs. The MAIN_CHANNELS cloud config list is sorted by its sort value,
 * and each entry becomes a ChannelTab whose page is a ChannelGoodsFragment holding that entry's
 * goods. Each tab gets a custom view with its name, an icon and a selected/unselected colour list.
 * Page changes are broadcast as event code 10 with the position string, and handleEvent moves the
 * pager there when it differs. Selecting a tab after the first reports it and collapses the
 * activity's app bar. refresh() passes through to the current page when that page is Refreshable.
 */
package kt.home.channel;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.shop.kt.KTSDK;
import com.shop.kt.R;
import com.shop.kt.bean.CloudConfigType;

import statistics.PosterRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.kt.util.DensityUtils;
import app.kt.util.NumberUtil;

import app.model.ChannelTab;
import app.model.CodeResult;
import app.model.TabGroup;

import event.EventDispatcher;

import kt.cache.AllCloudConfigCache;
import kt.base.BaseTabFragment;

import annotation.KeepAnnotation;

@KeepAnnotation
public class HomeChannelFragment extends BaseTabFragment implements Refreshable
{

    /**
     * Created in onViewCreated, and created lazily by onTabPrepared and createTabs if it is still
     * null.
     */
    @Nullable
    public AllCloudConfigCache channelRepository;
    public CoordinatorLayout coordinatorLayout;
    public AppBarLayout appBarLayout;
    public View container;


    /**
     * Read from the arguments in onViewCreated, where it only decides whether the tab strip is
     * visible.
     */
    public boolean hasTab = false;

    /**
     * @param hasTab 是否显示频道tab
     */
    public static HomeChannelFragment newInstance(boolean hasTab)
    {
        HomeChannelFragment fragment = new HomeChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasTab", hasTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onTabPrepared(TabLayout.Tab tab, int position)
    {
        if (channelRepository == null)
        {
            channelRepository = new AllCloudConfigCache(getContext());
        }
        ChannelTab channelTab = tabs.get(position);
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.kt_item_tab_hasicon, (ViewGroup) getView(), false);
        TextView tv_tab = tabView.findViewById(R.id.tv_tab);
        ImageView img_icon = tabView.findViewById(R.id.kt_iv_icon);
        tv_tab.setText(channelTab.getChannelName());
        View layout_tab_root = tabView.findViewById(R.id.layout_tab_root);
        // Tabs get 8dp side padding when there are more than two channels and 25dp otherwise; e.g.
        // three channels give 8dp.
        int paddingPx = DensityUtils.dpToPx(getContext(), (channelRepository.getList(CloudConfigType.MAIN_CHANNELS).size() > 2) ? 8.0F : 25.0F);
        layout_tab_root.setPadding(paddingPx, 0, paddingPx, 0);

        // Icons are set only for the ids "pdd", "tb" and "jd"; any other id keeps the layout's
        // default image.
        if (TextUtils.equals(channelTab.getId(), "pdd"))
        {
            img_icon.setImageResource(R.mipmap.kt_icon_homechannels_pdd);
        }
        if (TextUtils.equals(channelTab.getId(), "tb"))
        {
            img_icon.setImageResource(R.mipmap.kt_icon_homechannels_tb);
        }
        if (TextUtils.equals(channelTab.getId(), "jd"))
        {
            img_icon.setImageResource(R.mipmap.kt_icon_homechannels_jd);

        }
        int primaryColorSdk = Color.parseColor(KTSDK.getInstance().getPrimaryColor());
        int unselectedColor = R.color.kt_22 == 0 ? Color.parseColor(KTSDK.getInstance().getAuxiliaryColor()) : ContextCompat.getColor(getContext(), R.color.kt_22);
        // The first matching state wins: selected text uses the SDK primary colour, and every
        // other state uses the unselected colour.
        tv_tab.setTextColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected}, new int[0]}, new int[]{primaryColorSdk, unselectedColor}));
        tv_tab.getPaint().setFakeBoldText(true);
        tab.setCustomView(tabView);
        // When the default style is not used, the selection callback is fired here for the first
        // tab, and each tab is styled as selected only at position 0.
        if (!useDefaultTabStyle())
        {
            //自定义后主动设置一下
            if (position == 0)
            {
                onTabSelected(tab, 0);
            }
            styleTab(tab, position == 0, position);
        }
    }

    /**
     * Lets the very first selection skip the app-bar collapse.
     */
    public boolean firstTabSelection = true;

    @Override
    public void onTabSelected(TabLayout.Tab tab, int position)
    {
        //先上报
        ChannelTab item = tabs.get(position);
        String event = "homeTab." + item.getId() + "." + item.getChannelName();
        // Reported on every selection, including the first, as "homeTab.<id>.<name>".
        statsTracker.trackEvent(event, null);

        if (firstTabSelection)
        {
            firstTabSelection = false;
        } else if (appBarLayout != null && container != null)
        {
            //回到Tab滚动到最高
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            CoordinatorLayout.Behavior behavior = params.getBehavior();
            if (behavior instanceof AppBarLayout.Behavior)
            {
                AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                float height = appBarLayout.getHeight();
                // A nested pre-scroll of the bar's full height, with the tab layout as target,
                // pushes the app bar up.
                appBarLayoutBehavior.onNestedPreScroll(coordinatorLayout, appBarLayout, tabLayout, 0, (int) height, new int[2], 0);
            }
        }
    }


    @Override
    public List<ChannelTab> createTabs()
    {
        if (channelRepository == null)
        {
            channelRepository = new AllCloudConfigCache(getContext());
        }
        List<TabGroup> tabGroups = channelRepository.getList(CloudConfigType.MAIN_CHANNELS);
        if (tabGroups == null || tabGroups.isEmpty())
        {
            // Returns null when the config list is missing or empty.
            return null;
        }
        Collections.sort(tabGroups, new Comparator()
        {
            @Override
            public int compare(Object o1, Object o2)
            {
                TabGroup t1 = (TabGroup) o1;
                TabGroup t2 = (TabGroup) o2;
                // Ascending order of getSort(); e.g. sort values 3 and 1 put the entry with 1
                // first.
                return t1.getSort() - t2.getSort();
            }
        });
        List<ChannelTab> channelTabs = new ArrayList<>(tabGroups.size());

        for (TabGroup model : tabGroups)
        {
            // The goods are copied into a new ArrayList so they can be stored in the page's
            // arguments as a parcelable list under "list".
            ArrayList goodsList = new ArrayList<>(model.getList());
            Fragment recommendFragment = new ChannelGoodsFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("list", goodsList);
            recommendFragment.setArguments(bundle);
            channelTabs.add(new ChannelTab(model.getText(), recommendFragment, model.getId()));
        }
        return channelTabs;
    }

    @Override
    public int getInitialTabIndex()
    {
        return 0;
    }

    @Override
    public int getUnselectedColor()
    {
        return R.color.kt_22;
    }

    @Override
    public void handleEvent(CodeResult codeResult)
    {
        super.handleEvent(codeResult);
        if (codeResult.getCode() == 10)
        {
            String index = (String) codeResult.getData();
            // The position arrives as a string, in the same form that onPageSelected posts it.
            int lastIndex = NumberUtil.parseIntOrZero(index);
            // Skips the switch when that tab is already selected, so the pager's own broadcast
            // does not cause another page change.
            if (lastIndex != tabLayout.getSelectedTabPosition())
            {
                viewPager.setCurrentItem(lastIndex);
            }
        }
    }

    @Override
    public void refresh()
    {
        Fragment fragment;
        ChannelTab channelTab = getCurrentTab();
        // Does nothing when there is no current tab or when its page is not Refreshable.
        if (channelTab != null && (fragment = channelTab.getFragment()) instanceof Refreshable)
        {
            ((Refreshable) fragment).refresh();
        }
    }

    public final PosterRepository statsTracker = new PosterRepository();

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.kt_fragment_home_channel, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        // A fresh cache is created each time the view is created, replacing any earlier one.
        channelRepository = new AllCloudConfigCache(getContext());

        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null)
        {
            appBarLayout = getActivity().findViewById(R.id.kt_home_layout_appbar);
            coordinatorLayout = getActivity().findViewById(R.id.layout_coordinator);
            container = getActivity().findViewById(R.id.container);
        }

        // hasTab is read after initTabs() and only controls whether the tab strip is visible.
        initTabs();

        if (getArguments() != null)
        {
            hasTab = getArguments().getBoolean("hasTab", false);
        }
        view.findViewById(R.id.layout_tab).setVisibility(hasTab ? View.VISIBLE : View.GONE);
        headerView.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            // Each page change is broadcast so that handleEvent in every listening fragment can
            // match its pager to the position.
            @Override
            public void onPageSelected(int position)
            {
                //切页
                EventDispatcher.getInstance().post(new CodeResult(10, String.valueOf(position)));
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }
}
