/*
 * Builds a home page with a row of channel tabs above a stack of function and banner views, all
 * driven by cloud config held in an AllCloudConfigCache. onViewCreated reads the cached channel
 * list and push order, fills the tab row when there are at least two channels, and then calls
 * refresh. refresh fetches the push order, sorts it and drops disabled entries. For each remaining
 * entry it creates that entry's view once, appends it to functionContainer and fetches the view's
 * own config with a binder that holds this fragment. handleEvent with code 10 marks one tab as
 * selected. The views, the tracker and the listener are public fields that the click listener and
 * the binders reach through the fragment.
 */
package app.home.push;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.shop.kt.KTSDK;
import com.shop.kt.R;
import com.shop.kt.bean.CloudConfigType;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.kt.util.DensityUtils;
import app.kt.util.DrawableFactory;
import app.kt.util.NumberUtil;

import app.home.FunctionCDBinder;
import app.home.FunctionBannerBinder;
import app.home.FunctionGGridBinder;
import app.home.FunctionGridBinder;
import app.home.FunctionFBannerBinder;
import app.home.FunctionListBinder;
import app.home.HomeBannerBinder;
import app.home.HomeFunctionAreaBinder;
import app.home.MainChannelsMarginBinder;
import app.home.OrderComparator;
import app.home.EventClickListener;

import statistics.PosterRepository;

import kt.cache.AllCloudConfigCache;
import kt.cache.DoneCallback;
import kt.base.BaseFragment;
import kt.function.BannerFunctionView;
import kt.function.FunctionAreaView;
import kt.function.FunctionAView;
import kt.function.FunctionBView;
import kt.function.FunctionCdView;
import kt.function.FunctionEView;
import kt.function.FunctionFView;
import kt.function.FunctionGView;
import kt.function.FunctionInterface;
import kt.home.channel.Refreshable;

import app.model.CodeResult;
import app.model.HomeFunctionSort;
import app.model.TabGroup;

import annotation.KeepAnnotation;

/**
 * Implements Refreshable so that refresh can be run again after the view exists, re-fetching the
 * push order and re-binding every listed view.
 */
@KeepAnnotation
public class HomePushFragment extends BaseFragment implements Refreshable {

    /**
     * Receives the click events that FunctionClickListener builds for function and banner items.
     */
    public final PosterRepository tracker = new PosterRepository();

    /**
     * One listener shared by every function view that calls setFunctionInterface below; the F view
     * and the banner view are not given it.
     */
    public final FunctionInterface functionListener = new FunctionClickListener(this);

    /**
     * Channels read from the MAIN_CHANNELS config and sorted in onViewCreated. handleEvent ignores
     * a selection while this list holds fewer than two entries.
     */
    public List<TabGroup> channels;

    /**
     * Created in onViewCreated and also wherever it is found null, so refresh and its callback
     * work even if onViewCreated has not set it.
     */
    @Nullable
    public AllCloudConfigCache dataStore;

    /**
     * Each view field stays null until refresh first sees its type in the push order. Once set,
     * the view is already in functionContainer and later refreshes only re-bind it; onViewCreated
     * resets all of them to null.
     */
    public BannerFunctionView bannerView;

    public FunctionBView functionBView;

    public FunctionAView functionAView;

    public FunctionCdView functionCView;

    public FunctionEView functionEView;

    public FunctionFView functionFView;

    public FunctionAreaView functionAreaView;

    public FunctionGView functionGView;

    /**
     * Holds one inflated tab per channel in sorted channel order, so child index i matches
     * channels index i and the index given to that tab's click listener.
     */
    public LinearLayout tabContainer;

    /**
     * Parent of the function views, which are appended in sorted push order on the first refresh
     * that lists them.
     */
    public LinearLayout functionContainer;

