/*
 * A cascading province, city and district picker for Android, shown as a TabLayout over a
 * RecyclerView list. The tab listener fills the shared display list from the province list or from
 * the children of the current selection. The list adapter records taps into the selection fields
 * and then selects the next tab, which loads the next level. The construction mode sets how many
 * levels exist. In multi-select mode, the last level shows checkboxes whose state is stored on the
 * data beans, and the sure button hands either the single selection or the collected lists to a
 * listener.
 */
package com.telnezo.mall.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.AdChoiceBean;
import com.telnezo.mall.beans.PcBaseBean;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.util.ResourceUtil;

/**
 * Selection state is kept in fields shared between the tab listener, the adapter's click handlers
 * and submit, so all of them must run on the UI thread.
 */
public class AddressPickerView extends RelativeLayout implements View.OnClickListener {

    private RecyclerView recyclerView;
    private AddressPickerAdapter adapter;

    private TabLayout tabLayout;

    private Context context;
    /**
     * Full province tree set through setData; cities and districts are reached via getChildren, so
     * no separate lists are kept for them.
     */
    private List<AdChoiceBean> dataList;
    /**
     * Rows the adapter currently shows: provinces, the cities of selectedProvince, or the
     * districts of selectedCity, depending on the active tab. It is cleared and refilled on every
     * tab change.
     */
    private List<PcBaseBean> displayList;
    private AdChoiceBean selectedProvince;//选中的省份
    private AdChoiceBean.City selectedCity;//选中的城市
    private AdChoiceBean.City.Area selectedArea;//选中的区域

    private List<AdChoiceBean> selectedProvinces; //多选时，选中的省份列表
    private List<AdChoiceBean.City> selectedCities; //多选时，选中的城市列表
    private List<AdChoiceBean.City.Area> selectedAreas; //多选时，选中的区域列表


    private OnAddressPickerSureListener sureListener;
    private TextView sureView;

    /**
     * Sure-button and row colours; the sure button starts disabled-coloured and is recoloured only
     * by row taps, while submit checks the selection itself and ignores the colour.
     */
    private int selectedTextColor = ResourceUtil.getColor(R.color.colorPrimary);
    private int normalTextColor = ResourceUtil.getColor(R.color.textColorPrimary);
    private int disabledTextColor = ResourceUtil.getColor(R.color.font_color_D);
    private int accentColor = ResourceUtil.getColor(R.color.colorPrimary);

    private int tabCount = 3;//tab显示选项总数
    private String provinceTabTitle = "省份";
    private String cityTabTitle = "城市";
    private String areaTabTitle = "区县";
    private boolean multiSelect;//是否是多选模式


    /**
     * Last tapped row index per level, used to scroll back to it when that tab is shown again;
     * picking a new parent resets the child positions to 0.
     */
    private int provincePosition = 0;
    private int cityPosition = 0;
    private int areaPosition = 0;

