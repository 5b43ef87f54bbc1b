/*
 * Describes one banner entry by id, image, title and link target, plus an int sort value. Every
 * field is private and is only read through its getter; nothing in the class sets them.
 */
package app.model;

public class BannerItem {
    /**
     * 数据id
     */
    private String dataId;

    /**
     * 图片
     */
    private String image;

    /**
     * 排序
     */
    private int sort;

    /**
     * 标题
     */
    private String title;

    /**
     * 跳转地址
     */
    private String url;

    public String getDataId() {
        return dataId;
    }

    public String getImage() {
        return image;
    }

    public int getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
