/*
 * Shows a two-row dialog and maps the tapped row to a source code: the first row, take photo,
 * reports CAMERA (1), and the second row, choose from album, reports GALLERY (2).
 */
package kt.picker;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.shop.kt.R;

/**
 * 选择照片来源：拍照（code 1）或相册（code 2）
 */
public class PhotoPicker {
    public static final int CAMERA = 1;
    public static final int GALLERY = 2;

    public static void show(Context context, Callback callback) {
        new AlertDialog.Builder(context)
                .setItems(new CharSequence[]{context.getString(R.string.kt_take_photo), context.getString(R.string.kt_choose_from_album)},
                        (dialog, which) -> callback.onPick(which == 0 ? CAMERA : GALLERY))
                .show();
    }

    public interface Callback {
        void onPick(int code);
    }
}
