/*
 * Copies each picked picture into the cache's album folder under a name made of clock time and
 * running count, skipping any that fail to copy; a cancelled pick or one with no data answers
 * RESULT_CANCELED. Unlike EasyPhotos, which lists the pictures in its own grid, this stub shows no
 * screen of its own.
 */
package album;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The photo picker stand-in's screen (the picker library is not served): it asks the system's
 * document picker for pictures, copies each one into the app's cache so it can be read as a file,
 * and answers with the photos picked before followed by the new ones, at most the maximum.
 */
public class AlbumActivity extends Activity {

    static final String EXTRA_MAX_COUNT = "album.max";
    static final String EXTRA_SHOW_GIF = "album.gif";
    static final String EXTRA_SELECTED = "album.selected";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1) > 1);
        if (!getIntent().getBooleanExtra(EXTRA_SHOW_GIF, true)) {
            pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png", "image/webp"});
        }
        startActivityForResult(pick, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<Photo> photos = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED);
        if (photos == null) {
            photos = new ArrayList<>();
        }
        int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
        for (Uri uri : uris) {
            if (photos.size() >= max) {
                break;
            }
            String name = System.currentTimeMillis() + "_" + photos.size() + ".jpg";
            File file = new File(new File(getCacheDir(), "album"), name);
            if (copy(uri, file)) {
                photos.add(new Photo(name, uri, file.getAbsolutePath()));
            }
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(AlbumLauncher.EXTRA_RESULT_PHOTOS, photos));
        finish();
    }

    private boolean copy(Uri uri, File file) {
        file.getParentFile().mkdirs();
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
