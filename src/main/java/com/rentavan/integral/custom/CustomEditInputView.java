/*
 * A labelled single-line input built from an inflated layout: a title, an edit box, and a root
 * container whose selected state follows the edit box's focus. XML attributes set the title, hint,
 * background, an optional length limit and one of eight input-type codes. The input-type code is
 * read once in the constructor and decides the keyboard, and for the bank-card code it also adds a
 * watcher that regroups the digits into blocks of four after each change. getEditValueText hands
 * those digits back without the spaces.
 */
package com.rentavan.integral.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnezo.mall.R;

public class CustomEditInputView extends ConstraintLayout {

    private ConstraintLayout customRootLayout;
    private TextView titleView;
    private EditText editValueView;

    private int mEditViewInputType;

    public static final int TEXT = 0;                               // 文本
    public static final int TEXT_PASSWORD = 1;                      // 文本密码
    public static final int NUMBER = 2;                             // 数字
    public static final int NUMBER_SIGNED = 3;                      // 带符号数字
    public static final int NUMBER_DECIMAL = 4;                     // 带小数数字
    public static final int NUMBER_PASSWORD = 5;                    // 密码
    public static final int PHONE = 6;                              // 电话
    public static final int BANK_NUMBER = 7;                        // 银行卡

    private final String space = " ";

    /**
     * True only between formatBankNum's own setText call and the nested watcher callback that this
     * call triggers.
     */
    private boolean shouldStopChange = false;

    private Context mContext;

    private View.OnFocusChangeListener editOnFocusChangeListener;

    public CustomEditInputView(@NonNull Context context) {
        this(context, null);
    }

    public CustomEditInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // Order matters: the views must be inflated before attributes are applied to them, and
        // initEvents relies on the mEditViewInputType value set by initAttribute.
        initView(context);
        initAttribute(context, attrs);
        initEvents();

    }

    private void initView(@NonNull Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_view_edit_input, this);
        customRootLayout = view.findViewById(R.id.customRootLayout);
        titleView = view.findViewById(R.id.titleView);
        editValueView = view.findViewById(R.id.editValueView);

    }

    private void initAttribute(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.customViewEditInputAttribute);

        Drawable rootBackgroundDrawable = typedArray.getDrawable(R.styleable.customViewEditInputAttribute_customRootBackground);
        String titleText = typedArray.getString(R.styleable.customViewEditInputAttribute_titleText);
        String editValueHint = typedArray.getString(R.styleable.customViewEditInputAttribute_editValueViewHintText);
        int maxLength = typedArray.getInteger(R.styleable.customViewEditInputAttribute_editViewMaxLength, -1);
        mEditViewInputType = typedArray.getInt(R.styleable.customViewEditInputAttribute_editViewInputType, TEXT);

        typedArray.recycle();

        if (titleView != null) {        // 设置标题
            titleView.setText(titleText);
        }

        if (editValueView != null) {        // 设置hint提示
            editValueView.setHint(editValueHint);

            // The -1 default leaves the layout's filters alone, and any other value replaces them
            // with a single length filter. For the bank-card code the limit also counts the
            // inserted spaces, so 16 digits shown as four groups need a limit of 19.
            if (maxLength > -1) {
                InputFilter[] arrays = new InputFilter[1];
                arrays[0] = new InputFilter.LengthFilter(maxLength);
                editValueView.setFilters(arrays);
            }

            switch (mEditViewInputType) {
                case TEXT:
                    editValueView.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case TEXT_PASSWORD:
                    editValueView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    break;
                case NUMBER:
                // Bank-card input uses the plain number keyboard; the grouping spaces come only
                // from the text watcher, not from typing.
                case BANK_NUMBER:
                    editValueView.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case NUMBER_SIGNED:
                    editValueView.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
                    break;
                case NUMBER_DECIMAL:
                    editValueView.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                    break;
                case NUMBER_PASSWORD:
                    editValueView.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
                    break;
                case PHONE:
                    editValueView.setInputType(InputType.TYPE_CLASS_PHONE);
                    break;
                default:
                    editValueView.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
            }
        }

        if (customRootLayout != null && rootBackgroundDrawable != null) {        // 设置背景
            customRootLayout.setBackground(rootBackgroundDrawable);
        }

    }

    private void initEvents() {
        // The edit box keeps this single focus listener. Outside code plugs in through
        // setEditOnFocusChangeListener, whose field is read at event time, so it may be set after
        // construction.
        editValueView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (customRootLayout != null) {
                    customRootLayout.setSelected(hasFocus);
                }

                if (editOnFocusChangeListener != null) {
                    editOnFocusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });

        // Because the type is checked only once here, the bank-card watcher is never added or
        // removed later.
        if (mEditViewInputType == BANK_NUMBER) {
            editValueView.addTextChangedListener(bankNumberTextWatcher);
        }
    }

    /**
     * Field initialisers run before the constructor body, so this watcher already exists when
     * initEvents attaches it.
     */
    private TextWatcher bankNumberTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            formatBankNum(s);
        }
    };

    // 银行卡号每四位插入一个空格；setText 会再次触发回调，用标志跳过那一次
    private void formatBankNum(Editable s) {
        if (shouldStopChange) {
            shouldStopChange = false;
            return;
        }
        // The flag is set before setText, so the nested afterTextChanged call that setText
        // triggers sees it, clears it and returns, leaving one formatting pass per user edit.
        shouldStopChange = true;

        // Existing spaces are stripped first, so the regrouping starts from the bare characters
        // each time.
        String editable = s.toString().trim().replaceAll(" ", "");
        int length = editable.length();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            char letter = editable.charAt(i);
            sb.append(letter);

            // A space follows the 4th, 8th and so on up to the 28th character, unless that
            // character is the last one. For "12345678" the checks hit i=3 and i=7, but i=7 is the
            // end, so the result is "1234 5678". From the 29th character on, no further spaces are
            // added.
            if (i == 3 || i == 7 || i == 11 || i == 15 || i == 19 || i == 23 || i == 27) {
                if (i != length - 1) {
                    sb.append(space);
                }
            }
        }

        int selectionLength = sb.length();

        editValueView.setText(sb.toString());
        // The cursor moves to the end of the new text, even after an edit made in the middle.
        editValueView.setSelection(selectionLength);
    }

    public void setEditOnFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        this.editOnFocusChangeListener = focusChangeListener;
    }

    public void requestEditFocus() {
        if (editValueView != null) {
            editValueView.requestFocus();
        }
    }

    public String getEditValueText() {
        if (editValueView != null) {
            // For the bank-card code, non-empty text is returned with every space removed; empty
            // text falls through and is returned as it is.
            if (mEditViewInputType == BANK_NUMBER) {
                if (!TextUtils.isEmpty(editValueView.getText().toString())) {
                    String value = editValueView.getText().toString().trim().replaceAll(" ", "");

                    return value;
                }
            }

            return editValueView.getText().toString();
        }
        return "";
    }

    public void setEditValueText(String content) {
        if (editValueView != null) {
            // For the bank-card code this text passes through the watcher, so the shown value is
            // regrouped.
            editValueView.setText(content);
        }
    }
}
