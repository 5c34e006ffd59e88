/*
 * Called once by an armed card animator after a card is added or removed.
 */
package com.rentenix.browseralam.interaction;

/**
 * Told when a card list's item animations have ended.
 */
public interface AnimationEndListener {
    void onAnimationEnd();
}
