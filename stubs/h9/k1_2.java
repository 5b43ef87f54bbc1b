package h9;

import java.util.Iterator;

import f9.d1_2;

/**
 * Stand-in for Kotlin's UIntIterator under the short name the code uses (the served kotlin-stdlib
 * 1.9.22 no longer holds it). An iterator over unsigned ints: subclasses give the raw next value with b().
 */
public abstract class k1_2 implements Iterator<d1_2> {

    @Override
    public final d1_2 next() {
        return new d1_2(b());
    }

    public abstract int b();
}
