/*
 * Fetches image bytes over HTTP for Universal Image Loader. It follows up to five 3xx redirects by
 * reading the Location header, and accepts only a final 200 response. The body comes back buffered
 * and wrapped with its declared content length.
 */
package kt.image;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import kt.io.IoUtils;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * The type Http stream fetcher.
 */
public class HttpStreamFetcher extends BaseImageDownloader {

    /**
     * Instantiates a new Http stream fetcher.
     *
     * @param context the context
     */
    public HttpStreamFetcher(Context context) {
        super(context);
    }


    @Override
    public InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        HttpURLConnection conn = createConnection(imageUri, extra);
        // The broad Accept header is added only when the URL contains neither ".gif" nor ".GIF".
        if (!imageUri.contains(".gif") && !imageUri.contains(".GIF")) {
            conn.setRequestProperty("accept", "application/xml,application/xhtml+xml,text/html;q=0.9, text/plain;q=0.8,image/png,image/webp,*/*;q=0.5");
        }

        // 最多跟随5次重定向
        int redirectCount = 0;
        // After five redirects the loop stops even if the response is still 3xx. That response
        // then fails the 200 check below.
        while (conn.getResponseCode() / 100 == 3 && redirectCount < 5) {
            conn = createConnection(conn.getHeaderField("Location"), extra);
            redirectCount++;
        }

        InputStream imageStream;
        try {
            imageStream = conn.getInputStream();
        } catch (IOException e) {
            // The error body is drained before the exception is rethrown.
            IoUtils.drain(conn.getErrorStream());
            throw e;
        }
        // Any other success code, such as 204, also counts as a failure. The stream is then closed
        // before the exception is thrown.
        boolean ok = conn.getResponseCode() == 200;
        if (!ok) {
            IoUtils.closeQuietly((Closeable) imageStream);
            throw new IOException("Image request failed with response code " + conn.getResponseCode());
        }

        // The stream is buffered in 32 KB chunks.
        return new ContentLengthInputStream(new BufferedInputStream(imageStream, 32768), conn.getContentLength());
    }
}
