/*
 * A date picker that combines year, month and day NumberPicker wheels with a checkbox that
 * switches between the lunar and solar calendars. The fields year, month (1-based) and dayOfMonth
 * hold the current date in whichever calendar isLunar selects, and every wheel range is rebuilt
 * from them. Public setters and wheel scrolls update those fields first, then call updatePickers
 * or updatePickerRanges to clamp the fields and re-seat the wheels, and only then call
 * dispatchDateChanged. Switching calendars converts the fields through DateConverter before the
 * wheels are rebuilt. Saved state carries the same four values across configuration changes.
 */
package com.telnezo.common.custom.picker;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.telnezo.common.R;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

import lunar.DateConverter;

import app.util.ResourceUtil;

public class LunarCalendarPicker extends FrameLayout {

    private static final String TAG = "CP_Common";

    /**
     * Built once in the constructor as the default locale's FULL date style; used only for the
     * solar branch of getCurrentDateString.
     */
    private final DateFormat dateFormat;    //公历的显示格式
    /**
     * Reusable scratch objects for DateConverter calls. syncLunarSolar, getCurrentDateString and
     * updateWeekDisplay overwrite them on every call, so their contents are only meaningful right
     * after being filled.
     */
    private DateConverter.DateValue lunarDate;
    private DateConverter.DateValue solarDate;
    private DateConverter.SolarDate tempDate;
    private StringBuffer dateBuffer;

    /**
     * The current date in the active calendar. Month is 1-based here, while setDate, init and the
     * listener use a 0-based month; isLunar decides whether these are lunar or solar values.
     */
    private int year ;
    private int month ;
    private int dayOfMonth ;
    private boolean isLunar ;

    private String[] lunarWeekNames;
    private String[] weekNames;
    private DateFormatSymbols symbols = new DateFormatSymbols();


    /**
     * Supported year bounds from DateConverter; the solar bounds are set equal to the lunar ones
     * in the constructor.
     */
    private final int minLunarYear;
    private final int minSolarYear;
    private final int maxLunarYear;
    private final int maxSolarYear;
    private static final int FIRST_MONTH = 1;
    private static final int FIRST_DAY = 1;
    private static final int FEBRUARY = 2;
    /**
     * In the first supported solar year, February starts at this day and January is not offered.
     */
    private static final int FEBRUARY_MIN_DAY = 17;
    private static final int MONTH_COUNT = 12;
    private static final int LAST_MONTH_OF_YEAR = 11;	//农历日历支持的最后一个月份
    private boolean showWeekInfo = false;
    private static final int MAX_DAY_OF_LAST_MONTH = 25;	//农历日历支持的，最后一年最后一个月的天数.

    private final NumberPicker dayPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;

    private final CheckBox lunarCheckBox ;

    /**
     * Notified after each date change, with a 0-based month; may be null, in which case nothing is
     * dispatched.
     */
    private OnDateChangedListener listener ;

    public static interface OnDateChangedListener {
        void onDateChanged(LunarCalendarPicker view, int year, int monthOfYear,
                           int dayOfMonth, boolean isLunar);
    }

    public LunarCalendarPicker(Context context) {
        this(context, null);
    }

    public LunarCalendarPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LunarCalendarPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is expected to supply the views with ids day, month, year and yearToggle that
        // are looked up below.
        inflater.inflate(R.layout.plugcommon_date_picker, this, true);

