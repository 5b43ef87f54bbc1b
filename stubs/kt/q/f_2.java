package kt.q;

/**
 * Stand-in for the image-loading library that the SDK embeds under short names (not served
 * under these names): a small working loader written from the SDK's calls.
 * Where a shown bitmap came from.
 */
public enum f_2 {
    NETWORK, DISC_CACHE, MEMORY_CACHE
}
