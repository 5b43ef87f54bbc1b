/*
 * Binds each HomeTabBean's name into the tv_tab text of the same item layout that the tab bar
 * uses.
 */
package kt.dialog;

import androidx.annotation.NonNull;

import com.shop.kt.R;
import com.shop.kt.bean.HomeTabBean;

import java.util.List;

import kt.adapter.ItemBinder;
import kt.adapter.RecyclerViewHolder;

/**
 * 频道下全部商品tab的列表
 */
public class TabListAdapter extends ItemBinder<HomeTabBean, RecyclerViewHolder> {
    /**
     * The same list instance that is handed to the superclass.
     */
    public final List<HomeTabBean> tabs;

    public TabListAdapter(List<HomeTabBean> tabs) {
        super(R.layout.kt_item_tab, tabs);
        this.tabs = tabs;
    }

    @Override
    public void convert(@NonNull RecyclerViewHolder helper, HomeTabBean item) {
        helper.setText(R.id.tv_tab, item.getName());
    }
}
