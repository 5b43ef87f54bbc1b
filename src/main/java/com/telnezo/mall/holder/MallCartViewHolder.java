/*
 * Drives a shopping-cart screen. It fetches the cart and flattens stores, their goods and failed
 * items into one typed row list for CartAdapter. It keeps the select-all box, the total price and
 * the checkout button in step with the rows' check flags. Check changes arrive through adapter
 * listeners and are summed with BigDecimal over the CARTVIEW rows, and the chosen cart ids are
 * left in mCheckCardids, which the submit and delete clicks send to MallApi. init must run before
 * initData, loadData or onClick, since they use the views and adapter it creates. When the cart
 * holds no units, recommended goods are appended, and further pages of them come through the
 * adapter's next-page listener.
 */
package com.telnezo.mall.holder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.TransitionManager;

import app.mall.holder.BaseViewHolder;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.CartActivity;
import com.telnezo.mall.activity.ConfirmOrderActivity;
import com.telnezo.mall.activity.GoodsDetailActivity;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.adapter.CartAdapter;
import com.telnezo.mall.beans.AddressBean;
import com.telnezo.mall.beans.CartStore;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.beans.OrderBean;
import com.telnezo.mall.utils.IntentCacheUtils;
import com.google.android.material.transition.MaterialSharedAxis;

import app.api.MallApi;
import app.http.HttpCallback;
import util.JsonUtils;
import app.util.ResourceUtil;
import app.util.ToastUtils;
import app.util.ViewUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import event.EventBusHelper;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Serves as its own click and pull-to-refresh listener, so onClick dispatches on the view id and
 * onRefresh reloads the cart.
 */
