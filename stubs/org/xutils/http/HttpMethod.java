package org.xutils.http;

/** Stands in for xUtils' HTTP methods (not served). */
public enum HttpMethod {
    GET, POST, PUT, DELETE;

    /** GET and DELETE send their parameters in the query string, the others in the body. */
    public boolean permitsRequestBody() {
        return this == POST || this == PUT;
    }
}
