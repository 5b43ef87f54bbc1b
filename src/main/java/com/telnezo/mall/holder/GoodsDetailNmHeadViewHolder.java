/*
 * Fills the head of an ordinary goods detail page in loadData, using the Goods given to setGoods:
 * price, original price, sales, contribution value, an area badge with its hint, and a rebate
 * label. The holder keeps the chosen sku and quantity, and the bottom-sheet chooser opened from
 * the more button or the choice text writes them back through its listener. getSelectedSku and
 * getCount read those choices back out. Sharing fetches a QR code URL once and caches it in
 * shareUrl, then shows a card dialog that can be drawn into a bitmap and saved as a JPEG after the
 * storage permission is granted. Bottom-bar clicks raised inside the chooser go on to the
 * IClickLisenter set by the owner.
 */
package com.telnezo.mall.holder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.mall.holder.BaseViewHolder;
import app.api.MallApi;
import app.image.ResultCodeUtils;
import app.image.ImageLoader;
import app.image.ImageSaver;
import app.http.HttpCallback;
import permission.PermissionUtils;
import app.util.BitmapUtils;
import app.kt.util.DensityUtils;
import app.util.ToastUtils;

import com.telnezo.common.Constant;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.custom.CornerTextView;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.Goods;
import com.telnezo.mall.custom.GoosNameTextView;
import com.telnezo.mall.custom.PriceTextView;
import com.telnezo.mall.fragment.ChoiceGoodsBottomSheetFragment;
import com.yanzhenjie.permission.Action;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通商品详情 头部
 */
public class GoodsDetailNmHeadViewHolder extends BaseViewHolder implements View.OnClickListener {
    //点击监听
    private IClickLisenter clickListener;
    //保存商品数据
    private Goods goods;
    //当前选择的规格
    private Goods.skuBean selectSkuBean;
    //商品件数
    private int count = 1;
    //分享二维码图片
    private String shareUrl;
    //商品价格
    private PriceTextView priceView;
    //商品原价
    private TextView oldPriceView;
    //商品名称
    private GoosNameTextView nameView;
    //商品销量
    private TextView salesView;
    //商品贡献值
    private TextView gongxianzhiView;
    //更多
    private ImageButton moreButton;
    //选择的商品信息
    private TextView choiceTextView;
    //商品区域view
    private CornerTextView areaView;
    //商品所属区域提示
    private TextView areaHintView;
    /**
     * Shown only when loadData sets showFanli for the matched area, with text built from the goods
     * rebate price; hidden in every other case.
     */
    private CornerTextView rebatePriceView;//返利金额

    public GoodsDetailNmHeadViewHolder(Context context, ViewGroup viewParent) {
        super(context, viewParent);
    }

    /**
     * Null until the chooser reports a sku through getResource, so callers must handle null when
     * nothing has been picked yet.
     */
    public Goods.skuBean getSelectedSku() {
        return selectSkuBean;
    }

    //设置商品数据
    public void setGoods(Goods goods){
        // loadData reads goods without a null check, so goods must be non-null and the views
        // looked up in init must already be bound.
        this.goods = goods;
        loadData();
    }


    public void setClickListener(IClickLisenter clickListener) {
        this.clickListener = clickListener;
    }

