/*
 * Describes one home-page function block: its type, sort order, on/off flag, titles, right-side
 * link and description. Only type, sort and enable have getters.
 */
package app.model;

public class HomeFunctionSort {
    /**
     * 唯一标记
     */
    private String code;

    /**
     * 描述
     */
    private String desc;

    /**
     * 是否开启
     */
    private boolean enable;

    /**
     * 排序
     */
    private int sort;

    /**
     * 标题
     */
    private String title;

    /**
     * 右侧标题
     */
    private String titleRight;

    /**
     * 右侧标题跳转地址
     */
    private String titleRightUrl;

    /**
     * 次标题
     */
    private String titleSub;

    /**
     * 类型
     */
    private String type;

    public int getSort() {
        return sort;
    }

    public String getType() {
        return type;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Prints every field under the label HomeFunctionSortBean rather than the class name. Strings
     * are single-quoted, so a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "HomeFunctionSortBean{" +
                "type='" + type + '\'' +
                ", sort=" + sort +
                ", enable=" + enable +
                ", title='" + title + '\'' +
                ", titleSub='" + titleSub + '\'' +
                ", titleRight='" + titleRight + '\'' +
                ", titleRightUrl='" + titleRightUrl + '\'' +
                ", desc='" + desc + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
