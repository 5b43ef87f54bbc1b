/*
 * Shows the goods images in a horizontal list where the user picks pictures, then saves them,
 * copies the share text or command, or shares one image through the system chooser.
 * fetchShareCommand asks AuthRepository for a command or link, caches it in command together with
 * miniCode, and fills shareText and commentText; shareSelected waits for it before sharing.
 * Sharing a QR item goes through loadShareBitmap and PosterBitmapsCallback, which compose a poster
 * and cache it in bitmap, while any other item is downloaded and shared as it is. The click
 * listener classes and GoodsAuthCallback are each handed this fragment, which is why its fields
 * and helpers are public.
 */
package kt.goodsdetail;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.goods.detail.BitmapDataSource;
import app.goods.detail.CheckedItemClickListener;
import app.goods.detail.CopyCommentClickListener;
import app.goods.detail.CopyLinkClickListener;
import app.goods.detail.GoodsAuthCallback;
import app.goods.detail.PreviewItemClickListener;
import app.goods.detail.SavePicClickListener;
import app.goods.detail.SelectAllClickListener;

import app.kt.util.ClipboardUtils;
import app.kt.util.DebouncedClickListener;
import app.kt.util.DensityUtils;
import app.kt.util.DrawableFactory;
import app.kt.util.ImageLoadingListenerAdapter;
import kt.io.IoUtils;
import app.kt.util.PriceUtils;
import app.kt.util.ThrottledItemClickListener;
import app.kt.util.ToastUtils;

import app.model.ApiResponse;
import app.model.ImageItem;

import com.shop.kt.KTSDK;
import com.shop.kt.R;
import com.shop.kt.bean.GoodsAuthBean;
import com.shop.kt.bean.GoodsDetailBean;
import com.shop.kt.bean.PicturePreviewBean;
import com.shop.kt.bean.PosterContentBean;
import com.shop.kt.ui.detail.GoodsDetailActivity;
import com.shop.kt.ui.preview.PicturePreviewActivity;

import repository.AuthRepository;
import statistics.PosterRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import kt.base.BaseFragment;
import kt.base.DataCallback;
import kt.image.BitmapCallback;
import kt.image.ImageLoader;
import kt.widget.SpacingItemDecoration;


/**
 * 商品详情- 分享
 */
public class GoodsShareFragment extends BaseFragment{
    public final AuthRepository authRepository = new AuthRepository();
    public final PosterRepository posterRepository = new PosterRepository();

    public RecyclerView recyclerView;
    public TextView indexText;
    public ImageView selectAllIcon;
    public TextView savePicText;
    public View selectAllLayout;
    public TextView copyLinkText;
    public TextView copyCommentText;

    public TextView shareText;
    public TextView commentText;

    /**
     * Its data list is what selection counting, sharing, preview and poster composition all read;
     * each item carries a selected flag and a QR flag.
     */
    public final GoodsImageAdapter imageAdapter = new GoodsImageAdapter();

    /**
     * Empty until fetchShareCommand gets a value; once it is non-empty, later fetches report
     * success at once without a new request.
     */
    public String command;//口令或链接
    public GoodsDetailBean goodsDetail = new GoodsDetailBean();

    /**
     * Set true when the auth request fails with error code 5004; while it is true,
     * fetchShareCommand does not show the empty-command toast.
     */
    public boolean reauthorizing;//是否正在重授权时
    public String platform;
    /**
     * Image address taken from the auth response's poster content; when it is non-empty, it is
     * loaded as the third poster bitmap instead of generating a QR code locally.
     */
    public String miniCode;

    public static final int FIRST_INDEX = 0;
    /**
     * Written by PosterBitmapsCallback. Once it is set, loadShareBitmap returns it without
     * composing again, and openPicturePreview passes it through a binder.
     */
    public Bitmap bitmap;//合成的海报图片
    public String goodsId;
    public static final int REQUEST_STORAGE = 21;
    /**
     * This field and permissionCallback hold the pending request between checkPermission and
     * onRequestPermissionsResult; the callback is cleared after it has been called once.
     */
    public int permissionMsgId;
    public PermissionCallback permissionCallback;

