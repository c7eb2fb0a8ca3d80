/*
 * Serves a ViewPager from parallel lists: the fragment at each index is that page, and the string
 * at the same index, when titles are given, is its tab title.
 */
package com.valvaza.maintext.ui.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class DolphinMajorAdapter extends FragmentPagerAdapter
{
    public List<Fragment> fragments;
    public List<String> titles;

    public DolphinMajorAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty titles list falls back to the base title; a non-empty list shorter than
        // fragments throws past its end.
        if (titles != null && !titles.isEmpty()) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }
}
