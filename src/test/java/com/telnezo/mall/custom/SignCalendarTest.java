/*
 * Renders the calendar into a bitmap at a fixed 700 px width with 56 px rows and checks pixels
 * inside chosen day cells. show builds a CalendarView from an attribute set naming the month and
 * week view classes, wraps it in a CalendarLayout and lays it out. markSigned hands one scheme
 * date to the view, and draw paints the whole layout. cell and pixelBesideText turn a day of the
 * current month into a grid index and then a pixel. The fling test sends raw touch events and
 * compares the month the listener reports.
 */
package com.telnezo.mall.custom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.telnezo.mall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The sign-in calendar as the sign-in screens use it: a CalendarView drawing the month through
 * SimpleMonthView, marked with the signed days, folded to its week, paged by a fling.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignCalendarTest {

    /**
     * Seven columns of 100 px each.
     */
    private static final int WIDTH = 700;

    private CalendarLayout layout;
    private CalendarView calendarView;

    private void show(Class<?> monthView) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        calendarView = new CalendarView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.month_view, monthView.getName())
                .addAttribute(R.attr.week_view, MeiZuWeekView.class.getName())
                .addAttribute(R.attr.calendar_height, "56px")
                .build());
        layout = new CalendarLayout(activity, null);
        layout.addView(calendarView);
        activity.setContentView(layout);
        // Laid out before any test reads or draws the view.
        relayout();
    }

    private void relayout() {
        // The height is UNSPECIFIED so the layout picks its own, and draw then sizes the bitmap to
        // match.
        layout.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, WIDTH, layout.getMeasuredHeight());
    }

    /** The cell of the given day of this month. */
    private static int cell(int day) {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        // Gives the index in a Sunday-first grid: DAY_OF_WEEK of the 1st (Sunday is 1) minus 1,
        // plus the day minus 1. For a month starting on a Wednesday, day 10 gives 3 + 9 = 12,
        // which is column 5 of row 1.
        return first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + day - 1;
    }

    /** A pixel of the day's cell of this month, right of its texts, inside the day's circle. */
    private int pixelBesideText(Bitmap bitmap, int day) {
        // x is column × 100 + 50 + 17, which is 17 px right of the cell's centre. y is row × 56 +
        // 28, the row's vertical middle.
        return bitmap.getPixel(cell(day) % 7 * (WIDTH / 7) + WIDTH / 14 + 17, cell(day) / 7 * 56 + 28);
    }

    private Bitmap draw() {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, layout.getHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Marks the day of this month as the sign-in screens mark the server's "yyyy-MM-dd" list. */
    private void markSigned(int day) {
        HashMap<String, Calendar> map = new HashMap<>();
        Calendar calendar = new Calendar();
        calendar.setYear(calendarView.getCurYear());
        calendar.setMonth(calendarView.getCurMonth());
        calendar.setDay(day);
        calendar.setSchemeColor(activityColor(R.color.font_color_green));
        map.put(calendar.toString(), calendar);
        calendarView.setSchemeDate(map);
    }

    @Test
    public void marksTheSignedDaysAndToday() {
        show(SimpleMonthView.class);
        int today = calendarView.getCurDay();
        // The signed day is never today: it is day 1, or day 2 when today is the 1st.
        int signed = today == 1 ? 2 : 1;
        // The unsigned day is neither today nor the signed day. It is 28, which every month has,
        // or the day before today from the 27th on; on the 27th, for example, it is 26.
        int unsigned = today >= 27 ? today - 1 : 28;
        if (unsigned == signed) {
            unsigned = 3;
        }
        markSigned(signed);

        Bitmap bitmap = draw();
        // The signed and today cells must be these exact opaque colours. The unsigned cell's pixel
        // must have a zero alpha byte, meaning nothing is drawn there.
        assertEquals(0xFF01AA54, pixelBesideText(bitmap, signed));
        assertEquals(0xFFFFA216, pixelBesideText(bitmap, today));
        assertEquals(0, pixelBesideText(bitmap, unsigned) >>> 24);
    }

    private int activityColor(int id) {
        return calendarView.getContext().getColor(id);
    }

    @Test
    public void foldedToItsWeekItDotsTheSignedDayInItsColour() {
        show(SimpleMonthView.class);
        int today = calendarView.getCurDay();
        markSigned(today);
        layout.B();
        // Measured and laid out again after the call, so the drawing reflects it.
        relayout();

        // The week view draws a signed day's dot at its cell's top right, 4px in, 7px wide.
        assertEquals(activityColor(R.color.font_color_green), draw().getPixel(cell(today) % 7 * (WIDTH / 7) + WIDTH / 7 - 8, 11));
    }

    @Test
    public void flingPagesToTheNextMonth() {
        show(SimpleMonthView.class);
        List<String> months = new ArrayList<>();
        calendarView.setOnMonthChangeListener((year, month) -> months.add(year + "-" + month));

        long t = SystemClock.uptimeMillis();
        // A mostly horizontal 400 px leftward drag in 40 ms, across the top of the view.
        calendarView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 30, 0));
        calendarView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 400, 32, 0));
        calendarView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200, 34, 0));
        // The expected month wraps from December to January and adds a year: month 12 gives month
        // 1 of the next year.
        int next = calendarView.getCurMonth() % 12 + 1;
        int year = calendarView.getCurYear() + (next == 1 ? 1 : 0);
        // Exactly one month change is reported.
        assertEquals(List.of(year + "-" + next), months);
    }
}
