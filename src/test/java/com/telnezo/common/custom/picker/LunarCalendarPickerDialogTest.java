/*
 * Shows LunarCalendarPickerDialog on a bare activity under the zh-rCN locale, so month and day
 * names come out in Chinese. It reads what the listener reports on confirm into plain arrays.
 * shownDialog opens it on a solar date with the title style for year and lunar checkboxes. The
 * tests pick a day in a leap month in lunar mode, confirm an untouched early date, and check the
 * year and lunar flags two other title styles report.
 */
package com.telnezo.common.custom.picker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.telnezo.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class LunarCalendarPickerDialogTest {

    /**
     * picked receives the year, the zero-based month, the day, and then 1 if lunar mode was shown
     * or 0 if not.
     */
    private static LunarCalendarPickerDialog shownDialog(int year, int month, int day, final int[] picked) {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        LunarCalendarPickerDialog dialog = new LunarCalendarPickerDialog(activity, 0,
                (view, y, m, d, yearVisible, lunarVisible) -> {
                    picked[0] = y;
                    picked[1] = m;
                    picked[2] = d;
                    picked[3] = lunarVisible ? 1 : 0;
                },
                year, month, day, false, true, LunarCalendarPickerDialog.CALENDAR_STYLE_TITLE_CHECKBOX_FOR_YEAR_AND_LUNAR);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void lunarDayPickedInLeapMonthComesBackAsSolarDate() {
        int[] picked = new int[4];
        // 2020, 4, 23 is 23 May 2020 with zero-based months, the first day of that year's leap
        // fourth lunar month, so the lunar wheels open on 闰四月 and day 1.
        LunarCalendarPickerDialog dialog = shownDialog(2020, 4, 23, picked);

        // Clicking the second checkbox switches the wheels to the lunar calendar.
        dialog.findViewById(R.id.calendar_dialog_second_checkbox).performClick();
        NumberPicker month = dialog.findViewById(R.id.month);
        NumberPicker day = dialog.findViewById(R.id.day);
        // The month wheel's values start at 1, so getValue() - 1 indexes its displayed names.
        assertEquals("闰四月", month.getDisplayedValues()[month.getValue() - 1]);
        assertEquals(1, day.getValue());

        // The user spins the day wheel to 十五.
        day.setValue(15);
        // The change listener is called by hand with old value 1 and new value 15, as a spin of
        // the wheel would report it.
        shadowOf(day).getOnValueChangeListener().onValueChange(day, 1, 15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Day 15 of the leap fourth month is 6 June 2020, reported as zero-based month 5 with the
        // lunar flag 1.
        assertArrayEquals(new int[]{2020, 5, 6, 1}, picked);
    }

    @Test
    public void solarPickerStartsItsFirstYearAtTheFirstLunarDay() {
        int[] picked = new int[4];
        // 5 January 1950 lies before the first lunar new year the picker covers; confirming
        // unchanged reports 17 February 1950, that first lunar day, as month 1.
        LunarCalendarPickerDialog dialog = shownDialog(1950, 0, 5, picked);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertArrayEquals(new int[]{1950, 1, 17, 0}, picked);
    }

    /**
     * Opens the dialog with the given lunar setting and style, confirms at once and returns the
     * yearVisible and lunarVisible flags the listener received.
     */
    private static boolean[] yearAndLunarReportedOnConfirm(boolean lunar, int style) {
        boolean[] reported = new boolean[2];
        LunarCalendarPickerDialog dialog = new LunarCalendarPickerDialog(Robolectric.setupActivity(AppCompatActivity.class), 0,
                (view, y, m, d, yearVisible, lunarVisible) -> {
                    reported[0] = yearVisible;
                    reported[1] = lunarVisible;
                },
                2020, 4, 23, lunar, true, true, true, style);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return reported;
    }

    @Test
    public void aTitleStyleReportsTheShownYearColumnAndLunarModeThatItHasNoCheckboxFor() {
        // With a checkbox only for lunar the year flag still comes back true; with one only for
        // year the lunar flag follows the lunar argument.
        assertArrayEquals(new boolean[]{true, false}, yearAndLunarReportedOnConfirm(false, LunarCalendarPickerDialog.CALENDAR_STYLE_TITLE_CHECKBOX_FOR_LUNAR));
        assertArrayEquals(new boolean[]{true, true}, yearAndLunarReportedOnConfirm(true, LunarCalendarPickerDialog.CALENDAR_STYLE_TITLE_CHECKBOX_FOR_YEAR));
    }
}
