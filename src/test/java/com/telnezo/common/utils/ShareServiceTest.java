/*
 * Robolectric tests that call ShareService.share with a ShareConfig and check the extras of the
 * activity intent it starts in the WeChat package. Before each test, installWeChat registers that
 * package with the certificate below as its signature. sentToWeChat then runs the main looper
 * until an intent is recorded, and returns the intent's extras. Tests that share a picture start
 * servePicture's local HTTP server and put its port into the image URL so the download reaches it.
 * They stop the server in a finally block.
 */
package com.telnezo.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.telnezo.common.beans.ShareConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Base64;

/** ShareService hands the share to WeChat (installed here as a package the open SDK accepts). */
@RunWith(RobolectricTestRunner.class)
public class ShareServiceTest {

    /** The certificate the WeChat open SDK checks the WeChat app against. */
    private static final String WECHAT_CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /**
     * Its package manager holds the installed package, and its shadow records the activities
     * started from it, which sentToWeChat reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void installWeChat() {
        // A minimal PackageInfo holds the package name, an ApplicationInfo carrying the same name,
        // and one signature built from the certificate. sentToWeChat later asserts that the intent
        // targets this same package name.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERTIFICATE)};
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    private Bundle sentToWeChat() throws InterruptedException {
        Intent intent = null;
        // The loop polls up to 200 times and sleeps 20 ms after each miss, which gives roughly
        // four seconds of sleep in all. The sleeps let work off the main thread, such as the
        // thumbnail downloads below, finish and post back before the next idle.
        for (int i = 0; i < 200 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedActivity();
            if (intent == null) {
                Thread.sleep(20);
            }
        }
        assertNotNull("nothing sent to WeChat", intent);
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        return intent.getExtras();
    }

    /** Serves a one-pixel PNG at every path, on a free port. */
    private static HttpServer servePicture() throws IOException {
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");
        // Port 0 asks the system for a free port, which callers read back with
        // getAddress().getPort(). A backlog of 0 leaves the system default.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            // The length is sent up front and matches the bytes written, and close ends the
            // exchange.
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        images.start();
        return images;
    }

    @Test
    public void textGoesToAChat() throws Exception {
        ShareConfig config = new ShareConfig();
        config.shareApp = ShareConfig.WECHAT_SCENESESSION;
        config.shareContentType = ShareConfig.TEXT;
        config.textContent = "好物分享";
        ShareService.share(config);

        Bundle sent = sentToWeChat();
        assertEquals("好物分享", sent.getString("_wxtextobject_text"));
        // The test expects WECHAT_SCENESESSION to arrive as scene 0, against scene 1 for the
        // timeline in the next test.
        assertEquals(0, sent.getInt("_wxapi_sendmessagetowx_req_scene"));
    }

    @Test
    public void webPageGoesToTheTimelineWithItsDownloadedThumbnail() throws Exception {
        HttpServer images = servePicture();
        try {
            ShareConfig config = new ShareConfig();
            config.shareApp = ShareConfig.WECHAT_SCENETIMELINE;
            config.shareContentType = ShareConfig.WEBPAGE;
            // The page URL is only compared as text, while the image URL carries the served port.
            config.webPagePath = "http://127.0.0.1/goods/7";
            config.webPageTitle = "新品";
            config.webPageImagePath = "http://127.0.0.1:" + images.getAddress().getPort() + "/goods.png";
            ShareService.share(config);

            Bundle sent = sentToWeChat();
            assertEquals("http://127.0.0.1/goods/7", sent.getString("_wxwebpageobject_webpageUrl"));
            assertEquals("新品", sent.getString("_wxobject_title"));
            assertEquals(1, sent.getInt("_wxapi_sendmessagetowx_req_scene"));
            // The thumbnail must begin with 0xFF 0xD8, the JPEG start-of-image marker, even though
            // the server sends a PNG. So the share must re-encode the downloaded picture rather
            // than pass it through.
            byte[] thumb = sent.getByteArray("_wxobject_thumbdata");
            assertEquals((byte) 0xFF, thumb[0]);
            assertEquals((byte) 0xD8, thumb[1]);
        } finally {
            // Because this runs in finally, a failing assertion does not leave the server running.
            images.stop(0);
        }
    }

    @Test
    public void aPictureOnTheWebGoesToAChatAsItsDownloadedData() throws Exception {
        HttpServer images = servePicture();
        try {
            ShareConfig config = new ShareConfig();
            config.shareApp = ShareConfig.WECHAT_SCENESESSION;
            config.shareContentType = ShareConfig.IMAGE;
            config.imagePath = "http://127.0.0.1:" + images.getAddress().getPort() + "/poster.png";
            ShareService.share(config);

            Bundle sent = sentToWeChat();
            assertNotNull(sent.getByteArray("_wximageobject_imageData"));
            // A picture on the web must reach WeChat as downloaded bytes, with no image path set.
            assertNull(sent.getString("_wximageobject_imagePath"));
        } finally {
            images.stop(0);
        }
    }
}
