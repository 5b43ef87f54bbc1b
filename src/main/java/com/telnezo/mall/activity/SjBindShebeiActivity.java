/*
 * Lets a merchant bind or unbind an announcement device ID to their merchant account. On start it
 * fills the field from the "deviceid" extra, then asks the server for the current binding. isHasId
 * decides whether the screen is in bind or unbind mode, and refreshViewState redraws the button
 * text, the scan entry and the field to match. The bind or unbind request starts only from the
 * confirm dialog in submit, reached by the save button or by a successful scan result. Each
 * success posts "refresh_shebei" on EventBus for other screens.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.User;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;

import app.api.MallApi;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import app.http.HttpCallback;

import app.util.TransitionHelper;

/**
 * 商家设备id绑定
 */
public class SjBindShebeiActivity extends AbsActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private EditText shebeiEdit;
    /**
     * Progress-style button; it shows the bind/unbind label, the in-flight spinner and the
     * success/failure animation.
     */
    private CommonButton button;
    /**
     * True puts the screen in unbind mode. It is set by a non-empty "deviceid" extra, by a devid
     * from the server, or by a bind success, and cleared by an unbind success or a server answer
     * without a devid.
     */
    public boolean isHasId;
    private TextView idNumView;

    /**
     * Asks the server which device is bound to the current merchant's mer_id and syncs the field
     * and isHasId with the answer. It does nothing when there is no user or no service bean.
     */
    private void refreshData() {
        User user = CommonAppContext.sInstance.getCurrentUser();
        if (user != null) {
            User.ServiceBean bean = user.getServiceBean();
            if (bean != null) {
                // The request is registered through addHttpRequest, so the base activity can
                // manage it along with the screen's other requests.
                addHttpRequest(MallApi.getBindingDevice(String.valueOf(bean.getMer_id()), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, Data data, String info, String body) {
                        if (!TextUtils.isEmpty(body)) {
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                // isNull is true both for a missing "devid" key and for a JSON
                                // null, so either case puts the screen in bind mode with an empty
                                // field.
                                if (!jsonObject.isNull("devid")) {
                                    String devid = jsonObject.getString("devid");
                                    shebeiEdit.setText(devid);
                                    // Puts the cursor after the last character of the ID.
                                    shebeiEdit.setSelection(devid.length());
                                    isHasId = true;
                                    refreshViewState();
                                } else {
                                    shebeiEdit.setText("");
                                    isHasId = false;
                                    refreshViewState();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An empty body clears the text but leaves isHasId as it was.
                            shebeiEdit.setText("");
                            refreshViewState();
                        }
                    }
                }));

            }
        }
    }

    /**
     * Must run after every change to isHasId. In unbind mode the scan entry is hidden and the
     * field locked, so the bound ID cannot be edited before it is unbound.
     */
    private void refreshViewState() {
        if (isHasId) {
            button.setText("解除绑定");
            findViewById(R.id.scan).setVisibility(View.GONE);
            shebeiEdit.setEnabled(false);
        } else {
            button.setText("立即绑定");
            findViewById(R.id.scan).setVisibility(View.VISIBLE);
            shebeiEdit.setEnabled(true);
        }
    }

    /**
     * Shows a confirm dialog whose message quotes the field's current text. The choice of unbind
     * or bind is made once, from isHasId at the time of the call.
     */
    private void submit() {
        if (isHasId) {
            DialogUitl.createConfirmDialog(mContext, "提示", "是否解除绑定播报设备ID：\n" + shebeiEdit.getText().toString(), "取消", "解除绑定", new DialogUitl.IClickLisenter() {
                @Override
                public void onClickNegative() {
                    button.setText("解除绑定中");
                    button.startProgress();
                    // The button is disabled while the request runs, so repeated taps cannot send
                    // duplicate requests; onError enables it again.
                    button.setEnabled(false);
                    User user = CommonAppContext.sInstance.getCurrentUser();
                    if (user != null) {
                        User.ServiceBean bean = user.getServiceBean();
                        if (bean != null) {
                            // Unbinding sends only mer_id, not the ID shown in the field.
                            Callback.Cancelable cancelable = MallApi.unbindDevice(String.valueOf(bean.getMer_id()), new HttpCallback() {
                                @Override
                                public void onError() {
                                    super.onError();
                                    button.setEnabled(true);
                                    button.setText("解绑失败");
                                    button.reset();
                                    // After the failure animation, the label goes back to the
                                    // unbind text; isHasId is unchanged, so the screen stays in
                                    // unbind mode.
                                    button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                        @Override
                                        public void onFinish() {
                                            button.clearDrawable();
                                            button.setText("解除绑定");
                                        }
                                    });
                                }

                                @Override
                                public void onSuccess(int code, String msg, Data data, String info, String body) {
                                    // The mode flips at once, but the button label and the field's
                                    // enabled state only change when the success animation ends.
                                    isHasId = false;
                                    EventBus.getDefault().post("refresh_shebei");
                                    button.setText("解绑成功");
                                    button.showProgress();
                                    button.setEnabled(true);
                                    shebeiEdit.setText("");
                                    button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                        @Override
                                        public void onFinish() {
                                            button.clearDrawable();
                                            refreshViewState();
                                        }
                                    });
                                }
                            });
                            // Keeps a handle to the cancelable request so the base activity can
                            // track it.
                            addHttpRequest(cancelable);
                        }
                    }
                }

                @Override
                public void onClickPostive() {

                }
            }).show();
        } else {
            DialogUitl.createConfirmDialog(mContext, "提示", "是否绑定播报设备ID：\n" + shebeiEdit.getText().toString(), "取消", "绑定", new DialogUitl.IClickLisenter() {
                @Override
                public void onClickNegative() {
                    button.setText("绑定中");
                    button.startProgress();
                    button.setEnabled(false);
                    User user = CommonAppContext.sInstance.getCurrentUser();
                    if (user != null) {
                        User.ServiceBean bean = user.getServiceBean();
                        if (bean != null) {
                            // Binding sends mer_id plus the field's text as the device ID.
                            Callback.Cancelable cancelable = MallApi.bindDevice(String.valueOf(bean.getMer_id()), shebeiEdit.getText().toString(), new HttpCallback() {
                                @Override
                                public void onError() {
                                    super.onError();
                                    button.setEnabled(true);
                                    button.reset();
                                    button.setText("绑定失败");
                                    button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                        @Override
                                        public void onFinish() {
                                            button.clearDrawable();
                                            button.setText("立即绑定");
                                        }
                                    });
                                }

                                @Override
                                public void onSuccess(int code, String msg, Data data, String info, String body) {
                                    // After success, the animation-end callback calls
                                    // refreshViewState, which switches the screen to unbind mode
                                    // with the field locked.
                                    isHasId = true;
                                    EventBus.getDefault().post("refresh_shebei");
                                    button.setText("绑定成功");
                                    button.showProgress();
                                    button.setEnabled(true);
                                    button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                        @Override
                                        public void onFinish() {
                                            button.clearDrawable();
                                            refreshViewState();
                                        }
                                    });
                                }
                            });
                            addHttpRequest(cancelable);
                        }
                    }
                }

                @Override
                public void onClickPostive() {

                }
            }).show();
        }

    }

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
        return R.layout.sj_shebei_activity_layout;
    }

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    /**
     * Binds the views and sets up both click listeners, then applies the mode from the launch
     * extra before the server reply can change it.
     */
    @Override
    @SuppressLint("ResourceType")
    public void main() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        shebeiEdit = findViewById(R.id.title_edit);
        idNumView = findViewById(R.id.idnumber);
        button = findViewById(R.id.save);
        findViewById(R.id.scan).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);

        // A non-empty "deviceid" extra starts the screen in unbind mode right away, so it is
        // correct even before refreshData answers.
        String id = getIntent().getStringExtra("deviceid");
        if (!TextUtils.isEmpty(id)) {
            shebeiEdit.setText(id);
            shebeiEdit.setSelection(id.length());
            isHasId = true;
        }
        // The view state is drawn from the extra first; refreshData may then overwrite both the
        // field and the mode when its answer arrives.
        refreshViewState();
        refreshData();
    }

    /**
     * Handles the scanner result; only RESULT_OK with data for request code 1007 is used.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (data != null) {
                if (requestCode == 1007) {
                    String voucher = data.getStringExtra("result");
                    if (!TextUtils.isEmpty(voucher)) {
                        shebeiEdit.setText(voucher);
                        shebeiEdit.setSelection(voucher.length());
                        // A non-empty scan result is written into the field and the confirm dialog
                        // opens at once, without a second tap.
                        submit();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.save) {
            // An empty field does nothing, so no dialog or request is made with a blank ID.
            if (!TextUtils.isEmpty(shebeiEdit.getText().toString())) {
                submit();
            }
        } else if (id == R.id.scan) {
            // Opens the scanner with "isForBind" set; its reply comes back as the "result" extra
            // under request code 1007.
            Intent intent = new Intent(mContext, CaptureActivity.class);
            intent.putExtra("isForBind", true);
            ((AbsActivity) mContext).startActivityForResult(intent, 1007);
            ((AbsActivity) mContext).overridePendingTransition(R.anim.slide_bottom_in, R.anim.alpha_out);
        }
    }
}
