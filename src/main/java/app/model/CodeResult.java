/*
 * Pairs an int code with an untyped payload; the one-argument constructor leaves the payload null.
 */
package app.model;

public class CodeResult {
    private int code;
    private Object data;

    public CodeResult(int code) {
        this.code = code;
    }

    public CodeResult(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