    /**
     * 处理事件
     *
     * @param event 事件
     */
    @Override
    public void handleEvent(CodeResult event) {
        super.handleEvent(event);
        // Code 10 carries the selected tab position as a String; events with other codes only
        // reach the base class.
        if (event.getCode() == 10) {
            List<?> channels = this.channels;
            // With fewer than two channels the tab row was never filled, so there is nothing to
            // select.
            if (channels == null || channels.size() < 2) {
                return;
            }
            int count = tabContainer.getChildCount();
            // A position outside 0 to count-1 matches no tab, so every tab is drawn unselected.
            int position = NumberUtil.parseIntOrZero((String) event.getData());

            Context context = getContext();
            String color = KTSDK.getInstance().getPrimaryColor();
            int radius = DensityUtils.dpToPx(getContext(), 100.0f);
            // The primary colour rounded with a 100 dp radius on all four corners. setAlpha(32) on
            // the 0 to 255 scale turns it into a faint tint, and only the selected tab uses it.
            Drawable selectedDrawable = DrawableFactory.createRoundedDrawable(context, color, radius, radius, radius, radius);
            selectedDrawable.setAlpha(32);
            // Every tab is restyled on each call, so the previous selection is cleared. For
            // example, position 1 with three tabs tints tab 1 and resets tabs 0 and 2 to
            // transparent with kt_22 text.
            for (int i = 0; i < count; i++) {
                View tab = tabContainer.getChildAt(i);
                View layout = tab.findViewById(R.id.layout_tab);
                TextView txt = tab.findViewById(R.id.tv_tab);

                int textColor;
                if (position == i) {
                    layout.setBackground(selectedDrawable);
                    textColor = KTSDK.getInstance().getPrimaryColorInt();
                } else {
                    // A transparent background clears any earlier selection.
                    layout.setBackgroundColor(Color.TRANSPARENT);
                    textColor = ContextCompat.getColor(getContext(), R.color.kt_22);
                }
                txt.setTextColor(textColor);
            }
        }
    }

    /**
     * 视图初始化完成
     *
     * @param view               视图
     * @param savedInstanceState 备份数据
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dataStore = new AllCloudConfigCache(getContext());
        // Reset the cached views because a re-created view has an empty container.
        functionContainer = view.findViewById(R.id.layout_put_function);
        // A re-created view starts with an empty container, so views built for an earlier one
        // are dropped and built again by refresh.
        bannerView = null;
        functionBView = null;
        functionAView = null;
        functionCView = null;
        functionEView = null;
        functionFView = null;
        functionAreaView = null;
        functionGView = null;
        tabContainer = view.findViewById(R.id.layout_put_tab);
        if (dataStore == null) {
            dataStore = new AllCloudConfigCache(getContext());
        }

        // Both lists come from what the cache already holds at this point; refresh fetches
        // HOME_PUSH_SORT again before building views.
        channels = dataStore.getList(CloudConfigType.MAIN_CHANNELS);
        List<HomeFunctionSort> orderList = dataStore.getList(CloudConfigType.HOME_PUSH_SORT);

        // Tabs appear only for two or more channels. Otherwise the row is hidden when there is no
        // push order at all, and shrunk to a 7.5 dp strip when there is one.
        if (channels != null && channels.size() >= 2) {
            // OrderComparator is given the fragment. The resulting order fixes both the tab order
            // and the index each tab's EventClickListener receives.
            Collections.sort(channels, new OrderComparator(this));
            // More than two tabs get 8 dp of side padding each, and exactly two get 25 dp,
            // converted to pixels for the screen.
            int padding = DensityUtils.dpToPx(getContext(), channels.size() > 2 ? 8.0f : 25.0f);
            // Clears tabs left from an earlier view so that re-creating the view does not add them
            // twice.
            tabContainer.removeAllViews();
            for (int i = 0; i < channels.size(); i++) {
                final TabGroup channel = channels.get(i);
                // Inflated without a parent; addView below attaches it to the row.
                View item = LayoutInflater.from(getContext()).inflate(R.layout.kt_item_tab_hasicon, null, false);
                TextView textView = item.findViewById(R.id.tv_tab);
                ImageView imgView = item.findViewById(R.id.kt_iv_icon);
                LinearLayout root = item.findViewById(R.id.layout_tab_root);
                root.setPadding(padding, 0, padding, 0);

                textView.setText(channel.getText());
                // Only the ids pdd, tb and jd set an icon; any other id keeps whatever image the
                // layout gives.
                if (TextUtils.equals(channel.getId(), "pdd")) {
                    imgView.setImageResource(R.mipmap.kt_icon_homechannels_pdd);
                }
                if (TextUtils.equals(channel.getId(), "tb")) {
                    imgView.setImageResource(R.mipmap.kt_icon_homechannels_tb);
                }
                if (TextUtils.equals(channel.getId(), "jd")) {
                    imgView.setImageResource(R.mipmap.kt_icon_homechannels_jd);
                }
                textView.getPaint().setFakeBoldText(true);

                // The tab's index i is the same position that handleEvent compares against when
                // styling.
                item.setOnClickListener(new EventClickListener(this, i));
                tabContainer.addView(item);
            }

            // Selects tab 0 at start by running the same code-10 path, with the position sent as
            // the string "0".
            handleEvent(new CodeResult(10, String.valueOf(0)));
        } else if (orderList == null || orderList.size() == 0) {
            tabContainer.setVisibility(View.GONE);
        } else {
            tabContainer.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabContainer.getLayoutParams();
            // The row shows no tabs here and only takes up 7.5 dp of height.
            layoutParams.height = DensityUtils.dpToPx(getContext(), 7.5f);
            tabContainer.setLayoutParams(layoutParams);
        }

        // Runs after the tab row is set up; callers can also run it later through Refreshable.
        refresh();
    }

    /**
     * 刷新页面
     */
    @Override
    public void refresh() {
        // Covers refresh being called before onViewCreated created the cache.
        if (dataStore == null) {
            dataStore = new AllCloudConfigCache(getContext());
        }

        // The push order is fetched first, and all view work waits for onDone, when the cache
        // holds the result.
        dataStore.fetchConfig(CloudConfigType.HOME_PUSH_SORT, new DoneCallback() {
            @Override
            public void onDone() {
                List<HomeFunctionSort> list = dataStore.getList(CloudConfigType.HOME_PUSH_SORT);
                // A missing or empty order leaves any existing views as they are.
                if (list == null || list.isEmpty()) return;

                Collections.sort(list, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        HomeFunctionSort obj1 = (HomeFunctionSort) o1;
                        HomeFunctionSort obj2 = (HomeFunctionSort) o2;
                        // Ascending by sort value; for example, entries with sort 3, 1 and 2 come
                        // out in the order 1, 2, 3.
                        return obj1.getSort() - obj2.getSort();
                    }
                });

                // Walks backwards so that removing index i does not shift the entries still to be
                // checked.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (!list.get(i).isEnable()) {
                        list.remove(i);
                    }
                }