    //显示选择弹框
    public void showChoiceDialog() {
        // Passes the current count and sku so the sheet opens with the last choice; the callbacks
        // below write the new values back into these fields and refresh the summary text.
        ChoiceGoodsBottomSheetFragment dialogFragment = new ChoiceGoodsBottomSheetFragment(goods, count, selectSkuBean);
        dialogFragment.setChoiceCheckResourceLisenter(new ChoiceGoodsBottomSheetFragment.IChoiceCheckResourceLisenter() {
            @Override
            public void getNum(int num) {
                count = num;
                // Without a sku the summary shows only the count, so a count of 3 gives " 3件" with
                // a leading space.
                if (selectSkuBean != null) {
                    choiceTextView.setText(selectSkuBean.getSku() + " " + count + "件");
                } else {
                    choiceTextView.setText(" " + count + "件");
                }
            }

            @Override
            public void getResource(Goods.skuBean skuBean) {
                // Calls getSku right after storing the sku, so the sheet is expected to pass a
                // non-null sku here.
                selectSkuBean = skuBean;
                choiceTextView.setText(selectSkuBean.getSku() + " " + count + "件");
            }

            @Override
            public void onClickBottom(int type, View view) {
                // Forwarded only when the owner has registered a listener; otherwise bottom clicks
                // from the sheet are dropped.
                if (clickListener != null) {
                    clickListener.onClickBottom(type, view);
                }
            }
        });
        dialogFragment.show(mContext.getSupportFragmentManager(), "GoodsChoiceFragment");
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_detail_nm_head_holder_layout;
    }

    @Override
    public void init() {
        priceView = findViewById(R.id.price);
        oldPriceView = findViewById(R.id.old_price);
        nameView = findViewById(R.id.name);
        salesView = findViewById(R.id.xiaoliang);
        gongxianzhiView = findViewById(R.id.gongxianzhi);
        moreButton = findViewById(R.id.more);


        choiceTextView = findViewById(R.id.choice_text);
        areaView = findViewById(R.id.quyu);
        areaHintView = findViewById(R.id.quyu_hint);
        rebatePriceView = findViewById(R.id.rebatePriceView);
        // Only the more button and the choice text get this holder as their click listener here.
        moreButton.setOnClickListener(this);
        choiceTextView.setOnClickListener(this);
    }


