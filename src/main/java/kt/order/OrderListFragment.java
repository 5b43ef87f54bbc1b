/*
 * Shows a paged feed of orders. newInstance stores the list type in the arguments, and
 * createPresenter reads it back into an OrderLoader. That loader requests each page from the order
 * feed endpoint with the type, the page size and, after the first page, the previous page's
 * cursor. createAdapter binds each OrderItem to the item layout: image, name, status, creation
 * time, amount and profit.
 */
package kt.order;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.shop.kt.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import api.ApiConfig;
import app.kt.util.HttpHeaderProvider;
import app.kt.util.PriceUtils;
import app.model.OrderItem;
import app.model.PageResult;
import kt.adapter.ItemBinder;
import kt.adapter.RecyclerViewHolder;
import kt.base.DataCallback;
import kt.feed.FeedFragment;
import kt.feed.FeedLoader;
import kt.http.Params;
import kt.image.ImageLoader;
import kt.image.AppRequestParams;

/**
 * 订单列表，参数 type：0为我的订单，1为团队订单
 */
public class OrderListFragment extends FeedFragment<PageResult<OrderItem>, OrderItem> {

    public static OrderListFragment newInstance(int type) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public FeedLoader<PageResult<OrderItem>, OrderItem> createPresenter() {
        // requireArguments throws if the fragment was given no arguments; if the type key is
        // absent, getInt yields 0, the my-orders list.
        return new OrderLoader(requireContext(), requireArguments().getInt("type"));
    }

    @Override
    public ItemBinder<OrderItem, RecyclerViewHolder> createAdapter() {
        return new ItemBinder<OrderItem, RecyclerViewHolder>(R.layout.kt_item_order) {
            @Override
            public void convert(@NonNull RecyclerViewHolder helper, OrderItem item) {
                ImageLoader.load((ImageView) helper.getView(R.id.iv_goods), item.getGoodsThumbnailUrl(), 0, R.color.kt_ee);
                // A new SimpleDateFormat is built for each bound row and prints the creation time
                // in the China locale as year-month-day hours:minutes. The order amount goes
                // through formatPrice, while the promotion amount goes through formatCents into
                // the profit string.
                helper.setText(R.id.tv_title, item.getGoodsName())
                        .setText(R.id.tv_status, item.getOrderStatus())
                        .setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(item.getCreateTime()))
                        .setText(R.id.tv_money, PriceUtils.formatPrice(context, item.getOrderAmount(), 0))
                        .setText(R.id.tv_profit, context.getString(R.string.kt_profit_price, PriceUtils.formatCents(item.getPromotionAmount())));
            }
        };
    }

    /**
     * 按游标分页读取订单
     */
    public static class OrderLoader extends FeedLoader<PageResult<OrderItem>, OrderItem> {
        public final int type;

        public OrderLoader(@NonNull Context context, int type) {
            super(context);
            this.type = type;
        }

        @Override
        public void requestData(DataCallback<PageResult<OrderItem>> callback, int pageNo, Boolean hasNext, int action, int pageSize, OrderItem lastRow, PageResult<OrderItem> lastPage) {
            Params params = new AppRequestParams();
            params.put("type", type);
            params.put("pageSize", pageSize);
            // On the first page lastPage is null, so no sortValue is sent. Later pages send the
            // cursor returned with the previous page; pageNo is not sent at all.
            if (lastPage != null) {
                params.put("sortValue", lastPage.getCursor());
            }
            HttpHeaderProvider.getHeaders().request(null, ApiConfig.orderFeedUrl, params, callback);
        }
    }
}
