/*
 * Holds dashboard pages in two parallel lists, one of fragments and one of tab titles.
 */
package com.lannevel.qh.dashboard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the dashboard, in the order they are added, each with its tab title. The fragments
 * stay in memory, so the activity can keep forwarding results to the ones it holds.
 */
public class QHDashboardPagerAdapter extends FragmentPagerAdapter {
    /**
     * mFragments and mFragmentTitles stay the same length because addFragment is their only
     * writer, so the same position indexes both.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mFragmentTitles = new ArrayList<>();

    public QHDashboardPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mFragmentTitles.add(title);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance added earlier instead of creating one, so the adapter always shows
        // the fragments the caller keeps references to.
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitles.get(position);
    }
}
