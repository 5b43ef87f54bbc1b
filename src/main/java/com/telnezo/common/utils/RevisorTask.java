/*
 * Delayed check posted by KeyboardHelper.scheduleRevisit that briefly forces the soft keyboard
 * open over a still-empty group and closes it again one second later through HideKeyboardTask on
 * the helper's handler.
 */
package com.telnezo.common.utils;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

public class RevisorTask implements Runnable {

    public final ViewUtil.KeyboardHelper keyboardHelper;
    public final Activity activity;
    public final ViewGroup group;
    public final boolean revisit;
    public final int flag;

    public RevisorTask(ViewUtil.KeyboardHelper helper, Activity activity, ViewGroup group, boolean revisit, int flag) {
        keyboardHelper = helper;
        this.activity = activity;
        this.group = group;
        this.revisit = revisit;
        this.flag = flag;
    }

    @Override
    public void run() {
        try {
            if (activity != null && !activity.isFinishing()) {
                Log.d("CP_Contacts", "Revisor runnable is calling");
                Log.d("CP_Contacts", "ViewGroup count:" + group.getChildCount());
                Log.d("CP_Contacts", "Adapter count:" + group.getChildCount());
                // The group's emptiness is checked again because children may have been added
                // during the 500 ms delay since scheduling.
                if (revisit && group.getChildCount() == 0 && flag != 0) {
                    keyboardHelper.showKeyboard(group);
                    ViewUtil.KeyboardHelper.getHandler(keyboardHelper).postDelayed(new HideKeyboardTask(this), 1000);
                }
            }
        } catch (Exception ex) {

        } catch (Error err) {

        }
        // Runs after the try even when a Throwable was swallowed, so the helper no longer treats
        // this task as pending.
        ViewUtil.KeyboardHelper.setPendingRunnable(keyboardHelper, null);
    }
}
