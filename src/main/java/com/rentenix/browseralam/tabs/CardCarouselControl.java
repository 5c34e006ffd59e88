/*
 * Contract through which the card switcher drives a carousel of tab cards. Implementers must also
 * handle the tab change callbacks inherited from CardDataListener.
 */
package com.rentenix.browseralam.tabs;

import android.view.View;

/**
 * A carousel of tab cards as the card switcher drives it, besides the tab changes it is told of.
 */
public interface CardCarouselControl extends CardDataListener {
    // The card of the current tab.
    View getCurrentCard();

    // The cards have come up over the page.
    void onCardsShown();

    // A card has opened into its page.
    void onCardsHidden();

    // The cards shown again, back at the current tab.
    void reshowCards();

    void setPlaceholderVisibility(int visibility);

    void clickActive();

    int getSelectedCardIndex();
}
