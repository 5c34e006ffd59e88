/*
 * Drives a horizontal RecyclerView of tab cards. Each card shows its tab's snapshot, and the
 * current tab's card is highlighted. The constructor wires the layout manager, item animator, an
 * ItemTouchHelper, a drawing-order callback, and scroll and touch listeners, each built with this
 * adapter. Tab changes arrive through onItemSelect, onItemDismiss, onItemMove and onTabEvent,
 * which update the shared items list, the tab indexes and selectedPosition. selectPage turns
 * selectedPosition into a target scroll distance and a half-card window around it, and tasks
 * posted on the main-thread handler settle the rail after a selection or a refresh.
 */
package com.rentenix.browseralam.tabs;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.activity.BottomDrawerController;
import com.rentenix.browseralam.activity.BrowserActivity;
import com.rentenix.browseralam.controller.MainThreadHandler;
import com.rentenix.browseralam.recycler.CardItemAnimator;
import com.rentenix.browseralam.recycler.CardItemTouchCallback;
import com.rentenix.browseralam.recycler.CardSelectable;
import com.rentenix.browseralam.util.DimensionUtils;
import com.rentenix.browseralam.view.XWebView;

import java.util.Collections;
import java.util.List;

public final class CardAdapter extends RecyclerView.Adapter implements CardSelectable, CardDataListener {
    final RecyclerView recyclerView;
    final BrowserActivity activity;
    ScrollStateListener touchListener;
    final TextView titleView;
    List items;
    LinearLayoutManager layoutManager;
    /**
     * Index of the card that the title and scroll target follow; only selectPage changes it after
     * construction.
     */
    int selectedPosition;
    Handler handler;
    View selectedView;
    int cardWidth;
    /**
     * Position of the current tab's card as last bound; onShown clamps it and selects it.
     */
    int visibleIndex;
    /**
     * Scroll distance in pixels that brings selectedPosition's card into place, set by selectPage.
     */
    int targetScroll;
    boolean scrollPending;
    BottomDrawerController drawerController;
    private final boolean incognito;
    private int layoutRes;
    private int cardInset;
    private int shortCardInset;
    private int halfCardWidth;
    private int negHalfCardWidth;
    private final LayoutInflater inflater;
    private final int typeDefault;
    private final int typeSecondary;
    private final int typeTertiary;
    private final int typeQuaternary;
    private Drawable normalCardBackground;
    private Drawable highlightCardBackground;
    private ImageView highlightImage;
    private Runnable scrollRunnable;
    private CardItemAnimator itemAnimator;
    private static final ViewGroup.LayoutParams FULL_WIDTH_PARAMS = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Half the screen width, set at the end of the constructor; the rail scrolls by this much when
     * a card is added at the end.
     */
    int endScrollX;
    int pageOffset;
    /**
     * Upper and lower bounds of a window half a card wide on each side of targetScroll; selectPage
     * moves both with the target.
     */
    int highOffset;
    int lowOffset;

