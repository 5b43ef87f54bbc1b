/*
 * Finds the dialog title's four child views by id after inflation and forwards the dialog's calls
 * to them: text for the title, visibility for the subtitle, and text, visibility, checked state
 * and listener for each check box.
 */
package com.telnezo.common.custom.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnezo.common.R;

/**
 * Title row of the date picker dialog (plugcommon_calendar_dialog_title_layout): a title, a
 * subtitle and two check boxes that the dialog labels and listens to.
 */
public class CalendarDialogTitle extends LinearLayout {
    /**
     * These stay null until onFinishInflate, so every setter and getter needs the view inflated
     * from its layout first.
     */
    private TextView title;
    private TextView subtitle;
    private CheckBox firstCheckBox;
    private CheckBox secondCheckBox;

    public CalendarDialogTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each id must be in the inflated layout; a missing one leaves its field null.
        title = findViewById(R.id.calendar_dialog_title);
        subtitle = findViewById(R.id.calendar_dialog_subtitle);
        firstCheckBox = findViewById(R.id.calendar_dialog_first_checkbox);
        secondCheckBox = findViewById(R.id.calendar_dialog_second_checkbox);
    }

    public void setTitleText(CharSequence text) {
        title.setText(text);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setSubtitleVisibility(int visibility) {
        subtitle.setVisibility(visibility);
    }

    public void setFirstCheckBoxVisibility(int visibility) {
        firstCheckBox.setVisibility(visibility);
    }

    /**
     * Fires the check box's listener when the state changes, so setting the state before the
     * listener avoids a callback.
     */
    public void setFirstCheckBoxChecked(boolean checked) {
        firstCheckBox.setChecked(checked);
    }

    public void setFirstCheckBoxText(CharSequence text) {
        firstCheckBox.setText(text);
    }

    public void setFirstCheckBoxListener(CompoundButton.OnCheckedChangeListener listener) {
        firstCheckBox.setOnCheckedChangeListener(listener);
    }

    public boolean isFirstCheckBoxChecked() {
        return firstCheckBox.isChecked();
    }

    public void setSecondCheckBoxVisibility(int visibility) {
        secondCheckBox.setVisibility(visibility);
    }

    /**
     * The same rule as for the first check box applies: a state change reaches any listener
     * already set.
     */
    public void setSecondCheckBoxChecked(boolean checked) {
        secondCheckBox.setChecked(checked);
    }

    public void setSecondCheckBoxText(CharSequence text) {
        secondCheckBox.setText(text);
    }

    public void setSecondCheckBoxListener(CompoundButton.OnCheckedChangeListener listener) {
        secondCheckBox.setOnCheckedChangeListener(listener);
    }

    public boolean isSecondCheckBoxChecked() {
        return secondCheckBox.isChecked();
    }
}
