/*
 * Tests the nickname, profile, bio, help, licence image, update, storage path, scanner and
 * WeChat-binding screens. Most tests use signIn, start, settle and type from the statically
 * imported AccountTestSupport. They check what each screen shows, what it starts or returns, and,
 * after a save, what Api.me reads back from the server.
 */
package com.telnezo.mall.activity;

import static com.telnezo.mall.activity.AccountTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telnezo.common.activity.ImagesShowerActivity;
import com.telnezo.common.beans.User;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.VersionProp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.concurrent.FutureTask;

import app.util.StoragePaths;

import server.Api;
import server.TestBackend;

/** The profile, help, licence, update and scanner screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    @Test
    public void changeNickSavesTheNickname() throws Exception {
        User user = signIn();
        ChangeNickActivity screen = start(ChangeNickActivity.class, new Intent());
        EditText edit = screen.findViewById(R.id.edit);
        // The field starts with the signed-in user's current nickname.
        assertEquals(user.getNickname(), edit.getText().toString());
        edit.setText("新昵称");
        screen.findViewById(R.id.save).performClick();
        settle();
        // Save finishes the screen, and the new nickname is read back through Api.me.
        assertTrue(screen.isFinishing());
        assertEquals("新昵称", Api.me().getNickname());
    }

    @Test
    public void personInfoChangesTheSexFromItsMenu() throws Exception {
        User user = signIn();
        PersonInfoActivity screen = start(PersonInfoActivity.class, new Intent());
        assertEquals(user.getNickname(), ((TextView) screen.findViewById(R.id.nickname)).getText().toString());
        assertEquals("女", ((TextView) screen.findViewById(R.id.sex)).getText().toString());
        screen.findViewById(R.id.sexlayout).performClick();
        settle();
        // Tapping the sex row shows a popup whose content is a ListView. Item 0 sets the sex to 男,
        // which is saved as 1.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) menu.getContentView();
        items.performItemClick(null, 0, 0);
        settle();
        assertEquals("男", ((TextView) screen.findViewById(R.id.sex)).getText().toString());
        assertEquals(1, Api.me().getSex());
    }

    @Test
    public void changeDesOpensFromTheProfileAndWantsATextBeforeItCloses() throws Exception {
        signIn();
        PersonInfoActivity profile = start(PersonInfoActivity.class, new Intent());
        profile.findViewById(R.id.des_layout).performClick();
        // The intent the profile started is passed to start, to open the bio screen as the profile
        // would.
        ChangeDesActivity screen = start(ChangeDesActivity.class, shadowOf(profile).getNextStartedActivity());
        screen.findViewById(R.id.save).performClick();
        // An empty bio sets an error on the field and the screen stays open.
        assertEquals("请输入个人简介", ((EditText) screen.findViewById(R.id.edit)).getError().toString());
        type(screen, R.id.edit, "爱好摄影");
        screen.findViewById(R.id.save).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void helpShowsItsFourTopicsAndBuildsAPageWhenItsTabIsChosen() throws Exception {
        HelpActivity screen = start(HelpActivity.class, new Intent());
        TabLayout tabs = screen.findViewById(R.id.tablayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("卖家相关", tabs.getTabAt(2).getText().toString());
        ViewPager pages = screen.findViewById(R.id.viewPager);
        // Only the first tab's page is built at start. Page 2 has no child until its tab is
        // selected.
        assertEquals(1, ((ViewGroup) pages.getChildAt(0)).getChildCount());
        assertEquals(0, ((ViewGroup) pages.getChildAt(2)).getChildCount());
        tabs.getTabAt(2).select();
        settle();
        assertEquals(1, ((ViewGroup) pages.getChildAt(2)).getChildCount());
    }

    @Test
    public void zhengjianImageOpensTheLicenceInTheViewer() throws Exception {
        ZhengjianImageActivity screen = start(ZhengjianImageActivity.class, new Intent());
        ViewGroup content = screen.findViewById(R.id.content_layout);
        // The licence screen shows one image, and tapping it opens the viewer with that one path.
        assertEquals(1, content.getChildCount());
        content.getChildAt(0).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImagesShowerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getStringArrayListExtra("image_paths").size());
    }

    @Test
    public void showUpdateDialogShowsTheNewVersionAndDownloadsIt() throws Exception {
        VersionProp version = new VersionProp();
        version.setVersioncode(7);
        version.setVersion("2.1.0");
        version.setDescription("修复了已知问题");
        version.setUrl(TestBackend.url() + "/static/update.apk");
        // External storage is set as mounted so the download has somewhere to write the apk.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShowUpdateDialog screen = start(ShowUpdateDialog.class, new Intent().putExtra("intent_version", version));
        assertEquals("V2.1.0", ((TextView) screen.findViewById(R.id.update_dialog_version)).getText().toString());
        assertEquals("修复了已知问题", ((TextView) screen.findViewById(R.id.update_dialog_des)).getText().toString());
        screen.findViewById(R.id.update_dialog_btn).performClick();
        // On a mobile network it asks before downloading.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        settle();
        assertTrue(screen.isFinishing());
        // After the download, the apk at getApkPath is non-empty, and an ACTION_VIEW intent with
        // the package-archive type is started from the application.
        assertTrue(new File(ShowUpdateDialog.getApkPath(screen)).length() > 0);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aCachePathAskedOffTheMainThreadWithoutStorageIsNull() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // With storage unmounted and the path asked for on another thread, getCachePath gives
        // null. FutureTask.get waits for that thread and rethrows anything it threw.
        FutureTask<String> path = new FutureTask<>(() -> StoragePaths.getInstance().getCachePath("videoThumb"));
        new Thread(path).start();
        assertNull(path.get());
    }

    @Test
    public void captureAnswersABindingScanWithTheTextAndShowsAPlainOne() throws Exception {
        CaptureActivity forBind = start(CaptureActivity.class, new Intent().putExtra("isForBind", true));
        // Done with empty text gives a toast. With text, a binding scan returns that text as the
        // result extra.
        forBind.findViewById(R.id.capture_done).performClick();
        assertEquals("请输入扫描到的内容", Merchant.toast());
        type(forBind, R.id.capture_text, "SB-0001");
        forBind.findViewById(R.id.capture_done).performClick();
        assertEquals("SB-0001", shadowOf(forBind).getResultIntent().getStringExtra("result"));

        // Without isForBind, the text opens the result screen and is handed on as resultString.
        CaptureActivity plain = start(CaptureActivity.class, new Intent());
        type(plain, R.id.capture_text, "https://shop.example/s/1");
        plain.findViewById(R.id.capture_done).performClick();
        Intent shown = shadowOf(plain).getNextStartedActivity();
        assertEquals(CaptrureResultActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("https://shop.example/s/1", shown.getStringExtra("resultString"));
    }

    @Test
    public void bindWechatKeepsTheScreenOpenOnSave() throws Exception {
        bindWechatActivity screen = start(bindWechatActivity.class, new Intent());
        type(screen, R.id.edit, "wx-id");
        screen.findViewById(R.id.save).performClick();
        // Save on the WeChat binding screen leaves it open.
        assertFalse(screen.isFinishing());
    }
}
