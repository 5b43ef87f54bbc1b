package com.telnezo.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.telnezo.common.CommonAppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files for the screens: taking a photo (request code 1002), cropping, compressing, finding a
 * picked file's path, and opening a file in another app. Files are shared through the app's
 * FileProvider ("&lt;package&gt;.fileprovider").
 */
public class FileUtils {

    /** Gets the path of the file the camera will write. */
    public interface ICaptureLisenter {
        void getPath(String path);
    }

    private static File newCacheFile(Context context, String prefix) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    /** Opens the camera to take a photo into a new file; the result comes back with code 1002. */
    public static void takePhoto(Activity activity, ICaptureLisenter listener) {
        File file = newCacheFile(activity, "IMG_");
        listener.getPath(file.getAbsolutePath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 1002);
    }

    public static void startCapture(Activity activity, ICaptureLisenter listener) {
        takePhoto(activity, listener);
    }

    public static void startCamera(Activity activity, ICaptureLisenter listener) {
        takePhoto(activity, listener);
    }

    public static void openCamera(Activity activity, ICaptureLisenter listener) {
        takePhoto(activity, listener);
    }

    public static Uri getUriForFile(File file) {
        Context context = CommonAppContext.sInstance;
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /** The MIME type of the path's extension, "*&#47;*" when it has none that is known. */
    public static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "*/*" : type;
    }

    /** The kind of a MIME type: "image" for "image/png", and so on. */
    public static String getMediaType(String mimeType) {
        int slash = mimeType.indexOf('/');
        return slash < 0 ? mimeType : mimeType.substring(0, slash);
    }

    /**
     * The path of the file a content or file Uri points at. A content Uri without a file path
     * (a document provider's) is copied into the cache first, and the copy's path is returned.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (RuntimeException noDataColumn) {
            // Providers without a data column are read through their stream below.
        }
        File copy = newCacheFile(context, "PICK_");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException | NullPointerException e) {
            return null;
        }
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    /** Opens the file in an app that shows its type. */
    public static void openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUriForFile(file), getMimeType(file.getAbsolutePath()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A new file path in the cache for a cropped picture. */
    public static String createCropImagePath() {
        return newCacheFile(CommonAppContext.sInstance, "CROP_").getAbsolutePath();
    }

    /** The system crop screen for the picture, cropping to width x height into outputPath. */
    public static Intent getCropIntent(Context context, File source, int width, int height, String outputPath, boolean returnData) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(getUriForFile(source), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("return-data", returnData);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outputPath)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Writes a JPEG copy of the picture into the cache, lowering its quality until it is at most
     * maxKb kilobytes (or the quality reaches 10), and returns the copy's path.
     */
    public static String compressImage(String path, int maxKb) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File out = newCacheFile(CommonAppContext.sInstance, "ZIP_");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bytes.writeTo(stream);
        } catch (IOException e) {
            return path;
        }
        return out.getAbsolutePath();
    }
}
