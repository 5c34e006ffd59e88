/*
 * Drives a vertical list of tab rows, each showing a tab's title and favicon, with the current tab
 * in bold on a highlighted background. Tapping a row shows that tab through RowClickListener, and
 * the row's delete button closes it through DeleteClickListener. Both listeners are single
 * instances shared by all rows; they find the row from the holder tagged on it. A TabDragCallback
 * attached through an ItemTouchHelper lets rows be moved or dismissed, and those calls keep the
 * tab indexes in step with list positions.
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

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.activity.BrowserActivity;
import com.rentenix.browseralam.recycler.CardSelectable;
import com.rentenix.browseralam.recycler.TabDragCallback;
import com.rentenix.browseralam.view.CustomViewPager;
import com.rentenix.browseralam.view.XWebView;

import java.util.Collections;
import java.util.List;

public final class TabListAdapter extends RecyclerView.Adapter implements CardSelectable, CardDataListener {
    private final RecyclerView recyclerView;
    final BrowserActivity activity;
    final List items;
    int highlightColor;
    final boolean incognito;
    private final LayoutInflater inflater;
    private final RowClickListener rowClickListener;
    private final DeleteClickListener deleteClickListener;
    private final int dragDirections;
    private int itemLayoutRes;
    private final LinearLayoutManager layoutManager;
    private final CustomViewPager viewPager;

    public TabListAdapter(BrowserActivity activity, CustomViewPager viewPager,
                          RecyclerView railView, List items, boolean incognito) {

        this.activity = activity;
        this.inflater = this.activity.getLayoutInflater();
        this.recyclerView = railView;
        this.viewPager = viewPager;
        this.itemLayoutRes = R.layout.tab_list_item;
        this.items = items;
        this.incognito = incognito;
        this.rowClickListener = new RowClickListener(this, (byte) 0);
        this.deleteClickListener = new DeleteClickListener(this, (byte) 0);
        // 1 for an incognito list, 0 otherwise.
        this.dragDirections = incognito ? 1 : 0;
        this.highlightColor = Color.parseColor("#EEEEEE");
        this.recyclerView.setAdapter(this);
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        this.recyclerView.setHasFixedSize(true);
        this.layoutManager = new LinearLayoutManager(activity);
        this.recyclerView.setLayoutManager(this.layoutManager);
        ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        TabDragCallback callback = new TabDragCallback(this);
        new ItemTouchHelper(callback).attachToRecyclerView(this.recyclerView);
    }

    @Override
    public final int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(itemLayoutRes, viewGroup, false);
        return new TabListHolder(this, view);
    }

    @Override
    public void onTabEvent(int index, int event) {
        // Any tab event rebinds the whole row.
        notifyItemChanged(index);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TabListHolder tabViewHolder = (TabListHolder) viewHolder;
        XWebView tab = (XWebView) items.get(position);

        tabViewHolder.title.setText(tab.getTabTitle());
        tabViewHolder.favicon.setImageBitmap(tab.getFaviconBitmap());
        // Both branches set the background and text style, so a recycled row never keeps the
        // previous tab's look.
        if (tab.isCurrentTab()) {
            tabViewHolder.title.setTextAppearance(activity, R.style.boldText);
            tabViewHolder.tabItem.setBackgroundColor(highlightColor);
            tabViewHolder.selected = true;
        } else {
            tabViewHolder.tabItem.setBackgroundColor(Color.TRANSPARENT);
            tabViewHolder.title.setTextAppearance(activity, R.style.normalText);
            tabViewHolder.selected = false;
        }

        // The tag on tabItem serves both listeners: RowClickListener reads it from the row, and
        // DeleteClickListener reads it from the delete button's parent.
        tabViewHolder.tabItem.setTag(tabViewHolder);
        tabViewHolder.tabItem.setOnClickListener(rowClickListener);
        tabViewHolder.deleteButton.setOnClickListener(deleteClickListener);
    }

    public final void setReverse(boolean reverse) {
        // Setting the same layout manager again makes the list lay itself out in the new order.
        layoutManager.setReverseLayout(reverse);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public final void onItemClicked(int position) {
        this.activity.closeTab(position, this.incognito);
    }

    @Override
    public void onDataRefresh() {
        notifyDataSetChanged();
    }

    @Override
    public final boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two tabs and renumbers both, so tab indexes keep matching list positions.
        Collections.swap(this.items, fromPosition, toPosition);
        ((XWebView) this.items.get(toPosition)).setTabIndex(toPosition);
        ((XWebView) this.items.get(fromPosition)).setTabIndex(fromPosition);
        this.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public final void onItemDismiss(int position) {
        this.items.remove(position);
        List itemList = this.items;
        int cardCount = itemList.size();

        // Only rows from position onward have shifted, so only they are renumbered.
        for (int cardIndex = position; cardIndex < cardCount; cardIndex++) {
            ((XWebView) itemList.get(cardIndex)).setTabIndex(cardIndex);
        }

        this.notifyItemRemoved(position);
        // When the incognito list becomes empty, the pager goes back to page 0.
        if (this.incognito && this.items.size() == 0) {
            this.viewPager.setCurrentItem(0);
        }
    }

    @Override
    public final void onItemSelect(int position) {
        // Only the insert is announced; the list doesn't scroll to the new row.
        this.notifyItemInserted(position);
    }

    @Override
    public final void onItemRemoved(int position) {
        // The row is rebound in place rather than removed.
        this.notifyItemChanged(position);
    }
}
