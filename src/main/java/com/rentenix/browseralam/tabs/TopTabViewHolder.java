/*
 * Holder for one tab of the incognito strip, keeping its background, title, icon and close views;
 * it adds no listeners itself. Its CardScaleable hooks tint the background while selected and
 * restore the owner's active or inactive colour afterwards.
 */
package com.rentenix.browseralam.tabs;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.callback.CardScaleable;

/**
 * A tab of the incognito strip; active is set on bind and decides the colour it gets back after
 * a drag.
 */
final class TopTabViewHolder extends RecyclerView.ViewHolder implements CardScaleable {
    final TopTabAdapter owner;
    final View background;
    final TextView title;
    final ImageView icon;
    final ImageView close;
    /**
     * Must be updated on every bind, because onItemClear reads it to pick the colour.
     */
    boolean active;

    TopTabViewHolder(TopTabAdapter owner, View view) {
        super(view);
        this.owner = owner;
        background = view.findViewById(R.id.tabItem);
        title = (TextView) view.findViewById(R.id.textTab);
        icon = (ImageView) view.findViewById(R.id.faviconTab);
        close = (ImageView) view.findViewById(R.id.delete_tab);
    }

    @Override
    public int getHolderPosition() {
        // -1 while the holder has no adapter position; TabSelectListener checks the value, while
        // TabCloseListener passes it on.
        return getAdapterPosition();
    }

    @Override
    public void onItemSelected() {
        // Light grey while held, whatever the tab's state.
        background.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void onItemClear() {
        // The colours come from the owner, so changing them there affects every tab on its next
        // clear.
        background.setBackgroundColor(active ? owner.activeTabColor : owner.inactiveTabColor);
    }
}
