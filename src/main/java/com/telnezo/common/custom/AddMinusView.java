/*
 * Compound quantity picker made of a minus button, a number and a plus button inflated from
 * view_add_minus. Clicks move buyNum by one within 1 to maxNum, refresh the number and report the
 * new value to the onNumListener. Only the two-argument constructor builds and styles the
 * children, so setBuynum and clicks depend on it having run.
 */
package com.telnezo.common.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnezo.common.R;

import app.kt.util.DensityUtils;

/*自定义加减号*/
public class AddMinusView extends LinearLayout implements View.OnClickListener {
    private TextView addBtn;
    private TextView numText;
    private TextView minusBtn;
    private Context context;

    /**
     * The lower bound 1 is held only by the minus branch of onClick, and the upper bound only by
     * the plus branch; setBuynum checks neither.
     */
    private int buyNum = 1;
    private int maxNum = 10000;

    /**
     * Returns this so setters can be chained. A count already above the new maximum is left as it
     * is and just cannot grow further.
     */
    public AddMinusView setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    /**
     * Must be set before the first click that changes the count, since onClick calls the listener
     * without a null check.
     */
    public AddMinusView setOnNumListener(onNumListener numListener) {
        this.numListener = numListener;
        return this;
    }

    private onNumListener numListener;

    /**
     * Inflates nothing and wires no listeners, so the child views stay null with this constructor.
     */
    public AddMinusView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_add) {
            // At the maximum, e.g. buyNum 10000 with the default maxNum, the click does nothing
            // and the listener is not called; likewise at 1 for minus.
            if (buyNum < maxNum) {
                buyNum = buyNum + 1;
                numText.setText("" + buyNum);
                numListener.onNowNum(buyNum);
            }
        } else if (id == R.id.btn_minus) {
            if (buyNum > 1) {
                buyNum = buyNum - 1;
                numListener.onNowNum(buyNum);
                numText.setText("" + buyNum);
            }
        }
    }

    /**
     * Sets the shown value directly, with no range check and no listener callback.
     */
    public void setBuynum(int buynum) {
        buyNum = buynum;
        numText.setText("" + buyNum);
    }

    public AddMinusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches the layout as children of this view, so the lookups below, including the plain
        // findViewById for tv_num, search that inflated tree.
        View view = inflater.inflate(R.layout.view_add_minus, this);

        addBtn = (TextView) view.findViewById(R.id.btn_add);


        addBtn.setOnClickListener(this);
        minusBtn = (TextView) view.findViewById(R.id.btn_minus);
        minusBtn.setOnClickListener(this);
        numText = (TextView) findViewById(R.id.tv_num);

        //获得这个控件对应的属性。
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.shopbutton);
        int addbutttextcolor = a.getColor(R.styleable.shopbutton_addtextcolor, getResources().getColor(R.color.black));
        int minusbutttextcolor = a.getColor(R.styleable.shopbutton_minustextcolor, getResources().getColor(R.color.black));
        int addbutt_bg = a.getResourceId(R.styleable.shopbutton_addtextbg, R.color.red);
        int minumbutt_bg = a.getResourceId(R.styleable.shopbutton_minustextbg, R.color.blue);
        // Fallback sizes 50, 20 and 40 are used as raw pixel values; button_height is shared by
        // both buttons and the number.
        float button_width = a.getDimension(R.styleable.shopbutton_buttonwidth, 50);
        float button_height = a.getDimension(R.styleable.shopbutton_buttonheight, 20);
        float num_width = a.getDimension(R.styleable.shopbutton_textwidth, 40);
        int num_color = a.getColor(R.styleable.shopbutton_textcolor, getResources().getColor(R.color.black));
        int num_bg = a.getResourceId(R.styleable.shopbutton_textbg, R.color.blue);
        float myselftextsize = a.getDimension(R.styleable.shopbutton_alltextsize,
                10);
        a.recycle();  //回收这个对象

        addBtn.setTextColor(addbutttextcolor);
        addBtn.setBackgroundResource(addbutt_bg);
        addBtn.setWidth((int) button_width);
        addBtn.setHeight((int) button_height);

        minusBtn.setTextColor(minusbutttextcolor);
        minusBtn.setBackgroundResource(minumbutt_bg);
        minusBtn.setWidth((int) button_width);
        minusBtn.setHeight((int) button_height);

        numText.setWidth((int) num_width);
        numText.setHeight((int) button_height);
        numText.setTextColor(num_color);
        numText.setBackgroundResource(num_bg);

        addBtn.setTextSize(myselftextsize);
        minusBtn.setTextSize(myselftextsize);

        // The number's size ignores alltextsize. It uses dipToPx(context, 5), which setTextSize
        // applies as pixels.
        numText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dipToPx(this. context,5));


    }


    /**
     * Callback receiving the new count after each click that changes it.
     */
    public interface onNumListener {
        void onNowNum(int i);
    }
}
