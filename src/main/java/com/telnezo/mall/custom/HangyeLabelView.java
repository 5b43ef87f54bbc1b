/*
 * Every constructor inflates the pcg_hangye_lebal_item layout into this view, which then exposes
 * that layout's label TextView and its rootLayout view.
 */
package com.telnezo.mall.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnezo.mall.R;

public class HangyeLabelView extends RelativeLayout {

    private TextView nameTextView;
    private View rootLayout;

    public HangyeLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public HangyeLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HangyeLabelView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // With this as the parent, the layout is attached here and inflate returns this, so the
        // lookups search the new children.
        View view = LayoutInflater.from(context).inflate(R.layout.pcg_hangye_lebal_item, this);
        nameTextView = view.findViewById(R.id.detail_lable_gridview_tv);
        rootLayout = view.findViewById(R.id.rootLayout);
    }

    public TextView getName() {
        return nameTextView;
    }

    /**
     * Overrides getRootView, so callers get the inflated rootLayout rather than the top of the
     * window hierarchy.
     */
    @Override
    public View getRootView(){
        return rootLayout;
    }

}
