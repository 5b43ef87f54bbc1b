/*
 * Passes a tap on a function area E list item to the view's click handler, typed FUNCTION_E.
 */
package app.handler;

import android.view.View;

import com.shop.kt.bean.CloudConfigType;

import app.model.BannerItem;
import kt.adapter.ItemBinder;
import kt.function.FunctionEView;

/**
 * 功能区E的列表点击，交给功能区的点击处理
 */
public class FunctionEItemClickListener implements ItemBinder.OnItemClickListener {
    public final FunctionEView view;

    public FunctionEItemClickListener(FunctionEView view) {
        this.view = view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(ItemBinder itemBinder, View v, int position) {
        if (view.functionInterface != null) {
            // The binder's data is taken as the whole item list, so the handler gets that list and
            // the tapped index.
            view.functionInterface.onFunctionClick((java.util.List<BannerItem>) itemBinder.data, position, CloudConfigType.FUNCTION_E);
        }
    }
}
