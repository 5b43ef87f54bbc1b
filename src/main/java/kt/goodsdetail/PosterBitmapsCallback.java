/*
 * Composes the share poster once the loader has delivered the goods image, the source icon and,
 * optionally, the mini code. It fills a PosterView and places either the loaded mini code or a QR
 * code generated from the share text in its QR slot. It then attaches the view invisibly to the
 * activity's content so that it gets laid out, and registers a ViewScreenshotListener on its
 * global layout. The bitmap that comes back is cached in the fragment's bitmap field before the
 * caller's callback gets it.
 */
package kt.goodsdetail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.shop.kt.R;

import java.nio.charset.StandardCharsets;
import java.util.List;

import app.kt.util.DensityUtils;
import app.kt.util.ViewScreenshotListener;

import kt.image.BitmapCallback;
import kt.image.ImageLoader;
import kt.widget.PosterView;

public class PosterBitmapsCallback implements ImageLoader.MultiBitmapCallback {
    private final GoodsShareFragment fragment;
    private final BitmapCallback callback;

    public PosterBitmapsCallback(GoodsShareFragment goodsShareFragment, BitmapCallback bitmapCallback) {
        this.fragment = goodsShareFragment;
        this.callback = bitmapCallback;
    }

    @Override
    public void onBitmapsReady(List<Bitmap> bitmaps) {
        // With fewer than two bitmaps it returns without calling back, so nothing is cached and
        // the share never goes on.
        if (bitmaps == null || bitmaps.size() < 2) {
            return;
        }

        String shareTxt;
        // For goods type "tb" the command is wrapped in a formatted string; for any other type the
        // raw command is encoded.
        if ("tb".equals(this.fragment.goodsDetail.getType())) {
            shareTxt = this.fragment.getString(R.string.kt_share_order_password_tb, this.fragment.command);
        } else {
            shareTxt = this.fragment.command;
        }
        PosterView posterView = new PosterView(this.fragment.getContext());
        posterView.setGoodsBitmap(bitmaps.get(0));
        posterView.setFromIcon(bitmaps.get(1));
        Bitmap miniCode;
        // The mini code bitmap is used only when the fragment has a mini code and a third bitmap
        // arrived.
        if (!TextUtils.isEmpty(this.fragment.miniCode) && bitmaps.size() > 2) {
            miniCode = bitmaps.get(2);
        } else {
            miniCode = null;
        }
        ImageView qrCodeImage = posterView.findViewById(R.id.iv_qr_code);
        if (miniCode != null) {
            qrCodeImage.setImageBitmap(miniCode);
        } else {
            Bitmap qrBitmap = null;

            // Requested QR size of 90dp, for example 270 pixels at density 3.
            int size = DensityUtils.dpToPx(posterView.getContext(), 90);
            String content = shareTxt;
            try {
                // Each UTF-8 byte becomes one ISO-8859-1 character, so the encoder's byte output
                // is the original UTF-8 bytes.
                content = new String(content.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
                BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
                // Crops away the quiet margin. The rectangle holds left, top, width and height of
                // the set modules, and the copy spans one more column and row than that width and
                // height.
                int[] rectangle = bitMatrix.getEnclosingRectangle();
                int resWidth = rectangle[2] + 1;
                int resHeight = rectangle[3] + 1;
                BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
                resMatrix.clear();
                for (int i = 0; i < resWidth; i++) {
                    for (int j = 0; j < resHeight; j++) {
                        if (bitMatrix.get(rectangle[0] + i, rectangle[1] + j)) {
                            resMatrix.set(i, j);
                        }
                    }
                }
                int matrixWidth = resMatrix.getWidth();
                int matrixHeight = resMatrix.getHeight();
                int[] pixels = new int[matrixWidth * matrixHeight];
                // Fills pixels row by row: opaque black for set modules, opaque white otherwise.
                // RGB_565 needs no alpha for these two colors.
                for (int i = 0; i < matrixHeight; i++) {
                    for (int j = 0; j < matrixWidth; j++) {
                        if (resMatrix.get(j, i)) {
                            pixels[i * matrixWidth + j] = 0xff000000;
                        } else {
                            pixels[i * matrixWidth + j] = 0xffffffff;
                        }
                    }
                }
                qrBitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.RGB_565);
                qrBitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
            } catch (WriterException e) {

            }
            // Null when encoding threw, which leaves the QR slot empty.
            qrCodeImage.setImageBitmap(qrBitmap);
        }

        posterView.setData(this.fragment.goodsDetail);
        //生成bitmap
        Activity activity = this.fragment.getActivity();
        BitmapCallback imageCallback = new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                // Caching here lets loadShareBitmap and the preview reuse the poster without
                // composing it again.
                fragment.bitmap = bitmap;
                callback.onBitmapReady(bitmap);
            }
        };

        ViewTreeObserver viewTreeObserver;
        ViewGroup container = activity.findViewById(android.R.id.content);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        posterView.setVisibility(View.INVISIBLE);
        // Added at index 0 of the content view and left invisible, so it is measured and laid out
        // below the existing content without being seen.
        container.addView(posterView, 0, params);
        viewTreeObserver = posterView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewScreenshotListener(posterView, imageCallback));
    }
}