    public CardAdapter(BottomDrawerController drawerController, BrowserActivity activity, int layoutRes,
                       RecyclerView recyclerView, List items, boolean incognito, TextView titleView) {
        this.layoutRes = R.layout.card_item;
        this.touchListener = new ScrollStateListener(this);
        this.handler = MainThreadHandler.getHandler();
        // Step between cards along the rail; with cardInset it sets the scroll target in
        // selectPage, and half of it sets the window width.
        this.cardWidth = DimensionUtils.dpToPx(125);
        this.cardInset = DimensionUtils.dpToPx(120);
        this.shortCardInset = DimensionUtils.dpToPx(118);
        this.pageOffset = DimensionUtils.dpToPx(64);
        this.endScrollX = 0;
        this.visibleIndex = 0;
        this.targetScroll = 0;
        this.halfCardWidth = (int) ((float) this.cardWidth * 0.5F);
        this.negHalfCardWidth = -this.halfCardWidth;
        this.highOffset = this.halfCardWidth;
        this.lowOffset = this.negHalfCardWidth;
        this.selectedPosition = 0;
        this.highlightImage = null;
        this.scrollPending = false;
        this.scrollRunnable = new SettleScrollTask(this);
        this.typeDefault = 0;
        this.typeSecondary = 1;
        this.typeTertiary = 2;
        this.typeQuaternary = 3;
        this.drawerController = drawerController;
        this.activity = activity;
        this.inflater = this.activity.getLayoutInflater();
        this.layoutRes = layoutRes;
        this.recyclerView = recyclerView;
        this.items = items;
        this.incognito = incognito;
        this.titleView = titleView;
        normalCardBackground = ContextCompat.getDrawable(this.activity, R.drawable.large_tab_card);
        highlightCardBackground = ContextCompat.getDrawable(this.activity, R.drawable.large_tab_card_highlight);
        this.layoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(this.layoutManager);
        recyclerView.setAdapter(this);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        recyclerView.setHasFixedSize(true);
        itemAnimator = new CardItemAnimator(this);
        recyclerView.setItemAnimator(itemAnimator);
        itemAnimator.setSupportsChangeAnimations(false);
        CardItemTouchCallback callback = new CardItemTouchCallback(this);
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);
        recyclerView.setChildDrawingOrderCallback(new CardDrawOrderCallback(this));
        recyclerView.addOnScrollListener(new CardListScrollListener(this));
        recyclerView.setOnTouchListener(this.touchListener);
        this.endScrollX = (int) ((double) DimensionUtils.getScreenWidth() * 0.5D);
    }

    /**
     * Makes card i the selected one. The target is the far edge of card i less cardInset, and the
     * window spans half a card on either side. With cardWidth 125 px and cardInset 120 px, i = 2
     * gives 3 × 125 − 120 = 255, and half of 125 truncates to 62, so the window runs from 193 to
     * 317. The caller must pass a valid index, because the title is read from items.get(i).
     */
    final void selectPage(int i) {
        selectedPosition = i;
        targetScroll = (i + 1) * this.cardWidth - this.cardInset;
        highOffset = halfCardWidth + targetScroll;
        lowOffset = negHalfCardWidth + targetScroll;
        titleView.setText(((XWebView) this.items.get(i)).getTabTitle());
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every card inflates the current layoutRes and the view type is ignored, so a layout
        // change needs the rebuild in setCardLayout.
        return new CardHolder(this, inflater.inflate(this.layoutRes, viewGroup, false));
    }

    @Override
    public void onTabEvent(int index, int event) {
        // Event 1 rebinds the card so its snapshot and highlight refresh. Event 2 changes only the
        // title, and only for the selected card; other events are ignored.
        if (event == 1) {
            notifyItemChanged(index);
        } else if (event == 2 && index == selectedPosition) {
            titleView.setText(((XWebView) items.get(index)).getTabTitle());
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardHolder h = (CardHolder) holder;
        XWebView webView = (XWebView) items.get(position);
        h.cardImage.setImageBitmap(webView.getSnapshot());
        // The current tab's card gets the highlight and is recorded as visibleIndex and
        // selectedView. Because this happens on every bind, both follow the current-tab card bound
        // last.
        if (webView.isCurrentTab()) {
            h.cardImage.setBackground(highlightCardBackground);
            h.highlighted = true;
            visibleIndex = position;
            selectedView = h.cardImage;
        } else {
            h.cardImage.setBackground(normalCardBackground);
            h.highlighted = false;
        }

        // The holder is tagged on the image so listeners that are handed only the view can reach
        // the card and its position.
        h.cardImage.setTag(h);
    }

    @Override
    public final void onItemClicked(int i) {
        // Closes the tab at index i with this adapter's incognito flag.
        this.activity.closeTab(i, this.incognito);
    }

    @Override
    public void onDataRefresh() {
        notifyDataSetChanged();
        // After the full rebind, InitialSelectTask runs on the main thread 200 ms later.
        scheduleRefresh();
    }

    @Override
    public final boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two tabs and gives each its new index, so tab indexes keep matching list
        // positions. Returning true reports the move as done.
        Collections.swap(this.items, fromPosition, toPosition);
        ((XWebView) this.items.get(toPosition)).setTabIndex(toPosition);
        ((XWebView) this.items.get(fromPosition)).setTabIndex(fromPosition);
        this.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public final void onItemDismiss(int position) {
        this.items.remove(position);
        List cards = this.items;
        int cardCount = cards.size();

        // Only tabs from position onward have shifted left, so only they are renumbered.
        for (int i = position; i < cardCount; i++) {
            ((XWebView) cards.get(i)).setTabIndex(i);
        }

        // Before the removal is announced, the old holder still sits at this position, so its
        // bitmap and background are cleared while it animates out. The holder is null when the
        // card isn't laid out.
        CardHolder viewHolder = (CardHolder) this.recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            viewHolder.cardImage.setImageBitmap(null);
            viewHolder.cardImage.setBackground(null);
        }

        this.notifyItemRemoved(position);
        // The selection moves only when the removed card was at or before it and some tabs remain.
        // For example, with 3 cards and card 2 selected, removing card 2 leaves size 2, so
        // position equals size and card 1 is selected.
        if (position <= this.selectedPosition && this.items.size() != 0) {
            if (position == this.items.size()) {
                this.selectPage(position - 1);
            } else if (position == this.visibleIndex && position == this.selectedPosition) {
                if (position == 0) {
                    this.selectPage(0);
                } else {
                    this.scrollPending = false;
                    this.recyclerView.smoothScrollBy(-this.cardWidth, 0);
                }
            } else {
                // The selected card itself gives way to the next; one before it leaves it one
                // place further left.
                this.selectPage(position == this.selectedPosition ? position : this.selectedPosition - 1);
            }
        }

    }

    public final int getSelectedIndex() {
        return this.selectedPosition;
    }

    @Override
    public void onItemSelect(int i) {
        // A detached tab is handed to the drawer controller instead of being selected.
        if (((XWebView) items.get(i)).isDetachedTab()) {
            drawerController.addWebView((XWebView) this.items.get(i));
            notifyItemInserted(i);
        } else {
            // Running animations end before the insert is announced. The new card is selected, and
            // the rail scrolls half a screen when the card is last or jumps straight to it
            // otherwise; 150 ms later SettleScrollTask runs on the main thread.
            itemAnimator.endAnimations();
            notifyItemInserted(i);
            selectPage(i);

            if (i == this.items.size() - 1) {
                this.recyclerView.smoothScrollBy(endScrollX, 0);
            } else {
                this.recyclerView.scrollToPosition(i);
            }

            handler.postDelayed(scrollRunnable, 150L);
        }
    }

    public final void update() {
        // With no tabs the title is cleared; otherwise selectedPosition must be a valid index.
        if (this.items.size() == 0) {
            this.titleView.setText(null);
        } else {
            this.titleView.setText(((XWebView) this.items.get(this.selectedPosition)).getTabTitle());
        }
    }

    @Override
    public final void onItemRemoved(int position) {
        this.notifyItemRemoved(position);
    }

    public final void onShown() {
        // Clamps visibleIndex when tabs were removed meanwhile; for example, 5 with 3 tabs becomes
        // 2. The card is then selected and placed shortCardInset pixels from the rail's start.
        // With no tabs nothing is selected, but the scroll still runs.
        if (this.items.size() != 0) {
            if (this.visibleIndex >= this.items.size()) {
                this.visibleIndex = this.items.size() - 1;
            }

            this.selectPage(this.visibleIndex);
        }
        this.layoutManager.scrollToPositionWithOffset(this.visibleIndex, this.shortCardInset);
    }

    public void scheduleRefresh() {
        handler.postDelayed(new InitialSelectTask(this), 200L);
    }

    /**
     * Detaching and reattaching the adapter makes the RecyclerView drop its current views, so the
     * cards are inflated again from the new layout.
     */
    public final void setCardLayout(int layoutRes) {
        this.layoutRes = layoutRes;
        this.recyclerView.setAdapter((RecyclerView.Adapter) null);
        this.recyclerView.setAdapter(this);
        this.notifyDataSetChanged();
    }
}
