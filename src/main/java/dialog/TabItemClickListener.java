/*
 * Moves the home pager to the tab picked in the tab-list dialog and then closes the dialog.
 */
package dialog;

import android.view.View;

import com.shop.kt.bean.HomeTabBean;

import home.TabSelectHandler;
import kt.adapter.ItemBinder;
import kt.dialog.TabListAdapter;
import kt.dialog.TabListDialog;

public class TabItemClickListener implements ItemBinder.OnItemClickListener {
    public final TabListDialog dialog;
    public final TabListAdapter adapter;

    public TabItemClickListener(TabListDialog dialog, TabListAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(ItemBinder itemBinder, View view, int position) {
        HomeTabBean tab = adapter.tabs.get(position);
        TabListDialog.OnTabSelectedListener listener = dialog.tabSelectedListener;
        if (listener != null) {
            // The registered listener is cast to TabSelectHandler, and any other type throws
            // ClassCastException. The adapter position is used directly as the pager page index,
            // so both must list the tabs in the same order.
            TabSelectHandler handler = (TabSelectHandler) listener;
            handler.host.viewPager.setCurrentItem(position);
            // The dialog is closed only when a listener exists; otherwise it stays open.
            dialog.dismiss();
        }
    }
}
