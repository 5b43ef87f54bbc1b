/*
 * Six-box PIN entry: the view inflates a layout holding six MyPwdEditText boxes and gives every
 * box the same display, focus, text, soft-key and action-mode handlers. When text lands in any
 * box, afterTextChanged moves focus to the first empty box, scanning from box 1. Once all six hold
 * text, it calls onFinishInput instead. A soft delete clears the current box, or, if that box is
 * already empty, clears the previous box and moves focus back to it. The groupFocus flag, set
 * through setGroupFocus, decides whether a focus change is redirected to the next empty box or
 * reported to the listener as a group click.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnezo.mall.R;

/**
 * 输入6位密码框控件
 */
public class InputSixPasswordView extends FrameLayout {

    /**
     * password 输入框
     */
    private MyPwdEditText pwdEdit1,pwdEdit2,pwdEdit3,pwdEdit4,pwdEdit5,pwdEdit6;
    
    /**
     * 根布局
     */
    private LinearLayout groupRootLayout;
    
    /**
     * 是否group 获取焦点
     */
    private boolean groupFocus = false;
    
    /**
     * 输入 password 的监听
     */
    private OnInputPwdListener onInputPwdListener;
    
    public InputSixPasswordView(@NonNull Context context) {
        this(context, null);
    }

    public InputSixPasswordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputSixPasswordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent drops the root's own layout params, so the params passed to
        // addView below decide its size inside this view.
        View rootView = inflater.inflate(R.layout.view_input_six_passwrod, null);
        // Clears any children first, so the inflated layout is the only child.
        this.removeAllViews();
        this.addView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        groupRootLayout = (LinearLayout)rootView.findViewById(R.id.groupRootId);
        pwdEdit1 = (MyPwdEditText)rootView.findViewById(R.id.pwdEdit1);
        pwdEdit2 = (MyPwdEditText)rootView.findViewById(R.id.pwdEdit2);
        pwdEdit3 = (MyPwdEditText)rootView.findViewById(R.id.pwdEdit3);
        pwdEdit4 = (MyPwdEditText)rootView.findViewById(R.id.pwdEdit4);
        pwdEdit5 = (MyPwdEditText)rootView.findViewById(R.id.pwdEdit5);
        pwdEdit6 = (MyPwdEditText)rootView.findViewById(R.id.pwdEdit6);

        // set 密码转化
        bindTransformationMethod();

        // set Focus Change 
        bindFocusChangeListener();

        // set text watcher;
        bindTextWatcher();

        // set soft key listener;
        bindSoftKeyListener();
        
