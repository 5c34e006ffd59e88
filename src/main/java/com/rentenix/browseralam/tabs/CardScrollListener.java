/*
 * Keeps the card stack's current index and title in step with horizontal scrolling, and snaps the
 * current card to the centre once scrolling settles after the finger lifts. scrollOffset
 * accumulates dx, and the index moves one card each time the offset crosses stepRight or stepLeft;
 * both thresholds then shift by one page.
 */
package com.rentenix.browseralam.tabs;

import android.support.v7.widget.RecyclerView;

import com.rentenix.browseralam.view.XWebView;

final class CardScrollListener extends RecyclerView.OnScrollListener {
    final CardStackAdapter host;
    private CardScrollListener(CardStackAdapter stack) {
        super();
        host = stack;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int x, int y) {
        super.onScrolled(recyclerView, x, y);
        // scrollOffset is clamped at 0, and at 0 the thresholds return to their starting values:
        // half a page to the right and negativeStep to the left.
        host.scrollOffset += x;
        if (host.scrollOffset < 0) {
            host.scrollOffset = 0;
        }

        if (host.scrollOffset == 0) {
            host.stepRight = host.halfStepWidth;
            host.stepLeft = host.negativeStep;
        }

        // Example: with halfStepWidth 150 and pageStep 300, passing offset 150 moves to card 1 and
        // the next right threshold becomes 450. The index is clamped to the last item.
        if (host.scrollOffset > host.stepRight) {
            host.stepRight += host.pageStep;
            host.stepLeft += host.pageStep;
            host.currentIndex++;
            if (host.currentIndex > host.items.size() - 1) {
                host.currentIndex = host.items.size() - 1;
            }
            host.titleView.setText(((XWebView) host.items.get(host.currentIndex)).getTabTitle());
        } else if (host.scrollOffset < host.stepLeft) {
            host.stepLeft -= host.pageStep;
            host.stepRight -= host.pageStep;
            // Moving left stops at card 0, but the thresholds still shift.
            if (host.currentIndex != 0) {
                host.currentIndex--;
                host.titleView.setText(((XWebView) host.items.get(host.currentIndex)).getTabTitle());
            }
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
        super.onScrollStateChanged(recyclerView, state);
        // Snap the current card to the centre once the user has let go
        if (state == RecyclerView.SCROLL_STATE_IDLE && host.touchReleased) {
            // The holder is null when the current card is not laid out; touchReleased then stays
            // true, so the next idle state tries the snap again.
            host.clickTarget = (CardViewHolder) host.recyclerView.findViewHolderForAdapterPosition(host.currentIndex);
            if (host.clickTarget != null) {
                int offset = (int) host.clickTarget.cardView.getX() + host.halfOffset;
                int delta = 0;
                if (offset < host.centerX) {
                    delta = -(host.centerX - offset);
                } else if (offset > host.centerX) {
                    delta = offset - host.centerX;
                }
                if (delta != 0) {
                    host.recyclerView.smoothScrollBy(delta, 0);
                }
                host.touchReleased = false;
            }
        }
    }

    /**
     * Forwards to the private constructor; the byte argument is not read.
     */
    CardScrollListener(CardStackAdapter stack, byte unused) {
        this(stack);
    }
}
