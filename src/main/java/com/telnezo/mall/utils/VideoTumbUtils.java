/*
 * Makes a PNG thumbnail for a local video and caches it in a videoThumb cache folder, named after
 * the video's file name without its extension. When that file already exists, generateThumb
 * returns its path at once. Otherwise it shows a loading dialog, decodes a frame on an xUtils
 * background task and reports the path from the task's callbacks.
 */
package com.telnezo.mall.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import app.util.StoragePaths;

import com.telnezo.common.utils.DialogUitl;

import java.io.File;
import java.io.FileOutputStream;

import org.xutils.common.task.AbsTask;
import org.xutils.x;

public class VideoTumbUtils {
    private static VideoTumbUtils instance;

    /**
     * Replaced on each getInstance call, so the loading dialog uses the context from the latest
     * call.
     */
    private static Context context;

    public static VideoTumbUtils getInstance(Context context) {
        VideoTumbUtils.context = context;
        if (instance == null) {
            instance = new VideoTumbUtils();
        }
        return instance;
    }

    public void generateThumb(final String videoPath, final IGetVideoTumbLisenter listener) {
        final String cachePath = StoragePaths.getInstance().getCachePath("videoThumb");
        final String name;
        // Strips the extension only when the last dot comes after the last slash: /videos/clip.mp4
        // gives clip, while /my.videos/clip gives clip with nothing removed.
        if (videoPath.lastIndexOf(".") > videoPath.lastIndexOf("/")) {
            name = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.lastIndexOf("."));
        } else {
            name = videoPath.substring(videoPath.lastIndexOf("/") + 1);
        }

        // Whether this file exists is the whole cache check, so two videos with the same base name
        // in different folders map to one cached file.
        final File thumbFile = new File(cachePath, name);
        if (!thumbFile.exists()) {
            final AlertDialog dialog = DialogUitl.createLoadingDialog(context, "处理中");
            x.task().start(new AbsTask<String>() {
                @Override
                public String doBackground() throws Throwable {
                    // Recomputes the same name as above to build the target file on the worker
                    // thread.
                    String name;
                    if (videoPath.lastIndexOf(".") > videoPath.lastIndexOf("/")) {
                        name = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.lastIndexOf("."));
                    } else {
                        name = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                    }
                    File temp = new File(cachePath, name);
                    // The empty file is created before the bitmap is written. If decoding fails,
                    // onError deletes it, so no empty thumbnail stays cached.
                    temp.createNewFile();
                    // MINI_KIND asks for a reduced-size frame; the quality value of 100 is ignored
                    // for PNG, which is lossless.
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
                    FileOutputStream fos = new FileOutputStream(temp);
                    try {
                        thumb.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } finally {
                        fos.close();
                    }
                    return temp.getAbsolutePath();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // The dialog is dismissed on both outcomes; on failure the partly written file
                    // is deleted and the listener still receives its path.
                    dialog.dismiss();
                    thumbFile.delete();
                    if (listener != null) {
                        listener.getResult(thumbFile.getAbsolutePath());
                    }
                }

                @Override
                public void onSuccess(String path) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.getResult(path);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.getResult(thumbFile.getAbsolutePath());
            }
        }
    }


    public interface IGetVideoTumbLisenter {
        void getResult(String path);
    }
}