public class MallCartViewHolder extends BaseViewHolder implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    private View mNoDataView, mBottomLayout;
    /**
     * Holds the flat row list. Every CartStore row carries a content view type (CARTTOP,
     * CARTSTORE, CARTVIEW, fail rows, recommendation rows), and the loops below branch on it.
     */
    private CartAdapter cartAdapter;
    private TextView managerView, mTotalPriceView;
    private AppCompatCheckBox checkBox;
    private CommonButton mDeleteBtn, mSubmitBtn;

    private Toolbar toolbar;
    private ImageView backupView;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Sum of price times quantity over the checked goods rows, written by each recalculation
     * together with the price label.
     */
    private BigDecimal totalPriceValue;


    /**
     * Cart ids of the checked goods in row order. It is null rather than empty when nothing is
     * checked, so submit and delete test both null and size.
     */
    private List<Integer> mCheckCardids;

    private boolean isEditMode;

    public MallCartViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    /**
     * Two-column grid shared by the RecyclerView and CartAdapter, which receives it in its
     * constructor.
     */
    private GridLayoutManager layoutManager;


    /**
     * Recalculates after a quantity change. checkNum and the price cover only checked goods rows.
     * Example: checked rows priced "12.50" × 3 and "8" × 1 give 37.50 + 8 = 45.50, the label
     * "¥45.50" and the button "结算(2)".
     */
    private void refreshNumAndPrice() {


        List<BaseBean> list = cartAdapter.getBaseList();

        int totalNum = 0;
        int checkNum = 0;

        BigDecimal tmpBD = new BigDecimal(0);

        for (BaseBean baseBean : list) {

            if (baseBean instanceof CartStore) {

                // Only goods rows are counted. Store, header and recommendation rows are CartStore
                // too, but the view type filters them out.
                if (baseBean.getContentViewType() == BaseBean.CARTVIEW) {

                    CartStore cartStore = (CartStore) baseBean;

                    if (cartStore.getCartGoodsBean().isCheck()) {
                        checkNum++;

                        String priceStr = cartStore.getCartGoodsBean().getActiveSku().getPrice();

                        // The price arrives as a string. new BigDecimal keeps its exact decimal
                        // digits, which a double sum would round, and it throws
                        // NumberFormatException for text that is not a decimal number.
                        BigDecimal bigDecimal = new BigDecimal(priceStr);
                        BigDecimal numBD = new BigDecimal(cartStore.getCartGoodsBean().getCart_num());
                        tmpBD = tmpBD.add(bigDecimal.multiply(numBD));


                    }

                    // Every goods row adds its quantity here, checked or not, so the header shows
                    // all units in the cart.
                    totalNum += cartStore.getCartGoodsBean().getCart_num();


                }

            }
        }

        // Row 0 is the CARTTOP header when initData built a non-empty cart. The type check guards
        // the cast if some other row is first.
        BaseBean header = list.get(0);
        if (header.getContentViewType() == BaseBean.CARTTOP) {

            ((CartStore) header).setTotal(totalNum);

        }

        // Redraws only the header row, so its unit count shows the new total.
        cartAdapter.notifyItemChanged(0);

        if (tmpBD.doubleValue() > 0) {

            totalPriceValue = tmpBD;
            mTotalPriceView.setText("¥" + tmpBD.toString());
        }

        if (checkNum > 0) {
            mSubmitBtn.setText("结算" + "(" + checkNum + ")");
            mSubmitBtn.setUnClick(false);
        } else {


            mSubmitBtn.setText("结算");
            mSubmitBtn.setUnClick(true);
        }

        if (mContext instanceof CartActivity) {

            EventBusHelper.getDefault().post("refresh_outside_cart_count");
        }

    }

    /**
     * Applies one check state to every store row and goods row, then rebuilds the price, the id
     * list and the button from scratch. Unchecking gives a zero sum, null ids and the plain "结算"
     * label. The caller has to redraw the rows.
     */
    private void selectAll(boolean isCheck) {


        List<BaseBean> list = cartAdapter.getBaseList();
        List<Integer> cardids = new ArrayList<>();

        BigDecimal tmpBD = new BigDecimal(0);


        for (BaseBean baseBean : list) {

            if (baseBean instanceof CartStore) {


                // Store rows take the flag on the row bean itself. Goods rows keep it on their
                // nested CartGoodsBean, which is the flag the sums read.
                if (baseBean.getContentViewType() == BaseBean.CARTSTORE) {

                    baseBean.setCheck(isCheck);
                } else if (baseBean.getContentViewType() == BaseBean.CARTVIEW) {

                    CartStore cartStore = (CartStore) baseBean;


                    cartStore.getCartGoodsBean().setCheck(isCheck);


                    if (isCheck) {


                        String priceStr = cartStore.getCartGoodsBean().getActiveSku().getPrice();

                        BigDecimal bigDecimal = new BigDecimal(priceStr);
                        BigDecimal numBD = new BigDecimal(cartStore.getCartGoodsBean().getCart_num());
                        tmpBD = tmpBD.add(bigDecimal.multiply(numBD));


                        cardids.add(cartStore.getCartGoodsBean().getCart_id());

                    }
                }

            }
        }

        // Set even when the sum is zero, so clearing all shows "¥0".
        totalPriceValue = tmpBD;

        if (cardids.size() > 0) {

            mCheckCardids = cardids;

            mSubmitBtn.setText("结算" + "(" + cardids.size() + ")");
            mSubmitBtn.setUnClick(false);


        } else {

            mCheckCardids = null;

            mSubmitBtn.setText("结算");
            mSubmitBtn.setUnClick(true);

        }

        mTotalPriceView.setText("¥" + tmpBD.toString());


    }

    @Override
    public int getLayoutId() {

        return R.layout.mall_cart_holder_layout;
    }

    /**
     * Binds the views, builds the adapter and wires every listener. The listeners rely on
     * cartAdapter and the views assigned here.
     */
    @Override
    public void init() {

        toolbar = findViewById(R.id.toolbar);

        backupView = findViewById(R.id.backupView);

        backupView.setOnClickListener(this);

        toolbar.setTitle("");
        mContext.setSupportActionBar(toolbar);


        // Inside CartActivity the screen uses its own back view and turns off the toolbar's up
        // arrow. Everywhere else the back view is hidden.
        if (mContext instanceof CartActivity) {


            backupView.setVisibility(View.VISIBLE);

            mContext.getSupportActionBar().setHomeButtonEnabled(false);
            mContext.getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        } else {

            backupView.setVisibility(View.GONE);
        }


        managerView = findViewById(R.id.manager);
        mDeleteBtn = findViewById(R.id.delete);
        mSubmitBtn = findViewById(R.id.submit);

        mBottomLayout = findViewById(R.id.bottom_layout);

        mNoDataView = findViewById(R.id.nodata_layout);
        mRecyclerView = findViewById(R.id.cart_recycleView);
        mTotalPriceView = findViewById(R.id.total_price);
        checkBox = findViewById(R.id.selectall);


        layoutManager = new GridLayoutManager(mContext, 2);

        cartAdapter = new CartAdapter(mContext, layoutManager);

        cartAdapter.setOnItemClickListener(new OnItemClickListener<CartStore>() {
            @Override
            public void onItemClick(View v, CartStore dataList, int dataPosition) {

                CartStore.CartStoreBean.CartGoodsBean cartGoodsBean = dataList.getCartGoodsBean();

                if (cartGoodsBean != null) {

                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);

                    // The product id is sent as a string extra under "goodsid" by concatenating it
                    // with an empty string. A row without a goods bean does not navigate.
                    intent.putExtra("goodsid", "" + cartGoodsBean.getProduct_id());

                    ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
                }


            }
        });

        // Turns on paging in the adapter, which then calls the next-page listener set below.
        cartAdapter.setEnableRecycleViewLoadMore(true);


        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(cartAdapter);
        // Until the first successful load, the list stays hidden and the no-data view shows.
        mRecyclerView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);


        // Pulling down calls onRefresh on this holder. The spinner uses the accent color.
        refreshLayout = findViewById(R.id.swipe_layout);

        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);


        managerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Manage mode is tracked only by the label text: "管理" means normal mode. Changing
                // that literal in one place but not the other breaks the toggle.
                if (managerView.getText().toString().equals("管理")) {
                    managerView.setText("退出管理");


                    // Animates the bottom bar along the Y axis while submit and the total give way
                    // to the delete button.
                    MaterialSharedAxis materialTransLeftRight = new MaterialSharedAxis(MaterialSharedAxis.Y, true);
                    TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.bottom_layout), materialTransLeftRight);


                    mSubmitBtn.setVisibility(View.GONE);
                    mDeleteBtn.setVisibility(View.VISIBLE);
                    View itemlayout = findViewById(R.id.total_layout);
                    itemlayout.setVisibility(View.GONE);

                } else {
                    managerView.setText("管理");


                    MaterialSharedAxis materialTransLeftRight = new MaterialSharedAxis(MaterialSharedAxis.Y, true);
                    TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.bottom_layout), materialTransLeftRight);

                    mSubmitBtn.setVisibility(View.VISIBLE);
                    mDeleteBtn.setVisibility(View.GONE);

                    View itemlayout = findViewById(R.id.total_layout);
                    itemlayout.setVisibility(View.VISIBLE);
                }

            }
        });

        // The edit-enter and edit-exit callbacks swap submit and delete with a Z-axis transition
        // but leave the manage label and the total layout alone. The remove, item-click and
        // recommendation-click callbacks do nothing here.
        cartAdapter.setCartAdapterLisenter(new CartAdapter.ICartAdapter() {
            @Override
            public void onCartExitEditClick() {


                MaterialSharedAxis materialTransLeftRight = new MaterialSharedAxis(MaterialSharedAxis.Z, true);
                TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.bottom_layout), materialTransLeftRight);


                mSubmitBtn.setVisibility(View.VISIBLE);
                mDeleteBtn.setVisibility(View.GONE);
            }

            @Override
            public void onCartEditGoodsClick() {

                MaterialSharedAxis materialTransLeftRight = new MaterialSharedAxis(MaterialSharedAxis.Z, true);
                TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.bottom_layout), materialTransLeftRight);

                mSubmitBtn.setVisibility(View.GONE);
                mDeleteBtn.setVisibility(View.VISIBLE);

            }

            @Override
            public void onCartItemRemoveClick(int position) {


            }


            @Override
            public void onCartItemClick(CartStore.CartStoreBean.CartGoodsBean cartStoreBean) {

            }

            @Override
            public void onCartNumChange(CartStore cartStore, int num, int position) {


                // The new quantity is stored on the bean only after the server accepts it.
                final int number = num;

                String cartid = String.valueOf(cartStore.getCartGoodsBean().getCart_id());


                // The server call comes first, and the row keeps its old cart_num until code 200
                // arrives. Any other code, or an error, redraws the row at position so it shows
                // the unchanged number again.
                Callback.Cancelable cancelable = MallApi.changeCartNum(cartid, num, new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();

                        cartAdapter.notifyItemChanged(position);


                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String json, String emsg) {


                        if (code == 200) {


                            cartStore.getCartGoodsBean().setCart_num(number);
                            // With the bean updated, the totals and the header are recomputed.
                            refreshNumAndPrice();
                        } else {

                            cartAdapter.notifyItemChanged(position);
                        }

                    }
                });
                addHttpRequest(cancelable);
            }

            @Override
            public void onTjItemClick(View mCompactView, Goods goods) {

            }


        });

        cartAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int pageIndex, int pageSize) {

                // Requests the page the adapter asks for. A null parse gives an empty page, and
                // each goods item becomes a HOMETUIJIAN row passed to insertNextPage. An error
                // reports the failed page to the adapter.
                Callback.Cancelable cancelable = MallApi.getRecommendedProducts(pageIndex, pageSize, new HttpCallback() {
                    @Override
                    public void onError() {
                        super.onError();
                        cartAdapter.setNextPageLoadFail();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String json, String emsg) {

                        List<Goods> list = JsonUtils.parseArray(data.getList(), Goods.class);
                        if (list == null) {
                            list = new ArrayList<>();
                        }

                        List<CartStore> rows = new ArrayList<>();

                        for (Goods goods : list) {

                            CartStore cartStore = new CartStore();

                            cartStore.setContentViewType(BaseBean.HOMETUIJIAN);
                            cartStore.setGoods(goods);
                            rows.add(cartStore);
                        }
                        cartAdapter.insertNextPage(rows, false);
                    }
                });
                addHttpRequest(cancelable);
            }
        });

        // Runs after any goods or store check change. One pass over the rows sums the checked
        // goods, collects their ids and syncs each store row's flag to its children. It then
        // updates the select-all box, the price and the button, and redraws every row.
        cartAdapter.setChilcCheckChangeLisenter(new CartAdapter.IChildCheckChangeLisenter() {
            @Override
            public void onChange() {


                List<Integer> cardids = new ArrayList<>();

                BigDecimal tmpBD = new BigDecimal(0);

                int checkNum = 0;
                int children = 0;


                for (BaseBean baseBean : cartAdapter.getBaseList()) {


                    if (baseBean instanceof CartStore) {


                        if (baseBean.getContentViewType() == BaseBean.CARTVIEW) {

                            children++;
                            CartStore cartStore = (CartStore) baseBean;

                            if (cartStore.getCartGoodsBean().isCheck()) {


                                checkNum++;
                                String priceStr = cartStore.getCartGoodsBean().getActiveSku().getPrice();
                                BigDecimal bigDecimal = new BigDecimal(priceStr);
                                BigDecimal numBD = new BigDecimal(cartStore.getCartGoodsBean().getCart_num());
                                // Uses the same price × quantity rule as refreshNumAndPrice. Ids
                                // are gathered in row order.
                                tmpBD = tmpBD.add(bigDecimal.multiply(numBD));
                                cardids.add(cartStore.getCartGoodsBean().getCart_id());

                            }

                        } else if (baseBean.getContentViewType() == BaseBean.CARTSTORE) {

                            CartStore cartStore = (CartStore) baseBean;

                            List<CartStore.CartStoreBean.CartGoodsBean> listChild = cartStore.getGoodsBeanList();
                            if (listChild == null) {
                                listChild = new ArrayList<>();
                            }

                            int childCheckNum = 0;
                            for (CartStore.CartStoreBean.CartGoodsBean cartb : listChild) {

                                boolean check = cartb.isCheck();

                                if (check) {

                                    childCheckNum++;

                                }
                            }

                            // A store counts as checked when all its goods are checked. Example: 2
                            // of 3 checked leaves the store unchecked. A null or empty goods list
                            // gives 0 == 0, so that store is checked.
                            if (childCheckNum == listChild.size()) {


                                cartStore.setCheck(true);

                            } else {

                                cartStore.setCheck(false);
                            }
                        }
                    }

                }

                // Select-all follows the goods rows: 3 of 3 checked ticks it and 2 of 3 clears it.
                // With no goods rows, 0 == 0 also ticks it.
                if (checkNum == children) {

                    checkBox.setChecked(true);

                } else {

                    checkBox.setChecked(false);
                }

                totalPriceValue = tmpBD;
                mTotalPriceView.setText("¥" + tmpBD.toString());

                if (cardids.size() > 0) {

                    mCheckCardids = cardids;

                    mSubmitBtn.setText("结算" + "(" + cardids.size() + ")");
                    mSubmitBtn.setUnClick(false);


                } else {

                    mCheckCardids = null;

                    mSubmitBtn.setText("结算");
                    mSubmitBtn.setUnClick(true);

                }

                // A full redraw is needed because store rows anywhere in the list may have
                // flipped.
                cartAdapter.notifyDataSetChanged();
            }
        });


        checkBox.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);


        // The button starts in the setUnClick(true) state, matching an empty selection.
        mSubmitBtn.setUnClick(true);

    }


    /**
     * Fetches the cart and rebuilds the whole row list. With isRefresh the spinner is shown first,
     * and the callback also hands refreshLayout back through getSwipeRefreshLayout.
     */
    public void initData(boolean isRefresh) {

        if (isRefresh) {

            refreshLayout.setRefreshing(true);
        }
        Callback.Cancelable cancelable = MallApi.getCartList(new HttpCallback() {

            @Override
            public SwipeRefreshLayout getSwipeRefreshLayout() {

                return refreshLayout;
            }

            @Override
            public void onError() {
                super.onError();
                refreshLayout.setRefreshing(false);

            }

            @Override
            public void onSuccess(int code, String msg, Data data, String json, String emsg) {

                // Any success drops the previous selection before the new rows arrive: the box is
                // unticked, the ids are cleared, the price reads ¥0.00 and the button is reset.
                checkBox.setChecked(false);


                mCheckCardids = null;
                totalPriceValue = new BigDecimal(0);
                mTotalPriceView.setText("¥0.00");
                mSubmitBtn.setUnClick(true);
                mSubmitBtn.setText("结算");

                // The whole response json, not data, is parsed into a CartStore that holds the
                // store list and the fail list.
                CartStore bean = JsonUtils.parseObject(json, CartStore.class);

                refreshLayout.setRefreshing(false);
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoDataView.setVisibility(View.GONE);

                int total = 0;
                if (bean != null) {

                    List<CartStore> rows = new ArrayList<>();

                    List<CartStore.CartStoreBean> storeBeanLlist = bean.getList();
                    if (storeBeanLlist != null && storeBeanLlist.size() > 0) {


                        // The CARTTOP header goes first. Its total is filled in after the loop,
                        // once all goods are counted.
                        CartStore headerBean = new CartStore();
                        headerBean.setContentViewType(BaseBean.CARTTOP);
                        rows.add(headerBean);


                        for (CartStore.CartStoreBean cartStoreBean : storeBeanLlist) {

                            CartStore cartStore = new CartStore();

                            cartStore.setContentViewType(BaseBean.CARTSTORE);


                            cartStore.setCartStoreBean(cartStoreBean);
                            rows.add(cartStore);


                            // Each store adds one CARTSTORE row, then one CARTVIEW row per goods
                            // item, with the last one flagged setLastInStore. The store row also
                            // keeps the goods list, which onChange reads to decide its check
                            // state.
                            List<CartStore.CartStoreBean.CartGoodsBean> child = cartStoreBean.getList();
                            cartStore.setGoodsBeanList(child);
                            if (child != null && child.size() > 0) {


                                for (int i = 0; i < child.size(); i++) {


                                    CartStore cartStoreItem = new CartStore();

                                    cartStoreItem.setContentViewType(BaseBean.CARTVIEW);

                                    cartStoreItem.setCartGoodsBean(child.get(i));
                                    // total sums quantities, not rows: two goods with cart_num 2
                                    // and 3 give 5.
                                    total += child.get(i).getCart_num();

                                    if (i == child.size() - 1) {

                                        cartStoreItem.setLastInStore(true);
                                    }
                                    rows.add(cartStoreItem);

                                }

                            }


                        }
                        // The header row shows the unit total.
                        headerBean.setTotal(total);


                    } else {


                        // With no stores, a NOGOODS row is added only when there are no failed
                        // items either. Otherwise the fail section stands alone.
                        List<CartStore.FailBean> list = bean.getFail();
                        if (list == null || list.size() == 0) {

                            CartStore emptyBean = new CartStore();

                            emptyBean.setContentViewType(BaseBean.NOGOODS);
                            rows.add(emptyBean);

                        }
                    }


                    // Failed items get their own section: a CARTFAILTIEL row holding the whole
                    // list, then one CARTFAILITEM row each, with the last one flagged.
                    List<CartStore.FailBean> list = bean.getFail();
                    if (list != null && list.size() > 0) {

                        CartStore failHeader = new CartStore();
                        failHeader.setContentViewType(BaseBean.CARTFAILTIEL);
                        failHeader.setFail(list);


                        rows.add(failHeader);
                        for (CartStore.FailBean failBean : list) {

                            CartStore failItem = new CartStore();
                            failItem.setContentViewType(BaseBean.CARTFAILITEM);
                            failItem.setFailBean(failBean);

                            if (list.indexOf(failBean) == list.size() - 1) {


                                failItem.setLastInStore(true);

                            }
                            rows.add(failItem);
                        }

                    }

                    // Replaces the adapter's rows. The second argument is true only when some
                    // units were counted.
                    cartAdapter.refreshData(rows, total != 0, false);

                }


                // With zero units the bottom bar is hidden and the first page of 20
                // recommendations is fetched under a TJHINT row. This also covers a cart of only
                // failed items and a response that fails to parse.
                if (total == 0) {


                    mBottomLayout.setVisibility(View.GONE);


                    Callback.Cancelable cancelable = MallApi.getRecommendedProducts(1, 20, new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, Data data, String json, String emsg) {

                            List<Goods> list = JsonUtils.parseArray(data.getList(), Goods.class);
                            if (list == null) {
                                list = new ArrayList<>();
                            }

                            List<CartStore> rows = new ArrayList<>();

                            CartStore head = new CartStore();
                            head.setContentViewType(BaseBean.TJHINT);
                            rows.add(head);

                            for (Goods goods : list) {

                                CartStore cartStore = new CartStore();

                                cartStore.setContentViewType(BaseBean.HOMETUIJIAN);
                                cartStore.setGoods(goods);
                                rows.add(cartStore);
                            }
                            // Passed to insertNextPage like later pages, so it follows the cart
                            // rows set above.
                            cartAdapter.insertNextPage(rows, false);
                        }
                    });
                    addHttpRequest(cancelable);

                } else {

                    mBottomLayout.setVisibility(View.VISIBLE);

                }

            }

        });
        addHttpRequest(cancelable);

    }

    /**
     * Only the first load makes the toolbar the action bar again and fetches the cart with the
     * spinner. Later calls run just the base class logic.
     */
    @Override
    public void loadData() {
        super.loadData();

        if (isFirstLoadData()) {

            mContext.setSupportActionBar(toolbar);

            initData(true);

        }

    }


    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.selectall) {

            // The box has already toggled when onClick runs, so isChecked is the state the user
            // chose. selectAll does not redraw, hence the full notify.
            selectAll(checkBox.isChecked());

            cartAdapter.notifyDataSetChanged();

        } else if (id == R.id.submit) {

            // ViewUtils.allowClick gates the tap, and nothing happens when no ids are selected.
            if (ViewUtils.allowClick()) {

                if (mCheckCardids != null && mCheckCardids.size() > 0) {

                    final Dialog dialog = DialogUitl.createLoadingDialog(mContext, "请稍候...");
                    dialog.show();


                    // Checkout takes two requests: the address list picks an address, then
                    // checkOrder sends the selected ids. mCheckCardids is read when the second
                    // request starts, not when the button was pressed.
                    Callback.Cancelable cancelable1 = MallApi.getAddressList(new HttpCallback() {
                        @Override
                        public void onError() {
                            super.onError();

                            // If the address list fails, checkout still goes on with address id 0.
                            Callback.Cancelable cancelable2 = MallApi.checkOrder(mCheckCardids, 0, new HttpCallback() {
                                @Override
                                public void onError() {
                                    super.onError();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onSuccess(int code, String msg, Data data, String json, String emsg) {
                                    dialog.dismiss();

                                    EventBusHelper.getDefault().post("refresh_cart_count");


                                    // The order is handed over through the IntentCacheUtils
                                    // singleton, not as an intent extra. The loading dialog is
                                    // dismissed first.
                                    OrderBean orderBean = JsonUtils.parseObject(json, OrderBean.class);
                                    IntentCacheUtils.getInstance().setOrder(orderBean);


                                    ((AbsActivity) mContext).startActivityWithAnimotion(ConfirmOrderActivity.class, mBottomLayout);
                                }
                            });
                            addHttpRequest(cancelable2);
                        }

                        @Override
                        public void onSuccess(int code, String msg, Data data, String json, String emsg) {

                            List<AddressBean> list = JsonUtils.parseArray(data.getList(), AddressBean.class);

                            // The first address with is_default == 1 wins, then the first in the
                            // list, then 0 for a null or empty list. Example: ids 7 and 9 with 9
                            // as default give 9, and with no default give 7.
                            int address_id = 0;

                            if (list != null && list.size() > 0) {

                                boolean has_default = false;
                                for (AddressBean addressBean : list) {


                                    if (addressBean.getIs_default() == 1) {

                                        has_default = true;
                                        address_id = addressBean.getAddress_id();
                                        break;
                                    }

                                }

                                if (!has_default) {

                                    address_id = list.get(0).getAddress_id();
                                }
                            }

                            // Both checkout branches send the same ids and differ only in the
                            // address id.
                            Callback.Cancelable cancelable2 = MallApi.checkOrder(mCheckCardids, address_id, new HttpCallback() {
                                @Override
                                public void onError() {
                                    super.onError();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onSuccess(int code, String msg, Data data, String json, String emsg) {
                                    dialog.dismiss();
                                    EventBusHelper.getDefault().post("refresh_cart_count");


                                    OrderBean orderBean = JsonUtils.parseObject(json, OrderBean.class);
                                    IntentCacheUtils.getInstance().setOrder(orderBean);


                                    ((AbsActivity) mContext).startActivityWithAnimotion(ConfirmOrderActivity.class, mBottomLayout);
                                }
                            });
                            addHttpRequest(cancelable2);
                        }
                    });

                    addHttpRequest(cancelable1);


                }

            }
        } else if (id == R.id.delete) {

            if (ViewUtils.allowClick()) {


                if (mCheckCardids != null && mCheckCardids.size() > 0) {
                    // Deletes all selected cart ids in one request. The overrides make the HTTP
                    // callback show a "删除中..." loading dialog while it runs.
                    Callback.Cancelable cancelable = MallApi.deleteCartItems(mCheckCardids, new HttpCallback() {
                        @Override
                        public boolean showLoadingDialog() {
                            return true;
                        }

                        @Override
                        public Dialog createLoadingDialog() {
                            return DialogUitl.createLoadingDialog(mContext, "删除中...");

                        }

                        @Override
                        public void onSuccess(int code, String msg, Data data, String json, String emsg) {

                            // This callback shows the message and posts "refresh_cart_count", on
                            // which MallMainActivity reloads its cart. CartActivity's own cart is
                            // reloaded here. A reload clears the selection.
                            ToastUtils.showMessage(msg);
                            EventBusHelper.getDefault().post("refresh_cart_count");
                            if (mContext instanceof CartActivity) {
                                initData(false);
                            }
                        }
                    });
                    addHttpRequest(cancelable);


                }

            }

        } else if (R.id.backupView == id) {

            // The back view is visible only inside CartActivity, so this branch runs only there.
            onBack();
        }

    }

    /**
     * The swipe gesture has already shown the spinner. The reload is posted through the xUtils
     * task controller to run 1000 ms later, then initData(true) fetches the cart.
     */
    @Override
    public void onRefresh() {

        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {

                initData(true);
            }
        }, 1000);

    }


    /**
     * Clears all rows without a request. The null check covers calls made before init has created
     * the adapter.
     */
    public void resetData() {

        if (cartAdapter != null) {

            cartAdapter.refreshData(new ArrayList<CartStore>(), true, false);
        }
    }
}
