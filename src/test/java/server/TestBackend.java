package server;

import com.sun.net.httpserver.HttpServer;

/**
 * Starts the backend stand-in once per test JVM on a free port and points the app at it through
 * the JVM-wide properties mall.server.url and phone.area.url (its phone-number lookup); Robolectric
 * loads this class again in each sandbox, so the property, not a field, says whether it runs.
 */
public class TestBackend {
    public static synchronized String url() {
        String url = System.getProperty("mall.server.url");
        if (url == null) {
            try {
                HttpServer server = MallServer.start(0);
                url = "http://127.0.0.1:" + server.getAddress().getPort();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("mall.server.url", url);
            System.setProperty("phone.area.url", url + "/phonearea.php");
        }
        return url;
    }
}
