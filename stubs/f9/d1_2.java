package f9;

/**
 * Stand-in for Kotlin's UInt under the short name the code uses (the served kotlin-stdlib
 * 1.9.22 holds it only as an inline class, which Java code cannot call). An unsigned 32-bit value, boxed: the sequence sums and ranges of ba/da read it back with Y().
 */
public final class d1_2 {
    private final int data;

    public d1_2(int data) {
        this.data = data;
    }

    /** Builds the raw value; an unsigned int keeps its bits as they are. */
    public static int h(int data) {
        return data;
    }

    /** The raw bits. */
    public int Y() {
        return data;
    }
}
