/*
 * View holder whose only view is the CheckBox. It listens to that box and writes 1 or 0 into slot
 * [1] of the entry at its current adapter position.
 */
package com.rentenix.browseralam.settings;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * One entry of the order dialog; its box marks the entry visible (1) or hidden (0).
 */
final class OrderRow extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
    final OrderEditor editor;
    final CheckBox box;

    OrderRow(OrderEditor editor, CheckBox box) {
        super(box);
        this.editor = editor;
        this.box = box;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The adapter position is read at each change, so after a drag the row writes to the entry
        // it now shows.
        editor.activity.currentItems[getAdapterPosition()][1] = isChecked ? 1 : 0;
    }
}