        // A tap on the row's background reports onGroupClick with this view, and only when a
        // listener is set.
        groupRootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onInputPwdListener != null){
                    onInputPwdListener.onGroupClick(InputSixPasswordView.this);
                }
            }
        });

        // set action mode call back
        bindActionModeCallback();
    }
    
    /**
     * The shared callback returns false from onCreateActionMode, which aborts the selection action
     * mode, so long-press selection opens no copy/paste menu in any box.
     */
    private void bindActionModeCallback(){
        pwdEdit1.setCustomSelectionActionModeCallback(actionModeCallback);
        pwdEdit2.setCustomSelectionActionModeCallback(actionModeCallback);
        pwdEdit3.setCustomSelectionActionModeCallback(actionModeCallback);
        pwdEdit4.setCustomSelectionActionModeCallback(actionModeCallback);
        pwdEdit5.setCustomSelectionActionModeCallback(actionModeCallback);
        pwdEdit6.setCustomSelectionActionModeCallback(actionModeCallback);
    }
    
    /**
     * The transformation only changes what each box shows, which is a MaskedCharSequence around
     * its text, so getPwdText still reads the typed characters.
     */
    private void bindTransformationMethod(){
        pwdEdit1.setTransformationMethod(transformationMethod);
        pwdEdit2.setTransformationMethod(transformationMethod);
        pwdEdit3.setTransformationMethod(transformationMethod);
        pwdEdit4.setTransformationMethod(transformationMethod);
        pwdEdit5.setTransformationMethod(transformationMethod);
        pwdEdit6.setTransformationMethod(transformationMethod);
    }
    
    private void bindFocusChangeListener(){
        pwdEdit1.setOnFocusChangeListener(focusChangeListener);
        pwdEdit2.setOnFocusChangeListener(focusChangeListener);
        pwdEdit3.setOnFocusChangeListener(focusChangeListener);
        pwdEdit4.setOnFocusChangeListener(focusChangeListener);
        pwdEdit5.setOnFocusChangeListener(focusChangeListener);
        pwdEdit6.setOnFocusChangeListener(focusChangeListener);
    }
    
    /**
     * One watcher serves all six boxes and never learns which box changed, so focus movement
     * depends entirely on the scan in getEmptyPwdInputView.
     */
    private void bindTextWatcher(){
        pwdEdit1.addTextChangedListener(textWatcher);
        pwdEdit2.addTextChangedListener(textWatcher);
        pwdEdit3.addTextChangedListener(textWatcher);
        pwdEdit4.addTextChangedListener(textWatcher);
        pwdEdit5.addTextChangedListener(textWatcher);
        pwdEdit6.addTextChangedListener(textWatcher);
    }
    
    /**
     * The handler is given through setSoftKeyListener rather than setOnKeyListener, so it receives
     * the key events that pass through each box's input connection.
     */
    private void bindSoftKeyListener(){
        pwdEdit1.setSoftKeyListener(keyListener);
        pwdEdit2.setSoftKeyListener(keyListener);
        pwdEdit3.setSoftKeyListener(keyListener);
        pwdEdit4.setSoftKeyListener(keyListener);
        pwdEdit5.setSoftKeyListener(keyListener);
        pwdEdit6.setSoftKeyListener(keyListener);
    }

    /**
     * 获取空输入框
     * @return EditText
     */
    public EditText getEmptyPwdInputView(){
        // Checks the boxes in fixed order from 1 to 6 and returns the first whose text is empty,
        // or null when all six hold text; with boxes 1, 2 and 4 filled, the result is box 3.
        if (pwdEdit1.getText().length()==0){
            return pwdEdit1;
        }
       if (pwdEdit2.getText().length()==0){
            return pwdEdit2;
        }
       if (pwdEdit3.getText().length()==0){
            return pwdEdit3;
        }
       if (pwdEdit4.getText().length()==0){
            return pwdEdit4;
        }
       if (pwdEdit5.getText().length()==0){
            return pwdEdit5;
        }
       if (pwdEdit6.getText().length()==0){
            return pwdEdit6;
        }
        return null;
    }

    /**
     * 获取整个控件的内容
     * @return 密码内容
     */
    public String getPwdText(){
        // Each box is trimmed before joining, so a box holding only whitespace adds nothing; with
        // boxes 1 to 3 holding "1", "2" and "3" and the rest empty, the result is "123".
        return pwdEdit1.getText().toString().trim()
                + pwdEdit2.getText().toString().trim()
                + pwdEdit3.getText().toString().trim()
                + pwdEdit4.getText().toString().trim()
                + pwdEdit5.getText().toString().trim()
                + pwdEdit6.getText().toString().trim();
    }

    /**
     * 设置group 内容获取焦点
     * @param groupFocus 是否获取焦点
     */
    public void setGroupFocus(boolean groupFocus){
        // The flag is stored before focus is requested, because requestFocus triggers
        // focusChangeListener, which reads groupFocus to decide what to do.
        this.groupFocus = groupFocus;
        if (groupFocus) {
            EditText emptyView = getEmptyPwdInputView();
            if (emptyView != null) {
                emptyView.requestFocus();
            } else {
                // Every box is full, so focus goes to the last one; passing false only clears the
                // flag and leaves focus where it is.
                pwdEdit6.requestFocus();
            }
        }
    }
    
     /**
      * 键盘监听事件
      */
    private OnKeyListener keyListener = new OnKeyListener() {
         @Override
         public boolean onKey(View view, int i, KeyEvent keyEvent) {
             // Only a DEL key-down is handled; the matching key-up and every other key fall
             // through untouched.
             if (i == KeyEvent.KEYCODE_DEL){
                 if (keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                     // Box 1 has no box before it, so a delete there only clears its own text.
                     if (view.getId() == pwdEdit1.getId()){
                         if (!TextUtils.isEmpty(pwdEdit1.getText())){
                             pwdEdit1.setText("");
                         }
                     } else if (view.getId() == pwdEdit2.getId()){
                         // An empty current box sends the delete to the box before it: with boxes
                         // 1 to 3 filled and focus on empty box 4, box 3 is cleared and takes
                         // focus. setText("") fires the text watcher with empty text, and the
                         // watcher ignores that, so focus stays where this branch puts it.
                         if (TextUtils.isEmpty(pwdEdit2.getText())){
                             pwdEdit1.setText("");
                             pwdEdit1.requestFocus();
                         } else {
                             pwdEdit2.setText("");
                         }
                     } else if (view.getId() == pwdEdit3.getId()){
                         if (TextUtils.isEmpty(pwdEdit3.getText())){
                             pwdEdit2.setText("");
                             pwdEdit2.requestFocus();
                         } else {
                             pwdEdit3.setText("");
                         }
                     } else if (view.getId() == pwdEdit4.getId()){
                         if (TextUtils.isEmpty(pwdEdit4.getText())){
                             pwdEdit3.setText("");
                             pwdEdit3.requestFocus();
                         } else {
                             pwdEdit4.setText("");
                         }
                     } else if (view.getId() == pwdEdit5.getId()){
                         if (TextUtils.isEmpty(pwdEdit5.getText())){
                             pwdEdit4.setText("");
                             pwdEdit4.requestFocus();
                         } else {
                             pwdEdit5.setText("");
                         }
                     } else if (view.getId() == pwdEdit6.getId()){
                         if (TextUtils.isEmpty(pwdEdit6.getText())){
                             pwdEdit5.setText("");
                             pwdEdit5.requestFocus();
                         } else {
                             pwdEdit6.setText("");
                         }
                     }
                 }
             }
             // Returning false leaves the event unconsumed; MyPwdEditText ignores this value and
             // forwards the event either way.
             return false;
         }
     };
     
     /**
      * 文本输入框的 Listener
      */
     private TextWatcher textWatcher = new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
             
         }

         @Override
         public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
             
         }

         @Override
         public void afterTextChanged(Editable editable) {
             // Skipping empty text keeps the deletions done by keyListener from moving focus or
             // firing onFinishInput.
             if (editable != null && editable.length() > 0){
                 // 控制编辑框的 焦点 移动
                 EditText emptyView = getEmptyPwdInputView();
                 if (emptyView != null) {
                     emptyView.requestFocus();
                 } else {
                     // 不存在空的输入框
                     // 输入完成6位 密码
                     if (onInputPwdListener != null){
                         onInputPwdListener.onFinishInput();
                     }
                 }
             }
         }
     };
     
     /**
      * 文本输入框的焦点
      */
     private OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
         @Override
         public void onFocusChange(View view, boolean b) {
             // With groupFocus on, any box that gains focus hands it to the first empty box, or to
             // box 6 when all are full.
             if (groupFocus) {
                 if (b) {
                     EditText emptyView = getEmptyPwdInputView();
                     if (emptyView == null) {
                         emptyView = pwdEdit6;
                     }
                     // The id check skips requesting focus for the box that is already gaining it.
                     if (emptyView != null && emptyView.getId() != view.getId()) {
                         emptyView.requestFocus();
                     }
                 }
             } else {
                 // With groupFocus off, every focus change on any box, whether gained or lost, is
                 // reported, so moving focus from one box to another can call onGroupClick twice.
                 if (onInputPwdListener != null) {
                     onInputPwdListener.onGroupClick(InputSixPasswordView.this);
                 }
             }
         }
     };
     
     /**
     * 自定义转化方法
      */
     private TransformationMethod transformationMethod = new TransformationMethod() {
         @Override
         public CharSequence getTransformation(CharSequence charSequence, View view) {
             // Builds a new MaskedCharSequence around the source text on each call.
             return new MaskedCharSequence(charSequence);
         }

         @Override
         public void onFocusChanged(View view, CharSequence charSequence, boolean b, int i, Rect rect) {
             // Empty implement here
         }
     };
     
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
         @Override
         public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
             // Returning false here aborts the selection action mode before its menu is shown.
             return false;
         }

         @Override
         public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
             return false;
         }

         @Override
         public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
             return false;
         }

         @Override
         public void onDestroyActionMode(ActionMode actionMode) {
             // Empty implement here
         }
     };

    /**
     * 设置输入 password 的监听器
     * @param onInputPwdListener OnInputPwdListener
     */
    public void setOnInputPwdListener(OnInputPwdListener onInputPwdListener) {
        // Holds a single listener, and a later call replaces it; null is tolerated because every
        // call site checks for it.
        this.onInputPwdListener = onInputPwdListener;
    }

    /**
     * 输入 password 的监听器
     */
    public interface OnInputPwdListener{
        /**
         * onFinishInput comes from the text watcher; onGroupClick comes from a tap on the root
         * row, or from any focus change while groupFocus is off.
         */
        void onFinishInput();
        void onGroupClick(InputSixPasswordView inputView);
    }
}
