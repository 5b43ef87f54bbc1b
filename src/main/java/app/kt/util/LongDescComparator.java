/*
 * Orders Long values from largest to smallest, so 5 sorts before 3. An argument that is not a Long
 * fails the cast.
 */
package app.kt.util;

import java.util.Comparator;

public class LongDescComparator implements Comparator {
   public LongDescComparator() {
   }

   @Override
   public int compare(Object o1, Object o2) {
      Long s1 = (Long)o1;
      Long s2 = (Long)o2;
      return Long.compare(s2, s1);
   }
}
