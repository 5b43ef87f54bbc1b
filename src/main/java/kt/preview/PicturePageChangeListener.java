/*
 * On each page change in the picture preview, stores the selected position in the activity and
 * refreshes the label from kt_backslash with the one-based page and the picture count; for
 * position 2 of five pictures, the arguments are 3 and 5.
 */
package kt.preview;

import androidx.viewpager.widget.ViewPager;

import com.shop.kt.R;
import com.shop.kt.ui.preview.PicturePreviewActivity;

/**
 * 翻页时更新页码
 */
public class PicturePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final PicturePreviewActivity activity;

    public PicturePageChangeListener(PicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.index = position;
        activity.indexText.setText(activity.getString(R.string.kt_backslash, position + 1, activity.pictures.size()));
    }
}
