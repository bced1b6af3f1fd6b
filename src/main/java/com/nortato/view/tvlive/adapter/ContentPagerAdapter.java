/*
 * Serves a fixed list of fragments to a pager, with one title per page. The page count comes from
 * titles, so getItem expects fragments to hold at least as many entries as titles, matched by
 * position.
 */
package com.nortato.view.tvlive.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * These empty lists are replaced by the constructor arguments.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public ContentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {

        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
