/*
 * Wraps a single row count, read through its getter.
 */
package app.model;

public class RowInfo {
    /**
     * 行数
     */
    private int row;

    public int getRow() {
        return row;
    }
}
