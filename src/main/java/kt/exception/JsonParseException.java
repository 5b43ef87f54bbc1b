/*
 * A checked exception that carries the underlying parsing failure as its cause.
 */
package kt.exception;

/**
 * json解析失败
 */
public class JsonParseException extends Exception {
    public JsonParseException(Throwable cause) {
        super(cause);
    }
}
