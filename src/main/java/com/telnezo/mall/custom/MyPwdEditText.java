/*
 * EditText that reports soft-keyboard key events to a listener given through setSoftKeyListener.
 * onCreateInputConnection wraps the framework's connection in KeyInputConnection. That wrapper
 * turns a one-character backward delete into a DEL key-down, then hands each key event to the
 * listener before forwarding it. The owner therefore learns of deletes even when the keyboard
 * deletes text instead of sending a key, and even when the box is empty.
 */
package com.telnezo.mall.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 我的密码输入框
 */
public class MyPwdEditText extends AppCompatEditText {
    
    private View.OnKeyListener keyListener;
    
    public MyPwdEditText(Context context) {
        super(context);
    }

    public MyPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Each new input connection is wrapped, with mutable set to true.
        return new KeyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    /**
     * 设置监听 软键盘的事件监听
     * @param keyListener OnKeyListener 监听事件
     */
    public void setSoftKeyListener(View.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public  class KeyInputConnection extends InputConnectionWrapper {

        public KeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterlength) {
            // (1, 0) means one character before the cursor and none after; only this case becomes
            // a DEL key event, and every other range is passed on unchanged.
            if (beforeLength == 1 && afterlength == 0) {
                // 相当于监听按了软键盘的“del”按钮
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterlength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (keyListener != null) {
                // The listener runs for down and up events alike, and its return value is ignored.
                keyListener.onKey(MyPwdEditText.this, event.getKeyCode(), event);
            }
            
            // The event is always forwarded after the listener has run, so text changes the
            // listener makes happen before the editor handles the key.
            return super.sendKeyEvent(event);
        }
    }
}
