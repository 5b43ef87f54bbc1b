package org.xutils.http.body;

/** Stands in for xUtils' request body (not served): what a POST sends. */
public interface RequestBody {
    okhttp3.RequestBody toOkHttp();
}
