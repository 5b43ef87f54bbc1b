/*
 * Configures a status view's empty and error states, each with a title and an image, plus a
 * background colour and top padding. Only the two titles can be replaced; everything else is
 * read-only.
 */
package app.model;

import com.shop.kt.R;

public class StatusViewConfig {
    private int bgColor;
    /**
     * These defaults apply until a setter replaces them, while bgColor and paddingTop stay 0.
     */
    private CharSequence emptyTitle = "暂无内容";
    private int emptyImage = R.mipmap.kt_ic_no_content;
    private CharSequence errorTitle = "网络异常，点击重试";
    private int errorImage = R.mipmap.kt_ic_network_error;
    private int paddingTop;

    public int getBgColor() {
        return bgColor;
    }

    public void setEmptyTitle(CharSequence emptyTitle) {
        this.emptyTitle = emptyTitle;
    }

    public int getEmptyImage() {
        return emptyImage;
    }

    public void setErrorTitle(CharSequence errorTitle) {
        this.errorTitle = errorTitle;
    }

    public CharSequence getEmptyTitle() {
        return emptyTitle;
    }

    public int getErrorImage() {
        return errorImage;
    }

    public CharSequence getErrorTitle() {
        return errorTitle;
    }

    public int getPaddingTop() {
        return paddingTop;
    }
}
