/*
 * Static helpers for checking, copying and converting between lists, sets and arrays, plus a
 * routine that merges two strings into a sorted run of distinct characters. Each method stands
 * alone and keeps no state. Null input is handled differently by different methods: the array
 * converters return null, while copyToArrayList, toLongList and toStringList return an empty list.
 */
package app.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 集合工具类。
 */
public final class CollectionUtils {
  
  private CollectionUtils() {
  }
  
  /**
   * 判断List为空
   */
  public static <T> boolean isEmpty(List<T> list) {
    // A null list and an empty list are treated the same.
    return list == null || list.size() == 0;
  }
  
  /**
   * 判断List非空
   */
  public static <T> boolean isNotEmpty(List<T> list) {
    return !isEmpty(list);
  }
  
  /**
   * 最简化创建ArrayList
   */
  public static <E> ArrayList<E> newArrayList() {
    return new ArrayList<E>();
  }
  
  /**
   * ArrayList的拷贝实现
   *
   * @return ArrayList
   */
  public static <E> ArrayList<E> copyToArrayList(Collection<E> iterable) {
    if (iterable == null) {
      return new ArrayList<E>();
    }
    // Shallow copy in the source's iteration order: the elements are the same references, but
    // adding to or removing from one collection does not change the other.
    return new ArrayList<E>(iterable);
  }
  
  /**
   * 转变Object数组为arraylist.
   *
   * @return ArrayList
   */
  public static <E> ArrayList<E> asArrayList(E... es) {
    ArrayList<E> list = new ArrayList<E>();
    // Elements keep argument order; duplicates and null elements are kept as they are.
    Collections.addAll(list, es);
    return list;
  }
  
  /**
   * 合并和去重字符串
   *
   * @return String
   */
  public static String mergeUniqueChars(String letters1, String letters2) {
    String letters = "";
    
    // When only one input is empty the other is returned as is, with no de-duplication or sorting,
    // so ("", "bb") gives "bb".
    if (TextUtils.isEmpty(letters1) && TextUtils.isEmpty(letters2)) {
      return "";
    } else if (TextUtils.isEmpty(letters1) && !TextUtils.isEmpty(letters2)) {
      return letters2;
    } else if (!TextUtils.isEmpty(letters1) && TextUtils.isEmpty(letters2)) {
      return letters1;
    }
    
    // Example: "bca" and "ab" join to "bcaab"; the regex keeps the c, a and b at positions 1, 3
    // and 4, giving "cab", and sorting gives "abc".
    String sequence = (letters1 + letters2);
    // (?s) lets the dot match line breaks as well, and the lookahead deletes each character that
    // appears again later in the string, so only the last occurrence of each survives.
    String mergeAndRemoveRecurring =
        sequence.replaceAll("(?s)(.)(?=.*\\1)", "");
    char[] c = mergeAndRemoveRecurring.toCharArray();
    List<String> list = new ArrayList<String>();
    for (int i = 0; i < c.length; i++) {
      list.add(String.valueOf(c[i]));
    }
    // Sorting compares one-character strings, which amounts to char value order, so uppercase
    // letters come before lowercase.
    Collections.sort(list);
    StringBuffer sb = new StringBuffer();
    for (String str : list) {
      sb.append(str);
    }
    letters = sb.toString();
    return letters;
  }
  
  /**
   * 自定义Comparator，排序时用到
   */
  public class StringComparator implements Comparator<String> {
    @Override
    public int compare(String lhs, String rhs) {
      // Natural String order; a null on either side throws NullPointerException.
      return lhs.compareTo(rhs);
    }
  }
  
  // 将List<Long>转换为long[]
  public static long[] listToLongArray(List<Long> list) {
    if (list == null) {
      return null;
    }
    long[] returnDatas = new long[list.size()];
    for (int i = 0; i < list.size(); i++) {
      // Each element is unboxed on assignment, so a null entry throws NullPointerException.
      returnDatas[i] = list.get(i);
    }
    return returnDatas;
  }
  
  // 将Set<Long>转换为long[]
  public static long[] setToLongArray(Set<Long> set) {
    if (set == null) {
      return null;
    }
    // The set is walked once in its own iteration order, which fixes the order of the result.
    Long[] temp = new Long[set.size()];
    int i = 0;
    for (Long aSet : set) {
      temp[i++] = aSet;
    }
    long[] returnDatas = new long[set.size()];
    // Unboxing happens here, so a null element in the set throws NullPointerException.
    for (int index = 0; index < returnDatas.length; index++) {
      returnDatas[index] = temp[index];
    }
    return returnDatas;
  }
  
  // 将List<String>转换为String[]
  public static String[] toStringArray(List<String> list) {
    if (list == null) {
      return null;
    }
    String[] returnDatas = new String[list.size()];
    for (int i = 0; i < list.size(); i++) {
      returnDatas[i] = list.get(i);
    }
    return returnDatas;
  }
  
  // 将LongArray转换为LongList
  public static List<Long> toLongList(long[] longArray) {
    List<Long> list = new ArrayList<Long>();
    // A null array gives an empty list, unlike listToLongArray, which returns null for null input.
    if (longArray == null) {
      return list;
    }
    for (long longId : longArray) {
      list.add(longId);
    }
    return list;
  }
  
  // 将StringArray转换为StringList
  public static List<String> toStringList(String[] strArray) {
    List<String> list = new ArrayList<String>();
    if (strArray == null) {
      return list;
    }
    for (String str : strArray) {
      list.add(str);
    }
    return list;
  }
  
  /**
   * 从传入的多个字节创建数组。
   *
   * @param bytes 字节
   * @return 传入的字节组成的数组
   */
  public static byte[] byteArray(byte... bytes) {
    // These array builders return the varargs array itself: called with separate values it is a
    // new array, but called with an existing array they return that same array, not a copy.
    return bytes;
  }
  
  /**
   * 从传入的多个字符创建数组。
   *
   * @param chars 字符
   * @return 传入的字符组成的数组
   */
  public static char[] charArray(char... chars) {
    return chars;
  }
  
  /**
   * 从传入的多个双精度浮点数创建数组。
   *
   * @param doubles 双精度浮点数
   * @return 传入的双精度浮点数组成的数组
   */
  public static double[] doubleArray(double... doubles) {
    return doubles;
  }
  
  /**
   * 从传入的多个浮点数创建数组。
   *
   * @param floats 浮点数
   * @return 传入的浮点数组成的数组
   */
  public static float[] floatArray(float... floats) {
    return floats;
  }
  
  /**
   * 从传入的多个整数创建数组。
   *
   * @param ints 整数
   * @return 传入的整数组成的数组
   */
  public static int[] intArray(int... ints) {
    return ints;
  }
  
  /**
   * 从传入的多个长整数创建数组。
   *
   * @param longs 长整数
   * @return 传入的长整数组成的数组
   */
  public static long[] longArray(long... longs) {
    return longs;
  }
  
  /**
   * 从传入的多个对象创建数组。
   *
   * @param objects 对象
   * @return 传入的对象组成的数组
   */
  public static <T> T[] objectArray(T... objects) {
    return objects;
  }
  
  /**
   * 从传入的多个短整数创建数组。
   *
   * @param shorts 短整数
   * @return 传入的短整数组成的数组
   */
  public static short[] shortArray(short... shorts) {
    return shorts;
  }
  
  /**
   * 从传入的多个布尔型创建数组。
   *
   * @param booleans 布尔型
   * @return 传入的布尔型组成的数组
   */
  public static boolean[] booleanArray(boolean... booleans) {
    return booleans;
  }
  
}
