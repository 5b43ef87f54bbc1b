package download;

import imageloader.ImageLoader;

/**
 * Stand-in for the image-loading library that the SDK embeds under short names (not served
 * under these names): a small working loader written from the SDK's calls.
 * The loader under the name that GoodsShareFragment uses beside the SDK's own kt.image.ImageLoader.
 */
public final class ImageDownloader {
    private ImageDownloader() {
    }

    public static ImageLoader getInstance() {
        return ImageLoader.getInstance();
    }
}
