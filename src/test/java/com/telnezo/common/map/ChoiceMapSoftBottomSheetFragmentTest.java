/*
 * Shows ChoiceMapSoftBottomSheetFragment for one address and point, and checks which map app it
 * offers and the route link it starts. installAMap registers the package whose row the sheet
 * shows. Tapping that row starts an activity whose data URI carries the point as the destination
 * and the address as its names. The second test recreates the activity, so the sheet the fragment
 * manager restores has to keep the place it was built with.
 */
package com.telnezo.common.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.telnezo.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChoiceMapSoftBottomSheetFragmentTest {

    /**
     * Only the package name is set, which is enough for the package manager to list the package as
     * installed.
     */
    private static void installAMap() {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
    }

    @Test
    public void offersTheInstalledMapAppAndRoutesToThePlaceInIt() {
        installAMap();
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

        ChoiceMapSoftBottomSheetFragment sheet = new ChoiceMapSoftBottomSheetFragment("中南路99号", "30.5435", "114.334");
        sheet.show(activity.getSupportFragmentManager(), "MapChoiceFragment");
        // Idling lets the fragment transaction run, so getView() returns the sheet's view.
        shadowOf(Looper.getMainLooper()).idle();

        View sheetView = sheet.getView();
        assertEquals(View.VISIBLE, sheetView.findViewById(R.id.gaode_view).getVisibility());
        // The baidu_view row stays hidden, as no other map package is installed.
        assertEquals(View.GONE, sheetView.findViewById(R.id.baidu_view).getVisibility());
        sheetView.findViewById(R.id.gaode_view).performClick();
        // The coordinates go in as dlat and dlon in the string form given, and the address fills
        // both destination and dname.
        assertEquals("androidamap://route?dlat=30.5435&dlon=114.334&destination=中南路99号&sourceApplication=szys&dname=中南路99号&t=0",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString());
    }

    @Test
    public void aSheetTheSystemRecreatesStillRoutesToThePlace() {
        installAMap();
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new ChoiceMapSoftBottomSheetFragment("中南路99号", "30.5435", "114.334").show(screen.get().getSupportFragmentManager(), "MapChoiceFragment");
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys the activity and builds a new one from saved state; the sheet there is
        // restored by the fragment manager, not made by the constructor call above.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = screen.get().getSupportFragmentManager().findFragmentByTag("MapChoiceFragment");
        sheet.getView().findViewById(R.id.gaode_view).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString().contains("dname=中南路99号"));
    }
}
