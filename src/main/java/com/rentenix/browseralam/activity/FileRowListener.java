/*
 * Handles taps and long presses on one file row, looking up the row's entry at event time through
 * the holder's adapter position. Before passing a tap on, the listener sets the entry as the
 * view's tag. That tag is how the import listener learns which file was tapped.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

/**
 * A tap opens a folder, or in edit mode ticks the row; a long press starts edit mode with the row
 * ticked. While importing, taps go to the import's listener.
 */
final class FileRowListener implements View.OnClickListener, View.OnLongClickListener {
    final FileHolder holder;

    FileRowListener(FileHolder holder) {
        this.holder = holder;
    }

    private FileEntry entry() {
        int position = holder.getAdapterPosition();
        // Position -1 means the row is no longer bound to an item; that case and the placeholder
        // row both give null, and then neither event does anything.
        return holder.adapter.empty || position == -1 ? null : holder.adapter.panel.fileEntries.get(position);
    }

    @Override
    public final void onClick(View view) {
        FileEntry entry = entry();
        ToolbarActions panel = holder.adapter.panel;
        if (entry == null) {
            return;
        }
        view.setTag(entry);
        if (holder.adapter.clickListener != null) {
            holder.adapter.clickListener.onClick(view);
        } else if (panel.editMode) {
            entry.checked = !entry.checked;
            holder.adapter.notifyItemChanged(holder.getAdapterPosition());
        } else if (entry.file.isDirectory()) {
            panel.loadDirectory(entry, false);
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        FileEntry entry = entry();
        if (entry == null || holder.adapter.clickListener != null) {
            return false;
        }
        entry.checked = true;
        holder.adapter.panel.enterEditMode();
        holder.adapter.notifyDataSetChanged();
        return true;
    }
}
