package com.shop.kt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.shop.kt.KtTestSupport;
import com.shop.kt.R;
import com.shop.kt.bean.PicturePreviewBean;
import com.shop.kt.ui.preview.PicturePreviewActivity;
import com.shop.kt.ui.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import app.goods.detail.BitmapDataSource;

@RunWith(RobolectricTestRunner.class)
public class PreviewAndWebTest {

    @Test
    public void previewShowsThePosterFirstAndSavesIt() {
        KtTestSupport.start();
        ArrayList<PicturePreviewBean> list = new ArrayList<>();
        list.add(new PicturePreviewBean("http://127.0.0.1:9/a.png"));
        list.add(new PicturePreviewBean("http://127.0.0.1:9/b.png"));
        Bundle extras = new Bundle();
        extras.putBinder("bitmapBinder", new BitmapDataSource(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicturePreviewActivity.class)
                .putParcelableArrayListExtra("list", list).putExtra("index", 1).putExtras(extras);
        PicturePreviewActivity activity = Robolectric.buildActivity(PicturePreviewActivity.class, intent).setup().get();

        TextView index = activity.findViewById(R.id.tv_index);
        assertEquals(3, activity.pictures.size());
        assertEquals("2/3", index.getText().toString());
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(0);
        assertEquals("1/3", index.getText().toString());

        activity.findViewById(R.id.tv_save_pic).performClick();
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].getName().startsWith("kt_"));
    }

    @Test
    public void webActivityLoadsTheUrlAndLeavesWithoutOne() {
        String url = "http://127.0.0.1:9/help?hideTitle=true";
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url)).setup().get();
        assertEquals(url, shadowOf(activity.webFragment.webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_title).getVisibility());

        assertTrue(Robolectric.buildActivity(WebActivity.class).setup().get().isFinishing());
    }
}
