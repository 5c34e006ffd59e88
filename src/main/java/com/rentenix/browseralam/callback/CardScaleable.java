/*
 * Gives the drag helper a row's position and the hooks for pickup and release.
 */
package com.rentenix.browseralam.callback;

/**
 * A tab row or card that is marked while it is dragged.
 */
public interface CardScaleable {
    int getHolderPosition();

    void onItemSelected();

    void onItemClear();
}
