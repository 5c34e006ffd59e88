/*
 * Runs the incognito card carousel: each tab's web view becomes a card half the screen wide
 * showing its preview, in a horizontal list padded around a centered card. Its package-private
 * state is shared with the listeners: CardScrollListener2 and setCenterIndex keep centerIndex and
 * its scroll window, while CardTapListener and onBindViewHolder set the focused card the
 * controller expands. busy and animating gate taps and drawing order until onCardsHidden clears
 * them. A current tab marked pending is bound at scale 2, and outside editing binding the current
 * tab hides the list.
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

// Adapter for the horizontally scrolling stack of tab cards
public final class WebCardAdapter extends RecyclerView.Adapter implements
        CardSelectable, CardCarouselControl, CardDataListener {

    private static final ViewGroup.LayoutParams MATCH_WRAP_PARAMS =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
    CardViewHolder2 focusedHolder;
    FrameLayout focusedCard;
    CardViewHolder2 centerHolder;
    final RecyclerView recyclerView;
    private final CardFrame cardFrame;
    private final LayoutInflater inflater;
    private LinearLayoutManager layoutManager;
    private int cardLayoutId = R.layout.xcard_item, accentColor =
            Color.parseColor("#0073EF"), screenHeight = DimensionUtils.getScreenHeight();
    /**
     * With a 1080 px screen at density 3, cardWidth is 540, cardStride adds the 60 px gap for 600,
     * and cardHalfWidth is 270; one stride scrolls the list by one card.
     */
    private int cardWidth = (int) (DimensionUtils.getScreenWidth() * 0.5);
    int cardStride = cardWidth + DimensionUtils.dpToPx(20);
    int cardHalfWidth = cardWidth / 2;
    private int cardGap = DimensionUtils.dpToPx(20);
    int screenCenterX = 0;
    /**
     * Index whose current-tab card is enlarged on its next bind; -1 means none.
     */
    private int pendingSelect = -1;
    private View.OnClickListener onDeleteClick = new DeleteClickListener2(this);
    View.OnClickListener cardClickListener = new CardTapListener(this);
    private AnimationEndListener animationCallback = new CardAnimationCallback(this);
    /**
     * scrollOffset is the list's scroll as summed by onScrolled. centerIndex rises when it passes
     * rightBound and falls below lowerBound; with cardWidth 540 and a 60 px gap, scrollThreshold
     * is 270 and leftBound -330, so index 0 holds over -330 to 270 and index 1 over 270 to 870.
     */
    int scrollOffset = 0;
    int scrollThreshold = (int) (cardWidth * 0.5F);
    int leftBound = -scrollThreshold - cardGap;
    int rightBound = scrollThreshold;
    int lowerBound = leftBound;
    int centerIndex = 0;
    private View.OnTouchListener touchListener = new CardTouchListener(this);
    private RecyclerView.ChildDrawingOrderCallback drawingOrderCallback = new CardDrawingOrder(this);
    /**
     * focusedIndex is the card last tapped or bound as current; previousIndex keeps the one before
     * a tap so onCardsHidden can rebind both.
     */
    int focusedIndex, previousIndex;
    /**
     * editing mirrors setEditing; animating draws the focused card on top; touchReleased lets the
     * scroll listener snap; busy blocks taps until onCardsHidden.
     */
    boolean editing, animating, touchReleased, busy;
    final TextView titleView;
    CardState cardState;
    private boolean paused;
    final BrowserActivity activity;
    final boolean incognito;
    /**
     * The caller's list object itself, changed in place by moves and dismissals.
     */
    List webViews;
    CardSwitcher controller;

    public WebCardAdapter(CardSwitcher controller, BrowserActivity activity,
                          RecyclerView recyclerView, CardFrame cardFrame, final List webViews,
                          TextView pageTitle) {
        this.controller = controller;
        this.activity = activity;
        inflater = activity.getLayoutInflater();

        this.recyclerView = recyclerView;
        this.cardFrame = cardFrame;
        this.webViews = webViews;
        this.incognito = true;

        this.titleView = pageTitle;

        // orientation 0 is horizontal
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        this.recyclerView.setLayoutManager(layoutManager);

        this.recyclerView.setAdapter(this);
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.recyclerView.setHasFixedSize(true);
        this.cardState = new CardState(animationCallback);
        // CardState, built with the animation-end callback, becomes the list's item animator.
        this.recyclerView.setItemAnimator(cardState);
        ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        CardItemTouchCallback helperCallback = new CardItemTouchCallback(this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(helperCallback);
        itemTouchHelper.attachToRecyclerView(this.recyclerView);
        // Side padding is cardWidth less half of it less 10 dp: 540 - 270 - 30 gives 240 px on
        // each side at density 3.
        int horizontalPadding = cardWidth - (int) (cardWidth * 0.5) - DimensionUtils.dpToPx(10);
        int availableHeight = DimensionUtils.getScreenHeight() - DimensionUtils.dpToPx(56);
        // Top padding for a 1920 px screen at density 3: available height 1752, then 876 - 438 +
        // 168 gives 606.
        int verticalPadding = (int) (availableHeight * 0.5) - (int) (availableHeight * 0.25) + DimensionUtils.dpToPx(56);
        this.recyclerView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0);
        this.recyclerView.setOnTouchListener(touchListener);
        this.recyclerView.addOnScrollListener(new CardScrollListener2(this, (byte) 0));
        this.recyclerView.setChildDrawingOrderCallback(drawingOrderCallback);
        // The tap and scroll listeners measure card centers against this.
        screenCenterX = DimensionUtils.getScreenWidth() / 2;

    }

    /**
     * Picks the card to center when the card at index closes: the last gives the one before, the
     * first stays 0, any other gives index + 1. With 5 tabs, closing 4 gives 3 and closing 2 gives
     * 3; a single tab gives -1, which onCardsShown later replaces with focusedIndex. centerHolder
     * is null when that card is not laid out.
     */
    final void selectNextCard(int index) {
        if (index == webViews.size() - 1) {
            centerIndex = index - 1;
        } else {
            if (index == 0) {
                centerIndex = 0;
            } else {
                centerIndex = index + 1;
            }
        }
        centerHolder = (CardViewHolder2) recyclerView.findViewHolderForAdapterPosition(centerIndex);
    }

    /**
     * Moves the scroll window to match a card without scrolling: index 2 with stride 600 gives
     * scrollOffset 1200, rightBound 1470 and lowerBound 870. Callers move the list to match, since
     * onScrolled keeps adding dx to this offset.
     */
    private void setCenterIndex(int index) {
        centerIndex = index;
        scrollOffset = cardStride * index;
        rightBound = scrollThreshold + scrollOffset;
        lowerBound = leftBound + scrollOffset;
    }

    @Override
    public final int getItemCount() {
        return (webViews != null) ? webViews.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(cardLayoutId, parent, false);
        // Half the page below the URL bar, as the card's snapshot is, so it fills it at scale 2.
        view.getLayoutParams().height = (screenHeight - DimensionUtils.dpToPx(56)) / 2;
        return new CardViewHolder2(this, view);
    }

    @Override
    public final void onTabEvent(int index, int action) {
        // Action 1 with an empty list calls setIncognito(false), or while editing reports a count
        // of 0; while busy it does nothing. Outside editing the list is shown and a current tab is
        // marked pending so its bind enlarges it; while editing any pending mark is dropped.
        if (action == 1) {
            if (webViews.size() == 0) {
                if (!editing) {
                    controller.setIncognito(false);
                } else {
                    controller.updateTabCount(0);
                }
                return;
            }
            if (busy) {
                return;
            }
            if (!editing) {
                recyclerView.setVisibility(View.VISIBLE);
                if (((XWebView) webViews.get(index)).isCurrentTab()) {
                    pendingSelect = index;
                }
            } else {
                pendingSelect = -1;
            }
            notifyItemChanged(index);
        } else {
            // action 2 refreshes the title of the centered card
            if (action == 2 && index == centerIndex) {
                titleView.setText(((XWebView) webViews.get(index)).getTabTitle());
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int index) {
        CardViewHolder2 viewHolder = (CardViewHolder2) holder;
        XWebView webView = (XWebView) webViews.get(index);
        viewHolder.card.setBackground(webView.getPreviewDrawable());
        // The current tab's card becomes the focused one. When pending it is drawn at scale 2 and
        // the previously focused card, if any, goes back to 1; outside editing it also becomes the
        // centered card and the list is hidden.
        if (webView.isCurrentTab()) {
            viewHolder.loaded = true;
            if (index == pendingSelect) {
                viewHolder.card.setScaleX(2.0F);
                viewHolder.card.setScaleY(2.0F);
                if (focusedCard != null) {
                    focusedCard.setScaleX(1.0F);
                    focusedCard.setScaleY(1.0F);
                }
                pendingSelect = -1;
            }
            focusedIndex = index;
            focusedCard = viewHolder.card;
            focusedHolder = viewHolder;
            if (!editing) {
                centerIndex = index;
                centerHolder = viewHolder;
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.loaded = false;
            // Other cards show their delete button; the current tab's button keeps the visibility
            // it had.
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        }
        // Tags let the shared tap and delete listeners find this holder.
        viewHolder.card.setTag(viewHolder);
        viewHolder.deleteButton.setTag(viewHolder);
        viewHolder.deleteButton.setOnClickListener(onDeleteClick);
    }

    /**
     * Turning editing on also sets animating; turning it off leaves animating as it was.
     */
    public final void setEditing(boolean showing) {
        editing = showing;
        if (editing) {
            animating = true;
        }
    }

    @Override
    public final void onItemClicked(int position) {
        // The next center is chosen before the close, while positions still refer to the full
        // list.
        selectNextCard(position);
        activity.closeTab(position, incognito);
    }

    @Override
    public final void onDataRefresh() {
        // Each card is rebound in its own holder, so the card that collapses next stays on screen.
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Unpausing returns the focused card to scale 1 and drops focusedCard, which
     * CardAnimationCallback and bind check before acting.
     */
    public final void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused && focusedHolder != null) {
            focusedHolder.card.setScaleX(1.0F);
            focusedHolder.card.setScaleY(1.0F);
            focusedCard = null;
        }
    }

    @Override
    public final boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two tabs and rewrites both stored indexes to match their new slots.
        Collections.swap(webViews, fromPosition, toPosition);
        ((XWebView) webViews.get(toPosition)).setTabIndex(toPosition);
        ((XWebView) webViews.get(fromPosition)).setTabIndex(fromPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public final void onItemDismiss(int position) {
        this.webViews.remove(position);
        List webViews = this.webViews;
        int size = webViews.size();
        for (int i = position; i < size; i++) {
            ((XWebView) webViews.get(i)).setTabIndex(i);
        }
        // Outside editing, the focused card, if one is left, goes back to card size in its item
        // and the list is shown again. Removing the first tab marks the new first tab to be
        // enlarged.
        if (!editing) {
            if (position == 0) {
                pendingSelect = 0;
            }
            if (focusedCard != null) {
                focusedCard.setScaleX(1.0F);
                focusedCard.setScaleY(1.0F);
            }
            focusedCard = null;
            recyclerView.setVisibility(View.VISIBLE);
        }
        cardState.setActive(true);
        notifyItemRemoved(position);
        // Only a removal at or before the center moves it: removing the last card centers its
        // predecessor, otherwise the center becomes the removed position, now holding the next
        // tab. With 4 tabs and center 3, removing 3 sets center 2. A removed card that was both
        // focused and centered also makes the list jump there and turns snapping off.
        if (position <= centerIndex) {
            if (this.webViews.size() == 0) {
                return;
            }
            if (position == this.webViews.size()) {
                setCenterIndex(position - 1);
            } else {
                if (position == focusedIndex && position == centerIndex) {
                    setCenterIndex(position);
                    touchReleased = false;
                    layoutManager.scrollToPositionWithOffset(position, 0);
                } else {
                    setCenterIndex(position);
                }
            }
        }
        controller.updateTabCount(this.webViews.size());
    }

    @Override
    public final void reshowCards() {
        // focusedIndex is clamped to the last tab before the window is recentered and the list
        // jumps to it without animation.
        if (webViews.size() != 0) {
            if (focusedIndex >= webViews.size()) {
                focusedIndex = webViews.size() - 1;
            }
            setCenterIndex(focusedIndex);
        }
        layoutManager.scrollToPositionWithOffset(focusedIndex, 0);
    }

    /**
     * A tab that opens directly is handed to the controller. Outside editing it is marked pending
     * and scrolled into view; while editing the card state is armed and the list scrolls to it.
     */
    @Override
    public final void onItemSelect(int position) {
        notifyItemInserted(position);
        controller.updateTabCount(webViews.size());
        if (((XWebView) webViews.get(position)).isDetachedTab()) {
            controller.addWebView((XWebView) webViews.get(position));
        } else if (!editing) {
            if (!paused) {
                controller.setIncognito(true);
            }
            pendingSelect = position;
            recyclerView.setVisibility(View.VISIBLE);
            layoutManager.scrollToPositionWithOffset(position, 0);
            // The swipe window follows the list to the new card.
            setCenterIndex(position);
        } else {
            // While editing, CardState is told the new position, and touchReleased is set so the
            // smooth scroll ends with a snap to center.
            cardState.setSelectedPosition(position);
            animating = true;
            touchReleased = true;
            recyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    public final void onCardsHidden() {
        // Ends a tap: clears busy and animating, rebinds the previous and the newly focused card,
        // and restores the focused card's alpha if it was left at 0. Needs focusedHolder, which a
        // tap or a bind of the current tab sets.
        busy = false;
        animating = false;
        notifyItemChanged(previousIndex);
        notifyItemChanged(focusedIndex);
        if (focusedHolder.card.getAlpha() == 0.0F) {
            focusedHolder.card.setAlpha(1.0F);
        }
    }

    @Override
    public final void onItemRemoved(int position) {
        notifyItemRemoved(position);
    }

    @Override
    public final void setPlaceholderVisibility(int visibility) {
        // Sets the focused card's delete button and ends animating, so drawing order returns to
        // normal.
        focusedHolder.deleteButton.setVisibility(visibility);
        animating = false;
    }

    public final CardState getCardState() {
        return cardState;
    }

    @Override
    public final void onCardsShown() {
        if (webViews.size() == 0) {
            titleView.setText(null);
        } else {
            // An out-of-range centerIndex, such as the -1 selectNextCard leaves when the last tab
            // closes, falls back to focusedIndex before the title is read.
            if (centerIndex < 0 || centerIndex >= webViews.size()) {
                centerIndex = focusedIndex;
            }
            titleView.setText(((XWebView) webViews.get(centerIndex)).getTabTitle());
        }
    }

    @Override
    public final void clickActive() {
        // Simulates a tap on the centered card, which goes through CardTapListener's busy checks;
        // does nothing when no centered holder is known.
        if (centerHolder != null) {
            centerHolder.card.callOnClick();
        }
    }

    @Override
    public final View getCurrentCard() {
        // Returns the focused holder's whole item view, not just its card frame.
        return focusedHolder.itemView;
    }

    @Override
    public final int getSelectedCardIndex() {
        // The selected card is the centered one, not the focused one.
        return centerIndex;
    }
}
