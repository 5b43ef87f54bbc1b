/*
 * Collects a six-character code from six single-character fields that behave as one input. Typing
 * into a field moves focus to the first empty field, or reports onFinishInput once all six hold
 * text. Delete clears the current field or, if it is empty, clears and focuses the previous one.
 * While groupFocus is false, any focus change on a field, or a tap on the row, calls onGroupClick
 * instead of moving focus; setGroupFocus(true) turns on the redirect. getContentText joins the six
 * values.
 */
package com.telnezo.mall.custom;

import text.MaskedCharSequence;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnezo.mall.R;

/**
 * Description: 六位数输入框
 */
public class InputSixMsgValidView extends FrameLayout {

    private LinearLayout groupRoot;
    private MyPwdEditText pwdEdit1, pwdEdit2, pwdEdit3, pwdEdit4,
            pwdEdit5, pwdEdit6;
    private OnInputPwdListener listener;
    /**
     * Starts false, so until setGroupFocus(true) is called, the focus listener only reports
     * onGroupClick and never redirects focus.
     */
    private boolean groupFocus = false;

    public InputSixMsgValidView(@NonNull Context context) {
        this(context, null);
    }

    public InputSixMsgValidView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputSixMsgValidView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated without a parent, any existing children are cleared, and the
        // layout is then added with match-parent params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_input_six_msg_valid, null);
        removeAllViews();
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        groupRoot = (LinearLayout) view.findViewById(R.id.groupRootId);
        pwdEdit1 = (MyPwdEditText) view.findViewById(R.id.pwdEdit1);
        pwdEdit2 = (MyPwdEditText) view.findViewById(R.id.pwdEdit2);
        pwdEdit3 = (MyPwdEditText) view.findViewById(R.id.pwdEdit3);
        pwdEdit4 = (MyPwdEditText) view.findViewById(R.id.pwdEdit4);
        pwdEdit5 = (MyPwdEditText) view.findViewById(R.id.pwdEdit5);
        pwdEdit6 = (MyPwdEditText) view.findViewById(R.id.pwdEdit6);

        // All six fields share one focus listener, one text watcher, one delete-key listener and
        // one action-mode callback; where the behaviour depends on which field fired, the view id
        // tells them apart.
        setFocusListeners();

        addTextWatchers();

        setSoftKeyListeners();

