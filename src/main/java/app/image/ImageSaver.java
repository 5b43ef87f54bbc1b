package app.image;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Hands a file already written to storage to the media scanner, so the gallery shows it. Type 1
 * is an image; other types let the scanner tell from the file.
 */
public class ImageSaver {

    private static final ImageSaver INSTANCE = new ImageSaver();

    public static ImageSaver getInstance() {
        return INSTANCE;
    }

    public void saveImage(Context context, String path, int type) {
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{type == 1 ? "image/*" : null}, null);
    }
}
