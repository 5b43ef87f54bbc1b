/*
 * One group of home tabs: an id, a sort order, a title text and the list of HomeTabBean entries,
 * each read through a getter.
 */
package app.model;

import com.shop.kt.bean.HomeTabBean;

import java.util.List;

public class TabGroup {
    /**
     * 唯一标记
     */
    private String id;

    /**
     * 顺序
     */
    private int sort;

    /**
     * 标题
     */
    private String text;

    /**
     * Tab信息的列表
     */
    private List<HomeTabBean> list;

    public String getId() {
        return id;
    }

    public List<HomeTabBean> getList() {
        return list;
    }

    public int getSort() {
        return sort;
    }

    public String getText() {
        return text;
    }
}
