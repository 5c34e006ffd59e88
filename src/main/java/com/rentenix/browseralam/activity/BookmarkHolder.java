/*
 * Finds a bookmark row's thumbnail, title and menu button once when the holder is made. It hooks
 * the row's tap, long press and menu button to listeners that hold this holder and ask for its
 * adapter position when they fire.
 */
package com.rentenix.browseralam.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenix.browseralam.R;

/**
 * A bookmark row: its thumbnail, title and menu button.
 */
final class BookmarkHolder extends RecyclerView.ViewHolder {
    final BookmarkAdapter adapter;
    final ImageView thumbnail;
    final TextView title;
    final ImageView menuButton;

    BookmarkHolder(BookmarkAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        thumbnail = (ImageView) view.findViewById(R.id.item_thumbnail);
        title = (TextView) view.findViewById(R.id.item_title);
        menuButton = (ImageView) view.findViewById(R.id.item_menu);
        // The listeners are made once per holder, not once per bind. Each reads the position at
        // click time, so it stays right after rows shift.
        view.setOnClickListener(new BookmarkRowClickListener(this));
        view.setOnLongClickListener(new BookmarkRowLongClickListener(this));
        menuButton.setOnClickListener(new BookmarkRowMenuListener(this));
    }
}
