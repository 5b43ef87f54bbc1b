package h9;

import java.util.Iterator;

import f9.h1_2;

/**
 * Stand-in for Kotlin's ULongIterator under the short name the code uses (the served kotlin-stdlib
 * 1.9.22 no longer holds it). An iterator over unsigned longs: subclasses give the raw next value with b().
 */
public abstract class l1_2 implements Iterator<h1_2> {

    @Override
    public final h1_2 next() {
        return new h1_2(b());
    }

    public abstract long b();
}
