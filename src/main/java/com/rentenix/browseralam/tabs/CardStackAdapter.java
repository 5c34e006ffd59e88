/*
 * Drives a horizontal rail of tab cards. The current card can be shown at twice its size as an
 * expanded page while the rail is hidden. Binding decides which card is current and, through
 * pendingSelection, which card grows. Tab events, selections and dismissals set pendingSelection,
 * currentIndex and the dragging, busy and updatePending flags before asking for rebinds.
 * setSelectedIndex turns currentIndex into a scroll offset and a swipe window. The touch, scroll
 * and draw-order listeners built in the constructor are all given this adapter, and the card
 * switcher is told the tab count after inserts and dismissals.
 */
package com.rentenix.browseralam.tabs;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.activity.BrowserActivity;
import com.rentenix.browseralam.activity.CardSwitcher;
import com.rentenix.browseralam.interaction.AnimationEndListener;
import com.rentenix.browseralam.recycler.CardItemTouchCallback;
import com.rentenix.browseralam.recycler.CardSelectable;
import com.rentenix.browseralam.recycler.CardState;
import com.rentenix.browseralam.util.DimensionUtils;
import com.rentenix.browseralam.view.CardFrame;
import com.rentenix.browseralam.view.XWebView;

import java.util.Collections;
import java.util.List;

public final class CardStackAdapter extends RecyclerView.Adapter implements CardSelectable, CardCarouselControl, CardDataListener {
    private final static
    ViewGroup.LayoutParams FULL_WIDTH_PARAMS = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    final RecyclerView recyclerView;
    final BrowserActivity activity;
    int pendingIndex;
    final TextView titleView;
    FrameLayout selectedFrame;
    int halfOffset;
    int pageStep;
    int centerX;
    List items;
    boolean updatePending;
    /**
     * Holder that clickActive clicks; it is null when its card isn't laid out.
     */
    CardViewHolder clickTarget;
    CardViewHolder activeHolder;
    boolean dragging;
    /**
     * Position of the current tab's card as last bound; reshowCards returns to it.
     */
    int lastIndex;
    /**
     * While set, onTabEvent ignores every event; onCardsHidden clears it.
     */
    boolean busy;
    boolean touchReleased;
    CardSwitcher cardSwitcher;
    CardState cardState;
    private LinearLayoutManager layoutManager;

    private int highlightColor;

    final boolean incognito;
    private final LayoutInflater inflater;
    /**
     * Position whose card the next bind shows at scale 2, or -1 for none; that bind resets it to
     * -1.
     */
    private int pendingSelection;

    private final CardFrame cardFrame;
    private int itemLayoutRes;
    private int screenHeight;
    private int halfScreenWidth;
    private int gapPx;
    int scrollOffset;
    int halfStepWidth;
    int stepRight;
    int stepLeft;
    int currentIndex;
    private boolean animating;
    private AnimationEndListener animationEndListener;
    private View.OnClickListener deleteClickListener;
    View.OnClickListener clickListener;
    private View.OnTouchListener touchListener;
    private RecyclerView.ChildDrawingOrderCallback drawOrderCallback;
    int negativeStep;

