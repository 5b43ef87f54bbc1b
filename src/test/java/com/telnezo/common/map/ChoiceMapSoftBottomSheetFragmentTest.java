package com.telnezo.common.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.telnezo.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChoiceMapSoftBottomSheetFragmentTest {

    @Test
    public void offersTheInstalledMapAppAndRoutesToThePlaceInIt() {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

        ChoiceMapSoftBottomSheetFragment sheet = new ChoiceMapSoftBottomSheetFragment("中南路99号", "30.5435", "114.334");
        sheet.show(activity.getSupportFragmentManager(), "MapChoiceFragment");
        shadowOf(Looper.getMainLooper()).idle();

        View sheetView = sheet.getView();
        assertEquals(View.VISIBLE, sheetView.findViewById(R.id.gaode_view).getVisibility());
        assertEquals(View.GONE, sheetView.findViewById(R.id.baidu_view).getVisibility());
        sheetView.findViewById(R.id.gaode_view).performClick();
        assertEquals("androidamap://route?dlat=30.5435&dlon=114.334&destination=中南路99号&sourceApplication=szys&dname=中南路99号&t=0",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString());
    }
}
