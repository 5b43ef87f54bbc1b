package kt.download;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the image-loading library that the SDK embeds under short names (not served
 * under these names): a small working loader written from the SDK's calls.
 * Opens the stream of an image URI: http(s) through getStreamFromNetwork, content:// through the
 * resolver, anything else as a file path.
 */
public abstract class BaseFetcher {
    public final Context context;

    public BaseFetcher(Context context) {
        this.context = context.getApplicationContext();
    }

    public InputStream getStream(String imageUri, Object extra) throws IOException {
        if (imageUri.startsWith("http://") || imageUri.startsWith("https://")) {
            return getStreamFromNetwork(imageUri, extra);
        }
        if (imageUri.startsWith("content://")) {
            return context.getContentResolver().openInputStream(Uri.parse(imageUri));
        }
        return new FileInputStream(imageUri.startsWith("file://") ? imageUri.substring(7) : imageUri);
    }

    public abstract InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException;

    public HttpURLConnection createConnection(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(Uri.encode(url, "@#&=*+-_.,:!?()/~'%")).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(20000);
        return conn;
    }
}
