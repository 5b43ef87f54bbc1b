/*
 * Builds a time-of-day picker from an inflated layout with hour, minute and AM/PM controls, and
 * keeps a 12- or 24-hour display in step with one isAm flag. Value listeners on the hour and
 * minute pickers hide the soft keyboard, carry a minute wrap into the hour, and flip AM/PM when
 * the hour moves between 11 and 12, then report through notifyTimeChanged. getCurrentHour rebuilds
 * a 0–23 hour from the hour picker value plus isAm, and setCurrentHour splits a 0–23 hour back the
 * same way, so the two must agree on the 12-hour mapping. The minute picker doubles as a duration
 * field or a list of week labels when the time-length or week flags are set. A nested SavedState
 * carries hour and minute across view state saving.
 */
package com.telnezo.common.custom.picker;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telnezo.common.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * A view for selecting the time of day, in either 24 hour or AM/PM mode.
 */
public class TimePicker extends FrameLayout {

    /**
     * Callback interface for time changes.
     */
    public interface OnTimeChangedListener {
        /**
         * @param view      The view associated with this listener.
         * @param hourOfDay 返回小时。24小时制
         * @param minute    分钟
         * @param isAM      (为真)上午,(为假)下午
         */
        void onTimeChanged(TimePicker view, int hourOfDay, int minute,boolean isAM);
    }

    private static final String TAG = "TimePicker";

