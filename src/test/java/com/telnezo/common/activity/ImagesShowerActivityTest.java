/*
 * Opens ImagesShowerActivity on PNG files written to the cache directory and checks what it shows.
 * The first test passes three paths and a start index and checks the counter, paging and the tap
 * that hides the counter overlay. It also checks that a page the pager dropped goes back, as the
 * same view and with its picture, when it is shown again. The second passes one very tall picture
 * under a different extra and checks it is split into strips. MainThread.runUntil waits for
 * pictures that arrive from work on other threads.
 */
package com.telnezo.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telnezo.common.MainThread;
import com.telnezo.common.R;
import com.telnezo.common.adapter.ViewPagerImageAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImagesShowerActivityTest {

    /**
     * Writes a 200×300 picture of one colour and returns its absolute path, the form the
     * activity's extras take.
     */
    private static String picture(String name, int color) throws IOException {
        return picture(name, color, 300);
    }

    private static String picture(String name, int color, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Only the height varies between tests; 4096 gives the tall picture.
        Bitmap bitmap = Bitmap.createBitmap(200, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void showsTheGivenPicturesFromTheGivenOneAndSwipesOn() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture("a.png", Color.RED));
        paths.add(picture("b.png", Color.GREEN));
        paths.add(picture("c.png", Color.BLUE));
        // pos 1 is a zero-based start index, so the counter reads 2 next to /3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagesShowerActivity.class)
                .putStringArrayListExtra("image_paths", paths).putExtra("pos", 1);
        ImagesShowerActivity activity = Robolectric.buildActivity(ImagesShowerActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.vPager);
        TextView current = activity.findViewById(R.id.currenttv);
        TextView total = activity.findViewById(R.id.totaltv);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2", current.getText().toString());
        assertEquals("/3", total.getText().toString());
        // Keeps the first page's view from the adapter's data, to check later that this same
        // object goes back into the pager.
        View first = ((ViewPagerImageAdapter) pager.getAdapter()).getData().get(0);

        pager.setCurrentItem(2);
        // Idling runs the page-change callback that updates the counter text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", current.getText().toString());

        ImageView shown = pager.getChildAt(0).findViewById(R.id.show_iv);
        // The picture loads asynchronously, so the main looper is run until show_iv has a drawable
        // rather than idled once.
        MainThread.runUntil(() -> shown.getDrawable() != null);
        assertNotNull(shown.getDrawable());

        // Tapping the picture hides the counter overlay; INVISIBLE keeps its space in the layout.
        shown.performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.vptvlayout).getVisibility());

        // Back on the first page, which the pager dropped on the way to the third. The third
        // page leaves the pager in its turn, so only the first one and its neighbour stay.
        pager.setCurrentItem(0, false);
        ImageView firstShown = first.findViewById(R.id.show_iv);
        MainThread.runUntil(() -> firstShown.getDrawable() != null);
        // assertSame proves the adapter put back the stored view rather than inflating a new one.
        assertSame(pager, first.getParent());
        assertNotNull(firstShown.getDrawable());
        assertEquals(2, pager.getChildCount());
    }

    @Test
    public void showsAPictureTwoStripsTallInStrips() throws Exception {
        // image_path, singular, carries one picture; at 4096 pixels high it is the two-strip case
        // the test name describes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagesShowerActivity.class)
                .putExtra("image_path", picture("tall.png", Color.RED, 4096));
        ImagesShowerActivity activity = Robolectric.buildActivity(ImagesShowerActivity.class, intent).setup().get();
        ViewGroup big = activity.findViewById(R.id.show_big_iv);
        // show_big_iv only gets content once the big picture has been cut, so the wait is on its
        // child count.
        MainThread.runUntil(() -> big.getChildCount() > 0);
        // The container's first child holds the strips, two for this height.
        assertEquals(2, ((ViewGroup) big.getChildAt(0)).getChildCount());
    }
}
