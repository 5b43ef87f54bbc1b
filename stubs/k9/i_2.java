package k9;

/**
 * Stand-in for a part of Kotlin's unsigned comparisons file facade under the short name the code uses (the served kotlin-stdlib 1.9.22 holds the part only as a package-private class). The part of a file facade that k9.h_2 extends; nothing calls a member of it.
 */
public class i_2 {
}
