/*
 * Close-button handler for the incognito top strip. It finds the tab's holder through the tag on
 * the button's parent and closes that position as incognito.
 */
package com.rentenix.browseralam.tabs;

import android.view.View;

import com.rentenix.browseralam.callback.CardScaleable;

/**
 * Closes the incognito tab whose close button was tapped; the button's parent carries the holder.
 */
final class TabCloseListener implements View.OnClickListener {
    final TopTabAdapter owner;

    TabCloseListener(TopTabAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The parent's tag must be a CardScaleable, or the cast throws.
        owner.activity.closeTab(((CardScaleable) ((View) view.getParent()).getTag()).getHolderPosition(), true);
    }
}
