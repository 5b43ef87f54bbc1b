package f9;

/**
 * Stand-in for Kotlin's UByte under the short name the code uses (the served kotlin-stdlib
 * 1.9.22 holds it only as an inline class, which Java code cannot call). An unsigned 8-bit value, boxed: da.w_2 reads its raw bits with W().
 */
public final class z0_2 {
    private final byte data;

    public z0_2(byte data) {
        this.data = data;
    }

    /** The raw bits. */
    public byte W() {
        return data;
    }
}
