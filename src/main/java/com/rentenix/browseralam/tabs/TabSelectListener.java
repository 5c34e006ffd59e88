/*
 * Tap handler for the incognito strip: it reads the holder from the tapped view's tag and shows
 * that tab.
 */
package com.rentenix.browseralam.tabs;

import android.view.View;

import com.rentenix.browseralam.callback.CardScaleable;
import com.rentenix.browseralam.view.XWebView;

/**
 * Shows the tapped incognito tab, found through the holder tag of its background.
 */
final class TabSelectListener implements View.OnClickListener {
    final TopTabAdapter owner;

    TabSelectListener(TopTabAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int position = ((CardScaleable) view.getTag()).getHolderPosition();
        // Ignores positions outside the tab list, including -1 from a holder being removed. It
        // also ignores a tap on the tab that is already current, so showTab is not called for it
        // again.
        if (position >= 0 && position < owner.tabs.size() && owner.activity.getCurrentView() != owner.tabs.get(position)) {
            owner.activity.showTab((XWebView) owner.tabs.get(position), true);
        }
    }
}
