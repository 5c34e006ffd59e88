/*
 * Builds one page of the tab drawer. The factory method stores the incognito flag in the arguments
 * bundle. onCreateView reads the flag back to choose the tab list and to register the page's
 * adapter with the activity.
 */
package com.rentenix.browseralam.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentenix.browseralam.tabs.TabListAdapter;

/**
 * A page of the tab drawer: the list of the normal or the incognito tabs.
 */
public final class TabListFragment extends Fragment {

    static TabListFragment of(boolean incognito) {
        TabListFragment page = new TabListFragment();
        // The flag travels in the arguments rather than a field, so a page the system recreates
        // still knows which kind it is.
        Bundle arguments = new Bundle();
        arguments.putBoolean("incognito", incognito);
        page.setArguments(arguments);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        BrowserActivity activity = (BrowserActivity) getActivity();
        boolean incognito = getArguments().getBoolean("incognito");
        RecyclerView list = new RecyclerView(activity);
        TabListAdapter adapter = new TabListAdapter(activity, activity.tabPager, list,
                incognito ? activity.incognitoTabs : activity.normalTabs, incognito);
        // The new adapter replaces the activity's earlier listener for that kind of tab each time
        // the view is built.
        if (incognito) {
            activity.incognitoListener = adapter;
        } else {
            activity.normalListener = adapter;
        }
        return list;
    }
}