    public CardStackAdapter(CardSwitcher cardSwitcher, BrowserActivity activity, RecyclerView cardRail,
                            CardFrame cardFrame, List items, TextView titleHighlight) {
        this.itemLayoutRes = R.layout.xcard_item;
        this.highlightColor = Color.parseColor("#0073EF");
        this.screenHeight = DimensionUtils.getScreenHeight();
        this.halfScreenWidth = (int) ((double) DimensionUtils.getScreenWidth() * 0.5D);
        // One page of the rail is half the screen plus 20 dp. For example, on a 1080 px screen
        // where 20 dp is 60 px, that is 540 + 60 = 600 px.
        this.pageStep = this.halfScreenWidth + DimensionUtils.dpToPx(20);
        this.halfOffset = this.halfScreenWidth / 2;
        this.gapPx = DimensionUtils.dpToPx(20);
        this.centerX = 0;
        this.pendingSelection = -1;
        this.deleteClickListener = new CardDeleteListener(this);
        this.clickListener = new CardClickListener(this);
        this.animationEndListener = new ScrollDoneListener(this);
        this.scrollOffset = 0;
        this.halfStepWidth = (int) ((float) this.halfScreenWidth * 0.5F);
        // The swipe window reaches half a half-screen to the right and that much plus the gap to
        // the left. With the numbers above that is 270 and −330.
        this.negativeStep = -this.halfStepWidth - this.gapPx;
        this.stepRight = this.halfStepWidth;
        this.stepLeft = this.negativeStep;
        this.currentIndex = 0;
        // Stays true until setAnimating(false); while true, onItemSelect leaves the card
        // switcher's incognito state alone.
        this.animating = true;
        this.touchListener = new TouchStateListener(this);
        this.drawOrderCallback = new DrawOrderCallback(this);

        this.cardSwitcher = cardSwitcher;
        this.activity = activity;
        this.inflater = this.activity.getLayoutInflater();
        this.recyclerView = cardRail;
        this.cardFrame = cardFrame;
        this.items = items;
        // CardDeleteListener and onItemClicked close tabs with this flag.
        this.incognito = false;
        this.titleView = titleHighlight;
        this.layoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this);
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.recyclerView.setHasFixedSize(true);
        this.cardState = new CardState(this.animationEndListener);
        this.recyclerView.setItemAnimator(this.cardState);
        ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        CardItemTouchCallback callback = new CardItemTouchCallback(this);
        new ItemTouchHelper(callback).attachToRecyclerView(this.recyclerView);
        // The side padding is half the screen less a quarter of it, less 10 dp. The top padding
        // centres the card, whose height is half the space below the 56 dp bar, within that space.
        // For example, on a 1920 px screen where 56 dp is 168 px: 1920 − 168 = 1752, the top is
        // 876 − 438 + 168 = 606, and a card 876 px high ends at 1482, leaving 438 px below.
        int leftPad = this.halfScreenWidth - (int) (this.halfScreenWidth * 0.5) - DimensionUtils.dpToPx(10);
        int topRemainder = DimensionUtils.getScreenHeight() - DimensionUtils.dpToPx(56);
        int margin = (int) (topRemainder * 0.5) - (int) (topRemainder * 0.25) + DimensionUtils.dpToPx(56);
        this.recyclerView.setPadding(leftPad, margin, leftPad, 0);
        this.recyclerView.setOnTouchListener(this.touchListener);
        this.recyclerView.addOnScrollListener(new CardScrollListener(this, (byte) 0));
        this.recyclerView.setChildDrawingOrderCallback(this.drawOrderCallback);
        this.centerX = DimensionUtils.getScreenWidth() / 2;
    }

    /**
     * Picks the card that takes the closing card's place as click target: the previous card when
     * the last one goes, index 0 when the first goes, else the next card. It must run before the
     * tab leaves items, since it compares with the current size.
     */
    final void updateNeighbor(int position) {
        if (position == this.items.size() - 1) {
            this.currentIndex = position - 1;
        } else if (position == 0) {
            this.currentIndex = 0;
        } else {
            this.currentIndex = position + 1;
        }

        this.clickTarget = (CardViewHolder) this.recyclerView.findViewHolderForAdapterPosition(currentIndex);
    }

    /**
     * For example, with a 600 px page step, index 2 gives offset 1200 and a window from 870 to
     * 1470.
     */
    private void setSelectedIndex(int index) {
        this.currentIndex = index;
        this.scrollOffset = this.pageStep * index;
        this.stepRight = this.halfStepWidth + this.scrollOffset;
        this.stepLeft = this.negativeStep + this.scrollOffset;
    }

    @Override
    public final int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View card = this.inflater.inflate(itemLayoutRes, parent, false);
        // Half the page below the URL bar, as the card's snapshot is, so it fills it at scale 2.
        card.getLayoutParams().height = (this.screenHeight - DimensionUtils.dpToPx(56)) / 2;
        return new CardViewHolder(this, card);
    }

    @Override
    public void onTabEvent(int index, int event) {
        // While busy, every event is ignored.
        if (this.busy) return;
        if (event == 1) {
            // Outside a drag, the rail is shown again, and a current tab's card is marked to grow
            // on this rebind; during a drag, any pending growth is dropped.
            if (!dragging) {
                recyclerView.setVisibility(View.VISIBLE);
                if (((XWebView) this.items.get(index)).isCurrentTab()) {
                    this.pendingSelection = index;
                }
            } else {
                this.pendingSelection = -1;
            }

            this.notifyItemChanged(index);
        } else if (event == 2 && index == this.currentIndex) {
            this.titleView.setText(((XWebView) this.items.get(index)).getTabTitle());
        }

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CardViewHolder h = (CardViewHolder) viewHolder;
        XWebView webView = (XWebView) items.get(position);

        // The card always shows the tab's preview, whether or not it is current.
        h.cardView.setBackground(webView.getPreviewDrawable());
        if (webView.isCurrentTab()) {
            h.expanded = true;
            // Only the card marked by pendingSelection grows to scale 2; the previously expanded
            // frame shrinks back, and the mark is spent.
            if (position == this.pendingSelection) {
                h.cardView.setScaleX(2F);
                h.cardView.setScaleY(2F);
                if (this.selectedFrame != null) {
                    this.selectedFrame.setScaleX(1F);
                    this.selectedFrame.setScaleY(1F);
                }

                this.pendingSelection = -1;
            }

            this.lastIndex = position;
            this.selectedFrame = h.cardView;
            this.activeHolder = h;
            // During a drag the current card is still recorded, but currentIndex, clickTarget and
            // the rail's visibility stay as they are.
            if (!dragging) {
                this.currentIndex = position;
                this.clickTarget = h;
                this.recyclerView.setVisibility(View.GONE);
            }
        } else {
            h.expanded = false;
            // Only cards of non-current tabs have their delete button shown here.
            h.deleteButton.setVisibility(View.VISIBLE);
        }

        // Both views carry the holder so the shared click listeners can find the card.
        h.cardView.setTag(h);
        h.deleteButton.setTag(h);
        h.deleteButton.setOnClickListener(this.deleteClickListener);
    }

    /**
     * Starting a drag also marks an update as pending. Ending one leaves updatePending set for
     * setPlaceholderVisibility or onCardsHidden to clear.
     */
    public final void setDragging(boolean dragging) {
        this.dragging = dragging;
        if (this.dragging) {
            this.updatePending = true;
        }
    }

    @Override
    public void onItemClicked(int index) {
        // The neighbour is found first, while the closing tab is still counted in items.
        updateNeighbor(index);
        this.activity.closeTab(index, this.incognito);
    }

    @Override
    public void onDataRefresh() {
        // Each card is rebound in its own holder, so the card that collapses next stays on screen.
        notifyItemRangeChanged(0, getItemCount());
    }

    public final void setTouchReleased(boolean touchReleased) {
        this.touchReleased = touchReleased;
    }

    @Override
    public final boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two tabs and renumbers both so tab indexes keep matching list positions.
        Collections.swap(this.items, fromPosition, toPosition);
        ((XWebView) this.items.get(toPosition)).setTabIndex(toPosition);
        ((XWebView) this.items.get(fromPosition)).setTabIndex(fromPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public final void onItemDismiss(int position) {
        this.items.remove(position);
        List cards = this.items;
        int cardCount = cards.size();

        // Only tabs from position onward have shifted, so only they are renumbered.
        for (int i = position; i < cardCount; ++i) {
            ((XWebView) cards.get(i)).setTabIndex(i);
        }

        // Outside a drag, the expanded frame, if one is left, goes back to card size in its item,
        // and the rail is shown again.
        if (!this.dragging) {
            if (position == 0) {
                // When the first card is removed, the card now at index 0 is marked to grow on its
                // next bind.
                this.pendingSelection = 0;
            }

            if (this.selectedFrame != null) {
                this.selectedFrame.setScaleX(1F);
                this.selectedFrame.setScaleY(1F);
            }
            this.selectedFrame = null;
            this.recyclerView.setVisibility(View.VISIBLE);
        }

        // cardState is made active before notifyItemRemoved, so it is set when the removal is
        // announced.
        this.cardState.setActive(true);
        this.notifyItemRemoved(position);
        // The selection moves only for a removal at or before currentIndex, and not when no tabs
        // remain.
        if (position <= this.currentIndex) {
            if (this.items.size() == 0) {
                return;
            }

            if (position == this.items.size()) {
                this.setSelectedIndex(position - 1);
            } else if (position == this.lastIndex && position == this.currentIndex) {
                this.setSelectedIndex(position);
                touchReleased = false;
                layoutManager.scrollToPositionWithOffset(position, 0);
            } else {
                // The current card itself gives way to the next; one before it leaves it one
                // place further left.
                this.setSelectedIndex(position == this.currentIndex ? position : this.currentIndex - 1);
            }
        }

        this.cardSwitcher.updateTabCount(this.items.size());
    }

    /**
     * Turning animation off returns the active card to normal size and forgets the expanded frame.
     */
    public final void setAnimating(boolean animating) {
        this.animating = animating;
        if (!animating && this.activeHolder != null) {
            this.activeHolder.cardView.setScaleX(1F);
            this.activeHolder.cardView.setScaleY(1F);
            this.selectedFrame = null;
        }
    }

    /**
     * Returns the rail to the last-bound current card and selects it. With no tabs, only the
     * scroll runs.
     */
    @Override
    public void reshowCards() {
        if (items.size() != 0) {
            // Clamp after shrinking, before selecting and scrolling.
            if (lastIndex >= items.size()) {
                lastIndex = items.size() - 1;
            }

            this.setSelectedIndex(lastIndex);
        }
        layoutManager.scrollToPositionWithOffset(lastIndex, 0);
    }

    @Override
    public void onItemSelect(int position) {
        // The insert and the new count are announced before the branch.
        notifyItemInserted(position);
        this.cardSwitcher.updateTabCount(this.items.size());
        // A detached tab goes to the card switcher. Outside a drag, the card is marked to grow on
        // its next bind, the rail is shown and jumps to it. During a drag, cardState is given the
        // position and the rail scrolls there smoothly.
        if (((XWebView) this.items.get(position)).isDetachedTab()) {
            this.cardSwitcher.addWebView((XWebView) this.items.get(position));
        } else if (!dragging) {
            if (!animating) {
                this.cardSwitcher.setIncognito(false);
            }

            this.pendingSelection = position;
            this.recyclerView.setVisibility(View.VISIBLE);
            this.layoutManager.scrollToPositionWithOffset(position, 0);
            // The swipe window follows the rail to the new card.
            this.setSelectedIndex(position);
        } else {
            this.cardState.setSelectedPosition(position);
            this.updatePending = true;
            this.touchReleased = true;
            this.recyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    public void onCardsHidden() {
        // Clears busy and the pending update, then rebinds the recorded cards. A card left fully
        // transparent is made visible again. activeHolder must already be set by a bind.
        busy = false;
        updatePending = false;
        this.notifyItemChanged(this.pendingIndex);
        this.notifyItemChanged(lastIndex);
        if (activeHolder.cardView.getAlpha() == 0F) {
            activeHolder.cardView.setAlpha(1F);
        }
    }

    @Override
    public void onItemRemoved(int position) {
        this.notifyItemRemoved(position);
    }

    @Override
    public void setPlaceholderVisibility(int visibility) {
        // activeHolder must already be set; this also clears the pending update.
        activeHolder.deleteButton.setVisibility(visibility);
        this.updatePending = false;
    }

    @Override
    public void onCardsShown() {
        // With no tabs the title is cleared; otherwise currentIndex must be a valid index.
        if (this.items.size() == 0) {
            this.titleView.setText(null);
        } else {
            this.titleView.setText(((XWebView) this.items.get(this.currentIndex)).getTabTitle());
        }
    }

    @Override
    public void clickActive() {
        // Sends a click through the target card's own listener; does nothing when no target is
        // laid out.
        if (clickTarget != null) {
            clickTarget.cardView.callOnClick();
        }
    }

    @Override
    public View getCurrentCard() {
        // Returns the item view of the holder last bound for the current tab; a bind must have set
        // it.
        return activeHolder.itemView;
    }

    @Override
    public int getSelectedCardIndex() {
        return currentIndex;
    }

    public CardState getCardState() {
        return cardState;
    }
}
