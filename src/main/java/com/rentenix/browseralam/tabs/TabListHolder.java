/*
 * Holds one tab row's views for TabListAdapter and gives the drag callback what it needs: the
 * row's adapter position, a grey look while the row is picked up, and its normal look once the row
 * is released. The selected flag, set at bind time, decides which look is restored.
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

public final class TabListHolder extends RecyclerView.ViewHolder implements CardScaleable {
    final TabListAdapter adapter;
    final TextView title;
    final ImageView favicon;
    final ImageView deleteButton;
    final RelativeLayout tabItem;
    boolean selected;

    public TabListHolder(TabListAdapter adapter, View itemView) {
        super(itemView);
        this.selected = false;
        this.adapter = adapter;
        this.title = (TextView) itemView.findViewById(R.id.textTab);
        this.favicon = (ImageView) itemView.findViewById(R.id.faviconTab);
        this.deleteButton = (ImageView) itemView.findViewById(R.id.delete_tab);
        this.tabItem = (RelativeLayout) itemView.findViewById(R.id.tabItem);
        // SRC_IN keeps the icon's shape and replaces its colour with the dark grey.
        this.deleteButton.setColorFilter(itemView.getResources().getColor(R.color.gray_extra_dark), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Restores the row after onItemSelected: highlight colour when selected, transparent
     * otherwise.
     */
    @Override
    public void onItemClear() {
        if (this.selected) {
            this.tabItem.setBackgroundColor(this.adapter.highlightColor);
        } else {
            this.tabItem.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getHolderPosition() {
        // Returns RecyclerView.NO_POSITION (-1) while the row's position is pending in a layout
        // change.
        return getAdapterPosition();
    }

    /**
     * Dimming leaves selected unchanged, so onItemClear can restore the row later.
     */
    @Override
    public void onItemSelected() {
        this.tabItem.setBackgroundColor(Color.LTGRAY);
    }
}
