package com.telnezo.mall.activity;

import android.widget.FrameLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.R;
import com.telnezo.mall.holder.MallCartViewHolder;

/**
 * The cart on a screen of its own, opened from a goods page: the cart tab's holder, shown with its
 * own back button.
 */
public class CartActivity extends AbsActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_cart;
    }

    @Override
    public void main() {
        isCustomToolbar = true;
        FrameLayout container = findViewById(R.id.content_layout);
        MallCartViewHolder cartViewHolder = new MallCartViewHolder(this, container);
        cartViewHolder.addToParent();
        cartViewHolder.subscribeActivityLifeCycle();
        cartViewHolder.loadData();
    }

    @Override
    public void onAnitionEnd() {
    }
}
