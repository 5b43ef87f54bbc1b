/*
 * Turns a zip of frame images into a running AnimationDrawable on the loader's ImageView. The zip
 * is unpacked into a directory named from the file name, and later runs reuse whatever files are
 * already there. The frame rate is the number between the last "_" and the last "." of
 * loader.path, with 30 as the default. The placeholder is shown when the file is missing or yields
 * no frames.
 */
package app.kt.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import fileio.FileUtil;
import fileio.ZipUtil;

public class FrameLoadRunnable implements Runnable {
    public final File frameFile;
    public final FrameAnimationLoader loader;

    public FrameLoadRunnable(FrameAnimationLoader loader, File file) {
        this.loader = loader;
        frameFile = file;
    }

    @Override
    public void run() {
        if (frameFile == null || !frameFile.exists()){
            loader.imageView.setImageResource(loader.placeholderRes);
            return;
        }
        List<File> frameFiles;
        // The name is cut at its last "_" only when it has both "_" and ".", and it is appended to
        // the cache directory path with no separator; e.g. "walk_24.zip" gives the cache directory
        // path followed directly by "walk".
        String path = loader.context.getCacheDir() + (frameFile==null?null:(frameFile.getName().contains("_")&&frameFile.getName().contains(".") ? frameFile.getName().substring(0, frameFile.getName().lastIndexOf("_")) : frameFile.getName()));
        File dirFile = new File(path);
        // An empty listing means nothing has been unpacked yet, so the zip is extracted; the order
        // FileUtil.listFiles returns becomes the frame order.
        frameFiles = FileUtil.listFiles(dirFile);
        if (frameFiles.isEmpty()){
            ZipInputStream ziStream = null;
            String fromZip = frameFile.getAbsolutePath();
            String toDir = dirFile.getAbsolutePath();
            try {
                ziStream = ZipUtil.openZip(fromZip);
                ZipEntry zipEntry;
                String szName = "";

                while ((zipEntry = ziStream.getNextEntry()) != null) {
                    szName = zipEntry.getName();

                    if (zipEntry.isDirectory()) {
                        //获取部件的文件夹名
                        szName = szName.substring(0, szName.length() - 1);
                        String folderPath = toDir + File.separator + szName;

                        File folder = new File(folderPath);
                        folder.mkdirs();
                    } else {
                        Log.e("ZIP", toDir + File.separator + szName);
                        File file = new File(toDir + File.separator + szName);
                        // 跳过解压到目标目录之外的条目
                        if (!file.getCanonicalPath().startsWith(new File(toDir).getCanonicalPath() + File.separator)) {
                            continue;
                        }
                        if (!file.exists()) {
                            Log.e("ZIP", "Create the file:" + toDir + File.separator + szName);
                            file.getParentFile().mkdirs();
                            file.createNewFile();
                        }

                        // 获取文件的输出流
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                        int len;
                        byte[] buffer = new byte[1024];

                        // 读取（字节）字节到缓冲区
                        while ((len = ziStream.read(buffer)) != -1) {
                            // 从缓冲区（0）位置写入（字节）字节
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                        } finally {
                            out.close();
                        }
                    }
                }
            } catch (Throwable throwable) {

            } finally {
                if (ziStream != null) {
                    try {
                        ziStream.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
            // Listing again picks up whatever was written, even if an error cut extraction short;
            // since the directory is then non-empty, later runs do not extract again.
            frameFiles = FileUtil.listFiles(dirFile);
        }

        // The rate comes from loader.path, not from the zip's name; e.g. "walk_24.zip" gives 24
        // frames per second, so each frame lasts 1000/24 = 41 ms.
        String timeStr = loader.path;
        int framesPerSecond = -1;

        if (timeStr != null && !timeStr.isEmpty()) {
            // 提取 _ 和 . 之间的数字
            if (timeStr.contains("_") && timeStr.contains(".")) {
                String numStr = timeStr.substring(
                        timeStr.lastIndexOf("_") + 1,
                        timeStr.lastIndexOf(".")
                );
                try {
                    framesPerSecond = Integer.parseInt(numStr); // 直接作为帧率
                } catch (Exception e) {
                    framesPerSecond = -1; // 解析失败
                }
            }
        }

        // -1 marks a path without a usable number; the default of 30 gives 1000/30 = 33 ms per
        // frame.
        if (framesPerSecond == -1) {
            framesPerSecond = 30;
        }

        final ImageView targetImageView = loader.imageView;

        // 检查空
        if (frameFiles.isEmpty()) {
            targetImageView.setImageResource(loader.placeholderRes);
        } else {
            // 构建帧动画
            AnimationDrawable frameAnim = new AnimationDrawable();

            // Every listed file becomes one frame, and all frames have the same duration.
            for (File frameFile : frameFiles) {
                Drawable drawable = new BitmapDrawable(
                        targetImageView.getResources(),
                        frameFile.getAbsolutePath()
                );
                frameAnim.addFrame(drawable, 1000 / framesPerSecond);
            }
            targetImageView.setImageDrawable(frameAnim);
            // oneShot is left at its default of false, so the animation loops.
            frameAnim.start();
        }
    }
}