        // day
        dayPicker = (NumberPicker) findViewById(R.id.day);
        dayPicker.setOnLongPressUpdateInterval(100);
        // Day scrolls only store the value, because the day never changes the month or year
        // ranges.
        dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                LunarCalendarPicker.this.dayOfMonth = newVal;
                dispatchDateChanged();
            }
        });
        // month
        monthPicker = (NumberPicker) findViewById(R.id.month);
        monthPicker.setOnLongPressUpdateInterval(200);
        // Month and year scrolls rebuild ranges before dispatching, so the listener sees a day
        // already clamped to the new month's length.
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                LunarCalendarPicker.this.month = newVal;
                updatePickerRanges();
                dispatchDateChanged();
            }
        });
        // year
        yearPicker = (NumberPicker) findViewById(R.id.year);
        yearPicker.setOnLongPressUpdateInterval(100);
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                LunarCalendarPicker.this.year = newVal;
                updatePickerRanges();
                dispatchDateChanged();
            }
        });
        // 农历阳历切换
        lunarCheckBox = (CheckBox) findViewById(R.id.yearToggle);
        // Outside CN or TW locales the toggle is hidden and gets no listener, so the picker stays
        // solar there.
        if(isChineseLocale()){
            lunarCheckBox.setText("显示农历");
            lunarCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isLunarCalendar) {
                    setLunarCalendar(isLunarCalendar);
                }
            });
        }else{
            lunarCheckBox.setVisibility(View.GONE);
        }

        // others
        minLunarYear = DateConverter.getMinLunarYear();
        minSolarYear = minLunarYear;

        maxLunarYear = DateConverter.getMaxLunarYear();
        maxSolarYear = maxLunarYear;

        // 设置公历的显示格式
        dateFormat = DateFormat.getDateInstance(DateFormat.FULL);

        lunarDate = new DateConverter.DateValue();
        solarDate = new DateConverter.DateValue();
        tempDate = new DateConverter.SolarDate();
        dateBuffer = new StringBuffer();


        lunarWeekNames = ResourceUtil.getStringArray(R.array.week_strings);
        weekNames = ResourceUtil.getStringArray(R.array.weeks_string);

        // initialize state
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is 0-based, which matches what setDate expects. The listener is null
        // here, so this first dispatch does nothing.
        setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);

        // A disabled state coming from the superclass is pushed down to the wheels and checkbox
        // through the override of setEnabled.
        if (!isEnabled()) {
            setEnabled(false);
        }
    }

    /**
     * Holds the 1-based month, as the view stores it, together with the year, the day and the
     * calendar flag.
     */
    public static class SavedState extends BaseSavedState {
        private final int mDay;
        private final int mMonth;
        private final boolean mIsLunarCalendar;
        private final int mYear;

        public int getDay() {
            return this.mDay;
        }

        public int getMonth() {
            return this.mMonth;
        }

        public int getYear() {
            return this.mYear;
        }

        /**
         * The write order of year, month, day and flag must match the read order in the Parcel
         * constructor. The boolean is written as 1 or 0.
         */
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.mYear);
            dest.writeInt(this.mMonth);
            dest.writeInt(this.mDay);
            dest.writeInt(mIsLunarCalendar ? 1:0);
        }

        @SuppressWarnings("all")
        // suppress unused and hiding
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(
                    Parcel paramAnonymousParcel) {
                return new SavedState(
                        paramAnonymousParcel);
            }

            public SavedState[] newArray(int paramAnonymousInt) {

                return new SavedState[paramAnonymousInt];
            }
        };

        private SavedState(Parcelable superState, int year, int month, int day, boolean isLunar) {
            super(superState);
            this.mYear = year;
            this.mMonth = month;
            this.mDay = day;
            this.mIsLunarCalendar = isLunar ;
        }

        private SavedState(Parcel in) {
            super(in);
            this.mYear = in.readInt();
            this.mMonth = in.readInt();
            this.mDay = in.readInt();
            mIsLunarCalendar = in.readInt()!=0;
        }
    }



    /**
     * Converts the internal 1-based month to the 0-based form used by Calendar. For example, an
     * internal month of 3 reaches the listener as 2.
     */
    private void dispatchDateChanged(){
        if(listener != null)
            listener.onDateChanged(this, this.year, this.month-1, this.dayOfMonth, this.isLunar);
    }


    private  int getCurrentYear(){
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR);
    }

    // 在农历和公历之间转换当前的year,month,dayOfMonth
    private void syncLunarSolar(){
        if(isLunar){	//将公历设置为当前农历
            solarDate.year = this.year; solarDate.month = this.month; solarDate.day = this.dayOfMonth;

            if(0 == DateConverter.solarToLunar(solarDate, lunarDate)){
                this.year = lunarDate.year; this.month = lunarDate.month;	this.dayOfMonth = lunarDate.day;
            }
        }else{	//将农历设置为当前公历
            lunarDate.year = this.year; lunarDate.month = this.month; lunarDate.day = this.dayOfMonth;

            if(0 == DateConverter.lunarToSolar(lunarDate, tempDate)){
                this.year = tempDate.year; this.month = tempDate.month;	this.dayOfMonth = tempDate.day;
            }
        }
    }

    /**
     * Rebuilds all three wheels for the active calendar: it clamps year, month and day into range
     * and then sets the wheel values. Setting the checkbox fires its listener in Chinese locales,
     * but setLunarCalendar returns at once because isLunar already matches.
     */
    private void updatePickers() {
        lunarCheckBox.setChecked(isLunar);

        if(isLunar){
            // ensure the year is within the supported range
            if(this.year < this.minLunarYear) this.year = this.minLunarYear;
            if(this.year > this.maxLunarYear) this.year = this.maxLunarYear;

            //year picker
            this.yearPicker.setValue(2000);
            this.yearPicker.setMinValue(this.minLunarYear);
            this.yearPicker.setMaxValue(this.maxLunarYear);

            //month picker
            ArrayList lunarYearOfMonths = DateConverter.getLunarMonths(year);
            int monthCount = lunarYearOfMonths.size();
            this.monthPicker.setValue(4);
            this.monthPicker.setMinValue(FIRST_MONTH);
            this.monthPicker.setMaxValue(monthCount);
            if(month >= monthCount) month = monthCount;
            this.monthPicker.setDisplayedValues((String[]) lunarYearOfMonths.toArray(new String[monthCount]));

            //day picker
            ArrayList lunarDays = DateConverter.getLunarDays(year, month);
            int dayCount = lunarDays.size();
            this.dayPicker.setValue(4);
            this.dayPicker.setMinValue(FIRST_DAY);
            this.dayPicker.setMaxValue(dayCount);
            if(dayOfMonth > dayCount) dayOfMonth = dayCount;	//初始或月份变化时解决日期滚轮天数缺少的问题.
            this.dayPicker.setDisplayedValues((String[]) lunarDays.toArray(new String[dayCount]));

            //最后一年只支持到第11个月的25号
            if(this.year == this.maxLunarYear) {
                monthPicker.setMaxValue(LAST_MONTH_OF_YEAR);
                if(month > LAST_MONTH_OF_YEAR){
                    month = LAST_MONTH_OF_YEAR;
                    lunarDays = DateConverter.getLunarDays(year, month);
                    this.dayPicker.setDisplayedValues((String[]) lunarDays.toArray(new String[lunarDays.size()]));
                }
                if(month == LAST_MONTH_OF_YEAR){
                    dayPicker.setMaxValue(MAX_DAY_OF_LAST_MONTH);
                    if(dayOfMonth > MAX_DAY_OF_LAST_MONTH) dayOfMonth = MAX_DAY_OF_LAST_MONTH;
                }
            }

        }else{

            // ensure the year is within the supported range
            if(this.year < this.minSolarYear) this.year = this.minSolarYear;
            if(this.year > this.maxSolarYear) this.year = this.maxSolarYear;

            //year picker
            this.yearPicker.setValue(2000);
            this.yearPicker.setMinValue(this.minSolarYear);
            this.yearPicker.setMaxValue(this.maxSolarYear);

            //month picker
            this.monthPicker.setValue(4);
            this.monthPicker.setFormatter(NumberPicker.DEFAULT_FORMATTER);
            // Outside the first supported year the wheel shows the locale's short month names
            // against values 1 to 12.
            String[] months = symbols.getShortMonths();
            this.monthPicker.setMinValue(FIRST_MONTH);
            this.monthPicker.setMaxValue(MONTH_COUNT);
            if(month > MONTH_COUNT) month = MONTH_COUNT;
            this.monthPicker.setDisplayedValues(months);

            //day picker
            Calendar calendar = Calendar.getInstance();
            // Calendar takes a 0-based month. For example, for a year with a 29-day February and
            // month 2, the day count is 29, so day 31 is clamped to 29.
            calendar.set(year, month-1, 1);
            int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            this.dayPicker.setValue(4);
            this.dayPicker.setFormatter(NumberPicker.DEFAULT_FORMATTER);
            this.dayPicker.setMinValue(FIRST_DAY);
            this.dayPicker.setMaxValue(dayCount);
            if(dayOfMonth > dayCount) dayOfMonth = dayCount;	//初始或月份变化时解决日期滚轮天数缺少的问题.
            this.dayPicker.setDisplayedValues(null);

            //最小年份不显示1月，2月从17号开始
            if(this.year == this.minSolarYear){
                // The names are shifted one slot earlier so that the first label shown matches the
                // minimum value 2. Because monthStr is the same array as months, both hold the
                // shifted names afterwards.
                this.monthPicker.setMinValue(FEBRUARY);
                String[] monthStr = months;
                int lastMonth = monthStr.length - 1;
                for (int i = 0; i < lastMonth; i++) {
                    monthStr[i] = monthStr[i + 1];
                }
                this.monthPicker.setDisplayedValues(monthStr);
                // For example, with month 1 and day 30 in this year, month becomes 2, the day is
                // first clamped to February's length, and the next block then raises it to at
                // least 17 if needed.
                if(month < FEBRUARY) {
                    month = FEBRUARY ;
                    calendar.set(year, month-1, 1);
                    dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    this.dayPicker.setMaxValue(dayCount);
                    if(dayOfMonth > dayCount) dayOfMonth = dayCount;
                }

                if(month == FEBRUARY){
                    dayPicker.setMinValue(FEBRUARY_MIN_DAY);
                    if(dayOfMonth < FEBRUARY_MIN_DAY) dayOfMonth = FEBRUARY_MIN_DAY;
                }

            }
        }

        // The values are set last, after every range and label has been settled, so the clamped
        // fields are what the wheels show.
        updateWeekDisplay();
        this.yearPicker.setValue(year);
        this.monthPicker.setValue(month);
        this.dayPicker.setValue(dayOfMonth);
        invalidate();
    }


    private boolean isChineseLocale() {
        Configuration config = getContext().getResources().getConfiguration();
        String country = config.locale.getCountry();
        // Only the country code is checked; any language with CN or TW counts as Chinese.
        return "CN".equals(country) || "TW".equals(country);
    }

    @Override
    public void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        super.dispatchThawSelfOnly(container);
    }

    /**刷新控件*/
    public void refreshPickers(){
        yearPicker.refresh();
        monthPicker.refresh();
        dayPicker.refresh();
    }

    /**根据当前ＵＩ控件状态，返回当前日期的字符串*/
    public String getCurrentDateString() {
        // In lunar mode the text is built from the wheel labels, indexed by the 1-based month and
        // day minus one. This requires the wheels' displayed values to match the current year and
        // month.
        if(isLunar){
            dateBuffer.delete(0, dateBuffer.length());
            dateBuffer.append(String.valueOf(year)).append("年");
            String[] months = monthPicker.getDisplayedValues();
            dateBuffer.append(months[month - 1]);

            String[] days = dayPicker.getDisplayedValues();
            dateBuffer.append(days[dayOfMonth - 1]);


            // 周号
            solarDate.year = this.year; solarDate.month = this.month; solarDate.day = this.dayOfMonth;
            int weekIndex = DateConverter.getWeekIndex(solarDate);
            if(weekIndex >= 0)
                dateBuffer.append(lunarWeekNames[weekIndex]);

            return dateBuffer.toString();
        }else {
            // The solar text is formatted by the FULL date style in dateFormat.
            Calendar c = Calendar.getInstance();
            c.set(this.year, this.month - 1, this.dayOfMonth);
            return dateFormat.format(c.getTime());
        }
    }

    public int getDayOfMonth() {
        return this.dayOfMonth;
    }

    /**获取农历／公历checkbox的可见性*/
    public int getLunarCheckBoxVisiblity() {
        return lunarCheckBox.getVisibility();
    }

    /**
     * Returns the 1-based month, unlike setDate and init, which take a 0-based one.
     */
    public int getMonth() {
        return this.month;
    }

    /**获取是否显示按照周显示每月日数*/
    public boolean getWeekInfoVisiblity() {
        return showWeekInfo;
    }

    public int getYear() {
        return this.year;
    }

    public int getYearPickerVisibility() {
        return yearPicker.getVisibility();
    }

    public void setDate(int year, int monthOfYear, int dayOfMonth,
                        OnDateChangedListener onDateChangedListener) {
        // Always starts in the solar calendar.
        init(year, monthOfYear, dayOfMonth, false, onDateChangedListener);
    }

    public void init(int year, int monthOfYear, int dayOfMonth, boolean toLunar,
                     OnDateChangedListener onDateChangedListener) {

        // A year of zero or less is replaced by the current year. The month is converted from
        // 0-based to 1-based, and the day is stored as given and clamped later by updatePickers.
        this.year = year <= 0 ? getCurrentYear() : year;
        this.month = monthOfYear+1;
        this.dayOfMonth = dayOfMonth;

        // Lunar mode is only honoured in Chinese locales; elsewhere toLunar is ignored.
        if(isChineseLocale())
            this.isLunar = toLunar;
        else
            this.isLunar = false;

        this.listener = onDateChangedListener;

        // When lunar is requested, the given date is read as solar and converted before the wheels
        // are built.
        if(isLunar) syncLunarSolar();
        updatePickers();
        dispatchDateChanged();
    }

    /**	获取当前日历是否为农历日历 */
    public boolean isLunarCalendar() {
        return isLunar;
    }

    public void setLunarCalendar(boolean isLunarCalendar) {
        // The early return ends the loop when updatePickers sets the checkbox and its listener
        // calls back into this method.
        if (this.isLunar == isLunarCalendar)
            return;
        this.isLunar = isLunarCalendar;
        syncLunarSolar();
        updatePickers();
        dispatchDateChanged();
    }

    @Override
    public void onRestoreInstanceState(Parcelable paramParcelable) {
        // Assumes the parcelable is the SavedState produced by onSaveInstanceState. No conversion
        // or dispatch happens, since the fields are already in the saved calendar.
        SavedState localSavedState = (SavedState) paramParcelable;
        super.onRestoreInstanceState(localSavedState.getSuperState());
        this.year = localSavedState.getYear();
        this.month = localSavedState.getMonth();
        this.dayOfMonth = localSavedState.getDay();
        this.isLunar = localSavedState.mIsLunarCalendar;
        updatePickers();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable localParcelable = super.onSaveInstanceState();
        return new SavedState(localParcelable, this.year, this.month,
                this.dayOfMonth, this.isLunar);
    }

    public void setDateIfChanged(int newYear, int newMonthOfYear, int newDayOfMonth) {
        // Takes a 0-based month and compares it with the stored month plus one. The new values are
        // treated as being in the current calendar without conversion, clamped by updatePickers,
        // and the listener fires only when something differs.
        if (year!=newYear||month!=newMonthOfYear+1||dayOfMonth!=newDayOfMonth) {
            this.year = newYear;
            this.month = newMonthOfYear+1;
            this.dayOfMonth = newDayOfMonth;
            updatePickers();
            dispatchDateChanged();
        }
    }

    /**设置是否显示日选择控件*/
    public void setDayPickerVisibility(int visibility) {
        dayPicker.setVisibility(visibility);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        dayPicker.setEnabled(enabled);
        monthPicker.setEnabled(enabled);
        yearPicker.setEnabled(enabled);
        lunarCheckBox.setEnabled(enabled);
    }

    /**设置是否显示农历／公历切换checkbox*/
    public void setLunarCheckBoxVisibility(int visibility) {
        // In non-Chinese locales only hiding values are applied, so the toggle can never be made
        // visible there.
        if (isChineseLocale() || visibility != View.VISIBLE)
            lunarCheckBox.setVisibility(visibility);
    }

    /**设置是否显示月份选择控件*/
    public void setMonthPickerVisibility(int visibility) {
        monthPicker.setVisibility(visibility);
    }

    private boolean orangeTheme;
    /**
     * The null checks cannot fail after construction, because the pickers are final fields
     * assigned in the constructor.
     */
    public void setOrangeTheme(boolean orange) {
        this.orangeTheme = orange;
        if(dayPicker != null) dayPicker.setOrangeTheme(orange);
        if(monthPicker != null) monthPicker.setOrangeTheme(orange);
        if(yearPicker != null) yearPicker.setOrangeTheme(orange);

    }

    public boolean isOrangeTheme(){
        return orangeTheme;
    }

    public void setTextColor(int color){
        dayPicker.setTextColor(color);
        monthPicker.setTextColor(color);
        yearPicker.setTextColor(color);
    }

    /**设置是否按照周显示每月日数*/
    public void setWeekInfoVisiblity(boolean showWeekInfo) {
        // The wheels are rebuilt only on a real change, and updatePickers calls updateWeekDisplay
        // to add or remove the second row.
        if(this.showWeekInfo != showWeekInfo){
            this.showWeekInfo = showWeekInfo;
            updatePickers();
        }
    }

    /**设置是否显示年选择控件*/
    public void setYearPickerVisibility(int visibility) {
        this.yearPicker.setVisibility(visibility);
    }

    /**更新周信息显示的字符串*/
    private void updateWeekDisplay(){
        // Fills the day wheel's second row with one week name per selectable day, starting from
        // the wheel's current minimum. This is why the callers run it only after the day range is
        // final.
        if(this.showWeekInfo){
            if(isLunar) {	//农历：从当前月的最小日开始计算星期
                int min = this.dayPicker.getMinValue();
                int count = this.dayPicker.getMaxValue() - min + 1;

                ArrayList newWeekValues = new ArrayList();

                // The week index for the first selectable day comes from DateConverter, and each
                // later day advances it by one modulo 7.
                solarDate.year = this.year; solarDate.month = this.month; solarDate.day = min;

                int weekIndex = DateConverter.getWeekIndex(solarDate);
                for (int i = 0; i < count; i++) {
                    int weekToday = (weekIndex + i) % 7;
                    if(weekToday >= 0)
                        newWeekValues.add(weekNames[weekToday+1]);
                }
                dayPicker.setSecondDisplayedValues( (String[])newWeekValues.toArray(new String[count]) );
            }else{ //设置是显示的第二行字符串为星期
                Calendar calendar = Calendar.getInstance();
                int startDay = this.dayPicker.getMinValue();
                int count = this.dayPicker.getMaxValue() - startDay + 1;

                ArrayList newWeekValues = new ArrayList();

                // DAY_OF_WEEK minus one gives 0 for Sunday through 6 for Saturday, and names are
                // read from weekNames at that index plus one. For example, if the first day is a
                // Wednesday, weekIndex is 3, so day 5 gives (3+4)%7 = 0 and uses weekNames[1].
                calendar.set(year, month-1, startDay);
                int weekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                for (int i = 0; i < count; i++) {
                    int weekToday = (weekIndex + i) % 7;
                    newWeekValues.add(weekNames[weekToday + 1]);
                }

                dayPicker.setSecondDisplayedValues( (String[])newWeekValues.toArray(new String[count]) );
            }
        }else //如果不显示周信息，则dayPicker的第二行显示为空
            dayPicker.setSecondDisplayedValues(null);
    }

    /**根据当前设定的YMD值修改pickers的最大最小值*/
    private void updatePickerRanges(){
        // Lighter than updatePickers and run on each year or month scroll: it leaves the year
        // range and checkbox alone and only re-fits the month and day wheels around the scrolled
        // value.
        if(isLunar){
            // In lunar years other than the last supported one, the month count and labels follow
            // DateConverter's list for that year.
            if(this.year != this.maxLunarYear) { //月份数由当年农历决定
                ArrayList lunarYearOfMonths = DateConverter.getLunarMonths(this.year);
                int monthCount = lunarYearOfMonths.size();

                this.monthPicker.setValue(4);
                this.monthPicker.setMinValue(FIRST_MONTH);
                this.monthPicker.setMaxValue(monthCount);
                if(month > monthCount) month = monthCount;
                this.monthPicker.setDisplayedValues((String[]) lunarYearOfMonths.toArray(new String[monthCount]));

            }else{
                // In the last lunar year, the month wheel is rebuilt only if its maximum is not
                // already capped at LAST_MONTH_OF_YEAR.
                if(this.monthPicker.getMaxValue() != LAST_MONTH_OF_YEAR){
                    ArrayList lunarYearOfMonths = DateConverter.getLunarMonths(this.year);
                    int monthCount = lunarYearOfMonths.size();

                    this.monthPicker.setValue(4);
                    this.monthPicker.setMinValue(FIRST_MONTH);
                    this.monthPicker.setMaxValue(LAST_MONTH_OF_YEAR);
                    if(month > LAST_MONTH_OF_YEAR) month = LAST_MONTH_OF_YEAR;
                    this.monthPicker.setDisplayedValues((String[]) lunarYearOfMonths.toArray(new String[monthCount]));
                }
            }



            // The day labels are fetched after the month has been clamped, so they belong to the
            // month the wheel will show.
            ArrayList lunarDays = DateConverter.getLunarDays(this.year, this.month);
            int dayCount = lunarDays.size();

            this.dayPicker.setValue(4);
            this.dayPicker.setMinValue(FIRST_DAY);
            if(this.year == this.maxLunarYear && this.month == LAST_MONTH_OF_YEAR){
                dayPicker.setMaxValue(MAX_DAY_OF_LAST_MONTH);
                if(dayOfMonth > MAX_DAY_OF_LAST_MONTH) dayOfMonth = MAX_DAY_OF_LAST_MONTH;
            }
            else {
                dayPicker.setMaxValue(dayCount);
                if(dayOfMonth > dayCount) dayOfMonth = dayCount;
            }
            this.dayPicker.setDisplayedValues((String[]) lunarDays.toArray(new String[dayCount]));
        }else{
            // Solar days are sized first from the month's real length. For example, day 31 with
            // April selected becomes 30.
            this.dayPicker.setValue(4);
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month - 1, 1);
            int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            this.dayPicker.setMaxValue(dayCount);
            if(dayOfMonth > dayCount) dayOfMonth = dayCount;	//比如:日期滚到31号，突然设置月份为2月，则日期应该为28号.


            // The first supported year keeps January hidden and February starting at day 17,
            // matching the limits applied in updatePickers.
            if(this.year == this.minSolarYear) {
                monthPicker.setMinValue(FEBRUARY);
                monthPicker.setMaxValue(MONTH_COUNT);

                String[] monthStr = this.symbols.getShortMonths();
                int lastMonth = monthStr.length - 1;
                for (int i = 0; i < lastMonth; i++) {
                    monthStr[i] = monthStr[i + 1];
                }
                monthPicker.setDisplayedValues(monthStr);

                if(month < FEBRUARY) {
                    month = FEBRUARY ;
                    calendar.set(year, month - 1, 1);	//year,month,1
                    dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    this.dayPicker.setMaxValue(dayCount);

                    //如:要设置0月，变成了2月，日期本来可能是30号，也应变为2月对应的最大日期28
                    if(dayOfMonth > dayCount) dayOfMonth = dayCount;
                }

                if(month == FEBRUARY){
                    dayPicker.setMinValue(FEBRUARY_MIN_DAY);

                    //1月月份改为2月，日期应该变成17
                    if(dayOfMonth < FEBRUARY_MIN_DAY) dayOfMonth = FEBRUARY_MIN_DAY;
                }else{
                    // Any month other than February in that year resets the day minimum, which may
                    // still be 17 from an earlier February.
                    dayPicker.setMinValue(FIRST_DAY);
                }

            }else{
                // Other years restore the full twelve-month labels and ranges, undoing the
                // first-year limits if the user scrolled out of that year.
                String[] months = symbols.getShortMonths();
                monthPicker.setDisplayedValues(months);

                monthPicker.setMinValue(FIRST_MONTH);
                monthPicker.setMaxValue(MONTH_COUNT);

                dayPicker.setMinValue(FIRST_DAY);
            }
        }

        //每次更换年月，都设置周显示
        updateWeekDisplay();
        // As in updatePickers, the values are set only after the ranges, so the clamped fields are
        // what the wheels end up showing.
        this.yearPicker.setValue(year);
        this.monthPicker.setValue(month);
        this.dayPicker.setValue(dayOfMonth);

        invalidate();
    }

}
