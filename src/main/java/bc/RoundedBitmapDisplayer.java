package bc;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Bitmap image圆角
 */
public class RoundedBitmapDisplayer implements BitmapDisplayer {
    public final int a;

    // borderWidth is not used; the drawable is always built without a margin
    public RoundedBitmapDisplayer(int radius, int borderWidth) {
        this.a = radius;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // The rounded drawable needs an ImageView target, so other wrappers are rejected.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        // The margin is fixed at 0, so the image fills the bounds.
        imageAware.setImageDrawable(new RoundedDrawable(bitmap, a, 0));
    }

    public static class RoundedDrawable extends Drawable {
        public final Paint f;
        public final RectF c = new RectF();
        public final RectF d;
        public final float a;
        public final BitmapShader e;
        public final int b;

        public RoundedDrawable(Bitmap bitmap, int radius, int borderWidth2) {
            this.a = (float) radius;
            this.b = borderWidth2;
            this.e = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Source area of the bitmap; with margin 0 it covers the whole bitmap.
            this.d = new RectF((float) borderWidth2, (float) borderWidth2, (float) (bitmap.getWidth() - borderWidth2), (float) (bitmap.getHeight() - borderWidth2));
            this.f = new Paint();
            this.f.setAntiAlias(true);
            this.f.setShader(this.e);
            this.f.setFilterBitmap(true);
            this.f.setDither(true);
        }

        @Override
        public void draw(Canvas canvas) {
            RectF rectF = this.c;
            float radius = this.a;
            canvas.drawRoundRect(rectF, radius, radius, this.f);
        }

        @Override
        public int getOpacity() {
            // -3 is PixelFormat.TRANSLUCENT, since rounded corners leave transparent pixels.
            return -3;
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Destination inset by the margin; draw() uses it, so nothing shows until bounds are
            // set.
            this.c.set((float) this.b, (float) this.b, (float) (bounds.width() - this.b), (float) (bounds.height() - this.b));
            Matrix shaderMatrix = new Matrix();
            // FILL scales each axis separately: a 200x100 bitmap in 100x100 bounds is squeezed
            // horizontally.
            shaderMatrix.setRectToRect(this.d, this.c, Matrix.ScaleToFit.FILL);
            this.e.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void setAlpha(int alpha) {
            this.f.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            this.f.setColorFilter(cf);
        }
    }

}
