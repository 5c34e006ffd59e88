/*
 * Closes a tab from its row's delete button: the row position is read from the holder tagged on
 * the button's parent, so the button must sit directly in the tagged row view.
 */
package com.rentenix.browseralam.tabs;

import android.view.View;
import android.view.ViewGroup;

import com.rentenix.browseralam.callback.CardScaleable;

final class DeleteClickListener implements View.OnClickListener {
    final TabListAdapter adapter;

    private DeleteClickListener(TabListAdapter adapter) {
        this.adapter = adapter;
    }

    DeleteClickListener(TabListAdapter adapter, byte dummyFlag) {
        this(adapter);
    }

    public final void onClick(View view) {
        int index = ((CardScaleable) ((ViewGroup) view.getParent()).getTag()).getHolderPosition();
        adapter.activity.closeTab(index, adapter.incognito);
    }
}
