package ba;

/**
 * Stand-in for a part of Kotlin's unsigned ranges file facade under the short name the code uses (the served kotlin-stdlib 1.9.22 holds the part only as a package-private class). The part of a file facade that ba.v_2 extends; nothing calls a member of it.
 */
public class w_2 {
}
