/*
 * A final class extending w_2 that only a private constructor can create.
 */
package ba;

import kotlin.Metadata;

@Metadata(
   bv = {1, 0, 3},
   d1 = {"ba/w"},
   d2 = {},
   k = 4,
   mv = {1, 4, 1}
)
public final class v_2 extends w_2 {
   private v_2() {
   }
}
