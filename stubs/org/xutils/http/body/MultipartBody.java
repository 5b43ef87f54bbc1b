/*
 * Builds an OkHttp multipart form body from the pairs; the charset argument is ignored, whereas
 * xUtils encodes text parts with it.
 */
package org.xutils.http.body;

import org.xutils.common.util.KeyValue;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;

/**
 * Stands in for xUtils' multipart body (not served): each pair becomes one part, a File value a
 * file part.
 */
public class MultipartBody implements RequestBody {
    private final List<KeyValue> parts;

    public MultipartBody(List<KeyValue> parts, String charset) {
        this.parts = parts;
    }

    @Override
    public okhttp3.RequestBody toOkHttp() {
        okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);
        for (KeyValue kv : parts) {
            if (kv.value instanceof File) {
                File file = (File) kv.value;
                builder.addFormDataPart(kv.key, file.getName(),
                        okhttp3.RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else {
                builder.addFormDataPart(kv.key, String.valueOf(kv.value));
            }
        }
        return builder.build();
    }
}
