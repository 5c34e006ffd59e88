/*
 * Two-way contract between the stacked card overview and its tab data. The first methods supply
 * the count, titles, previews and icons by position; the rest report card selection, removal,
 * opening, moves and clearing back.
 */
package com.rentenix.browseralam.tabs;

import android.graphics.Bitmap;

/**
 * The tabs as the stacked card overview shows them, and what it tells of the cards.
 */
public interface CardDataSource {
    int getCount();

    String getTitle(int position);

    Bitmap getPreview(int position);

    Bitmap getIcon(int position);

    void onCardSelected(int position);

    void onCardRemoved(int position);

    // The card was tapped: its tab opens.
    void onCardOpened(int position);

    void onCardMoved(int from, int to);

    void onCardsCleared();
}
