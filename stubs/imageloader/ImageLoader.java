package imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import imageutils.Logger;
import kt.errors.ImageLoadFailReason;
import kt.imageconfig.ImageLoaderConfig;
import kt.imageload.ImageLoadListener;
import kt.io.IoUtils;
import kt.load.LoadTask;
import kt.q.f_2;
import kt.queue.ProcessingOrder;

/**
 * Stand-in for the image-loading library that the SDK embeds under short names (not served
 * under these names): a small working loader written from the SDK's calls.
 * Loads images on three worker threads through the configured fetcher, keeps them in a memory
 * cache and a disk cache under the app's cache folder, and shows them on the main thread.
 */
public class ImageLoader {
    private static volatile ImageLoader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<ImageView, String> viewUris = new WeakHashMap<>();
    private ImageLoaderConfig config;
    private ExecutorService executor;
    private LruCache<String, Bitmap> memoryCache;
    private File diskDir;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public synchronized void init(ImageLoaderConfig config) {
        if (this.config != null) {
            return;
        }
        this.config = config;
        BlockingQueue<Runnable> queue = config.processingOrder == ProcessingOrder.LIFO
                ? new LinkedBlockingDeque<Runnable>() {
                    @Override
                    public boolean offer(Runnable runnable) {
                        return super.offerFirst(runnable);
                    }
                } : new LinkedBlockingDeque<Runnable>();
        executor = new ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS, queue, runnable -> {
            Thread thread = new Thread(runnable, "kt-image");
            thread.setPriority(config.threadPriority);
            thread.setDaemon(true);
            return thread;
        });
        memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
        diskDir = new File(config.context.getCacheDir(), "kt-images");
    }

    /** Shows the image of uri in view; the listener, if any, hears how it went. */
    public void displayImage(String uri, ImageView view, ImageDisplayOptions options, ImageLoadListener listener) {
        checkInit();
        ImageDisplayOptions opts = options == null ? config.defaultOptions : options;
        String key = config.fuzzyMemoryCache ? uri : uri + "_" + view.getWidth() + "x" + view.getHeight();
        synchronized (viewUris) {
            viewUris.put(view, key);
        }
        if (listener != null) {
            listener.onLoadStarted(uri, view);
        }
        Bitmap cached = TextUtils.isEmpty(uri) || !opts.cacheInMemory ? null : memoryCache.get(key);
        if (cached != null) {
            opts.displayer.a(cached, new ec.a(view), f_2.MEMORY_CACHE);
            if (listener != null) {
                listener.onLoadComplete(uri, view, cached);
            }
            return;
        }
        if (opts.placeholderRes != 0) {
            view.setImageResource(opts.placeholderRes);
        } else {
            view.setImageDrawable(null);
        }
        submit(uri, key, view, opts, new ImageLoadListener() {
            @Override
            public void onLoadStarted(String imageUri, android.view.View v) {
            }

            @Override
            public void onLoadComplete(String imageUri, android.view.View v, Bitmap bitmap) {
                if (isOutdated(view, key)) {
                    if (listener != null) {
                        listener.onLoadCancelled(uri, view);
                    }
                    return;
                }
                opts.displayer.a(bitmap, new ec.a(view), f_2.NETWORK);
                if (listener != null) {
                    listener.onLoadComplete(uri, view, bitmap);
                }
            }

            @Override
            public void onLoadFailed(String imageUri, android.view.View v, ImageLoadFailReason reason) {
                if (listener != null) {
                    listener.onLoadFailed(uri, view, reason);
                }
            }

            @Override
            public void onLoadCancelled(String imageUri, android.view.View v) {
            }
        });
    }

    /** Loads the bitmap of uri with no view; the listener hears the result on the main thread. */
    public void loadImage(String uri, ImageLoadListener listener) {
        checkInit();
        listener.onLoadStarted(uri, null);
        ImageDisplayOptions opts = config.defaultOptions;
        Bitmap cached = TextUtils.isEmpty(uri) || !opts.cacheInMemory ? null : memoryCache.get(uri);
        if (cached != null) {
            listener.onLoadComplete(uri, null, cached);
        } else {
            submit(uri, uri, null, opts, listener);
        }
    }

    private void checkInit() {
        if (config == null) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
    }

    private boolean isOutdated(ImageView view, String key) {
        synchronized (viewUris) {
            return view != null && !key.equals(viewUris.get(view));
        }
    }

    private void submit(String uri, String key, ImageView view, ImageDisplayOptions opts, ImageLoadListener listener) {
        LoadTask task = new LoadTask(uri, view, mainHandler, executor, null, () -> isOutdated(view, key));
        executor.execute(() -> {
            try {
                Bitmap bitmap = decode(uri, opts, task);
                if (bitmap == null) {
                    throw new IOException("Image can't be decoded: " + uri);
                }
                if (opts.cacheInMemory) {
                    memoryCache.put(key, bitmap);
                }
                mainHandler.post(() -> listener.onLoadComplete(uri, null, bitmap));
            } catch (Exception | OutOfMemoryError e) {
                Logger.e(e);
                mainHandler.post(() -> listener.onLoadFailed(uri, null, new ImageLoadFailReason(e)));
            }
        });
    }

    private Bitmap decode(String uri, ImageDisplayOptions opts, LoadTask task) throws IOException {
        if (TextUtils.isEmpty(uri)) {
            throw new IOException("Empty image uri");
        }
        if (!opts.cacheOnDisk) {
            try (InputStream in = config.fetcher.getStream(uri, null)) {
                return BitmapFactory.decodeStream(in);
            }
        }
        File file = new File(diskDir, config.fileNameGenerator.generate(uri));
        if (!file.exists()) {
            diskDir.mkdirs();
            File part = new File(diskDir, file.getName() + ".part");
            boolean done;
            try (InputStream in = config.fetcher.getStream(uri, null); OutputStream out = new FileOutputStream(part)) {
                done = IoUtils.copyStream(in, out, task, 32 * 1024);
            }
            if (!done || !part.renameTo(file)) {
                part.delete();
                throw new IOException("Image can't be cached: " + uri);
            }
            trimDiskCache();
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** Deletes the oldest files while the disk cache holds more than its size. */
    private void trimDiskCache() {
        File[] files = diskDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < files.length && total > config.diskCacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
