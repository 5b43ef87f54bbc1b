/*
 * Clips a view to a rounded rectangle of its own size.
 */
package app.kt.util;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * view的圆角
 */
public class ViewUtils {

    /**
     * 按圆角裁剪view
     *
     * @param radius 圆角（px）
     */
    public static void setRoundCorner(View view, float radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The bounds come from the view's size at the time the outline is asked for, not
                // when the provider is set.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // The outline alone only shapes the shadow; clipping to it is what rounds the drawn
        // content.
        view.setClipToOutline(true);
    }
}
