/*
 * A read-only key/value row with a title set from XML attributes and a value text set in code. The
 * value is shown either as given or, through setTextBankValue, as a bank-card number regrouped
 * into blocks of four. The root background and the title are applied once in the constructor,
 * after the layout is inflated.
 */
package com.rentavan.integral.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnezo.mall.R;

public class CustomKeyValueTextView extends ConstraintLayout {

    private ConstraintLayout customRootLayout;
    private TextView titleView;
    private TextView textValueView;

    private final String space = " ";

    private Context mContext;

    public CustomKeyValueTextView(@NonNull Context context) {
        this(context, null);
    }

    public CustomKeyValueTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // The views are inflated before the attributes are applied, since initAttribute writes
        // into them.
        initView(context);
        initAttribute(context, attrs);
        initEvents();

    }

    private void initView(@NonNull Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_key_value_text_view, this);
        customRootLayout = view.findViewById(R.id.customRootLayout);
        titleView = view.findViewById(R.id.titleView);
        textValueView = view.findViewById(R.id.textValueView);

    }

    private void initAttribute(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.customKeyValueTextViewAttribute);

        Drawable rootBackgroundDrawable = typedArray.getDrawable(R.styleable.customKeyValueTextViewAttribute_keyValueRootBackground);
        String titleText = typedArray.getString(R.styleable.customKeyValueTextViewAttribute_keyValueTitleText);
        typedArray.recycle();

        if (titleView != null) {        // 设置标题
            titleView.setText(titleText);
        }

        if (customRootLayout != null && rootBackgroundDrawable != null) {        // 设置背景
            customRootLayout.setBackground(rootBackgroundDrawable);
        }

    }

    private void initEvents() {
    }


    /**
     * Shows the value as given, without regrouping.
     */
    public void setTextValue(CharSequence value) {
        if (textValueView != null) {
            textValueView.setText(value);
        }
    }

    // 银行卡号每四位插入一个空格后显示
    public void setTextBankValue(CharSequence value) {
        if (textValueView != null) {
            // Null or empty values skip the grouping and are set unchanged.
            if (!TextUtils.isEmpty(value)) {
                String newString = value.toString().trim().replaceAll(" ", "");
                int length = newString.length();

                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < length; i++) {
                    char letter = newString.charAt(i);
                    sb.append(letter);

                    // Uses the same grouping as the edit view, so "1234567890123" becomes "1234
                    // 5678 9012 3"; from the 29th character on, no more spaces are added.
                    if (i == 3 || i == 7 || i == 11 || i == 15 || i == 19 || i == 23 || i == 27) {
                        if (i != length - 1) {
                            sb.append(space);
                        }
                    }
                }

                textValueView.setText(sb.toString());
            } else {
                textValueView.setText(value);
            }
        }
    }

    public void setTextValueRightDrawable(@DrawableRes int drawableId) {
        if (textValueView != null) {
            // Passing a null theme loads the drawable without theme attributes.
            Drawable nav_up = mContext.getResources().getDrawable(drawableId, null);
            // setCompoundDrawables draws nothing without bounds, so the drawable is first sized to
            // its minimum width and height.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());

            // Only the right slot is filled; any left, top or bottom drawables are cleared.
            textValueView.setCompoundDrawables(null, null, nav_up, null);
        }
    }
}
