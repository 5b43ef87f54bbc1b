package com.kc.openset.sdk;

/**
 * Told by an agency manager that its load failed, so the sequence tries the next agency.
 */
public interface SDKErrorListener {
    void onerror();
}
