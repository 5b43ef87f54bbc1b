/*
 * Holds a screen frame rate and a list of strings, both read through getters.
 */
package app.model;

import java.util.List;

public class PerfStats {
    /**
     * 屏幕的帧率
     */
    private int fps;

    private List<String> list;

    public int getFps() {
        return fps;
    }

    public List<String> getList() {
        return list;
    }
}
