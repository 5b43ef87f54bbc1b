/*
 * Edits a list of per-region postage rules, one RecyclerView row per ShipDetailBean.RegionBean,
 * each with a first quantity and fee and a continue quantity and fee. Each holder adds its text
 * watchers once and points them at whichever bean it is bound to, so typing writes straight into
 * the list that getDatas returns. Row 0 is locked, and every other row can be deleted or opened in
 * a city chooser. The chooser's city tree is fetched over HTTP on the first click and then kept in
 * choiceBeans; the chosen city ids go into the row's bean and that row is rebound. The type field
 * picks the unit shown in the two quantity titles.
 */
package com.telnezo.mall.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.AdChoiceBean;
import com.telnezo.mall.beans.ShipDetailBean;
import com.telnezo.mall.beans.ShippingBean;
import com.telnezo.mall.fragment.ChoiceAddressBottomSheetFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xutils.common.Callback;

import app.api.MallApi;
import app.http.HttpCallback;
import app.kt.util.DensityUtils;
import util.JsonUtils;
import app.util.ResourceUtil;

public class ShipItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Unit of the quantity fields: onBindViewHolder labels 0 as pieces, 1 as kilograms and 2 as
     * cubic metres.
     */
    private int type;

    /**
     * Rebinds every row so the first and continue titles switch to the new unit.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public int getType() {
        return type;
    }

    private ItemClickLisenter itemClickLisenter;

    public void setOnItemClickLisenter(ItemClickLisenter cartitemClickLisenter) {
        this.itemClickLisenter = cartitemClickLisenter;
    }

    Context mContext;

    /**
     * Keeps the caller's list object itself, so edits made through the rows show up in that same
     * list and in getDatas.
     */
    public void setList(List<ShipDetailBean.RegionBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Appends a blank rule and announces only the new last index; with three rows, for example,
     * the new one is inserted at index 3.
     */
    public void add() {
        mList.add(new ShipDetailBean.RegionBean());
        notifyItemInserted(mList.size() - 1);
    }

    private List<ShipDetailBean.RegionBean> mList = new ArrayList<>();

    public List<ShipDetailBean.RegionBean> getDatas() {
        return mList;
    }

    public ShipItemAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only one view type exists, so every row gets a PostageViewHolder.
        return new PostageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.edit_ship_postageprice_item_layout, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (holder instanceof PostageViewHolder) {
            final PostageViewHolder postageViewHolder = (PostageViewHolder) holder;
            ShipDetailBean.RegionBean bean = mList.get(position);
            // Set before the fields are filled, so their watchers write into this row's bean.
            postageViewHolder.bean = bean;
            // The first entry is the nationwide default and can't be edited or deleted
            if (position == 0) {
                // Holders are recycled, so the label, arrow drawable and click listener that
                // another row may have left here are all reset.
                PostageViewHolder.getAreaText(postageViewHolder).setText("全国区域");
                PostageViewHolder.getAreaText(postageViewHolder).setCompoundDrawables(null, null, null, null);
                PostageViewHolder.getAreaText(postageViewHolder).setOnClickListener(null);
                // Hides the bottom divider and bottom layout for the locked row; the else branch
                // shows them again because a recycled holder may arrive with them hidden.
                PostageViewHolder.getBottomLine(postageViewHolder).setVisibility(View.GONE);
                PostageViewHolder.getBottomLayout(postageViewHolder).setVisibility(View.GONE);
            } else {
                PostageViewHolder.getBottomLine(postageViewHolder).setVisibility(View.VISIBLE);

                PostageViewHolder.getBottomLayout(postageViewHolder).setVisibility(View.VISIBLE);
                // A null or empty city list shows the prompt to pick regions; otherwise the label
                // counts the chosen cities, so three ids give 已选择3个城市.
                if (bean.getCity_id() == null || bean.getCity_id().size() == 0) {
                    PostageViewHolder.getAreaText(postageViewHolder).setText("请选择添加地区");
                } else {
                    PostageViewHolder.getAreaText(postageViewHolder).setText("已选择" + bean.getCity_id().size() + "个城市");
                }
                // setCompoundDrawables draws a drawable only once its bounds are set, so the arrow
                // is first sized to a 14dp square.
                Drawable drawable1 = ResourceUtil.getDrawable(R.drawable.ic_chevron_right_black_24dp);
                drawable1.setBounds(0, 0, DensityUtils.dpToPx(mContext, 14), DensityUtils.dpToPx(mContext, 14));
                PostageViewHolder.getAreaText(postageViewHolder).setCompoundDrawables(null, null, drawable1, null);
                // The listener keeps this bean and index so that a later city choice can update
                // the bean and rebind just this row.
                PostageViewHolder.getAreaText(postageViewHolder).setOnClickListener(new RegionClickListener(bean,position));
                PostageViewHolder.getDeleteButton(postageViewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the index captured when the row was bound; the full refresh
                        // then rebinds every row, so each delete button gets its current index
                        // again.
                        mList.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
            // Any other type value leaves both titles as the layout or the holder's previous
            // binding set them.
            switch (type) {
                case 0:
                    PostageViewHolder.getFirstTitle(postageViewHolder).setText("首件(个)");
                    PostageViewHolder.getSecondTitle(postageViewHolder).setText("续件(个)");
                    break;
                case 1:
                    PostageViewHolder.getFirstTitle(postageViewHolder).setText("首件(Kg)");
                    PostageViewHolder.getSecondTitle(postageViewHolder).setText("续件(Kg)");
                    break;
                case 2:
                    PostageViewHolder.getFirstTitle(postageViewHolder).setText("首件(m³)");
                    PostageViewHolder.getSecondTitle(postageViewHolder).setText("续件(m³)");
                    break;
            }
            // Each setText fires the holder's watchers, which write the shown value back into the
            // same bean; a null count is shown as "" and count turns that back into null.
            PostageViewHolder.getFirstEdit(postageViewHolder).setText(Objects.toString(bean.getFirst(), ""));
            PostageViewHolder.getFirstFeeEdit(postageViewHolder).setText(Objects.toString(bean.getFirst_price(), ""));
            PostageViewHolder.getSecondEdit(postageViewHolder).setText(Objects.toString(bean.getContinueX(), ""));
            PostageViewHolder.getSecondFeeEdit(postageViewHolder).setText(Objects.toString(bean.getContinue_price(), ""));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Cached city tree for the chooser; null until setChoiceBeans is called or the first fetch
     * succeeds.
     */
    java.util.List<AdChoiceBean> choiceBeans;

    public void setChoiceBeans(List<AdChoiceBean> choiceBeans) {
        this.choiceBeans = choiceBeans;
    }

    /**
     * Opens the city chooser for one row, fetching the city list first when none is cached.
     */
    public class RegionClickListener implements View.OnClickListener {
        ShipDetailBean.RegionBean bean;

        private int position;

        public RegionClickListener(ShipDetailBean.RegionBean bean,int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (choiceBeans == null) {
                // The fetch shows its own loading dialog and opens the chooser on success; the
                // request is handed to the hosting activity, so mContext must be an AbsActivity.
                Callback.Cancelable cancelable = MallApi.getCityList(new AddressRequestCallback( RegionClickListener.this ));
                ((AbsActivity) mContext).addHttpRequest(cancelable);
                return;
            }
            // The chooser gets a fresh copy of the cached list rather than the cached list object
            // itself.
            CopyOnWriteArrayList<AdChoiceBean> choiceBeanList = new CopyOnWriteArrayList<>(choiceBeans);
            ChoiceAddressBottomSheetFragment fragment = new ChoiceAddressBottomSheetFragment(choiceBeanList, 1, true);
            fragment.setChoiceCheckResourceLisenter(new RegionAddressListener( RegionClickListener.this ));
            fragment.show(((AbsActivity) mContext).getSupportFragmentManager(), "AddressChoiceFragment");
        }
    }

    /**
     * Handles the city-list response for one row click and keeps that row's listener, so the
     * eventual choice reaches the right bean.
     */
    public class AddressRequestCallback extends HttpCallback {

        private RegionClickListener regionClickListener;

        public AddressRequestCallback(RegionClickListener regionClickListener) {
            this.regionClickListener = regionClickListener;

        }

        @Override
        public Dialog createLoadingDialog() {
            return DialogUitl.createLoadingDialog(mContext, "请稍候...");
        }

        @Override
        public boolean showLoadingDialog() {
            return true;
        }

        @Override
        public void onSuccess(int code, String msg, Data data, String response, String extra) {
            // Caching the parsed list here means later clicks on any row skip the request.
            choiceBeans = JsonUtils.parseList(response, AdChoiceBean.class);
            CopyOnWriteArrayList<AdChoiceBean> choiceBeanList = new CopyOnWriteArrayList<>(choiceBeans);
            ChoiceAddressBottomSheetFragment fragment = new ChoiceAddressBottomSheetFragment(choiceBeanList, 1, true);
            fragment.setChoiceCheckResourceLisenter(new AddressSelectedListener(AddressRequestCallback.this));
            fragment.show(((AbsActivity) mContext).getSupportFragmentManager(), "AddressChoiceFragment");
        }

        public class AddressSelectedListener implements ChoiceAddressBottomSheetFragment.IChoiceCheckResourceLisenter {
            AddressRequestCallback addressRequestCallback;
            public AddressSelectedListener(AddressRequestCallback addressRequestCallback){
                this.addressRequestCallback = addressRequestCallback;

            }


            @Override
            public void getAddress(String address, String city, String areaName, int provinId, int cityId, int areaId,java.util.List<AdChoiceBean> province, java.util.List<AdChoiceBean.City> mcity, java.util.List<AdChoiceBean.City.Area> marea) {
                // Collects city ids in the chooser's order; cities 11, 12 and 13 give city_id [11,
                // 12, 13] and city_ids [[11, 12, 13]], and the rebound row then reads 已选择3个城市.
                List<Integer> ids = new ArrayList<>();
                for (int i = 0; i < mcity.size(); i++) {
                    ids.add(mcity.get(i).getCity_id());
                }
                addressRequestCallback.regionClickListener.bean.setCity_id(ids);
                List<List<Integer>> idlist = new ArrayList<>();
                idlist.add(ids);
                addressRequestCallback.regionClickListener.bean.setCity_ids(idlist);
                ShipItemAdapter.this.notifyItemChanged( addressRequestCallback.regionClickListener.position);
            }
        }

    }

    /**
     * Applies a choice made from the cached city list, doing the same writes as
     * AddressSelectedListener.
     */
    public class RegionAddressListener implements ChoiceAddressBottomSheetFragment.IChoiceCheckResourceLisenter {

        RegionClickListener regionClickListener;

        public RegionAddressListener(RegionClickListener regionClickListener) {
            this.regionClickListener = regionClickListener;
        }

        @Override
        public void getAddress(String address, String city, String areaName, int provinId, int cityId, int areaId,
                               java.util.List<AdChoiceBean> province, java.util.List<AdChoiceBean.City> mcity,
                               java.util.List<AdChoiceBean.City.Area> marea) {
            // city_id receives the flat id list, and city_ids receives that same list wrapped as
            // its single element.
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < mcity.size(); i++) {
                ids.add(mcity.get(i).getCity_id());
            }
            regionClickListener.bean.setCity_id(ids);
            List<List<Integer>> idlist = new ArrayList<>();
            idlist.add(ids);
            regionClickListener.bean.setCity_ids(idlist);
            // Rebinds only the row whose area text was clicked.
            ShipItemAdapter.this.notifyItemChanged( regionClickListener.position);
        }

    }

    /**
     * Hands each change of a row's field to the row's bean.
     */
    static TextWatcher typed(java.util.function.Consumer<String> into) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including the setText calls in onBindViewHolder.
                into.accept(s.toString());
            }
        };
    }

    /**
     * A count field's digits as the bean's number; none while the field is empty.
     */
    static Integer count(String text) {
        // Empty text maps to null and "12" maps to 12; text that Integer.valueOf can't parse as a
        // decimal int makes it throw NumberFormatException.
        return text.isEmpty() ? null : Integer.valueOf(text);
    }

    /**
     * Holds one row's views and the bean its watchers write into; the static getters give the
     * adapter access to the private views.
     */
    public static class PostageViewHolder extends RecyclerView.ViewHolder {
        /**
         * The bean of the row this holder is bound to now.
         */
        private ShipDetailBean.RegionBean bean;
        private TextView areaText;
        private TextView firstTitle;
        private EditText firstEdit;
        private EditText firstFeeEdit;

        private TextView secondTitle;
        private EditText secondEdit;
        private EditText secondFeeEdit;
        private View bottomLine;


        public static TextView getAreaText(PostageViewHolder postageViewHolder) {
            return postageViewHolder.areaText;
        }

        public static View getBottomLine(PostageViewHolder viewHolder) {
            return viewHolder.bottomLine;
        }

        public static EditText getFirstFeeEdit(PostageViewHolder viewHolder) {
            return viewHolder.firstFeeEdit;
        }

        public static EditText getSecondEdit(PostageViewHolder viewHolder) {
            return viewHolder.secondEdit;
        }

        public static EditText getSecondFeeEdit(PostageViewHolder viewHolder) {
            return viewHolder.secondFeeEdit;
        }

        private CommonButton deleteButton;

        public static View getBottomLayout(PostageViewHolder viewHolder) {
            return viewHolder.bottomLayout;
        }

        private View bottomLayout;

        public static CommonButton getDeleteButton(PostageViewHolder viewHolder) {
            return viewHolder.deleteButton;
        }

        public static TextView getFirstTitle(PostageViewHolder postageViewHolder) {
            return postageViewHolder.firstTitle;
        }

        public static TextView getSecondTitle(PostageViewHolder postageViewHolder) {
            return postageViewHolder.secondTitle;
        }


        public static EditText getFirstEdit(PostageViewHolder postageViewHolder) {
            return postageViewHolder.firstEdit;
        }

        public PostageViewHolder(@NonNull View itemView) {
            super(itemView);
            areaText = itemView.findViewById(R.id.quyu_text);
            firstTitle = itemView.findViewById(R.id.first_title);
            firstEdit = itemView.findViewById(R.id.first_edit);
            firstFeeEdit = itemView.findViewById(R.id.first_yunfei_edit);
            secondTitle = itemView.findViewById(R.id.second_title);
            secondEdit = itemView.findViewById(R.id.second_edit);
            secondFeeEdit = itemView.findViewById(R.id.second_yunfei_edit);
            bottomLine = itemView.findViewById(R.id.bottom_line);
            bottomLayout = itemView.findViewById(R.id.bottom_layout);
            deleteButton = itemView.findViewById(R.id.delete);
            // The watchers are added once per holder and read bean at each change, so bean must be
            // set before any field text changes, as onBindViewHolder does; counts go through count
            // into Integers, while fees are stored as the raw strings.
            firstEdit.addTextChangedListener(typed(s -> bean.setFirst(count(s))));
            firstFeeEdit.addTextChangedListener(typed(s -> bean.setFirst_price(s)));
            secondEdit.addTextChangedListener(typed(s -> bean.setContinueX(count(s))));
            secondFeeEdit.addTextChangedListener(typed(s -> bean.setContinue_price(s)));
        }
    }

    public interface ItemClickLisenter {
        void onItemClick(ShippingBean shippingBean);
    }

}
