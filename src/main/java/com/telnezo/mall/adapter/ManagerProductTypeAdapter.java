/*
 * Lists a store's product categories for management and nests itself: each category row holds a
 * child RecyclerView whose adapter is another ManagerProductTypeAdapter filled with that
 * category's children. setList copies open flags from the current items by category id and can
 * append an add-category row, so each row is either a category (view type 0) or an add button
 * (view type 1). Only top-level category rows expand. Category rows toggle visibility on the
 * server through a switch, open an edit sheet, and delete after confirmation; a successful delete
 * posts a refresh event instead of changing the list. The Context must be an AbsActivity, because
 * requests and sheets cast it.
 */
package com.telnezo.mall.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.MallApi;
import event.EventBusHelper;
import app.http.HttpCallback;
import app.util.ResourceUtil;
import app.util.ToastUtils;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.CategoryBean;
import com.telnezo.mall.fragment.EditCategorySheetFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 商品分类的适配器
 */
public class ManagerProductTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by the list passed to setList, not copied. It starts empty, so getItemCount is 0
     * before the first setList.
     */
    private List<CategoryBean> mList = new ArrayList<>();
    private Context mContext;

    public ManagerProductTypeAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Items with dateType 1 are the add rows that setList appends.
        if (mList.get(position).getDateType() == 1) {
            return 1;
        }
        return 0;
    }


    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private View itemLayout;
        private TextView editView;
        private TextView deleteView;
        private SwitchCompat switchButton;
        private ImageView rightIconView;
        private RecyclerView childRecyclerView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            itemLayout = itemView.findViewById(R.id.item_layout);
            editView = itemView.findViewById(R.id.edit);
            deleteView = itemView.findViewById(R.id.delete);
            switchButton = itemView.findViewById(R.id.switchbtn);
            rightIconView = itemView.findViewById(R.id.right_icon);
            childRecyclerView = itemView.findViewById(R.id.child_recyleView);
            // Each category row owns a vertical child list for its sub-categories. The child
            // list's adapter is created on first bind and reused afterwards.
            childRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }

    public class AddItemViewHolder extends RecyclerView.ViewHolder {
        private CommonButton addButton;

        public AddItemViewHolder(View itemView) {
            super(itemView);
            addButton = itemView.findViewById(R.id.add);
        }
    }

    /**
     * The listeners set here keep the bound position and call mList.get(position) when they fire,
     * so they act on whatever item sits at that index at that moment.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (holder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) holder).nameView.setText(mList.get(position).getCate_name());

            ((CategoryViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only top-level categories expand or collapse. The open flag lives on the
                    // bean, and notifyItemChanged rebinds just this row.
                    if (mList.get(position).getLevel() == 0) {
                        mList.get(position).setOpen(!mList.get(position).isOpen());
                        notifyItemChanged(position);
                    }
                }
            });

            // The arrow is rotated -90 degrees when the row is open and 90 when it is closed, and
            // the child list is shown or hidden to match.
            if (mList.get(position).isOpen()) {
                ((CategoryViewHolder) holder).childRecyclerView.setVisibility(View.VISIBLE);
                ((CategoryViewHolder) holder).rightIconView.setRotation(-90);
            } else {
                ((CategoryViewHolder) holder).childRecyclerView.setVisibility(View.GONE);
                ((CategoryViewHolder) holder).rightIconView.setRotation(90);
            }

            // A sub-category with no children gets an invisible arrow and no child update. Every
            // other row, including a top-level row with no children, fills its child adapter; for
            // a top-level parent, this adds an add-sub-category row whose pid is the parent's id.
            if (!(mList.get(position).getChildren() != null && mList.get(position).getChildren().size() != 0) && mList.get(position).getLevel() > 0) {
                ((CategoryViewHolder) holder).rightIconView.setVisibility(View.INVISIBLE);
            } else {
                ((CategoryViewHolder) holder).rightIconView.setVisibility(View.VISIBLE);
                // Reusing the existing child adapter lets setList carry the children's open flags
                // across rebinds.
                if (((CategoryViewHolder) holder).childRecyclerView.getAdapter() != null) {
                    ((ManagerProductTypeAdapter) ((CategoryViewHolder) holder).childRecyclerView.getAdapter()).setList(mList.get(position).getChildren(), mList.get(position).getLevel() == 0, mList.get(position).getStore_category_id());
                } else {
                    ManagerProductTypeAdapter adapter = new ManagerProductTypeAdapter(mContext);
                    adapter.setList(mList.get(position).getChildren(), mList.get(position).getLevel() == 0, mList.get(position).getStore_category_id());
                    ((CategoryViewHolder) holder).childRecyclerView.setAdapter(adapter);
                }
            }

            ((CategoryViewHolder) holder).switchButton.setOnCheckedChangeListener(null);
            // The listener was removed just before this, so setting the switch from the bean does
            // not send a request.
            if (mList.get(position).getIs_show() == 1) {
                ((CategoryViewHolder) holder).switchButton.setChecked(true);
            } else {
                ((CategoryViewHolder) holder).switchButton.setChecked(false);
            }
            ((CategoryViewHolder) holder).switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Skips the request when the new state already matches the bean. This is what
                    // stops the revert in onError from sending a second request, because onSuccess
                    // never updated is_show.
                    if ((isChecked ? 1 : 0) == mList.get(position).getIs_show()) {
                        return;
                    }
                    Callback.Cancelable cancelable = MallApi.updateCategoryStatus(isChecked ? 1 : 0, mList.get(position).getStore_category_id(), new HttpCallback() {
                        @Override
                        public Dialog createLoadingDialog() {
                            return DialogUitl.createLoadingDialog(mContext, "请稍候...");
                        }

                        @Override
                        public void onSuccess(int code, String msg, Data data, String extrameaasge1, String extrameaasge2) {
                            // The bean changes only after the server accepts; the switch itself
                            // has already moved.
                            mList.get(position).setIs_show((isChecked ? 1 : 0));
                        }

                        @Override
                        public boolean showLoadingDialog() {
                            return true;
                        }

                        @Override
                        public void onError() {
                            // Flipping the switch back fires the listener again with the old
                            // value. That value equals is_show, so the listener returns early at
                            // the check above.
                            super.onError();
                            ((CategoryViewHolder) holder).switchButton.setChecked(!isChecked);
                        }
                    });
                    ((AbsActivity) mContext).addHttpRequest(cancelable);
                }
            });

            ((CategoryViewHolder) holder).editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same sheet opens with the existing bean and false here, and with a new
                    // bean and true from the add row.
                    EditCategorySheetFragment sheetFragment = new EditCategorySheetFragment(mList.get(position), false);
                    sheetFragment.show(((AbsActivity) mContext).getSupportFragmentManager(), "EditCategorySheetFragment");
                }
            });
            ((CategoryViewHolder) holder).deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUitl.createConfirmDialog(mContext, "提示", "确定删除此分类吗？", "算了", "删除", new DialogUitl.IClickLisenter() {
                        @Override
                        public void onClickNegative() {
                            // The delete request is sent from onClickNegative; onClickPostive has
                            // an empty body.
                            Callback.Cancelable cancelable = MallApi.deleteCategory(mList.get(position).getStore_category_id(), new HttpCallback() {
                                @Override
                                public Dialog createLoadingDialog() {
                                    return DialogUitl.createLoadingDialog(mContext, "删除中...");
                                }

                                @Override
                                public void onSuccess(int code, String msg, Data data, String extrameaasge1, String extrameaasge2) {
                                    ToastUtils.showMessage("删除成功");
                                    // The list is left unchanged here; any reload depends on
                                    // whatever handles the refresh_mertypelist event.
                                    EventBusHelper.getInstance().post("refresh_mertypelist");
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
            });
        } else {
            // A pid of 0 marks the top-level add row, which reads as adding a main category in
            // colorPrimary. Any other pid adds a sub-category in font_color_green.
            if (mList.get(position).getPid() == 0) {
                ((AddItemViewHolder) holder).addButton.setText("+新增主分类");
                ((AddItemViewHolder) holder).addButton.setBackBgColor(ResourceUtil.getColor(R.color.colorPrimary));
            } else {
                ((AddItemViewHolder) holder).addButton.setText("+新增子分类");
                ((AddItemViewHolder) holder).addButton.setBackBgColor(ResourceUtil.getColor(R.color.font_color_green));
            }
            ((AddItemViewHolder) holder).addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CategoryBean bean = new CategoryBean();
                    // The new bean carries only the parent id, taken from the add row that setList
                    // created with the parent's store_category_id.
                    bean.setPid(mList.get(position).getPid());
                    EditCategorySheetFragment sheetFragment = new EditCategorySheetFragment(bean, true);
                    sheetFragment.show(((AbsActivity) mContext).getSupportFragmentManager(), "EditCategorySheetFragment");
                }
            });
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 inflates the add-button layout; any other type inflates a category row.
        if (viewType == 1) {
            return new AddItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.manager_product_type_item_addlayout, parent, false));
        }
        return new CategoryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.manager_product_type_item_layout, parent, false));
    }

    /**
     * Takes the given list as its own and appends to it, so when that list is a category's
     * children list, the list itself gains the add row.
     */
    public void setList(List<CategoryBean> list, boolean isParent, int pid) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Each new item takes the open flag of the old item with the same store_category_id, so
        // expanded rows stay expanded after a reload. Ids not found in the old list keep their own
        // flag.
        if (mList != null) {
            for (CategoryBean category : list) {
                for (CategoryBean modelcategory : mList) {
                    if (category.getStore_category_id() == modelcategory.getStore_category_id()) {
                        category.setOpen(modelcategory.isOpen());
                        break;
                    }
                }
            }
        }
        if (isParent) {
            // The add row is appended only when the list is empty or does not already end with
            // one, so rebinding the same children list never stacks add rows. For example, [A, B]
            // becomes [A, B, add] once, and a null or empty list becomes just [add].
            if (list.size() == 0 || list.get(list.size() - 1).getDateType() == 0) {
                CategoryBean bean = new CategoryBean();
                bean.setPid(pid);
                bean.setDateType(1);
                list.add(bean);
            }
        }
        this.mList = list;
        notifyDataSetChanged();

    }
}
