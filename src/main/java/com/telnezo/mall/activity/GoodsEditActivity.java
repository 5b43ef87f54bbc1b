/*
 * Lets a merchant create a new product or edit an existing one, limited to products with a single
 * spec. `main` binds the form, and `onAnitionEnd` starts loading the pick lists. When the intent's
 * "goodsid" is above 0, `onAnitionEnd` also fetches the product and fills the form through
 * `setData`; a multi-spec product gets a notice and the screen closes. Images come from the
 * gallery or the camera into three `ChoiceImageView` pickers, and `currentIndex` records which
 * picker is waiting for the result. Saving first checks the fields in a fixed order, then runs
 * `uploadImage` over the images one at a time, then fills `postBean` and `attr` and calls create
 * or update depending on `isMofity`. Changes posted through EventBus reload the merchant category
 * or shipping list in the sheet that is open.
 */
package com.telnezo.mall.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.common.utils.FileUtils;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.HorImageListAdapter;
import com.telnezo.mall.beans.BrandBean;
import com.telnezo.mall.beans.CategoryBean;
import com.telnezo.mall.beans.ImageBean;
import com.telnezo.mall.beans.ProductDetailBean;
import com.telnezo.mall.beans.ProductPostBean;
import com.telnezo.mall.beans.ShippingBean;
import com.telnezo.mall.custom.ChoiceImageView;
import com.telnezo.mall.fragment.BrandChoiceItemFragment;
import com.telnezo.mall.fragment.ChoiceProductMainTypeBottomSheetFragment;
import com.telnezo.mall.fragment.ShipChoiceItemFragment;
import com.telnezo.mall.fragment.SingleChoiceItemFragment;
import com.yanzhenjie.permission.Action;

import app.api.MallApi;
import app.image.OrderActionHelper;
import app.http.HttpCallback;
import app.util.CollectionUtils;
import util.JsonUtils;
import app.util.ToastUtils;
import app.util.TransitionHelper;

