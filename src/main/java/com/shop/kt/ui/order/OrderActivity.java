/*
 * Shows the order screen, choosing between a team order view and a plain order list once the cloud
 * config says whether the user has a team. The layout and the fragment are set only inside the
 * fetch callback, so nothing from kt_activity_order is on screen until it fires. The hasTeam field
 * written by that callback also decides whether getLayoutInfo supplies a titled layout.
 */
package com.shop.kt.ui.order;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.shop.kt.R;
import com.shop.kt.bean.CloudConfigType;

import kt.base.BaseActivity;
import kt.cache.AllCloudConfigCache;
import kt.cache.DoneCallback;
import kt.order.OrderListFragment;
import kt.order.TeamOrderFragment;

import app.model.LayoutInfo;
import app.model.TeamInfo;

public class OrderActivity extends BaseActivity {

    /**
     * Starts false and is set only in the config callback, so anything reading it earlier sees "no
     * team".
     */
    public boolean hasTeam = false;

    @Override
    public LayoutInfo getLayoutInfo() {
        // Reads hasTeam as it is at call time, so a call made before the config fetch completes
        // gets the titled layout.
        if (hasTeam) {
            return null;
        }
        return new LayoutInfo(R.string.kt_title_order);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AllCloudConfigCache dataStore = new AllCloudConfigCache(this);
        // Read before the asynchronous fetch so the callback can capture it; it is 0 when the
        // extra is absent.
        int position = getIntent().getIntExtra("select_position", 0);
        dataStore.fetchConfig(CloudConfigType.IS_HAS_TEAM, new DoneCallback() {

            @Override
            public void onDone() {
                TeamInfo data = (TeamInfo) dataStore.getFirst(CloudConfigType.IS_HAS_TEAM);
                // A missing config entry counts as having no team.
                hasTeam = data != null && data.getHasTeam();
                setContentView(R.layout.kt_activity_order);
                FragmentTransaction transaction;
                if (hasTeam) {
                    Fragment fragment = new TeamOrderFragment();
                    Bundle arguments = new Bundle();
                    // Only the team fragment receives the selected position; the plain list is
                    // always created with newInstance(0).
                    arguments.putInt("select_position", position);
                    fragment.setArguments(arguments);
                    transaction = getSupportFragmentManager().beginTransaction().add(R.id.container, fragment);
                } else {
                    transaction = getSupportFragmentManager().beginTransaction().add(R.id.container, OrderListFragment.newInstance(0));
                }
                transaction.commitNowAllowingStateLoss();
            }
        });
    }
}
