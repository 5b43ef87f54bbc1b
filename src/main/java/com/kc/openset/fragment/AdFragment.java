package com.kc.openset.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The content feed of a slot, with an ad every backNum items. The feed itself comes from the
 * content agency's service, which this build does not have, so the page is a plain frame that
 * keeps the slot and the interval as arguments.
 */
public class AdFragment extends Fragment {

    public AdFragment() {
        setArguments(new Bundle());
    }

    public void setAdvertId(String advertId) {
        getArguments().putString("advertId", advertId);
    }

    public void setBackNum(int backNum) {
        getArguments().putInt("backNum", backNum);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
