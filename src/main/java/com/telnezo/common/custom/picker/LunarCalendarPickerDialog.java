/*
 * Shows a date picker, and optionally a time picker, inside an AlertDialog and reports the chosen
 * values when the positive button is pressed. The date-only constructors report through
 * OnDateSetListener. The PickerDataSet constructors read their start values from the data set,
 * write the result back into it and report through OnDateTimeSetListener. A style number decides
 * whether a custom CalendarDialogTitle with a first and second checkbox replaces the plain title.
 * Each checkbox's default listener updates the pickers first and then forwards to a listener
 * registered with setCheckBoxOnCheckedChangeListener. In lunar mode onClick converts the picked
 * date with DateConverter before reporting, and the reported month is the picker's month minus
 * one.
 */
package com.telnezo.common.custom.picker;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.telnezo.common.R;

import lunar.DateConverter;
import calendar.PickerDataSet;
import app.util.ResourceUtil;

/**
 * Acts as its own positive-button listener and as the change listener of both pickers, so title
 * refreshes and the final report all run through methods of this class.
 */
public class LunarCalendarPickerDialog extends AlertDialog implements DialogInterface.OnClickListener,
        LunarCalendarPicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
    private static final String TAG = "LunarCalendarPickerDialog";
    /**
     * Every constructor sets this before any listener can fire.
     */
    private LunarCalendarPicker mLunarPicker = null;
    private OnDateSetListener mDateSetCallBack = null;
    private OnDateTimeSetListener mDateTimeSetCallBack = null;
    /**
     * Only the PickerDataSet constructor creates it, and only when time is visible or the style
     * has bit 4 set; it is null otherwise, which is why every use is null-checked.
     */
    private TimePicker mTimePicker = null;
    /**
     * Non-null only with the PickerDataSet constructors. The lunar and all-day listeners write
     * checkbox changes into it as they happen, and onClick writes the date and time.
     */
    private PickerDataSet mDataSet = null;
    /**
     * A constructor resets this to CALENDAR_STYLE_NORMAL when the given value matches no handled
     * case; setTitle, onDateChanged and onTimeChanged all branch on it.
     */
    private int mStyle = CALENDAR_STYLE_NORMAL;
    /**
     * Null in the normal style; otherwise the inflated custom title whose checkbox states onClick
     * reads.
     */
    private CalendarDialogTitle mCalendarDlgTitle = null;
    /**
     * User listeners are read at the moment a checkbox changes, so they may be set after
     * construction.
     */
    private CompoundButton.OnCheckedChangeListener mYearCheckboxUserListener = null;

    /**
     * The picker's year column is shown or hidden before the user listener runs, so that listener
     * already sees the updated picker.
     */
    private CompoundButton.OnCheckedChangeListener mYearCheckboxDefaultListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mLunarPicker.setYearPickerVisibility(isChecked ? View.VISIBLE : View.GONE);
            if(mYearCheckboxUserListener != null){
                mYearCheckboxUserListener.onCheckedChanged(buttonView, isChecked);
            }
        }
    };
    private CompoundButton.OnCheckedChangeListener mLunarCheckboxUserListener = null;
    /**
     * Switches the picker between lunar and Gregorian and records the mode in the data set when
     * there is one, then forwards to the user listener.
     */
    private CompoundButton.OnCheckedChangeListener mLunarCheckboxDefaultListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mLunarPicker.setLunarCalendar(isChecked);
            if(mDataSet != null){
                mDataSet.setLunar(isChecked);
            }
            if(mLunarCheckboxUserListener != null){
                mLunarCheckboxUserListener.onCheckedChanged(buttonView, isChecked);
            }
        }
    };
    private CompoundButton.OnCheckedChangeListener mAllDayCheckBoxUserListener = null;
    /**
     * Checked means all day: the time picker is hidden and the data set marks time as not visible;
     * unchecking shows it again. If no time picker was created, the change only reaches the user
     * listener.
     */
    private CompoundButton.OnCheckedChangeListener mAllDayCheckBoxDefaultListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(mTimePicker != null){
                mTimePicker.setVisibility(isChecked?View.GONE:View.VISIBLE);
                if(mDataSet != null){
                    mDataSet.setTimeVisible(!isChecked);
                }
            }
            if(mAllDayCheckBoxUserListener != null){
                mAllDayCheckBoxUserListener.onCheckedChanged(buttonView, isChecked);
            }
        }
    };

    /**
     * Date-only dialog with the default theme; it passes false as the lunar flag.
     */
    public LunarCalendarPickerDialog(Context context, OnDateSetListener callBack, int year,
                              int monthOfYear, int dayOfMonth) {
        this(context,  callBack, year, monthOfYear, dayOfMonth, false);
    }

    /**
     * The boolean is passed on as the lunar flag, so true starts the picker in lunar mode.
     */
    public LunarCalendarPickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth, boolean isGregorian) {
        this(context,  0, callBack, year, monthOfYear, dayOfMonth, isGregorian);
    }

    public LunarCalendarPickerDialog(Context context, int theme, OnDateSetListener callBack,
                              int year, int monthOfYear, int dayOfMonth) {
        this(context, theme, callBack, year, monthOfYear, dayOfMonth, false);
    }

    /**
     * Plain date dialog. The style stays normal, so the platform title follows the picker through
     * onDateChanged; the picker receives year, monthOfYear and dayOfMonth as given.
     */
    public LunarCalendarPickerDialog(Context context, int theme, OnDateSetListener callBack,
        int year, int monthOfYear, int dayOfMonth, boolean lunar) {
        super(context, theme);
        mDateSetCallBack = callBack;
        setIcon(0);
        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener)null);

        mLunarPicker = new LunarCalendarPicker(context);
        mLunarPicker.setPadding(5,5,5,5);
        setView(mLunarPicker);
        mLunarPicker.init(year, monthOfYear, dayOfMonth, lunar, this);
        mLunarPicker.setWeekInfoVisiblity(true);
    }

    /**
     * Date-only dialog with separate visibility for the year, month and day columns and a style
     * that picks the title. Styles 4 and 6 throw, because the all-day listener acts on a time
     * picker that only the PickerDataSet constructors build. Styles 5, 7 and unknown values fall
     * to the default case.
     */
    public LunarCalendarPickerDialog(Context context, int theme, OnDateSetListener callBack,
                                     int year, int monthOfYear, int dayOfMonth,
                                     boolean lunar, boolean yearVisible, boolean monthVisible, boolean dayVisible, int style) {
        super(context, theme);
        mDateSetCallBack = callBack;
        mStyle = style;
        setIcon(0);
        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener)null);

        mLunarPicker = new LunarCalendarPicker(context);
        mLunarPicker.setPadding(5,5,5,5);
        setView(mLunarPicker);
        mLunarPicker.init(year, monthOfYear, dayOfMonth, lunar, this);
        mLunarPicker.setWeekInfoVisiblity(true);
        if (!yearVisible) {
            mLunarPicker.setYearPickerVisibility(View.GONE);
        } else {
            mLunarPicker.setYearPickerVisibility(View.VISIBLE);
        }
        if (!dayVisible) {
            mLunarPicker.setDayPickerVisibility(View.GONE);
        } else {
            mLunarPicker.setDayPickerVisibility(View.VISIBLE);
        }
        if (!monthVisible) {
            mLunarPicker.setMonthPickerVisibility(View.GONE);
        } else {
            mLunarPicker.setMonthPickerVisibility(View.VISIBLE);
        }
        // Any title style hides the picker's own lunar checkbox, so lunar switching goes through
        // the title checkbox where the style has one.
        if(mStyle != CALENDAR_STYLE_NORMAL) {
            mLunarPicker.setLunarCheckBoxVisibility(View.GONE);
            // The layout's root view is cast, so it must inflate to a CalendarDialogTitle or a
            // ClassCastException is thrown here.
            mCalendarDlgTitle = (CalendarDialogTitle) LayoutInflater.from(context).inflate(R.layout.plugcommon_calendar_dialog_title_layout, null, false);
            mCalendarDlgTitle.setSubtitleVisibility(View.GONE);
            mCalendarDlgTitle.setTitleText("设置日期");

            switch (mStyle){
                case CALENDAR_STYLE_TITLE_CHECKBOX_FOR_YEAR: {
                    mCalendarDlgTitle.setSecondCheckBoxVisibility(View.GONE);

                    mCalendarDlgTitle.setFirstCheckBoxVisibility(View.VISIBLE);
                    // The checkbox starts in the same state as the year column set above, so the
                    // two agree until the user toggles it.
                    mCalendarDlgTitle.setFirstCheckBoxChecked(yearVisible);
                    mCalendarDlgTitle.setFirstCheckBoxText("年份");
                    mCalendarDlgTitle.setFirstCheckBoxListener(mYearCheckboxDefaultListener);
                    break;
                }
                case CALENDAR_STYLE_TITLE_CHECKBOX_FOR_YEAR_AND_LUNAR: {
                    mCalendarDlgTitle.setFirstCheckBoxVisibility(View.VISIBLE);
                    mCalendarDlgTitle.setFirstCheckBoxChecked(yearVisible);
                    mCalendarDlgTitle.setFirstCheckBoxText("年份");
                    mCalendarDlgTitle.setFirstCheckBoxListener(mYearCheckboxDefaultListener);

                    // The lunar checkbox is only offered when the configured locale's country is
                    // CN or TW; elsewhere it stays hidden.
                    if(isUsingChineseLocal()){
                        mCalendarDlgTitle.setSecondCheckBoxVisibility(View.VISIBLE);
                        mCalendarDlgTitle.setSecondCheckBoxChecked(lunar);
                        mCalendarDlgTitle.setSecondCheckBoxText("农历");
                        mCalendarDlgTitle.setSecondCheckBoxListener(mLunarCheckboxDefaultListener);
                    }else{
                        mCalendarDlgTitle.setSecondCheckBoxVisibility(View.GONE);
                    }
                    break;
                }
                case CALENDAR_STYLE_TITLE_CHECKBOX_FOR_LUNAR: {
                    mCalendarDlgTitle.setFirstCheckBoxVisibility(View.GONE);

                    if(isUsingChineseLocal()){
                        mCalendarDlgTitle.setSecondCheckBoxVisibility(View.VISIBLE);
                        mCalendarDlgTitle.setSecondCheckBoxChecked(lunar);
                        mCalendarDlgTitle.setSecondCheckBoxText("农历");
                        mCalendarDlgTitle.setSecondCheckBoxListener(mLunarCheckboxDefaultListener);
                    }else{
                        mCalendarDlgTitle.setSecondCheckBoxVisibility(View.GONE);
                    }
                    break;
                }
                case CALENDAR_STYLE_TITLE_CHECKBOX_FOR_ALLDAY:
                case CALENDAR_STYLE_TITLE_CHECKBOX_FOR_LUNAR_AND_ALLDAY:{
                    throw new RuntimeException("the style that CALENDAR_STYLE_TITLE_CHECKBOX_FOR_ALLDAY or CALENDAR_STYLE_TITLE_CHECKBOX_FOR_LUNAR_AND_ALLDAY can't be supported! " +
                            "please used LunarCalendarPickerDialog(Context, int, OnDateTimeSetListener, PickerDataSet, int) for the style");
                }
                default: {//默认是样式0,无CheckBox
                    // Resetting the style sends later setTitle calls to the platform title.
                    // setCustomTitle then receives null, and this branch sets no title text.
                    mStyle = CALENDAR_STYLE_NORMAL;
                    mCalendarDlgTitle = null;
                    break;
                }
            }
            setCustomTitle(mCalendarDlgTitle);
        }else{
            setTitle("设置日期");
        }
    }

    /**
     * Same as the constructor above but without month and day visibility arguments; those columns
     * are not touched here.
     */
    public LunarCalendarPickerDialog(Context context, int theme, OnDateSetListener callBack,
                                     int year, int monthOfYear, int dayOfMonth,
                                     boolean lunar, boolean yearVisible, int style) {
        super(context, theme);
        mDateSetCallBack = callBack;
        mStyle = style;
        setIcon(0);
        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener)null);

        mLunarPicker = new LunarCalendarPicker(context);
        mLunarPicker.setPadding(5,5,5,5);
        setView(mLunarPicker);
        mLunarPicker.init(year, monthOfYear, dayOfMonth, lunar, this);
        mLunarPicker.setWeekInfoVisiblity(true);
        if (!yearVisible) {
            mLunarPicker.setYearPickerVisibility(View.GONE);
        } else {
            mLunarPicker.setYearPickerVisibility(View.VISIBLE);
        }
        if(mStyle != CALENDAR_STYLE_NORMAL) {
            mLunarPicker.setLunarCheckBoxVisibility(View.GONE);
            mCalendarDlgTitle = (CalendarDialogTitle) LayoutInflater.from(context).inflate(R.layout.plugcommon_calendar_dialog_title_layout, null, false);
            mCalendarDlgTitle.setSubtitleVisibility(View.GONE);
            mCalendarDlgTitle.setTitleText("设置日期");

            switch (mStyle){
                case CALENDAR_STYLE_TITLE_CHECKBOX_FOR_YEAR: {
                    mCalendarDlgTitle.setSecondCheckBoxVisibility(View.GONE);

                    mCalendarDlgTitle.setFirstCheckBoxVisibility(View.VISIBLE);
                    mCalendarDlgTitle.setFirstCheckBoxChecked(yearVisible);
                    mCalendarDlgTitle.setFirstCheckBoxText("年份");
                    mCalendarDlgTitle.setFirstCheckBoxListener(mYearCheckboxDefaultListener);
                    break;
                }
                case CALENDAR_STYLE_TITLE_CHECKBOX_FOR_YEAR_AND_LUNAR: {
                    mCalendarDlgTitle.setFirstCheckBoxVisibility(View.VISIBLE);
                    mCalendarDlgTitle.setFirstCheckBoxChecked(yearVisible);
                    mCalendarDlgTitle.setFirstCheckBoxText("年份");
                    mCalendarDlgTitle.setFirstCheckBoxListener(mYearCheckboxDefaultListener);

                    if(isUsingChineseLocal()){
                        mCalendarDlgTitle.setSecondCheckBoxVisibility(View.VISIBLE);
                        mCalendarDlgTitle.setSecondCheckBoxChecked(lunar);
                        mCalendarDlgTitle.setSecondCheckBoxText("农历");
                        mCalendarDlgTitle.setSecondCheckBoxListener(mLunarCheckboxDefaultListener);
                    }else{
                        mCalendarDlgTitle.setSecondCheckBoxVisibility(View.GONE);
                    }
                    break;
                }
                case CALENDAR_STYLE_TITLE_CHECKBOX_FOR_LUNAR: {
                    mCalendarDlgTitle.setFirstCheckBoxVisibility(View.GONE);

                    if(isUsingChineseLocal()){
                        mCalendarDlgTitle.setSecondCheckBoxVisibility(View.VISIBLE);
                        mCalendarDlgTitle.setSecondCheckBoxChecked(lunar);
                        mCalendarDlgTitle.setSecondCheckBoxText("农历");
                        mCalendarDlgTitle.setSecondCheckBoxListener(mLunarCheckboxDefaultListener);
                    }else{
                        mCalendarDlgTitle.setSecondCheckBoxVisibility(View.GONE);
                    }
                    break;
                }
                // As in the constructor above, the all-day styles need the PickerDataSet
                // constructor and fail here.
                case CALENDAR_STYLE_TITLE_CHECKBOX_FOR_ALLDAY:
                case CALENDAR_STYLE_TITLE_CHECKBOX_FOR_LUNAR_AND_ALLDAY:{
                    throw new RuntimeException("the style that CALENDAR_STYLE_TITLE_CHECKBOX_FOR_ALLDAY or CALENDAR_STYLE_TITLE_CHECKBOX_FOR_LUNAR_AND_ALLDAY can't be supported! " +
                            "please used LunarCalendarPickerDialog(Context, int, OnDateTimeSetListener, PickerDataSet, int) for the style");
                }
                default: {//默认是样式0,无CheckBox
                    mStyle = CALENDAR_STYLE_NORMAL;
                    mCalendarDlgTitle = null;
                    break;
                }
            }
            setCustomTitle(mCalendarDlgTitle);
        }else{
            setTitle("设置日期");
        }
    }

    /**
     * Reads the country of the configuration's primary locale: a zh_CN locale gives true, en_US
     * gives false.
     */
    private boolean isUsingChineseLocal(){
        String country = getContext().getResources().getConfiguration().locale.getCountry();
        return "CN".equals(country) || "TW".equals(country);
    }

    /**
     * Builds the title from whatever is visible: the date only, the time only, or the date, a
     * space and the time. With both pickers hidden the title becomes null. It is only reached in
     * the normal style, where setTitle goes to the platform title.
     */
    private void updateTitle() {
        String date = null;
        if(mLunarPicker != null && mLunarPicker.getVisibility() == View.VISIBLE){
            date = mLunarPicker.getCurrentDateString();
        }
        String title = date;
        if(mTimePicker != null && mTimePicker.getVisibility() == View.VISIBLE){
            title = date == null ? mTimePicker.getCurrentTimeString() : date+" "+mTimePicker.getCurrentTimeString();
        }
        setTitle(title);
    }

    /**
     * Registered only for the positive button. The negative button has a null listener, so
     * cancelling reports nothing.
     */
    public void onClick(DialogInterface dialog, int which) {
        // Both pickers are settled before any getter below runs, so the values read are those the
        // pickers hold after these calls.
        if(mLunarPicker != null ) {
            mLunarPicker.refreshPickers();
        }
        if(mTimePicker != null ) {
            mTimePicker.commitPickerInput();
        }
        if (mDateSetCallBack != null) {
            // The date-only path relies on mLunarPicker being set, which every constructor does.
            mLunarPicker.clearFocus();
            int year = mLunarPicker.getYear();
            int mon = mLunarPicker.getMonth();
            int date = mLunarPicker.getDayOfMonth();
            //农历模式下把所选日期转换后再回调
            if(mLunarPicker.isLunarCalendar()) {
                DateConverter.DateValue out = new DateConverter.DateValue();
                DateConverter.DateValue in = new DateConverter.DateValue();
                in.year = year;
                in.month = mon;
                in.day = date;
                // A return of 0 means out was filled and its fields replace the picked ones; on
                // any other return the lunar year, month and day are reported unchanged.
                if(DateConverter.convert(in, out) == 0) {
                    year = out.year;
                    mon = out.month;
                    date = out.day;
                }
            }
            boolean isYearVisible = false;
            boolean isLunarVisible = false;
            // With a custom title the checkbox states are reported. The lunar-only style hides the
            // year checkbox and the year-only style the lunar one, unset, so there the picker's own
            // year column or lunar mode is reported, as it is without a title.
            if(mCalendarDlgTitle != null){
                isYearVisible = mStyle != CALENDAR_STYLE_TITLE_CHECKBOX_FOR_LUNAR ? mCalendarDlgTitle.isFirstCheckBoxChecked() : (mLunarPicker.getYearPickerVisibility() == View.VISIBLE);
                isLunarVisible = mStyle != CALENDAR_STYLE_TITLE_CHECKBOX_FOR_YEAR ? mCalendarDlgTitle.isSecondCheckBoxChecked() : mLunarPicker.isLunarCalendar();
            }
            else{
                isYearVisible = (mLunarPicker.getYearPickerVisibility() == View.VISIBLE);
                isLunarVisible = mLunarPicker.isLunarCalendar();
            }
            // The month is reported minus one: a picker month of 3 arrives as monthOfYear 2. The
            // date is Gregorian when conversion succeeded, while isLunarVisible still reports
            // lunar mode.
            mDateSetCallBack.onDateSet(mLunarPicker, year, mon - 1, date, isYearVisible, isLunarVisible);
        }
        // Needs both a callback and a data set, which only the PickerDataSet constructors provide.
        // The date-only callback is null there and the data set is null in the date-only dialogs,
        // so only one branch runs per click.
        if(mDateTimeSetCallBack != null && mDataSet != null) {
            if(mLunarPicker != null ){
                int year = mLunarPicker.getYear();
                int mon = mLunarPicker.getMonth();
                int date = mLunarPicker.getDayOfMonth();
                // Uses the same lunar-to-Gregorian conversion as above, so the data set receives
                // the converted date while its lunar flag still says lunar.
                if(mLunarPicker.isLunarCalendar()) {
                    DateConverter.DateValue out = new DateConverter.DateValue();
                    DateConverter.DateValue in = new DateConverter.DateValue();
                    in.year = year;
                    in.month = mon;
                    in.day = date;
                    if(DateConverter.convert(in, out) == 0) {
                        year = out.year;
                        mon = out.month;
                        date = out.day;
                    }
                }
                mDataSet.setYear(year);
                // Stored minus one, like the date-only report: a picker month of 12 is stored as
                // 11.
                mDataSet.setMonth((mon - 1));
                mDataSet.setDayOfMonth(date);
                // Only styles with a year checkbox write the year flag back; for other styles the
                // flag keeps the value the data set had at construction.
                if(mStyle == CALENDAR_STYLE_TITLE_CHECKBOX_FOR_YEAR
                        || mStyle == CALENDAR_STYLE_TITLE_CHECKBOX_FOR_YEAR_AND_LUNAR) {
                    mDataSet.setYearVisible(mCalendarDlgTitle.isFirstCheckBoxChecked());
                }
            }
            // Hour and minute are written even when the all-day checkbox has hidden the time
            // picker; the data set's time-visible flag tells the caller whether they apply.
            if(mTimePicker != null ) {
                mDataSet.setHour(mTimePicker.getCurrentHour());
                mDataSet.setMinute(mTimePicker.getCurrentMinute());
            }
            mDateTimeSetCallBack.onDateTimeSet(mLunarPicker, mTimePicker, mDataSet);
        }
    }

    /**
     * In title styles the custom title keeps its fixed text, so date changes only refresh the
     * platform title of the normal style.
     */
    public void onDateChanged(LunarCalendarPicker view, int year, int monthOfYear,
            int dayOfMonth, boolean ligurian) {
        if(mStyle == CALENDAR_STYLE_NORMAL) {
            updateTitle();
        }
    }

    /**
     * Receives the possibly converted date, a month reduced by one, and the year and lunar states
     * that onClick chose.
     */
    public static interface OnDateSetListener {
        void onDateSet(LunarCalendarPicker view, int year, int monthOfYear,
                int dayOfMonth, boolean isYearVisible, boolean ligurianVisible);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute, boolean ampm) {
        if(mStyle == CALENDAR_STYLE_NORMAL) {
            updateTitle();
        }
    }

    /**
     * Receives both pickers and the data set that onClick has already filled; timePicker may be
     * null.
     */
    public static interface OnDateTimeSetListener {
        void onDateTimeSet(LunarCalendarPicker view, TimePicker timePicker, PickerDataSet dataSet);
    }
    /**
     * The type reuses style constants as checkbox keys: 1 for the year checkbox, 2 for lunar and 4
     * for all day. Any other value, including 3 and 6, is ignored. Key 2 also reaches the lunar
     * checkbox of style 6, where it sits in the first slot.
     */
    public void setCheckBoxOnCheckedChangeListener(int type, CompoundButton.OnCheckedChangeListener listener){
        switch(type){
            case CALENDAR_STYLE_TITLE_CHECKBOX_FOR_YEAR:{
                mYearCheckboxUserListener = listener;
                break;
            }
            case CALENDAR_STYLE_TITLE_CHECKBOX_FOR_LUNAR:{
                mLunarCheckboxUserListener = listener;
                break;
            }
            case CALENDAR_STYLE_TITLE_CHECKBOX_FOR_ALLDAY:{
                mAllDayCheckBoxUserListener = listener;
                break;
            }
        }
    }

    /**
     * Values 4 to 7 all have bit 4 set, which the PickerDataSet constructor tests to decide
     * whether a time picker must exist; values 1 to 3 do not.
     */
    public static final int CALENDAR_STYLE_NORMAL = 0;//样式0,无CheckBox
    public static final int CALENDAR_STYLE_TITLE_CHECKBOX_FOR_YEAR = 1;//样式1 标题行有年份CheckBox
    public static final int CALENDAR_STYLE_TITLE_CHECKBOX_FOR_LUNAR = 2;//样式2 标题行有农历CheckBox
    public static final int CALENDAR_STYLE_TITLE_CHECKBOX_FOR_YEAR_AND_LUNAR = 3;//样式3 标题行有年份,农历CheckBox
    public static final int CALENDAR_STYLE_TITLE_CHECKBOX_FOR_ALLDAY = 4;//样式4 标题行有全天CheckBox
    public static final int CALENDAR_STYLE_TITLE_CHECKBOX_FOR_ALLDAY_CHECKBOX_GONE = 5;//样式5 标题行有全天，全天CheckBox隐藏
    public static final int CALENDAR_STYLE_TITLE_CHECKBOX_FOR_LUNAR_AND_ALLDAY = 6;//样式6 标题行有农历、全天CheckBox
    public static final int CALENDAR_STYLE_TITLE_CHECKBOX_FOR_ALLDAY_NOTIME_CHECKBOX_GONE = 7;//样式7 全天并且无时间，全天CheckBox隐藏

    /**
     * In title styles the text goes into the custom title instead; when that title is null the
     * call does nothing.
     */
    @Override
    public void setTitle(CharSequence title) {
        if(mStyle == CALENDAR_STYLE_NORMAL) {
            super.setTitle(title);
        } else {
            //支持标题checkbox情况，自定义标题
            if(mCalendarDlgTitle != null) {
                mCalendarDlgTitle.setTitleText(title);
            }
        }
    }

    /**
     * Delegates with no extra content view, so the row of pickers is the whole dialog view.
     */
    public LunarCalendarPickerDialog( Context context, int theme, OnDateTimeSetListener callBack, PickerDataSet dataSet, int style){
        this(context, theme, callBack, dataSet, style, null);
    }

    /**
     * Builds the date and time pickers from the data set side by side in a horizontal row, with an
     * optional contentView stacked below them in a vertical root.
     */
    @SuppressWarnings("deprecation")
    public LunarCalendarPickerDialog( Context context, int theme, OnDateTimeSetListener callBack, PickerDataSet dataSet, int style, View contentView){
        super(context, theme);
        // A null data set fails right after the platform constructor, since the super call must
        // come first.
        if(dataSet == null) {
            throw new RuntimeException("CP_Common in LunarCalendarPickerDialog(), PickerDataSet is null");
        }
        mDataSet = dataSet;
        mDateTimeSetCallBack = callBack;
        mStyle = style;
        setIcon(0);
        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener)null);

        // These defaults are replaced from the data set before any picker uses them.
        int year = 0;
        int mon = 0;
        int date = 0;
        int hour = 0;
        int min = 0;
        boolean is24 = false;
        boolean isDateVisible = mDataSet.isDateVisible();
        //带全天选项的样式总要创建时间选择框
        boolean isTimeVisible = mDataSet.isTimeVisible() | (mStyle & CALENDAR_STYLE_TITLE_CHECKBOX_FOR_ALLDAY) != 0;
        boolean isYearVisible = false;
        boolean isLunarVisible = false;
        DividerLinearLayout root = null;

        // The vertical root exists only to stack the contentView under the picker row.
        if(contentView != null){
            root = new DividerLinearLayout(context);
            root.setOrientation(DividerLinearLayout.VERTICAL);
        }

        DividerLinearLayout layout = new DividerLinearLayout(context);
        layout.setOrientation(DividerLinearLayout.HORIZONTAL);
        layout.setShowDividers(DividerLinearLayout.SHOW_DIVIDER_MIDDLE);
        layout.setDividerDrawable(ResourceUtil.getDrawable(R.drawable.plugcommon_title_btn_divider_vertical));
        layout.setGravity(Gravity.CENTER);

        // This is the view set on the dialog: the vertical root when there is extra content,
        // otherwise the row itself.
        final DividerLinearLayout rootLayout = contentView != null ? root : layout;
        if(root != null){
            root.addView(layout);
        }

        isYearVisible = mDataSet.isYearVisible();
        year = mDataSet.getYear();
        mon = mDataSet.getMonth();
        date = mDataSet.getDayOfMonth();
        isLunarVisible = mDataSet.isLunar();
        mLunarPicker = new LunarCalendarPicker(context);
        mLunarPicker.setPadding(5,5,5,5);
        // The start mode comes from the data set's lunar flag, which the lunar checkbox keeps
        // updated afterwards.
        mLunarPicker.init(year, mon, date, isLunarVisible, this);
        mLunarPicker.setWeekInfoVisiblity(true);
        if (!isYearVisible) {
            mLunarPicker.setYearPickerVisibility(View.GONE);
        }else{
            mLunarPicker.setYearPickerVisibility(View.VISIBLE);
        }
        if(mStyle != CALENDAR_STYLE_NORMAL) {
            mLunarPicker.setLunarCheckBoxVisibility(View.GONE);
            mCalendarDlgTitle = (CalendarDialogTitle) LayoutInflater.from(context).inflate(R.layout.plugcommon_calendar_dialog_title_layout, null, false);
            mCalendarDlgTitle.setSubtitleVisibility(View.GONE);
            mCalendarDlgTitle.setTitleText("设置日期");

            switch (mStyle){
                case CALENDAR_STYLE_TITLE_CHECKBOX_FOR_YEAR: {
                    mCalendarDlgTitle.setSecondCheckBoxVisibility(View.GONE);

                    mCalendarDlgTitle.setFirstCheckBoxVisibility(View.VISIBLE);
                    mCalendarDlgTitle.setFirstCheckBoxChecked(isYearVisible);
                    mCalendarDlgTitle.setFirstCheckBoxText("年份");
                    mCalendarDlgTitle.setFirstCheckBoxListener(mYearCheckboxDefaultListener);
                    break;
                }
                case CALENDAR_STYLE_TITLE_CHECKBOX_FOR_YEAR_AND_LUNAR: {
                    mCalendarDlgTitle.setFirstCheckBoxVisibility(View.VISIBLE);
                    mCalendarDlgTitle.setFirstCheckBoxChecked(isYearVisible);
                    mCalendarDlgTitle.setFirstCheckBoxText("年份");
                    mCalendarDlgTitle.setFirstCheckBoxListener(mYearCheckboxDefaultListener);

                    if(isUsingChineseLocal()){
                        mCalendarDlgTitle.setSecondCheckBoxVisibility(View.VISIBLE);
                        mCalendarDlgTitle.setSecondCheckBoxChecked(isLunarVisible);
                        mCalendarDlgTitle.setSecondCheckBoxText("农历");
                        mCalendarDlgTitle.setSecondCheckBoxListener(mLunarCheckboxDefaultListener);
                    }else{
                        mCalendarDlgTitle.setSecondCheckBoxVisibility(View.GONE);
                    }
                    break;
                }
                case CALENDAR_STYLE_TITLE_CHECKBOX_FOR_LUNAR: {
                    mCalendarDlgTitle.setFirstCheckBoxVisibility(View.GONE);

                    if(isUsingChineseLocal()){
                        mCalendarDlgTitle.setSecondCheckBoxVisibility(View.VISIBLE);
                        mCalendarDlgTitle.setSecondCheckBoxChecked(isLunarVisible);
                        mCalendarDlgTitle.setSecondCheckBoxText("农历");
                        mCalendarDlgTitle.setSecondCheckBoxListener(mLunarCheckboxDefaultListener);
                    }else{
                        mCalendarDlgTitle.setSecondCheckBoxVisibility(View.GONE);
                    }
                    break;
                }
                case CALENDAR_STYLE_TITLE_CHECKBOX_FOR_ALLDAY: {
                    mCalendarDlgTitle.setSecondCheckBoxVisibility(View.GONE);

                    mCalendarDlgTitle.setFirstCheckBoxVisibility(View.VISIBLE);
                    mCalendarDlgTitle.setFirstCheckBoxChecked(!mDataSet.isTimeVisible());//isTimeVisible(),时间选择框显示则全天未勾选
                    mCalendarDlgTitle.setFirstCheckBoxText("全天");
                    mCalendarDlgTitle.setFirstCheckBoxListener(mAllDayCheckBoxDefaultListener);
                    break;
                }
                // Here the lunar checkbox takes the first slot, unlike styles 2 and 3, and the
                // all-day checkbox takes the second.
                case CALENDAR_STYLE_TITLE_CHECKBOX_FOR_LUNAR_AND_ALLDAY: {
                    if(isUsingChineseLocal()){
                        mCalendarDlgTitle.setFirstCheckBoxVisibility(View.VISIBLE);
                        mCalendarDlgTitle.setFirstCheckBoxChecked(isLunarVisible);
                        mCalendarDlgTitle.setFirstCheckBoxText("农历");
                        mCalendarDlgTitle.setFirstCheckBoxListener(mLunarCheckboxDefaultListener);
                    }else{
                        mCalendarDlgTitle.setFirstCheckBoxVisibility(View.GONE);
                    }

                    mCalendarDlgTitle.setSecondCheckBoxVisibility(View.VISIBLE);
                    mCalendarDlgTitle.setSecondCheckBoxChecked(!mDataSet.isTimeVisible());//isTimeVisible(),时间选择框显示则全天未勾选
                    mCalendarDlgTitle.setSecondCheckBoxText("全天");
                    mCalendarDlgTitle.setSecondCheckBoxListener(mAllDayCheckBoxDefaultListener);
                    break;
                }
                case CALENDAR_STYLE_TITLE_CHECKBOX_FOR_ALLDAY_CHECKBOX_GONE:{//全天选项是隐藏的
                    // With both checkboxes hidden, the time picker's visibility comes only from
                    // the data set and cannot be changed inside the dialog.
                    mCalendarDlgTitle.setSecondCheckBoxVisibility(View.GONE);
                    mCalendarDlgTitle.setFirstCheckBoxVisibility(View.GONE);
                    break;
                }
                case CALENDAR_STYLE_TITLE_CHECKBOX_FOR_ALLDAY_NOTIME_CHECKBOX_GONE:{//全天,时间隐藏
                    mCalendarDlgTitle.setSecondCheckBoxVisibility(View.GONE);
                    mCalendarDlgTitle.setFirstCheckBoxVisibility(View.GONE);
                    break;
                }
                default: {//默认是样式0,无CheckBox
                    // In this constructor only values outside 0 to 7 reach here; the reset makes
                    // the title step at the end set the platform title.
                    mStyle = CALENDAR_STYLE_NORMAL;
                    mCalendarDlgTitle = null;
                    break;
                }
            }

            setCustomTitle(mCalendarDlgTitle);
        }
        // The date picker is always added, even when it is hidden below, so onClick can still read
        // its values.
        layout.addView(mLunarPicker);
        if(!isDateVisible) {
            mLunarPicker.setVisibility(View.GONE);
        }
        if(isTimeVisible) {
            hour = mDataSet.getHour();
            min = mDataSet.getMinute();
            is24 = mDataSet.is24Hour();

            mTimePicker = new TimePicker(context);
            mTimePicker.setIs24HourView(is24);
            mTimePicker.setCurrentHour(hour);
            mTimePicker.setCurrentMinute(min);
            mTimePicker.setOnTimeChangedListener(this);
            layout.addView(mTimePicker);
            // Built but hidden when the data set hides time. For example, style 4 with time hidden
            // starts with all day checked and an invisible time picker that unchecking reveals.
            if(!mDataSet.isTimeVisible()) {
                mTimePicker.setVisibility(View.GONE);
            }
            mTimePicker.setMiniVisible(mDataSet.isMiniVisible());
        }

        if (contentView != null) {
            rootLayout.addView(contentView);
        }
        // Title styles already show the custom title's text, so only the normal style sets the
        // platform title here.
        if (mStyle == CALENDAR_STYLE_NORMAL) {
            setTitle("设置日期");
        }
        // Set last, after every child has been added to the row and root.
        setView(rootLayout);
    }

}
