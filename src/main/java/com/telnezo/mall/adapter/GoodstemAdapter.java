/*
 * Shows a merchant's product list as rows with photo, name, category, price and sales, and runs
 * per-row product actions chosen by an adapter-wide mode value set through setType. bind uses that
 * mode to pick button labels and visibility. It also wires the edit button to GoodsEditActivity
 * and the delete and shelf buttons to MallApi calls; each call, on success, posts the same refresh
 * event on the event bus and shows a toast. Select mode, set with setSelectMode, shows checkboxes
 * and makes row taps toggle each item's check flag, and every change is reported to the registered
 * IChildCheckChangeLisenter. The hosting Context must be an AbsActivity, because the buttons cast
 * it to start activities and to register requests.
 */
package com.telnezo.mall.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.activity.GoodsEditActivity;
import com.telnezo.mall.beans.ProductListBean;
import com.telnezo.mall.custom.PriceTextView;

import app.api.MallApi;

import app.http.HttpCallback;

import app.image.ImageLoader;

import app.util.ToastUtils;

import event.EventBusHelper;

import org.xutils.common.Callback;

/**
 * Relies on the inherited mList, mInflater, mContext, mOnItemClickListener and canClick. View type
 * 0 is the product row, and every other view type is passed to the base class for both creation
 * and binding.
 */
public class GoodstemAdapter extends BaseRecycleAdapter<ProductListBean> {

    /**
     * Labels and visibility follow this value as it was when the row was bound, but the delete and
     * shelf click handlers read it at the moment of the tap. A setType call without rebinding can
     * therefore leave a row's labels out of step with what a tap on it does.
     */
    private int mType;
    private IChildCheckChangeLisenter changeLisenter;
    /**
     * One listener is shared by every row's itemView. The row index comes from the tag that bind
     * stores, not from the holder's adapter position.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            if (null != object) {
                // The tag holds the position passed to the last bind, so it matches mList only
                // while rows are rebound after the list changes.
                int index = (int) object;
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(v, mList.get(index), index);
                }
                // A tap flips the item's flag, and notifyDataSetChanged rebinds so the checkbox
                // shows the new state. bind detaches the checkbox listener before setChecked, so
                // that listener does not fire here, and onChange is therefore called directly.
                if (isSelectMode) {
                    mList.get(index).setCheck(!mList.get(index).isCheck());
                    notifyDataSetChanged();
                    if (null != changeLisenter) {
                        changeLisenter.onChange();
                    }
                } else {
                    if (!canClick()) {
                        return;
                    }

                }
            }
        }
    };

    public void setChilcCheckChangeLisenter(IChildCheckChangeLisenter changeLisenter) {
        this.changeLisenter = changeLisenter;
    }

    /**
     * bind reads this for checkbox visibility, and the click listener reads it to choose between
     * toggling and normal handling. setSelectMode alone does not redraw rows that are already
     * visible.
     */
    private boolean isSelectMode;

    public void setSelectMode(boolean selectMode) {
        isSelectMode = selectMode;
    }


    public void setType(int type) {
        this.mType = type;
    }

