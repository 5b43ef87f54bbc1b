package org.xutils.image;

/**
 * Stands in for xUtils' image options (not served). Glide, which loads the images, shows GIFs and
 * turns photos by their EXIF data on its own, so the options hold nothing more.
 */
public class ImageOptions {

    public static class Builder {
        public Builder setIgnoreGif(boolean ignoreGif) {
            return this;
        }

        public Builder setAutoRotate(boolean autoRotate) {
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions();
        }
    }
}
