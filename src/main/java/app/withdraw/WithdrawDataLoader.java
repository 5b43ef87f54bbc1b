/*
 * Once cloud configuration is loaded, builds the treaty list for a withdrawal and shows it in a
 * TreatyDialogFragment. The dialog gets a WithdrawLoaderListener that holds this loader, so later
 * callbacks can read its activity and amount. When the TEXT entry has no treaties, error code 5013
 * gets one fixed treaty and any other code gets the defaults.
 */
package app.withdraw;

import android.os.Bundle;

import com.shop.kt.bean.CloudConfigType;
import com.shop.kt.bean.TextBean;
import com.shop.kt.ui.withdraw.WithdrawActivity;

import java.util.ArrayList;
import java.util.List;

import kt.cache.DoneCallback;
import kt.dialog.TreatyDialogFragment;
import app.kt.util.ActivityUtils;

public class WithdrawDataLoader implements DoneCallback {
    public final WithdrawActivity activity;
    public final int errorCode;
    /**
     * The amount that WithdrawCallback withdraws; only a positive value triggers a request.
     */
    public final int amount;

    public WithdrawDataLoader(WithdrawActivity activity, int errorCode, int amount) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.amount = amount;
    }

    @Override
    public void onDone() {
        TextBean textBean = (TextBean) activity.cloudConfig.getFirst(CloudConfigType.TEXT);
        if (textBean == null || textBean.getTreaties() == null) {
            textBean = new TextBean();
            List<TextBean.TreatyBean> treaties;
            // This choice applies only when the config has no treaties; a configured list is used
            // for every error code.
            if (errorCode == 5013) {
                treaties = new ArrayList<>();
                TextBean.TreatyBean treatyBean = new TextBean.TreatyBean();
                treatyBean.setName("《共享经济合作伙伴协议》");
                treatyBean.setValue("https://saas.example/help/withdraw");
                treaties.add(treatyBean);
            } else {
                treaties = TextBean.defaultTreaties();
            }
            textBean.setTreaties(treaties);
        }
        // The list is copied into an ArrayList because Bundle.putParcelableArrayList accepts only
        // that type.
        ArrayList<TextBean.TreatyBean> treaties = new ArrayList<>(textBean.getTreaties());
        WithdrawLoaderListener listener = new WithdrawLoaderListener(this);
        // No fragment is added once the activity is gone.
        if (!ActivityUtils.isActivityGone(activity)) {
            TreatyDialogFragment fragment = new TreatyDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("list", treaties);
            fragment.setArguments(bundle);
            fragment.listener = listener;
            // commitNowAllowingStateLoss runs the transaction at once and does not throw if the
            // activity's state has already been saved.
            activity.getSupportFragmentManager().beginTransaction().add(fragment, TreatyDialogFragment.class.getSimpleName())
                    .commitNowAllowingStateLoss();
        }
    }
}
