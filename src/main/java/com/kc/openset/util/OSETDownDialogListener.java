/*
 * Two callbacks with no arguments, so which one is called is the whole answer.
 */
package com.kc.openset.util;

/**
 * 下载确认弹窗的选择
 */
public interface OSETDownDialogListener {
    void cencle();

    void sure();
}
