package bc;

import android.graphics.Bitmap;

import kt.q.f_2;

/**
 * 显示原本Bitmap
 */
public final class b_2 implements kt.t.a {

    @Override
    public void a(Bitmap bitmap, kt.v.a imageAware, f_2 loadedFrom) {
        // Passes the bitmap through unchanged, with no rounding or scaling.
        imageAware.a(bitmap);
    }
}
