package k9;

/**
 * Stand-in for a part of a Kotlin collections file facade under the short name the code uses. The part of a file facade that k9.h_2 extends; nothing calls a member of it.
 */
public class i_2 {
}
