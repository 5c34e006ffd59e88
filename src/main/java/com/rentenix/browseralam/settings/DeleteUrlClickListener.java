/*
 * Deletes the URL row chosen in the popup menu, using the holder and position the menu recorded
 * when it opened. It drops the rule by the string's hashCode, removes the URL from the list and
 * the adapter, animates the row out and closes the popup.
 */
package com.rentenix.browseralam.settings;

import android.view.View;

import com.rentenix.browseralam.data.AdblockRuleStore;
import com.rentenix.browseralam.util.UrlList;

final class DeleteUrlClickListener implements View.OnClickListener {

    final UrlItemMenu menu;
    final AdblockListAdapter adapter;

    DeleteUrlClickListener(UrlItemMenu menu, AdblockListAdapter adapter) {
        this.menu = menu;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        AdblockRuleStore.removeUrl(menu.adapter.urls.get(menu.selectedHolder.position).hashCode());
        UrlList.remove(menu.adapter.urls.get(menu.selectedHolder.position));
        // Both lookups above must run before this removal, because removing the entry shifts later
        // URLs down by one.
        menu.adapter.urls.remove(menu.selectedHolder.position);
        menu.adapter.notifyItemRemoved(menu.selectedHolder.position);
        menu.adapter.popup.dismiss();
    }
}
