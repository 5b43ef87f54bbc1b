/*
 * Drives several custom entry widgets through their views and setters, as a user or screen would.
 * JUnit creates a new instance of the class, and with it a new activity field, for every test. The
 * checks cover the count stepper's bounds and its change reports, the price text for money and
 * points, a countdown driven by the paused main looper's clock, the six-box password, a text
 * field's clear button, a toggling filter tab, and the picture grid with its add cell.
 */
package com.telnezo.mall.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.ImageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The count, price, countdown, password, text entry, filter tab and image grid widgets, driven as
 * their screens drive them.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryWidgetsTest {

    /**
     * Built once per test instance, so widget state cannot carry from one test to the next.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void cartCountStaysBetweenOneAndTheStock() {
        AddMinusNewView count = new AddMinusNewView(activity);
        List<Integer> reported = new ArrayList<>();
        // The maximum is 3 and the start is 2. setBuyNum itself reports nothing, as the final list
        // shows.
        count.setMaxNum(3).setOnNumListener(reported::add);
        count.setBuyNum(2);
        View add = count.findViewById(R.id.btn_add);
        View minus = count.findViewById(R.id.btn_minus);

        add.performClick();
        add.performClick();
        assertEquals("3", text(count, R.id.tv_num));
        minus.performClick();
        minus.performClick();
        minus.performClick();
        assertEquals("1", text(count, R.id.tv_num));
        // Trace: add 2→3 reports 3, and the second add at 3 reports nothing. Minus 3→2 and 2→1
        // report 2 and 1, and the third minus at 1 reports nothing.
        assertEquals(List.of(3, 2, 1), reported);
    }

    @Test
    public void priceShowsMoneyAndPointsAsTheGoodsAsk() {
        PriceTextView price = new PriceTextView(activity);
        price.setPriceText("12.50", "5");
        assertEquals("¥12.50+5点兑换值", price.getText().toString());
        // A zero money part is dropped, leaving only the points.
        price.setPriceText("0.00", "5");
        assertEquals("5点兑换值", price.getText().toString());
        // With both parts empty the text falls back to zero money.
        price.setPriceText("", "");
        assertEquals("¥0.00", price.getText().toString());
        // Values are shown as given, without padding to two decimals.
        price.setPriceText("12", "5.5");
        assertEquals("¥12+5.5点兑换值", price.getText().toString());
        // The third argument replaces the points' unit label.
        price.setNewPriceText("12.00", "5", "消费值");
        assertEquals("¥12.00+5消费值", price.getText().toString());
        // Both parts zero still shows "¥0.00" rather than an empty text.
        price.setTwoPriceText("0.00", "0.00", "消费值");
        assertEquals("¥0.00", price.getText().toString());
    }

    @Test
    public void countdownTicksEachSecondThenReportsDone() {
        CountDownTimeView countdown = new CountDownTimeView(activity);
        boolean[] done = {false};
        countdown.setCountDownLisenter(() -> done[0] = true);
        // 61 seconds reads as one minute and one second at once, before any tick.
        countdown.startCountDown(61);
        assertEquals("01:01", text(countdown, R.id.mintue) + ":" + text(countdown, R.id.second));
        // The paused looper's clock is advanced by hand: two seconds take 61 down to 59.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("00:59", text(countdown, R.id.mintue) + ":" + text(countdown, R.id.second));
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals(false, done[0]);
        // After 61 seconds the display has reached zero but the listener has not run; it runs one
        // second later, at 62.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(done[0]);
    }

    @Test
    public void sixDigitPasswordFillsBoxByBoxAndShowsDots() {
        InputSixPasswordView password = new InputSixPasswordView(activity);
        activity.setContentView(password);
        int[] finished = {0};
        password.setOnInputPwdListener(new InputSixPasswordView.OnInputPwdListener() {
            @Override
            public void onFinishInput() {
                finished[0]++;
            }

            @Override
            public void onGroupClick(InputSixPasswordView inputView) {
            }
        });
        for (char digit : "123456".toCharArray()) {
            // Each digit goes into whichever box is still empty, so the boxes fill in order.
            password.getEmptyPwdInputView().setText(String.valueOf(digit));
        }
        assertEquals("123456", password.getPwdText());
        // The finish callback runs once, when the sixth box fills.
        assertEquals(1, finished[0]);
        EditText first = password.findViewById(R.id.pwdEdit1);
        // The box's transformation method shows its digit as a bullet, while getPwdText still
        // returns the digits.
        assertEquals("\u2022", first.getTransformationMethod().getTransformation(first.getText(), first).toString());
    }

    @Test
    public void editInputShowsClearButtonWithTextAndClears() {
        MyEditInputView input = new MyEditInputView(activity);
        EditText edit = input.findViewById(R.id.editView);
        View clear = input.findViewById(R.id.clearImageBtn);
        edit.setText("6222");
        // Setting the text in code is enough to show the clear button.
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", edit.getText().toString());
        // After clearing, the button is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, clear.getVisibility());
    }

    @Test
    public void filterTabTogglesItsSelectionAndResetsItsLabel() {
        TopShaiXuanItemView tab = new TopShaiXuanItemView(activity, "销量", false);
        List<Boolean> clicks = new ArrayList<>();
        // Records the selection state the listener sees after each tap.
        tab.setOnItemClickLisenter(item -> clicks.add(item.isSelect()));
        TextView label = tab.findViewById(R.id.shaixuan_tv);

        label.performClick();
        // Selected shows the platform's holo red; deselected returns to textColorPrimary.
        assertEquals(activity.getColor(android.R.color.holo_red_light), label.getCurrentTextColor());
        tab.setText("销量从高到低");
        label.performClick();
        assertEquals(activity.getColor(R.color.textColorPrimary), label.getCurrentTextColor());
        tab.setSelect(true);
        // reset clears the selection and restores the constructor's label without calling the
        // listener, so clicks keeps its two entries.
        tab.reset();
        assertEquals(List.of(true, false), clicks);
        assertEquals("销量", tab.getTextString());
        assertEquals(false, tab.isSelect());
    }

    @Test
    public void imageGridAsksForPicksHoldsThemUpToItsMaxAndReopensOnADelete() {
        ChoiceImageView grid = new ChoiceImageView(activity);
        activity.setContentView(grid);
        grid.setMax(2);
        List<View> addTaps = new ArrayList<>();
        grid.setChoiceImageLisenter(addTaps::add);
        RecyclerView list = grid.findViewById(R.id.recyclerView);
        // Laid out by hand so that position 0, the empty grid's add cell, has a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 400);
        View add = list.findViewHolderForAdapterPosition(0).itemView;
        // Each cell keeps 10dp of space to its right and below it.
        assertEquals(10, list.getLayoutManager().getRightDecorationWidth(add));
        // At Robolectric's default mdpi density, 10dp is 10 px.
        assertEquals(10, list.getLayoutManager().getBottomDecorationHeight(add));
        add.performClick();
        // Tapping the add cell passes its view to the listener once; pictures arrive only through
        // addImage.
        assertEquals(1, addTaps.size());

        for (String path : List.of("/sdcard/a.jpg", "/sdcard/b.jpg")) {
            ImageBean picked = new ImageBean();
            picked.setPath(path);
            grid.addImage(picked);
        }
        // getItemCount counts pictures only, while the adapter's count checked later also includes
        // the add cell.
        assertEquals(2, grid.getItemCount());
        List<String> paths = new ArrayList<>();
        for (ImageBean image : grid.getData()) {
            paths.add(image.getPath());
        }
        assertEquals(List.of("/sdcard/a.jpg", "/sdcard/b.jpg"), paths);

        // Deleting a picture from the full grid brings its add cell back.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // Laid out again because the adds changed the list's contents.
        list.layout(0, 0, 720, 400);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        assertEquals(1, grid.getItemCount());
        // One picture left plus the returned add cell makes two adapter items.
        assertEquals(2, list.getAdapter().getItemCount());

        // A save reads the pictures, then sets back their uploaded paths: the add cell stays.
        grid.setData(List.of(grid.getData().get(0).getPath()));
        // setData replaces the list with one path, leaving one picture and the add cell.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
