/*
 * Closes the tab whose close button was tapped. The position comes from the holder stored as the
 * tag on the button's parent view.
 */
package com.rentenix.browseralam.tabs;

import android.view.View;
import android.view.ViewGroup;

import com.rentenix.browseralam.callback.CardScaleable;

final class TabCloseClickListener implements View.OnClickListener {
    final TabStripAdapter strip;
    private TabCloseClickListener(TabStripAdapter tabStrip) {
        strip = tabStrip;
    }

    @Override
    public final void onClick(View view) {
        int position = ((CardScaleable) ((ViewGroup) view.getParent()).getTag()).getHolderPosition();
        strip.activity.closeTab(position, false);
    }

    /**
     * The byte argument is not read; it only selects this constructor.
     */
    TabCloseClickListener(TabStripAdapter strip, byte unused) {
        this(strip);
    }
}
