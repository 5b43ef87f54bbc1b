package f9;

/**
 * Stand-in for Kotlin's ULong under the short name the code uses (the served kotlin-stdlib
 * 1.9.22 holds it only as an inline class, which Java code cannot call). An unsigned 64-bit value, boxed: the sequence sums and ranges of ba/da read it back with Y().
 */
public final class h1_2 {
    private final long data;

    public h1_2(long data) {
        this.data = data;
    }

    /** Builds the raw value; an unsigned long keeps its bits as they are. */
    public static long h(long data) {
        return data;
    }

    /** The raw bits. */
    public long Y() {
        return data;
    }
}
