/*
 * Edits the merchant's discount rate, a whole percent, with a seek bar that moves in steps of 5
 * units per percent. On start it reads the rate from the cached admin statistics, or loads them
 * and fills the bar once they arrive. The change listener keeps the bar on a multiple of 5 and at
 * least 15, which is 3%. Save sends progress / 5 to the server, then on success posts
 * "refresh_adminstatic" and leaves the screen after the button's animation.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.AdminStaicsBean;
import com.telnezo.mall.utils.IntentCacheUtils;

import app.api.MallApi;

import org.greenrobot.eventbus.EventBus;

import app.http.HttpCallback;

import app.util.TransitionHelper;

/**
 * 商家让利比例
 */
public class SjRangliBiliActivity extends AbsActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private SeekBar seekBar;
    private TextView valueView;
    private CommonButton button;

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sj_ranglibili_activity_layout;
    }

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    @SuppressLint("ResourceType")
    public void main() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        seekBar = findViewById(R.id.seekbar);
        button = findViewById(R.id.save);
        valueView = findViewById(R.id.title_right);
        findViewById(R.id.save).setOnClickListener(this);
        // The bar position is the rate times 5; for example, a cached rate of 6 sets progress 30
        // and the label "6%".
        AdminStaicsBean bean = IntentCacheUtils.getInstance().getAdminStatics();
        if (bean != null) {
            AdminStaicsBean.CrateBean crateBean = bean.getCrate();
            if (crateBean != null) {
                seekBar.setProgress(crateBean.getCrate() * 5);
                valueView.setText(crateBean.getCrate() + "%");
            }
        }else{
            // Without cached statistics, it loads them and fills the bar in onDone; if the load
            // has no crate data, the bar keeps its layout default.
            IntentCacheUtils.getInstance().loadAdminStatics(mContext, true, new IntentCacheUtils.IRefreshCacheLisenter() {
                @Override
                public void onDone() {
                    AdminStaicsBean bean = IntentCacheUtils.getInstance().getAdminStatics();
                    if (bean != null) {
                        AdminStaicsBean.CrateBean crateBean = bean.getCrate();
                        if (crateBean != null) {
                            seekBar.setProgress(crateBean.getCrate() * 5);
                            valueView.setText(crateBean.getCrate() + "%");
                        }
                    }
                }
            });
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Anything below 15 snaps back to 15 and shows "3%", so 3% is the lowest rate that
                // can be chosen.
                if (progress < 15) {
                    seekBar.setProgress(15);
                    valueView.setText("3%");
                } else {
                    // Integer division snaps down to a whole percent: dragging to 23 gives p = 4,
                    // progress 20 and "4%". Calling setProgress inside the listener fires it
                    // again, but the value is already a multiple of 5, so it snaps to itself and
                    // stops there.
                    int p = progress / 5;
                    seekBar.setProgress(p * 5);
                    valueView.setText(p + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save) {
            button.setText("保存中");
            button.startProgress();
            // Division binds tighter than string concatenation, so progress 30 is sent as "6".
            addHttpRequest(MallApi.submitCrate("" + Integer.valueOf(seekBar.getProgress()) / 5, new HttpCallback() {

                @Override
                public void onError() {
                    super.onError();
                    button.setText("保存失败");
                    button.reset();
                    button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                        @Override
                        public void onFinish() {
                            button.clearDrawable();
                            button.setText("保存资料");
                        }
                    });
                }

                @Override
                public void onSuccess(int code, String msg, Data data, String info, String body) {
                    // Shows the server's message as the success label; onBack runs only after the
                    // success animation ends.
                    button.setText(msg);
                    button.showProgress();
                    button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                        @Override
                        public void onFinish() {
                            onBack();
                        }
                    });
                    EventBus.getDefault().post("refresh_adminstatic");
                }
            }));
        }
    }
}
