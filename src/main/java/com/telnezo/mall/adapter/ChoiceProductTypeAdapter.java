/*
 * Shows one level of product categories, with the checked flag stored on each CategoryBean itself.
 * Adapters can be chained with setChildAdapter. Checking a row unchecks its siblings and loads
 * that row's children into the child adapter, so getCheck returns the deepest checked category.
 * When setList receives the type ChoiceProductMainTypeBottomSheetFragment.MER_TYPE, it appends a
 * synthetic entry with dateType 1. That entry is drawn as an add-category button, which opens
 * EditCategorySheetFragment for a new category under the entry's pid.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.CategoryBean;
import com.telnezo.mall.fragment.ChoiceProductMainTypeBottomSheetFragment;
import com.telnezo.mall.fragment.EditCategorySheetFragment;

import java.util.ArrayList;
import java.util.List;

import app.kt.util.DensityUtils;
import app.util.ResourceUtil;

public class ChoiceProductTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CategoryBean> mList = new ArrayList<>();
    private ChoiceProductTypeAdapter childAdapter;
    /**
     * Type from the last setList call, passed on to the child; when it is 1 a tap hands the tapped
     * category's value to the child as its pid, otherwise -1.
     */
    private int mType;

    public ChoiceProductTypeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        if(mList.get(position).getDateType() == 1){ //添加分类按钮
            return 1;
        }
        return 0;
    }

    /**
     * Recursively clears the flags on every level below too, since the beans keep their flags
     * between showings.
     */
    private void resetCheck(List<CategoryBean> list){
        for(CategoryBean cate:list){
            cate.setCheck(false);
            if(cate.getChildren()!=null){
                resetCheck(cate.getChildren());
            }
        }
    }

    /**
     * Asks the child chain first, so with three chained levels it returns the deepest checked
     * category; otherwise it returns this level's checked row, or null if none.
     */
    public CategoryBean getCheck(){
        if(childAdapter!=null&&childAdapter.getCheck()!=null){
            return childAdapter.getCheck();
        }
        for(CategoryBean cate:mList){
            if(cate.isCheck()){
                return cate;
            }
        }
        return null;
    }

    /**
     * Looks at this level only and ignores any child adapter.
     */
    public CategoryBean getSelfCheck(){
        for(CategoryBean cate:mList){
            if(cate.isCheck()){
                return cate;
            }
        }
        return null;
    }

    public ChoiceProductTypeAdapter getChildAdapter() {
        return childAdapter;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ProductTypeViewHolder) {
            ProductTypeViewHolder pthd = (ProductTypeViewHolder) holder;
            pthd.getNameView().setText(mList.get(position).getLabel());
            pthd.getItemLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row that is already checked changes nothing and leaves the child
                    // list as it is, but the listener below is still called.
                    if (!mList.get(position).isCheck()) {
                        for (CategoryBean b : mList) {
                            b.setCheck(false);
                        }
                        mList.get(position).setCheck(true);
                        notifyDataSetChanged();
                        if (mList.get(position).getChildren() != null && mList.get(position).getChildren().size() > 0) {
                            if(childAdapter != null){
                                // In type 1 the child gets this row's value as its pid; otherwise
                                // it gets -1, which fails the pid >= 0 test in setList so the
                                // child shows no add button.
                                childAdapter.setList(mList.get(position).getChildren(),mType==1?mList.get(position).getValue():-1,mType);
                            }
                        } else {
                            if(childAdapter != null){
                                // A row without children still replaces the child's contents, so
                                // items from the previously checked row disappear.
                                childAdapter.setList(new ArrayList<>(),mType==1?mList.get(position).getValue():-1,mType);
                            }
                        }
                    }
                    if (itemClickLisenter != null) {
                        itemClickLisenter.onItemClick(mList.get(position));
                    }
                }
            });
            // Colour is set in both branches so a recycled row never keeps the checked colour.
            if (mList.get(position).isCheck()) {
                pthd.getNameView().setTextColor(ResourceUtil.getColor(R.color.colorPrimary));
            } else {
                pthd.getNameView().setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
            }
            if (mList.get(position).getChildren() == null || mList.get(position).getChildren().size() == 0) {
                pthd.getNameView().setCompoundDrawables(null, null, null, null);
            } else {
                Drawable drawable = ResourceUtil.getDrawable(R.drawable.ic_chevron_right_black_24dp);
                drawable.setBounds(0, 0, DensityUtils.dp2px(mContext, 14), DensityUtils.dp2px(mContext, 14));
                pthd.getNameView().setCompoundDrawables(null, null, drawable, null);
            }
        }else{
            AddViewHolder ahd = (AddViewHolder) holder;
            // The add entry takes its pid from setList; pid 0 labels the button for a new main
            // category, any other pid for a new sub-category.
            if(mList.get(position).getPid() == 0){
                ahd.getAddButton().setText("+新增主分类");
                ahd.getAddButton().setBackBgColor(ResourceUtil.getColor(R.color.colorPrimary));
            }else{
                ahd.getAddButton().setText("+新增子分类");
                ahd.getAddButton().setBackBgColor(ResourceUtil.getColor(R.color.font_color_green));
            }
            ahd.getAddButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new bean inherits the entry's pid. mContext must be an AbsActivity, or
                    // the cast below throws ClassCastException.
                    CategoryBean categoryBean = new CategoryBean();
                    categoryBean.setPid(mList.get(position).getPid());
                    EditCategorySheetFragment fragment = new EditCategorySheetFragment(categoryBean,true);
                    fragment.show(((AbsActivity)mContext).getSupportFragmentManager(),  "EditCategorySheetFragment");
                }
            });
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 1 comes from getItemViewType for entries whose dateType is 1.
        if(viewType == 1){
            View view = LayoutInflater.from(mContext).inflate(R.layout.manager_product_type_item_addlayout, parent, false);
            return new AddViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.choice_product_type_item_layout, parent, false);
        return new ProductTypeViewHolder(view);
    }

    public void setChildAdapter(ChoiceProductTypeAdapter adapter) {
        childAdapter = adapter;
    }

    public void setList(List<CategoryBean> list, int pid, int type) {
        // The flags of the incoming list are reset first. The child is then emptied with pid -1;
        // because the child's own setList empties its child in turn, every lower level is cleared.
        resetCheck(list);
        mType = type;
        if (childAdapter != null) {
            childAdapter.setList(new ArrayList<>(),-1,type);
        }
        if(mType == ChoiceProductMainTypeBottomSheetFragment.MER_TYPE){ //添加新增分类按钮
            // The list passed in is changed in place. For example, [A, B] with pid 3 becomes [A,
            // B, add(pid 3)]. If the same list is passed again its last item already has dateType
            // 1, so no second button is added. An empty list with pid >= 0 gets only the button.
            if(pid >= 0 && (list.size() == 0 || list.get(list.size()-1).getDateType() == 0)){
                CategoryBean categoryBean = new CategoryBean();
                categoryBean.setPid(pid);
                categoryBean.setDateType(1);
                list.add(categoryBean);
            }
        }
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Called on every row tap, whether or not the tap changed the checked row.
     */
    private ItemClickLisenter itemClickLisenter;

    public void setOnItemClickLisenter(ItemClickLisenter l) {
        itemClickLisenter = l;
    }

    public interface ItemClickLisenter {
        void onItemClick(CategoryBean item);
    }

    public class ProductTypeViewHolder extends RecyclerView.ViewHolder{

        private TextView nameView;
        private View itemLayout;

        public ProductTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }

        public TextView getNameView() {
            return nameView;
        }

        public View getItemLayout() {
            return itemLayout;
        }
    }

    public class AddViewHolder extends RecyclerView.ViewHolder{

        private CommonButton addButton;

        public AddViewHolder(View itemView) {
            super(itemView);
            addButton = itemView.findViewById(R.id.add);
        }

        public CommonButton getAddButton() {
            return addButton;
        }
    }
}
