package com.telnezo.common.http;

import java.io.Serializable;

/**
 * Fixed serialVersionUID keeps serialized instances readable while the fields stay compatible.
 * list and user are held as raw strings, not parsed objects; T is the kind of bean the list holds.
 */
public class Data<T> implements Serializable {

    private int count;
    private String exp, list, token, user;
    private static final long serialVersionUID = 1799893227584647796L;

    public int getCount() {
        return count;
    }

    public String getExp() {
        return exp;
    }

    public String getList() {
        return list;
    }

    public String getToken() {
        return token;
    }

    public String getUser() {
        return user;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public void setList(String list) {
        this.list = list;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(String user) {
        this.user = user;
    }


}