    /**
     * Installed by the constructor so a listener is present from the start; callers replace it
     * through setOnTimeChangedListener.
     */
    private static final OnTimeChangedListener NO_OP_LISTENER = new OnTimeChangedListener() {
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute, boolean isAM) {}
    };

    //编辑框
    private final EditText hourInput;
    private final EditText minuteInput;

    private final NumberPicker minutePicker;
    /**
     * AM/PM labels from DateFormatSymbols; index 0 is used for AM and 1 for PM everywhere,
     * matching the AM/PM picker range 0..1.
     */
    private final String[] amPmStrings;
    private final TextView divider;

    private final NumberPicker hourPicker;

    private final TextView minuteText;
    private final TextView hourText;
    private Calendar calendar;
    private Locale locale;
    private OnTimeChangedListener timeChangedListener;
    /**
     * In 12-hour mode, says whether the hour picker's 1..12 value is a morning hour;
     * getCurrentHour needs it to rebuild the 0–23 hour. setCurrentHour only updates it in 12-hour
     * mode.
     */
    private boolean isAm;
    private boolean is24HourFlag;
    /**
     * Exactly one of amPmPicker and amPmButton is non-null, chosen by the type of the R.id.amPm
     * view in the layout.
     */
    private final NumberPicker amPmPicker;
    private final EditText amPmInput;
    private final Button amPmButton;
    private boolean enabled = true;
    /**
     * When set, a minute wrap no longer carries into the hour, and getCurrentTimeString formats a
     * duration instead of a clock time.
     */
    private boolean isPickTimeLength = false;
    /**
     * When set, the minute picker's value is an index into weekStrings and updateHourPicker hides
     * the hour picker.
     */
    private boolean isPickWeek = false;
    private String[] weekStrings;
    private boolean orangeTheme;
    private static final int HALF_DAY_HOURS = 12;


    public TimePicker(Context context) {
        this(context, null);
    }


    public TimePicker(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }


    public TimePicker(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // The calendar must exist before the end of the constructor, where it supplies the
        // starting hour and minute.
        setCurrentLocale(Locale.getDefault());
        LayoutInflater.from(context).inflate(R.layout.plugcommon_time_picker, this, true);

        hourPicker = (NumberPicker) findViewById(R.id.hour);
        hourPicker.setOnValueChangedListener(
                new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        hideSoftInputFor(TimePicker.this);
                        // In 12-hour mode the hour picker runs 1..12, so stepping 11 to 12 or 12
                        // to 11 crosses noon or midnight and the AM/PM flag flips either way.
                        // Example: 11 AM scrolled up to 12 gives isAm false, and getCurrentHour
                        // returns 12 % 12 + 12 = 12.
                        if (!is24HourView() && (((oldVal == 11) && (newVal == 12)) || ((oldVal == 12) && (newVal == 11)))) {
                            TimePicker.setAmOf(TimePicker.this, !TimePicker.isAmOf(TimePicker.this));
                            updateAmPmViewOf(TimePicker.this);
                        }
                        notifyTimeChangedOf(TimePicker.this);
                    }
                });
        // The picker's inner EditText; hideSoftInput checks it to find the field holding the
        // keyboard, and IME_ACTION_NEXT moves focus on to the next field.
        hourInput = (EditText) hourPicker.findViewById(R.id.numberpicker_input);
        hourInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);


        divider = (TextView) findViewById(R.id.divider);
        hourText = (TextView) findViewById(R.id.hour_text);
        minuteText = (TextView) findViewById(R.id.minute_text);
        divider.setVisibility(View.VISIBLE);
        hourText.setVisibility(View.GONE);
        minuteText.setVisibility(View.GONE);
        if (divider != null) {
            divider.setText(":");
        }


        minutePicker = (NumberPicker) findViewById(R.id.minute);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setOnLongPressUpdateInterval(100);
        minutePicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
        minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                hideSoftInputFor(TimePicker.this);
                int minValue = minutePickerOf(TimePicker.this).getMinValue();
                int maxValue = minutePickerOf(TimePicker.this).getMaxValue();
                // Duration mode leaves the hour alone, so the minutes just wrap within their
                // range.
                if (!isPickTimeLengthOf(TimePicker.this)) {
                    // Wrapping the minute carries over into the hour
                    if (oldVal == maxValue && newVal == minValue) {
                        // Example: 10:59 wrapping to 10:00 moves the hour picker to 11. In 12-hour
                        // mode, reaching 12 this way flips AM/PM, so 11:59 AM becomes 12:00 PM.
                        int newHour = hourPickerOf(TimePicker.this).getValue() + 1;
                        if (!is24HourView() && newHour == 12) {
                            TimePicker.setAmOf(TimePicker.this, !isAmOf(TimePicker.this));
                            updateAmPmViewOf(TimePicker.this);
                        }
                        hourPickerOf(TimePicker.this).setValue(newHour);
                    } else if (oldVal == minValue && newVal == maxValue) {
                        // Wrapping backwards from the minimum to the maximum takes one hour off;
                        // in 12-hour mode, landing on 11 flips AM/PM, so 12:00 PM becomes 11:59
                        // AM.
                        int newHour = hourPickerOf(TimePicker.this).getValue() - 1;
                        if (!is24HourView() && newHour == 11) {
                            TimePicker.setAmOf(TimePicker.this, !isAmOf(TimePicker.this));
                            updateAmPmViewOf(TimePicker.this);
                        }
                        hourPickerOf(TimePicker.this).setValue(newHour);
                    }
                }
                // Runs after any carry, so the listener sees the combined new hour and minute in
                // one call.
                TimePicker.notifyTimeChangedOf(TimePicker.this);
            }
        });
        minuteInput = (EditText) minutePicker.findViewById(R.id.numberpicker_input);
        minuteInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);


        // Built with the default locale, separately from the locale field that setCurrentLocale
        // keeps.
        amPmStrings = new DateFormatSymbols().getAmPmStrings();

        View amPmView = findViewById(R.id.amPm);
        // The layout decides the AM/PM control: a Button toggles on each click, anything else is
        // used as a two-value NumberPicker.
        if (amPmView instanceof Button) {
            amPmPicker = null;
            amPmInput = null;
            amPmButton = (Button)amPmView;
            amPmButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View button) {
                    button.requestFocus();
                    TimePicker.setAmOf(TimePicker.this, !TimePicker.isAmOf(TimePicker.this));
                    updateAmPmViewOf(TimePicker.this);
                    TimePicker.notifyTimeChangedOf(TimePicker.this);
                }
            });
        } else {
            amPmButton = null;
            amPmPicker = (NumberPicker) amPmView;
            amPmPicker.setMinValue(0);
            amPmPicker.setMaxValue(1);
            amPmPicker.setDisplayedValues(amPmStrings);
            amPmPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    hideSoftInputFor(TimePicker.this);
                    picker.requestFocus();
                    // The new value is not read: the picker only has 0 and 1, so any change is a
                    // switch between AM and PM and toggling the flag matches it.
                    TimePicker.setAmOf(TimePicker.this, !TimePicker.isAmOf(TimePicker.this));
                    updateAmPmViewOf(TimePicker.this);
                    TimePicker.notifyTimeChangedOf(TimePicker.this);
                }
            });
            amPmInput = (EditText) amPmPicker.findViewById(R.id.numberpicker_input);
            // DONE rather than NEXT, since this is the last text field in the row.
            amPmInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }


        // Order matters: the hour range must be set before setCurrentHour writes into it.
        // is24HourFlag starts false, so the picker starts at 1..12 with the AM/PM control shown.
        updateHourPicker();

        updateAmPmView();

        setOnTimeChangedListener(NO_OP_LISTENER);

        // Starts at the calendar's current time; in 12-hour mode setCurrentHour splits, for
        // example, 15 into picker value 3 with isAm false.
        setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        setCurrentMinute(calendar.get(Calendar.MINUTE));

        if (!isEnabled()) {
            setEnabled(false);
        }
    }

    /**
     * Sends an accessibility selection event, then reports the 0–23 hour from getCurrentHour, the
     * minute, and the isAm flag as it stands, which in 24-hour mode is whatever it held last.
     */
    private void notifyTimeChanged() {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        if (timeChangedListener != null) {
            timeChangedListener.onTimeChanged(this, getCurrentHour(), getCurrentMinute(), isAm);
        }
    }

    /**
     * 24-hour mode hides the AM/PM control; otherwise the picker value or button label is set from
     * isAm (0 for AM, 1 for PM) and the control is shown.
     */
    private void updateAmPmView() {
        if (is24HourView()) {
            if (amPmPicker != null) {
                amPmPicker.setVisibility(View.GONE);
            } else {
                amPmButton.setVisibility(View.GONE);
            }
        } else {
            int index = !isAm ? 1 : 0;
            if (amPmPicker != null) {
                amPmPicker.setValue(index);
                amPmPicker.setVisibility(View.VISIBLE);
            } else {
                amPmButton.setText(amPmStrings[index]);
                amPmButton.setVisibility(View.VISIBLE);
            }
        }
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

    /**
     * Week mode only hides the hour picker and leaves its range as it was. 12-hour mode uses 1..12
     * with no padding, and 24-hour mode uses 0..23 with two digits.
     */
    private void updateHourPicker() {
        if (isWeekMode()) {
            hourPicker.setVisibility(View.GONE);
        } else {
            if (is24HourView()) {
                hourPicker.setMinValue(0);
                hourPicker.setMaxValue(23);
                hourPicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
            } else {
                hourPicker.setMinValue(1);
                hourPicker.setMaxValue(12);
                hourPicker.setFormatter(null);
            }
        }
    }

    /**
     * Only the first of the three EditTexts that holds the input method is cleared, then the
     * keyboard is hidden through this view's window token; if none is active, nothing happens.
     */
    private void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            if (inputMethodManager.isActive(hourInput)) {
                hourInput.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            } else if (inputMethodManager.isActive(minuteInput)) {
                minuteInput.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            } else if (inputMethodManager.isActive(amPmInput)) {
                amPmInput.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    /**
     * Replaces the calendar only when the locale really changes; on the first call this.locale is
     * null, so equals fails and a calendar is made.
     */
    private void setCurrentLocale(Locale locale) {
        if (locale.equals(this.locale)) {
            return;
        }
        this.locale = locale;
        calendar = Calendar.getInstance(locale);
    }

    /**
     * 显示只有时,分的控件
     */
    public void showHourAndMinuteView(){
        // Switches to labelled hour and minute fields: unit labels replace the colon divider and
        // the AM/PM picker is hidden. amPmPicker is used directly, so the layout must supply a
        // NumberPicker for R.id.amPm. The minute range is reset to 0..59, replacing any week-label
        // range.
        hourPicker.setVisibility(View.VISIBLE);
        amPmPicker.setVisibility(View.GONE);
        minuteText.setVisibility(View.VISIBLE);
        hourText.setVisibility(View.VISIBLE);
        minutePicker.setVisibility(View.VISIBLE);
        divider.setVisibility(View.GONE);


        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // Fills the event only from onPopulateAccessibilityEvent and returns true without
        // dispatching to child views, so the spoken text is the formatted time alone.
        onPopulateAccessibilityEvent(event);
        return true;
    }

    @Override
    public int getBaseline() {
        // Aligns this view's text baseline with the hour picker's.
        return hourPicker.getBaseline();
    }


    /**
     * Examples in 12-hour mode: picker 12 with isAm gives 0 (midnight), 12 with PM gives 12, and 3
     * with PM gives 15.
     */
    public int getCurrentHour() {
        int currentHour = hourPicker.getValue();
        if (is24HourView()) {
            return currentHour;
        } else if (isAm) {
            return currentHour % HALF_DAY_HOURS;
        } else {
            return (currentHour % HALF_DAY_HOURS) + HALF_DAY_HOURS;
        }
    }


    public int getCurrentMinute() {
        return minutePicker.getValue();
    }

    /**
     * 获取时,分当前时间的字符串 格式 上午 00:00
     * 或 00:00
     *
     * @return 时间字符串
     */
    public String getCurrentTimeString() {
        int hour = getCurrentHour();
        int minute = getCurrentMinute();
        String timeStr = "";
        // Duration mode drops the hour part when it is zero, so only the minutes are shown.
        if (isPickTimeLength) {
            timeStr += "";
            timeStr += ((hour > 0) ? (hour + "小时" + minute + "分钟") : minute + "分钟");
        } else {
            if (isPickWeek) {
                // Week mode uses the minute picker's value as an index into weekStrings;
                // showWeekPicker limits that range to 0..length-1.
                timeStr = weekStrings[minute];
            } else {
                if (is24HourView()) {
                    // Zero-pads both parts, so hour 9 and minute 5 give 09:05.
                    timeStr = timeStr + ((hour < 10 ? "0" + hour : hour + ""));
                    timeStr = timeStr + ((minute < 10 ? ":0" + minute : ":" + minute));
                } else {
                    //am_pm
                    int amIndex = isAm ? 0 : 1;
                    // getCurrentHour returns 12..23 for PM, so hours above 12 lose 12 (15 becomes
                    // 3) and 12 PM stays 12. AM hours arrive as 0..11, so midnight prints as 00.
                    if (!isAm) {
                        if (hour > HALF_DAY_HOURS) {
                            hour = hour - HALF_DAY_HOURS;
                        }
                    }
                    timeStr += amPmStrings[amIndex] + " ";
                    timeStr = timeStr + ((hour < 10 ? " 0" + hour : " " + hour));
                    timeStr = timeStr + ((minute < 10 ? ":0" + minute : ":" + minute));
                }
            }
        }

        return timeStr;
    }

    public String[] getmWeekStrings() {
        return weekStrings;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Used before reading the values when a dialog button is clicked. It calls amPmPicker
     * directly, so it needs the NumberPicker form of the AM/PM control.
     */
    public void commitPickerInput() {
        hourPicker.commitInput();
        minutePicker.commitInput();
        amPmPicker.commitInput();
    }

    public boolean is24HourView() {
        return is24HourFlag;
    }

    public boolean isOrangeTheme() {
        return orangeTheme;
    }

    public boolean isWeekMode() {
        return isPickWeek;
    }

    /**
     * 显示时间轴的下半部分(分钟)
     *
     * @param weekStrs week的数据
     * @param week     以周为单位的当前周
     */
    public void showWeekPicker(String[] weekStrs, int week) {
        // Sets isPickWeek before setIs24HourView, so updateHourPicker hides the hour picker
        // instead of changing its range. 24-hour mode keeps the AM/PM mapping out of
        // getCurrentHour. Every other control is hidden, and the minute range and displayed values
        // are pointed at weekStrs, so the picker value is an index into it.
        weekStrings = weekStrs;
        isPickWeek = true;
        setIs24HourView(true);
        hourPicker.setVisibility(View.GONE);
        amPmPicker.setVisibility(View.GONE);
        minuteText.setVisibility(View.GONE);
        hourText.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);

        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(weekStrs.length - 1);
        minutePicker.setEnabled(true);
        minutePicker.setDisplayedValues(weekStrs);
        // week is the label index to select; setCurrentMinute returns early, with no listener
        // call, when that index is already selected.
        setCurrentMinute(week);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recreates the calendar used for accessibility text when the configuration brings a new
        // locale.
        setCurrentLocale(newConfig.locale);
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        // Writes the shown hour and minute into the shared calendar and formats it in the current
        // 12/24-hour style; the calendar's date fields keep whatever they held.
        int flags = DateUtils.FORMAT_SHOW_TIME;
        if (is24HourFlag) {
            flags |= DateUtils.FORMAT_24HOUR;
        } else {
            flags |= DateUtils.FORMAT_12HOUR;
        }
        calendar.set(Calendar.HOUR_OF_DAY, getCurrentHour());
        calendar.set(Calendar.MINUTE, getCurrentMinute());
        String selectedDateUtterance = DateUtils.formatDateTime(getContext(), calendar.getTimeInMillis(), flags);
        event.getText().add(selectedDateUtterance);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state built by onSaveInstanceState below.
        TimePicker.SavedState ss = (TimePicker.SavedState)state;
        super.onRestoreInstanceState(ss.getSuperState());

        int savedHour = ss.getHour();
        int savedMinute = ss.getMinute();
        // Goes through setCurrentHour, so in 12-hour mode isAm is derived again from the saved
        // 0–23 hour; the 24-hour flag is not stored in SavedState.
        setCurrentHour(savedHour);
        setCurrentMinute(savedMinute);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // The null marker picks the public constructor, which passes through to the private one.
        return new TimePicker.SavedState(superState, getCurrentHour(), getCurrentMinute(), (TimePicker.SavedState) null);
    }

    /**
     * Set the current hour.
     */
    public void setCurrentHour(int currentHour) {
        // Compares against the 0–23 hour, so the listener is not called when nothing changes. In
        // 12-hour mode the hour is split: 0 becomes 12 AM, 1..11 stay AM, 12 stays 12 PM, and
        // 13..23 lose 12 and become PM, so 18 is shown as 6 with isAm false.
        if (currentHour == getCurrentHour()) {
            return;
        }
        if(!is24HourView()){
            if (currentHour >= HALF_DAY_HOURS) {
                isAm = false;
                if (currentHour > HALF_DAY_HOURS) {
                    currentHour = currentHour - HALF_DAY_HOURS;
                }
            } else {
                isAm = true;
                if (currentHour == 0) {
                    currentHour = HALF_DAY_HOURS;
                }
            }
            updateAmPmView();
        }
        // In 24-hour mode the value is written unchanged.
        hourPicker.setValue(currentHour);
        notifyTimeChanged();
    }

    /**
     * Set the current minute (0-59).
     */
    public void setCurrentMinute(int currentMinute) {
        if (currentMinute == getCurrentMinute()) {
            return;
        }
        minutePicker.setValue(currentMinute);
        notifyTimeChanged();
    }


    @Override
    public void setEnabled(boolean enabled) {
        // Checks this class's own enabled field, which isEnabled returns, rather than the
        // superclass flag.
        if (this.enabled == enabled) {
            return;
        }
        super.setEnabled(enabled);
        minutePicker.setEnabled(enabled);
        if (divider != null) {
            divider.setEnabled(enabled);
        }
        hourPicker.setEnabled(enabled);
        if (amPmPicker != null) {
            amPmPicker.setEnabled(enabled);
        } else {
            amPmButton.setEnabled(enabled);
        }
        // Stored last, after every child control has taken the new state.
        this.enabled = enabled;
    }

    /**
     * Set whether in 24 hour or AM/PM mode.
     * is24HourView True 24小时制
     */
    public void setIs24HourView(boolean is24HourView) {
        // Reads the 0–23 hour under the old mode, switches mode and hour range, then writes the
        // same hour back in the new form; for example, 3 PM becomes picker value 15 when switching
        // to 24-hour mode.
        if (this.is24HourFlag == is24HourView) {
            return;
        }
        int hour = getCurrentHour();
        this.is24HourFlag = is24HourView;
        updateHourPicker();
        setCurrentHour(hour);
        // Needed because setCurrentHour only refreshes the AM/PM control in 12-hour mode;
        // switching to 24-hour mode must still hide it.
        updateAmPmView();
    }

    /**
     * Only changes minute carry and string formatting; it does not change which controls are
     * visible.
     */
    public void setIsPickTimeLengh(boolean isPickTimeLengh) {
        isPickTimeLength = isPickTimeLengh;
    }

    /**
     * Only sets the flag, with the same effect as setPickWeek; the hour picker is hidden when
     * updateHourPicker next runs, for example from showWeekPicker.
     */
    public void setIsPickWeek(boolean isPickWeek) {
        this.isPickWeek = isPickWeek;
    }

    /**
     * Shows or hides the minute picker and the colon divider together.
     */
    public void setMiniVisible(boolean isShow) {
        if (isShow) {
            minutePicker.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            minutePicker.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
        this.timeChangedListener = onTimeChangedListener;
    }

    /**
     * Stores the flag and passes it to every picker present; amPmPicker is null when the layout
     * uses a button.
     */
    public void setOrangeTheme(boolean orangeTheme) {
        this.orangeTheme = orangeTheme;
        if (hourPicker != null) {
            hourPicker.setOrangeTheme(orangeTheme);
        }
        if (minutePicker != null) {
            minutePicker.setOrangeTheme(orangeTheme);
        }
        if (amPmPicker != null) {
            amPmPicker.setOrangeTheme(orangeTheme);
        }
    }

    public void setPickWeek(boolean isPickWeek) {
        this.isPickWeek = isPickWeek;
    }

    /**
     * Colours the three pickers; it needs amPmPicker to be a NumberPicker.
     */
    public void setTextColor(int color) {
        hourPicker.setTextColor(color);
        minutePicker.setTextColor(color);
        amPmPicker.setTextColor(color);
    }

    public void setWeekString(String[] weekStrings) {
        this.weekStrings = weekStrings;
    }

    /**
     * Static accessors from here down let the constructor's anonymous listeners reach private
     * state and methods through an explicit TimePicker argument.
     */
    public static void hideSoftInputFor(TimePicker timePicker){
        timePicker.hideSoftInput();
    }

    public static boolean isAmOf(TimePicker timePicker){
        return timePicker.isAm;
    }

    /**
     * Returns the value it stored, so a caller can set and test in one expression.
     */
    public static boolean setAmOf(TimePicker timePicker, boolean isAm){
        timePicker.isAm = isAm;
        return isAm;
    }

    public static void updateAmPmViewOf(TimePicker timePicker){
        timePicker.updateAmPmView();
    }

    public static void notifyTimeChangedOf(TimePicker timePicker){
        timePicker.notifyTimeChanged();
    }

    public static NumberPicker minutePickerOf(TimePicker timePicker){
        return timePicker.minutePicker;
    }

    public static boolean isPickTimeLengthOf(TimePicker timePicker){
        return timePicker.isPickTimeLength;
    }

    public static NumberPicker hourPickerOf(TimePicker timePicker){
        return timePicker.hourPicker;
    }

    /**
     * Holds the 0–23 hour and the minute; writeToParcel and the Parcel constructor must write and
     * read the two ints in the same order, hour then minute.
     */
    public static class SavedState extends View.BaseSavedState {
        /**
         * Parcelable requires this creator, which rebuilds the state from a Parcel through the
         * public constructor that takes a marker.
         */
        public static final Parcelable.Creator<TimePicker.SavedState> CREATOR = new Parcelable.Creator() {
            public TimePicker.SavedState createFromParcel(Parcel in) {
                return new TimePicker.SavedState(in, (TimePicker.SavedState)null);
            }

            public TimePicker.SavedState[] newArray(int size) {
                return new TimePicker.SavedState[size];
            }
        };

        private final int mHour;
        private final int mMinute;

        private SavedState(Parcelable superState, int hour, int minute) {
            super(superState);
            this.mHour = hour;
            this.mMinute = minute;
        }

        private SavedState(Parcel in) {
            super(in);
            this.mHour = in.readInt();
            this.mMinute = in.readInt();
        }

        public int getHour() {
            return mHour;
        }

        public int getMinute() {
            return mMinute;
        }

        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.mHour);
            dest.writeInt(this.mMinute);
        }

        /**
         * The marker argument is ignored; it only makes this public constructor different from the
         * private one it forwards to.
         */
        public SavedState(Parcelable superState, int hour, int minute, TimePicker.SavedState marker) {
            this(superState, hour, minute);
        }

        public SavedState(Parcel in, TimePicker.SavedState marker) {
            this(in);
        }
    }


}
