package com.miraro.appdata;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment, in the given order.
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends BaseFragment> fragments;

    public TabFragmentPagerAdapter(FragmentManager fm, List<? extends BaseFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
