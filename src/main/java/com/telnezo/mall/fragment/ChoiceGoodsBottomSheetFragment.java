/*
 * Shows a bottom sheet where the user picks one SKU of a Goods item with attribute chips and a
 * quantity, then adds it to the cart or buys it. The constructor supplies the goods, the starting
 * quantity and an optional preselected SKU. onCreateView builds the fixed controls,
 * onActivityCreated calls setData to build one chip row per attribute, and onStart sizes and
 * expands the sheet and creates the behavior that the close, cart and buy clicks use to hide it.
 * Chosen values are kept in mChoiceMaps, and the first SKU whose comma-separated value list holds
 * all of them sets the price, stock cap and photo. Selections, quantity changes and button clicks
 * reach the host only through the listener set with setChoiceCheckResourceLisenter.
 */
package com.telnezo.mall.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.activity.ImagesShowerActivity;
import com.telnezo.common.custom.AddMinusView;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.custom.PriceTextView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.image.ImageLoader;
import app.image.ResultCodeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ChoiceGoodsBottomSheetFragment extends BottomSheetDialogFragment {

    private Goods goods;
    private List<Goods.skuBean> skuBeans;
    private View mView;
    private CommonButton addCartBtn;
    private ImageButton closeView;
    private ImageView photoView;
    private PriceTextView priceTextView;
    private CommonButton buyBtn;
    private LinearLayout chipGroupLayout;
    private String photoImagePath;
    /**
     * Maps each attribute name, which is also the tag of its chip row, to the value chosen in that
     * row; getChoiceSkuContains checks SKUs against it.
     */
    private HashMap<String, String> mChoiceMaps = new HashMap<>();
    /**
     * Starting quantity, applied to the quantity control in setData.
     */
    private int mCurrentNum;
    /**
     * SKU to preselect. When null, setData falls back to the first SKU and addItemView checks the
     * first chip of each row.
     */
    private Goods.skuBean mCurrentSkuBean;
    private AddMinusView minusView;
    private TextView kucunView;

    public ChoiceGoodsBottomSheetFragment() {
    }

    /**
     * goods must be non-null: getSkuBeans is read here, and onCreateView and setData read goods
     * without checks.
     */
    public ChoiceGoodsBottomSheetFragment(Goods goods, int currentNum, Goods.skuBean skuBean) {
        this.goods = goods;
        mCurrentNum = currentNum;
        mCurrentSkuBean = skuBean;
        skuBeans = goods.getSkuBeans();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.goods_choice_bottom_layout, null);
        photoView = mView.findViewById(R.id.photo);
        closeView = mView.findViewById(R.id.close);
        addCartBtn = mView.findViewById(R.id.add_cart);
        buyBtn = mView.findViewById(R.id.buy);
        priceTextView = mView.findViewById(R.id.price);
        chipGroupLayout = mView.findViewById(R.id.chipgroup_layout);
        minusView = mView.findViewById(R.id.cartnum);
        kucunView = mView.findViewById(R.id.kucun);
        // Cap of 100 until a SKU is shown; each displayed SKU replaces it with its stock.
        minusView.setMaxNum(100);
        // For goods whose parent category id is 1027, the buy button gets one of two labels chosen
        // by ResultCodeUtils.isLoginExpired for that id, and add-to-cart is hidden, so only the
        // buy path (type 1) is offered.
        if (goods.getCate_parid() == 1027) {
            if (ResultCodeUtils.isLoginExpired(goods.getCate_parid())) {
                buyBtn.setText("立即购买");
            } else {
                buyBtn.setText("立即领取");
            }
            addCartBtn.setVisibility(View.GONE);
        }
        // Each quantity change goes straight to the listener through getNum; the fragment keeps no
        // copy of it.
        minusView.setOnNumListener(new AddMinusView.onNumListener() {
            @Override
            public void onNowNum(int currentNum) {
                if (colorLisenter != null) {
                    colorLisenter.getNum(currentNum);
                }
            }
        });
        // Hides the sheet first, then reports type 0 with the clicked view. behavior is created in
        // onStart, so this relies on the click arriving after the sheet has started.
        addCartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                if (colorLisenter != null) {
                    colorLisenter.onClickBottom(0, view);
                }
            }
        });
        // Same as add to cart, but reports type 1.
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                if (colorLisenter != null) {
                    colorLisenter.onClickBottom(1, view);
                }
            }
        });

        // Opens the full-screen viewer with a one-item list holding the photo shown now
        // (photoImagePath), starting at index 0. The host activity must be an AbsActivity, or the
        // cast throws ClassCastException.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> imagePaths = new ArrayList();
                imagePaths.add(photoImagePath);
                Intent intent = new Intent(getActivity(), ImagesShowerActivity.class);
                intent.putExtra("image_paths", imagePaths);
                intent.putExtra("pos", 0);
                ((AbsActivity) getActivity()).startActivityWithAnimotion(view, intent);
            }
        });
        return mView;
    }


    /**
     * Created in onStart from the sheet's frame and null before then.
     */
    public BottomSheetBehavior<FrameLayout> behavior;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        super.onStart();
        // The dialog is created by the BottomSheetDialogFragment base, so the cast to
        // BottomSheetDialog holds.
        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // Clears the frame's background so the layout's own background shows through.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            final CoordinatorLayout.LayoutParams layoutParams =
                    (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Wrap-content height makes the sheet as tall as its rows and controls need, and the
            // state is then set to fully expanded.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            bottomSheet.setLayoutParams(layoutParams);
            behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Attached here, not in onCreateView, because it needs behavior.
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            });
        }
    }

    private FrameLayout bottomSheet;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomDialog);
        // Rebuilt by the system through the empty constructor, it has no goods to show: it closes.
        if (goods == null) {
            dismiss();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mView is set in onCreateView; setData writes to the views found there.
        if (mView != null) {
            setData();
        }
    }

    /**
     * Assumes onCreateView already ran. Calling it again would append a second set of chip rows to
     * chipGroupLayout, because rows are only ever added.
     */
    public void setData() {
        minusView.setBuynum(mCurrentNum);
        List<Goods.attrBean> attrBeans = goods.getAttrBeans();
        // With attributes, all selection and display work happens in addItemView, one row per
        // attribute in list order.
        if (attrBeans != null && attrBeans.size() > 0) {
            Iterator<Goods.attrBean> iterator = attrBeans.iterator();
            while (iterator.hasNext()) {
                addItemView(iterator.next());
            }
        } else {
            // Without attributes there are no chips. The SKU is the preselected one or else the
            // first in the list; with neither, only the quantity is filled in.
            if (mCurrentSkuBean == null && skuBeans != null && !skuBeans.isEmpty()) {
                mCurrentSkuBean = skuBeans.get(0);
            }
            if (mCurrentSkuBean != null) {
                // The price form depends on ResultCodeUtils.isLoginExpired for the parent category
                // id; the other form also passes goods.getDuihuan().
                if (ResultCodeUtils.isLoginExpired(goods.getCate_parid())) {
                    priceTextView.setOnlyGongXianZhiText(mCurrentSkuBean.getPrice());
                } else {
                    priceTextView.setPriceText(mCurrentSkuBean.getPrice(),goods.getDuihuan());
                }
                kucunView.setText("库存：" + mCurrentSkuBean.getStock());
                // Stock arrives as a string and must be numeric, or Integer.valueOf throws
                // NumberFormatException. It becomes the quantity cap: stock "5" allows at most 5.
                minusView.setMaxNum(Integer.valueOf(mCurrentSkuBean.getStock()));
                // A SKU's own image wins and an empty one falls back to the goods image.
                // photoImagePath keeps the same path for the photo viewer.
                if (!TextUtils.isEmpty(mCurrentSkuBean.getImage())) {
                    photoImagePath = mCurrentSkuBean.getImage();
                    ImageLoader.getInstance(getActivity()).loadImage(photoView, mCurrentSkuBean.getImage(), true);
                } else {
                    photoImagePath = goods.getImage();
                    ImageLoader.getInstance(getActivity()).loadImage(photoView, goods.getImage(), true);
                }
                // Reports the SKU shown, so the host learns the initial choice.
                if (null != colorLisenter) {
                    colorLisenter.getResource(mCurrentSkuBean);
                }
            }
        }
    }


    /**
     * Host callback. It is null-checked before each use, and the chip change listener does nothing
     * at all without it.
     */
    private ChoiceGoodsBottomSheetFragment.IChoiceCheckResourceLisenter colorLisenter;

    public void setChoiceCheckResourceLisenter(ChoiceGoodsBottomSheetFragment.IChoiceCheckResourceLisenter listener) {
        colorLisenter = listener;
    }

    /**
     * getResource receives the SKU now shown, getNum the quantity after each change, and
     * onClickBottom 0 for add to cart or 1 for buy, with the clicked view.
     */
    public interface IChoiceCheckResourceLisenter {
        void getResource(Goods.skuBean skuBean);

        void getNum(int num);

        void onClickBottom(int type, View view);
    }

    /**
     * Builds one chip row for an attribute and appends it to chipGroupLayout. The group is tagged
     * with the attribute name and each chip with its value, and the change listener reads both
     * back.
     */
    private void addItemView(Goods.attrBean attrBean) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.goods_choice_bottom_chip_item_layout, null);
        TextView titleView = view.findViewById(R.id.title);
        titleView.setText(attrBean.getAttr_name());
        ChipGroup chipGroup = view.findViewById(R.id.chip_group);
        chipGroup.setTag(attrBean.getAttr_name());
        String[] attr_values = attrBean.getAttr_values();
        if (attr_values != null) {
            for (int i = 0; i < attr_values.length; i++) {
                Chip item = (Chip) LayoutInflater.from(getActivity()).inflate(R.layout.choice_chip_layout, null);
                item.setText(attr_values[i]);
                item.setTag(attr_values[i]);
                chipGroup.addView(item);
                // These initial checks happen before the change listener is attached below, so
                // they don't fire it. With no preselected SKU, each row's first value is chosen,
                // and the first SKU matching all choices so far is shown and reported. Rows are
                // built in order, so the match is refined row by row: with Color [Red, Blue] and
                // Size [S, M], row one records Red and shows the first SKU holding Red, and row
                // two adds S and shows the first SKU holding both, such as "Red,S".
                if (mCurrentSkuBean == null) {
                    if (i == 0) {
                        item.setChecked(true);
                        mChoiceMaps.put(attrBean.getAttr_name(), attr_values[i]);
                        if (skuBeans != null) {
                            Iterator<Goods.skuBean> iterator1 = skuBeans.iterator();
                            while (iterator1.hasNext()) {
                                Goods.skuBean bean = iterator1.next();
                                if (getChoiceSkuContains(bean.getSku())) {
                                    if (ResultCodeUtils.isLoginExpired(goods.getCate_parid())) {
                                        priceTextView.setOnlyGongXianZhiText(bean.getPrice());
                                    } else {
                                        priceTextView.setPriceText(bean.getPrice(),goods.getDuihuan());
                                    }
                                    kucunView.setText("库存：" + bean.getStock());
                                    minusView.setMaxNum(Integer.valueOf(bean.getStock()));
                                    if (!TextUtils.isEmpty(bean.getImage())) {
                                        photoImagePath = bean.getImage();
                                        ImageLoader.getInstance(getActivity()).loadImage(photoView, bean.getImage(), true);
                                    } else {
                                        photoImagePath = goods.getImage();
                                        ImageLoader.getInstance(getActivity()).loadImage(photoView, goods.getImage(), true);
                                    }
                                    if (null != colorLisenter) {
                                        colorLisenter.getResource(bean);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                } else if (Arrays.asList(mCurrentSkuBean.getSku().split(",")).contains(attr_values[i])) {
                    // Reached when a SKU was preselected and this value is one of its
                    // comma-separated values. The chip is checked and recorded, and the SKU is
                    // shown if it still holds every choice recorded so far.
                    mChoiceMaps.put(attrBean.getAttr_name(), attr_values[i]);
                    item.setChecked(true);
                    if (getChoiceSkuContains(mCurrentSkuBean.getSku())) {
                        if (ResultCodeUtils.isLoginExpired(goods.getCate_parid())) {
                            priceTextView.setOnlyGongXianZhiText(mCurrentSkuBean.getPrice());
                        } else {
                            priceTextView.setPriceText(mCurrentSkuBean.getPrice(),goods.getDuihuan());
                        }
                        kucunView.setText("库存：" + mCurrentSkuBean.getStock());
                        minusView.setMaxNum(Integer.valueOf(mCurrentSkuBean.getStock()));
                        if (!TextUtils.isEmpty(mCurrentSkuBean.getImage())) {
                            photoImagePath = mCurrentSkuBean.getImage();
                            ImageLoader.getInstance(getActivity()).loadImage(photoView, mCurrentSkuBean.getImage(), true);
                        } else {
                            photoImagePath = goods.getImage();
                            ImageLoader.getInstance(getActivity()).loadImage(photoView, goods.getImage(), true);
                        }
                    }
                }
            }
        }
        // Runs on user changes. It records the new value for this row's attribute, then shows and
        // reports the first SKU holding all recorded values and stops. Nothing is recorded unless
        // a listener is set, and if no SKU matches, the previous display stays.
        chipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup chipGroup, int id) {
                Chip chip = chipGroup.findViewById(id);
                String name = (String) chipGroup.getTag();
                if (colorLisenter != null) {
                    mChoiceMaps.put(name, chip.getTag().toString());
                    Iterator<Goods.skuBean> iterator2 = skuBeans.iterator();
                    while (iterator2.hasNext()) {
                        Goods.skuBean skuBean = iterator2.next();
                        if (getChoiceSkuContains(skuBean.getSku())) {
                            if (ResultCodeUtils.isLoginExpired(goods.getCate_parid())) {
                                priceTextView.setOnlyGongXianZhiText(skuBean.getPrice());
                            } else {
                                priceTextView.setPriceText(skuBean.getPrice(),goods.getDuihuan());
                            }
                            kucunView.setText("库存：" + skuBean.getStock());
                            minusView.setMaxNum(Integer.valueOf(skuBean.getStock()));
                            // Unlike setData, an empty SKU image leaves the previous photo and
                            // photoImagePath in place.
                            if (!TextUtils.isEmpty(skuBean.getImage())) {
                                photoImagePath = skuBean.getImage();
                                ImageLoader.getInstance(getActivity()).loadImage(photoView, skuBean.getImage(), true);
                            }
                            colorLisenter.getResource(skuBean);
                            break;
                        }
                    }
                }
            }
        });
        chipGroupLayout.addView(view);
    }

    /**
     * Whether the given SKU string holds every attribute value chosen so far.
     */
    private boolean getChoiceSkuContains(String s) {
        // Attributes with no recorded choice are skipped. With no attributes or an empty map the
        // result is true. Each check looks for the value among the SKU's comma-separated values, so
        // a choice such as "L" doesn't match the SKU "XL".
        List<Goods.attrBean> attrBeans = goods.getAttrBeans();
        if (attrBeans != null) {
            Iterator<Goods.attrBean> iterator1 = attrBeans.iterator();
            while (iterator1.hasNext()) {
                String name = iterator1.next().getAttr_name();
                if (mChoiceMaps.containsKey(name)) {
                    if (!Arrays.asList(s.split(",")).contains(mChoiceMaps.get(name))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
