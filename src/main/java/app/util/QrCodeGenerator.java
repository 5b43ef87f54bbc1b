/*
 * Renders text into a QR code bitmap with ZXing and can stamp a centred logo on top. Both public
 * builders follow the same path: they check the input, add only the encoding hints that were
 * given, and let QRCodeWriter build a BitMatrix of the requested size. Each set module then
 * becomes onColor and every other cell offColor in a row-major int array, which is copied into an
 * ARGB_8888 bitmap. When a logo is given, createQrBitmapWithLogo passes that bitmap through
 * addLogo. The class has no instance fields, so the lazily created shared instance carries no
 * state between calls.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeGenerator {
    private static QrCodeGenerator instance;

    /**
     * Creates the instance on the first call and returns the stored one afterwards.
     */
    public static QrCodeGenerator getInstance() {
        if (instance == null) {
            instance = new QrCodeGenerator();
        }
        return instance;
    }
    /**
     * 添加logo
     *
     * @param ratio logo占宽高的比例，不在0~1之间时取20%
     */
    private Bitmap addLogo(Bitmap src, Bitmap logo, float ratio) {
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }
        // Out-of-range ratios fall back to 20%. A ratio of exactly 0 passes this check and scales
        // the logo down to nothing.
        if (ratio < 0.f || ratio > 1.f) {
            ratio = 0.2f;
        }
        final int SRC_WIDTH = src.getWidth();
        final int SRC_HEIGHT = src.getHeight();
        final int LOGO_WIDTH = logo.getWidth();
        final int LOGO_HEIGHT = logo.getHeight();
        // Drawing goes onto a new bitmap, so the caller's src bitmap is left unchanged.
        Bitmap bmp = Bitmap.createBitmap(SRC_WIDTH, SRC_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(src, 0, 0, null);
        // Integer halving means odd sizes are centred to within one pixel.
        final int HALF_SRC_WIDTH = SRC_WIDTH/2;
        final int HALF_SRC_HEIGHT = SRC_HEIGHT/2;
        final int HALF_LOGO_WIDTH = LOGO_WIDTH/2;
        final int HALF_LOGO_HEIGHT = LOGO_HEIGHT/2;
        // Scales about the centre of src, so a logo drawn centred in unscaled coordinates stays
        // centred. With a 400x400 src, a 100x100 logo and ratio 0.2, the factor is 0.8, and the
        // logo placed at 150..250 maps to 160..240: 80 px, or 20% of the side.
        canvas.scale(SRC_WIDTH*ratio/LOGO_WIDTH, SRC_HEIGHT*ratio/LOGO_HEIGHT, HALF_SRC_WIDTH, HALF_SRC_HEIGHT);
        canvas.drawBitmap(logo, HALF_SRC_WIDTH-HALF_LOGO_WIDTH, HALF_SRC_HEIGHT-HALF_LOGO_HEIGHT, null);
        return bmp;
    }

    public Bitmap createQrBitmapWithLogo(String source, int width, int height, String encoding, String errorCorrection, String margin, int onColor, int offColor, Bitmap logo, float ratio) {
        // Null or empty text yields null without attempting an encode.
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        // Zero and negative sizes are rejected here.
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // Each hint is added only when a value is given, so any omitted option keeps ZXing's
            // default. All hint values are passed as strings.
            if(!TextUtils.isEmpty(encoding))
                hints.put(EncodeHintType.CHARACTER_SET, encoding);
            if(!TextUtils.isEmpty(errorCorrection))
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            if(!TextUtils.isEmpty(margin))
                hints.put(EncodeHintType.MARGIN, margin);

            //使用她自身的BitMatrix工具类根据所给的参数生成简单位图
            BitMatrix matrix = new QRCodeWriter().encode(source, BarcodeFormat.QR_CODE, width, height,hints);
            //通过上面的matrix构建一个一维像素数组，有点处填onColor，其余填offColor
            int[] pixels = new int[width*height];
            // Row-major fill: cell (x, y) goes to index y * width + x, so (5, 2) in a 300-wide
            // code is index 605. This matches the stride of width passed to setPixels below.
            for(int y = 0; y < height; ++y) {
                for(int x = 0; x < width; ++x) {
                    if(matrix.get(x, y)) {
                        pixels[y * width + x] = onColor;
                    } else {
                        pixels[y * width + x] = offColor;
                    }
                }
            }
            Bitmap bmpSrc = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bmpSrc.setPixels(pixels, 0, width, 0, 0, width, height);
            // Without a logo, the plain code bitmap is returned unchanged.
            if (logo != null) {
                return addLogo(bmpSrc, logo, ratio);
            } else {
                return bmpSrc;
            }
        } catch (WriterException e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs the same pipeline as createQrBitmapWithLogo minus the logo step. Here only negative
     * sizes are rejected before encoding.
     */
    public Bitmap createQrBitmap(String source, int width, int height, String encoding, String errorCorrection, String margin, int onColor, int offColor) {
        if(TextUtils.isEmpty(source)) {
            return null;
        }
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            if(!TextUtils.isEmpty(encoding))
                hints.put(EncodeHintType.CHARACTER_SET, encoding); // 编码
            if(!TextUtils.isEmpty(errorCorrection))
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection); // 容错等级
            if(!TextUtils.isEmpty(margin))
                hints.put(EncodeHintType.MARGIN, margin); // 边距
            //使用她自身的BitMatrix工具类根据所给的参数生成简单位图
            BitMatrix matrix = new QRCodeWriter().encode(source, BarcodeFormat.QR_CODE, width, height, hints);
            //通过上面的matrix构建一个一维像素数组，有点处填onColor，其余填offColor
            int[] pixels = new int[width*height];
            for(int y = 0; y < height; ++y) {
                for(int x = 0; x < width; ++x) {
                    if(matrix.get(x, y)) {
                        pixels[y * width + x] = onColor;
                    } else {
                        pixels[y * width + x] = offColor;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
