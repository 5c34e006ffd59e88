package com.rentenix.browseralam.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.ab;
import android.support.v4.app.s;

import java.util.ArrayList;
import java.util.List;

final class TabPagerAdapter extends ab {

    final BrowserActivity activity;
    /**
     * fragments and titles stay index-aligned because addFragment is the only writer and appends
     * to both.
     */
    private final List fragments = new ArrayList();
    private final List titles = new ArrayList();

    public TabPagerAdapter(BrowserActivity activity, s fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public final int b() {
        return this.fragments.size();
    }

    @Override
    public final Fragment a(int position) {
        // Position must be below the fragment count, or get throws.
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public final CharSequence b(int position) {
        return (CharSequence) this.titles.get(position);
    }

    public final void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

}
