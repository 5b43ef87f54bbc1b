package com.telnezo.mall.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
 * SimpleMonthView, marked with the signed days, inside a CalendarLayout that shrinks it to a week.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignCalendarTest {

    private static final int WIDTH = 700;

    private CalendarLayout layout;
    private CalendarView calendarView;

    private void show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        calendarView = new CalendarView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.month_view, SimpleMonthView.class.getName())
                .addAttribute(R.attr.week_view, MeiZuWeekView.class.getName())
                .addAttribute(R.attr.calendar_height, "56px")
                .build());
        layout = new CalendarLayout(activity, null);
        layout.addView(calendarView);
        activity.setContentView(layout);
        relayout();
    }

    private void relayout() {
        layout.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, WIDTH, layout.getMeasuredHeight());
    }

    /** The pixel halfway down from the centre of the cell of the given day of this month. */
    private int pixelBelowCentre(Bitmap bitmap, int day) {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int cell = first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + day - 1;
        return bitmap.getPixel(cell % 7 * (WIDTH / 7) + WIDTH / 14, cell / 7 * 56 + 28 + 11);
    }

    @Test
    public void marksTheSignedDaysAndToday() {
        show();
        int today = calendarView.getCurDay();
        int signed = today == 1 ? 2 : 1;
        int unsigned = today >= 27 ? today - 1 : 28;
        if (unsigned == signed) {
            unsigned = 3;
        }
        // As the sign-in screens read the server's "yyyy-MM-dd" list.
        HashMap<String, Calendar> map = new HashMap<>();
        Calendar calendar = new Calendar();
        calendar.setYear(calendarView.getCurYear());
        calendar.setMonth(calendarView.getCurMonth());
        calendar.setDay(signed);
        map.put(calendar.toString(), calendar);
        calendarView.setSchemeDate(map);

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, layout.getHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        assertEquals(0xFF01AA54, pixelBelowCentre(bitmap, signed));
        assertEquals(0xFFFFA216, pixelBelowCentre(bitmap, today));
        assertEquals(0, pixelBelowCentre(bitmap, unsigned) >>> 24);
    }

    @Test
    public void pagesToTheNextMonthAndShrinksToAWeek() {
        show();
        List<String> events = new ArrayList<>();
        calendarView.setOnMonthChangeListener((year, month) -> events.add(year + "-" + month));
        calendarView.setOnViewChangeListener(isMonthView -> events.add("month view " + isMonthView));

        long t = SystemClock.uptimeMillis();
        calendarView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 30, 0));
        calendarView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 400, 32, 0));
        calendarView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200, 34, 0));
        int next = calendarView.getCurMonth() % 12 + 1;
        int year = calendarView.getCurYear() + (next == 1 ? 1 : 0);
        assertEquals(year + "-" + next, events.get(0));

        relayout();
        int monthHeight = calendarView.getHeight();
        assertTrue(layout.r());
        layout.B();
        relayout();
        assertFalse(layout.r());
        assertEquals(56, calendarView.getHeight());
        layout.j();
        relayout();
        assertEquals(monthHeight, calendarView.getHeight());
        assertEquals("month view false", events.get(1));
        assertEquals("month view true", events.get(2));
    }
}
