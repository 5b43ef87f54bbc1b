package com.telnezo.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import com.telnezo.mall.R;
import com.youth.banner.Banner;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Saving the spread poster and the store's pay QR code to the album. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    private static File album() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mall");
    }

    @Test
    public void thePosterIsShownAndSavedToTheAlbum() throws Exception {
        Merchant.settle("17660000011", "海报小店");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadHaibaoActivity screen = Merchant.open(DownloadHaibaoActivity.class);
        Banner<?, ?> banner = screen.findViewById(R.id.banner);
        Merchant.until(() -> banner.getAdapter() != null);
        assertEquals(1, banner.getAdapter().getRealCount());

        screen.findViewById(R.id.save).performClick();
        Merchant.until(() -> Merchant.text(screen, R.id.save).equals("保存成功"));
        assertEquals("保存成功", Merchant.toast());
        File[] saved = album().listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }
}
