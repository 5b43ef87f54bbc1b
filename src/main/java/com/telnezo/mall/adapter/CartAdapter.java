/*
 * Shows a shopping cart as one flat list of CartStore rows. Each row's content type picks its
 * holder: a header, a store, a goods item, an invalid-goods heading or an invalid-goods row. Any
 * other type is built and bound by the base adapter. Checkbox clicks change the check flags on the
 * row beans themselves and then call IChildCheckChangeLisenter.onChange, while quantity changes
 * and edit-mode toggles are reported through ICartAdapter. The edit-mode flag lives in the
 * adapter, so rebinding the header restores its buttons. With a GridLayoutManager, the adapter
 * adds its own item spacing and makes most row types span the full width.
 */
package com.telnezo.mall.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.CartStore;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.custom.AddMinusNewView;
import com.telnezo.mall.custom.PriceTextView;
import com.telnezo.mall.custom.SpaceItemForCartDecortaion;
import com.google.android.material.chip.Chip;
import com.google.android.material.transition.MaterialSharedAxis;

import app.api.MallApi;
import app.http.HttpCallback;
import app.image.ImageLoader;
import app.kt.util.DensityUtils;
import app.util.ResourceUtil;
import app.util.ToastUtils;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import event.EventBusHelper;

import org.xutils.common.Callback;

/**
 * The invalid-goods clear button registers its request with mContext, so this adapter must be
 * built with an AbsActivity as its context whenever that button can be pressed.
 */
public class CartAdapter extends BaseRecycleAdapter<CartStore> {

    /**
     * Receives quantity changes and the edit and exit-edit clicks; while it is null, those events
     * are dropped.
     */
    private ICartAdapter homeAdapterLisenter;
    /**
     * Called after a goods or store checkbox has toggled check flags, so the owner can recompute
     * totals or rebind; may be null.
     */
    private IChildCheckChangeLisenter checkChangeLisenter;

    /**
     * Read when binding the header to choose which of its two buttons is visible; set by the
     * header buttons themselves and by setEditMode.
     */
    private boolean isEditMode;
    private boolean isSelectMode;//是否选择模式