                for (int i = 0; i < list.size(); i++) {
                    HomeFunctionSort functionSort = list.get(i);

                    // Each known type builds its view once, attaches the shared listener except
                    // for F and the banner, and fetches its own config with a binder that fills
                    // the view when the fetch ends. A type string not listed here is skipped.
                    switch (functionSort.getType()) {
                        case "home_funcation_b": {
                            // Creating the view only when the field is null keeps it from being
                            // added twice on later refreshes.
                            if (functionBView == null) {
                                functionBView = new FunctionBView(getContext(), null);
                                functionBView.setFunctionInterface(functionListener);
                                // Views are appended in the order first met, so a later change in
                                // sort order does not move views that are already in the
                                // container.
                                functionContainer.addView(functionBView);
                            }
                            if (dataStore == null) {
                                dataStore = new AllCloudConfigCache(getContext());
                            }
                            dataStore.fetchConfig(CloudConfigType.FUNCTION_B, new FunctionBannerBinder(HomePushFragment.this));
                        }
                        break;
                        case "home_funcation_a": {
                            if (functionAView == null) {
                                functionAView = new FunctionAView(getContext(), null);
                                functionAView.setFunctionInterface(functionListener);
                                functionContainer.addView(functionAView);
                            }
                            if (dataStore == null) {
                                dataStore = new AllCloudConfigCache(getContext());
                            }
                            dataStore.fetchConfig(CloudConfigType.FUNCTION_A, new FunctionGridBinder(HomePushFragment.this));
                        }
                        break;
                        case "home_funcation_cd": {
                            if (functionCView == null) {
                                functionCView = new FunctionCdView(getContext(), null);
                                functionCView.setFunctionInterface(functionListener);
                                functionContainer.addView(functionCView);
                            }
                            if (dataStore == null) {
                                dataStore = new AllCloudConfigCache(getContext());
                            }
                            // The cd view is filled from the FUNCTION_C config.
                            dataStore.fetchConfig(CloudConfigType.FUNCTION_C, new FunctionCDBinder(HomePushFragment.this));
                        }
                        break;
                        case "home_funcation_e": {
                            if (functionEView == null) {
                                functionEView = new FunctionEView(getContext(), null);
                                functionEView.setFunctionInterface(functionListener);
                                functionContainer.addView(functionEView);
                            }
                            if (dataStore == null) {
                                dataStore = new AllCloudConfigCache(getContext());
                            }
                            dataStore.fetchConfig(CloudConfigType.FUNCTION_E, new FunctionListBinder(HomePushFragment.this));
                        }
                        break;
                        case "home_funcation_g": {
                            if (functionGView == null) {
                                functionGView = new FunctionGView(getContext(), null);
                                functionGView.setFunctionInterface(functionListener);
                                functionContainer.addView(functionGView);
                            }
                            if (dataStore == null) {
                                dataStore = new AllCloudConfigCache(getContext());
                            }
                            dataStore.fetchConfig(CloudConfigType.FUNCTION_G, new FunctionGGridBinder(HomePushFragment.this));
                        }
                        break;
                        case "home_function_area": {
                            if (functionAreaView == null) {
                                functionAreaView = new FunctionAreaView(getContext(), null);
                                functionAreaView.setFunctionInterface(functionListener);
                                functionContainer.addView(functionAreaView);
                            }
                            if (dataStore == null) {
                                dataStore = new AllCloudConfigCache(getContext());
                            }
                            dataStore.fetchConfig(CloudConfigType.HOME_FUNCTION_AREA, new HomeFunctionAreaBinder(HomePushFragment.this));
                        }
                        break;
                        case "home_funcation_f": {
                            // Unlike the other function views, F is not given functionListener
                            // here.
                            if (functionFView == null) {
                                functionFView = new FunctionFView(getContext(), null);
                                functionContainer.addView(functionFView);
                            }
                            if (dataStore == null) {
                                dataStore = new AllCloudConfigCache(getContext());
                            }
                            dataStore.fetchConfig(CloudConfigType.FUNCTION_F, new FunctionFBannerBinder(HomePushFragment.this));
                        }
                        break;
                        case "home_banner": {
                            if (bannerView == null) {
                                bannerView = new BannerFunctionView(getContext(), null);
                                functionContainer.addView(bannerView);
                            }

                            // This 10 dp value, in pixels, is handed to HomeBannerBinder along
                            // with the fragment.
                            int radius = DensityUtils.dpToPx(getContext(), 10.0f);
                            if (dataStore == null) {
                                dataStore = new AllCloudConfigCache(getContext());
                            }
                            dataStore.fetchConfig(CloudConfigType.HOME_BANNER, new HomeBannerBinder(HomePushFragment.this, radius));
                        }
                        break;
                    }
                }

                if (dataStore == null) {
                    dataStore = new AllCloudConfigCache(getContext());
                }
                // The bottom margin of functionContainer depends on the channel count: 7.5 dp for
                // fewer than two channels and none otherwise. With no cached channel list, the
                // MAIN_CHANNELS fetch passes that decision to MainChannelsMarginBinder.
                List<TabGroup> tabs = dataStore.getList(CloudConfigType.MAIN_CHANNELS);
                if (tabs == null) {
                    dataStore.fetchConfig(CloudConfigType.MAIN_CHANNELS, new MainChannelsMarginBinder(HomePushFragment.this));
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) functionContainer.getLayoutParams();
                    if (tabs.size() < 2) {
                        layoutParams.setMargins(0, 0, 0, DensityUtils.dpToPx(getContext(), 7.5f));
                    } else {
                        layoutParams.setMargins(0, 0, 0, 0);
                    }
                    functionContainer.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Inflates the page layout without attaching it; onViewCreated then finds the tab and function
     * containers in it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.kt_fragment_home_push, container, false);
    }
}
