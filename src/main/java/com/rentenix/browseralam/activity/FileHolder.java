/*
 * Binds one inflated file_item row. Its icon, name, info and check box views are looked up once,
 * and a single FileRowListener handles both taps and long presses on the row.
 */
package com.rentenix.browseralam.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenix.browseralam.R;

/**
 * A row of the file list.
 */
final class FileHolder extends RecyclerView.ViewHolder {
    /**
     * The adapter is kept so the row listener can reach the panel's entries and the adapter's
     * empty flag.
     */
    final FileListAdapter adapter;
    final ImageView icon;
    final TextView name;
    final TextView info;
    final CheckBox checkBox;

    FileHolder(FileListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        icon = (ImageView) view.findViewById(R.id.file_icon);
        name = (TextView) view.findViewById(R.id.file_name);
        info = (TextView) view.findViewById(R.id.file_info);
        checkBox = (CheckBox) view.findViewById(R.id.file_check);
        FileRowListener listener = new FileRowListener(this);
        view.setOnClickListener(listener);
        view.setOnLongClickListener(listener);
    }
}
