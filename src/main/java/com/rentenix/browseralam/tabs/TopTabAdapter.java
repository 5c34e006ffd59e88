/*
 * Drives the incognito tab strip: each tab becomes a fixed-width item showing title, favicon and
 * an active or inactive background, and the new-tab button slides to sit just after the last tab.
 * Tab width starts at 260 dp when two such tabs fit, else 200 dp, and is shrunk on insertion,
 * grown on removal and recomputed when the screen turns, staying between minTabWidth and
 * maxTabWidth. onItemSelect and onItemRemoved also switch between the incognito and normal strips
 * when the first incognito tab arrives or the last one goes. An ItemTouchHelper is attached for
 * dragging and swiping items.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.activity.BrowserActivity;
import com.rentenix.browseralam.recycler.CardSelectable;
import com.rentenix.browseralam.recycler.CardItemTouchCallback;
import com.rentenix.browseralam.recycler.TabDragCallback;
import com.rentenix.browseralam.listener.OrientationListener;
import com.rentenix.browseralam.util.DimensionUtils;
import com.rentenix.browseralam.view.XWebView;

import java.util.Collections;
import java.util.List;

// Adapter for the incognito tab strip at the top of the browser; also switches between the normal and incognito strips
public final class TopTabAdapter extends RecyclerView.Adapter implements
        CardSelectable, CardDataListener {

    /**
     * End of the tabs plus tabGap, used as the new-tab button's offset; it is compared with
     * maxButtonX to tell whether the button was already pinned.
     */
    float contentWidth;
    private final LayoutInflater inflater;
    private final TabSelectListener tabSelectListener;
    private final TabCloseListener tabCloseListener;
    private final LinearLayoutManager incognitoLayoutManager;
    private final boolean incognito;
    private final View.OnClickListener newTabListener, modeListener;
    private final ImageView windowModeButton, quitButton;
    final ImageView newIncognitoButton;
    final BrowserActivity activity;
    final ImageView newTabButton;
    final List tabs;
    final RecyclerView incognitoList, normalList;
    final ImageView incognitoModeButton, normalModeButton;
    final RelativeLayout root;
    /**
     * Configuration orientation read at construction.
     */
    int orientation;
    /**
     * For the incognito list: expandedParams has a 42 dp left margin and 160 dp right margin,
     * collapsedParams a 56 dp right margin, emptyParams a 160 dp right margin and no left margin.
     */
    private RelativeLayout.LayoutParams expandedParams, collapsedParams, emptyParams;
    private final View buttonBackground;
    private int itemLayoutId, leftPadding;
    /**
     * availableWidth is the room for tabs, screen width less reservedWidth and tabGap; maxButtonX
     * is the farthest the new-tab button may go. collapse and expand change reservedWidth only,
     * and the other two pick it up at the next updateLayoutWidths.
     */
    int inactiveTabColor, activeTabColor,
            tabGap, availableWidth, reservedWidth, tabWidth, minTabWidth, maxTabWidth, maxButtonX;
    boolean collapsed;
    /**
     * Asks the next bind to move the new-tab button; set after an insert or a widening on removal,
     * and cleared by the first bind that sees it.
     */
    private boolean needsRelayout;

    public TopTabAdapter(BrowserActivity activity, List tabs,
                         RelativeLayout root) {
        this.leftPadding = DimensionUtils.dpToPx(42);
        this.newTabListener = new NewTabClickListener2(
                this);
        this.modeListener = new ModeSwitchClickListener(this);
        this.orientationListener = new TopTabOrientationListener(
                this);
        this.expandedParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(42));
        this.collapsedParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(42));
        this.emptyParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(42));
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.root = root;
        itemLayoutId = R.layout.top_tab_item;
        this.tabs = tabs;
        incognito = true;
        tabSelectListener = new TabSelectListener(this);
        this.tabCloseListener = new TabCloseListener(this);
        activeTabColor = Color.DKGRAY;
        inactiveTabColor = Color.parseColor("#666666");
        incognitoList = (RecyclerView) root.findViewById(R.id.incognito_list);
        normalList = (RecyclerView) root.findViewById(R.id.normal_list);
        incognitoModeButton = (ImageView) root.findViewById(R.id.incognito_mode);
        normalModeButton = (ImageView) root.findViewById(R.id.normal_mode);
        incognitoModeButton.setOnClickListener(modeListener);
        incognitoList.setAdapter(this);
        incognitoList.setOverScrollMode(RecyclerView.OVER_SCROLL_IF_CONTENT_SCROLLS);
        incognitoList.setHasFixedSize(true);
        // orientation 0 is horizontal
        this.incognitoLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        incognitoList.setLayoutManager(incognitoLayoutManager);
        ((SimpleItemAnimator) incognitoList.getItemAnimator()).setSupportsChangeAnimations(false);
        TabDragCallback callback = new CardItemTouchCallback(this);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        // Dragging and swiping are handled by a CardItemTouchCallback given this adapter.
        helper.attachToRecyclerView(incognitoList);
        tabGap = DimensionUtils.dpToPx(42);
        // The same 160dp right reserve as expand(); the gap is taken off the tabs' room once.
        reservedWidth = DimensionUtils.dpToPx(160);
        // For example, a 1080 px screen at density 3 gives reservedWidth 480, tabGap 126,
        // availableWidth 474 and maxButtonX 600.
        availableWidth = DimensionUtils.getScreenWidth() - reservedWidth - tabGap;
        maxButtonX = DimensionUtils.getScreenWidth() - reservedWidth;
        minTabWidth = DimensionUtils.dpToPx(200);
        tabWidth = minTabWidth;
        maxTabWidth = DimensionUtils.dpToPx(260);
        // Starts at 260 dp only when two tabs of that width fit; in the example 474 is not above
        // 1560, so tabWidth stays at 600 px.
        if (availableWidth > maxTabWidth * 2) {
            tabWidth = maxTabWidth;
        }
        orientation = activity.getResources().getConfiguration().orientation;
        // Registers this strip's orientation listener; onItemRemoved hands orientation back to the
        // normal strip when the last incognito tab goes.
        activity.setOrientationListener(orientationListener);
        expandedParams.leftMargin = leftPadding;
        expandedParams.rightMargin = DimensionUtils.dpToPx(160);
        collapsedParams.rightMargin = DimensionUtils.dpToPx(56);
        emptyParams.rightMargin = expandedParams.rightMargin;
        buttonBackground = root.findViewById(R.id.button_background);
        newTabButton = (ImageView) root.findViewById(R.id.new_tab_button);
        newIncognitoButton = (ImageView) root.findViewById(R.id.new_tab_incognito);
        windowModeButton = (ImageView) root.findViewById(R.id.window_mode);
        quitButton = (ImageView) root.findViewById(R.id.quit);
        // Only the incognito new-tab button gets a listener here.
        newIncognitoButton.setOnClickListener(newTabListener);
    }

    /**
     * Built in the constructor and handed to the activity there and by ModeSwitchClickListener.
     */
    final OrientationListener orientationListener;

    @Override
    public final int getItemCount() {
        return tabs.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopTabViewHolder(this, inflater.inflate(itemLayoutId, parent, false));
    }

    @Override
    public final void onTabEvent(int index, int action) {
        // Any tab event, whatever its action, rebinds only that item.
        notifyItemChanged(index);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        if (index == tabs.size()) {
            return;
        }
        TopTabViewHolder tabHolder = (TopTabViewHolder) holder;
        XWebView webView = (XWebView) tabs.get(index);
        tabHolder.title.setText(webView.getTabTitle());
        tabHolder.icon.setImageBitmap(webView.getFaviconBitmap());
        if (webView.isCurrentTab()) {
            tabHolder.title.setTextAppearance(activity, R.style.boldText);
            tabHolder.background.setBackgroundColor(activeTabColor);
            tabHolder.active = true;
        } else {
            tabHolder.background.setBackgroundColor(inactiveTabColor);
            tabHolder.title.setTextAppearance(activity, R.style.normalText);
            tabHolder.active = false;
        }
        // Both backgrounds of the incognito strip are dark grey, so its titles are white.
        tabHolder.title.setTextColor(Color.WHITE);
        tabHolder.background.setTag(tabHolder);
        tabHolder.background.setOnClickListener(tabSelectListener);
        tabHolder.close.setOnClickListener(tabCloseListener);
        // Width is written only when it differs, so a rebind with an unchanged tabWidth requests
        // no layout pass.
        if (tabHolder.itemView.getLayoutParams().width != tabWidth) {
            tabHolder.itemView.getLayoutParams().width = tabWidth;
            tabHolder.itemView.requestLayout();
        }
        if (needsRelayout) {
            needsRelayout = false;
            // With 2 tabs of 600 px and tabGap 126, x is 1326. If maxButtonX is 600 the button
            // animates to 600 only when the previous contentWidth was still below it, so a pinned
            // button is not animated again.
            float x = (float) (tabs.size() * tabWidth) + tabGap;
            if (x < maxButtonX) {
                newIncognitoButton.animate().translationX(x).setDuration(140L);
            } else if (contentWidth < maxButtonX) {
                newIncognitoButton.animate().translationX(maxButtonX).setDuration(140L);
            }
            contentWidth = x;
        }
    }

    @Override
    public final void onItemClicked(int position) {
        // incognito is set to true in the constructor, so the activity is asked to close an
        // incognito tab.
        activity.closeTab(position, incognito);
    }

    @Override
    public final void onDataRefresh() {
        notifyDataSetChanged();
    }

    @Override
    public final boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two tabs and rewrites both stored indexes to match their new slots; returning
        // true reports the move as done.
        Collections.swap(tabs, fromPosition, toPosition);
        ((XWebView) tabs.get(toPosition)).setTabIndex(toPosition);
        ((XWebView) tabs.get(fromPosition)).setTabIndex(fromPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public final void onItemDismiss(int position) {
        // After removal every tab from position onward shifted down one slot, so each is
        // renumbered; removing 1 of 4 gives the former 2 and 3 the indexes 1 and 2. onItemRemoved
        // then applies the width and visibility rules.
        this.tabs.remove(position);
        List tabs = this.tabs;
        int size = tabs.size();
        for (int i = position; i < size; i++) {
            ((XWebView) tabs.get(i)).setTabIndex(i);
        }
        onItemRemoved(position);
    }

    /**
     * Narrows the right reserve to 56 dp and hides the window-mode and quit buttons; the button
     * background takes collapsedParams' right margin as its width.
     */
    public final void collapse() {
        collapsed = true;
        reservedWidth = DimensionUtils.dpToPx(56);
        windowModeButton.setVisibility(View.GONE);
        quitButton.setVisibility(View.GONE);
        buttonBackground.getLayoutParams().width = collapsedParams.rightMargin;
        incognitoList.setLayoutParams(collapsedParams);
    }

    @Override
    public final void onItemSelect(int position) {
        // The next bind moves the new-tab button to the new end of the tabs.
        notifyItemInserted(position);
        needsRelayout = true;
        // A hidden incognito strip replaces the normal one; when this is its first tab, the strip
        // is rebound, both lists take expandedParams, the mode and new-tab buttons swap, and the
        // normal strip reserves room for its new-tab button.
        if (incognitoList.getVisibility() == View.GONE) {
            incognitoList.setVisibility(View.VISIBLE);
            normalList.setVisibility(View.GONE);
            if (tabs.size() == 1) {
                notifyDataSetChanged();
                incognitoList.setLayoutParams(expandedParams);
                normalList.setLayoutParams(expandedParams);
                incognitoModeButton.setVisibility(View.GONE);
                normalModeButton.setVisibility(View.VISIBLE);
                ((TabStripAdapter) normalList.getAdapter()).reserveNewTabWidth();
                newIncognitoButton.setVisibility(View.VISIBLE);
                newTabButton.setVisibility(View.GONE);
            }
        }
        // Tabs shrink to share availableWidth but not below minTabWidth: with availableWidth 1800
        // and 3 tabs of 780, 2340 exceeds 1800 and gives 600; with 4 tabs 450 is raised to 600.
        // All items are then rebound at the new width.
        if (tabWidth * tabs.size() > availableWidth) {
            tabWidth = availableWidth / tabs.size();
            if (tabWidth < minTabWidth) {
                tabWidth = minTabWidth;
            }
            notifyItemRangeChanged(0, tabs.size());
        }
    }

    /**
     * Restores the 160 dp right reserve and the two buttons.
     */
    public final void expand() {
        collapsed = false;
        reservedWidth = DimensionUtils.dpToPx(160);
        // With incognito tabs open, the strip keeps its left margin clear of the mode button.
        incognitoList.setLayoutParams(tabs.size() == 0 ? emptyParams : expandedParams);
        buttonBackground.getLayoutParams().width = emptyParams.rightMargin;
        windowModeButton.setVisibility(View.VISIBLE);
        quitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onItemRemoved(int position) {
        notifyItemRemoved(position);
        // Last incognito tab gone: both lists take emptyParams, the normal strip and its new-tab
        // button come back, both mode buttons hide, and the normal strip's button is reset.
        if (tabs.size() == 0) {
            normalList.setLayoutParams(emptyParams);
            incognitoList.setLayoutParams(emptyParams);
            normalList.setVisibility(View.VISIBLE);
            incognitoList.setVisibility(View.GONE);
            newIncognitoButton.setVisibility(View.GONE);
            newTabButton.setVisibility(View.VISIBLE);
            incognitoModeButton.setVisibility(View.GONE);
            normalModeButton.setVisibility(View.GONE);
            ((TabStripAdapter) normalList.getAdapter()).resetButtonPosition();
            // The normal strip, shown again, follows the screen's turns again.
            activity.setOrientationListener(((TabStripAdapter) normalList.getAdapter()).orientationListener);
        } else {
            // Otherwise tabs widen into freed room up to maxTabWidth: availableWidth 1800 with 2
            // tabs of 600 gives 900, capped at 780; needsRelayout makes the next bind move the
            // button.
            if (tabWidth * tabs.size() < availableWidth) {
                tabWidth = availableWidth / tabs.size();
                if (tabWidth > maxTabWidth) {
                    tabWidth = maxTabWidth;
                }
                notifyItemRangeChanged(0, tabs.size());
                needsRelayout = true;
            }
        }
    }

    /**
     * Recomputed from the screen width, which is already the new one when the screen turns, while
     * the root is not laid out anew yet. tabGap is also subtracted so the new-tab button fits
     * after the tabs.
     */
    public final void updateLayoutWidths() {
        availableWidth = DimensionUtils.getScreenWidth() - reservedWidth - tabGap;
        maxButtonX = DimensionUtils.getScreenWidth() - reservedWidth;
        // With no tabs only the two budgets change and the button stays where it is.
        if (tabs.size() == 0) {
            return;
        }
        int tabWidths = tabWidth * tabs.size();
        int avail;
        // The same shrink and grow rules as insert and removal, but items are rebound only when
        // the width actually changes.
        if (tabWidths > availableWidth) {
            avail = availableWidth / tabs.size();
            if (avail < minTabWidth) {
                avail = minTabWidth;
            }
            if (tabWidth != avail) {
                tabWidth = avail;
                notifyItemRangeChanged(0, tabs.size());
            }
        } else {
            if (tabWidths < availableWidth) {
                avail = availableWidth / tabs.size();
                if (avail > maxTabWidth) {
                    avail = maxTabWidth;
                }
                if (tabWidth != avail) {
                    tabWidth = avail;
                    notifyItemRangeChanged(0, tabs.size());
                }
            }
        }
        // The button is set at once, without animation, at the end of the tabs or at maxButtonX,
        // whichever is smaller; contentWidth is kept for the next bind's comparison.
        contentWidth = tabs.size() * tabWidth + tabGap;
        if (contentWidth < maxButtonX) {
            newIncognitoButton.setTranslationX(contentWidth);
        } else {
            newIncognitoButton.setTranslationX(maxButtonX);
        }
    }
}
