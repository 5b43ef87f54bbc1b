/*
 * Checks saving to the shared album for two images: the spread poster and the store's pay QR code.
 * Each test settles a merchant, opens the screen and waits for its image to load. The poster test
 * saves through a prompt and counts the files in the album folder. The pay-code test grants the
 * storage permission up front, decodes the shown bitmap with ZXing, compares the text to the
 * backend's pay link, and shows that saving is refused until the agreement is accepted. Native
 * graphics mode is used so that the bitmap has real pixels that ZXing can read.
 */
package com.telnezo.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.telnezo.mall.R;
import com.telnezo.mall.utils.IntentCacheUtils;
import com.youth.banner.Banner;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.Api;
import server.TestBackend;

/** Saving the spread poster and the store's pay QR code to the album. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadsTest {

    /**
     * The album is a "mall" folder under the public Pictures directory, which is where the poster
     * test expects exactly one saved file.
     */
    private static File album() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mall");
    }

    @Test
    public void thePosterIsShownAndSavedToTheAlbum() throws Exception {
        Merchant.settle("17660000011", "海报小店");
        DownloadHaibaoActivity screen = Merchant.open(DownloadHaibaoActivity.class);
        Banner<?, ?> banner = screen.findViewById(R.id.banner);
        // The banner's adapter is set only once the poster data has loaded, so the real count is
        // read after that.
        Merchant.until(() -> banner.getAdapter() != null);
        assertEquals(1, banner.getAdapter().getRealCount());

        screen.findViewById(R.id.save).performClick();
        // The save waits on a prompt, which allowOnPrompt answers before the button's text can
        // change.
        Merchant.allowOnPrompt();
        Merchant.until(() -> Merchant.text(screen, R.id.save).equals("保存成功"));
        assertEquals("保存成功", Merchant.toast());
        File[] saved = album().listFiles();
        // The check that exactly one file exists depends on the album folder being empty when the
        // test starts.
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }

    @Test
    public void theStoresPayCodeIsAQrOfItsPayLinkSavedOnceTheAgreementIsAccepted() throws Exception {
        Merchant.settle("17660000012", "码牌小店");
        // The permission is granted here, so the pay-code save does not have to pass through a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The store settings screen caches the store's figures before it opens the pay code.
        boolean[] loaded = {false};
        // The callback sets the flag, and the wait below keeps the pay-code screen from opening
        // before the store's figures are cached.
        IntentCacheUtils.getInstance().loadAdminStatics(Merchant.open(SjNoticeActivity.class), false, () -> loaded[0] = true);
        Merchant.until(() -> loaded[0]);
        DownloadQrcodeActivity screen = Merchant.open(DownloadQrcodeActivity.class);
        ImageView code = screen.findViewById(R.id.qrcode_image);
        Merchant.until(() -> code.getDrawable() != null);
        // During a crossfade the image view holds a TransitionDrawable, and its layer 1 is the
        // final image, so that layer is the bitmap that gets decoded.
        Drawable shown = code.getDrawable() instanceof TransitionDrawable ? ((TransitionDrawable) code.getDrawable()).getDrawable(1) : code.getDrawable();
        Bitmap qr = ((BitmapDrawable) shown).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The pixels go through RGBLuminanceSource and HybridBinarizer so that QRCodeReader can
        // decode the text from the bitmap.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The expected link is the backend's URL plus "/pay?mer_id=" and the signed-in user's
        // merchant id.
        assertEquals(TestBackend.url() + "/pay?mer_id=" + Api.me().getServiceBean().getMer_id(), text);

        screen.findViewById(R.id.confirm_button).performClick();
        assertEquals("请先查看并同意《星河收款码协议》", Merchant.toast());
        Merchant.agree(screen);
        screen.findViewById(R.id.confirm_button).performClick();
        Merchant.until(() -> Merchant.text(screen, R.id.title_text).equals("图片已保存到系统相册"));
        assertEquals("保存成功", Merchant.text(screen, R.id.confirm_button));
    }
}
