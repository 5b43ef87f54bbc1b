/*
 * Builds the rows of a filter drawer from ShaixuanTypeBean items. There are two kinds of row: a
 * price range row with two editable fields, and option groups that show their first three options
 * as chips and any further ones in a nested SXDrawerItemAdapter grid. User input is written
 * straight back into the beans, so the adapter's list holds the prices, selections and expanded
 * state the user set. Chip taps flip an option's isSelect flag and bind the group row again to
 * restyle it; they report the option id to selectLisenter only when the tap selected it. Groups
 * with more than three options can be expanded or collapsed through locationText, which flips the
 * bean's open flag and binds the row again.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.kt.util.DensityUtils;
import app.util.ResourceUtil;

import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.ShaixuanBean;
import com.telnezo.mall.beans.ShaixuanTypeBean;

import java.util.ArrayList;
import java.util.List;

public class SXDrawerAdapter extends BaseRecycleAdapter<ShaixuanTypeBean> {
    public SXDrawerAdapter(@NonNull Context context, @NonNull RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }
    
    /**
     * Dispatches on the holder class created in onCreateViewHolder, so each custom holder is bound
     * with the bean at its position; any other holder is bound by the base adapter.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PriceFilterViewHolder) {
            ((PriceFilterViewHolder) holder).bind(mList.get(position),position);
        }else if (holder instanceof FilterGroupViewHolder) {
            ((FilterGroupViewHolder) holder).bind(mList.get(position),position);
        }else {
            super.onBindViewHolder(holder, position);
        }
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 13 gets the price row layout and 0 gets the option group layout; any other
        // type is built by the base adapter.
        if (viewType == 13)return new PriceFilterViewHolder(mInflater.inflate(R.layout.sx_head_item_layout, parent, false));
        if (viewType == 0)return new FilterGroupViewHolder(mInflater.inflate(R.layout.sx_item_item_layout, parent, false));
        return super.onCreateViewHolder(parent, viewType);
    }
    
    /**
     * Keeps the min and max price inputs in step with the bound bean's price_on and price_off
     * strings.
     */
    public class PriceFilterViewHolder extends RecyclerView.ViewHolder {
        public EditText minPrice, maxPrice;
        public TextView locationText;
        /**
         * The watchers added by the latest bind, kept so the next bind can detach them before this
         * recycled holder is given another bean.
         */
        private TextWatcher minWatcher, maxWatcher;
        
        public PriceFilterViewHolder(@NonNull View itemView) {
            super(itemView);
            this.locationText = itemView.findViewById(R.id.location_text);
            this.minPrice = itemView.findViewById(R.id.min_price);
            this.maxPrice = itemView.findViewById(R.id.max_price);
        }
        
        public void bind(ShaixuanTypeBean model, int position) {
            // Watchers are removed before setText; otherwise setting the new bean's prices would
            // fire the old watchers and write those values into the bean this holder showed
            // before.
            minPrice.removeTextChangedListener(minWatcher);
            maxPrice.removeTextChangedListener(maxWatcher);
            minPrice.setText(model.getPrice_on());
            maxPrice.setText(model.getPrice_off());
            // A fresh watcher is created on each bind because it captures this bind's model; each
            // edit stores the whole field text, so clearing the field stores an empty string.
            minPrice.addTextChangedListener(minWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }
    
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }
    
                @Override
                public void afterTextChanged(Editable editable) {
                    // Runs after each change while attached, so the bean's price_on follows every
                    // keystroke in the min field.
                    model.setPrice_on(editable.toString());
                }
            });
            maxPrice.addTextChangedListener(maxWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }
    
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }
    
                @Override
                public void afterTextChanged(Editable editable) {
                    model.setPrice_off(editable.toString());
                }
            });
        }
    }
    
    /**
     * Replaces any earlier listener; passing null stops the reports, since every call site checks
     * for null.
     */
    public void setSelectLisenter(ISelectLisenter selectLisenter) {
        this.selectLisenter = selectLisenter;
    }
    
    /**
     * Read at tap time by the chip and nested grid listeners, so a listener set after binding
     * still receives later selections.
     */
    public ISelectLisenter selectLisenter;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!canClick())return;
            view.getTag();
        }
    };
    
    /**
     * Receives the id of an option right after a tap selects it, whether the tap was on one of the
     * three chips or in the nested grid; deselecting reports nothing.
     */
    public interface ISelectLisenter {
        void getSelect(String id);
    }
    
    /**
     * Draws one option group: its title, up to three chips for the first options, an expand
     * toggle, and a nested grid for options from index 3 on.
     */
    public class FilterGroupViewHolder extends RecyclerView.ViewHolder {
        public TextView type1, type2, type3, locationText, nameText;
        public RecyclerView recyclerView;
        
        public FilterGroupViewHolder(View itemView) {
            super(itemView);
            type1 = (TextView) itemView.findViewById(R.id.type1);
            type2 = (TextView) itemView.findViewById(R.id.type2);
            type3 = (TextView) itemView.findViewById(R.id.type3);
            locationText = (TextView) itemView.findViewById(R.id.location_text);
            nameText = (TextView) itemView.findViewById(R.id.name);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
        
        /**
         * The row is laid out by option count: none hides everything, one to three fill that many
         * chips, and more than three fill all chips and hand the rest to the nested grid.
         */
        public void bind(ShaixuanTypeBean bean, int position) {
            itemView.setTag(position);
            // Chip listeners are set on every bind so they capture the current bean and position;
            // each one reads index 0, 1 or 2 of the bean's option list when tapped.
            type1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the option in place, then binds the whole group row again so the chip
                    // picks up its new style.
                    bean.getBeanList().get(0).setSelect(!bean.getBeanList().get(0).isSelect());
                    notifyItemChanged(position);
                    // Checked after the flip, so only a tap that turns the option on reaches
                    // selectLisenter.
                    if (bean.getBeanList().get(0).isSelect()) {
                        if (selectLisenter != null) {
                            selectLisenter.getSelect(bean.getBeanList().get(0).getId());
                        }
                    }
                }
            });
            // Same as the first chip, for the option at index 1.
            type2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bean.getBeanList().get(1).setSelect(!bean.getBeanList().get(1).isSelect());
                    notifyItemChanged(position);
                    if (bean.getBeanList().get(1).isSelect()) {
                        if (selectLisenter != null) {
                            selectLisenter.getSelect(bean.getBeanList().get(1).getId());
                        }
                    }
                }
            });
            // Same again, for the option at index 2.
            type3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bean.getBeanList().get(2).setSelect(!bean.getBeanList().get(2).isSelect());
                    notifyItemChanged(position);
                    if (bean.getBeanList().get(2).isSelect()) {
                        if (selectLisenter != null) {
                            selectLisenter.getSelect(bean.getBeanList().get(2).getId());
                        }
                    }
                }
            });
            nameText.setText(bean.getTitle());
            // A null or empty option list takes the last branch, which hides the chips, the toggle
            // and the grid.
            if (bean.getBeanList() != null && bean.getBeanList().size() > 0) {
                //多于三个，展示为recycle样式
                if (bean.getBeanList().size() > 3) {
                    // setCompoundDrawables draws with the bounds already set on the drawable, so
                    // the drawable is sized here to a 14dp square converted to pixels.
                    Drawable drawable = ResourceUtil.getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    drawable.setBounds(0, 0, DensityUtils.dip2px(mContext, 14), DensityUtils.dip2px(mContext, 14));
                    locationText.setCompoundDrawables(null, null, drawable, null);
                    // Open groups show the nested grid and the "收起" label; closed ones hide the
                    // grid and show "展开".
                    if (bean.isOpen()) {
                        locationText.setText("收起");
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        locationText.setText("展开");
                        recyclerView.setVisibility(View.GONE);
                    }
                    // Flips the bean's open flag and binds this row again, which runs the branch
                    // above with the new state.
                    locationText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bean.setOpen(!bean.isOpen());
                            SXDrawerAdapter.this.notifyItemChanged(position);
                        }
                    });
                    // The first three options fill the chips, and every chip is made visible
                    // because an earlier bind of this holder may have hidden some.
                    type1.setText(bean.getBeanList().get(0).getContent());
                    type2.setText(bean.getBeanList().get(1).getContent());
                    type3.setText(bean.getBeanList().get(2).getContent());
                    type1.setVisibility(View.VISIBLE);
                    type2.setVisibility(View.VISIBLE);
                    type3.setVisibility(View.VISIBLE);
                    
                    // Each chip sets background, text colour and boldness in both branches, since
                    // a recycled holder may still carry the previous group's style.
                    if (bean.getBeanList().get(0).isSelect()) {
                        type1.setBackground(ResourceUtil.getDrawable(R.drawable.red_btn_storke_bg));
                        type1.setTextColor(ResourceUtil.getColor(android.R.color.holo_red_light));
                        type1.getPaint().setFakeBoldText(true);
                    }else {
                        type1.setBackground(ResourceUtil.getDrawable(R.drawable.grad_btn_bg));
                        type1.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                        type1.getPaint().setFakeBoldText(false);
                    }
                    if (bean.getBeanList().get(1).isSelect()) {
                        type2.setBackground(ResourceUtil.getDrawable(R.drawable.red_btn_storke_bg));
                        type2.setTextColor(ResourceUtil.getColor(android.R.color.holo_red_light));
                        type2.getPaint().setFakeBoldText(true);
                    }else {
                        type2.setBackground(ResourceUtil.getDrawable(R.drawable.grad_btn_bg));
                        type2.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                        type2.getPaint().setFakeBoldText(false);
                    }
                    if (bean.getBeanList().get(2).isSelect()) {
                        type3.setBackground(ResourceUtil.getDrawable(R.drawable.red_btn_storke_bg));
                        type3.setTextColor(ResourceUtil.getColor(android.R.color.holo_red_light));
                        type3.getPaint().setFakeBoldText(true);
                    }else {
                        type3.setBackground(ResourceUtil.getDrawable(R.drawable.grad_btn_bg));
                        type3.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                        type3.getPaint().setFakeBoldText(false);
                    }
                    
                    // Only options after the first three go to the grid; with 5 options, the chips
                    // show indexes 0 to 2 and the grid gets indexes 3 and 4.
                    List<ShaixuanBean> shaixuanBeans = new ArrayList<>();
                    for (int i = 3; i < bean.getBeanList().size(); i++) {
                        // The grid list holds the same bean objects, so a selection toggled in the
                        // nested adapter is also seen in this group's option list.
                        shaixuanBeans.add(bean.getBeanList().get(i));
                    }
                    BaseRecycleAdapter adapter2;
                    // The nested adapter and its three-column grid are created once per
                    // RecyclerView; later binds of a recycled holder only refresh its data with
                    // the new sublist.
                    if (recyclerView.getAdapter() == null) {
                        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
                        adapter2 = new SXDrawerItemAdapter(mContext, layoutManager);
                        adapter2.setSpace(0);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter2);
                        adapter2.refreshData(shaixuanBeans, true, false);
                    } else {
                        // The cast holds because, in this adapter, only the branch above sets an
                        // adapter on the nested RecyclerView.
                        adapter2 = (SXDrawerItemAdapter) recyclerView.getAdapter();
                        adapter2.refreshData(shaixuanBeans, true, false);
                    }
                    // SXDrawerItemAdapter flips isSelect before calling this listener, so isSelect
                    // here is the new state and only newly selected options are reported.
                    adapter2.setOnItemClickListener(new OnItemClickListener<ShaixuanBean>() {
                        @Override
                        public void onItemClick(View view, ShaixuanBean item, int position) {
                            if (item.isSelect()) {
                                if (selectLisenter != null) {
                                    selectLisenter.getSelect(item.getId());
                                }
                            }
                        }
                    });
                } else {
                    // Groups with three or fewer options have no toggle; its text, click listener
                    // and arrow are cleared because this holder may last have shown a larger
                    // group.
                    locationText.setText("");
                    locationText.setOnClickListener(null);
                    locationText.setCompoundDrawables(null, null, null, null);
                    // The one, two and three option cases differ only in how many chips are filled
                    // and styled.
                    if (bean.getBeanList().size() == 1) {
                        type1.setText(bean.getBeanList().get(0).getContent());
                        type1.setVisibility(View.VISIBLE);
                        // INVISIBLE hides the unused chips but keeps their space, so the visible
                        // chips keep the size and place they have in a full row; the nested grid
                        // is hidden, not detached.
                        type2.setVisibility(View.INVISIBLE);
                        type3.setVisibility(View.INVISIBLE);
                        if (bean.getBeanList().get(0).isSelect()) {
                            type1.setBackground(ResourceUtil.getDrawable(R.drawable.red_btn_storke_bg));
                            type1.setTextColor(ResourceUtil.getColor(android.R.color.holo_red_light));
                            type1.getPaint().setFakeBoldText(true);
                        }else {
                            type1.setBackground(ResourceUtil.getDrawable(R.drawable.grad_btn_bg));
                            type1.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                            type1.getPaint().setFakeBoldText(false);
                        }
                        recyclerView.setVisibility(View.GONE);
                    } else if (bean.getBeanList().size() == 2) {
                        type1.setText(bean.getBeanList().get(0).getContent());
                        type2.setText(bean.getBeanList().get(1).getContent());
                        type1.setVisibility(View.VISIBLE);
                        type2.setVisibility(View.VISIBLE);
                        type3.setVisibility(View.INVISIBLE);
                        if (bean.getBeanList().get(0).isSelect()) {
                            type1.setBackground(ResourceUtil.getDrawable(R.drawable.red_btn_storke_bg));
                            type1.setTextColor(ResourceUtil.getColor(android.R.color.holo_red_light));
                            type1.getPaint().setFakeBoldText(true);
                        }else {
                            type1.setBackground(ResourceUtil.getDrawable(R.drawable.grad_btn_bg));
                            type1.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                            type1.getPaint().setFakeBoldText(false);
                        }
                        if (bean.getBeanList().get(1).isSelect()) {
                            type2.setBackground(ResourceUtil.getDrawable(R.drawable.red_btn_storke_bg));
                            type2.setTextColor(ResourceUtil.getColor(android.R.color.holo_red_light));
                            type2.getPaint().setFakeBoldText(true);
                        }else {
                            type2.setBackground(ResourceUtil.getDrawable(R.drawable.grad_btn_bg));
                            type2.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                            type2.getPaint().setFakeBoldText(false);
                        }
                        recyclerView.setVisibility(View.GONE);
                    } else if (bean.getBeanList().size() == 3) {
                        // A three-option group fills all chips but, unlike the larger case, keeps
                        // the nested grid hidden and shows no toggle.
                        type1.setText(bean.getBeanList().get(0).getContent());
                        type2.setText(bean.getBeanList().get(1).getContent());
                        type3.setText(bean.getBeanList().get(2).getContent());
                        type1.setVisibility(View.VISIBLE);
                        type2.setVisibility(View.VISIBLE);
                        type3.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        
                        if (bean.getBeanList().get(0).isSelect()) {
                            type1.setBackground(ResourceUtil.getDrawable(R.drawable.red_btn_storke_bg));
                            type1.setTextColor(ResourceUtil.getColor(android.R.color.holo_red_light));
                            type1.getPaint().setFakeBoldText(true);
                        }else {
                            type1.setBackground(ResourceUtil.getDrawable(R.drawable.grad_btn_bg));
                            type1.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                            type1.getPaint().setFakeBoldText(false);
                        }
                        if (bean.getBeanList().get(1).isSelect()) {
                            type2.setBackground(ResourceUtil.getDrawable(R.drawable.red_btn_storke_bg));
                            type2.setTextColor(ResourceUtil.getColor(android.R.color.holo_red_light));
                            type2.getPaint().setFakeBoldText(true);
                        }else {
                            type2.setBackground(ResourceUtil.getDrawable(R.drawable.grad_btn_bg));
                            type2.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                            type2.getPaint().setFakeBoldText(false);
                        }
                        if (bean.getBeanList().get(2).isSelect()) {
                            type3.setBackground(ResourceUtil.getDrawable(R.drawable.red_btn_storke_bg));
                            type3.setTextColor(ResourceUtil.getColor(android.R.color.holo_red_light));
                            type3.getPaint().setFakeBoldText(true);
                        }else {
                            type3.setBackground(ResourceUtil.getDrawable(R.drawable.grad_btn_bg));
                            type3.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                            type3.getPaint().setFakeBoldText(false);
                        }
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            } else {
                // With no options the chips use GONE rather than INVISIBLE, so they take no space
                // and the row shows only its title.
                locationText.setText("");
                locationText.setOnClickListener(null);
                locationText.setCompoundDrawables(null, null, null, null);
                type1.setVisibility(View.GONE);
                type2.setVisibility(View.GONE);
                type3.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }
    
}