    /**
     * Writes the bitmap as a PNG (quality 100) to the app's external pictures directory under one
     * fixed name, so each share overwrites the last file, then opens a chooser with an ACTION_SEND
     * intent. A missing context, a null bitmap or any exception while writing leaves uri null, and
     * the share error toast is shown instead.
     */
    public static void shareBitmap(GoodsShareFragment goodsShareFragment, Bitmap bitmap) {
        Uri uri = null;
        Context context;
        if ((context = goodsShareFragment.getContext()) != null && bitmap != null) {
            File cacheFile;
            FileOutputStream fos = null;
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            cacheFile = new File(dir, "kt_share.png");

            try {
                fos = new FileOutputStream(cacheFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                // Closed before the URI is built, so the PNG is fully written before the receiving
                // app reads it.
                IoUtils.closeQuietly(fos);

                // From Android 7.0 the file is exposed as a FileProvider content URI whose
                // authority is the package name plus a fixed suffix, which must match the provider
                // the app declares; older versions use a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //android 7.0 fileProvider
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".kt.fileprovider", cacheFile);
                } else {
                    uri = Uri.fromFile(cacheFile);
                }
            } catch (Exception e) {
                IoUtils.closeQuietly(fos);
            }
        }

        if (uri != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            goodsShareFragment.getContext().startActivity(Intent.createChooser(shareIntent, ""));
        } else {
            ToastUtils.showToast(goodsShareFragment.getContext(), R.string.kt_share_error);
        }

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.kt_fragment_goods_share,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity fragmentActivity = getActivity();
        // goodsId is filled only when the host is GoodsDetailActivity; with any other host it
        // stays null.
        if (fragmentActivity instanceof GoodsDetailActivity) {
            this.goodsId = ((GoodsDetailActivity) fragmentActivity).goodsId;
        }

        recyclerView = view.findViewById(R.id.recycler_view);
        indexText = view.findViewById(R.id.tv_index); //x/x
        selectAllIcon = view.findViewById(R.id.iv_all_selected);
        savePicText = view.findViewById(R.id.tv_save_pic); //保存图片
        selectAllLayout = view.findViewById(R.id.layout_select_all);

        copyLinkText = view.findViewById(R.id.tv_copy_txt); //复制链接
        copyCommentText = view.findViewById(R.id.tv_copy_comment);//复制口令
        shareText = view.findViewById(R.id.tv_share_txt);
        commentText = view.findViewById(R.id.tv_comment);

        savePicText.setTextColor(KTSDK.getInstance().getPrimaryColorInt());
        copyLinkText.setTextColor(KTSDK.getInstance().getPrimaryColorInt());
        copyCommentText.setTextColor(KTSDK.getInstance().getPrimaryColorInt());

        // 统一按钮背景样式
        Drawable drawable = DrawableFactory.createRoundedDrawable(getContext(),
                KTSDK.getInstance().getPrimaryColor(),
                100,100,100,100);
        // Alpha 32 of 255 gives a faint tint of the primary color. The one drawable instance is
        // shared by all three buttons, so any later change to it shows on each of them.
        drawable.setAlpha(32);
        savePicText.setBackground(drawable);
        copyLinkText.setBackground(drawable);
        copyCommentText.setBackground(drawable);

        Context context = getContext();
        ShareLayoutManager layoutManager = new ShareLayoutManager(this, context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(imageAdapter);
        recyclerView.setHasFixedSize(true);
        //视图缓存
        recyclerView.setItemViewCacheSize(10);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //添加分割线
        int margin = DensityUtils.dpToPx(getContext(), 7);
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(0, margin, 0, 0, context != null ? ContextCompat.getColor(context, R.color.kt_transparent) : 0, false, 0);
        recyclerView.addItemDecoration(spacingItemDecoration);
        //点击
        imageAdapter.onItemClickListener = new ThrottledItemClickListener(new PreviewItemClickListener(this));
        imageAdapter.clickListener = new CheckedItemClickListener(this);
        //保存图片点击
        savePicText.setOnClickListener(new DebouncedClickListener(new SavePicClickListener(this)));
        //全选
        selectAllLayout.setOnClickListener(new SelectAllClickListener(this));
        //复制链接
        copyLinkText.setOnClickListener(new DebouncedClickListener(new CopyLinkClickListener(this)));
        //复制口令
        copyCommentText.setOnClickListener(new DebouncedClickListener(new CopyCommentClickListener(this)));

    }

