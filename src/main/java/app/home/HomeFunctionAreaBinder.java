/*
 * Lays out the home function area as pages of icons. Items are sorted by their sort value, then
 * FUNCTION_AREA_CONFIG is fetched to learn how many rows a page holds. The callback splits the
 * items into pages of five per row, sizes the banner height to fit the first page, and starts a
 * KtBanner whose pages are built by FunctionAreaPageCreator. Missing or empty items hide the view
 * before any fetch.
 */
package app.home;

import android.view.View;
import android.widget.FrameLayout;

import app.handler.FunctionAreaPageCreator;
import app.kt.util.DensityUtils;
import app.kt.util.ViewUtils;
import app.model.BannerItem;
import app.model.RowInfo;
import com.shop.kt.bean.CloudConfigType;
import com.shop.kt.widget.banner.KtBanner;
import kt.cache.DoneCallback;
import kt.function.FunctionAreaView;
import app.home.push.HomePushFragment;
import kt.pager.MarginPageAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomeFunctionAreaBinder implements DoneCallback {
    public final HomePushFragment host;

    public HomeFunctionAreaBinder(HomePushFragment host) {
        this.host = host;
    }


    @Override
    public void onDone() {
        List<BannerItem> appBanners = host.dataStore.getList(CloudConfigType.HOME_FUNCTION_AREA);
        if (appBanners == null || appBanners.isEmpty()) {
            host.functionAreaView.setVisibility(View.GONE);
            return;
        }
        // Orders by ascending getSort(), using the difference of the two values as the result.
        Collections.sort(appBanners, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                BannerItem p1 = (BannerItem) o1;
                BannerItem p2 = (BannerItem) o2;
                return p1.getSort() - p2.getSort();
            }
        });

        //从缓存中取出需要的数据
        host.dataStore.fetchConfig(CloudConfigType.FUNCTION_AREA_CONFIG, new DoneCallback() {
            @Override
            public void onDone() {
                RowInfo rowinfo = (RowInfo) host.dataStore.getFirst(CloudConfigType.FUNCTION_AREA_CONFIG);
                int numRow;
                if (rowinfo != null) {
                    numRow = rowinfo.getRow();
                } else {
                    // When no row config is cached, each page holds two rows.
                    numRow = 2;
                }
                // 每页 numRow 行，每行 5 个
                ArrayList<List<BannerItem>> dataList = new ArrayList<>();
                int currentRow = 0;
                for (int i = 0; i < appBanners.size(); i++) {
                    BannerItem item = appBanners.get(i);
                    // A new page opens every numRow * 5 items, and currentRow counts the pages so
                    // far. With numRow 2 and 23 items, i = 0, 10 and 20 open pages of 10, 10 and
                    // 3. If numRow is 0, only i = 0 opens a page and every item lands on it.
                    if (i == numRow * 5 * currentRow) {
                        List<BannerItem> rels = new ArrayList<>();
                        dataList.add(rels);
                        currentRow++;
                    }
                    dataList.get(currentRow - 1).add(item);
                }
                FunctionAreaView functionAreaView = host.functionAreaView;
                functionAreaView.setVisibility(View.VISIBLE);
                functionAreaView.banner.setVisibility(View.VISIBLE);
                ViewUtils.setRoundCorner(functionAreaView.banner, DensityUtils.dpToPx(functionAreaView.getContext(), 10.0F));
                MarginPageAdapter pageAdapter = new MarginPageAdapter(new FunctionAreaPageCreator(functionAreaView, dataList, numRow));

                // Height is sized from the first page only, as its item count divided by five and
                // rounded up: 10 items give 2 rows, and 7 items also give 2.
                int n = dataList.get(0).size();
                int numRows = n / 5;
                if (n % 5 != 0) {
                    numRows++;
                }
                FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) functionAreaView.banner.getLayoutParams();
                // Each row is 60 dp with 10 dp between rows. Add 20 dp when a second non-empty
                // page exists, 10 dp otherwise, then the banner's vertical padding. Two rows with
                // a second page give 120 + 10 + 20 = 150 dp before padding.
                int h = DensityUtils.dpToPx(functionAreaView.getContext(), 60.0F) * numRows;
                h = h + (numRows - 1) * DensityUtils.dpToPx(functionAreaView.getContext(), 10.0F);
                if (dataList.size() > 1 && dataList.get(1) != null && dataList.get(1).size() > 0) {
                    h = h + DensityUtils.dpToPx(functionAreaView.getContext(), 20.0F);
                } else {
                    h = h + DensityUtils.dpToPx(functionAreaView.getContext(), 10.0F);
                }
                h = h + functionAreaView.banner.getPaddingTop() + functionAreaView.banner.getPaddingBottom();
                ll.height = h;
                functionAreaView.banner.setLayoutParams(ll);
                KtBanner banner = functionAreaView.banner;
                banner.dataList.addAll(dataList);
                banner.count = dataList.size();
                KtBanner started = banner.setPageCount(dataList.size());
                started.holderCreator = pageAdapter;
                started.start();
            }
        });
    }

}
