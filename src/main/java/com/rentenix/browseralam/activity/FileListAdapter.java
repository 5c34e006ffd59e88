/*
 * Feeds the panel's fileEntries list to the file RecyclerView without keeping a copy, so every
 * change to that list must be followed by a notify call. The empty flag swaps all rows for one
 * placeholder row, and panel.editMode, read at bind time, decides whether check boxes show.
 */
package com.rentenix.browseralam.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.util.DimensionUtils;

/**
 * The rows of the file list: the entries of the folder shown, with check boxes in edit mode.
 */
final class FileListAdapter extends RecyclerView.Adapter {
    final ToolbarActions panel;
    // Set while importing: a tap on a file row goes to it instead.
    View.OnClickListener clickListener;
    /**
     * When true, exactly one placeholder row is shown, whatever fileEntries holds.
     */
    boolean empty;

    FileListAdapter(ToolbarActions panel) {
        this.panel = panel;
    }

    @Override
    public int getItemCount() {
        return empty ? 1 : panel.fileEntries.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileHolder(this, panel.inflater.inflate(R.layout.file_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FileHolder holder = (FileHolder) viewHolder;
        if (empty) {
            holder.name.setText("Empty folder");
            holder.info.setText("");
            holder.icon.setImageDrawable(null);
            holder.checkBox.setVisibility(View.GONE);
            return;
        }
        FileEntry entry = panel.fileEntries.get(position);
        holder.name.setText(entry.name);
        holder.info.setText(entry.info);
        holder.icon.setImageDrawable(entry.icon);
        holder.checkBox.setVisibility(panel.editMode ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(entry.checked);
    }

    /**
     * Call this after the panel has changed its entries; it clears the placeholder state and then
     * scrolls to the position saved on the current folder entry.
     */
    final void refresh() {
        empty = false;
        notifyDataSetChanged();
        panel.fileLayoutManager.scrollToPosition(panel.currentEntry.scrollPosition);
    }

    final void showEmptyState() {
        panel.fileEntries.clear();
        empty = true;
        notifyDataSetChanged();
    }

    final void hideCheckBoxes() {
        // Only the ticks are cleared here; the boxes stay visible as long as panel.editMode is
        // true, because that flag decides visibility at bind time.
        for (FileEntry entry : panel.fileEntries) {
            entry.checked = false;
        }
        notifyDataSetChanged();
    }

    final void setBottomPadding(int dp) {
        // Keeps the current top padding, sets the side padding to zero and converts the dp value
        // to pixels for the bottom.
        panel.fileList.setPadding(0, panel.fileList.getPaddingTop(), 0, DimensionUtils.dpToPx(dp));
    }

    final void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }
}
