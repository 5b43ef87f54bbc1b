/*
 * Checks that VersionChecker.checkVersion hands its listener the newest version from the backend,
 * and that the listener is still called, with null, when the service cannot be reached. Each
 * asynchronous case spins the main thread with MainThread.runUntil until the listener has
 * answered. A third case encodes a request whose package name holds quotes, a backslash and a
 * newline, then parses it back as JSON to prove the escaping round-trips.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telnezo.common.MainThread;
import com.telnezo.mall.beans.VersionProp;
import com.telnezo.mall.http.PostRequestParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import server.TestBackend;

/** VersionChecker asks the version service for this app's newest version and hands it on. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {

    @Test
    public void theListenerGetsTheNewestVersion() throws Exception {
        TestBackend.url();
        AtomicReference<VersionProp> version = new AtomicReference<>();
        VersionChecker.create(RuntimeEnvironment.getApplication()).checkVersion(false, version::set);
        MainThread.runUntil(() -> version.get() != null);
        assertNotNull(version.get());
        assertTrue(version.get().getVersioncode() > 0);
        assertTrue(!version.get().getVersion().isEmpty());
    }

    @Test
    public void anUnreachableServiceStillAnswersTheListener() throws Exception {
        VersionChecker checker = VersionChecker.create(RuntimeEnvironment.getApplication());
        // postUrl is private, so reflection points this checker at port 1 on the loopback address
        // to force the failure path.
        java.lang.reflect.Field url = VersionChecker.class.getDeclaredField("postUrl");
        url.setAccessible(true);
        url.set(checker, "http://127.0.0.1:1/api/post");
        AtomicBoolean answered = new AtomicBoolean();
        // The flag is set only when the listener gets null, so the wait below ends with true only
        // if the failure was reported as a null version.
        checker.checkVersion(false, v -> answered.set(v == null));
        MainThread.runUntil(answered::get);
        assertTrue(answered.get());
    }

    @Test
    public void textWithQuotesBackslashesAndNewlinesIsSentAsValidJson() throws Exception {
        PostRequestParams params = new PostRequestParams();
        params.setPacketname("a \"b\" c\\d\ne");
        HttpRequest request = new HttpRequest("xxtx_wc", "versionPropWebService", "selectVersionProp", params);
        JSONObject sent = new JSONObject(MsgCodec.encode(request.getMsg()));
        assertEquals("a \"b\" c\\d\ne", sent.getJSONArray("paraList").getJSONObject(0).getString("packetname"));
    }
}
