/*
 * Lets a buyer review an ordered item. main() reads the order id, an item picture path and the
 * item name from the launching intent. It also links three rating bars to text labels and sets up
 * a picker for up to nine photos. Photos come either from the system content picker (request 1001)
 * or from a camera capture whose path is kept in mCapturePath, and onActivityResult adds them to
 * the picker view. Either submit control checks the three labels and the review text, uploads any
 * photos first, then sends the review through MallApi.submitReply. mSubmitting blocks repeat
 * submissions until a request fails.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import app.api.MallApi;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.common.utils.FileUtils;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.HorImageListAdapter;
import com.telnezo.mall.beans.ImageBean;
import com.telnezo.mall.custom.ChoiceImageView;
import com.yanzhenjie.permission.Action;

import event.EventBusHelper;

import app.http.HttpCallback;

import app.image.ImageLoader;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;

import permission.PermissionUtils;

import app.util.CollectionUtils;
import app.util.ToastUtils;
import app.util.TransitionHelper;

/**
 * Implements OnClickListener so a single onClick serves both the toolbar publish text and the
 * bottom confirm button.
 */
public class CreateCommdActivity extends AbsActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView publishBtnView;
    private CommonButton saveView;
    private ImageView photoView;
    private EditText editText;
    private RatingBar ratingBar1,ratingBar2,ratingBar3;
    private TextView rateView1,rateView2,rateView3;

    /**
     * Order identifier taken from the intent and sent unchanged as the order argument of
     * submitReply.
     */
    private String orderId;
    private String imagePath;
    private String goodsName;
    private ChoiceImageView choiceImageView;
    private TextView goodsNameView;

    //拍照
    private String mCapturePath;

    /**
     * Set once a submitReply request starts and cleared only in onError, so after success further
     * taps are ignored while the button animation runs and the screen closes.
     */
    private boolean mSubmitting;

    private RadioButton radioButton;

    @Override
    public int getLayoutId() {
        return R.layout.create_goods_commd_layout;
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
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {
        setStatusBar();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        publishBtnView = findViewById(R.id.publishBtnView);
        publishBtnView.setOnClickListener(this);
        Intent intent = getIntent();
        // Extra keys must match what the launching screen puts; a missing key leaves the field
        // null, and setText(null) then shows an empty name.
        orderId = intent.getStringExtra("oderid");
        imagePath = intent.getStringExtra("imagepath");
        goodsName = intent.getStringExtra("orderGoodsName");
        editText = findViewById(R.id.edit);
        saveView = findViewById(R.id.confirm_button);
        photoView = findViewById(R.id.photo);
        goodsNameView = findViewById(R.id.goodsNameView);
        goodsNameView.setText(goodsName);
        ratingBar1 = findViewById(R.id.ratingBar);
        ratingBar2 = findViewById(R.id.ratingBar1);
        ratingBar3 = findViewById(R.id.ratingBar2);
        choiceImageView = findViewById(R.id.choice_image_view);
        rateView1 = findViewById(R.id.rate1);
        rateView2 = findViewById(R.id.rate2);
        rateView3 = findViewById(R.id.rate3);
        // Caps the picker at nine images; tapping the add tile calls back into showChoiceMenu to
        // pick the source.
        choiceImageView.setMax(9);
        choiceImageView.setChoiceImageLisenter(new HorImageListAdapter.IChocieImageViewLisenter() {
            @Override
            public void onAddClick(View view) {
                showChoiceMenu(view);

            }
        });

        radioButton = findViewById(R.id.radio);
        saveView.setOnClickListener(this);
        ImageLoader.getInstance(mContext).loadImage(photoView,imagePath,true);

        // Each listener truncates the float rating to int and writes the matching word to its
        // label, e.g. 3.0 gives 一般; these labels are what onClick checks, and a bar moved back to
        // zero gets an empty label.
        ratingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                rateView1.setText(getRateViewText((int) v));
            }
        });
        ratingBar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                rateView2.setText(getRateViewText((int) v));
            }
        });
        ratingBar3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                rateView3.setText(getRateViewText((int) v));
            }
        });

    }

    /**
     * Pops a menu anchored on the add tile: one item opens the system content picker for images,
     * the other starts a camera capture through FileUtils.
     */
    private void showChoiceMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(mContext,view);
        getMenuInflater().inflate(R.menu.choiceimage_menu,popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.choice_image) {
                    // If read permission for external storage is already held, the picker opens at
                    // once. Otherwise the runtime request opens it from onGranted, and a denial
                    // shows an explanation dialog instead.
                    if (PermissionUtils.hasPermission(mContext,"android.permission.READ_EXTERNAL_STORAGE")) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        // Request code 1001 is matched in onActivityResult, which reads the chosen
                        // image's Uri from the result intent.
                        startActivityForResult(intent,1001);
                    }else {
                        PermissionUtils.with(mContext)
                                .runtime()
                                .permission("android.permission.READ_EXTERNAL_STORAGE")
                                .onDenied(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {

                                        DialogUitl.showPermissionDeniedDialog(mContext,permissions,"相册及外部存储",  null);
                                    }
                                })
                                .onGranted(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                        intent.setType("image/*");
                                        startActivityForResult(intent,1001);
                                    }
                                })
                                .start();
                    }
                } else if (itemId == R.id.take_photo) {
                    // The callback hands back the file path for the photo; it is stored because
                    // the 1002 branch in onActivityResult reads only mCapturePath, not the result
                    // intent.
                    FileUtils.takePhoto(CreateCommdActivity.this, new FileUtils.ICaptureLisenter() {
                        @Override
                        public void getPath(String path) {
                            mCapturePath = path;
                        }
                    });
                }

                // Returning true marks the click as handled for either menu item.
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Keeps the pending capture path in the saved state, because the activity may be recreated
     * while the camera is in front and the field would be lost before the result arrives.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("capturePath", mCapturePath);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the path so the 1002 branch can still locate the captured file after
        // recreation.
        mCapturePath = savedInstanceState.getString("capturePath");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or captures are ignored, leaving the image list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // 1001：相册选图，1002：拍照
            if (requestCode == 1001) {
                // Converts the returned content Uri to a file path through FileUtils before
                // wrapping it in an ImageBean.
                String path = FileUtils.getPathFromUri(mContext,data.getData());
                ImageBean imageBean = new ImageBean();
                imageBean.setPath(path);
                choiceImageView.addImage(imageBean);
            }else if (requestCode == 1002) {
                // A capture that produced no file fails the exists check, so a missing path never
                // enters the image list.
                File file = new File(mCapturePath);
                if (file.exists()) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.setPath(mCapturePath);
                    choiceImageView.addImage(imageBean);
                    // 其次把文件插入到系统图库
                    MediaScannerConnection.scanFile(mContext, new String[]{mCapturePath}, null, null);
                }
            }
        }

    }

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the toolbar publish text and the confirm button lead into the same submit path.
        if (id == R.id.confirm_button || id == R.id.publishBtnView) {
            if (mSubmitting) {
                return;
            }
            // The labels stand in for the ratings, since each is filled only for ratings 1 to 5.
            // An empty label means that bar has no valid score. Checks run for item, service and
            // delivery in that order and stop with a toast at the first failure.
            String goodsRate = rateView1.getText().toString();
            if (TextUtils.isEmpty(goodsRate)) {
                ToastUtils.showMessage("请给商品打分");
                return;
            }
            String rate1 = rateView2.getText().toString();
            if (TextUtils.isEmpty(rate1)) {
                ToastUtils.showMessage("请给服务打分");
                return;
            }

            String rate2 = rateView3.getText().toString();
            if (TextUtils.isEmpty(rate2)) {
                ToastUtils.showMessage("请给物流打分");
                return;
            }

            // Review text is required; whitespace-only text still passes, because isEmpty checks
            // length only.
            String content = editText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showMessage("请先输入评论详情");
                return;
            }
            // With images attached, the upload runs first and the review is sent from onDone with
            // the returned paths. Without images, the request is sent at once with a null image
            // array.
            if (choiceImageView.getItemCount() > 0) {
                choiceImageView.startUpload(new HorImageListAdapter.IUploadImageLisenter() {
                    @Override
                    public void onDone(List<String> path) {
                        // Stops a second onDone from sending the review again once a submission is
                        // already in flight.
                        if (mSubmitting) {
                            return;
                        }
                        mSubmitting = true;
                        saveView.setText("提交中");
                        saveView.startProgress();
                        // Converts the uploaded path list into the array form that submitReply
                        // takes.
                        String[] tempArray = CollectionUtils.toStringArray(path);
                        // Ratings are sent as whole-number strings by casting the bar value, e.g.
                        // 4.5 becomes "4". The text is read again from the field rather than taken
                        // from the checked copy.
                        Callback.Cancelable cancelable = MallApi.submitReply(
                                editText.getText().toString(),
                                ""+(int)ratingBar1.getRating(),
                                ""+(int)ratingBar2.getRating(),
                                ""+(int)ratingBar3.getRating(),
                                tempArray,
                                orderId,
                                new HttpCallback() {
                                    @Override
                                    public void onSuccess(int code, String message, Data data, String url, String uuid) {
                                        // 成功
                                        saveView.setText("提交成功");
                                        // The screen closes only after the button's success
                                        // animation ends. The listener first posts the
                                        // refreshallorder event so order lists reload, then goes
                                        // back.
                                        saveView.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                            @Override
                                            public void onFinish() {
                                                EventBusHelper.getDefault().post("refreshallorder");
                                                onBack();
                                            }
                                        });
                                        // Starts the completion animation whose end fires the
                                        // listener registered just above.
                                        saveView.showProgress();
                                    }

                                    @Override
                                    public void onError() {
                                        super.onError();
                                        saveView.setText("提交失败");
                                        // Clearing the flag lets the user tap submit again; the
                                        // finish listener then restores the button label and
                                        // removes the progress drawable.
                                        mSubmitting = false;
                                        saveView.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                            @Override
                                            public void onFinish() {
                                                saveView.setText("提交评价");
                                                saveView.clearDrawable();
                                            }
                                        });
                                        saveView.reset();
                                    }
                                });
                        addHttpRequest(cancelable);
                    }
                },true);
            }else {
                // This branch has no upload step, so the flag is set straight away, before the
                // request starts.
                mSubmitting = true;
                saveView.setText("提交中");
                saveView.startProgress();
                Callback.Cancelable cancelable = MallApi.submitReply(
                        editText.getText().toString(),
                        ""+(int)ratingBar1.getRating(),
                        ""+(int)ratingBar2.getRating(),
                        ""+(int)ratingBar3.getRating(),
                        null,
                        orderId,
                        new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String message, Data data, String url, String uuid) {
                                // 成功
                                saveView.setText("提交成功");
                                saveView.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                    @Override
                                    public void onFinish() {
                                        EventBusHelper.getDefault().post("refreshallorder");
                                        onBack();
                                    }
                                });
                                saveView.showProgress();
                            }

                            @Override
                            public void onError() {
                                super.onError();
                                saveView.setText("提交失败");
                                mSubmitting = false;
                                saveView.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                    @Override
                                    public void onFinish() {
                                        saveView.setText("提交评价");
                                        saveView.clearDrawable();
                                    }
                                });
                                saveView.reset();
                            }
                        });
                addHttpRequest(cancelable);
            }


        }

    }

    /**
     * Maps a whole star count to a satisfaction word, from 1 (非常不满意) to 5 (非常满意). Any other value,
     * including 0, gives an empty string, which onClick treats as unrated.
     */
    private String getRateViewText(int rate) {
        switch (rate) {
            case 1:
                return "非常不满意";
            case 2:
                return "不满意";
            case 3:
                return "一般";
            case 4:
                return "满意";
            case 5:
                return "非常满意";
            default:
                return "";


        }
    }
}
