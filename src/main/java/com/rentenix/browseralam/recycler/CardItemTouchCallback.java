/*
 * Only fixes the directions, passing sideways ones as drag directions and vertical ones as swipe
 * directions to TabDragCallback together with the card list.
 */
package com.rentenix.browseralam.recycler;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Touches on a horizontal strip of tab cards: a card dragged sideways moves its tab, a card
 * swiped up or down closes it.
 */
public final class CardItemTouchCallback extends TabDragCallback {

    public CardItemTouchCallback(CardSelectable adapter) {
        super(adapter, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
    }
}
