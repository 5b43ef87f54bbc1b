package com.kc.openset.util;

/**
 * Told whether adding a lottery chance worked.
 */
public interface OSETLuckyChanceListener {
    void addSuccess();

    void addError(String message);
}
