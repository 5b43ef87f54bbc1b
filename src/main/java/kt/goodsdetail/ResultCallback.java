package kt.goodsdetail;

/**
 * Reports whether an asynchronous step, such as fetching the share command, succeeded.
 */
public interface ResultCallback {
    void onResult(boolean success);
}
