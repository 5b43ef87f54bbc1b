/*
 * Edits a list of free-postage rules, one row per FreeBean. Each row has an area text that opens
 * the region picker, a minimum-amount field, a price field and a delete button. Edits go straight
 * back into the beans through text watchers fixed on each holder, so the list given to setList, or
 * read through getDatas, holds the typed values. The region list fetched on the first area click
 * is kept in choiceBeans and shared with the click helpers in this package. setType picks the unit
 * shown in every row's minimum label.
 */
package com.telnezo.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.custom.CommonButton;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.AdChoiceBean;
import com.telnezo.mall.beans.ShipDetailBean;
import com.telnezo.mall.beans.ShippingBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ShipBaoyouItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows; the click helpers also cast it to AbsActivity to show dialogs and
     * sheets.
     */
    Context mContext;
    /**
     * setList stores the caller's list without copying it, so add and delete change the caller's
     * list too.
     */
    private List<ShipDetailBean.FreeBean> mList = new ArrayList<>();
    /**
     * 0, 1 or 2 choose the unit in the minimum label; any other value leaves the label as the
     * layout or an earlier bind left it.
     */
    private int type;
    /**
     * Null until the first region fetch succeeds; while it is null, each area click starts a new
     * request.
     */
    List<AdChoiceBean> choiceBeans;

    private ItemClickLisenter itemClickLisenter;

    public ShipBaoyouItemAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Appends an empty rule and inserts just that last row: with 2 rows, the new one lands at
     * index 2.
     */
    public void add() {
        this.mList.add(new ShipDetailBean.FreeBean());
        notifyItemInserted(this.mList.size() - 1);
    }

    public List<ShipDetailBean.FreeBean> getDatas() {
        return mList;
    }

    public void setChoiceBeans(List<AdChoiceBean> choiceBeans) {
        this.choiceBeans = choiceBeans;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (holder instanceof ShipBaoyouViewHolder) {
            final ShipBaoyouViewHolder temp = (ShipBaoyouViewHolder) holder;
            final ShipDetailBean.FreeBean freeBean = mList.get(position);
            // Set before the fields are filled, so their watchers write into this row's bean.
            temp.bean = freeBean;
            // A null city list and an empty one both show the prompt; otherwise the label shows
            // the count, so 3 cities give a text with 3.
            if (freeBean.getCity_id() == null || freeBean.getCity_id().size() == 0) {
                ShipBaoyouViewHolder.getAreaText(temp).setText("请选择添加地区");
            } else {
                ShipBaoyouViewHolder.getAreaText(temp).setText("已选择" + freeBean.getCity_id().size() + "个城市");
            }

            // A new listener on each bind, so it carries this bind's bean and position.
            ShipBaoyouViewHolder.getAreaText(temp).setOnClickListener(new ChoiceClickListener(this,freeBean,position));

            ShipBaoyouViewHolder.getDeleteButton(temp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mList.remove(position);
                    // A full refresh rebinds every later row, so their listeners get their shifted
                    // positions.
                    notifyDataSetChanged();
                }
            });
            switch (type) {
                case 0:
                    ShipBaoyouViewHolder.getMinTitle(temp).setText("最低购买(个)");
                    break;
                case 1:
                    ShipBaoyouViewHolder.getMinTitle(temp).setText("最低购买(Kg)");
                    break;
                case 2:
                    ShipBaoyouViewHolder.getMinTitle(temp).setText("最低购买(m³)");
                    break;
            }
            // The number as text for the edit field; an empty field for none.
            ShipBaoyouViewHolder.getMinEdit(temp).setText(Objects.toString(freeBean.getNumber(), ""));
            // Filling these fields fires the holder's watchers, which write the shown text back
            // into freeBean.
            ShipBaoyouViewHolder.getMinPriceEdit(temp).setText(freeBean.getPrice());

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is ignored.
        return new ShipBaoyouViewHolder(LayoutInflater.from(mContext).inflate(R.layout.edit_baoyou_postageprice_item_layout, parent, false));
    }

    public class ShipBaoyouViewHolder extends RecyclerView.ViewHolder {

        private TextView areaText;
        private TextView minTitle;
        private EditText minEdit;
        private EditText minPriceEdit;
        private CommonButton deleteButton;
        /**
         * The bean of the row this holder is bound to now.
         */
        private ShipDetailBean.FreeBean bean;

        public ShipBaoyouViewHolder(@NonNull View itemView) {
            super(itemView);
            areaText = (TextView) itemView.findViewById(R.id.quyu_text);
            minTitle = (TextView) itemView.findViewById(R.id.min_title);
            minEdit = (EditText) itemView.findViewById(R.id.min_edit);
            minPriceEdit = (EditText) itemView.findViewById(R.id.min_price_edit);
            deleteButton = (CommonButton) itemView.findViewById(R.id.delete);
            // Each watcher is attached once per holder and writes into whichever bean the holder
            // holds when the edit happens. The minimum is converted with ShipItemAdapter.count.
            minEdit.addTextChangedListener(ShipItemAdapter.typed(s -> bean.setNumber(ShipItemAdapter.count(s))));
            minPriceEdit.addTextChangedListener(ShipItemAdapter.typed(s -> bean.setPrice(s)));
        }

        public static TextView getAreaText(ShipBaoyouViewHolder temp) {
            return temp.areaText;
        }

        public static EditText getMinPriceEdit(ShipBaoyouViewHolder temp) {
            return temp.minPriceEdit;
        }

        public static EditText getMinEdit(ShipBaoyouViewHolder temp) {
            return temp.minEdit;
        }

        public static TextView getMinTitle(ShipBaoyouViewHolder temp) {
            return temp.minTitle;
        }

        public static CommonButton getDeleteButton(ShipBaoyouViewHolder temp) {
            return temp.deleteButton;
        }
    }

    public void setList(List<ShipDetailBean.FreeBean> mList) {
        // The list is kept, not copied, and getDatas returns this same list.
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setOnItemClickLisenter(ItemClickLisenter itemClickLisenter) {
        this.itemClickLisenter = itemClickLisenter;
    }

    public interface ItemClickLisenter {
        void onItemClick(ShippingBean shippingBean);
    }

    /**
     * Refreshes every row, since each row shows the unit label.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }
}
