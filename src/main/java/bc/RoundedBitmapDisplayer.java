/*
 * Shows a loaded bitmap with rounded corners by wrapping it in a drawable that paints the bitmap
 * through a shader, limited to a rounded rectangle. display accepts only ImageViewAware targets,
 * builds a RoundedDrawable with the configured radius and no margin, and hands it to the target.
 * When the view gives the drawable its bounds, onBoundsChange maps the bitmap onto those bounds
 * through the shader matrix. After that, draw only has to paint one rounded rectangle.
 */
package bc;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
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
    /**
     * Corner radius in pixels, given unchanged to every drawable this displayer creates.
     */
    public final int cornerRadius;

    // borderWidth is not used; the drawable is always built without a margin
    public RoundedBitmapDisplayer(int radius, int borderWidth) {
        this.cornerRadius = radius;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Targets that do not wrap an ImageView are rejected with an exception instead of being
        // shown.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        // Margin 0 makes bitmapRect cover the whole bitmap and rect fill the whole bounds.
        imageAware.setImageDrawable(new RoundedDrawable(bitmap, cornerRadius, 0));
    }

    public static class RoundedDrawable extends Drawable {
        public final Paint paint;
        /**
         * Destination rectangle in drawable coordinates. It stays zero-sized until onBoundsChange
         * sets it, so draw paints nothing before bounds are assigned.
         */
        public final RectF rect = new RectF();
        public final RectF bitmapRect;
        public final float cornerRadius;
        public final BitmapShader bitmapShader;
        public final int margin;

        public RoundedDrawable(Bitmap bitmap, int radius, int margin) {
            this.cornerRadius = (float) radius;
            this.margin = margin;
            // CLAMP stretches the edge pixels past the bitmap's edges. The matrix set in
            // onBoundsChange maps the bitmap exactly onto rect, so the clamped area stays outside
            // what is painted.
            this.bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Source area inset by margin on every side, e.g. a 200x100 bitmap with margin 10
            // gives (10,10,190,90).
            this.bitmapRect = new RectF((float) margin, (float) margin, (float) (bitmap.getWidth() - margin), (float) (bitmap.getHeight() - margin));
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            // With a shader set, the paint fills shapes with the bitmap's pixels instead of a flat
            // colour.
            this.paint.setShader(this.bitmapShader);
            this.paint.setFilterBitmap(true);
            this.paint.setDither(true);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawRoundRect(this.rect, this.cornerRadius, this.cornerRadius, this.paint);
        }

        @Override
        public int getOpacity() {
            // Rounded corners leave transparent pixels.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Built from width and height only, so rect always starts at (margin, margin), e.g.
            // bounds 300x150 with margin 0 give (0,0,300,150).
            this.rect.set((float) this.margin, (float) this.margin, (float) (bounds.width() - this.margin), (float) (bounds.height() - this.margin));
            Matrix shaderMatrix = new Matrix();
            // FILL scales each axis on its own, so the aspect ratio can change: a 200x100 bitmap
            // in 300x300 bounds is scaled 1.5x across and 3x down.
            shaderMatrix.setRectToRect(this.bitmapRect, this.rect, Matrix.ScaleToFit.FILL);
            this.bitmapShader.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and the colour filter are stored on the shared paint and take effect on the
            // next draw.
            this.paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            this.paint.setColorFilter(cf);
        }
    }

}
