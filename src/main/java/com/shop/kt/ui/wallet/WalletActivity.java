/*
 * Shows the wallet screen: a balance label and a withdraw button tinted with the SDK primary
 * color. The wallet content comes from a WalletFragment added to the container, and the title from
 * getLayoutInfo.
 */
package com.shop.kt.ui.wallet;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.shop.kt.KTSDK;
import com.shop.kt.R;

import app.kt.util.DebouncedClickListener;
import app.kt.util.DrawableFactory;

import kt.base.BaseActivity;
import kt.wallet.WalletFragment;

import app.model.LayoutInfo;

import wallet.WithdrawClickHandler;

public class WalletActivity extends BaseActivity {

  public TextView balanceView;
  public TextView withdrawButton;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.kt_activity_wallet);

    withdrawButton = findViewById(R.id.btn_withdraw);
    balanceView = findViewById(R.id.tv_balance);

    withdrawButton.setOnClickListener(new DebouncedClickListener(new WithdrawClickHandler(this)));

    balanceView.setTextColor(KTSDK.getInstance().getPrimaryColorInt());
    withdrawButton.setTextColor(KTSDK.getInstance().getPrimaryColorInt());

    Drawable drawable =
            DrawableFactory.createRoundedDrawable(this,
                    KTSDK.getInstance().getPrimaryColor(), 100, 100, 100, 100);
    // Alpha 0x20 is 32 of 255, about 12.5% opacity, so the button gets a faint wash of the primary
    // color behind primary-colored text.
    drawable.setAlpha(0x20);
    withdrawButton.setBackground(drawable
    );

    // Committed synchronously, so the fragment is attached before onCreate returns.
    getSupportFragmentManager().beginTransaction()
        .add(R.id.container, new WalletFragment())
        .commitNowAllowingStateLoss();
  }

  @Override
  public LayoutInfo getLayoutInfo() {
    return new LayoutInfo(R.string.kt_title_wallet);
  }
}
