package com.telnezo.mall.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.MainThread;
import com.telnezo.mall.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import server.TestBackend;

/**
 * The README's start command (its name is no test's, so the normal test run leaves it out):
 * starts the backend stand-in in this JVM, runs the launcher screen under Robolectric, saves what
 * it shows as target/mall-start.png and prints the texts it shows. The embedded SDKs start when
 * their keys are given (settings ad.app.key and kt.app.id):
 * mvn -B -q -o test -Dtest=StartMall -Dad.app.key=mall -Dkt.app.id=mall
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartMall {

    /** The backend runs before the app starts, since the app's SDKs call it as they start. */
    @BeforeClass
    public static void startBackend() {
        TestBackend.url();
    }

    @Test
    public void start() throws Exception {
        Activity activity = MallMainActivityTest.launch().get();
        // The home tab shows its list once the last of its requests has answered.
        RecyclerView home = activity.findViewById(R.id.home_recycleView);
        MainThread.runUntil(() -> home.getAdapter().getItemCount() > 0);
        View screen = MallMainActivityTest.layOut(activity);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/mall-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/mall-start.png. It shows:");
        for (String text : MallMainActivityTest.shownTexts(screen)) {
            System.out.println("  " + text);
        }
    }
}