    /**
     * 更新选择框通知
     */
    public final void updateSelectionUi() {
        // Counts selected items in one pass. isAllSelected starts true and only an unselected item
        // clears it, so an empty list shows the all-selected icon.
        List<ImageItem> items = imageAdapter.data;
        int selectedCount = 0;
        boolean isAllSelected = true;

        for (ImageItem item : items) {
            if (item.isSelected()) {
                selectedCount++;
            } else {
                isAllSelected = false;
            }
        }

        String shareIndex = getString(R.string.kt_goods_index, selectedCount, items.size());
        // The highlight starts at character offset 4 and covers as many characters as
        // selectedCount has digits; for example, 12 selected gives the span 4 to 6.
        int colorStart = 4;
        int colorEnd = colorStart + String.valueOf(selectedCount).length();
        SpannableString spannable = new SpannableString(shareIndex);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(KTSDK.getInstance().getPrimaryColor())), colorStart, colorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        indexText.setText(spannable);

        // 更新图标显示
        if (isAllSelected) {
            // All selected shows the check vector on a rounded primary-color background; otherwise
            // the unchecked mipmap is shown on a transparent background.
            selectAllIcon.setImageDrawable(getContext().getDrawable(R.drawable.kt_vector_drawable_commit));
            selectAllIcon.setBackground(DrawableFactory.createRoundedDrawable(getContext(), KTSDK.getInstance().getPrimaryColor(), 100, 100, 100, 100));
        } else {
            selectAllIcon.setImageResource(R.mipmap.kt_ic_uncheck_middle);
            selectAllIcon.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * 分享
     */
    public void shareSelected(){
        // Collects selected items in list order; with none selected it shows a prompt and makes no
        // request.
        List<ImageItem> data = imageAdapter.data;
        // 过滤选中项
        final List<ImageItem> selectedList = new ArrayList<>();
        for (ImageItem item : data) {
            if (item.isSelected()) {
                selectedList.add(item);
            }
        }
        if (selectedList.isEmpty()) {
            ToastUtils.showToast(getContext(), R.string.kt_please_select_picture);
            return;
        }

        // Sharing goes on only once a command is available; on failure fetchShareCommand has
        // already shown the share error toast, unless reauthorization started.
        fetchShareCommand(R.string.kt_share_error, new ResultCallback() {

            @Override
            public void onResult(boolean success) {
                if (!success) {
                    return;
                }

                //复制到剪切板
                ClipboardUtils.copyText(shareText, false);
                ToastUtils.showToast(getContext(), R.string.kt_copy_tip_share_txt);

                // Only the first selected item is shared. A QR item becomes the composed poster,
                // and any other item is loaded with Universal Image Loader and shared as it is.
                ImageItem shareItem = selectedList.get(0);
                if (shareItem.isQrCode()) {
                    loadShareBitmap(new BitmapCallback() {
                        @Override
                        public void onBitmapReady(Bitmap bitmap) {
                            shareBitmap(GoodsShareFragment.this, bitmap);
                        }
                    });
                } else {
                    String image = shareItem.getImage();
                    ImageLoader.LoadCallback callback = new ImageLoader.LoadCallback() {
                        @Override
                        public void onLoaded(Bitmap bitmap) {
                            shareBitmap(GoodsShareFragment.this, bitmap);
                        }
                    };
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(image, new ImageLoadingListenerAdapter(callback));
                }
            }
        });
    }

    /**
     * 加载分享图片
     *
     * @param bitmapCallback 返回结果
     */
    public void loadShareBitmap(BitmapCallback bitmapCallback) {
        // A cached poster is returned at once. Otherwise the first adapter item's image, the
        // platform icon and, if present, the mini code are loaded in that order;
        // PosterBitmapsCallback reads them by position.
        if (bitmap != null) {
            bitmapCallback.onBitmapReady(bitmap);
            return;
        }

        //商品图片
        List<String> bitmaps = new ArrayList<>();
        List<ImageItem> data = imageAdapter.data;
        bitmaps.add(data.get(0).getImage());
        //来源图片
        bitmaps.add(goodsDetail.getShopPlatformImage());
        //小程序码
        if (!TextUtils.isEmpty(miniCode)) {
            bitmaps.add(miniCode);
        }

        ImageLoader.MultiBitmapCallback callback = new PosterBitmapsCallback(this, bitmapCallback);
        ImageLoader.loadBitmaps(bitmaps, new ArrayList<>(), FIRST_INDEX, callback);
    }

    /**
     * 打开大图浏览
     *
     * @param index 当前索引
     */
    public final void openPicturePreview(int index) {
        Intent intent = new Intent(getContext(), PicturePreviewActivity.class);

        Bundle bundle = new Bundle();
        // The cached poster, null if none has been composed yet, is passed as a binder in the
        // bundle rather than as a parceled extra.
        IBinder binder = new BitmapDataSource(this.bitmap);
        bundle.putBinder("bitmapBinder", binder);

        List<ImageItem> data = imageAdapter.data;
        ArrayList<PicturePreviewBean> list = new ArrayList<>();
        // QR items are left out, so index counts positions among the non-QR images only; callers
        // must pass an index into that filtered list.
        for (ImageItem imageItem : data) {
            if (!imageItem.isQrCode()) {
                list.add(new PicturePreviewBean(imageItem.getImage()));
            }
        }

        intent.putParcelableArrayListExtra("list", list);
        intent.putExtra("index", index);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Loads every given image address, saves each returned bitmap through ImageLoader.saveBitmap
     * and shows one success toast. Empty input returns silently, and a null or empty result shows
     * the failure toast.
     */
    public void savePictures(List<String> selectedList) {

        if (selectedList.isEmpty()) {
            return;
        }

        ImageLoader.MultiBitmapCallback imageCallback = new ImageLoader.MultiBitmapCallback() {

            @Override
            public void onBitmapsReady(List<Bitmap> bitmaps) {
                if (bitmaps == null || bitmaps.isEmpty()) {
                    ToastUtils.showToast(getContext(), R.string.kt_save_image_fail);
                } else {
                    for (Bitmap bitmap : bitmaps) {
                        ImageLoader.saveBitmap(getActivity(), bitmap, false);
                    }
                    ToastUtils.showToast(getContext(), R.string.kt_save_image_success);
                }
            }
        };
        ImageLoader.loadBitmaps(selectedList, new ArrayList<>(), FIRST_INDEX, imageCallback);

    }

    /**
     * 保存授权状态
     *
     * @param reauth 是否正在重授权
     */
    public static boolean setReauthorizing(GoodsShareFragment goodsShareFragment, boolean reauth) {
        // Returns the value it stored, so a call can be used inside an expression.
        goodsShareFragment.reauthorizing = reauth;
        return reauth;
    }

    /**
     * 获取普通链接
     *
     * @param detail 商品详情
     * @return mobileShortUrl => mobileUrl =>kt_default_normal_url
     */
    public final String getShareUrl(GoodsDetailBean detail) {
        // getString needs an attached context, so without one an empty string is returned.
        if (getContext() == null) {
            return "";
        }

        // Order of fallback: preUrl's short URL, then its full URL, then this default string
        // resource.
        String url = getString(R.string.kt_default_normal_url);

        GoodsAuthBean authBean = detail.getPreUrl();
        if (authBean != null) {
            if (!TextUtils.isEmpty(authBean.getMobileShortUrl())) {
                url = authBean.getMobileShortUrl();
            } else if (!TextUtils.isEmpty(authBean.getMobileUrl())) {
                url = authBean.getMobileUrl();
            }
        }
        return url;
    }

    /**
     * 拼接分享链接和口令
     *
     * @param detail         商品详情
     * @param transactionUrl 口令或链接
     * @return 带链接的文本
     */
    public final String buildShareText(GoodsDetailBean detail, String transactionUrl) {
        // Appends the name, the original price, a post-coupon price only when the final price
        // differs (price 1999 and final 1499 adds it, equal prices leave it out), and the
        // description only when it is non-empty, followed by a divider line, the order hint and
        // the URL.
        if (detail == null) {
            return "";
        }
        if (getContext() == null) {
            return "";
        }

        //到手价有差值，显示到手价
        StringBuilder sb = new StringBuilder();
        //【商品名称】
        sb.append(getString(R.string.kt_share_goods_name, detail.getGoodsName()));
        //【】原价XX元
        sb.append(getString(R.string.kt_share_original_price, PriceUtils.formatCents(detail.getPrice())));
        if (detail.getPrice() != detail.getFinalPrice()) {
            sb.append(getString(R.string.kt_share_post_coupon_price, PriceUtils.formatCents(detail.getFinalPrice())));
        }
        //【】推荐理由
        if (!TextUtils.isEmpty(detail.getGoodsDesc())) {
            sb.append(getString(R.string.kt_share_reasons_for_recommendation, detail.getGoodsDesc()));
        }

        // 商品链接=口令
        String shareUrl = transactionUrl;
        // With no command or link, the plain goods URL from getShareUrl is used instead.
        if (TextUtils.isEmpty(transactionUrl)) {
            //默认分享
            shareUrl = getShareUrl(detail);
        }
        sb.append(getString(R.string.kt_share_split_line));
        sb.append(getOrderHint());
        sb.append(shareUrl);
        sb.append("\n");

        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    /**
     * 获取淘口令
     */
    public final void fetchShareCommand(@StringRes int msgId, ResultCallback resultCallback) {
        // A cached non-empty command gives success at once and no request is made.
        if (!TextUtils.isEmpty(command)) {
            resultCallback.onResult(true);
            return;
        }

        String conversionLinkId = goodsDetail.getConversionLinkId();
        authRepository.requestAuth(conversionLinkId, goodsDetail.getType(), new DataCallback(getContext()) {
            @Override
            public void onSuccess(Object object) {
                GoodsAuthBean authBean = (GoodsAuthBean) object;

                if (authBean != null) {
                    PosterContentBean posterContent = authBean.getPosterContent();
                    if (posterContent != null) {
                        miniCode = posterContent.getMiniCode();
                    }

                    // Prefers the command, then the short URL, then the full URL. Since a
                    // non-empty command returns early above, an all-empty response leaves command
                    // empty.
                    if (!TextUtils.isEmpty(authBean.getCommand())) {
                        command = authBean.getCommand();
                    } else if (!TextUtils.isEmpty(authBean.getMobileShortUrl())) {
                        command = authBean.getMobileShortUrl();
                    } else if (!TextUtils.isEmpty(authBean.getMobileUrl())) {
                        command = authBean.getMobileUrl();
                    }

                    // Both text views are refreshed even when command is still empty.
                    shareText.setText(buildShareText(goodsDetail, command));
                    commentText.setText(getOrderHint() + command);//口令

                    // The failure toast is held back while reauthorizing, because the reauth flow
                    // takes over.
                    if (TextUtils.isEmpty(command) && !reauthorizing) {
                        ToastUtils.showToast(GoodsShareFragment.this.getContext(), msgId);
                    }
                    // Success means only that some command or link is now stored.
                    resultCallback.onResult(!TextUtils.isEmpty(command));
                }
            }

            @Override
            public void onError(ApiResponse response) {
                // Error 5004 starts reauthorization. The flag is set first so the toast below
                // stays hidden, then GoodsAuthCallback gets the fragment, its context and the
                // goods type.
                if (response.getErrCode() == 5004) {
                    setReauthorizing(GoodsShareFragment.this, true);
                    String type = goodsDetail.getType();
                    authRepository.fetchGoodsAuth(type, new GoodsAuthCallback(GoodsShareFragment.this, GoodsShareFragment.this.getContext(), type));
                }
                if (TextUtils.isEmpty(command) && !reauthorizing) {
                    ToastUtils.showToast(GoodsShareFragment.this.getContext(), msgId);
                }
                resultCallback.onResult(!TextUtils.isEmpty(command));
            }

            // Returns false only for error code 5004, the one code onError handles itself.
            @Override
            public boolean shouldHandleError(ApiResponse response) {
                return response.getErrCode() != 5004;
            }
        });
    }

    /**
     * 需要存储权限时先申请，结果交给 callback；被拒绝时提示 msgId
     */
    public void checkPermission(@StringRes int msgId, PermissionCallback callback) {
        // On Android 10 and later, without a context, or when write storage is already granted,
        // the callback runs at once; it gets false only when there is no context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || getContext() == null
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            callback.onResult(getContext() != null);
            return;
        }
        // Stored so the asynchronous permission result can show msgId and call back later.
        permissionMsgId = msgId;
        permissionCallback = callback;
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes, or with no pending callback, are ignored.
        if (requestCode != REQUEST_STORAGE || permissionCallback == null) {
            return;
        }
        // One permission was requested, so only the first result matters; an empty array, as when
        // the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            ToastUtils.showToast(getContext(), permissionMsgId);
        }
        // Cleared before the call, so a callback that calls checkPermission again can store a new
        // pending request.
        PermissionCallback callback = permissionCallback;
        permissionCallback = null;
        callback.onResult(granted);
    }

    /**
     * 获取前缀说明
     */
    public final String getOrderHint() {
        if (getContext() == null) {
            return "";
        }
        // Platform "tb" gets the password prefix; any other platform, or null, gets the address
        // prefix.
        return getString("tb".equals(platform) ? R.string.kt_share_order_password : R.string.kt_share_order_address);
    }
}
