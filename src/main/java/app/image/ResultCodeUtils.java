/*
 * Holds a debug flag and treats server code 1027 as an expired login.
 */
package app.image;

/**
 * 通用返回码处理
 *
 */
public class ResultCodeUtils {

    public static final boolean DEBUG_MODE = true;

    public static boolean isLoginExpired(int code){
        return code == 1027;
    }
}
