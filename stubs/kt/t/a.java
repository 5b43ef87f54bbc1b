package kt.t;

import android.graphics.Bitmap;

import kt.q.f_2;

/**
 * Stand-in for the image-loading library that the SDK embeds under short names (not served
 * under these names): a small working loader written from the SDK's calls.
 * Shows a loaded bitmap in a target (bc.a rounds it, bc.b_2 shows it as it is).
 */
public interface a {
    void a(Bitmap bitmap, kt.v.a imageAware, f_2 loadedFrom);
}
