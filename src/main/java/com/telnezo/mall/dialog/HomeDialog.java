/*
 * Shows a modal dialog with an auto-looping image carousel and a close button. onCreate sizes the
 * carousel and binds an adapter that loads each entry's picture. showWithBanners shows the dialog,
 * which runs onCreate on first show, and then passes the list in. Tapping an image opens that
 * entry's url through JumpRouter and closes the dialog. The context is cast to both LifecycleOwner
 * and AbsActivity, so it must be an activity of that kind.
 */
package com.telnezo.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.DialogBannerImageAdapter;
import com.telnezo.mall.beans.HomeDialogBean;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import app.image.ImageLoader;
import app.image.JumpRouter;

import java.util.ArrayList;
import java.util.List;

import app.util.AppLogger;
import app.util.ResourceUtil;

/**
 * 首页弹窗
 */
public class HomeDialog extends Dialog {
    private ImageView closeBtn;
    private Banner banner;
    private Context context;

    public HomeDialog(@NonNull Context context) {
        this(context, R.style.custom_dialog_style);
        this.context = context;
    }

    public HomeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void showWithBanners(List<HomeDialogBean.HomeBannerList> bannerList) {
        // show() runs onCreate the first time, so banner is already set when the data is passed to
        // it.
        super.show();
        if (banner != null) {
            banner.setDatas(bannerList);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Carousel width is 65% of the screen and its height is 4/3 of that width; a 1080 px
        // screen gives 702 by 936.
        int width = (int) (ResourceUtil.getAppScreenWidth() * 0.65f);
        getWindow().setDimAmount(0.7f);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home);
        // Outside taps do nothing, which leaves the close button, an image tap or the back key to
        // close the dialog.
        setCanceledOnTouchOutside(false);
        banner = findViewById(R.id.banner);
        closeBtn = findViewById(R.id.closeBtn);
        banner.setLayoutParams(new ConstraintLayout.LayoutParams(width, (int) (width * 1.3333334f)));
        banner.isAutoLoop(true);
        banner.setAdapter(new DialogBannerImageAdapter<HomeDialogBean.HomeBannerList>(new ArrayList<>()) {
            @Override
            public void onBindView(DialogBannerImageAdapter.DialogBannerViewHolder holder, HomeDialogBean.HomeBannerList data, int position, int size) {
                // An entry with no values object gets no image load.
                if (data.getValues() == null) {
                    return;
                }
                HomeDialogBean.HomeBanner bannerBean = data.getValues();
                String url = bannerBean.getPic();
                ImageLoader.getInstance(context).loadImage(holder.imageView, url, true);
            }
        }).addBannerLifecycleObserver((LifecycleOwner) context).setIndicator(new CircleIndicator(context));

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // 取出点击图片的跳转地址
                HomeDialogBean.HomeBanner bannerBean = ((HomeDialogBean.HomeBannerList) data).getValues();
                if (bannerBean == null) {
                    return;
                }
                String url = bannerBean.getUrl();
                AppLogger.d("首页弹窗图片连接地址，url = 【" + url + "】");
                JumpRouter.openPageByUrl(((AbsActivity) context), url, banner);
                // The dialog closes after the jump starts, whether or not the url is usable.
                HomeDialog.this.dismiss();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeDialog.this.dismiss();
            }
        });
    }
}