    public CartAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }


    public boolean isEditMode() {
        return isEditMode;
    }

    public boolean isSelectMode() {
        return isSelectMode;
    }

    @Override
    public int getItemViewType(int position) {
        // Passes content types 1 to 18 and 22 through unchanged, swaps 19 and 20, and returns 0
        // for anything else, such as 21. A row with content type 19 therefore gets view type 20
        // and becomes a FailStoreViewHolder, while content type 20 becomes a FailGoodsViewHolder.
        BaseBean baseBean = mList.get(position);
        if (baseBean.getContentViewType() == 1) {
            return 1;
        } else if (baseBean.getContentViewType() == 2) {
            return 2;
        } else if (baseBean.getContentViewType() == 3) {
            return 3;
        } else if (baseBean.getContentViewType() == 4) {
            return 4;
        } else if (baseBean.getContentViewType() == 5) {
            return 5;
        } else if (baseBean.getContentViewType() == 6) {
            return 6;
        } else if (baseBean.getContentViewType() == 7) {
            return 7;
        } else if (baseBean.getContentViewType() == 8) {
            return 8;
        } else if (baseBean.getContentViewType() == 9) {
            return 9;
        } else if (baseBean.getContentViewType() == 10) {
            return 10;
        } else if (baseBean.getContentViewType() == 11) {
            return 11;
        } else if (baseBean.getContentViewType() == 12) {
            return 12;
        } else if (baseBean.getContentViewType() == 13) {
            return 13;
        } else if (baseBean.getContentViewType() == 14) {
            return 14;
        } else if (baseBean.getContentViewType() == 15) {
            return 15;
        } else if (baseBean.getContentViewType() == 16) {
            return 16;
        } else if (baseBean.getContentViewType() == 17) {
            return 17;
        } else if (baseBean.getContentViewType() == 18) {
            return 18;
        } else if (baseBean.getContentViewType() == 19) {
            // content types 19 and 20 map to swapped view types
            return 20;
        } else if (baseBean.getContentViewType() == 20) {
            return 19;
        } else if (baseBean.getContentViewType() == 22) {
            return 22;
        }
        // Unlisted content types fall back to view type 0, which onCreateViewHolder hands to the
        // base adapter.
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
        if (layoutManager instanceof GridLayoutManager) {
            // The spacing is 5dp converted to pixels for the current screen density.
            mRecyclerView.addItemDecoration(new SpaceItemForCartDecortaion(DensityUtils.dp2px(mContext, 5)));
        }
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Matches on the view type, not the content type, so content types 19 and 20
                    // are checked after their swap; both are full width either way.
                    int type = getItemViewType(position);
                    // these view types take the whole row, all others a single span
                    if (type == 3 ||
                            type == 4 ||
                            type == 5 ||
                            type == 6 ||
                            type == 7 ||
                            type == 10 ||
                            type == 1 ||
                            type == 2||
                            type==11||
                            type==9||
                            type==18||
                            type == 20 ||
                            type == 19 ||
                            type == 22) {
                        // Returning the span count fills the row, e.g. both columns on a
                        // two-column grid; so goods (9), store (18) and header (11) rows each take
                        // a line, while types such as 8 or 12 to 17 take one column.
                        return ((GridLayoutManager) layoutManager).getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; passing null stops cart events.
     */
    public void setCartAdapterLisenter(ICartAdapter homeAdapterLisenter) {
        this.homeAdapterLisenter = homeAdapterLisenter;
    }

    public void setChilcCheckChangeLisenter(IChildCheckChangeLisenter checkChangeLisenter) {
        this.checkChangeLisenter = checkChangeLisenter;
    }

    /**
     * Changes only the flag; no notify call is made, so the header shows the new mode the next
     * time it is bound.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    public void setSelectMode(boolean selectMode) {
        isSelectMode = selectMode;
    }

    /**
     * Answers false to the base adapter's decoration query; for grid layouts, this adapter adds
     * SpaceItemForCartDecortaion itself in onAttachedToRecyclerView.
     */
    @Override
    public boolean isNeedAddItemDecorationInParent() {
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class created in onCreateViewHolder; holders made by the base
        // adapter fall through to super.onBindViewHolder.
        if ((holder instanceof TopViewHolder)) {
            TopViewHolder topViewHolder = (TopViewHolder) holder;
            // Prefixing the total with "" makes a String, so setText never receives a bare int,
            // which TextView would treat as a resource id.
            topViewHolder.totalNumText.setText("" + mList.get(position).getTotal());
            // Rebinding sets the button pair from isEditMode, so a recycled header shows the
            // current mode.
            if (isEditMode) {
                topViewHolder.editGoodsButton.setVisibility(View.GONE);
                topViewHolder.exitEditButton.setVisibility(View.VISIBLE);
            } else {
                topViewHolder.editGoodsButton.setVisibility(View.VISIBLE);
                topViewHolder.exitEditButton.setVisibility(View.GONE);
            }
            topViewHolder.exitEditButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ViewUtils.allowClick()) {
                        return;
                    }
                    // The shared-axis transition is started on the header before the visibility
                    // changes, so the swap of the two buttons animates instead of jumping.
                    MaterialSharedAxis materialSharedAxis = new MaterialSharedAxis(MaterialSharedAxis.Z, true);
                    TransitionManager.beginDelayedTransition((ViewGroup) topViewHolder.itemView, materialSharedAxis);
                    topViewHolder.editGoodsButton.setVisibility(View.VISIBLE);
                    topViewHolder.exitEditButton.setVisibility(View.GONE);
                    // The listener runs before setEditMode(false), so isEditMode() still returns
                    // true inside onCartExitEditClick.
                    if (homeAdapterLisenter != null) {
                        homeAdapterLisenter.onCartExitEditClick();
                    }
                    setEditMode(false);
                }
            });
            topViewHolder.editGoodsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ViewUtils.allowClick()) {
                        return;
                    }
                    MaterialSharedAxis materialSharedAxis = new MaterialSharedAxis(MaterialSharedAxis.Z, true);
                    TransitionManager.beginDelayedTransition((ViewGroup) topViewHolder.itemView, materialSharedAxis);
                    topViewHolder.editGoodsButton.setVisibility(View.GONE);
                    topViewHolder.exitEditButton.setVisibility(View.VISIBLE);
                    // Same order as exit: inside onCartEditGoodsClick, isEditMode() still returns
                    // false.
                    if (homeAdapterLisenter != null) {
                        homeAdapterLisenter.onCartEditGoodsClick();
                    }
                    setEditMode(true);
                }
            });
        } else if ((holder instanceof StoreViewHolder)) {
            ((StoreViewHolder) holder).bindStore(mList.get(position).getCartStoreBean(), mList.get(position), position);
        } else if ((holder instanceof FailStoreViewHolder)) {
            ((FailStoreViewHolder) holder).bindFailStore(mList.get(position), position);
        } else if ((holder instanceof FailGoodsViewHolder)) {
            ((FailGoodsViewHolder) holder).bindFailGoods(mList.get(position).getFailBean(), mList.get(position), position);
        } else if ((holder instanceof GoodsViewHolder)) {
            ((GoodsViewHolder) holder).bindGoods(mList.get(position).getCartGoodsBean(), mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        System.currentTimeMillis();
        // These view types match getItemViewType's output: 11 is the header, 18 a store, 20 the
        // invalid-goods heading, 19 an invalid-goods row and 9 a goods row; any other type goes to
        // the base adapter.
        if (viewType == 11) {
            return new TopViewHolder(mInflater.inflate(R.layout.cart_top_item_layout, parent, false));
        } else if (viewType == 18) {
            return new StoreViewHolder(mInflater.inflate(R.layout.cart_store_storemae_item_layout, parent, false));
        } else if (viewType == 20) {
            return new FailStoreViewHolder(mInflater.inflate(R.layout.cart_store_failtile_item_layout, parent, false));
        } else if (viewType == 19) {
            return new FailGoodsViewHolder(mInflater.inflate(R.layout.cart_goods_faillist_item_layout, parent, false));
        } else if (viewType == 9) {
            // Measures how long the goods layout takes to inflate, in milliseconds, and logs it
            // under the CartAdapter tag.
            long startTime = System.currentTimeMillis();
            GoodsViewHolder goodsViewHolder = new GoodsViewHolder(mInflater.inflate(R.layout.cart_goods_list_item_layout, parent, false));
            long endTime = System.currentTimeMillis();
            long result = endTime - startTime;
            Log.d("CartAdapter", "BASE_CART_LAYOUT: " + result);
            return goodsViewHolder;
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }


    /**
     * Binds one cart goods row; the CartStore and position from the latest bind are kept and
     * captured by the listeners set there.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;
        public TextView nameText;
        public Chip chipView;
        public PriceTextView priceText;
        public TextView otherText;
        public AddMinusNewView numView;
        public AppCompatCheckBox checkBox;
        private CartStore cartStore;
        private int cartNum = 1;//记录购物车的数量
        private int stock=100;//记录库存数量
        private int position;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            photoView = itemView.findViewById(R.id.photo);
            checkBox = itemView.findViewById(R.id.checkbox);
            chipView = itemView.findViewById(R.id.chip);
            priceText = itemView.findViewById(R.id.price);
            otherText = itemView.findViewById(R.id.other_text);
            numView = itemView.findViewById(R.id.cartnum);
            // Row clicks go to mOnClickListener, which reads the position that bindGoods stores in
            // the tag.
            itemView.setOnClickListener(mOnClickListener);
        }

        public void bindGoods(CartStore.CartStoreBean.CartGoodsBean cartGoodsBean, CartStore cartStore, int position) {
            this.cartStore = cartStore;
            this.position = position;
            // The tag holds the adapter position at bind time; mOnClickListener uses it as an
            // index into mList.
            itemView.setTag(position);
            checkBox.setChecked(cartGoodsBean.isCheck());
            // A null or empty SKU price falls back to getDuihuan, still prefixed with the yuan
            // sign.
            if(!TextUtils.isEmpty(cartGoodsBean.getActiveSku().getPrice())){
                priceText.setText("¥"+cartGoodsBean.getActiveSku().getPrice());
            }else {
                priceText.setText("¥" + cartGoodsBean.getDuihuan());
            }
            // cartNum and stock are reloaded from the bean on every bind, because a recycled
            // holder may now show another goods item.
            cartNum=cartGoodsBean.getCart_num();
            stock=cartGoodsBean.getActiveSku().getStock();
            numView.setBuyNum(cartGoodsBean.getCart_num());
            numView.setMaxNum(cartGoodsBean.getActiveSku().getStock());
            otherText.setText(cartGoodsBean.getCreate_time());
            nameText.setText(cartGoodsBean.getProduct().getStore_name());
            // Uses the SKU image when it has one, otherwise the product image.
            if(!TextUtils.isEmpty(cartGoodsBean.getActiveSku().getImage())){
                ImageLoader.getInstance(mContext).loadImage(photoView, cartGoodsBean.getActiveSku().getImage(),true);
            }else {
                ImageLoader.getInstance(mContext).loadImage(photoView, cartGoodsBean.getProduct().getImage(),true);
            }
            if (!TextUtils.isEmpty(cartGoodsBean.getActiveSku().getSku())) {
                chipView.setText("已选择：" + cartGoodsBean.getActiveSku().getSku());
                chipView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the chip's space, so rows with and without a
                // SKU keep the same layout.
                chipView.setVisibility(View.INVISIBLE);
            }
            // Each bind replaces the previous listener; the new one reports the new number
            // together with this row's CartStore and bind-time position.
            numView.setOnNumListener(new AddMinusNewView.OnNumListener() {
                @Override
                public void onNowNum(int number) {
                    if (homeAdapterLisenter != null) {
                        homeAdapterLisenter.onCartNumChange(cartStore, number, position);
                    }
                }
            });
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips only this goods bean's flag; the store's own check flag is not updated
                    // here.
                    cartGoodsBean.setCheck(!cartGoodsBean.isCheck());
                    if (checkChangeLisenter != null) {
                        checkChangeLisenter.onChange();
                    }
                }
            });
            // isLastInStore picks the background that ends a store's block. Every other goods row
            // gets the plain one, and one of the two is set on each bind, so a recycled view never
            // keeps the wrong background.
            if(cartStore.isLastInStore()){
                itemView.setBackground(ResourceUtil.getDrawable(R.drawable.list_item_bottom4dpbg));
            }else {
                itemView.setBackground(ResourceUtil.getDrawable(R.drawable.list_item_white_bg));
            }
        }
    }

    /**
     * Store heading row; it shows the merchant name and avatar, and its checkbox selects or clears
     * every goods item of that store.
     */
    public class StoreViewHolder extends RecyclerView.ViewHolder {
        public TextView storeNameText;
        public CommonButton clearButton;
        public AppCompatCheckBox checkBox;
        public ImageView photoView;

        public StoreViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            storeNameText = itemView.findViewById(R.id.store_name);
            photoView = itemView.findViewById(R.id.photo);
            clearButton = itemView.findViewById(R.id.clear);
        }

        public void bindStore(CartStore.CartStoreBean cartStoreBean, CartStore cartStore, int position) {
            checkBox.setChecked(cartStore.isCheck());
            storeNameText.setText(cartStoreBean.getMer_name());
            ImageLoader.getInstance(mContext).loadImage(photoView, cartStoreBean.getMer_avatar(),true);
            // The clear button is always hidden on store rows.
            clearButton.setVisibility(View.GONE);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the store flag, then copies the new value to each goods bean. For
                    // example, checking a store with three goods marks all three checked, even one
                    // that was already checked. A null goods list skips the copy. No notify call
                    // is made, so the goods checkboxes change on screen only when they are
                    // rebound.
                    cartStore.setCheck(!cartStore.isCheck());
                    List<CartStore.CartStoreBean.CartGoodsBean> cartGoodsBeanList = cartStore.getGoodsBeanList();
                    if (cartGoodsBeanList != null) {
                        for (CartStore.CartStoreBean.CartGoodsBean cartGoodsBean : cartGoodsBeanList) {
                            cartGoodsBean.setCheck(cartStore.isCheck());
                        }
                    }
                    if (checkChangeLisenter != null) {
                        checkChangeLisenter.onChange();
                    }
                }
            });
        }
    }

    /**
     * Heading above the invalid goods, with a clear button that asks the server to delete all of
     * them at once.
     */
    public class FailStoreViewHolder extends RecyclerView.ViewHolder {
        public TextView storeNameText;
        public CommonButton clearButton;

        public FailStoreViewHolder(View itemView) {
            super(itemView);
            storeNameText = itemView.findViewById(R.id.store_name);
            clearButton = itemView.findViewById(R.id.clear);
        }

        public void bindFailStore(CartStore cartStore, int position) {
            storeNameText.setText("失效商品");
            clearButton.setVisibility(View.VISIBLE);
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Collects the cart id of every invalid entry held by this row's CartStore;
                    // entries with ids 7 and 9 send [7, 9] in a single request.
                    List<CartStore.FailBean> failBeanList = cartStore.getFail();
                    List<Integer> itemIds = new ArrayList<>();
                    for (CartStore.FailBean failBean : failBeanList) {
                        itemIds.add(failBean.getCart_id());
                    }
                    //删除商品失效
                    Callback.Cancelable cancelable = MallApi.deleteCartItems(itemIds, new HttpCallback() {
                        @Override
                        public Dialog createLoadingDialog() {
                            return DialogUitl.loadingDialog(mContext, "删除中...");
                        }

                        @Override
                        public boolean showLoadingDialog() {
                            return true;
                        }

                        @Override
                        public void onSuccess(int code, String msg, Data data, String result, String extra) {
                            ToastUtils.showMessage(msg);
                            EventBusHelper.getDefault().post("refresh_cart_count");
                        }
                    });
                    ((AbsActivity) mContext).addHttpRequest(cancelable);
                }
            });
        }
    }

    /**
     * Row for a cart item that is no longer valid; it shows a grayed image and has no checkbox or
     * quantity control.
     */
    public class FailGoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;
        public TextView nameText;
        public PriceTextView priceText;
        public TextView otherText;

        public FailGoodsViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            photoView = itemView.findViewById(R.id.photo);
            priceText = itemView.findViewById(R.id.price);
            otherText = itemView.findViewById(R.id.other_text);
        }

        public void bindFailGoods(CartStore.FailBean failBean, CartStore cartStore, int position) {
            itemView.setTag(position);
            // When the product is missing, name, price and image are all cleared, so a recycled
            // view does not keep the previous row's data.
            if (failBean.getProduct() != null) {
                priceText.setPriceText(failBean.getProduct().getPrice(),"");
                nameText.setText(failBean.getProduct().getStore_name());
                ImageLoader.getInstance(mContext).loadGrayImage(photoView, failBean.getProduct().getImage());
            } else {
                priceText.setText("");
                nameText.setText("");
                photoView.setImageDrawable(null);
            }
            otherText.setText(failBean.getCreate_time());
            // Same last-in-store background choice as goods rows, using this row's own pair of
            // drawables.
            if(cartStore.isLastInStore()){
                itemView.setBackground(ResourceUtil.getDrawable(R.drawable.list_item_bottom10dpbg));
            }else {
                itemView.setBackground(ResourceUtil.getDrawable(R.drawable.list_item_bg));
            }
        }
    }

    /**
     * Cart header with the total count and the edit and exit-edit button pair; onBindViewHolder
     * binds it directly.
     */
    public class TopViewHolder extends RecyclerView.ViewHolder {
        public TextView totalNumText;
        public CommonButton editGoodsButton;
        public CommonButton exitEditButton;

        public TopViewHolder(View itemView) {
            super(itemView);
            totalNumText = itemView.findViewById(R.id.totalnum);
            editGoodsButton = itemView.findViewById(R.id.editgoods);
            exitEditButton = itemView.findViewById(R.id.exit_edit);
        }
    }


    /**
     * Callbacks to the cart screen; of these, this adapter itself calls onCartNumChange,
     * onCartExitEditClick and onCartEditGoodsClick.
     */
    public interface ICartAdapter {
        void onTjItemClick(View view, Goods goods);

        void onCartItemClick(CartStore.CartStoreBean.CartGoodsBean goodsItemBean);

        void onCartItemRemoveClick(int position);

        void onCartNumChange(CartStore cartStore, int num, int position);

        void onCartExitEditClick();

        void onCartEditGoodsClick();
    }

    /**
     * Fired after a goods or store checkbox has changed check flags on the beans.
     */
    public interface IChildCheckChangeLisenter {
        void onChange();
    }

    /**
     * Shared row click handler: it ignores clicks refused by canClick and views without a position
     * tag. Otherwise it passes the bean at that position to the base adapter's item listener.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (!canClick()) {
                return;
            }
            Object obj = view.getTag();
            if (obj != null) {
                // bindGoods stores the position as an Integer tag, so this cast unboxes it back to
                // an int index.
                int position = (int) obj;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, mList.get(position), position);
                }
            }
        }
    };
}
