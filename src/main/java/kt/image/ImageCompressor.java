/*
 * Shrinks an image file until it is at most 1100 KB. Each pass decodes the file, writes it as JPEG
 * at quality 50 into a "compress" folder under the app cache, and repeats on the new file while it
 * is still larger than the limit.
 */
package kt.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The type Image compressor.
 */
public class ImageCompressor {

    /**
     * Compress image file.
     *
     * @param context the context
     * @param file    the file
     * @return the file
     */
    public static File compressImage(@NonNull Context context, File file) {
        if (file == null || !file.exists()) {
            return file;
        }
        // The limit is 1100 × 1024 = 1,126,400 bytes. Smaller files, missing files and null are
        // returned unchanged.
        if (file.length() < 1100 * 1024) {
            return file;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        File fileDir = context.getCacheDir();
        File compressDir = new File(fileDir, "/compress/");
        compressDir.mkdirs();
        // Each output file is named after the current time in milliseconds.
        File fileNew = new File(compressDir.toString() + "/" + System.currentTimeMillis() + ".png");
        Log.e("fileNew", fileNew.getPath());
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(fileNew.getPath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Every pass writes at quality 50, so a 3 MB file may take several passes. Each pass
        // leaves its own file in the cache.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
        try {
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The recursion decodes the file just written, so quality loss compounds with each pass.
        if (fileNew.length() > 1100 * 1024) {
            return compressImage(context, fileNew);
        }
        return fileNew;
    }

    /**
     * The interface Compress callback.
     */
    public interface CompressCallback {
        void onResult(boolean success, app.model.IdentityInfo identity, String errorMsg);
    }

}
