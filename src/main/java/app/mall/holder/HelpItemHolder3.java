/*
 * Help-center sub-item view that inflates help_item_layout1 and binds nothing: init does no work,
 * and loading runs the base load step and then marks the holder as shown.
 */
package app.mall.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnezo.mall.R;

/**
 * 帮助中心子项的视图
 */

public class HelpItemHolder3 extends BaseViewHolder implements View.OnClickListener {
    public HelpItemHolder3(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.help_item_layout1;
    }

    @Override
    public void init() {

    }

    @Override
    public void loadData() {
        super.loadData();
        setShowed(true);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
