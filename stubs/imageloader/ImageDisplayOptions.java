package imageloader;

/**
 * Stand-in for the image-loading library that the SDK embeds under short names (not served
 * under these names): a small working loader written from the SDK's calls.
 * How one load is cached and shown: its caches, the colour or image shown while it loads or after
 * it fails, and the displayer (bc.b_2 when none is given).
 */
public class ImageDisplayOptions {
    public final boolean cacheInMemory;
    public final boolean cacheOnDisk;
    public final int placeholderRes;
    public final kt.t.a displayer;

    private ImageDisplayOptions(Builder builder) {
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        placeholderRes = builder.placeholderRes;
        displayer = builder.displayer == null ? new bc.b_2() : builder.displayer;
    }

    public static class Builder {
        boolean cacheInMemory;
        boolean cacheOnDisk;
        int placeholderRes;
        kt.t.a displayer;

        public Builder cacheInMemory(boolean cache) {
            cacheInMemory = cache;
            return this;
        }

        public Builder cacheOnDisk(boolean cache) {
            cacheOnDisk = cache;
            return this;
        }

        public Builder placeholder(int res) {
            placeholderRes = res;
            return this;
        }

        public Builder displayer(kt.t.a displayer) {
            this.displayer = displayer;
            return this;
        }

        public ImageDisplayOptions build() {
            return new ImageDisplayOptions(this);
        }
    }
}
