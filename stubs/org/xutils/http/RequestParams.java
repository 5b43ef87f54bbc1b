package org.xutils.http;

import com.alibaba.fastjson.JSONObject;

import org.xutils.http.body.RequestBody;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * Stands in for xUtils' request parameters (not served): the address, headers and parameters of
 * one request, turned into an OkHttp request by {@link #toRequest} (a header without a value is
 * left out). GET and DELETE send the body
 * parameters in the query string; a POST sends the body content as it is, else the request body,
 * else the parameters as a JSON object (when asked for, or when the Content-Type header says JSON)
 * or as a form.
 */
public class RequestParams {
    private static final String CONTENT_TYPE = "Content-Type";

    private String uri;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<Object[]> bodyParams = new ArrayList<>();
    private String bodyContent;
    private RequestBody requestBody;
    private boolean asJsonContent;
    private int connectTimeout = 15000;
    private String saveFilePath;

    public RequestParams() {
    }

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addBodyParameter(String name, Object value) {
        bodyParams.add(new Object[]{name, value});
    }

    public void setBodyContent(String content) {
        this.bodyContent = content;
    }

    public void setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setAsJsonContent(boolean asJsonContent) {
        this.asJsonContent = asJsonContent;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /** With a save path the answer is written to that file and handed on as the File. */
    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public Request toRequest(HttpMethod method) {
        HttpUrl url = HttpUrl.get(uri);
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (!method.permitsRequestBody()) {
            HttpUrl.Builder query = url.newBuilder();
            for (Object[] param : bodyParams) {
                query.addQueryParameter((String) param[0], param[1] == null ? "" : String.valueOf(param[1]));
            }
            return builder.url(query.build()).method(method.name(), null).build();
        }
        String contentType = headers.get(CONTENT_TYPE);
        okhttp3.RequestBody body;
        if (bodyContent != null) {
            body = okhttp3.RequestBody.create(MediaType.parse(contentType != null ? contentType : "application/json;charset=utf-8"), bodyContent);
        } else if (requestBody != null) {
            body = requestBody.toOkHttp();
        } else if (asJsonContent || (contentType != null && contentType.contains("json"))) {
            JSONObject json = new JSONObject(true);
            for (Object[] param : bodyParams) {
                json.put((String) param[0], param[1]);
            }
            body = okhttp3.RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json.toJSONString());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Object[] param : bodyParams) {
                form.add((String) param[0], param[1] == null ? "" : String.valueOf(param[1]));
            }
            body = form.build();
        }
        return builder.url(url).method(method.name(), body).build();
    }
}
