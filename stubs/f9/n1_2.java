package f9;

/**
 * Stand-in for Kotlin's UShort under the short name the code uses (the served kotlin-stdlib
 * 1.9.22 holds it only as an inline class, which Java code cannot call). An unsigned 16-bit value, boxed: da.w_2 reads its raw bits with W().
 */
public final class n1_2 {
    private final short data;

    public n1_2(short data) {
        this.data = data;
    }

    /** The raw bits. */
    public short W() {
        return data;
    }
}
