/*
 * Supplies fragments and their tab titles to a FragmentPagerAdapter from two parallel lists.
 * addFragment appends to both lists, so index i of each list describes the same page, and the page
 * count comes from the fragment list.
 */
package com.rentenix.browseralam.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

final class TabPagerAdapter extends FragmentPagerAdapter {

    final BrowserActivity activity;
    private final List fragments = new ArrayList();
    private final List titles = new ArrayList();

    public TabPagerAdapter(BrowserActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Relies on the titles list being as long as the fragment list, which addFragment keeps
        // true.
        return (CharSequence) this.titles.get(position);
    }

    public final void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

}
