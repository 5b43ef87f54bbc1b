package kt.queue;

/**
 * Stand-in for the image-loading library that the SDK embeds under short names (not served
 * under these names): a small working loader written from the SDK's calls.
 * The order in which waiting loads run.
 */
public enum ProcessingOrder {
    FIFO, LIFO
}
