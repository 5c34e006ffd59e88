package com.rentenix.browseralam.callback;

/**
 * A tab row that is dimmed while it is dragged.
 */
public interface CardScaleable {
    int getHolderPosition();

    void markDimmed();

    void updateBackground();
}
