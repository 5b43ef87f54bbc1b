/*
 * Checks the task centre screens under Robolectric with the helpers of AccountTestSupport: signIn
 * first, then start a screen, settle pending work and read what it shows. firstTask reads the task
 * name on the first row of a pager page, so each test waits for its lists before calling it. The
 * task-detail test takes a task through a confirm dialog, then submits proof with contact texts
 * and a small picture delivered as the album picker's result.
 */
package com.telnezo.mall.activity;

import static com.telnezo.mall.activity.AccountTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.telnezo.mall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.api.MallApi;
import server.Api;

/** The task centre's lists, a task's page and the user's own tasks. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /** The task name on the first row of the given page of the screen's pager. */
    private static String firstTask(Activity screen, int page) {
        // Pages are found by child position, so only a page the pager has already created can be
        // read; otherwise getChildAt returns null.
        View pageView = ((ViewPager) screen.findViewById(R.id.viewPager)).getChildAt(page);
        RecyclerView list = pageView.findViewById(R.id.recyclerView);
        // The list must already have laid out a row, since child 0 is the first visible row.
        return ((TextView) list.getChildAt(0).findViewById(R.id.taskNameView)).getText().toString();
    }

    @Test
    public void taskMainCenterShowsTheTaskTypesAndTheFirstTypesTasks() throws Exception {
        signIn();
        TaskMainCenterActivity screen = start(TaskMainCenterActivity.class, new Intent());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.contentLayout).getVisibility());
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals("注册任务", tabs.getTabAt(0).getText().toString());
        assertEquals("注册体验新应用", firstTask(screen, 0));
    }

    @Test
    public void taskCenterListsTheNewestTasks() throws Exception {
        signIn();
        TaskCenterActivity screen = start(TaskCenterActivity.class, new Intent());
        // The tabs and rows are read only after onAnitionEnd is called and the pending work has
        // settled.
        screen.onAnitionEnd();
        settle();
        // Five tabs are expected from the backend's task types.
        assertEquals(5, ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabCount());
        assertFalse(firstTask(screen, 0).isEmpty());
    }

    @Test
    public void taskDetailTakesTheTaskThenSubmitsItsProof() throws Exception {
        signIn();
        // Task 2 on the test backend is named 分享商品到朋友圈, as the next check expects.
        TaskDetailActivity screen = start(TaskDetailActivity.class, new Intent().putExtra("taskDetailId", 2));
        assertEquals("分享商品到朋友圈", ((TextView) screen.findViewById(R.id.taskNameView)).getText().toString());
        // The first tap takes the task once its confirm dialog is accepted; afterwards the same
        // button reads 立即提交.
        screen.findViewById(R.id.getAndSubmitBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        settle();
        assertEquals("立即提交", ((TextView) screen.findViewById(R.id.getAndSubmitBtn)).getText().toString());

        // Location permissions are granted before the submit so that the submit does not wait on a
        // permission request.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        type(screen, R.id.contactNameET, "张三");
        type(screen, R.id.contactPhoneET, "13800138000");
        // A 4x4 PNG in the cache directory serves as the proof picture that the picker result
        // below points to.
        File shot = new File(screen.getCacheDir(), "proof.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // What the album picker answers.
        screen.onActivityResult(1001, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult",
                new ArrayList<>(List.of(new Photo("proof.png", Uri.fromFile(shot), shot.getPath())))));
        // The second tap on the same button submits the proof; once settled, the task state image
        // is shown.
        screen.findViewById(R.id.getAndSubmitBtn).performClick();
        settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.userTaskStateImgView).getVisibility());
    }

    @Test
    public void taskMyListShowsTheTakenTaskInProgress() throws Exception {
        signIn();
        // Takes task 1 through the API before the screen opens, so the list shows it as in
        // progress.
        Api.ok(c -> MallApi.saveTask(1, c));
        TaskMyListActivity screen = start(TaskMyListActivity.class, new Intent());
        screen.onAnitionEnd();
        settle();
        assertEquals("注册体验新应用", firstTask(screen, 0));
    }
}
