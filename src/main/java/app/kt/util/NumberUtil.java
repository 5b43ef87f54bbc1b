/*
 * Parses a decimal int, returning 0 for null, non-numeric or out-of-range text.
 */
package app.kt.util;

public class NumberUtil {
    public static int parseIntOrZero(String num){
        try {
            return Integer.parseInt(num);
        }catch (Exception e){
            return 0;
        }
    }
}
