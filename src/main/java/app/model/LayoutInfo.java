/*
 * Holds a title string resource and left and right layout resources. Only the title is set, by the
 * constructor, so both layout ids read as 0.
 */
package app.model;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

public class LayoutInfo {
    @StringRes
    private int title;
    @LayoutRes
    private int leftLayoutRes;
    @LayoutRes
    private int rightLayoutRes;

    public LayoutInfo(@StringRes int title) {
        this.title = title;
    }

    public int getLeftLayoutRes() {
        return leftLayoutRes;
    }

    public int getRightLayoutRes() {
        return rightLayoutRes;
    }

    public int getTitle() {
        return title;
    }
}
