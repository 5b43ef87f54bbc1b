/*
 * Subclass with no instances through which w_2's static unsigned-sequence sums are reached.
 */
package da;

import kotlin.Metadata;

@Metadata(
        bv = {1, 0, 3},
        d1 = "da/w",
        d2 = {},
        k = 4,
        mv = {1, 4, 1}
)
public final class v_2 extends w_2 {
    private v_2() {
    }
}