import permission.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import event.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class GoodsEditActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Picks the picker that receives the next image: 0 means `bannerImage`, 1 means `detailImage`,
     * and any other value means `fengmianImage`. The add-click listeners set it before the popup
     * opens, and `onActivityResult` reads it when the result comes back.
     */
    private int currentIndex = 0;
    private Toolbar toolbar;
    private CommonButton saveView;
    private EditText nameEdit;
    private EditText priceEdit;
    private EditText priceEdit1;
    private EditText priceEdit2;
    private EditText kucunEdit;
    private TextView fenleiText;
    private TextView fenleiText1;
    private TextView kucunText;
    private ChoiceImageView bannerImage;
    private ChoiceImageView fengmianImage;
    private ChoiceImageView detailImage;
    /**
     * Path given by `FileUtils.takePhoto` for the photo being taken. It is written into the
     * saved-instance bundle so it survives the activity being recreated while the camera is open,
     * and it is read when a `RESULT_OK` result with request code 1002 arrives.
     */
    private String mCapturePath;
    private TextView brandText;
    private EditText keyEdit;
    private EditText unitEdit;
    private EditText desEdit;
    private EditText miaoshuEdit;
    private TextView yunfeiText;
    private SwitchCompat switchCompat;
    private EditText bianhaoEdit;
    private EditText weightEdit;
    private EditText tijiEdit;

    /**
     * Each of the four list fields starts as an empty list and is replaced by the parsed server
     * response; a null parse result becomes an empty list again.
     */
    private List<CategoryBean> categoryBeans = new ArrayList<>();
    private List<CategoryBean> categoryMerBeans = new ArrayList<>();
    private List<BrandBean> brandBeans = new ArrayList<>();
    private List<ShippingBean> shippingBeans = new ArrayList<>();
    /**
     * Held in a field, not a local, so `refreshData` can push a reloaded merchant category list
     * into the sheet already on screen.
     */
    public ChoiceProductMainTypeBottomSheetFragment fragmentDialog;
    /**
     * The four selection fields stay null until the user picks from a sheet or `setData` rebuilds
     * them from the loaded product. The save checks in `onClick` refuse to continue while any of
     * them is null.
     */
    private ShippingBean shippingBean;
    /**
     * Held in a field so `refreshData` can push a reloaded shipping list into the sheet already on
     * screen.
     */
    public ShipChoiceItemFragment shipChoiceItemFragment;
    private CategoryBean merCategoryBean;
    private BrandBean brandBean;
    /**
     * Built up across the whole session: the stock-type chooser and the recommend switch write
     * into it before save, and `startUploadImage` fills in the rest just before posting.
     */
    private ProductPostBean postBean = new ProductPostBean();
    /**
     * The product's single spec value. `setData` copies the loaded spec's identifying fields into
     * it, so an update sends them back unchanged; on save, the prices, stock, code, weight, volume
     * and image are overwritten from the form.
     */
    public ProductPostBean.AttrValueBean attr = new ProductPostBean.AttrValueBean();
    private CategoryBean commonCategoryBean;
    /**
     * Parent id of the chosen platform category, set by the category sheet. It is copied into
     * `postBean` only when creating a product.
     */
    private int mCateParid;
    /**
     * Read from the "goodsid" intent extra, with 0 as the default; only a value above 0 makes
     * `onAnitionEnd` load an existing product.
     */
    private int productId;
    /**
     * Set to true only after a product loads and its `spec_type` is not 1; it makes save call
     * `updateProduct` instead of `createProduct`.
     */
    private boolean isMofity;
    /**
     * Loads the brand list into `brandBeans` in the background so the brand sheet can open without
     * waiting; the request is registered through `addHttpRequest`, as every request on this screen
     * is.
     */
    private void initBrandList() {
        addHttpRequest(MallApi.getBrandList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String json, String jsonOrigin) {
                brandBeans = JsonUtils.parseArray(json,BrandBean.class);
                if(brandBeans == null){
                    brandBeans = new ArrayList<>();
                }
            }
        }));
    }

    /**
     * Loads the platform category tree into `categoryBeans` for the platform category sheet.
     */
    private void initCateList() {
        addHttpRequest(MallApi.getCategoryTree(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String json, String jsonOrigin) {
                    categoryBeans = JsonUtils.parseArray(json,CategoryBean.class);
                if(categoryBeans == null){
                    categoryBeans = new ArrayList<>();
                }
            }
        }));
    }
    /**
     * Loads the merchant's own category list into `categoryMerBeans` for the merchant category
     * sheet.
     */
    private void initCateMerList() {
        addHttpRequest(MallApi.getCategorySelect(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String json, String jsonOrigin) {
                categoryMerBeans = JsonUtils.parseArray(json,CategoryBean.class);
                if(categoryMerBeans == null){
                    categoryMerBeans = new ArrayList<>();
                }
            }
        }));
    }

    /**
     * Loads the shipping templates into `shippingBeans` for the shipping sheet.
     */
    private void initShipList() {
        addHttpRequest(MallApi.getShippingList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String json, String jsonOrigin) {
                shippingBeans = JsonUtils.parseArray(json,ShippingBean.class);
                if(shippingBeans == null){
                    shippingBeans = new ArrayList<>();
                }
            }
        }));
    }

    /**
     * Fills every form field and selection from a loaded product. It reads index 0 of
     * `getMer_cate_id`, `getMerCateId` and `getAttrValue`, and calls into `getStoreCategory`,
     * `getBrand` and `getTemp`. So those lists must each have at least one entry and those objects
     * must be present, or filling the form throws.
     */
    private void setData(ProductDetailBean productDetailBean) {
        nameEdit.setText(productDetailBean.getStore_name());
        mCateParid = productDetailBean.getCate_parid();

        // Each selection bean is rebuilt holding only its id, because save reads nothing but
        // `getValue`, `getBrand_id` and `getShipping_template_id` from them. The visible label is
        // set separately from the detail.
        commonCategoryBean = new CategoryBean();
        commonCategoryBean.setValue(productDetailBean.getCate_id());
        fenleiText.setText(productDetailBean.getStoreCategory().getCate_name());

        merCategoryBean = new CategoryBean();
        merCategoryBean.setValue(productDetailBean.getMer_cate_id().get(0));
        fenleiText1.setText(productDetailBean.getMerCateId().get(0).getCategory().getCate_name());

        brandBean = new BrandBean();
        brandBean.setBrand_id(productDetailBean.getBrand_id());
        brandText.setText(productDetailBean.getBrand().getBrand_name());

        keyEdit.setText(productDetailBean.getKeyword());
        unitEdit.setText(productDetailBean.getUnit_name());
        desEdit.setText(productDetailBean.getStore_info());
        // The stored content is HTML: the text goes into the description box and the image URLs go
        // into the detail picker. `startUploadImage` rebuilds HTML from both parts on save.
        String content = JsonUtils.htmlToText(productDetailBean.getContent());
        String[] goodspics = JsonUtils.getImageUrls(productDetailBean.getContent());
        miaoshuEdit.setText(content);
        detailImage.setData(CollectionUtils.asArrayList(goodspics));
        // Loaded images arrive as stored paths; any path that starts with "http" is passed through
        // by `uploadImage` rather than uploaded again.
        bannerImage.setData(productDetailBean.getSlider_image());
        List<String> temp = new ArrayList<>();
        temp.add(productDetailBean.getImage());
        fengmianImage.setData(temp);
        shippingBean = new ShippingBean();
        shippingBean.setShipping_template_id(productDetailBean.getTemp_id());
        yunfeiText.setText(productDetailBean.getTemp().getName());
        // A stock type of 1 shows the pay-to-deduct label and every other value shows the
        // order-to-deduct label, the same pairing the stock chooser in `onClick` uses when it
        // writes 1 or 0.
        kucunText.setText(productDetailBean.getStock_type() == 1 ? "付款减库存" : "拍下减库存");
        postBean.setStock_type(productDetailBean.getStock_type());
        // `setChecked` fires the switch listener from `main` when the state changes, so a
        // recommended flag of 1 also reaches `postBean` through that listener.
        switchCompat.setChecked(productDetailBean.getIs_good() == 1);
        priceEdit.setText(productDetailBean.getPrice());
        priceEdit1.setText(productDetailBean.getOt_price());
        priceEdit2.setText(productDetailBean.getCost());
        // Concatenating with "" turns the stock value into text, so `setText` gets a
        // `CharSequence` and not a number it could treat as a resource id.
        kucunEdit.setText("" + productDetailBean.getStock());
        // The spec fields below all come from the first spec value. Numeric ones are concatenated
        // into strings because `attr` holds them as text.
        bianhaoEdit.setText(productDetailBean.getAttrValue().get(0).getBar_code());
        weightEdit.setText(productDetailBean.getAttrValue().get(0).getWeight());
        tijiEdit.setText(productDetailBean.getAttrValue().get(0).getVolume());
        postBean.setIs_gift_bag(productDetailBean.getIs_gift_bag());
        attr.setBar_code(productDetailBean.getAttrValue().get(0).getBar_code());
        attr.setDetail(productDetailBean.getAttrValue().get(0).getDetail());
        attr.setExtension_one(productDetailBean.getAttrValue().get(0).getExtension_one());
        attr.setExtension_two(productDetailBean.getAttrValue().get(0).getExtension_two());
        attr.setImage(productDetailBean.getAttrValue().get(0).getImage());
        attr.setOld_stock("" + productDetailBean.getAttrValue().get(0).getOld_stock());
        attr.setProduct_id("" + productDetailBean.getAttrValue().get(0).getProduct_id());
        attr.setSales("" + productDetailBean.getAttrValue().get(0).getSales());
        attr.setSku(productDetailBean.getAttrValue().get(0).getSku());
        attr.setType("" + productDetailBean.getAttrValue().get(0).getType());
        attr.setUnique(productDetailBean.getAttrValue().get(0).getUnique());
        attr.setValue0(productDetailBean.getAttrValue().get(0).getValue0());
    }

    /**
     * These three overrides choose the container transition and turn on both enter and exit motion
     * for this screen.
     */
    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    /**
     * Setup entry point: it binds the views, sets the picker limits, wires the listeners and reads
     * the product id. Network loading waits for `onAnitionEnd`.
     */
    @SuppressLint("ResourceType")
    @Override
    public void main() {
        this.toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        this.saveView = findViewById(R.id.save);
        this.nameEdit = findViewById(R.id.title_edit);
        this.priceEdit = findViewById(R.id.price_edit);
        this.priceEdit1 = findViewById(R.id.price_edit1);
        this.priceEdit2 = findViewById(R.id.price_edit2);
        this.kucunEdit = findViewById(R.id.kucun_edit);
        this.fenleiText = findViewById(R.id.type_value);
        this.fenleiText1 = findViewById(R.id.type_value1);
        this.kucunText = findViewById(R.id.kucun_value);

        this.bannerImage = findViewById(R.id.banner_image);
        this.fengmianImage = findViewById(R.id.fengmian_image);
        this.detailImage = findViewById(R.id.detail_image);
        this.brandText = findViewById(R.id.brand_value);
        this.keyEdit = findViewById(R.id.key_edit);
        this.unitEdit = findViewById(R.id.danwei_edit);
        this.desEdit = findViewById(R.id.des_edit);
        this.miaoshuEdit = findViewById(R.id.miaoshu_edit);
        this.yunfeiText = findViewById(R.id.wuliu_value);
        this.switchCompat = findViewById(R.id.tuijian_switch);
        this.bianhaoEdit = findViewById(R.id.bianhao_edit);
        this.weightEdit = findViewById(R.id.weight_edit);
        this.tijiEdit = findViewById(R.id.tiji_edit);
        // Picker capacities: up to 10 banner images, exactly one image in `fengmianImage`, and up
        // to 100 detail images.
        this.bannerImage.setMax(10);
        this.fengmianImage.setMax(1);
        this.detailImage.setMax(100);
        // Each picker's add button first records its own `currentIndex` value, then opens the same
        // source menu. This way one shared `onActivityResult` can send the image back to the right
        // picker.
        this.bannerImage.setChoiceImageLisenter(new HorImageListAdapter.IChocieImageViewLisenter() {
            @Override
            public void onAddClick(View view) {
                currentIndex = 0;
                showChoiceImageMenu(view);
            }
        });

        this.fengmianImage.setChoiceImageLisenter(new HorImageListAdapter.IChocieImageViewLisenter() {
            @Override
            public void onAddClick(View view) {
                // `fengmianImage` uses 2, but result routing treats any value other than 0 and 1
                // the same way.
                currentIndex = 2;
                showChoiceImageMenu(view);
            }
        });

        this.detailImage.setChoiceImageLisenter(new HorImageListAdapter.IChocieImageViewLisenter() {
            @Override
            public void onAddClick(View view) {
                currentIndex = 1;
                showChoiceImageMenu(view);
            }
        });

        // All of these rows, plus the save button, are dispatched by id in `onClick`.
        findViewById(R.id.choice_type_layout).setOnClickListener(this);
        findViewById(R.id.choice_type_layout1).setOnClickListener(this);
        findViewById(R.id.choice_kucun_layout).setOnClickListener(this);
        findViewById(R.id.choice_brand_layout1).setOnClickListener(this);
        findViewById(R.id.choice_wuliu_layout).setOnClickListener(this);
        findViewById(R.id.choice_guige_layout).setOnClickListener(this);
        this.saveView.setOnClickListener(this);

        this.switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch maps to the 1/0 `is_good` flag expected by `postBean`.
                postBean.setIs_good(isChecked ? 1 : 0);
            }
        });
        this.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                item.getItemId();
                return true;
            }
        });

        // Read here, but the detail request that uses it only starts in `onAnitionEnd`.
        productId = getIntent().getIntExtra("goodsid",0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_goods_activity_layout;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    private void showChoiceImageMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(mContext, v);
        getMenuInflater().inflate(R.menu.choiceimage_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.choice_image) {
                    // With the permission already held, the picker opens at once. Otherwise the
                    // runtime request runs, and the same intent is launched only from the granted
                    // callback; a denial shows an explanation dialog instead.
                    if (PermissionUtils.hasPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent, 1001);
                    } else {
                        PermissionUtils.with(mContext).runtime()
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)   //传入要申请的权限
                                .onDenied(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        //用户拒绝授权回调,这里可以弹窗告诉用户必须要授权，否则功能无法使用
                                        DialogUitl.showPermissionDeniedDialog(mContext, permissions, "相册及外部存储", null);
                                    }
                                })
                                .onGranted(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        //用户同意授权回调
                                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                        intent.setType("image/*");
                                        startActivityForResult(intent, 1001);
                                    }
                                })
                                .start();  //开启申请
                    }
                } else if (itemId == R.id.take_photo) {
                    // Only the path is recorded here; the photo is added to a picker later, in
                    // `onActivityResult`, once request code 1002 returns `RESULT_OK`.
                    FileUtils.takePhoto(GoodsEditActivity.this, new FileUtils.ICaptureLisenter() {
                        @Override
                        public void getPath(String path) {
                            mCapturePath = path;
                        }
                    });
                }
                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending camera path so a recreated activity can still find the photo when the
        // camera result is delivered.
        outState.putString("capturePath", mCapturePath);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Puts the camera path back after recreation, before the pending result is handled.
        mCapturePath = savedInstanceState.getString("capturePath");
    }

    /**
     * Ignores every result that is not `RESULT_OK`. Code 1001 turns the returned content URI into
     * a file path. Code 1002 uses the saved camera path only if that file exists. Both cases add
     * an `ImageBean` to whichever picker `currentIndex` selects.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                // Expects `data` to carry the chosen image's URI when the picker returns
                // `RESULT_OK`.
                String realPathFromUri = FileUtils.getRealPathFromUri(mContext, data.getData());
                ImageBean imageBean = new ImageBean();
                imageBean.setPath(realPathFromUri);
                if (currentIndex == 0) {
                    bannerImage.addImage(imageBean);
                } else if (currentIndex == 1) {
                    detailImage.addImage(imageBean);
                } else {
                    fengmianImage.addImage(imageBean);
                }

            } else if (requestCode == 1002) {

                // Depends on `mCapturePath` having been set by the camera callback or restored
                // from saved state.
                File file = new File(mCapturePath);
                if (file.exists()) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.setPath(mCapturePath);
                    if (currentIndex == 0) {
                        bannerImage.addImage(imageBean);
                    } else if (currentIndex == 1) {
                        detailImage.addImage(imageBean);
                    } else {
                        fengmianImage.addImage(imageBean);
                    }

                    String[] path = {mCapturePath};

                    // Asks the media scanner to index the new photo so it shows up in the device
                    // gallery.
                    MediaScannerConnection.scanFile(mContext, path, null,
                            null);

                }
            }
        }
    }

    /**
     * Runs after the enter animation. It starts the four list requests without waiting for them,
     * then requests the product detail only in edit mode (`productId` above 0). The responses can
     * arrive in any order.
     */
    @Override
    public void onAnitionEnd() {
        this.initCateList();
        this.initCateMerList();
        this.initBrandList();
        this.initShipList();
        if(productId>0){
            addHttpRequest(MallApi.getMerchantProductDetail(productId, new HttpCallback() {
                @Override
                public Dialog createLoadingDialog() {
                    return DialogUitl.createLoadingDialog(mContext,"请稍候...");
                }

                @Override
                public void onSuccess(int code, String msg, Data data, String json, String jsonOrigin) {
                    ProductDetailBean productDetailBean = JsonUtils.parseObject(json,ProductDetailBean.class);
                    // A `spec_type` of 1 means several specs, which this screen does not handle.
                    // The user sees a notice, and dismissing it leaves the screen through
                    // `onBack`.
                    if(productDetailBean.getSpec_type() == 1){
                        Dialog dialog = DialogUitl.createConfirmDialog(mContext,"提示","手机客户端暂仅支持单规格商品上传，如需上传多规格商品请移步web商家管理系统上传或分多个商品上传","","好的",null);
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                onBack();
                            }
                        });
                        dialog.show();
                    }else {
                        // Set before `setData` so that any later save goes down the update path.
                        isMofity = true;

                        setData(productDetailBean);
                    }

                }

                @Override
                public boolean showLoadingDialog() {
                    return true;
                }
            }));
        }
    }



    /**
     * Counts every image across the three pickers, opens a progress dialog and starts
     * `uploadImage` at index 1. For example, 3 banner, 1 cover and 2 detail images give a total of
     * 6 and a first label of "1/6". Indexes 1 to 3 cover the banner images, 4 the `fengmianImage`
     * entry and 5 to 6 the detail images.
     */
    private void startUploadImage() {
        int total = bannerImage.getItemCount() + fengmianImage.getItemCount() + detailImage.getItemCount();
        AlertDialog progressDialog = DialogUitl.createLoadingDialog(mContext, "正在上传图片  1/" + total);
        progressDialog.show();

        // Three fresh lists collect the final URLs in picker order. The callback below runs only
        // after the last index succeeds.
        this.uploadImage(progressDialog, 1, total, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ImagesUploadCallback() {
            @Override
            public void onImagesUploaded(List<String> bannerImageList, List<String> fengmianImageList, List<String> detailImageList) {
                // The pickers are loaded with the uploaded URLs. If the product post then fails,
                // the next save finds "http" paths and skips uploading those images again.
                bannerImage.setData(bannerImageList);
                fengmianImage.setData(fengmianImageList);
                detailImage.setData(detailImageList);
                postBean.setStore_name(nameEdit.getText().toString());
                postBean.setCate_id(commonCategoryBean.getValue());
                // The parent category id goes out only when creating; an update leaves
                // `cate_parid` as it already is in `postBean`.
                if(!isMofity){
                    postBean.setCate_parid(mCateParid);
                }

                // The merchant category field is a list, but this screen always sends exactly one
                // id.
                List<Integer> mer_cate_id = new ArrayList<>();
                mer_cate_id.add(merCategoryBean.getValue());
                postBean.setMer_cate_id(mer_cate_id);
                postBean.setBrand_id(brandBean.getBrand_id());
                postBean.setKeyword(keyEdit.getText().toString());
                postBean.setUnit_name(unitEdit.getText().toString());
                postBean.setStore_info(desEdit.getText().toString());
                postBean.setTemp_id(shippingBean.getShipping_template_id());
                postBean.setSlider_image(bannerImageList);
                // The first `fengmianImage` URL is used both as the product's main image and as
                // the spec image. Since that picker is capped at one, it is the only entry.
                postBean.setImage(fengmianImageList.get(0));
                attr.setPrice(priceEdit.getText().toString());
                attr.setOt_price(priceEdit1.getText().toString());
                attr.setStock(kucunEdit.getText().toString());
                attr.setCost(priceEdit2.getText().toString());
                attr.setBar_code(bianhaoEdit.getText().toString());
                attr.setWeight(weightEdit.getText().toString());
                attr.setVolume(tijiEdit.getText().toString());
                attr.setImage(fengmianImageList.get(0));


                List<ProductPostBean.AttrValueBean> attrValueBeans = new ArrayList<>();
                attrValueBeans.add(attr);
                postBean.setAttrValue(attrValueBeans);
                // Each detail URL becomes an `ImageSpan` anchored at offset 0 before `Html.toHtml`
                // converts the text to HTML. The description text is then added in a `<p>` element
                // after that HTML. `setData` later splits this content back into text and image
                // URLs.
                SpannableString ss = new SpannableString(miaoshuEdit.getText());
                for (String url : detailImageList) {
                    ImageSpan imageSpan = new ImageSpan(null, url);
                    ss.setSpan(imageSpan, 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                String descrip = Html.toHtml(ss) + "<p>";
                descrip += miaoshuEdit.getText();
                descrip += "</p>";
                postBean.setContent(descrip);
                // Puts the button into its busy state; the create or update callback then moves it
                // to success or failure.
                saveView.setText("提交中");
                saveView.startProgress();
                // `isMofity` picks the endpoint: a new product when false, an update of
                // `productId` when true.
                if(!isMofity){
                    Callback.Cancelable cancelable = MallApi.createProduct(postBean, new HttpCallback() {

                        // On failure the button shows an error label. Once the reset animation
                        // ends, the normal label comes back and the drawable is cleared, so the
                        // user can press save again.
                        @Override
                        public void onError() {
                            super.onError();
                            saveView.setText("提交失败");
                            saveView.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                @Override
                                public void onFinish() {
                                    saveView.setText("提交");
                                    saveView.clearDrawable();
                                }
                            });
                            saveView.reset();
                        }

                        @Override
                        public void onSuccess(int code, String msg, Data data, String json, String jsonOrigin) {
                            // Posts the list-refresh tag so screens that show merchant products
                            // can reload. The success animation's finish listener then closes this
                            // screen.
                            EventBusHelper.getInstance().post("refresh_merproductmainlist");
                            saveView.setText("提交成功");
                            ToastUtils.showMessage("新增成功");
                            saveView.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                @Override
                                public void onFinish() {
                                    onBack();
                                }
                            });
                            saveView.showProgress();
                        }
                    });
                    addHttpRequest(cancelable);
                }else {
                    Callback.Cancelable cancelable = MallApi.updateProduct(productId,postBean, new HttpCallback() {

                        // Same failure handling as the create path: the error label is shown, then
                        // the button is restored for another attempt.
                        @Override
                        public void onError() {
                            super.onError();
                            saveView.setText("提交失败");
                            saveView.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                @Override
                                public void onFinish() {
                                    saveView.setText("提交");
                                    saveView.clearDrawable();
                                }
                            });
                            saveView.reset();
                        }

                        @Override
                        public void onSuccess(int code, String msg, Data data, String json, String jsonOrigin) {
                            // Same success handling as the create path, with an edit-specific
                            // toast before the screen closes.
                            EventBusHelper.getInstance().post("refresh_merproductmainlist");
                            saveView.setText("提交成功");
                            ToastUtils.showMessage("修改成功");
                            saveView.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                @Override
                                public void onFinish() {
                                    onBack();
                                }
                            });
                            saveView.showProgress();
                        }
                    });
                    addHttpRequest(cancelable);
                }
            }
        });
    }

    /**
     * Handles one image per call, recursing through the upload callbacks so images go strictly one
     * after another in picker order. `index` is a 1-based position across banner, then
     * `fengmianImage`, then detail. Paths starting with "http" are appended as they are. Any other
     * path is uploaded, and the "path" field of the JSON response is appended. At `index ==
     * total`, the dialog closes and `callback` gets all three lists.
     */
    private void uploadImage(AlertDialog progressDialog, int index, int total, List<String> bannerImageList, List<String> fengmianImageList, List<String> detailImageList, ImagesUploadCallback callback) {
        if (progressDialog != null) {
            ((TextView) progressDialog.findViewById(R.id.text)).setText("正在上传图片  " + index + "/" + total);
        }
        // Indexes 1 through the banner count select banner images; index minus 1 is the position
        // inside that picker.
        if (index <= bannerImage.getItemCount()) {
            String imagePath = bannerImage.getData().get(index - 1).getPath();
            // An "http" path is already on the server, so it goes straight into the result list
            // with no request, and the loop continues at once.
            if (imagePath.startsWith("http")) {
                bannerImageList.add(imagePath);
                if (index == total) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    callback.onImagesUploaded(bannerImageList, fengmianImageList, detailImageList);
                } else {
                    uploadImage(progressDialog, index + 1, total, bannerImageList, fengmianImageList, detailImageList, callback);
                }
            } else {
                Callback.Cancelable cancelable = MallApi.uploadImage(imagePath, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, Data data, String json, String jsonOrigin) {
                        try{
                            JSONObject jsonObject = new JSONObject(json);
                            // If the response has no "path" or is not valid JSON, nothing is added
                            // for this image but the loop still advances. The returned list can
                            // then be shorter than the picker.
                            if(!jsonObject.isNull("path")){
                                String path = jsonObject.getString("path");
                                bannerImageList.add(path);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                        if (index == total) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            callback.onImagesUploaded(bannerImageList, fengmianImageList, detailImageList);
                        } else {
                            GoodsEditActivity.this.uploadImage(progressDialog, index + 1, total, bannerImageList, fengmianImageList, detailImageList, callback);
                        }
                    }

                    // An upload error closes the dialog and stops the chain. No later index runs
                    // and `callback` is not invoked, so nothing is posted.
                    @Override
                    public void onError() {
                        super.onError();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
                ((AbsActivity) mContext).addHttpRequest(cancelable);
            }

        } else if (index <= bannerImage.getItemCount() + fengmianImage.getItemCount()) {
            // For example, with 2 banner images and 1 cover image, index 3 falls in this range and
            // reads position 3 - 2 - 1 = 0 of `fengmianImage`.
            String imagePath = fengmianImage.getData().get(index - bannerImage.getItemCount() - 1).getPath();
            if (imagePath.startsWith("http")) {
                fengmianImageList.add(imagePath);
                if (index == total) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    callback.onImagesUploaded(bannerImageList, fengmianImageList, detailImageList);
                } else {
                    uploadImage(progressDialog, index + 1, total, bannerImageList, fengmianImageList, detailImageList, callback);
                }
            } else {
                Callback.Cancelable cancelable = MallApi.uploadImage(imagePath, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, Data data, String json, String jsonOrigin) {
                        try{
                            JSONObject jsonObject = new JSONObject(json);
                            if(!jsonObject.isNull("path")){
                                String path = jsonObject.getString("path");
                                fengmianImageList.add(path);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        if (index == total) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            callback.onImagesUploaded(bannerImageList, fengmianImageList, detailImageList);
                        } else {
                            GoodsEditActivity.this.uploadImage(progressDialog, index + 1, total, bannerImageList, fengmianImageList, detailImageList, callback);
                        }
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
                ((AbsActivity) mContext).addHttpRequest(cancelable);
            }
        } else {
            // Continuing that example with 1 detail image, index 4 reads position 4 - 2 - 1 - 1 =
            // 0 of `detailImage`.
            String imagePath = detailImage.getData().get(index - bannerImage.getItemCount() - fengmianImage.getItemCount() - 1).getPath();
            if (imagePath.startsWith("http")) {
                detailImageList.add(imagePath);
                if (index == total) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    callback.onImagesUploaded(bannerImageList, fengmianImageList, detailImageList);
                } else {
                    uploadImage(progressDialog, index + 1, total, bannerImageList, fengmianImageList, detailImageList, callback);
                }
            } else {
                Callback.Cancelable cancelable = MallApi.uploadImage(imagePath, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, Data data, String json, String jsonOrigin) {
                        try{
                            JSONObject jsonObject = new JSONObject(json);
                            if(!jsonObject.isNull("path")){
                                String path = jsonObject.getString("path");
                                detailImageList.add(path);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        if (index == total) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            callback.onImagesUploaded(bannerImageList, fengmianImageList, detailImageList);
                        } else {
                            GoodsEditActivity.this.uploadImage(progressDialog, index + 1, total, bannerImageList, fengmianImageList, detailImageList, callback);
                        }
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
                ((AbsActivity) mContext).addHttpRequest(cancelable);
            }
        }
    }



    /**
     * Handles the save button and every selection row by view id. Save checks the fields in a
     * fixed order and shows the first problem it finds as a toast, and only a fully valid form
     * starts the image upload. The cost field and the volume field are not checked, so they may be
     * sent empty.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.save) {
            if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                ToastUtils.showMessage("请先输入商品标题");
            } else if (commonCategoryBean == null) {
                ToastUtils.showMessage("请先选择平台商品分类");
            } else if (merCategoryBean == null) {
                ToastUtils.showMessage("请先选择商户商品分类");
            } else if (brandBean == null) {
                ToastUtils.showMessage("请先选择品牌");
            } else if (TextUtils.isEmpty(keyEdit.getText().toString())) {
                ToastUtils.showMessage("请先输入商品关键词");
            } else if (TextUtils.isEmpty(unitEdit.getText().toString())) {
                ToastUtils.showMessage("请先输入商品单位");
            } else if (TextUtils.isEmpty(desEdit.getText().toString())) {
                ToastUtils.showMessage("请先输入商品简介");
            } else if (TextUtils.isEmpty(miaoshuEdit.getText().toString())) {
                ToastUtils.showMessage("请先输入商品描述");
            } else if (this.bannerImage.getItemCount() == 0) {
                ToastUtils.showMessage("请至少上传一张商品轮播图");
            } else if (this.fengmianImage.getItemCount() == 0) {
                ToastUtils.showMessage("请先上传商品封面图");
            } else if (this.detailImage.getItemCount() == 0) {
                ToastUtils.showMessage("请先上传商品详情图片");
            } else if (shippingBean == null) {
                ToastUtils.showMessage("请先选择运费模板");
            } else if (TextUtils.isEmpty(priceEdit.getText().toString())) {
                ToastUtils.showMessage("请先输入商品售价");
            } else if (TextUtils.isEmpty(priceEdit1.getText().toString())) {
                ToastUtils.showMessage("请先输入商品原价");
            } else if (TextUtils.isEmpty(kucunEdit.getText().toString())) {
                ToastUtils.showMessage("请先输入商品库存");
            } else if (TextUtils.isEmpty(bianhaoEdit.getText().toString())) {
                ToastUtils.showMessage("请先输入商品编号");
            } else if (TextUtils.isEmpty(weightEdit.getText().toString())) {
                ToastUtils.showMessage("请先输入去商品重量");
            } else {
                startUploadImage();
            }
        } else if (id == R.id.choice_type_layout) {
            // When the cached list is null, it is fetched first with a loading dialog and the
            // sheet opens in the callback. Otherwise the cached list is used as it is, even when
            // empty. The brand and shipping rows below follow the same pattern.
            if (categoryBeans == null) {
                addHttpRequest(MallApi.getCategoryTree(new HttpCallback() {
                    @Override
                    public Dialog createLoadingDialog() {
                        return DialogUitl.createLoadingDialog(mContext,"请稍候...");
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String json, String jsonOrigin) {
                        categoryBeans = JsonUtils.parseArray(json,CategoryBean.class);
                        if(categoryBeans == null){
                            categoryBeans = new ArrayList<>();
                        }
                        // This platform category sheet is kept in a local variable, so
                        // `refreshData` can reach only the merchant category sheet and the
                        // shipping sheet.
                        ChoiceProductMainTypeBottomSheetFragment fragmentDialog = new ChoiceProductMainTypeBottomSheetFragment(categoryBeans,ChoiceProductMainTypeBottomSheetFragment.COMMON_TYPE);
                        fragmentDialog.setChoiceCheckResourceLisenter(new ChoiceProductMainTypeBottomSheetFragment.IChoiceCheckResourceLisenter() {
                            @Override
                            public void getResult(CategoryBean categoryBean, int cate_parid) {
                                // The sheet returns both the chosen leaf category and its parent
                                // id; the parent id is needed only when creating.
                                commonCategoryBean = categoryBean;
                                mCateParid = cate_parid;
                                fenleiText.setText(categoryBean.getLabel());
                            }
                        });
                        fragmentDialog.show(((AbsActivity) mContext).getSupportFragmentManager(),"ChoiceProductMainTypeBottomSheetFragment");

                    }
                }));

            } else {

                ChoiceProductMainTypeBottomSheetFragment fragmentDialog = new ChoiceProductMainTypeBottomSheetFragment(categoryBeans,ChoiceProductMainTypeBottomSheetFragment.COMMON_TYPE);
                fragmentDialog.setChoiceCheckResourceLisenter(new ChoiceProductMainTypeBottomSheetFragment.IChoiceCheckResourceLisenter() {
                    @Override
                    public void getResult(CategoryBean categoryBean, int cate_parid) {
                        commonCategoryBean = categoryBean;
                        mCateParid = cate_parid;
                        fenleiText.setText(categoryBean.getLabel());
                    }
                });
                fragmentDialog.show(((AbsActivity) mContext).getSupportFragmentManager(),"ChoiceProductMainTypeBottomSheetFragment");


            }

        } else if (id == R.id.choice_type_layout1) {
            if (categoryMerBeans == null) {
                addHttpRequest(MallApi.getCategorySelect(new HttpCallback() {
                    @Override
                    public Dialog createLoadingDialog() {
                        return DialogUitl.createLoadingDialog(mContext,"请稍候...");
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String json, String jsonOrigin) {
                        categoryMerBeans = JsonUtils.parseArray(json,CategoryBean.class);
                        if(categoryMerBeans == null){
                            categoryMerBeans = new ArrayList<>();
                        }
                        // Stored in the field so a "refresh_mertypelist" event can update this
                        // open sheet with reloaded categories.
                        fragmentDialog = new ChoiceProductMainTypeBottomSheetFragment(categoryMerBeans,ChoiceProductMainTypeBottomSheetFragment.MER_TYPE);
                        fragmentDialog.setChoiceCheckResourceLisenter(new ChoiceProductMainTypeBottomSheetFragment.IChoiceCheckResourceLisenter() {
                            @Override
                            public void getResult(CategoryBean categoryBean, int cate_parid) {
                                merCategoryBean = categoryBean;
                                fenleiText1.setText(categoryBean.getLabel());
                            }
                        });
                        fragmentDialog.show(((AbsActivity) mContext).getSupportFragmentManager(),"ChoiceProductMainTypeBottomSheetFragment");
                    }
                }));

            } else {
                fragmentDialog = new ChoiceProductMainTypeBottomSheetFragment(categoryMerBeans,ChoiceProductMainTypeBottomSheetFragment.MER_TYPE);
                fragmentDialog.setChoiceCheckResourceLisenter(new ChoiceProductMainTypeBottomSheetFragment.IChoiceCheckResourceLisenter() {
                    @Override
                    public void getResult(CategoryBean categoryBean, int cate_parid) {
                        merCategoryBean = categoryBean;
                        fenleiText1.setText(categoryBean.getLabel());
                    }
                });
                fragmentDialog.show(((AbsActivity) mContext).getSupportFragmentManager(),"ChoiceProductMainTypeBottomSheetFragment");
            }

        } else if (id == R.id.choice_kucun_layout) {
            // The option texts double as keys: the chosen text is compared back to the first
            // option to write stock type 0, and any other choice writes 1.
            List<String> datas = new ArrayList<>();
            datas.add("拍下减库存");
            datas.add("付款减库存");
            OrderActionHelper.getInstance(mContext).showSingleChoice(mContext, datas, true, new SingleChoiceItemFragment.ISingleChoiceLisenter() {
                @Override
                public void onChoiceText(String content) {
                    kucunText.setText(content);
                    if(content.equals("拍下减库存")){
                        postBean.setStock_type(0);
                    }else {
                        postBean.setStock_type(1);
                    }
                }
            });
        } else if (id == R.id.choice_brand_layout1) {
            if (brandBeans == null) {
                addHttpRequest(MallApi.getBrandList(new HttpCallback() {
                    @Override
                    public Dialog createLoadingDialog() {
                        return DialogUitl.createLoadingDialog(mContext,"请稍候...");
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String json, String jsonOrigin) {
                        brandBeans = JsonUtils.parseArray(json,BrandBean.class);
                        if(brandBeans == null){
                            brandBeans = new ArrayList<>();
                        }
                        BrandChoiceItemFragment brandChoiceItemFragment = new BrandChoiceItemFragment(brandBeans, false);
                        brandChoiceItemFragment.setSingleChoiceLisenter(new BrandChoiceItemFragment.ISingleChoiceLisenter() {
                            @Override
                            public void onChoiceText(BrandBean brandBean1) {
                                brandText.setText(brandBean1.getBrand_name());
                                brandBean = brandBean1;
                            }
                        });
                        brandChoiceItemFragment.show(((AbsActivity) mContext).getSupportFragmentManager(),"BrandChoiceItemFragment");
                    }
                }));
            } else {
                BrandChoiceItemFragment brandChoiceItemFragment = new BrandChoiceItemFragment(brandBeans, false);
                brandChoiceItemFragment.setSingleChoiceLisenter(new BrandChoiceItemFragment.ISingleChoiceLisenter() {
                    @Override
                    public void onChoiceText(BrandBean brandBean1) {
                        brandText.setText(brandBean1.getBrand_name());
                        brandBean = brandBean1;
                    }
                });
                brandChoiceItemFragment.show(((AbsActivity) mContext).getSupportFragmentManager(),"BrandChoiceItemFragment");
            }

        } else if (id == R.id.choice_wuliu_layout) {
            if (shippingBeans == null) {
                addHttpRequest(MallApi.getShippingList(new HttpCallback() {
                    @Override
                    public Dialog createLoadingDialog() {
                        return DialogUitl.createLoadingDialog(mContext,"请稍候...");
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }

                    @Override
                    public void onSuccess(int code, String msg, Data data, String json, String jsonOrigin) {
                        shippingBeans = JsonUtils.parseArray(json,ShippingBean.class);
                        if(shippingBeans == null){
                            shippingBeans = new ArrayList<>();
                        }
                        // Stored in the field so a "refresh_mershiplist" event can update this
                        // open sheet with reloaded templates.
                        shipChoiceItemFragment = new ShipChoiceItemFragment(shippingBeans, false);

                        shipChoiceItemFragment.setSingleChoiceLisenter(new ShipChoiceItemFragment.ISingleChoiceLisenter() {
                            @Override
                            public void onChoiceText(ShippingBean shippingBean1) {
                                yunfeiText.setText(shippingBean1.getName());
                                shippingBean = shippingBean1;
                            }

                        });
                        shipChoiceItemFragment.show(((AbsActivity) mContext).getSupportFragmentManager(),"ShipChoiceItemFragment");
                    }
                }));
            } else {
                shipChoiceItemFragment = new ShipChoiceItemFragment(shippingBeans, false);

                shipChoiceItemFragment.setSingleChoiceLisenter(new ShipChoiceItemFragment.ISingleChoiceLisenter() {
                    @Override
                    public void onChoiceText(ShippingBean shippingBean1) {
                        yunfeiText.setText(shippingBean1.getName());
                        shippingBean = shippingBean1;
                    }

                });
                shipChoiceItemFragment.show(((AbsActivity) mContext).getSupportFragmentManager(),"ShipChoiceItemFragment");
            }

        } else if (id == R.id.choice_guige_layout) {
            // The spec row only shows the single-spec notice; no spec editing happens on this
            // screen.
            Dialog dialog = DialogUitl.createConfirmDialog(mContext,"提示","手机客户端暂仅支持单规格商品上传，如需上传多规格商品请移步web商家管理系统上传或分多个商品上传","","好的",null);
            dialog.show();
        }

    }

    /**
     * Called once, after the last image is handled, with the three URL lists in picker order.
     */
    public interface ImagesUploadCallback {
        void onImagesUploaded(List<String> bannerImageList, List<String> fengmianImageList, List<String> detailImageList);
    }

    /**
     * EventBus subscriber run on the main thread. "refresh_mertypelist" reloads the merchant
     * categories into `fragmentDialog`, and "refresh_mershiplist" reloads the shipping templates
     * into `shipChoiceItemFragment`. Each branch expects its sheet to have been opened at least
     * once, since the field is null before that.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String tag) {
        if (tag.equals("refresh_mertypelist")) {
            addHttpRequest(MallApi.getCategorySelect(new HttpCallback() {


                @Override
                public void onSuccess(int code, String msg, Data data, String json, String jsonOrigin) {
                    categoryMerBeans = JsonUtils.parseArray(json, CategoryBean.class);
                    if (categoryMerBeans == null) {
                        categoryMerBeans = new ArrayList<>();
                    }

                    // Refreshes the list on the sheet that is already open so a category added
                    // elsewhere appears without reopening it.
                    fragmentDialog.refreshData(categoryMerBeans);
                }
            }));

        }else if(tag.equals("refresh_mershiplist")){
            addHttpRequest(MallApi.getShippingList(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, Data data, String json, String jsonOrigin) {
                    shippingBeans = JsonUtils.parseArray(json,ShippingBean.class);
                    if(shippingBeans == null){
                        shippingBeans = new ArrayList<>();
                    }
                    // Refreshes the list on the shipping sheet that is already open so a template
                    // added elsewhere appears without reopening it.
                    shipChoiceItemFragment.refreshData(shippingBeans);
                }
            }));
        }
    }


}
