/*
 * Static text helpers: checks and parsing that fall back to a default instead of throwing, joining
 * and splitting, masking and formatting for display, Luhn check digits, XML character filtering,
 * and a small thumbnail cache on disk. cacheBitmapToFile and cachedFileExists share one naming
 * rule through fileHashName, so an entry written for a source path is found again only when the
 * same path and folder are passed. cacheBitmapToFile keeps its last result in the static
 * cachedBitmap, which every call overwrites.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtils {
    private static final boolean debugEnabled = false;
    private static final String contactsLogPath = "/data/data/com.xxtx.android.contacts/log.txt";
    private static Bitmap cachedBitmap;
    /**
     * Same pattern that isMobileNumber writes inline: an optional leading 0, then 13 to 19, then
     * nine more digits.
     */
    public static final String mobilePhoneRegex = "^0?(13|14|15|16|17|18|19)[0-9]{9}$";
    private static ContentResolver contentResolver;
    private static AsyncTask<String, Void, Void> backgroundTask;

    public StringUtils() {
    }

    /**
     * True when the text ends with '@' and that '@' is either the whole text or follows a
     * character that is not an ASCII letter or digit. Examples: "hi @" and "@" give true, "mail@"
     * gives false, and "" gives false. Null throws.
     */
    public static boolean endsWithAtHandle(String text) {
        if (text.length() > 0 && text.charAt(text.length() - 1) == '@') {
            if (text.indexOf("@") == 0 && text.length() == 1) {
                return true;
            }

            // Safe to read length-2 here because the length-1 case returned above.
            char previous = text.charAt(text.length() - 2);
            if (previous < 'a' || previous > 'z') {
                if (previous < 'A' || previous > 'Z') {
                    if (previous < '0' || previous > '9') {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * trim drops every character at or below the space character, so null, "" and "  \t" are all
     * blank.
     */
    public static boolean isBlank(String str) {
        return (str == null || str.trim().length() <= 0);
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * The separator goes before every item except the first, and the for-update appends the item,
     * so ["a", "b"] with "," gives "a,b". Null elements print as "null"; a null separator or
     * collection gives "".
     */
    public static String join(String separator, Collection<?> items) {
        if (items != null && separator != null) {
            StringBuilder builder = new StringBuilder();
            boolean first = true;

            Object item;
            for(Iterator<?> iterator = items.iterator(); iterator.hasNext(); builder.append(item)) {
                item = iterator.next();
                if (first) {
                    first = false;
                } else {
                    builder.append(separator);
                }
            }

            return builder.toString();
        } else {
            return "";
        }
    }

    /**
     * joinInts, joinLongs and joinStrings use the same rule over arrays, so [1, 2, 3] with "-"
     * gives "1-2-3".
     */
    public static String joinInts(String separator, int[] values) {
        if (values != null && separator != null) {
            StringBuilder builder = new StringBuilder();
            boolean first = true;

            for(int value : values) {
                if (first) {
                    first = false;
                } else {
                    builder.append(separator);
                }

                builder.append(value);
            }

            return builder.toString();
        } else {
            return "";
        }
    }

    public static String joinLongs(String separator, long[] values) {
        if (values != null && separator != null) {
            StringBuilder builder = new StringBuilder();
            boolean first = true;

            for(long value : values) {
                if (first) {
                    first = false;
                } else {
                    builder.append(separator);
                }

                builder.append(value);
            }

            return builder.toString();
        } else {
            return "";
        }
    }

    public static String joinStrings(String separator, String[] values) {
        if (values != null && separator != null) {
            StringBuilder builder = new StringBuilder();
            boolean first = true;
            int count = values.length;

            for(int i = 0; i < count; ++i) {
                String value = values[i];
                if (first) {
                    first = false;
                } else {
                    builder.append(separator);
                }

                builder.append(value);
            }

            return builder.toString();
        } else {
            return "";
        }
    }

    /**
     * Only "true" in any letter case and "1" count as true; null, "", "yes" and "2" give false.
     */
    public static boolean parseBoolean(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        try {
            return "true".equalsIgnoreCase(value) || "1".equals(value);
        } catch (NumberFormatException e) {
            return false;
        }
    }
    public static int parseInt(String value) {
        return parseIntOrDefault(value, 0);
    }

    /**
     * Integer.parseInt does not trim, so " 5", "12a" and "3000000000", which overflows int, all
     * return defaultValue.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }

    public static long parseLong(String value) {
        return parseLongOrDefault(value, 0L);
    }

    /**
     * Same rules as parseIntOrDefault over the long range.
     */
    public static long parseLongOrDefault(String value, long defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }

    /**
     * matches must cover the whole string: 15 digits, 18 digits, or 17 digits followed by an
     * uppercase X or Y. Lowercase x fails, and null throws.
     */
    public static boolean isValidIdCard(String idCard) {
        return idCard.matches("[0-9]{17}X")
                || idCard.matches("[0-9]{15}")
                || idCard.matches("[0-9]{18}")
                || idCard.matches("[0-9]{17}Y");
    }

    /**
     * Parts that do not parse become 0, so "1,,x,3" with "," gives [1, 0, 0, 3]. String.split
     * drops trailing empty parts, so "1,2," gives [1, 2].
     */
    public static long[] splitToLongs(String str, String regex) {
        if (isBlank(str) || regex == null) {
            return new long[0];
        }

        String[] parts = str.split(regex);
        long[] result = new long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = parseLong(parts[i]);
        }
        return result;
    }

    public static String[] split(String str, String regex) {
        if (isBlank(str) || regex == null) {
            return new String[0];
        }

        return str.split(regex);
    }

    /**
     * Removes /, :, *, ?, <, >, |, the double quote, newline and tab; null throws.
     */
    public static String removeIllegalFileChars(String filename) throws PatternSyntaxException {
        Pattern pattern = Pattern.compile("[/\\:*?<>|\"\n\t]");
        Matcher matcher = pattern.matcher(filename);
        return matcher.replaceAll("");
    }


    /**
     * Rounds to one decimal place and drops trailing zeros. "3.14159" becomes 31.4159, rounds to
     * 31 and gives "3.1"; "2.0" gives "2.0", then "2.", then "2". Null or non-numeric input
     * throws.
     */
    public static String formatFloat(String fs) {
        float f = Float.valueOf(fs);
        int k = (int) Math.pow(10, 1);
        f = Math.round(f * k);
        f = f / k;

        // The cleanup runs only when the text contains a dot, so an integral value never loses its
        // own zeros.
        String s = f + "";
        if (s.indexOf(".") > 0) {
            // 正则表达
            s = s.replaceAll("0+?$", "");// 去掉后面无用的零
            s = s.replaceAll("[.]$", "");// 如小数点后面全是零则去掉小数点
        }

        return s;
    }

    /**
     * Lists only the fields the class itself declares, static ones included, and not inherited
     * ones, in the format "Name  [\n  field = value\n]\n".
     */
    public static String describeFields(Object obj) {
        if (obj == null) {
            return "is null";
        }

        StringBuffer result = new StringBuffer();
        result.append(obj.getClass().getSimpleName());
        result.append("  [\n");

        Field[] fields = obj.getClass().getDeclaredFields();
        AccessibleObject.setAccessible(fields, true);
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            String fieldName = f.getName();

            Object o;
            try {
                o = f.get(obj);
            } catch (IllegalAccessException e) {
                // setAccessible was applied to every field above, so this path is not expected to
                // run.
                throw new InternalError("Unexpected IllegalAccessException: " + e.getMessage());
            }

            result.append("  ");
            result.append(fieldName);
            result.append(" = ");
            result.append(String.valueOf(o));
            result.append("\n");
        }
        result.append("]\n");

        return result.toString();
    }


    /**
     * Returns value.trim() if it is not empty; defaultValue otherwise.
     */
    public static String trimOrDefault(String value, String defaultValue) {
        if (value == null) {
            return defaultValue;
        } else {
            value = value.trim();
            if (value.length() == 0) {
                return defaultValue;
            } else {
                return value;
            }
        }
    }

    public static String trimToEmpty(String str) {
        return str == null ? "" : str.trim();
    }

    public static boolean isUnsupported(String url) {
        return false;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * "  " and null both give null; otherwise the trimmed text.
     */
    public static String trimToNull(String value) {
        if (value == null) {
            return null;
        } else {
            value = value.trim();
            return value.length() == 0 ? null : value;
        }
    }

    /**
     * Looks for imageCache/allBg.jpg under the app files path that StoragePaths provides.
     */
    public static boolean isAllBackgroundCached() {
        String path = StoragePaths.getInstance().getFilesPath("imageCache");
        File file = new File(path + File.separator + "allBg.jpg");
        return file.exists() ? true : false;
    }

    public static boolean isChatBackgroundCached(String from, String userId) {
        String path = StoragePaths.getInstance().getFilesPath("imageCache/ChatBG");
        // from "a" and userId "7" give the file name "a_7bg.jpg".
        File file = new File(path + File.separator + from + "_" + userId + "bg.jpg");
        return file.exists() ? true : false;
    }

    /**
     * Computes the check digit of every character but the last and compares it with the last one.
     * "79927398713" passes because the check digit of "7992739871" is '3'. One character gives
     * false, since an empty body yields 'N'; "" throws on substring.
     */
    public static boolean isValidLuhnNumber(String cardNumber) {
        boolean sumIsMod10;
        char c = luhnCheckDigit(cardNumber.substring(0, cardNumber.length() - 1));
        if (c == 'N') {
            sumIsMod10 = false;
        } else if (cardNumber.charAt(cardNumber.length() - 1) != c) {
            sumIsMod10 = false;
        } else {
            sumIsMod10 = true;
        }

        return sumIsMod10;
    }

    /**
     * matches covers the whole string, so the number must have no surrounding spaces even though
     * the emptiness check trims.
     */
    public static boolean isMobileNumber(String number) {
        if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(number.trim())) {
            return number.matches("^0?(13|14|15|16|17|18|19)[0-9]{9}$");
        } else {
            return false;
        }
    }

    /**
     * Returns false without scanning when isBlank holds, which includes null and strings made only
     * of characters at or below the space character.
     */
    public static boolean containsInvalidXmlChar(String str) {
        if (isBlank(str)) {
            return false;
        } else {
            for (int i = 0, n = str.length(); i < n; i++) {
                if (isInvalidXmlChar(str.charAt(i))) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Valid characters are tab, LF, CR, 0x20 to 0xD7FF, and 0xE000 to 0xFFFD. A char never exceeds
     * 0xFFFF, so the last clause is always true, and surrogate units, 0xFFFE and 0xFFFF count as
     * invalid.
     */
    private static boolean isInvalidXmlChar(char c) {
        return c != '\t'
                && c != '\n'
                && c != '\r'
                && (c < 32 || c > 55295)
                && (c < '\uE000' || c > '\uFFFD')
                && (c < Character.MIN_SUPPLEMENTARY_CODE_POINT
                || c > Character.MAX_CODE_POINT);
    }

    /**
     * Shrinks the bitmap so its shorter side is about 200 px, writes it as PNG into folder under a
     * name derived from fileName, and returns the shrunk bitmap, or the original when none was
     * made.
     */
    public static Bitmap cacheBitmapToFile(Bitmap bitmap, String fileName, String folder) {
        cachedBitmap = bitmap;
        if (bitmap != null) {
            int destWidth = 200;
            int width = bitmap.getWidth() < bitmap.getHeight()
                    ? bitmap.getWidth() : bitmap.getHeight();
            float scale = 0.3f;

            // Scale is 200 divided by the shorter side, kept within 0.3 to 1. A 400x600 bitmap
            // gets 0.5 and becomes 200x300; a 1000x800 bitmap gets 0.25, clamped to 0.3, and
            // becomes 300x240; a shorter side of 200 or less keeps scale 1.
            if (width > destWidth) {
                scale = destWidth
                        / Float.valueOf((float) (bitmap.getWidth() < bitmap
                        .getHeight() ? bitmap.getWidth() : bitmap
                        .getHeight()));
                if (scale > 1) {
                    scale = 1f;
                } else if (scale <= 0.3f) {
                    scale = 0.3f;
                }
            } else {
                scale = 1f;
            }

            if (scale != 1) {
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                cachedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
            }
        }

        String thumPath = null;
        thumPath = fileHashName(fileName);
        // Without an existing source file there is no cache name, so nothing is written and the
        // original bitmap comes back.
        if (thumPath == null) return bitmap;

        File file = new File(folder, thumPath);
        try {
            // With a null bitmap nothing is compressed, but the file is still created and left
            // empty. A missing folder makes this throw IOException, which is printed and ignored.
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            if (cachedBitmap != null
                    && cachedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush();
            }
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (cachedBitmap == null)
            return bitmap;

        return cachedBitmap;
    }

    /**
     * Returns the same instance when there is nothing to remove. Otherwise it copies only the
     * valid characters, and input made only of invalid characters gives "".
     */
    public static String removeInvalidXmlChars(String str) {
        if (!containsInvalidXmlChar(str)) {
            return str;
        } else {
            StringBuilder sb = null;
            int n = str.length();
            for (int i = 0; i < n; i++) {
                char ch = str.charAt(i);
                if (!isInvalidXmlChar(ch)) {
                    if (sb == null) {
                        sb = new StringBuilder(str.length());
                    }
                    sb.append(ch);
                }
            }
            if (sb == null) {
                return "";
            } else {
                if (sb.length() == n) {
                    return str;
                } else {
                    return sb.toString();
                }
            }
        }
    }

    /**
     * Trims the ends, then deletes every CR and LF, so line breaks inside the text vanish without
     * becoming spaces; null throws.
     */
    public static String removeLineBreaks(String string) {
        return string.trim().replaceAll("\r|\n", "");
    }

    /**
     * Returns the Luhn check digit for a string of digits, or 'N' for null, blank or any
     * non-digit.
     */
    public static char luhnCheckDigit(String cardNumber) {
        if (cardNumber != null
                && cardNumber.trim().length() != 0
                && cardNumber.matches("\\d+")) {
            char[] digits = cardNumber.trim().toCharArray();
            int sum = 0;
            int position = 0;

            for (int i = digits.length - 1; i >= 0; --i) {
                int digit = digits[i] - 48;
                // Doubles every second digit starting from the rightmost one and adds the digits
                // of the product, so 9 becomes 18 and then 1 + 8 = 9.
                if (position++ % 2 == 0) {
                    digit = digit * 2 / 10 + digit * 2 % 10;
                }

                sum += digit;
            }

            int mod10 = sum % 10;
            // Sum 67 gives mod 7, and 10 - 7 = 3 gives '3'; a sum ending in 0 gives '0'.
            return mod10 == 0 ? 48 : (char) (10 - mod10 + 48);
        } else {
            return 'N';
        }
    }

    /**
     * Under 4 characters the whole value follows "**** "; 4 to 7 characters show only the last
     * four. From 8 characters up, all but the last four become '*', with a space after every
     * fourth character, so "1234567812345678" gives "**** **** **** 5678 " with a trailing space.
     */
    public static String maskCardNumber(String cardnumber) {
        if (!TextUtils.isEmpty(cardnumber)) {
            int len = cardnumber.length();
            if (len < 4) {
                return "**** " + cardnumber;
            } else if (len < 8) {
                return "**** " + cardnumber.substring(len - 4);
            } else {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < len; ++i) {
                    if (i < len - 4) {
                        sb.append("*");
                    } else {
                        sb.append(cardnumber.charAt(i));
                    }

                    if (i == 3 || i == 7 || i == 11 || i == 15 || i == 19 || i == 23) {
                        sb.append(" ");
                    }
                }

                return sb.toString();
            }
        } else {
            return "";
        }
    }

    /**
     * Every character but the last becomes '*' after a fixed label, so "ABC" gives the label
     * followed by "**C", and empty or null input gives the label alone.
     */
    public static String maskCardHolderName(String holdername) {
        if (!TextUtils.isEmpty(holdername)) {
            StringBuilder sb = new StringBuilder();
            int len = holdername.length();

            for (int i = 0; i < len; ++i) {
                if (i != len - 1) {
                    sb.append("*");
                } else {
                    sb.append(holdername.charAt(i));
                }
            }

            return "持卡人：" + sb.toString();
        } else {
            return "持卡人：";
        }
    }

    public static String formatFileSize(long fileS) {
        // The division is done in longs before widening, so the part below one KB is dropped: 1536
        // bytes gives "1.0KB", and 5,000,000 bytes gives 4882 KB, then "4.8M".
        double fileSizeLong = fileS / 1024L;
        String spare = "";
        if (fileSizeLong < 1024.0D) {
            spare = "KB";
        } else if (fileSizeLong < 1048576.0D) {
            fileSizeLong /= 1024.0D;
            spare = "M";
        } else {
            fileSizeLong /= 1048576.0D;
            spare = "G";
        }

        // String.format uses the default locale, so the decimal separator may be a comma.
        return String.format("%.1f", fileSizeLong) + spare;
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so 2.675, stored just below itself,
     * rounds to 2.67 at precision 2.
     */
    public static double roundDouble(double value, int precision) {
        BigDecimal bigDecimal = new BigDecimal(value);
        return bigDecimal.setScale(precision, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * TextUtils.split treats separator as a regex and keeps trailing empty parts, so "a/b/" gives
     * "". Empty input yields no parts, so index 0 throws; that case and null both return null.
     */
    public static String lastSplitPart(String string, String separator) {
        try {
            String[] parts = TextUtils.split(string, separator);
            int lastPartIndex = parts.length - 1 < 0 ? 0 : parts.length - 1;
            return parts[lastPartIndex];
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Strings shorter than 11 characters throw StringIndexOutOfBoundsException, as they do in
     * lastElevenChars.
     */
    public static String stripLastElevenChars(String str) {
        return str.substring(0, str.length() - 11);
    }

    /**
     * The byte difference is cut to whole KB before scaling, so 2,097,152 bytes gives 2048 K and
     * then "2M/s". A negative difference stays in the K branch.
     */
    public static String formatSpeed(long fileSize, long fileS) {
        double speedL = (fileSize - fileS) / 1024L;
        String speed = "";
        if (speedL < 1024.0D) {
            speed = "K";
        } else if (speedL < 1048576.0D) {
            speedL /= 1024.0D;
            speed = "M";
        } else {
            speedL /= 1048576.0D;
            speed = "G";
        }

        return String.format("%.0f", speedL) + speed + "/s";
    }

    /**
     * From 10000 up, the count is divided by 10000, shown with one decimal and given the
     * ten-thousand unit character, so 12345 gives "1.2" plus that unit.
     */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        } else {
            return count >= 10000 ? String.format("%.1f", count * 1.0F / 10000.0F) + "万" : String.valueOf(count);
        }
    }

    /**
     * The name is the hash of the path string, not of the file's contents; a missing file gives
     * null, which callers treat as "not cacheable".
     */
    public static String fileHashName(String srcPath) {
        File src = new File(srcPath);
        if (src.exists()) {
            String file = "";
            file += src.hashCode();
            return file;
        } else {
            return null;
        }
    }

    /**
     * Returns the _data column of the first thumbnail row whose image_id matches, or null when
     * there is none; the cursor is closed either way.
     */
    public static String queryThumbnailPath(Context context, String imageId) {
        Uri uri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{"_id", "image_id", "_data"};
        Cursor cursor = context.getContentResolver().query(uri, projection, "image_id=?", new String[]{imageId}, null);
        String path = null;
        if (cursor != null && cursor.moveToNext()) {
            int column_index = cursor.getColumnIndex("_data");
            path = cursor.getString(column_index);
        }
        if (cursor != null) {
            cursor.close();
        }

        return path;
    }

    /**
     * Gives 32 lowercase hex characters.
     */
    public static String randomUuid() {
        String str = UUID.randomUUID().toString();
        str = str.replaceAll("-", "");
        return str;
    }

    public static String lastElevenChars(String str) {
        int len = str.length();
        return str.substring(len - 11, len);
    }

    /**
     * Creates cachedDir when it is missing, even though the lookup may then fail. The lookup is
     * false when cachedDir is null or the source file no longer exists.
     */
    public static boolean cachedFileExists(String srcPath, String cachedDir) {
        if (cachedDir != null) {
            File dir = new File(cachedDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            String thumPath = fileHashName(srcPath);
            if (thumPath == null) {
                return false;
            } else {
                File src = new File(dir, thumPath);
                if (src.exists()) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isPhoneLike(String number) {
        if (number != null) {
            // The commas inside the class match literal commas. The class also allows digits, P,
            // T, +, *, #, whitespace and '-', and the * quantifier lets "" match, so "" gives true
            // while "abc" gives false.
            Pattern pattern = Pattern.compile("[0-9,P,T,+,*,#,\\s,\\-,]*");
            Matcher matcher = pattern.matcher(number);
            return matcher.matches();
        }
        return false;
    }

}
