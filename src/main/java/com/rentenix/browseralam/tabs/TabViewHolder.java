/*
 * Holds the views of one entry in the tab strip. As a CardScaleable it turns the entry light grey
 * while selected and, on clear, restores the selected or unselected colour held by its owning
 * adapter.
 */
package com.rentenix.browseralam.tabs;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.callback.CardScaleable;

public final class TabViewHolder extends RecyclerView.ViewHolder implements CardScaleable {
    final TextView titleText;
    final ImageView faviconView;
    final ImageView closeButton;
    boolean isCurrent = false;
    final RelativeLayout tabItem;
    final TabStripAdapter owner;
    final View borderView;

    public TabViewHolder(TabStripAdapter strip, View view) {
        super(view);
        owner = strip;
        titleText = (TextView) view.findViewById(R.id.textTab);
        faviconView = (ImageView) view.findViewById(R.id.faviconTab);
        closeButton = (ImageView) view.findViewById(R.id.delete_tab);
        tabItem = (RelativeLayout) view.findViewById(R.id.tabItem);
        borderView = view.findViewById(R.id.border);
        // The close icon is tinted with SRC_IN, so only its shape shows, in the dark grey colour.
        closeButton.setColorFilter(view.getResources().getColor(R.color.gray_extra_dark), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public final void onItemClear() {
        // isCurrent is set in onBindViewHolder, so the restored colour matches the tab's state at
        // its last bind.
        if (isCurrent) {
            tabItem.setBackgroundColor(owner.selectedTabColor);
        } else {
            tabItem.setBackgroundColor(owner.unselectedTabColor);
        }
    }

    @Override
    public final int getHolderPosition() {
        // Returns RecyclerView's adapter position, which is NO_POSITION while a data change for
        // the item waits for layout.
        return getAdapterPosition();
    }

    @Override
    public final void onItemSelected() {
        tabItem.setBackgroundColor(Color.LTGRAY);
    }
}
