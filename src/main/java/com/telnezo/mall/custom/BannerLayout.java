/*
 * A RelativeLayout whose height always follows its width at a fixed ratio.
 */
package com.telnezo.mall.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class BannerLayout extends RelativeLayout {

    public BannerLayout(Context context) {
        super(context);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // Height is the width divided by 2.46, truncated: a 1080 px width gives 439.02, so 439 px.
        // The EXACTLY spec replaces whatever height the parent offered before the children are
        // measured.
        float value = childWidthSize / 2.46f;
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) value, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
