/*
 * One page of a cursor-paged list: the cursor, a has-next flag, and a list of F marked with
 * ListField that has no getter.
 */
package app.model;

import app.annotation.ListField;

import java.util.List;

public class PageResult<F> {
    /**
     * 搜索cursor
     */
    private String cursor;

    /**
     * 是否有下一页
     */
    private boolean hasNext;

    /**
     * 列表
     */
    @ListField
    private List<F> list;

    public String getCursor() {
        return cursor;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
