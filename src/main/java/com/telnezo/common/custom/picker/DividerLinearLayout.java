package com.telnezo.common.custom.picker;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Row of the date-time dialog's pickers, with a divider drawn between them.
 */
public class DividerLinearLayout extends LinearLayout {
    public DividerLinearLayout(Context context) {
        super(context);
    }
}
