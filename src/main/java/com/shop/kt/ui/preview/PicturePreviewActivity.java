/*
 * Full-screen image viewer. It collects the pictures passed in the intent, optionally inserts one
 * bitmap fetched through a binder, and pages through them in a ViewPager with an index label, a
 * close button and a save action. The pictures list and index field are shared with the pager
 * adapter and page change listener, which both receive this activity. The window draws under a
 * transparent status bar, so the label and close button are pushed down by the status bar height.
 */
package com.shop.kt.ui.preview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.shop.kt.R;
import com.shop.kt.bean.PicturePreviewBean;

import java.util.ArrayList;

import kt.base.BaseActivity;
import kt.ipc.IRemoteBitmap;
import kt.preview.PicturePageChangeListener;
import kt.preview.PicturePagerAdapter;

import preview.SavePictureAction;

import app.kt.util.DebouncedClickListener;

public class PicturePreviewActivity extends BaseActivity {

    /**
     * Page shown when the requested index is missing or out of range.
     */
    public static final int defaultIndex = 0;
    public int index;
    public ArrayList<PicturePreviewBean> pictures;
    public ViewPager viewPager;
    public TextView indexText;
    public View closeView;
    public TextView saveText;
    public Bitmap bitmap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kt_activity_picture_preview);
        Intent intent = getIntent();
        if (intent != null) {
            // With a null intent, index keeps its field default of 0 and pictures stays null,
            // which is replaced by an empty list just below.
            index = intent.getIntExtra("index", defaultIndex);
            pictures = intent.getParcelableArrayListExtra("list");
        }

        if (pictures == null) {
            pictures = new ArrayList<>();
        }

        if (intent != null && intent.getExtras() != null) {
            // A bitmap can arrive as a binder in the extras. queryLocalInterface returns the
            // implementation itself when it lives in this process; otherwise a proxy is built so
            // getBitmap goes across processes.
            IBinder binder = intent.getExtras().getBinder("bitmapBinder");
            if (binder != null) {
                IInterface localInterface = binder.queryLocalInterface(IRemoteBitmap.DESCRIPTOR);
                IRemoteBitmap remote = localInterface instanceof IRemoteBitmap
                        ? (IRemoteBitmap) localInterface
                        : new IRemoteBitmap.Stub.Proxy(binder);
                try {
                    bitmap = remote.getBitmap();
                } catch (RemoteException e) {
                    // the bitmap stays null when the remote call fails
                }
                if (bitmap != null) {
                    // bitmapIndex must lie between 0 and the current list size, or ArrayList.add
                    // throws IndexOutOfBoundsException; with 3 pictures, bitmapIndex 3 puts the
                    // bitmap last.
                    int bitmapIndex = getIntent().getIntExtra("bitmapIndex", 0);
                    PicturePreviewBean picturePreviewBean = new PicturePreviewBean();
                    picturePreviewBean.setBitmap(bitmap);
                    pictures.add(bitmapIndex, picturePreviewBean);
                }
            }
        }

        viewPager = findViewById(R.id.view_pager);
        indexText = findViewById(R.id.tv_index);
        closeView = findViewById(R.id.iv_close);
        saveText = findViewById(R.id.tv_save_pic);
        // With nothing to show the activity finishes, but the views were looked up first because
        // the listeners below are attached in both branches.
        if (pictures == null || pictures.isEmpty()) {
            finish();
        } else {
            // An out-of-range index, for example 5 with 3 pictures, resets to the first page.
            if (index < 0 || index >= pictures.size()) {
                index = defaultIndex;
            }
            // A limit equal to the list size keeps all pages loaded, so swiping back does not
            // rebuild them.
            viewPager.setOffscreenPageLimit(pictures.size());
            // The label is one-based: index 0 of 4 pictures fills 1 and 4 into the kt_backslash
            // format.
            indexText.setText(getString(R.string.kt_backslash, index + 1, pictures.size()));
            viewPager.setAdapter(new PicturePagerAdapter(this));
            viewPager.setCurrentItem(index, false);
            viewPager.addOnPageChangeListener(new PicturePageChangeListener(this));
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) indexText.getLayoutParams();
            // The system status_bar_height dimension, looked up by name in the android package, is
            // added to the existing margin because the content is laid out under the status bar.
            layoutParams.topMargin = layoutParams.topMargin + getResources().getDimensionPixelOffset(getResources().getIdentifier("status_bar_height", "dimen", "android"));
            indexText.setLayoutParams(layoutParams);
            layoutParams = (ViewGroup.MarginLayoutParams) closeView.getLayoutParams();
            layoutParams.topMargin = layoutParams.topMargin + getResources().getDimensionPixelOffset(getResources().getIdentifier("status_bar_height", "dimen", "android"));
            closeView.setLayoutParams(layoutParams);
        }
        closeView.setOnClickListener(view -> finish());
        saveText.setOnClickListener(new DebouncedClickListener(new SavePictureAction(this)));
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // LAYOUT_FULLSCREEN lets the layout extend under the transparent status bar, which is
            // why the top margins were increased above. The flag is set only on API 23 and later.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
