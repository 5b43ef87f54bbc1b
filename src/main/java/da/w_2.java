package da;

import f9.d1_2;
import f9.h1_2;
import f9.n1_2;
import kotlin.SinceKotlin;
import f9.z0_2;
import kotlin.Metadata;

import java.util.Iterator;

import kotlin.sequences.Sequence;

import kotlin.jvm.internal.Intrinsics;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u001a\u001c\u0010\u0002\u001a\u00020\u0001*\b\u0012\u0004\u0012\u00020\u00010\0H\u0007\u00f8\u0001\0\u00a2\u0006\u0004\b\u0002\u0010\u0003\u001a\u001c\u0010\u0005\u001a\u00020\u0004*\b\u0012\u0004\u0012\u00020\u00040\0H\u0007\u00f8\u0001\0\u00a2\u0006\u0004\b\u0005\u0010\u0006\u001a\u001c\u0010\b\u001a\u00020\u0001*\b\u0012\u0004\u0012\u00020\u00070\0H\u0007\u00f8\u0001\0\u00a2\u0006\u0004\b\b\u0010\u0003\u001a\u001c\u0010\n\u001a\u00020\u0001*\b\u0012\u0004\u0012\u00020\t0\0H\u0007\u00f8\u0001\0\u00a2\u0006\u0004\b\n\u0010\u0003\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006\u000b"},
        d2 = {"Lkotlin/sequences/Sequence;", "Lf9/d1;", "b", "(Lkotlin/sequences/Sequence;)I", "Lf9/h1;", "c", "(Lkotlin/sequences/Sequence;)J", "Lf9/z0;", "a", "Lf9/n1;", "d", "kotlin-stdlib"},
        k = 5,
        mv = {1, 4, 1},
        xs = "kotlin/sequences/USequencesKt"
)
public class w_2 {
    @kotlin.ExperimentalUnsignedTypes
    @SinceKotlin(
            version = "1.3"
    )
    @kotlin.jvm.JvmName(
            name = "sumOfUByte"
    )
    public static final int a(@org.jetbrains.annotations.NotNull Sequence<z0_2> $this$sum) {
        Intrinsics.checkNotNullParameter($this$sum, "$this$sum");
        int sum = 0;

        for (Iterator<z0_2> iterator = $this$sum.iterator(); iterator.hasNext(); ) {
            z0_2 element$iv = iterator.next();
            sum = d1_2.h(sum + d1_2.h(element$iv.W() & 0xff));
        }

        return sum;
    }

    @kotlin.ExperimentalUnsignedTypes
    @SinceKotlin(
            version = "1.3"
    )
    @kotlin.jvm.JvmName(
            name = "sumOfUInt"
    )
    public static final int b(@org.jetbrains.annotations.NotNull Sequence<d1_2> $this$sum) {
        Intrinsics.checkNotNullParameter($this$sum, "$this$sum");
        int sum = 0;

        for (Iterator<d1_2> iterator = $this$sum.iterator(); iterator.hasNext(); ) {
            d1_2 element$iv = iterator.next();
            sum = d1_2.h(sum + element$iv.Y());
        }

        return sum;
    }

    @kotlin.ExperimentalUnsignedTypes
    @SinceKotlin(
            version = "1.3"
    )
    @kotlin.jvm.JvmName(
            name = "sumOfULong"
    )
    public static final long c(@org.jetbrains.annotations.NotNull Sequence<h1_2> $this$sum) {
        Intrinsics.checkNotNullParameter($this$sum, "$this$sum");
        long sum = 0L;

        for (Iterator<h1_2> iterator = $this$sum.iterator(); iterator.hasNext(); ) {
            h1_2 element$iv = iterator.next();
            sum = h1_2.h(sum + element$iv.Y());
        }

        return sum;
    }

    @kotlin.ExperimentalUnsignedTypes
    @SinceKotlin(
            version = "1.3"
    )
    @kotlin.jvm.JvmName(
            name = "sumOfUShort"
    )
    public static final int d(@org.jetbrains.annotations.NotNull Sequence<n1_2> $this$sum) {
        Intrinsics.checkNotNullParameter($this$sum, "$this$sum");
        int sum = 0;

        for (Iterator<n1_2> iterator = $this$sum.iterator(); iterator.hasNext(); ) {
            n1_2 element$iv = iterator.next();
            sum = d1_2.h(sum + d1_2.h(element$iv.W() & 0xffff));
        }

        return sum;
    }
}