        // A tap on the row reports onGroupClick whatever the value of groupFocus.
        groupRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGroupClick(InputSixMsgValidView.this);
                }
            }
        });

        setSelectionCallbacks();
    }

    private void setSelectionCallbacks() {
        pwdEdit1.setCustomSelectionActionModeCallback(actionModeCallback);
        pwdEdit2.setCustomSelectionActionModeCallback(actionModeCallback);
        pwdEdit3.setCustomSelectionActionModeCallback(actionModeCallback);
        pwdEdit4.setCustomSelectionActionModeCallback(actionModeCallback);
        pwdEdit5.setCustomSelectionActionModeCallback(actionModeCallback);
        pwdEdit6.setCustomSelectionActionModeCallback(actionModeCallback);
    }

    private void setFocusListeners() {
        pwdEdit1.setOnFocusChangeListener(focusChangeListener);
        pwdEdit2.setOnFocusChangeListener(focusChangeListener);
        pwdEdit3.setOnFocusChangeListener(focusChangeListener);
        pwdEdit4.setOnFocusChangeListener(focusChangeListener);
        pwdEdit5.setOnFocusChangeListener(focusChangeListener);
        pwdEdit6.setOnFocusChangeListener(focusChangeListener);
    }

    private void setSoftKeyListeners() {
        pwdEdit1.setSoftKeyListener(keyListener);
        pwdEdit2.setSoftKeyListener(keyListener);
        pwdEdit3.setSoftKeyListener(keyListener);
        pwdEdit4.setSoftKeyListener(keyListener);
        pwdEdit5.setSoftKeyListener(keyListener);
        pwdEdit6.setSoftKeyListener(keyListener);
    }

    private void addTextWatchers() {
        pwdEdit1.addTextChangedListener(textWatcher);
        pwdEdit2.addTextChangedListener(textWatcher);
        pwdEdit3.addTextChangedListener(textWatcher);
        pwdEdit4.addTextChangedListener(textWatcher);
        pwdEdit5.addTextChangedListener(textWatcher);
        pwdEdit6.addTextChangedListener(textWatcher);
    }


    /**
     * Each field is trimmed before joining, so a field holding only a space counts as filled in
     * getEmptyPwdInputView but adds nothing here.
     */
    public String getContentText() {
        return (pwdEdit1.getText().toString().trim()
                + pwdEdit2.getText().toString().trim()
                + pwdEdit3.getText().toString().trim()
                + pwdEdit4.getText().toString().trim()
                + pwdEdit5.getText().toString().trim()
                + pwdEdit6.getText().toString().trim()
        );
    }

    /**
     * Scans from the first field to the sixth and returns the first one with no text, e.g. fields
     * 1 to 3 filled gives pwdEdit4. Returns null when all six hold text.
     */
    public EditText getEmptyPwdInputView() {
        if (pwdEdit1.getText().length() == 0) {
            return pwdEdit1;
        }
        if (pwdEdit2.getText().length() == 0) {
            return pwdEdit2;
        }
        if (pwdEdit3.getText().length() == 0) {
            return pwdEdit3;
        }
        if (pwdEdit4.getText().length() == 0) {
            return pwdEdit4;
        }
        if (pwdEdit5.getText().length() == 0) {
            return pwdEdit5;
        }
        if (pwdEdit6.getText().length() == 0) {
            return pwdEdit6;
        }
        return null;
    }

    private void setTransformations() {
        pwdEdit1.setTransformationMethod(transformationMethod);
        pwdEdit2.setTransformationMethod(transformationMethod);
        pwdEdit3.setTransformationMethod(transformationMethod);
        pwdEdit4.setTransformationMethod(transformationMethod);
        pwdEdit5.setTransformationMethod(transformationMethod);
        pwdEdit6.setTransformationMethod(transformationMethod);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reacts only when a field gains text, so clearing a field with setText("") leaves
            // focus alone. Focus goes to the first empty field anywhere, which can be earlier than
            // the field just typed in. Once no field is empty, onFinishInput fires on every
            // non-empty change.
            if (s != null && s.length() > 0) {
                EditText editText = getEmptyPwdInputView();
                if (editText != null) {
                    editText.requestFocus();
                } else {
                    if (listener != null) {
                        listener.onFinishInput();
                    }
                }
            }
        }
    };
    private View.OnKeyListener keyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Handles only the key-down of delete, so each press acts once.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                int resId = v.getId();
                // The first field has no predecessor, so delete there only clears it.
                if (resId == R.id.pwdEdit1) {
                    if (!TextUtils.isEmpty(pwdEdit1.getText())) {
                        pwdEdit1.setText("");
                    }
                } else if (resId == R.id.pwdEdit2) {
                    // Fields 2 to 6 follow the same pattern. If the field is already empty, the
                    // previous field is cleared and focused; otherwise the field itself is
                    // cleared. Example: delete on an empty field 3 with field 2 filled clears
                    // field 2 and moves focus there.
                    if (TextUtils.isEmpty(pwdEdit2.getText())) {
                        pwdEdit1.setText("");
                        pwdEdit1.requestFocus();
                    } else {
                        pwdEdit2.setText("");
                    }
                } else if (resId == R.id.pwdEdit3) {
                    if (TextUtils.isEmpty(pwdEdit3.getText())) {
                        pwdEdit2.setText("");
                        pwdEdit2.requestFocus();
                    } else {
                        pwdEdit3.setText("");
                    }
                } else if (resId == R.id.pwdEdit4) {
                    if (TextUtils.isEmpty(pwdEdit4.getText())) {
                        pwdEdit3.setText("");
                        pwdEdit3.requestFocus();
                    } else {
                        pwdEdit4.setText("");
                    }
                } else if (resId == R.id.pwdEdit5) {
                    if (TextUtils.isEmpty(pwdEdit5.getText())) {
                        pwdEdit4.setText("");
                        pwdEdit4.requestFocus();
                    } else {
                        pwdEdit5.setText("");
                    }
                } else if (resId == R.id.pwdEdit6) {
                    if (TextUtils.isEmpty(pwdEdit6.getText())) {
                        pwdEdit5.setText("");
                        pwdEdit5.requestFocus();
                    } else {
                        pwdEdit6.setText("");
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the field's normal delete handling
            // still runs.
            return false;
        }
    };

    private View.OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // With groupFocus on, a field that gains focus hands it to the first empty field, or
            // to the last field when all are full. The id check stops a field from re-requesting
            // its own focus, and losing focus does nothing.
            if (groupFocus) {
                if (hasFocus) {
                    EditText editText = getEmptyPwdInputView();
                    if (editText == null) {
                        editText = pwdEdit6;
                    }
                    if (editText != null && editText.getId() != v.getId()) {
                        editText.requestFocus();
                    }
                }
            } else {
                // With groupFocus off, both gaining and losing focus report onGroupClick, so one
                // move of focus between fields reports twice.
                if (listener != null) {
                    listener.onGroupClick(InputSixMsgValidView.this);
                }
            }
        }
    };

    private TransformationMethod transformationMethod = new TransformationMethod() {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new MaskedCharSequence(source);
        }

        @Override
        public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {

        }
    };

    /**
     * Returning false from onCreateActionMode cancels the selection action mode, so no copy or
     * paste menu appears on the fields.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }
    };

    /**
     * Turning the flag on also moves focus at once to the first empty field, or to the last field
     * when all six are filled. Turning it off leaves focus where it is.
     */
    public void setGroupFocus(boolean groupFocus) {
        this.groupFocus = groupFocus;
        if (groupFocus) {
            EditText editText = getEmptyPwdInputView();
            if (editText != null) {
                editText.requestFocus();
            } else {
                pwdEdit6.requestFocus();
            }
        }
    }

    /**
     * onFinishInput comes from the text watcher when every field holds text. onGroupClick comes
     * from a row tap and from focus changes while groupFocus is off.
     */
    public interface OnInputPwdListener {
        void onFinishInput();

        void onGroupClick(InputSixMsgValidView view);
    }

    /**
     * Holds a single listener and replaces any earlier one; passing null silences the callbacks,
     * because every call site checks for null.
     */
    public void setOnInputPwdListener(OnInputPwdListener listener) {
        this.listener = listener;
    }
}
