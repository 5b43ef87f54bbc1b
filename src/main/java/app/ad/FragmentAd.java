/*
 * Ad wrapper that shows through the base class and hides by hiding its fragment in a new
 * support-fragment transaction. hideAd casts the activity to FragmentActivity, so it must be one.
 * The fragment stays null until code outside this class assigns it.
 */
package app.ad;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.zj.zjsdk.ad.ZjContentAdListener;

import base.BaseContentAd;

public class FragmentAd extends BaseContentAd {
    public Fragment fragment = null;

    public FragmentAd(Activity activity, ZjContentAdListener adListener, String posId) {
        super(activity, adListener, posId);
        initialize();
    }

    private void initialize() {

    }

    private void onShowAd(int pageIndex) {

    }

    private void hideFragment(FragmentTransaction transaction) {
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    @Override
    public void hideAd() {
        super.hideAd();
        FragmentTransaction fragmentTransaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
        hideFragment(fragmentTransaction);
        // The commit happens even when the fragment is null, which produces an empty transaction.
        fragmentTransaction.commit();
    }

    @Override
    public void showAd(int pageIndex) {
        super.showAd(pageIndex);
        onShowAd(pageIndex);
    }
}