    @Override
    public void loadData() {
        // The default price display set just below is overwritten later by the green points and
        // consumption areas, each in its own format.
        super.loadData();

        //享受价
        priceView.setNewPriceText(goods.getPrice(), goods.getDuihuan(), "");
        //原价
        if (!TextUtils.isEmpty(goods.getOt_price())) {
            // An empty original price leaves the view's previous text in place; it is not cleared.
            oldPriceView.setText("原价：¥" + goods.getOt_price());
        }
        //销量
        if (!TextUtils.isEmpty(goods.getSales())) {
            salesView.setText("销量：" + goods.getSales());
        }
        //贡献值
        if (!TextUtils.isEmpty(goods.getGongxian())) {
            gongxianzhiView.setText(goods.getGongxian());
        }
        // These flags are collected while walking the area branches and then applied together
        // after them.
        boolean showArea = false;//是否显示区域
        boolean isZiying = false;//是否显示 自营图标
        if (goods.getMerchant() != null) {
            // The self-run badge is used only when no area branch matches; getIs_trader must be
            // non-null whenever a merchant is present.
            if (goods.getMerchant().getIs_trader().equals("1")) {//自营
                isZiying = true;
            }
        }
        boolean showFanli = false;
        // The area row is hidden first, so parid 0 or below, or an id with no branch, keeps it
        // hidden.
        findViewById(R.id.quyu_layout).setVisibility(View.GONE);
        if (goods.getCate_parid() > 0) {
            int parid = goods.getCate_parid();
            // Each known category id sets the badge text, the hint and the flags. An unknown id
            // such as 999 leaves showArea false and falls through to the self-run or hidden badge
            // below.
            if (parid == 186) {//普通区
                areaView.setText("普通区");
                areaHintView.setText("购买成功后获得贡献值:");
                showArea = true;
                showFanli = true;
            } else if (parid == 180) {//厂供区
                areaView.setText("厂供区");
                areaHintView.setText("购买成功后获得贡献值:");
                showArea = true;
                showFanli = true;
            } else if (parid == 182) {//兑换区
                areaView.setText("兑换区");
                areaHintView.setText("使用兑换值购买该商品，需要支付相应邮费");
                gongxianzhiView.setText("");//兑换区不显示贡献值
                showArea = true;
            } else if (parid == 181) {//促销区
                areaView.setText("促销区");
                areaHintView.setText("购买成功后获得贡献值:");
                showArea = true;
                showFanli = true;
            } else if (parid == 183) {//爆款区
                areaView.setText("爆款区");
                areaHintView.setText("商品购买成功后获得贡献值:");
                showArea = true;
                showFanli = true;
            } else if (parid == 188) {//绿色积分区
                areaView.setText("绿色积分区");
                areaHintView.setText("商品购买成功后获得贡献值:");
                showArea = true;
                showFanli = true;
                if (priceView != null) {
                    // Replaces the default price with the price plus the promotion value, shown in
                    // green points units.
                    priceView.setNewPriceText(goods.getPrice(), goods.getTuiguang(), "点绿色积分");
                }
            } else if (parid == 414) {//创始区
                areaView.setText("创始区");
                areaHintView.setText("");
                showArea = true;
            } else if (parid == 1027) {//贡献值区或礼品区
                // Even with parid fixed at 1027, ResultCodeUtils decides between the contribution
                // area and the gift area.
                if (ResultCodeUtils.isLoginExpired(parid)) {//贡献值区
                    areaView.setText("贡献值区");
                    areaHintView.setText("使用贡献值购买该商品");
                    // In the contribution branch, the original-price view is reused to show sales.
                    // The sales view becomes INVISIBLE so it keeps its space in the row, and the
                    // strike-through at the end of loadData is skipped.
                    if (!TextUtils.isEmpty(goods.getSales())) {
                        if (oldPriceView != null) {
                            oldPriceView.setText("销量：" + goods.getSales());
                        }
                        if (salesView != null) {
                            salesView.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (priceView != null) {
                        // The price is shown as a contribution value only, replacing the default
                        // format.
                        priceView.setOnlyGongXianZhiText(goods.getPrice());
                    }
                } else {//礼品区
                    areaView.setText("礼品区");
                    areaHintView.setText("获得礼品兑换资格即可免费兑换");
                }
                gongxianzhiView.setVisibility(View.GONE);//不显示贡献值
                showArea = true;
            } else if (parid == 2250) {//聚合直充
                areaView.setText("聚合直充区");
                areaHintView.setText("商品购买成功后获得贡献值:");
                showArea = true;
                showFanli = true;
            } else if (parid == 2255) {//消费增值专区
                areaView.setText("消费增值专区");
                areaHintView.setText("商品购买成功后获得消费值:");
                showArea = true;
                // In this area the contribution view shows the consumption value instead.
                gongxianzhiView.setText(goods.getConsumption_value());
                if (priceView != null) {
                    // Two prices are shown, the price and the deduction amount, with the unit read
                    // from a string resource.
                    priceView.setTwoPriceText(goods.getPrice(), goods.getDeduction_securities(), mContext.getString(R.string.other_price_unit));
                }
            }
        }
        if (showArea) {
            findViewById(R.id.quyu_layout).setVisibility(View.VISIBLE);
        } else {
            if (isZiying) {//自营
                // Reuses areaView as a red self-run badge when no area matched. The view stays
                // visible, so the name indent below still applies.
                areaView.setBgColor(Color.parseColor("#F30000"));
                areaView.setText("自营");
            } else {
                // With the badge gone, the name is set below without any indent.
                areaView.setVisibility(View.GONE);
            }
        }
        if (areaView.getVisibility() == View.VISIBLE) {
            //显示区域view，商品名称缩进，与区域view间隔2dp
            ViewTreeObserver observer = areaView.getViewTreeObserver();
            // The badge width is known only after layout, so the indent is computed in a pre-draw
            // callback. For example, a 120px badge plus dp_2 resolving to 4px indents the first
            // line of the name by 124px, and later lines by 0.
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    SpannableString spanString = new SpannableString(goods.getStore_name());
                    spanString.setSpan(new LeadingMarginSpan.Standard(areaView.getWidth() + mContext.getResources().getDimensionPixelSize(R.dimen.dp_2), 0), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    nameView.setText(spanString);
                    // Removing the listener makes the indent run once. Returning false cancels the
                    // current draw, so the frame is drawn again with the indented text.
                    areaView.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });

        } else {
            nameView.setText(goods.getStore_name());
        }
        if (showFanli) {//显示返利金额
            // The rebate text is the prefix followed by the raw rebate price string, with no
            // formatting.
            rebatePriceView.setText("创富共享¥" + goods.getRebate_price());
            rebatePriceView.setVisibility(View.VISIBLE);
        } else {
            rebatePriceView.setVisibility(View.GONE);
        }
        //贡献值区的原价不添加删除线
        if (goods.getCate_parid() != 1027 || !ResultCodeUtils.isLoginExpired(goods.getCate_parid())) {
            //原价

            oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                    | Paint.ANTI_ALIAS_FLAG);
        }
    }

