/*
 * A final class extending o_2 that only a private constructor can create.
 */
package ba;

import kotlin.Metadata;

@Metadata(
   bv = {1, 0, 3},
   d1 = {"ba/n", "ba/o"},
   d2 = {},
   k = 4,
   mv = {1, 4, 1}
)
public final class m_2 extends o_2 {
   private m_2() {
   }
}
