/*
 * Labelled input field: the view inflates a layout holding an EditText, a clear button and a root
 * row, then configures hint, maximum length and keyboard type from the myEditInputStyle
 * attributes. A focus listener and a text watcher keep the clear button visible only while the box
 * has content, set the root row's selected state from focus, and forward both events to an
 * OnEditInputListener. The public methods read or set the box's text, cursor and focus, or expose
 * the inner views.
 */
package com.telnezo.mall.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telnezo.mall.R;

/**
 * 自定义的输入框 ，可以设置限制提示，默认提示
 */
public class MyEditInputView extends RelativeLayout {

    /**
     * These values are the integers read from editInputType; applyAttributes maps each one to
     * EditText input-type flags through its switch.
     */
    public static final int INPUT_TYPE_TEXT                 = 0;// 文本
    public static final int INPUT_TYPE_PASSWORD             = 1;// 密码
    public static final int INPUT_TYPE_NUMBER               = 2;// 数字
    public static final int INPUT_TYPE_NUMBER_PASSWORD      = 3;// 带符号数字
    public static final int INPUT_TYPE_DECIMAL              = 4;// 小数
    public static final int INPUT_TYPE_NUMBER_ALT           = 5;// 数字密码
    public static final int INPUT_TYPE_PHONE                = 6;// 电话 

    private LinearLayout rootLayoutView;                // 根布局

    private EditText editView;                          // 输入框控件
    
    private ImageView clearButton;                      // 清空内容
    
    private int inputType;                              // 输入类型
    
    private String hint = "";                           // 输入内容提示词
    
    /**
     * -1 means no length filter is installed.
     */
    private int maxLength = -1;                         // 最大输入长度
    
    private Drawable iconDrawable = null;               // 图标 

    private String content = null;                      // 内容
    
    private OnEditInputListener onEditInputListener;    // edit view callback listener
    
    public MyEditInputView(Context context) {
        this(context, null);
    }

    public MyEditInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyEditInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent; the params on the next line make it full width and as tall
        // as its content.
        View rootView = inflater.inflate(R.layout.view_my_edit_input, null);
        this.removeAllViews();
        this.addView(rootView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        rootLayoutView = (LinearLayout)rootView.findViewById(R.id.rootLayoutView);
        editView = (EditText)rootView.findViewById(R.id.editView);
        clearButton = (ImageView)rootView.findViewById(R.id.clearImageBtn);
        
        // Attributes are read only once, during construction; later changes made through
        // getEditView are not written back to these fields.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.myEditInputStyle, 0, 0);
        applyAttributes(a);
        // Recycled after applyAttributes, because a TypedArray must not be read once it has been
        // recycled.
        a.recycle();
        
        bindListeners();
    }

    private void applyAttributes(TypedArray attributes) {
        // set hint
        hint = attributes.getString(R.styleable.myEditInputStyle_editHint);
        // A missing editHint attribute yields null, which is stored as "".
        if (hint == null) hint = "";
        editView.setHint(hint);

        // set max length 
        maxLength = attributes.getInteger(R.styleable.myEditInputStyle_editMaxLength, -1);
        // Any value of 0 or more installs a LengthFilter, so 0 blocks all input; setFilters
        // replaces any filters the layout's EditText already had.
        if (maxLength > -1) {
            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(maxLength);
            editView.setFilters(fArray);
        }

        // set input type 
        inputType = attributes.getInt(R.styleable.myEditInputStyle_editInputType, 0);
        // An absent attribute gives 0, and any unlisted value falls to the default, so both end up
        // as plain text.
        switch (inputType){
            case INPUT_TYPE_PASSWORD:
                editView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case INPUT_TYPE_NUMBER:
                editView.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            // As the constants' comments say, value 3 maps to a signed number and value 5 to a
            // numeric password.
            case INPUT_TYPE_NUMBER_PASSWORD:
                editView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                break;
            case INPUT_TYPE_DECIMAL:
                editView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case INPUT_TYPE_NUMBER_ALT:
                editView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            case INPUT_TYPE_PHONE:
                editView.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case INPUT_TYPE_TEXT:
            default:
                editView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                break;
        }
    }
    
    private void bindListeners(){
        editView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // 判断是否获取焦点,设置当前的状态颜色
                rootLayoutView.setSelected(b);
                // 判断当前是否获取焦点，如果获取焦点就显示清空内容的按钮
                if (b){
                    // The clear button shows only while the box is focused and non-empty;
                    // INVISIBLE rather than GONE keeps its space, so the row does not shift.
                    if (editView != null && editView.length() > 0){
                        clearButton.setVisibility(View.VISIBLE);
                    } else {
                        clearButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
                // callback 
                if (onEditInputListener != null){
                    onEditInputListener.onFocusChange(view, b);
                }
            }
        });

        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Unlike the focus listener, this check ignores focus, so text set while the box
                // is unfocused also shows the clear button.
                if (editView != null && editView.length() > 0){
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
                // callback 
                if (onEditInputListener != null){
                    onEditInputListener.afterTextChanged(editView, editable);
                }
            }
        });
        
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") runs the text watcher, which hides the button and passes the empty
                // text to the listener.
                editView.setText("");
            }
        });
    }
    
    /* public methods **/
    
    /**
     * 设置光标
     * @param index int position
     */
    public void setSelection(int index){
        if (editView != null){
            // EditText rejects an index outside 0 to the current text length.
            editView.setSelection(index);
        }
    }

    /**
     * 获取清除控件
     * @return ImageView clear button view
     */
    public ImageView getClearBtnView() {
        return clearButton;
    }
    
    /**
     * 获取输入框的内容
     * @return content string
     */
    public String getEditContent() {
        return editView.getText().toString();
    }

    /**
     * 获取输入框的内容长度
     * @return content length int
     */
    public int getEditContentLength() {
        // The length is counted after trimming: "  ab " gives 2, while getEditContent returns all
        // 5 characters.
        return editView.getText().toString() != null ? editView.getText().toString().trim().length() : 0;
    }

    /**
     * 获取编辑输入框
     * @return EditText editview
     */
    public EditText getEditView(){
        return editView;
    }

    /**
     * 获取根布局
     * @return LinearLayout layout
     */
    public LinearLayout getRootLayoutView() {
        return rootLayoutView;
    }

    /**
     * 设置输入框的内容 
     * @param charSequence CharSequence charSequence
     */
    public void setEditContent(CharSequence charSequence){
        if (editView != null){
            // Setting text goes through the text watcher, so the clear button updates and the
            // listener fires just as they would for typed input.
            editView.setText(charSequence);
        }
    }

    /**
     * 请求编辑框获取焦点
     */
    public void requestEditFocus(){
        editView.requestFocus();
    }
    
    /**
     * 设置显示内容监听
     * @param onInputListener OnInputListener 监听对象
     */
    public void setOnEditInputListener(OnEditInputListener onInputListener){
        // Holds a single listener, and a later call replaces it; null stops the callbacks.
        this.onEditInputListener = onInputListener;
    }

    /* end public methods **/

    public interface OnEditInputListener{
        void onFocusChange(View view, boolean b);
        void afterTextChanged(EditText editText, Editable editable);
    }
    
}
