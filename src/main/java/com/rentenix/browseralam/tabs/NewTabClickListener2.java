/*
 * Opens a new tab through the activity, passing the incognito strip's current tab count.
 */
package com.rentenix.browseralam.tabs;

import android.view.View;

final class NewTabClickListener2 implements View.OnClickListener {

    final TopTabAdapter owner;

    NewTabClickListener2(TopTabAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final void onClick(View view) {
        owner.activity.newTab(null, false, owner.tabs.size(), true);
    }
}
