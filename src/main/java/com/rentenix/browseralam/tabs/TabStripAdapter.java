/*
 * Drives the horizontal strip of tabs in the top bar. It binds each entry of the shared tabs list
 * to a TabViewHolder, gives every tab the same width, and moves the new-tab button so it trails
 * the last tab. The width is fitted to availableWidth, which is the bar width less reservedWidth
 * and newTabOffset. Inserts, moves and removals update the list and re-fit the width, and
 * pendingResize makes the next bind animate the button. The helper listeners in this package read
 * and write the package-private fields directly.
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

public final class TabStripAdapter extends RecyclerView.Adapter implements CardSelectable, CardDataListener {
    private final boolean fixedFlag;
    OrientationListener orientationListener;
    boolean compactMode;
    private View.OnClickListener newTabListener;
    private View.OnClickListener quitListener;
    private int tabItemLayout;
    private int leftPadding;
    private View.OnClickListener incognitoListener;
    final RecyclerView normalList;
    final RecyclerView incognitoList;
    final RelativeLayout tabBar;
    private final LayoutInflater inflater;
    final BrowserActivity activity;
    /**
     * Width left for tabs: the bar or screen width minus reservedWidth and newTabOffset.
     */
    int availableWidth;
    /**
     * Shared width of every tab. Each fitting step clamps it to minTabWidth when shrinking and to
     * maxTabWidth when growing.
     */
    int tabWidth;
    int maxTabWidth;
    int minTabWidth;
    /**
     * Last computed position of the new-tab button, not clamped; the button itself is never
     * translated past rightLimit.
     */
    float buttonX;
    /**
     * Width the tab list leaves free at the right of the bar, matching the list's right margin:
     * 160 dp normally, 56 dp in compact mode.
     */
    int reservedWidth;
    /**
     * Extra gap before the new-tab button: 42 dp after reserveNewTabWidth, 0 after
     * resetButtonPosition.
     */
    int newTabOffset;
    int rightLimit;
    private RelativeLayout.LayoutParams normalLayoutParams;
    private RelativeLayout.LayoutParams compactLayoutParams;
    private RelativeLayout.LayoutParams expandedLayoutParams;
    final ImageView normalModeButton;
    final ImageView incognitoModeButton;
    private final ImageView windowModeButton;
    private final ImageView quitButton;
    /**
     * Shared with the activity as passed in; onItemMove and onItemDismiss change it in place.
     */
    final List tabs;
    /**
     * Orientation from the last re-fit; OrientationChangeListener recomputes only when the current
     * orientation differs from it.
     */
    int orientation;
    private final View buttonBackground;
    final ImageView newTabButton;
    final ImageView newTabIncognito;
    private final LinearLayoutManager layoutManager;
    int unselectedTabColor;
    int selectedTabColor;
    private final TabSelectClickListener tabSelectListener;
    private final TabCloseClickListener tabCloseListener;
    /**
     * Set when the tab count or width changes; the next bind clears it and animates the new-tab
     * button.
     */
    private boolean pendingResize;

    public TabStripAdapter(BrowserActivity activity, List tabs, RelativeLayout tabBar) {
        fixedFlag = false;
        orientationListener = new OrientationChangeListener(this);
        leftPadding = DimensionUtils.dpToPx(42);
        newTabListener = new NewTabClickListener(this);
        quitListener = new QuitClickListener(this);
        incognitoListener = new IncognitoModeClickListener(this);
        normalLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(42));
        compactLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(42));
        expandedLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(42));
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.tabBar = tabBar;
        tabItemLayout = R.layout.top_tab_item;
        this.tabs = tabs;
        // All holders share these two listeners, which find their tab through the holder that
        // onBindViewHolder sets as a view tag.
        tabSelectListener = new TabSelectClickListener(this, (byte) 0);
        tabCloseListener = new TabCloseClickListener(this, (byte) 0);

        if (activity.isDarkTheme()) {
            selectedTabColor = Color.DKGRAY;
        } else {
            selectedTabColor = Color.parseColor("#F1F1F1");
        }
        unselectedTabColor = Color.parseColor("#CDCDCD");
        normalList = (RecyclerView) tabBar.findViewById(R.id.normal_list);
        incognitoList = (RecyclerView) tabBar.findViewById(R.id.incognito_list);
        normalModeButton = (ImageView) tabBar.findViewById(R.id.normal_mode);
        incognitoModeButton = (ImageView) tabBar.findViewById(R.id.incognito_mode);
        normalModeButton.setOnClickListener(incognitoListener);

        normalList.setAdapter(this);
        normalList.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        normalList.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        normalList.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) normalList.getItemAnimator()).setSupportsChangeAnimations(false);

        // ItemTouchHelper lets the user drag or swipe items of normalList and reports through a
        // callback built on this adapter.
        TabDragCallback callback = new CardItemTouchCallback(this);
        new ItemTouchHelper(callback).attachToRecyclerView(normalList);

        // Initial sizes use the screen width with the full 160 dp reserve and no new-tab gap;
        // updateTabWidths later uses the bar's real width.
        reservedWidth = DimensionUtils.dpToPx(160);
        availableWidth = DimensionUtils.getScreenWidth() - reservedWidth;
        rightLimit = availableWidth;
        buttonX = rightLimit;

        minTabWidth = DimensionUtils.dpToPx(200);
        tabWidth = minTabWidth;
        maxTabWidth = DimensionUtils.dpToPx(260);
        // Tabs start at minTabWidth, or at maxTabWidth when two maximum-width tabs fit. With
        // availableWidth 1600 and maxTabWidth 520, 1600 > 1040, so the maximum is used.
        if (availableWidth > maxTabWidth * 2) {
            tabWidth = maxTabWidth;
        }

        orientation = activity.getResources().getConfiguration().orientation;
        activity.setOrientationListener(this.orientationListener);

        normalLayoutParams.leftMargin = leftPadding;
        compactLayoutParams.rightMargin = DimensionUtils.dpToPx(56);
        expandedLayoutParams.rightMargin = DimensionUtils.dpToPx(160);
        buttonBackground = tabBar.findViewById(R.id.button_background);
        newTabButton = (ImageView) tabBar.findViewById(R.id.new_tab_button);
        newTabIncognito = (ImageView) tabBar.findViewById(R.id.new_tab_incognito);
        windowModeButton = (ImageView) tabBar.findViewById(R.id.window_mode);
        quitButton = (ImageView) tabBar.findViewById(R.id.quit);
        newTabButton.setTranslationX(tabWidth);
        newTabButton.setOnClickListener(newTabListener);
        quitButton.setOnClickListener(quitListener);
    }

    @Override
    public final int getItemCount() {
        return tabs.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabViewHolder(this, inflater.inflate(tabItemLayout, parent, false));
    }

    @Override
    public final void onTabEvent(int positionStart, int itemCount) {
        // Rebinds only the item at positionStart; itemCount is not read.
        notifyItemChanged(positionStart);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position equal to the list size has no tab behind it, so binding stops there.
        if (position == tabs.size()) {
            return;
        }

        TabViewHolder viewHolder = (TabViewHolder) holder;
        XWebView page = (XWebView) tabs.get(position);
        viewHolder.titleText.setText(page.getTabTitle());
        viewHolder.faviconView.setImageBitmap(page.getFaviconBitmap());
        // The current tab gets bold text, the selected colour and no border. isCurrent is saved so
        // that onItemClear can restore the right colour after a drag.
        if (page.isCurrentTab()) {
            viewHolder.titleText.setTextAppearance(activity, R.style.boldText);
            viewHolder.tabItem.setBackgroundColor(selectedTabColor);
            viewHolder.borderView.setVisibility(View.GONE);
            viewHolder.isCurrent = true;
        } else {
            viewHolder.tabItem.setBackgroundColor(unselectedTabColor);
            viewHolder.titleText.setTextAppearance(activity, R.style.normalText);
            viewHolder.borderView.setVisibility(View.VISIBLE);
            viewHolder.isCurrent = false;
        }
        // The holder is stored as the tag so the select and close listeners can find its position.
        viewHolder.tabItem.setTag(viewHolder);
        viewHolder.tabItem.setOnClickListener(tabSelectListener);
        viewHolder.closeButton.setOnClickListener(tabCloseListener);

        // The width is reset only when it differs, so rebinding does not request layout for
        // nothing.
        if (viewHolder.itemView.getLayoutParams().width != tabWidth) {
            viewHolder.itemView.getLayoutParams().width = tabWidth;
            viewHolder.itemView.requestLayout();
        }

        // Slide the new-tab button along behind the last tab
        if (pendingResize) {
            // The flag is cleared first, so only the first bind after a change moves the button.
            pendingResize = false;
            float animatedX;
            animatedX = (float) (tabs.size() * tabWidth) + newTabOffset;
            // Example: 3 tabs of 250 with no offset put the button at 750, and with rightLimit
            // 1000 it animates there over 140 ms. Past the limit it slides to rightLimit only if
            // it was short of the limit before; otherwise it stays where it is.
            if (animatedX < rightLimit) {
                newTabButton.animate().translationX(animatedX).setDuration(140L);
            } else if (buttonX < rightLimit) {
                newTabButton.animate().translationX(rightLimit).setDuration(140L);
            }
            // buttonX keeps the unclamped value, so the next pass can tell whether the button had
            // already reached the limit.
            buttonX = animatedX;
        }
    }

    @Override
    public final void onItemClicked(int position) {
        // Closes the tab at this position through the activity.
        activity.closeTab(position, false);
    }

    @Override
    public final void onDataRefresh() {
        // The flag is set before the full rebind so the button moves once the new data is bound.
        pendingResize = true;
        notifyDataSetChanged();
    }

    @Override
    public final boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two tabs and gives each its new index so the tabs' own indexes match their
        // list positions, then tells the list to animate the move.
        Collections.swap(tabs, fromPosition, toPosition);
        ((XWebView) tabs.get(toPosition)).setTabIndex(toPosition);
        ((XWebView) tabs.get(fromPosition)).setTabIndex(fromPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public final void onItemDismiss(int p_adapterPosition) {
        // After the removal every later tab shifts down by one, so indexes are rewritten from the
        // removed position to the end.
        tabs.remove(p_adapterPosition);
        List tabs = this.tabs;
        int i;
        int s = tabs.size();
        for (i = p_adapterPosition; i < s; i++) {
            ((XWebView) tabs.get(i)).setTabIndex(i);
        }
        notifyItemRemoved(p_adapterPosition);
        // When tabs remain and there is space to spare, the width grows up to maxTabWidth: 3 tabs
        // of 250 in 1000 take 750, so each becomes 333. An empty list skips this and avoids
        // dividing by zero.
        if (this.tabs.size() != 0) {
            if (tabWidth * this.tabs.size() < availableWidth) {
                tabWidth = availableWidth / this.tabs.size();
                if (tabWidth > maxTabWidth) {
                    tabWidth = maxTabWidth;
                }
                notifyItemRangeChanged(0, this.tabs.size());
                pendingResize = true;
            }
        }
    }

    public final void resetButtonPosition() {
        // Drops the 42 dp gap and re-measures from the bar's real width. rightLimit is not
        // recomputed here, so the button is clamped to the earlier limit.
        newTabOffset = 0;
        availableWidth = tabBar.getWidth() - reservedWidth;
        buttonX = (float) (tabs.size() * tabWidth) + newTabOffset;
        if (buttonX < rightLimit) {
            newTabButton.setTranslationX(buttonX);
        } else {
            newTabButton.setTranslationX(rightLimit);
        }
    }

    @Override
    public final void onItemSelect(int position) {
        // Treats the position as a newly inserted tab that the list already holds. The width
        // shrinks toward minTabWidth if the tabs no longer fit; an empty list makes the check
        // false, so no division happens.
        notifyItemInserted(position);
        pendingResize = true;
        if (tabWidth * tabs.size() > availableWidth) {
            tabWidth = availableWidth / tabs.size();
            if (tabWidth < minTabWidth) {
                tabWidth = minTabWidth;
            }
            notifyItemRangeChanged(0, tabs.size());
        }

        // If the normal list is hidden, it is shown again and the incognito list is hidden.
        if (normalList.getVisibility() == View.GONE) {
            normalList.setVisibility(View.VISIBLE);
            incognitoList.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a 42 dp gap before the new-tab button; availableWidth leaves room for it.
     */
    public final void reserveNewTabWidth() {
        // The tab width is not re-fitted here; only availableWidth and the button position change.
        newTabOffset = DimensionUtils.dpToPx(42);
        availableWidth = tabBar.getWidth() - reservedWidth - newTabOffset;
        buttonX = (float) (tabs.size() * tabWidth) + newTabOffset;
        if (buttonX < rightLimit) {
            newTabButton.setTranslationX(buttonX);
        } else {
            newTabButton.setTranslationX(rightLimit);
        }
    }

    @Override
    public final void onItemRemoved(int position) {
        notifyItemChanged(position);
    }

    public final void enterCompactMode() {
        // Narrows the reserve to 56 dp, hides the window-mode and quit buttons and shrinks the
        // button background to the compact margin. Tab widths are not re-fitted here;
        // updateTabWidths re-fits them from the new reservedWidth.
        compactMode = true;
        reservedWidth = DimensionUtils.dpToPx(56);
        windowModeButton.setVisibility(View.GONE);
        quitButton.setVisibility(View.GONE);
        buttonBackground.getLayoutParams().width = compactLayoutParams.rightMargin;
        normalList.setLayoutParams(compactLayoutParams);
    }

    public final void exitCompactMode() {
        compactMode = false;
        // 0 matches neither portrait nor landscape, so the listener's check passes. compactMode is
        // already false, so the strip is re-fitted with the 160 dp reserve.
        orientation = 0;
        orientationListener.onOrientationChanged();
        normalList.setLayoutParams(expandedLayoutParams);
        buttonBackground.getLayoutParams().width = expandedLayoutParams.rightMargin;
        windowModeButton.setVisibility(View.VISIBLE);
        quitButton.setVisibility(View.VISIBLE);
    }

    public final void updateTabWidths() {
        // Re-fits from the bar's current width like OrientationChangeListener, but without the
        // orientation check, and notifies the list only when tabWidth actually changes.
        availableWidth = tabBar.getWidth() - reservedWidth - newTabOffset;
        rightLimit = tabBar.getWidth() - reservedWidth;
        int activeWidth;
        if (tabs.size() > 0 && tabWidth * tabs.size() > availableWidth) {
            // Example: availableWidth 900 and 4 tabs of 260 take 1040, so the width drops to 225,
            // or to minTabWidth if that is larger.
            activeWidth = availableWidth / tabs.size();
            if (activeWidth < minTabWidth) {
                activeWidth = minTabWidth;
            }
            if (tabWidth != activeWidth) {
                tabWidth = activeWidth;
                notifyItemRangeChanged(0, tabs.size());
            }
        } else if (tabs.size() > 0 && tabWidth * tabs.size() < availableWidth) {
            activeWidth = availableWidth / tabs.size();
            if (activeWidth > maxTabWidth) {
                activeWidth = maxTabWidth;
            }
            if (tabWidth != activeWidth) {
                tabWidth = activeWidth;
                notifyItemRangeChanged(0, tabs.size());
            }
        }

        // The button then follows the last tab, clamped at rightLimit.
        buttonX = tabs.size() * tabWidth + newTabOffset;
        if (buttonX < rightLimit) {
            newTabButton.setTranslationX(buttonX);
        } else {
            newTabButton.setTranslationX(rightLimit);
        }
    }
}
