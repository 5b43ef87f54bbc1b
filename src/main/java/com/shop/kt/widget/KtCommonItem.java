/*
 * A settings row whose children come from its layout; only the subtitle text is set from code.
 */
package com.shop.kt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.shop.kt.R;

/**
 * 设置项式的一行：标题、右侧的副标题（kt_tv_sub_title）与箭头，由布局给出
 */
public class KtCommonItem extends LinearLayout {

    public KtCommonItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks the child up on each call, so it must exist once the layout is inflated.
     */
    public void setSubTitle(CharSequence subTitle) {
        ((TextView) findViewById(R.id.kt_tv_sub_title)).setText(subTitle);
    }
}
