/*
 * Describes a selectable image: its address, whether it is a QR code, and a selected flag, which
 * is the only field with a setter.
 */
package app.model;

public class ImageItem {
    /**
     * 图片地址
     */
    private String image;

    /**
     * 是否是二维码
     */
    private boolean isQrCode;

    /**
     * 是否选中
     */
    private boolean selected;

    public ImageItem() {
    }

    /**
     * Sets all three fields; the no-argument form leaves the image null and both flags false.
     */
    public ImageItem(String image, boolean isQrCode, boolean selected) {
        this.image = image;
        this.isQrCode = isQrCode;
        this.selected = selected;
    }

    public String getImage() {
        return image;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isQrCode() {
        return isQrCode;
    }

    public boolean isSelected() {
        return selected;
    }
}
