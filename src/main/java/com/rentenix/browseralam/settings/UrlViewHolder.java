/*
 * Holds one adblock URL row's text and menu-button views. It also has a position field that the
 * popup menu fills from getAdapterPosition on each click; binding never sets it.
 */
package com.rentenix.browseralam.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenix.browseralam.R;

public final class UrlViewHolder extends RecyclerView.ViewHolder {
    final ImageView menuButton;
    final TextView urlText;
    final AdblockListAdapter adapter;
    int position;

    public UrlViewHolder(AdblockListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.urlText = (TextView) view.findViewById(R.id.url);
        this.menuButton = (ImageView) view.findViewById(R.id.menu);
    }
}
