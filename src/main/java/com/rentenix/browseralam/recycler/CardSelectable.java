/*
 * The touch helper reports a move as two positions and a tap as one.
 */
package com.rentenix.browseralam.recycler;

/**
 * A list of tabs as the touch helper drives it: a drag moves a tab, a swipe closes it.
 */
public interface CardSelectable {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemClicked(int position);
}
