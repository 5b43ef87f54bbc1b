package imagecore;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the image-loading library that the SDK embeds under short names (not served
 * under these names): a small working loader written from the SDK's calls.
 * A stream whose available() is the length the server sent, less what was read.
 */
public class KnownLengthInputStream extends FilterInputStream {
    private int remaining;

    public KnownLengthInputStream(InputStream in, int length) {
        super(in);
        this.remaining = length;
    }

    @Override
    public int available() {
        return remaining;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b >= 0) {
            remaining--;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int off, int len) throws IOException {
        int n = super.read(buffer, off, len);
        if (n > 0) {
            remaining -= n;
        }
        return n;
    }
}
