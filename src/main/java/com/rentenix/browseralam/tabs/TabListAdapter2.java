/*
 * RecyclerView adapter for the drawer's tab list. Its constructor installs a layout manager, sets
 * itself on the view and attaches drag handling. It binds rows from a list of XWebView tabs shared
 * with the browser, and as a CardDataListener it reacts to tab events. refreshTabs recomputes a
 * top padding from the tab count, so short lists sit low, and moves the Background to match.
 * Removals and moves renumber the tabs so each tab index equals its list position.
 */
package com.rentenix.browseralam.tabs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.activity.BottomDrawerController;
import com.rentenix.browseralam.activity.BrowserActivity;
import com.rentenix.browseralam.recycler.CardSelectable;
import com.rentenix.browseralam.recycler.TabDragCallback;
import com.rentenix.browseralam.util.DimensionUtils;
import com.rentenix.browseralam.view.Background;
import com.rentenix.browseralam.view.XWebView;

import java.util.Collections;
import java.util.List;

/**
 * The bottom drawer's vertical list of normal or incognito tabs. The rows sit on the drawer's
 * sheet, which rises with the number of tabs. It shares the tab list with the browser.
 */
public final class TabListAdapter2 extends RecyclerView.Adapter implements CardSelectable, CardDataListener {
    /**
     * Both in dp: the sheet is 54 dp per row plus 122 dp.
     */
    private static final int ROW_HEIGHT = 54;
    private static final int SHEET_EXTRA = 122;
    private static final int INCOGNITO_COLOR = 0xFF37474F;
    final BrowserActivity activity;
    final RecyclerView recyclerView;
    /**
     * Held by reference, so removals and swaps here act on the caller's list too.
     */
    final List items;
    final boolean incognito;
    private final Background background;
    final int highlightColor = Color.parseColor("#EEEEEE");
    /**
     * Set after construction by setListener; row taps use it to close the drawer.
     */
    BottomDrawerController listener;

    public TabListAdapter2(BrowserActivity activity, RecyclerView recyclerView, List items, boolean incognito, Background background) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.items = items;
        this.incognito = incognito;
        this.background = background;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(this);
        new ItemTouchHelper(new TabDragCallback(this)).attachToRecyclerView(recyclerView);
    }

    public void setListener(BottomDrawerController listener) {
        this.listener = listener;
    }

    // Where the sheet's top lies: high enough for every row, but below the URL bar.
    public float getTopOffset() {
        // E.g. 3 tabs give 3 × 54 + 122 = 284 dp of sheet.
        int sheet = DimensionUtils.dpToPx(items.size() * ROW_HEIGHT + SHEET_EXTRA);
        // The top never rises above 56 dp. At density 3, 56 dp is 168 px: a 2000 px screen with a
        // 1200 px sheet gives 800, and a 1900 px sheet gives 100, raised to 168.
        return Math.max(DimensionUtils.dpToPx(56), DimensionUtils.getScreenHeight() - sheet);
    }

    public int getScrollOffset() {
        return recyclerView.computeVerticalScrollOffset();
    }

    // Rows start at the sheet's top, which follows the tab count.
    public void refreshTabs() {
        // Truncated to whole pixels for the padding.
        int top = (int) getTopOffset();
        recyclerView.setPadding(0, top, 0, DimensionUtils.dpToPx(98));
        // The incognito sheet is dark from its top down, so the page above it still shows.
        if (incognito) {
            // Inset by the same top as the padding, so the colour starts exactly where the first
            // row does.
            recyclerView.setBackground(new InsetDrawable(new ColorDrawable(INCOGNITO_COLOR), 0, top, 0, 0));
        }
        // Only a visible list moves the background, over 100 ms; a hidden one leaves it in place.
        if (recyclerView.getVisibility() == android.view.View.VISIBLE) {
            background.animate().translationY(getTopOffset()).setDuration(100L);
        }
        // All rows rebind, which covers additions, selection changes and removals alike.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabListHolder2(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TabListHolder2 holder = (TabListHolder2) viewHolder;
        XWebView tab = (XWebView) items.get(position);
        holder.title.setText(tab.getTabTitle());
        holder.favicon.setImageBitmap(tab.getFaviconBitmap());
        holder.selected = tab.isCurrentTab();
        holder.title.setTextAppearance(activity, holder.selected ? R.style.boldText : R.style.normalText);
        // Incognito rows other than the current one get white text; the current row keeps the bold
        // style's colour.
        if (incognito && !holder.selected) {
            holder.title.setTextColor(Color.WHITE);
        }
        // Sets the row background from selected, which must be assigned first.
        holder.onItemClear();
    }

    @Override
    public void onTabEvent(int index, int code) {
        // Any event code rebinds just that one row.
        notifyItemChanged(index);
    }

    @Override
    public void onDataRefresh() {
        refreshTabs();
    }

    @Override
    public void onItemSelect(int index) {
        refreshTabs();
    }

    @Override
    public void onItemDismiss(int index) {
        // Removes the tab from the shared list, then renumbers only later tabs. Removing 1 from
        // 0..3 renumbers the old 2 and 3 as 1 and 2.
        items.remove(index);
        for (int i = index; i < items.size(); i++) {
            ((XWebView) items.get(i)).setTabIndex(i);
        }
        refreshTabs();
    }

    @Override
    public void onItemRemoved(int index) {
        // Only notifies; the list itself is not changed here.
        notifyItemRemoved(index);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Both tabs in the swap are renumbered to their new positions.
        Collections.swap(items, fromPosition, toPosition);
        ((XWebView) items.get(toPosition)).setTabIndex(toPosition);
        ((XWebView) items.get(fromPosition)).setTabIndex(fromPosition);
        notifyItemMoved(fromPosition, toPosition);
        // True tells the drag helper the move was accepted.
        return true;
    }

    @Override
    public void onItemClicked(int position) {
        activity.closeTab(position, incognito);
    }
}
