package album;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

import engine.AlbumEngine;

/**
 * Stand-in for the photo-picker library's launcher (easyphotos, not served): opens AlbumActivity,
 * which lets the system's document picker choose the pictures, and answers the caller's request
 * with the photos under EXTRA_RESULT_PHOTOS.
 */
public class AlbumLauncher {

    public static final String EXTRA_RESULT_PHOTOS = "keyOfEasyPhotosResult";

    private final Activity activity;
    private final Intent intent;

    private AlbumLauncher(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, AlbumActivity.class);
    }

    /** The camera and compression choices are the system picker's; the engine draws nothing here. */
    public static AlbumLauncher createAlbum(Activity activity, boolean showCamera, boolean compress, AlbumEngine engine) {
        return new AlbumLauncher(activity);
    }

    /** The system picker hands out content, not files, so no file provider is needed. */
    public AlbumLauncher setFileProviderAuthority(String authority) {
        return this;
    }

    public AlbumLauncher setMaxCount(int maxCount) {
        intent.putExtra(AlbumActivity.EXTRA_MAX_COUNT, maxCount);
        return this;
    }

    /** The system picker has no menu of its own to clean. */
    public AlbumLauncher setCleanMenu(boolean clean) {
        return this;
    }

    public AlbumLauncher setShowGif(boolean showGif) {
        intent.putExtra(AlbumActivity.EXTRA_SHOW_GIF, showGif);
        return this;
    }

    /** The photos picked before: the answer holds them first, then the new ones. */
    public AlbumLauncher setSelectedPhotos(ArrayList<Photo> selected) {
        intent.putParcelableArrayListExtra(AlbumActivity.EXTRA_SELECTED, selected);
        return this;
    }

    public void start(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
