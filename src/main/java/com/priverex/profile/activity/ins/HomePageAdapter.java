/*
 * Pager adapter over a fixed list of fragments. The pager calls getItem only when the fragment
 * manager has no fragment for a page yet, and getFragment reads the same list to reach a page's
 * fragment directly.
 */
package com.priverex.profile.activity.ins;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.priverex.profile.base.BaseFragment;

import java.util.List;

/**
 * Pages of the home screen, one per fragment of the given list, in list order.
 */
public class HomePageAdapter extends FragmentPagerAdapter {

    public final List<BaseFragment> fragments;

    public HomePageAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the list's own instance; a later change to the list does not replace a page the
        // manager already holds.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public BaseFragment getFragment(int position) {
        return fragments.get(position);
    }
}
