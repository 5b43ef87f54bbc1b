package kt.imageconfig;

import android.content.Context;

import imageloader.ImageDisplayOptions;
import kt.download.BaseFetcher;
import kt.queue.ProcessingOrder;
import naming.CacheFileNameGenerator;

/**
 * Stand-in for the image-loading library that the SDK embeds under short names (not served
 * under these names): a small working loader written from the SDK's calls.
 * The loader's settings: its threads, caches and fetcher.
 */
public class ImageLoaderConfig {
    public final Context context;
    public final int threadPriority;
    public final boolean fuzzyMemoryCache;
    public final CacheFileNameGenerator fileNameGenerator;
    public final long diskCacheSize;
    public final ProcessingOrder processingOrder;
    public final ImageDisplayOptions defaultOptions;
    public final BaseFetcher fetcher;

    private ImageLoaderConfig(Builder b) {
        context = b.context;
        threadPriority = b.threadPriority;
        fuzzyMemoryCache = b.fuzzyMemoryCache;
        fileNameGenerator = b.fileNameGenerator;
        diskCacheSize = b.diskCacheSize;
        processingOrder = b.processingOrder;
        defaultOptions = b.defaultOptions;
        fetcher = b.fetcher;
    }

    public static class Builder {
        final Context context;
        int threadPriority = Thread.NORM_PRIORITY - 2;
        boolean fuzzyMemoryCache;
        CacheFileNameGenerator fileNameGenerator = new CacheFileNameGenerator();
        long diskCacheSize = 50 * 1024 * 1024;
        ProcessingOrder processingOrder = ProcessingOrder.FIFO;
        ImageDisplayOptions defaultOptions = new ImageDisplayOptions.Builder().build();
        BaseFetcher fetcher;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder threadPriority(int priority) {
            threadPriority = priority;
            return this;
        }

        public Builder fuzzyMemoryCache(boolean fuzzy) {
            fuzzyMemoryCache = fuzzy;
            return this;
        }

        public Builder diskCacheFileNameGenerator(CacheFileNameGenerator generator) {
            fileNameGenerator = generator;
            return this;
        }

        public Builder diskCacheSize(long size) {
            diskCacheSize = size;
            return this;
        }

        public Builder tasksProcessingOrder(ProcessingOrder order) {
            processingOrder = order;
            return this;
        }

        public Builder defaultDisplayImageOptions(ImageDisplayOptions options) {
            defaultOptions = options;
            return this;
        }

        public Builder imageDownloader(BaseFetcher fetcher) {
            this.fetcher = fetcher;
            return this;
        }

        public ImageLoaderConfig build() {
            return new ImageLoaderConfig(this);
        }
    }
}