    @Override
    public void onClick(View view) {
        // The more button and the choice text both open the chooser. The share branch runs only
        // for a view with id share_view that has this holder as its listener.
        if (view.getId() == R.id.share_view) {
            shareGoods();
        } else if (view.getId() == R.id.more || view.getId() == R.id.choice_text) {
            showChoiceDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Lets the owning page handle bottom-bar actions raised inside the chooser; type and view are
     * passed through unchanged.
     */
    public interface IClickLisenter {
        //点击底部事件
        void onClickBottom(int type, View view);
    }


    public void shareGoods() {
        // A cached URL skips the request, so only the first successful share per holder uses the
        // network.
        if (!TextUtils.isEmpty(shareUrl)) {
            showShareDialog(shareUrl);
        } else {
            // Sends the product id, a fixed channel string and the product type as text, and shows
            // a loading dialog while the request runs.
            addHttpRequest(MallApi.getProductQrcode(goods.getProduct_id(), "wechat", "" + goods.getProduct_type(), new HttpCallback() {
                @Override
                public boolean showLoadingDialog() {
                    return true;
                }

                @Override
                public Dialog createLoadingDialog() {
                    return DialogUitl.createLoadingDialog(mContext, "请稍候");
                }

                @Override
                public void onError() {
                    super.onError();
                    ToastUtils.showMessage("分享二维码请求失败");
                }

                @Override
                public void onSuccess(int code, String msg, Data data, String responseBody, String
                        dataStr) {
                    try {
                        // The URL comes from the top-level url key of the raw response body, not
                        // from data. A missing or null key shows the failure toast and leaves
                        // shareUrl unset.
                        JSONObject json = new JSONObject(responseBody);
                        if (!json.isNull("url")) {
                            shareUrl = json.getString("url");
                            showShareDialog(shareUrl);
                        } else {
                            ToastUtils.showMessage("分享二维码请求失败");
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged; no toast is shown and shareUrl stays
                        // empty, so the next share tries again.
                        e.printStackTrace();
                    }
                }
            }));
        }

    }

    private void showShareDialog(String qrcodeUrl) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

        //获取根布局文件layout下的视图
        LayoutInflater factory = LayoutInflater.from(mContext);
        final View textEntryView = factory.inflate(R.layout.share_dialog, null);
        final LinearLayout contentLayout = textEntryView.findViewById(R.id.content_layout);
        // The card width is three quarters of the screen width, with integer division first. For
        // example, a 1080px screen gives 1080 / 4 * 3 = 810px.
        ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.getScreenWidth(mContext) / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        textEntryView.setLayoutParams(layoutParams);
        ImageView topImage = textEntryView.findViewById(R.id.top_image);
        PriceTextView priceTextView = textEntryView.findViewById(R.id.price);
        TextView name = textEntryView.findViewById(R.id.name);
        ImageView qrcode = textEntryView.findViewById(R.id.qrcode_image);
        Button shareBtn = (CommonButton) textEntryView.findViewById(R.id.sharebtn);
        Button saveBtn = (CommonButton) textEntryView.findViewById(R.id.save);

        priceTextView.setNewPriceText(goods.getPrice(), goods.getDuihuan(), "");
        name.setText(goods.getStore_name());
        ImageLoader.getInstance(mContext).loadImage(topImage, goods.getImage(), true);
        ImageLoader.getInstance(mContext).loadImage(qrcode, qrcodeUrl, true);

        alertDialog.setView(textEntryView);
        alertDialog.setTitle("");
        final Dialog dialog = alertDialog.create();
        // A transparent window background lets the inflated card's own background and shape show
        // through.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is captured before the permission check, so both the granted path and
                // the request path save the same image of the visible card.
                final Bitmap saveBitmap = captureView(contentLayout);
                if (PermissionUtils.hasPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    String url = saveBitmap(saveBitmap);
                    if (!TextUtils.isEmpty(url)) {
                        // The share button also hands the saved path to ImageSaver with mode 1;
                        // the save button below skips this step.
                        ImageSaver.getInstance().saveImage(mContext, url, 1);
                        ToastUtils.showMessage("已保存至" + url);
                    }
                } else {
                    // When permission is not granted yet, a runtime request runs the same save on
                    // grant or shows the denied dialog on refusal.
                    PermissionUtils.with(mContext).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE").onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            DialogUitl.showPermissionDeniedDialog(mContext, data, "写入相册", null);
                        }
                    }).onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            String url = saveBitmap(saveBitmap);
                            if (!TextUtils.isEmpty(url)) {
                                ImageSaver.getInstance().saveImage(mContext, url, 1);
                                ToastUtils.showMessage("已保存至" + url);
                            }
                        }
                    }).start();
                }
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the share button, except that it stops after writing the file and
                // showing the path toast.
                final Bitmap saveBitmap = captureView(contentLayout);
                if (PermissionUtils.hasPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    String url = saveBitmap(saveBitmap);
                    if (!TextUtils.isEmpty(url)) {
                        ToastUtils.showMessage("已保存至" + url);
                    }
                } else {
                    PermissionUtils.with(mContext).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE").onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            DialogUitl.showPermissionDeniedDialog(mContext, data, "写入相册", null);
                        }
                    }).onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            String url = saveBitmap(saveBitmap);
                            if (!TextUtils.isEmpty(url)) {
                                ToastUtils.showMessage("已保存至" + url);
                            }
                        }
                    }).start();
                }
            }
        });
        dialog.show();
        // Applied again after show so the dialog window itself, and not only the card, is three
        // quarters of the screen wide.
        dialog.getWindow().setLayout(DensityUtils.getScreenWidth(mContext) / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. The view must already be
     * laid out, because Bitmap.createBitmap rejects a zero width or height.
     */
    public Bitmap captureView(View v) {
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v.draw(c);
        return bmp;
    }

    private String saveBitmap(Bitmap bmp) {
        // The target directory is created on demand before the file is written.
        File appDir = new File(Constant.SAVE_IMAGE_PATH);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // A millisecond timestamp names each file, so saves stay distinct unless two happen within
        // the same millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        final boolean issaveJpeg = BitmapUtils.saveJpeg(bmp, file);//保存图片在手机里
        if (issaveJpeg) {
            // The media scan makes the new file show up in gallery apps.
            MediaScannerConnection.scanFile(mContext, new String[]{file.getAbsolutePath()}, null, null);
            return file.getAbsolutePath();
        } else {
            ToastUtils.showMessage("创建图片失败");
            // A null return tells both buttons to skip their success toast, so the user sees only
            // the failure toast.
            return null;
        }
    }

    /**
     * Starts at 1 and changes only through the chooser's getNum callback.
     */
    public int getCount() {
        return count;
    }
}
