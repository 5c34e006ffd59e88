package com.rentenix.browseralam.tabs;

import android.support.v7.widget.RecyclerView;

import com.rentenix.browseralam.view.XWebView;

/**
 * Tracks horizontal scrolling to keep currentPage and the title in step. When scrolling stops
 * after release, it centres the current card.
 */
final class CardScrollListener extends RecyclerView.OnScrollListener {
    final CardStackAdapter host;
    private CardScrollListener(CardStackAdapter stack) {
        super();
        host = stack;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int x, int y) {
        super.onScrolled(recyclerView, x, y);
        // scrollOffset never goes below 0. At exactly 0, the page window resets to its starting
        // limits.
        host.scrollOffset += x;
        if (host.scrollOffset < 0) {
            host.scrollOffset = 0;
        }

        if (host.scrollOffset == 0) {
            host.upperLimit = host.resetUpper;
            host.lowerLimit = host.resetLower;
        }

        // Crossing a limit shifts the lower/upper window by one pageWidth and moves one page,
        // clamped to the last page. Example: pageWidth 300 and upper 150; offset 160 moves upper
        // to 450.
        if (host.scrollOffset > host.upperLimit) {
            host.upperLimit += host.pageWidth;
            host.lowerLimit += host.pageWidth;
            host.currentPage++;
            if (host.currentPage > host.pages.size() - 1) {
                host.currentPage = host.pages.size() - 1;
            }
            host.titleView.setText(((XWebView) host.pages.get(host.currentPage)).getTabTitle());
        } else if (host.scrollOffset < host.lowerLimit) {
            host.lowerLimit -= host.pageWidth;
            host.upperLimit -= host.pageWidth;
            // Below page 0 the limits still shift, but currentPage and the title stay as they are.
            if (host.currentPage != 0) {
                host.currentPage--;
                host.titleView.setText(((XWebView) host.pages.get(host.currentPage)).getTabTitle());
            }
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
        super.onScrollStateChanged(recyclerView, state);
        // Snap the current card to the centre once the user has let go
        if (state == RecyclerView.SCROLL_STATE_IDLE && host.touchReleased) {
            host.scrolledHolder = (CardViewHolder) host.cardList.c(host.currentPage);
            if (host.scrolledHolder != null) {
                int offset = (int) host.scrolledHolder.cardView.getX() + host.cardOffset;
                int delta = 0;
                if (offset < host.centerX) {
                    delta = -(host.centerX - offset);
                } else if (offset > host.centerX) {
                    delta = offset - host.centerX;
                }
                if (delta != 0) {
                    host.cardList.a(delta, 0);
                }
                // Cleared so the idle state that ends this snap scroll does not trigger another
                // snap.
                host.touchReleased = false;
            }
        }
    }

    /**
     * The byte argument is ignored; this only gives access to the private constructor.
     */
    CardScrollListener(CardStackAdapter stack, byte unused) {
        this(stack);
    }
}
