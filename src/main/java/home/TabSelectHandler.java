/*
 * Keeps the tab fragment that a tab chosen in the tab list dialog belongs to, acting as that
 * dialog's selection listener.
 */
package home;

import kt.base.BaseTabFragment;
import kt.dialog.TabListDialog;

/**
 * tab列表里选中的tab在 host 的页面中打开
 */
public class TabSelectHandler implements TabListDialog.OnTabSelectedListener {
    public final BaseTabFragment host;

    public TabSelectHandler(BaseTabFragment host) {
        this.host = host;
    }
}