    /**
     * Rebuilds displayList for the chosen tab and blocks skipping ahead: choosing the city tab
     * with no province, or the district tab with no city, reselects an earlier tab instead, and
     * that reselection fires this listener again to reload that level.
     */
    public TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Cleared before the switch, so a blocked tab leaves the list empty only until the
            // redirected tab refills it.
            displayList.clear();
            switch (tab.getPosition()) {
                case 0:
                    if (dataList != null) {
                        displayList.addAll(dataList);
                    }
                    adapter.notifyDataSetChanged();
                    // Restores the previous province row, for example the row tapped before moving
                    // on to the city tab.
                    recyclerView.smoothScrollToPosition(provincePosition);
                    break;
                case 1:
                    if (selectedProvince != null) {
                        displayList.addAll(selectedProvince.getChildren());
                        adapter.notifyDataSetChanged();
                        recyclerView.smoothScrollToPosition(cityPosition);
                    } else {
                        // Selecting tab 0 calls onTabSelected with position 0, which refills the
                        // province list.
                        tabLayout.getTabAt(0).select();
                        Toast.makeText(context, "请您先选择省份", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    if (selectedProvince != null && selectedCity != null) {
                        displayList.addAll(selectedCity.getChildren());
                        adapter.notifyDataSetChanged();
                        recyclerView.smoothScrollToPosition(areaPosition);
                    } else {
                        // With a province but no city, this falls back to the city tab rather than
                        // to the province tab.
                        if (selectedProvince == null) {
                            tabLayout.getTabAt(0).select();
                        } else {
                            tabLayout.getTabAt(1).select();
                        }
                        Toast.makeText(context, "请您先选择省份与城市", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Each constructor defers to initView, leaving mode at 0, which gives the three-level layout.
     */
    public AddressPickerView(Context context) {
        super(context);
        initView(context);
    }

    public AddressPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddressPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view and builds the tabs. It reads mode, so mode must already
     * be set when this runs.
     */
    private void initView(Context context) {
        this.context = context;
        displayList = new ArrayList<>();
        View view = RelativeLayout.inflate(this.context, R.layout.address_picker_view, this);
        sureView = view.findViewById(R.id.tvSure);
        // Greyed out until a row tap completes enough of the address for the current mode.
        sureView.setTextColor(disabledTextColor);
        sureView.setOnClickListener(this);

        tabLayout = view.findViewById(R.id.tlTabLayout);
        // Modes 0 and 3 get three tabs, mode 1 gets two and mode 2 gets one; any other value adds
        // no tabs.
        if (mode == 0 || mode == 3) {//省市区三级tab
            tabLayout.addTab(tabLayout.newTab().setText(provinceTabTitle));
            tabLayout.addTab(tabLayout.newTab().setText(cityTabTitle));
            tabLayout.addTab(tabLayout.newTab().setText(areaTabTitle));
        } else if (mode == 1) {//省市二级tab
            tabLayout.addTab(tabLayout.newTab().setText(provinceTabTitle));
            tabLayout.addTab(tabLayout.newTab().setText(cityTabTitle));
        } else if (mode == 2) {//省级tab
            tabLayout.addTab(tabLayout.newTab().setText(provinceTabTitle));
        }
        // Registered after the tabs are added, so adding them fires no list reload.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        recyclerView = view.findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AddressPickerAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Field initialisers run before the constructor body, so the assignment in the mode
     * constructor below overrides this 0 before initView reads it.
     */
    private int mode = 0;

    /**
     * 设置布局模式
     *
     * @param mode 2为省，1为省市，0和3为省市区
     */
    public AddressPickerView(Context context, int mode) {
        // Mode must be stored before initView, because initView decides the tab count from it.
        super(context);
        this.mode = mode;
        initView(context);
    }

    /**
     * Reports the selection to sureListener if the current mode has enough of it, and shows a
     * toast otherwise. A missing listener makes a complete selection do nothing. Ids that a mode
     * does not report are passed as 0, and unused names as an empty string.
     */
    private void submit() {
        if (multiSelect) {
            // Multi-select with three levels needs a single province and city, plus the checked
            // districts in selectedAreas; area_id is always passed as 0 here.
            if ((mode == 3 || mode == 0) && selectedProvince != null && selectedCity != null) {
                if (sureListener != null) {
                    sureListener.onSureClick(selectedProvince.getName(), selectedCity != null ? selectedCity.getName() : "",
                            selectedArea != null ? selectedArea.getName() : ""
                            , selectedProvince.getCity_id(), selectedCity.getCity_id(), 0, null, null, selectedAreas);
                }
            }else if (mode == 2) {
                // Province-only multi-select needs no single selection; the only payload is
                // selectedProvinces, which may be empty.
                if (sureListener != null) {
                    sureListener.onSureClick("", ""
                            , ""
                            , 0, 0, 0, selectedProvinces, null, null);
                }
            } else if (mode == 1 && selectedProvince != null) {
                if (sureListener != null) {
                    sureListener.onSureClick(selectedProvince.getName(), ""
                            , ""
                            , selectedProvince.getCity_id(), 0, 0, null, selectedCities, null);
                }
            } else{
                Toast.makeText(context, "地址还没有选完整哦", Toast.LENGTH_SHORT).show();
            }
        }else{
            // Single selection in mode 3 requires all three levels and reports all three names and
            // ids.
            if (mode == 3 && selectedProvince != null && selectedCity != null && selectedArea != null) {
                if (sureListener != null) {
                    sureListener.onSureClick(selectedProvince.getName(), selectedCity != null ? selectedCity.getName() : "",
                            selectedArea != null ? selectedArea.getName() : ""
                            , selectedProvince.getCity_id(), selectedCity.getCity_id(), selectedArea.getCity_id(), null, null, null);
                }
            } else if (mode == 1 && selectedProvince != null && selectedCity != null) {
                // Mode 1 reports the city name but passes 0 for city_id, so only the province id
                // is numeric.
                if (sureListener != null) {
                    sureListener.onSureClick(selectedProvince.getName(), selectedCity.getName()
                            , ""
                            , selectedProvince.getCity_id(), 0, 0, null, null, null);
                }
            } else if (mode == 2 && selectedProvince != null) {
                // Mode 2 needs only the province.
                if (sureListener != null) {
                    sureListener.onSureClick(selectedProvince.getName(), ""
                            , ""
                            , selectedProvince.getCity_id(), 0, 0, null, null, null);
                }
            } else if (selectedProvince != null && selectedCity != null && selectedArea != null) {
                // Reached in mode 0 and in incomplete cases of other modes; it submits only when
                // all three levels are selected, and otherwise falls through to the toast.
                if (sureListener != null) {
                    sureListener.onSureClick(selectedProvince.getName(), selectedCity.getName()
                            , selectedArea.getName()
                            , selectedProvince.getCity_id(), selectedCity.getCity_id(), selectedArea.getCity_id(), null, null, null);
                }
            } else {//地址没有选完整
                Toast.makeText(context, "地址还没有选完整哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * @param dataList
     * @param multiSelect 是否是多选模式
     */
    public void setData(List<AdChoiceBean> dataList, boolean multiSelect) {
        // Resets the picker with new data. In multi-select mode the checked lists are rebuilt from
        // the beans' check flags, so earlier checks survive a reload of the same beans.
        this.multiSelect = multiSelect;
        if (multiSelect) {
            selectedCities = new ArrayList<>();
            selectedProvinces = new ArrayList<>();
            selectedAreas = new ArrayList<>();
            // With a null argument the previous tree is scanned, so calling setData(null, true)
            // only rebuilds the checked lists.
            collectChecked(dataList != null ? dataList : this.dataList);
        }
        // A null list keeps the current data and selection untouched.
        if (dataList != null) {
            selectedArea = null;
            selectedCity = null;
            selectedProvince = null;
            // If tab 0 is already selected, this fires no onTabSelected, which is why displayList
            // is refilled explicitly below.
            tabLayout.getTabAt(0).select();
            this.dataList = dataList;
            displayList.clear();
            displayList.addAll(this.dataList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the sure view is wired to this listener.
        int i = v.getId();
        if (i == R.id.tvSure) {
            submit();
        }
    }

    /**
     * Callback for the sure button. Which arguments carry data depends on the mode and on
     * multi-select, as set out in submit.
     */
    public interface OnAddressPickerSureListener {
        /**
         * 点击确定按钮时触发
         *  @param province_str               省(州)
         * @param city_str                   城市
         * @param area_str                   地区
         * @param province_id                省(州)id
         * @param city_id                    城市id
         * @param area_id                    地区id
         * @param multiSelectProvinceList 多选省份地址列表数据
         * @param multiSelectCityList     多选城市地址列表数据
         * @param multiSelectAreaList     多选区域地址列表数据
         */
        void onSureClick(String province_str, String city_str, String area_str
                , int province_id, int city_id, int area_id
                , List<AdChoiceBean> multiSelectProvinceList, List<AdChoiceBean.City> multiSelectCityList, List<AdChoiceBean.City.Area> multiSelectAreaList);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the tree means a later province tab shows an empty list until setData supplies
        // data again.
        dataList = null;
    }

    /**
     * Binds displayList rows and handles both row taps and checkbox taps. Both the tab level and
     * the position are captured when the row is bound.
     */
    public class AddressPickerAdapter extends RecyclerView.Adapter<AddressPickerAdapter.ItemViewHolder> {


        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the parent but without attaching, as RecyclerView requires.
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address_text, parent, false));
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder viewHolder, int position) {
            // Read at bind time, so the click handlers below act on the level that was active when
            // the row was bound.
            int level = tabLayout.getSelectedTabPosition();
            // Rows can be any of the three bean types, so the text and check state are set by
            // instanceof tests.
            PcBaseBean item = displayList.get(position);
            if (item instanceof AdChoiceBean) {
                viewHolder.titleView.setText(((AdChoiceBean) item).getName());
                viewHolder.checkBox.setChecked(((AdChoiceBean) item).isCheck());
            } else if (item instanceof AdChoiceBean.City) {
                viewHolder.titleView.setText(((AdChoiceBean.City) item).getName());
                viewHolder.checkBox.setChecked(((AdChoiceBean.City) item).isCheck());
            } else if (item instanceof AdChoiceBean.City.Area) {
                viewHolder.titleView.setText(((AdChoiceBean.City.Area) item).getName());
                viewHolder.checkBox.setChecked(((AdChoiceBean.City.Area) item).isCheck());
            }

            // Checkboxes appear only in multi-select mode on the last tab, which is tab 2 in modes
            // 0 and 3, tab 1 in mode 1 and tab 0 in mode 2.
            if (multiSelect && level == tabLayout.getTabCount() - 1) {
                viewHolder.checkBox.setVisibility(VISIBLE);
            } else {
                viewHolder.checkBox.setVisibility(GONE);
            }
            // Toggles the bean's check flag and keeps the matching selected list in step. It adds
            // when the bean was unchecked and removes when it was checked, so repeated taps do not
            // duplicate entries.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //只有在最后一级tab，并且是多选模式下
                    if (level == tabLayout.getTabCount() - 1 && multiSelect) {
                        // The list update reads the flag before it is flipped, so the order of
                        // these two steps matters.
                        if (item instanceof AdChoiceBean) {
                            if (!((AdChoiceBean) item).isCheck()) {
                                selectedProvinces.add((AdChoiceBean) item);
                            } else {
                                selectedProvinces.remove(item);
                            }
                            ((AdChoiceBean) item).setCheck(!((AdChoiceBean) item).isCheck());
                        } else if (item instanceof AdChoiceBean.City) {
                            if (!((AdChoiceBean.City) item).isCheck()) {
                                selectedCities.add((AdChoiceBean.City) item);
                            } else {
                                selectedCities.remove(item);
                            }
                            ((AdChoiceBean.City) item).setCheck(!((AdChoiceBean.City) item).isCheck());
                        } else if (item instanceof AdChoiceBean.City.Area) {
                            if (!((AdChoiceBean.City.Area) item).isCheck()) {
                                selectedAreas.add((AdChoiceBean.City.Area) item);
                            } else {
                                selectedAreas.remove(item);
                            }
                            ((AdChoiceBean.City.Area) item).setCheck(!((AdChoiceBean.City.Area) item).isCheck());
                        }
                        // Rebinds only this row, to refresh its checkbox.
                        AddressPickerAdapter.this.notifyItemChanged(position);
                    }
                }
            });

            // Reset first, because recycled views can keep the highlight colour from another row.
            viewHolder.titleView.setTextColor(normalTextColor);
            switch (level) {
                case 0:
                    // Highlighting compares names, so every row whose name equals the selected one
                    // is coloured.
                    if (displayList.get(position) != null && selectedProvince != null && displayList.get(position).getName().equals(selectedProvince.getName())) {
                        viewHolder.titleView.setTextColor(selectedTextColor);
                    }
                    break;
                case 1:
                    if (displayList.get(position) != null && selectedCity != null && displayList.get(position).getName().equals(selectedCity.getName())) {
                        viewHolder.titleView.setTextColor(selectedTextColor);
                    }
                    break;
                case 2:
                    if (displayList.get(position) != null && selectedArea != null && displayList.get(position).getName().equals(selectedArea.getName())) {
                        viewHolder.titleView.setTextColor(selectedTextColor);
                    }
                    break;
            }

            // A row tap toggles the check on the last multi-select level just as the checkbox
            // does. Otherwise it records the selection for this level and moves to the next tab.
            viewHolder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same toggle as the checkbox handler, so tapping the title or the box has
                    // the same effect.
                    if (level == tabLayout.getTabCount() - 1 && multiSelect) {
                        if (item instanceof AdChoiceBean) {
                            if (!((AdChoiceBean) item).isCheck()) {
                                selectedProvinces.add((AdChoiceBean) item);
                            } else {
                                selectedProvinces.remove(item);
                            }
                            ((AdChoiceBean) item).setCheck(!((AdChoiceBean) item).isCheck());
                        } else if (item instanceof AdChoiceBean.City) {
                            if (!((AdChoiceBean.City) item).isCheck()) {
                                selectedCities.add((AdChoiceBean.City) item);
                            } else {
                                selectedCities.remove(item);
                            }
                            ((AdChoiceBean.City) item).setCheck(!((AdChoiceBean.City) item).isCheck());
                        } else if (item instanceof AdChoiceBean.City.Area) {
                            if (!((AdChoiceBean.City.Area) item).isCheck()) {
                                selectedAreas.add((AdChoiceBean.City.Area) item);
                            } else {
                                selectedAreas.remove(item);
                            }
                            ((AdChoiceBean.City.Area) item).setCheck(!((AdChoiceBean.City.Area) item).isCheck());
                        }
                        AddressPickerAdapter.this.notifyItemChanged(position);
                    } else {
                        // Single selection, or any level above the last in multi-select mode,
                        // cascades downwards.
                        switch (level) {
                            case 0:
                                // The selection must be set before the next tab is selected,
                                // because selecting that tab fires onTabSelected, which reads
                                // selectedProvince to load its cities.
                                selectedProvince = (AdChoiceBean) displayList.get(position);
                                selectedCity = null;
                                selectedArea = null;
                                cityPosition = 0;
                                areaPosition = 0;
                                // The city and district tabs exist only in some modes, so each
                                // getTabAt is guarded by mode.
                                if (mode != 2) {
                                    tabLayout.getTabAt(1).setText(cityTabTitle);
                                }
                                if (mode == 0 || mode == 3) {
                                    tabLayout.getTabAt(2).setText(areaTabTitle);
                                }
                                // The tab title becomes the chosen name wrapped in an HTML font
                                // tag whose colour is the integer colour value.
                                String text = "<font color='" + ResourceUtil.getColor(R.color.colorAccent) + "'>" + selectedProvince.getName() + "</font>";
                                tabLayout.getTabAt(0).setText(Html.fromHtml(text));
                                if (mode != 2) {
                                    // In mode 2 there is no next tab, so the list stays on
                                    // provinces and is only redrawn below.
                                    tabLayout.getTabAt(1).select();
                                }
                                // A province alone completes the address in mode 2. In mode 3 the
                                // button is also lit here, though submit still requires a
                                // district.
                                if (mode == 2 || mode == 3) {
                                    sureView.setTextColor(accentColor);
                                } else {
                                    sureView.setTextColor(disabledTextColor);
                                }
                                // Stored so the province tab can scroll back to this row.
                                provincePosition = position;
                                break;
                            case 1:
                                // Changing the city discards the district and its scroll position.
                                selectedCity = (AdChoiceBean.City) displayList.get(position);
                                selectedArea = null;
                                areaPosition = 0;
                                if (mode == 0 || mode == 3) {
                                    tabLayout.getTabAt(2).setText(areaTabTitle);
                                }
                                if (mode != 2) {
                                    text = "<font color='" + ResourceUtil.getColor(R.color.colorAccent) + "'>" + selectedCity.getName() + "</font>";
                                    tabLayout.getTabAt(1).setText(Html.fromHtml(text));
                                }
                                // Only three-level modes move on to districts; in mode 1 the city
                                // tab stays shown.
                                if (mode == 0 || mode == 3) {
                                    tabLayout.getTabAt(2).select();
                                }
                                if (mode == 1 || mode == 3) {
                                    sureView.setTextColor(accentColor);
                                } else {
                                    sureView.setTextColor(disabledTextColor);
                                }
                                cityPosition = position;
                                break;
                            case 2:
                                // The last level: it records the district and lights the sure
                                // button, and no tab changes.
                                selectedArea = (AdChoiceBean.City.Area) displayList.get(position);
                                text = "<font color='" + ResourceUtil.getColor(R.color.colorAccent) + "'>" + selectedArea.getName() + "</font>";
                                tabLayout.getTabAt(2).setText(Html.fromHtml(text));
                                AddressPickerAdapter.this.notifyDataSetChanged();
                                sureView.setTextColor(accentColor);
                                areaPosition = position;
                                break;
                        }

                        // Redraws every row so the highlight moves to the new selection on
                        // whatever list is now shown.
                        AddressPickerAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows displayList, which the tab listener and setData change before they
            // notify the adapter.
            return displayList.size();
        }

        /**
         * Holds the title and checkbox views that each row binding updates.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public AppCompatCheckBox checkBox;

            public ItemViewHolder(@NonNull View view) {
                super(view);
                titleView = view.findViewById(R.id.itemTvTitle);
                checkBox = view.findViewById(R.id.checkbox);
            }
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        sureListener = listener;
    }

    /**
     * Walks the province tree and appends every checked province, city and district to the
     * matching list. Null child lists are skipped, and the lists are only added to, so callers
     * create fresh lists first.
     */
    private void collectChecked(List<AdChoiceBean> list) {
        if (list == null) {
            return;
        }
        // Checks are collected at every level, no matter which level is the last tab in the
        // current mode.
        for (AdChoiceBean province : list) {
            if (province.isCheck()) {
                selectedProvinces.add(province);
            }
            if (province.getChildren() == null) {
                continue;
            }
            for (AdChoiceBean.City city : province.getChildren()) {
                if (city.isCheck()) {
                    selectedCities.add(city);
                }
                if (city.getChildren() == null) {
                    continue;
                }
                for (AdChoiceBean.City.Area area : city.getChildren()) {
                    if (area.isCheck()) {
                        selectedAreas.add(area);
                    }
                }
            }
        }
    }

}
