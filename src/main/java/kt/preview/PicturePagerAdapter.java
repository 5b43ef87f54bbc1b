/*
 * Supplies one full-size ImageView per entry of the activity's picture list to a ViewPager. A bean
 * that already holds a Bitmap is shown directly; otherwise the image is loaded from its URL. The
 * pager's instantiate and destroy calls add each page to the container and remove it again.
 */
package kt.preview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.shop.kt.R;
import com.shop.kt.bean.PicturePreviewBean;
import com.shop.kt.ui.preview.PicturePreviewActivity;

import kt.image.ImageLoader;

/**
 * 大图浏览的各页：有图片时直接显示，否则按地址加载
 */
public class PicturePagerAdapter extends PagerAdapter {
    public final PicturePreviewActivity activity;

    public PicturePagerAdapter(PicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pictures.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the page key, so a page matches only its
        // own view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        PicturePreviewBean bean = activity.pictures.get(position);
        if (bean.getBitmap() != null) {
            imageView.setImageBitmap(bean.getBitmap());
        } else {
            ImageLoader.load(imageView, bean.getUrl(), 0, R.color.kt_22);
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
