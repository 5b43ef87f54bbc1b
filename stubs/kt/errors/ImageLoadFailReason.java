package kt.errors;

/**
 * Stand-in for the image-loading library that the SDK embeds under short names (not served
 * under these names): a small working loader written from the SDK's calls.
 * Why a load failed: the error it ended with.
 */
public class ImageLoadFailReason {
    public final Throwable cause;

    public ImageLoadFailReason(Throwable cause) {
        this.cause = cause;
    }
}
