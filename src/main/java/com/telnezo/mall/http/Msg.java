package com.telnezo.mall.http;

import java.util.ArrayList;
import java.util.List;

import app.api.JsonMap;

/**
 * One call of a remote service: the service's namespace and name, the method and its arguments.
 * Sent as JSON text built by JsonMap from the getters.
 */
public class Msg {
    private final String namespace;
    private final String serviceName;
    private final String methodName;
    private final List<Object> paraList = new ArrayList<>();

    public Msg(String namespace, String serviceName, String methodName) {
        this.namespace = namespace;
        this.serviceName = serviceName;
        this.methodName = methodName;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getMethodName() {
        return methodName;
    }

    public List<Object> getParaList() {
        return paraList;
    }

    public String toJsonString() {
        return JsonMap.toJson(this);
    }
}
