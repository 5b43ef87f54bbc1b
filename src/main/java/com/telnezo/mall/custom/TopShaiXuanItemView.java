/*
 * A filter tab that inflates a layout holding one TextView and restyles it from three flags.
 * showRight adds a down arrow; open gives the whole tab a highlighted background; select, when the
 * tab is not open, turns the text red and bold with a red outline. updateView is the one place
 * that applies these flags and rebinds the click handler, so each setter meant to change the look
 * calls it. A click toggles open for arrow tabs or select for plain tabs, then reports the tab to
 * onItemClickListener. beanList is only stored for callers.
 */
package com.telnezo.mall.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.ShaixuanBean;

import java.util.List;

import app.kt.util.DensityUtils;
import app.util.ResourceUtil;

public class TopShaiXuanItemView extends FrameLayout {
    private TextView textView;
    /**
     * originalText keeps the constructor text so reset can undo later setText calls; the XML
     * constructors leave it null.
     */
    private String text,originalText;

    private boolean open, select, showRight;//showRight :是否显示右箭头

    public TopShaiXuanItemView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.s_result_shaixuan_item_layout, this);
        updateView();
    }

    public TopShaiXuanItemView(@NonNull Context context, String text, boolean showRight) {
        super(context);
        this.text = text;
        originalText = text;
        this.showRight = showRight;
        LayoutInflater.from(context).inflate(R.layout.s_result_shaixuan_item_layout, this);
        updateView();

    }

    public TopShaiXuanItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.s_result_shaixuan_item_layout, this);
        updateView();

    }

    public TopShaiXuanItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.s_result_shaixuan_item_layout, this);
        updateView();


    }

    private void updateView() {
        textView = findViewById(R.id.shaixuan_tv);
        textView.setText(text);
        if (showRight) {
            Drawable drawable = ResourceUtil.getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the arrow is
            // sized to 14dp square here.
            drawable.setBounds(0, 0, DensityUtils.dpToPx(getContext(), 14), DensityUtils.dpToPx(getContext(), 14));
            textView.setCompoundDrawables(null, null, drawable, null);
        }
        // In the open state only the frame background changes; text colour, boldness and outline
        // keep whatever the last non-open pass set.
        if (open) {
            this.setBackground(ResourceUtil.getDrawable(R.drawable.grad_bg));
        } else {
            this.setBackgroundColor(ResourceUtil.getColor(R.color.font_color_A));
            if (select) {
                textView.setTextColor(ResourceUtil.getColor(android.R.color.holo_red_light));
                textView.getPaint().setFakeBoldText(true);
                // setCompoundDrawableTintList exists only from API 23, so older devices keep the
                // arrow's own colour.
                if (Build.VERSION.SDK_INT >= 23) {
                    textView.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(android.R.color.holo_red_light)));
                }
                textView.setBackground(ResourceUtil.getDrawable(R.drawable.red_btn_storke_bg));
            } else {
                textView.setBackground(ResourceUtil.getDrawable(R.drawable.grad_btn_bg));
                textView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
                textView.getPaint().setFakeBoldText(false);
                if (Build.VERSION.SDK_INT >= 23) {
                    textView.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtil.getColor(R.color.textColorPrimary)));
                }
            }
        }
        // Each updateView call sets a new listener, which replaces the previous one, so only one
        // is ever attached.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showRight) {
                    // This only flips the flag; unlike the select branch, no updateView runs here,
                    // so the open look appears on the next setOpen, setSelect or reset.
                    open = !open;
                } else {
                    select = !select;
                    updateView();
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(TopShaiXuanItemView.this);
                }
            }
        });
    }

    public OnItemClickLisenter onItemClickListener;

    public List<ShaixuanBean> getBeanList() {
        return beanList;
    }

    public String getTextString() {
        return textView.getText().toString();
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean isShowRight() {
        return showRight;
    }

    /**
     * Restores the constructor text, which is null for the XML constructors.
     */
    public void reset() {
        select = false;
        this.text = originalText;
        updateView();
    }

    public void setBeanList(List<ShaixuanBean> beanList) {
        this.beanList = beanList;
    }

    private List<ShaixuanBean> beanList;

    public void setOnItemClickLisenter(OnItemClickLisenter onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOpen(boolean open) {
        this.open = open;
        updateView();
    }

    public void setSelect(boolean select) {
        this.select = select;
        updateView();
    }

    public void setShowRight(boolean showRight) {
        // Takes effect only at the next updateView, which setOpen, setSelect, reset or a plain-tab
        // click triggers.
        this.showRight = showRight;
    }

    /**
     * Leaves originalText alone, so reset brings the old text back.
     */
    public void setText(String text) {
        this.text = text;
        textView.setText(text);
    }

    public interface OnItemClickLisenter {
        void onItemClick(TopShaiXuanItemView item);
    }
}
