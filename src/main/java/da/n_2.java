/*
 * Final holder with no instances that inherits the static Kotlin sequence helpers of
 * SequencesKt___SequencesKt; its private constructor blocks instantiation.
 */
package da;

import kotlin.Metadata;

import kotlin.sequences.SequencesKt___SequencesKt;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"da/o", "da/p", "kotlin/sequences/SequencesKt__SequencesKt", "kotlin/sequences/SequencesKt___SequencesJvmKt", "kotlin/sequences/SequencesKt___SequencesKt"},
        d2 = {},
        k = 4,
        mv = {1, 4, 1}
)
public final class n_2 extends SequencesKt___SequencesKt {
    private n_2() {
    }
}
