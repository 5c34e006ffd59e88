/*
 * Keeps DefaultItemAnimator's behaviour as it is and only holds the card list it animates, for
 * code in this package to reach.
 */
package com.rentenix.browseralam.recycler;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The item animator of a card strip.
 */
public final class CardItemAnimator extends DefaultItemAnimator {
    final CardSelectable adapter;

    public CardItemAnimator(CardSelectable adapter) {
        this.adapter = adapter;
    }
}
