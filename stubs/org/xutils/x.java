package org.xutils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telnezo.common.CommonAppContext;

import org.xutils.common.Callback;
import org.xutils.common.task.AbsTask;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stands in for xUtils' entry point (not served). http() really sends each request through OkHttp
 * and hands the answer (the body text, or the saved file) to the callback; image() loads through
 * Glide; task() runs work off the main thread or later on it. Every callback runs on the main
 * thread.
 */
public final class x {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final HttpManager HTTP = new HttpManager();
    private static final ImageManager IMAGE = new ImageManager();
    private static final TaskController TASK = new TaskController();

    private x() {
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static ImageManager image() {
        return IMAGE;
    }

    public static TaskController task() {
        return TASK;
    }

    public static final class HttpManager {
        public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
            return request(HttpMethod.GET, params, callback);
        }

        public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
            return request(HttpMethod.POST, params, callback);
        }

        public <T> Callback.Cancelable request(HttpMethod method, RequestParams params, final Callback.CommonCallback<T> callback) {
            OkHttpClient client = CLIENT.newBuilder()
                    .connectTimeout(params.getConnectTimeout(), TimeUnit.MILLISECONDS).build();
            final Call call = client.newCall(params.toRequest(method));
            final String savePath = params.getSaveFilePath();
            final AtomicBoolean done = new AtomicBoolean();
            if (callback instanceof Callback.ProgressCallback) {
                ((Callback.ProgressCallback<T>) callback).onStarted();
            }
            BACKGROUND.execute(() -> {
                Object result;
                Throwable error = null;
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        // A failing status reaches onError as a plain IOException whose message
                        // holds the code and body text, unlike xUtils, which reports it as its own
                        // HttpException.
                        throw new IOException("HTTP " + response.code() + ": " + response.body().string());
                    }
                    result = savePath == null ? response.body().string() : save(response.body(), savePath, callback);
                } catch (Throwable e) {
                    result = null;
                    error = e;
                }
                final Object answer = result;
                final Throwable failure = error;
                MAIN.post(() -> {
                    if (!done.compareAndSet(false, true)) {
                        return;
                    }
                    if (failure != null) {
                        callback.onError(failure, false);
                    } else {
                        try {
                            callback.onSuccess((T) answer);
                        } catch (Throwable e) {
                            callback.onError(e, true);
                        }
                    }
                    callback.onFinished();
                });
            });
            return () -> {
                call.cancel();
                MAIN.post(() -> {
                    if (done.compareAndSet(false, true)) {
                        callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                        callback.onFinished();
                    }
                });
            };
        }

        private static File save(ResponseBody body, String path, Callback.CommonCallback<?> callback) throws IOException {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long total = body.contentLength();
            long current = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    if (callback instanceof Callback.ProgressCallback) {
                        final long loaded = current;
                        MAIN.post(() -> ((Callback.ProgressCallback<?>) callback).onLoading(total, loaded, true));
                    }
                }
            }
            return file;
        }
    }

    public static final class ImageManager {
        public void bind(ImageView view, String url) {
            // Loads and binds through Glide with its defaults, unlike xUtils, which uses its own
            // image loader and cache.
            Glide.with(view).load(url).into(view);
        }

        /**
         * The options argument is ignored here, so its size and display settings have no effect,
         * while xUtils' loadDrawable applies the ImageOptions it is given.
         */
        public Callback.Cancelable loadDrawable(String url, ImageOptions options, final Callback.CommonCallback<Drawable> callback) {
            final CustomTarget<Drawable> target = new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    callback.onSuccess(resource);
                    callback.onFinished();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    callback.onError(new IOException("image load failed: " + url), false);
                    callback.onFinished();
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            };
            Glide.with(CommonAppContext.sInstance).load(url).into(target);
            return () -> Glide.with(CommonAppContext.sInstance).clear(target);
        }
    }

    public static final class TaskController {
        public void run(Runnable runnable) {
            BACKGROUND.execute(runnable);
        }

        public void postDelayed(Runnable runnable, long delayMillis) {
            MAIN.postDelayed(runnable, delayMillis);
        }

        public void removeCallbacks(Runnable runnable) {
            MAIN.removeCallbacks(runnable);
        }

        public <T> void start(final AbsTask<T> task) {
            BACKGROUND.execute(() -> {
                try {
                    final T result = task.doBackground();
                    MAIN.post(() -> task.onSuccess(result));
                } catch (Throwable e) {
                    MAIN.post(() -> task.onError(e, false));
                }
            });
        }
    }
}