    public GoodstemAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GoodsViewHolder) {
            ((GoodsViewHolder) holder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view;
            view = mInflater.inflate(R.layout.goods_manager_item_layout, parent, false);
            return new GoodsViewHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }


    public class GoodsViewHolder extends RecyclerView.ViewHolder {

        public ImageView photoView;
        public TextView nameView, typeView, salesView;
        public PriceTextView priceView;
        public CommonButton editButton, deleteButton, shelfButton;
        public AppCompatCheckBox checkBox;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.photo);
            nameView = itemView.findViewById(R.id.name);
            typeView = itemView.findViewById(R.id.type);
            priceView = itemView.findViewById(R.id.price);
            editButton = itemView.findViewById(R.id.edit);
            deleteButton = itemView.findViewById(R.id.delete);
            shelfButton = itemView.findViewById(R.id.xiajia);
            checkBox = itemView.findViewById(R.id.checkbox);
            salesView = itemView.findViewById(R.id.salenum);

            itemView.setOnClickListener(mOnClickListener);
        }

        /**
         * Called for every bind, including recycled holders, so each field and each button
         * listener is set again here for the current item.
         */
        public void bind(ProductListBean item, int position) {
            itemView.setTag(position);
            priceView.setPriceText(item.getPrice(), "");
            nameView.setText(item.getStore_name());
            ImageLoader.getInstance(mContext).loadImage(photoView, item.getImage(), true);
            // Only the first category entry is read, so getMerCateId must hold at least one
            // element. A null category shows an empty label instead of a name.
            if (item.getMerCateId().get(0).getCategory() != null) {
                typeView.setText(item.getMerCateId().get(0).getCategory().getCate_name());
            } else {
                typeView.setText("");

            }

            // Sales of 12, for example, display as "销量：12".
            salesView.setText("销量：" + item.getSales());
            checkBox.setVisibility(isSelectMode == true ? View.VISIBLE : View.GONE);
            // detach the listener of a recycled row so it does not update the previous item
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isCheck());
            // The new listener captures this bind's item, so ticking the box writes only to the
            // product currently shown and then notifies changeLisenter.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setCheck(isChecked);
                    if (null != changeLisenter) {
                        changeLisenter.onChange();
                    }
                }
            });

            //修改商品
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodsEditActivity.class);
                    intent.putExtra("goodsid", item.getProduct_id());
                    ((AbsActivity) mContext).startActivityWithAnimotion(v, intent);
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Modes 2, 6 and 7 ask before moving the product to the recycle bin through
                    // deleteProduct. Every other mode asks before deleting it permanently through
                    // destroyProduct.
                    if (mType == 2 || mType == 6 || mType == 7) {
                        DialogUitl.createConfirmDialog(mContext, "提示", "确定将此商品放入回收站吗？", "算了", "确定", new DialogUitl.IClickLisenter() {
                            @Override
                            public void onClickNegative() {
                                // The request is sent from onClickNegative, and onClickPostive
                                // does nothing here. The returned cancelable is handed to the
                                // hosting AbsActivity.
                                Callback.Cancelable cancelable = MallApi.deleteProduct(item.getProduct_id(), new HttpCallback() {
                                    @Override
                                    public void onSuccess(int code, String msg, Data data, String originResponse, String url) {
                                        // On success the adapter's own list is not edited. The
                                        // shown rows change only when something handling the
                                        // posted refresh event reloads the data.
                                        EventBusHelper.getInstance().post("refresh_merproductmainlist");
                                        ToastUtils.showMessage("加入回收站成功");
                                    }

                                    @Override
                                    public Dialog createLoadingDialog() {
                                        // showLoadingDialog returning true asks HttpCallback to
                                        // display this "please wait" dialog while the request
                                        // runs.
                                        return DialogUitl.createLoadingDialog(mContext, "请稍候...");
                                    }

                                    @Override
                                    public boolean showLoadingDialog() {
                                        return true;
                                    }
                                });
                                ((AbsActivity) mContext).addHttpRequest(cancelable);

                            }

                            @Override
                            public void onClickPostive() {

                            }
                        }).show();
                    } else {
                        DialogUitl.createConfirmDialog(mContext, "提示", "确定将此商品永久删除吗？", "算了", "确定", new DialogUitl.IClickLisenter() {
                            @Override
                            public void onClickNegative() {
                                Callback.Cancelable cancelable = MallApi.destroyProduct(item.getProduct_id(), new HttpCallback() {
                                    @Override
                                    public void onSuccess(int code, String msg, Data data, String originResponse, String url) {
                                        EventBusHelper.getInstance().post("refresh_merproductmainlist");
                                        ToastUtils.showMessage("删除成功");
                                    }

                                    @Override
                                    public Dialog createLoadingDialog() {
                                        return DialogUitl.createLoadingDialog(mContext, "请稍候...");
                                    }

                                    @Override
                                    public boolean showLoadingDialog() {
                                        return true;
                                    }
                                });
                                ((AbsActivity) mContext).addHttpRequest(cancelable);

                            }

                            @Override
                            public void onClickPostive() {

                            }
                        }).show();
                    }
                }
            });

            shelfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Modes 1, 3 and 4 send status 0, and mode 2 sends status 1, through
                    // updateProductStatus without a confirm dialog. Mode 5 restores the product
                    // after confirmation. Modes 6 and 7 do nothing, matching the hidden shelf
                    // button, and any other value matches no case.
                    switch (mType) {
                        case 1:
                        case 3:
                        case 4:

                            Callback.Cancelable cancelable = MallApi.updateProductStatus(0, item.getProduct_id(), new HttpCallback() {
                                @Override
                                public void onSuccess(int code, String msg, Data data, String originResponse, String url) {
                                    EventBusHelper.getInstance().post("refresh_merproductmainlist");
                                    ToastUtils.showMessage("下架成功");
                                }

                                @Override
                                public Dialog createLoadingDialog() {
                                    return DialogUitl.createLoadingDialog(mContext, "请稍候...");
                                }

                                @Override
                                public boolean showLoadingDialog() {
                                    return true;
                                }
                            });
                            ((AbsActivity) mContext).addHttpRequest(cancelable);
                            break;
                        case 2:
                            Callback.Cancelable cancelable1 = MallApi.updateProductStatus(1, item.getProduct_id(), new HttpCallback() {
                                @Override
                                public void onSuccess(int code, String msg, Data data, String originResponse, String url) {
                                    EventBusHelper.getInstance().post("refresh_merproductmainlist");
                                    ToastUtils.showMessage("上架成功");
                                }

                                @Override
                                public Dialog createLoadingDialog() {
                                    return DialogUitl.createLoadingDialog(mContext, "请稍候...");
                                }

                                @Override
                                public boolean showLoadingDialog() {
                                    return true;
                                }
                            });
                            ((AbsActivity) mContext).addHttpRequest(cancelable1);

                            break;
                        case 5:
                            // Restoring also goes through a confirm dialog, and as with the delete
                            // prompts, the request is sent only from onClickNegative.
                            DialogUitl.createConfirmDialog(mContext, "提示", "确定恢复此商品吗？", "算了", "确定", new DialogUitl.IClickLisenter() {
                                @Override
                                public void onClickNegative() {
                                    Callback.Cancelable cancelable = MallApi.restoreProduct(item.getProduct_id(), new HttpCallback() {
                                        @Override
                                        public void onSuccess(int code, String msg, Data data, String originResponse, String url) {
                                            EventBusHelper.getInstance().post("refresh_merproductmainlist");
                                            ToastUtils.showMessage("恢复成功");
                                        }

                                        @Override
                                        public Dialog createLoadingDialog() {
                                            return DialogUitl.createLoadingDialog(mContext, "请稍候...");
                                        }

                                        @Override
                                        public boolean showLoadingDialog() {
                                            return true;
                                        }
                                    });
                                    ((AbsActivity) mContext).addHttpRequest(cancelable);
                                }

                                @Override
                                public void onClickPostive() {

                                }
                            }).show();
                            break;
                        case 6:
                        case 7:
                            break;
                    }
                }
            });
            // Only the views named in a case are changed. Mode 1, for example, hides deleteButton,
            // while mode 2 only relabels it. Mode values outside 1 to 7 leave the layout's own
            // labels and visibility.
            switch (mType) {
                case 1:
                case 3:
                case 4:
                    shelfButton.setText("下架");
                    deleteButton.setVisibility(View.GONE);
                    break;
                case 2:
                    shelfButton.setText("上架");
                    deleteButton.setText("回收");
                    break;
                case 5:
                    shelfButton.setText("恢复");
                    editButton.setVisibility(View.GONE);
                    break;
                case 6:
                case 7:
                    shelfButton.setVisibility(View.GONE);
                    deleteButton.setText("回收");
                    break;
            }

        }
    }

    /**
     * Notified after a check flag changes, either by a row tap in select mode or by ticking a
     * checkbox. It carries no data, so the receiver must inspect the items to learn their state.
     */
    public interface IChildCheckChangeLisenter {
        void onChange();
    }

}
