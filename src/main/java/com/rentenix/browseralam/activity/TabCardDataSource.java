/*
 * Feeds ZoomCardController's tab list to the card pager as a CardDataSource. Each position indexes
 * the owner's list, so each call reads the count, title, snapshot or favicon from the XWebView at
 * that index. Opening a card hands that tab to openCard; selecting, removing, moving and clearing
 * cards are ignored.
 */
package com.rentenix.browseralam.activity;

import android.graphics.Bitmap;

import com.rentenix.browseralam.tabs.CardDataSource;
import com.rentenix.browseralam.view.XWebView;

final class TabCardDataSource implements CardDataSource {

    final ZoomCardController owner;

    private TabCardDataSource(ZoomCardController owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    TabCardDataSource(ZoomCardController owner, byte unused) {
        this(owner);
    }

    @Override
    public final int getCount() {
        return this.owner.tabs.size();
    }

    @Override
    public final String getTitle(int position) {
        // Entries must be XWebView, or the cast throws ClassCastException.
        return ((XWebView) this.owner.tabs.get(position)).getTabTitle();
    }

    @Override
    public final Bitmap getPreview(int position) {
        return ((XWebView) this.owner.tabs.get(position)).getSnapshot();
    }

    @Override
    public final Bitmap getIcon(int position) {
        return ((XWebView) this.owner.tabs.get(position)).getFaviconBitmap();
    }

    @Override
    public final void onCardSelected(int position) {
    }

    @Override
    public final void onCardRemoved(int position) {
    }

    @Override
    public final void onCardOpened(int position) {
        this.owner.openCard((XWebView) this.owner.tabs.get(position));
    }

    @Override
    public final void onCardMoved(int from, int to) {
    }

    @Override
    public final void onCardsCleared() {
    }
}
