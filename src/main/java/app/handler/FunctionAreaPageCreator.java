/*
 * Builds one page of the home function area for the KtBanner carousel. Each page's data is a list
 * of items laid out in a grid of five per row. A tap on an item goes to the function area view's
 * click handler with the HOME_FUNCTION_AREA type. The handler is read at tap time, so one set
 * after the page was built is still used.
 */
package app.handler;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shop.kt.bean.CloudConfigType;
import com.shop.kt.widget.banner.KtBanner;

import java.util.ArrayList;
import java.util.List;

import app.home.push.HomeFunctionAdapter;
import app.model.BannerItem;
import kt.function.FunctionAreaView;

/**
 * 金刚区的一页：每行5个图标，点击交给功能区的点击处理
 */
public class FunctionAreaPageCreator implements KtBanner.HolderCreator {
    public final FunctionAreaView view;
    public final ArrayList<List<BannerItem>> pages;
    public final int numRow;

    public FunctionAreaPageCreator(FunctionAreaView view, ArrayList<List<BannerItem>> pages, int numRow) {
        this.view = view;
        this.pages = pages;
        this.numRow = numRow;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View createView(Context context, Object data, int position) {
        // The banner passes this page's data as a plain Object, and it is taken as the page's item
        // list.
        List<BannerItem> items = (List<BannerItem>) data;
        RecyclerView recyclerView = new RecyclerView(context);
        // Five columns, so a page of 12 items fills three rows, the last holding two.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        HomeFunctionAdapter adapter = new HomeFunctionAdapter(items);
        adapter.onItemClickListener = (binder, v, index) -> {
            if (view.functionInterface != null) {
                view.functionInterface.onFunctionClick(items, index, CloudConfigType.HOME_FUNCTION_AREA);
            }
        };
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
