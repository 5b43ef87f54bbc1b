/*
 * Tab page that hosts a HomeFeedsFragment: it hands its own "bean" tab argument to the child, adds
 * the child to its container and forwards refresh requests to it.
 */
package kt.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.shop.kt.R;
import com.shop.kt.bean.HomeTabBean;

import kt.base.LazyLoadFragment;
import kt.home.channel.Refreshable;

public class HomeTabFragment extends LazyLoadFragment implements Refreshable {
    public Fragment childFragment;

    @Override
    public void addContentFragment() {
        Bundle bundle = getArguments();
        // Missing arguments yield a null tab, which is still passed on under the same key.
        HomeTabBean tab = bundle != null ? (HomeTabBean) bundle.getParcelable("bean") : null;
        childFragment = new HomeFeedsFragment();
        Bundle childArguments = new Bundle();
        childArguments.putParcelable("bean", tab);
        childFragment.setArguments(childArguments);
        FragmentManager fm = getChildFragmentManager();
        // commitNowAllowingStateLoss attaches the child before this method returns and does not
        // throw if the state was already saved.
        fm.beginTransaction().add(R.id.container, childFragment).commitNowAllowingStateLoss();
    }

    @Override
    public void refresh() {
        // False while childFragment is still null, so a refresh before the child is added does
        // nothing.
        if (childFragment instanceof Refreshable) {
            ((Refreshable) childFragment).refresh();
        }
    }

    @Override
    public void onTabPause() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.kt_fragment_home_stub, container, false);
    }
}
