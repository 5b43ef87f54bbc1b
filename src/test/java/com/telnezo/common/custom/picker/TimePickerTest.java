/*
 * Exercises the custom TimePicker and TimePickerDialog on a bare activity. type puts text into one
 * wheel's input field and commits it, as typing on the device would. The tests cover a typed
 * minute that rolls into the next hour, the 12-hour display with its AM/PM marker and a crossing
 * of noon, switching to 24-hour mode, and the dialog returning the time it opened with.
 */
package com.telnezo.common.custom.picker;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.telnezo.common.R;

import java.text.DateFormatSymbols;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimePickerTest {

    /**
     * Each wheel holds its own numberpicker_input; it gets focus before the text goes in, and
     * commitPickerInput then applies the text to the picker.
     */
    private static void type(TimePicker picker, int pickerId, String text) {
        EditText input = picker.findViewById(pickerId).findViewById(R.id.numberpicker_input);
        input.requestFocus();
        input.setText(text);
        picker.commitPickerInput();
    }

    private static TimePicker shownPicker(boolean is24Hour) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The theme is set before the picker is built, so its inflation sees AppTheme.
        activity.setTheme(R.style.AppTheme);
        TimePicker picker = new TimePicker(activity);
        activity.setContentView(picker);
        picker.setIs24HourView(is24Hour);
        return picker;
    }

    @Test
    public void typedMinuteWrapsIntoNextHourAndTellsTheListener() {
        TimePicker picker = shownPicker(true);
        picker.setCurrentHour(9);
        picker.setCurrentMinute(59);
        final int[] told = new int[2];
        picker.setOnTimeChangedListener((view, hourOfDay, minute, isAM) -> {
            told[0] = hourOfDay;
            told[1] = minute;
        });

        // At 9:59, typing 00 for the minute carries the hour up to 10:00, and the listener hears
        // the new hour.
        type(picker, R.id.minute, "00");

        assertEquals(10, picker.getCurrentHour());
        assertEquals(0, picker.getCurrentMinute());
        assertEquals(10, told[0]);
        // In 24-hour mode the string is zero-padded HH:mm with no marker.
        assertEquals("10:00", picker.getCurrentTimeString());
    }

    @Test
    public void twelveHourClockShowsPmAndCrossingNoonFlipsIt() {
        TimePicker picker = shownPicker(false);
        picker.setCurrentHour(15);
        picker.setCurrentMinute(7);
        assertEquals(15, picker.getCurrentHour());
        // Hour 15 in the 12-hour view reads as the locale's PM string, two spaces, then 03:07,
        // while getCurrentHour still returns the 24-hour value.
        assertEquals(new DateFormatSymbols().getAmPmStrings()[1] + "  03:07", picker.getCurrentTimeString());

        picker.setCurrentHour(11);
        // Starting from 11 AM, typing 12 on the hour wheel crosses noon, so the hour comes back as
        // 12 rather than 0.
        type(picker, R.id.hour, "12");

        assertEquals(12, picker.getCurrentHour());
    }

    @Test
    public void switchingTo24HourKeepsTheAfternoonHour() {
        TimePicker picker = shownPicker(false);
        picker.setCurrentHour(15);
        picker.setIs24HourView(true);

        // The afternoon hour survives as 15 rather than being taken from the 12-hour wheel's 3.
        assertEquals(15, picker.getCurrentHour());
    }

    @Test
    public void dialogHandsBackTheTimeItWasGiven() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        final int[] set = new int[2];
        // Opens at 2:05 in 24-hour mode; pressing the positive button without changes hands that
        // same time back.
        TimePickerDialog dialog = new TimePickerDialog(activity, (view, hourOfDay, minute) -> {
            set[0] = hourOfDay;
            set[1] = minute;
        }, 2, 5, true);
        dialog.show();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's callback runs through the main looper, so it is idled before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, set[0]);
        assertEquals(5, set[1]);
    }
}
