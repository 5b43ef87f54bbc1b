/*
 * View that shows the base_recyclview_loadedall_page layout. Each of the three constructors
 * inflates that layout into this RelativeLayout, so the view gets the same child whichever
 * constructor is used.
 */
package com.telnezo.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.telnezo.common.R;

public class BaseLoadAllView extends RelativeLayout {
    public BaseLoadAllView(Context context) {
        super(context);

        // Passing this as root attaches the inflated views directly to this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.base_recyclview_loadedall_page, this);

    }

    public BaseLoadAllView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.base_recyclview_loadedall_page, this);
    }

    public BaseLoadAllView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.base_recyclview_loadedall_page, this);
    }
}
