/*
 * Pairs a list of strings with an int index, both read through getters.
 */
package app.model;

import java.util.List;

public class IndexedList {
    /**
     * 索引
     */
    private int index;

    /**
     * 列表
     */
    private List<String> list;

    public int getIndex() {
        return index;
    }

    public List<String> getList() {
        return list;
    }
}
