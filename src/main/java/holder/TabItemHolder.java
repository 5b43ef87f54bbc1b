package holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.TabItemBean;

import app.mall.holder.BaseViewHolder;

/**
 * The page of a bottom-menu tab that has no page of its own: it shows the tab's name.
 */
public class TabItemHolder extends BaseViewHolder {

    private TabItemBean mTabItemBean;

    public TabItemHolder(Context context, ViewGroup parentView, TabItemBean tabItemBean) {
        super(context, parentView, tabItemBean);
    }

    @Override
    public void processArguments(Object... args) {
        mTabItemBean = (TabItemBean) args[0];
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_holder_tab_item;
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tabNameView)).setText(mTabItemBean.getTabName());
    }
}
