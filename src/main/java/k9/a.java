/*
 * A final class with a private constructor, so it is never instantiated; its members come from
 * d_2, which it extends.
 */
package k9;

import kotlin.Metadata;

@Metadata(
   bv = {1, 0, 3},
   d1 = {"k9/b", "k9/c", "k9/d"},
   d2 = {}, k = 4, mv = {1, 4, 1}
)
public final class a extends d_2 {
   private a() {}
}
