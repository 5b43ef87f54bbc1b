/*
 * Callback that reports how much of one image has loaded, as current out of total.
 */
package kt.imageload;

import android.view.View;

public interface ImageLoadProgressListener
{
    void onLoadProgress(String imageUri, View view, int current, int total);
}
