package com.telnezo.common.custom.picker;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.telnezo.common.R;

import java.text.DateFormatSymbols;

import app.util.ResourceUtil;

/**
 *
 * Dialog to set a time.
 */
public class TimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener, TimePicker.OnTimeChangedListener {
    /**
     * Bundle keys for the dialog's saved hour, minute and 12/24-hour flag.
     */
    private static final String HOUR = "hour";
    private static final String MINUTE = "minute";
    private static final String IS_24_HOUR = "is24hour";
    private final TimePicker mTimePicker;
    private final OnTimeSetListener mCallback;
    public int mInitialHourOfDay;
    public int mInitialMinute;
    public boolean mIs24HourView;
    private final String[] mAmPmStrings;

    /**
     * The callback interface used to indicate the user is done filling in
     * the time (e.g. they clicked on the 'OK' button).
     */
    public interface OnTimeSetListener {

        /**
         * Called by the picker for the caller to get notified when the time
         * is set.
         *
         * @param view      The view associated with this listener.
         * @param hourOfDay The hour that was set.
         * @param minute    The minute that was set.
         */
        void onTimeSet(TimePicker view, int hourOfDay, int minute);
    }

    /**
     * @param context      the parent context
     * @param callBack     the callback to call when the time is set. 回调
     * @param hourOfDay    小时
     * @param minute       分钟
     * @param is24HourView 是否为24小时
     */
    public TimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute,
                            boolean is24HourView) {
        // A theme of 0 lets AlertDialog pick its default theme.
        this(context, 0, callBack, hourOfDay, minute, is24HourView);
    }

    /**
     * 有主题进来
     *
     * @param context                   the parent context
     * @param theme                     为可以弹出模式的主题
     * @param callBack                  the callback to call when the time is set. 回调
     * @param hourOfDay                 小时
     * @param minute                    分钟
     * @param is24HourView              是否为24小时
     */
    public TimePickerDialog(Context context, int theme, OnTimeSetListener callBack, int hourOfDay, int minute,
                            boolean is24HourView, boolean isDoubleTower) {
        super(context, theme);
        mCallback = callBack;
        mInitialHourOfDay = hourOfDay;
        mInitialMinute = minute;
        mIs24HourView = is24HourView;
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
        mAmPmStrings = dateFormatSymbols.getAmPmStrings();
        setCanceledOnTouchOutside(false);
        setIcon(0);
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", this);
        // With no listener, Cancel only dismisses the dialog and sets no time.
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (OnClickListener) null);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.plugcommon_time_picker_dialog, null);
        setView(view);
        mTimePicker = (TimePicker) view.findViewById(R.id.timePicker);

        // initialize state
        mTimePicker.setOnTimeChangedListener(this);
        mTimePicker.showHourAndMinuteView();
        mTimePicker.setIs24HourView(mIs24HourView);
        mTimePicker.setCurrentHour(mInitialHourOfDay);
        mTimePicker.setCurrentMinute(mInitialMinute);
        // Enabled last, so the hour and minute above are set in clock mode. The final title
        // therefore uses the "小时/分钟" format, and minute wraps no longer change the hour.
        mTimePicker.setIsPickTimeLengh(true);

        // Replaces the clock-format titles produced by the setters above.
        setTitle(mTimePicker.getCurrentTimeString());
    }

    /**
     * 有主题进来
     *
     * @param context      the parent context
     * @param theme        为可以弹出模式的主题
     * @param callBack     the callback to call when the time is set. 回调
     * @param hourOfDay    小时
     * @param minute       分钟
     * @param is24HourView 是否为24小时
     */
    public TimePickerDialog(Context context, int theme, OnTimeSetListener callBack, int hourOfDay, int minute,
                            boolean is24HourView) {
        super(context, theme);
        mCallback = callBack;
        mInitialHourOfDay = hourOfDay;
        mInitialMinute = minute;
        mIs24HourView = is24HourView;
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
        mAmPmStrings = dateFormatSymbols.getAmPmStrings();
        setCanceledOnTouchOutside(false);
        setIcon(0);
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", this);
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (OnClickListener) null);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.plugcommon_time_picker_dialog, null);
        setView(view);
        mTimePicker = (TimePicker) view.findViewById(R.id.timePicker);

        // initialize state
        mTimePicker.setOnTimeChangedListener(this);
        mTimePicker.showHourAndMinuteView();
        mTimePicker.setIs24HourView(mIs24HourView);
        mTimePicker.setCurrentHour(mInitialHourOfDay);
        mTimePicker.setCurrentMinute(mInitialMinute);
        mTimePicker.setIsPickTimeLengh(true);

        setTitle(mTimePicker.getCurrentTimeString());
    }

    /**
     * Week-mode dialog. The initial hour and minute fields stay 0, and the minute value is the
     * selected week index.
     */
    public TimePickerDialog(Context context, OnTimeSetListener callBack, String[] mWeekStrings, int currentWeek, boolean isOrange) {
        super(context);
        mCallback = callBack;
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
        mAmPmStrings = dateFormatSymbols.getAmPmStrings();
        setCanceledOnTouchOutside(false);
        setIcon(0);
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", this);
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (OnClickListener) null);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.plugcommon_time_picker_dialog, null);
        setView(view);
        mTimePicker = (TimePicker) view.findViewById(R.id.timePicker);

        // initialize state
        mTimePicker.setOnTimeChangedListener(this);
        // The theme is applied before the text color, so the explicit color is set last.
        mTimePicker.setOrangeTheme(isOrange);
        mTimePicker.setTextColor(ResourceUtil.getColor(R.color.font_color_Y));
        mTimePicker.setIsPickWeek(true);
        mTimePicker.showWeekPicker(mWeekStrings, currentWeek);
        setTitle(mTimePicker.getCurrentTimeString());
    }

    public TimePickerDialog(Context context, OnTimeSetListener callBack, String[] mWeekStrings, int currentWeek) {
        super(context);
        mCallback = callBack;
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
        mAmPmStrings = dateFormatSymbols.getAmPmStrings();
        setCanceledOnTouchOutside(false);
        setIcon(0);
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", this);
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (OnClickListener) null);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.plugcommon_time_picker_dialog, null);
        setView(view);
        mTimePicker = (TimePicker) view.findViewById(R.id.timePicker);

        // initialize state
        mTimePicker.setOnTimeChangedListener(this);
        mTimePicker.setTextColor(ResourceUtil.getColor(R.color.font_color_Y));
        mTimePicker.setIsPickWeek(true);
        mTimePicker.showWeekPicker(mWeekStrings, currentWeek);
        setTitle(mTimePicker.getCurrentTimeString());
    }

    /**
     * Only the positive button is wired to this. Any typed input is committed before the values
     * are read. The callback gets the hour as 0..23, and in week mode the minute argument is the
     * week index.
     */
    public void onClick(DialogInterface dialog, int which) {
        mTimePicker.commitPickerInput();
        if (mCallback != null) {
            mTimePicker.clearFocus();
            mCallback.onTimeSet(mTimePicker, mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute());
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int hour = savedInstanceState.getInt(HOUR);
        int minute = savedInstanceState.getInt(MINUTE);
        // The 12/24-hour mode is restored before the hour, so the hour is mapped with the final
        // mode. Missing keys read as 0 and false.
        mTimePicker.setIs24HourView(savedInstanceState.getBoolean(IS_24_HOUR));
        mTimePicker.setCurrentHour(hour);
        mTimePicker.setCurrentMinute(minute);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt(HOUR, mTimePicker.getCurrentHour());
        state.putInt(MINUTE, mTimePicker.getCurrentMinute());
        state.putBoolean(IS_24_HOUR, mTimePicker.is24HourView());
        return state;
    }

    /**
     * The title follows every change made in the picker.
     */
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute, boolean isAM) {
        setTitle(view.getCurrentTimeString());

    }

    /**
     * Sets the current time.
     *
     * @param hourOfDay The current hour within the day.
     * @param minuteOfHour     The current minute within the hour.
     */
    public void updateTime(int hourOfDay, int minuteOfHour) {
        // hourOfDay is 0..23, and it is converted for 12-hour display by the picker.
        mTimePicker.setCurrentHour(hourOfDay);
        mTimePicker.setCurrentMinute(minuteOfHour);
    }
}
