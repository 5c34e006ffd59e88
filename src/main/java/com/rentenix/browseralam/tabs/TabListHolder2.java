/*
 * Row holder of the drawer's tab list. It keeps the title and favicon views, sends taps on the row
 * body to show the tab and taps on the delete button to close it. Its CardScaleable hooks tint the
 * row while held and restore it afterwards.
 */
package com.rentenix.browseralam.tabs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.callback.CardScaleable;

/**
 * A row of the bottom drawer's tab list: tapping it shows the tab, its button closes it.
 */
final class TabListHolder2 extends RecyclerView.ViewHolder implements CardScaleable {
    final TabListAdapter2 adapter;
    final TextView title;
    final ImageView favicon;
    /**
     * Set by onBindViewHolder before onItemClear reads it.
     */
    boolean selected;

    TabListHolder2(TabListAdapter2 adapter, View view) {
        super(view);
        this.adapter = adapter;
        title = (TextView) view.findViewById(R.id.textTab);
        favicon = (ImageView) view.findViewById(R.id.faviconTab);
        view.findViewById(R.id.tabItem).setOnClickListener(new ListRowClickListener(this));
        view.findViewById(R.id.delete_tab).setOnClickListener(new ListDeleteClickListener(this));
    }

    @Override
    public int getHolderPosition() {
        // -1 while the holder has no adapter position.
        return getAdapterPosition();
    }

    @Override
    public void onItemSelected() {
        // Opaque light grey while the row is held.
        itemView.setBackgroundColor(0xFFCCCCCC);
    }

    @Override
    public void onItemClear() {
        // The adapter's highlight colour for the current tab, or 0, fully transparent, for the
        // others.
        itemView.setBackgroundColor(selected ? adapter.highlightColor : 0);
    }
}
