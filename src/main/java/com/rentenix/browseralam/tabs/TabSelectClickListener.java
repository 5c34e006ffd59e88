/*
 * Switches the activity to the tapped tab, taking its position from the holder stored as the
 * view's tag.
 */
package com.rentenix.browseralam.tabs;

import android.view.View;

import com.rentenix.browseralam.callback.CardScaleable;
import com.rentenix.browseralam.view.XWebView;

final class TabSelectClickListener implements View.OnClickListener {
    final TabStripAdapter strip;
    private TabSelectClickListener(TabStripAdapter tabStrip) {
        strip = tabStrip;
    }

    @Override
    public final void onClick(View view) {
        int position = ((CardScaleable) view.getTag()).getHolderPosition();
        // Positions past the end of the list are skipped, and so is the tab that is already shown.
        if (position < strip.tabs.size() && strip.activity.getCurrentView() != strip.tabs.get(position))
            strip.activity.showTab((XWebView) strip.tabs.get(position), true);
    }

    TabSelectClickListener(TabStripAdapter strip, byte unused) {
        this(strip);
    }
}
