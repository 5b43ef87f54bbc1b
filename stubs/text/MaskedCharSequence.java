package text;

/**
 * Stand-in for a text helper the app uses under the short package name "text" (not served): the
 * text of a password box as shown, every character replaced by a dot, the text itself untouched.
 */
public class MaskedCharSequence implements CharSequence {

    private static final char DOT = '\u2022';
    private final CharSequence source;

    public MaskedCharSequence(CharSequence source) {
        this.source = source;
    }

    @Override
    public int length() {
        return source.length();
    }

    @Override
    public char charAt(int index) {
        return DOT;
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return new MaskedCharSequence(source.subSequence(start, end));
    }

    @Override
    public String toString() {
        char[] dots = new char[length()];
        java.util.Arrays.fill(dots, DOT);
        return new String(dots);
    }
}
