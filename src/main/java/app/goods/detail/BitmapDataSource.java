/*
 * Wraps an already-decoded Bitmap as a DataSource, so getBitmap returns the object given to the
 * constructor.
 */
package app.goods.detail;

import android.graphics.Bitmap;

import kt.bitmap.source.DataSource;

public class BitmapDataSource extends DataSource {

    public final Bitmap bitmap;

    public BitmapDataSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }
}
