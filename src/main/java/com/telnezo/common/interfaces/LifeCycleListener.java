/*
 * Callbacks that mirror the stages of a component's lifecycle.
 */
package com.telnezo.common.interfaces;

/**
 * Describe: 生命周期对外回调接口
 */
public interface LifeCycleListener {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onReStart();

    void onDestroy();
}
