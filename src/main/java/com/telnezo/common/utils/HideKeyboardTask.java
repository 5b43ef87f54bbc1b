/*
 * Runnable that closes the soft keyboard over the group held by the RevisorTask it was built from.
 */
package com.telnezo.common.utils;

public class HideKeyboardTask implements Runnable {

    public final RevisorTask revisorTask;
    public HideKeyboardTask(RevisorTask revisorTask) {
        this.revisorTask = revisorTask;
    }

    @Override
    public void run() {
    	revisorTask.keyboardHelper.hideKeyboard(revisorTask.group);
    }
}
