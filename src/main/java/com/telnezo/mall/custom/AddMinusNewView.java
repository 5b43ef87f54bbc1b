/*
 * A stepper view that inflates two buttons and a number label and keeps a count that starts at 1.
 * Each tap raises or lowers the count within 1 to maxNum, updates the label and reports the new
 * value to an OnNumListener.
 */
package com.telnezo.mall.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnezo.mall.R;

public class AddMinusNewView extends LinearLayout implements View.OnClickListener {


    private TextView addBtn;
    private TextView minusBtn;
    private int goodsNum = 1;
    private TextView numText;
    private int maxNum = 10000;
    private OnNumListener numListener;
    private Context context;

    public AddMinusNewView(Context context) {
        this(context, null);
    }

    public AddMinusNewView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as root attaches the inflated layout directly to this LinearLayout, which
        // is why the findViewById calls that follow can find the buttons and the label.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_new_add_minus, this);
        addBtn = (TextView) rootView.findViewById(R.id.btn_add);
        addBtn.setOnClickListener(this);
        minusBtn = (TextView) rootView.findViewById(R.id.btn_minus);
        minusBtn.setOnClickListener(this);
        numText = findViewById(R.id.tv_num);
    }

    private void setGoodsNumText(int goodsNum) {
        if (numText != null) {
            numText.setText("" + goodsNum);
            // Counts above 1 get one text colour, and counts of 1 or less get the other. At 1 or
            // less the minus button has no effect.
            if (goodsNum > 1) {
                numText.setTextColor(Color.parseColor("#363945"));
            } else {
                numText.setTextColor(Color.parseColor("#5A698E"));
            }
        }

    }

    public AddMinusNewView setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    /**
     * This must be set before the buttons are tapped, because onClick calls the listener without a
     * null check.
     */
    public AddMinusNewView setOnNumListener(OnNumListener l) {
        this.numListener = l;
        return this;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_add) {
            if (goodsNum < maxNum) {
                goodsNum++;
                setGoodsNumText(goodsNum);
                numListener.onNowNum(goodsNum);
            }
        } else if (id == R.id.btn_minus) {
            if (goodsNum > 1) {
                goodsNum--;
                numListener.onNowNum(goodsNum);
                setGoodsNumText(goodsNum);
            }
        }
    }

    /**
     * Sets the count with no bounds check and no listener call. For example, after setBuyNum(0)
     * the label shows 0, minus does nothing because 0 > 1 fails, and add moves the count to 1.
     */
    public void setBuyNum(int num) {
        goodsNum = num;
        setGoodsNumText(goodsNum);
    }

    public interface OnNumListener {
        void onNowNum(int num);
    }
}
