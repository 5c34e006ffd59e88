/*
 * Adapter over the activity's currentItems and currentLabels; reset tells the open list by
 * reference against menuItems, linkItems and imageItems, and edits change those arrays in place.
 * Each item is an int pair: [0] is an id, and [1] is 1 for shown or 0 for hidden. The constructor
 * snapshots all three lists for reset, wires the RecyclerView and attaches the drag helper.
 */
package com.rentenix.browseralam.settings;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.util.DimensionUtils;

/**
 * The order dialog's list: a row for each entry of the activity's currentItems, its box telling
 * whether the entry shows, and a long press drags a row to its new place. Edits land in
 * currentItems and currentLabels themselves.
 */
final class OrderEditor extends RecyclerView.Adapter<OrderRow> {
    final DisplaySettingsActivity activity;
    // The three lists as they were before any saved order was read, for reset.
    private final int[][][] defaultItems;
    private final String[][] defaultLabels;

    OrderEditor(DisplaySettingsActivity activity, View dialogView) {
        this.activity = activity;
        // Deep copies, so later edits to the live lists can't reach the snapshot.
        defaultItems = new int[][][]{copy(activity.menuItems), copy(activity.linkItems), copy(activity.imageItems)};
        defaultLabels = new String[][]{activity.menuLabels.clone(), activity.linkLabels.clone(), activity.imageLabels.clone()};
        RecyclerView list = (RecyclerView) dialogView.findViewById(R.id.order_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(this);
        new ItemTouchHelper(new OrderDragCallback(this)).attachToRecyclerView(list);
    }

    /**
     * Clones each inner pair as well as the outer array; a plain clone would share the pairs, and
     * ticking a box would then change the copy too.
     */
    private static int[][] copy(int[][] items) {
        int[][] copy = new int[items.length][];
        for (int i = 0; i < items.length; i++) {
            copy[i] = items[i].clone();
        }
        return copy;
    }

    void refresh() {
        notifyDataSetChanged();
    }

    // Puts the open list back as it first came.
    void reset() {
        // The open list is found by reference: menuItems gives 0, linkItems gives 1, and anything
        // else gives 2, for imageItems.
        int list = activity.currentItems == activity.menuItems ? 0 : activity.currentItems == activity.linkItems ? 1 : 2;
        for (int i = 0; i < activity.currentItems.length; i++) {
            // Written into the existing slots rather than swapping in a new array, so the
            // activity's list object stays the one being edited. The clone keeps the snapshot
            // unchanged for a second reset.
            activity.currentItems[i] = defaultItems[list][i].clone();
            activity.currentLabels[i] = defaultLabels[list][i];
        }
        refresh();
    }

    void move(int from, int to) {
        // Swaps entries and labels at the same indexes, so index i of both arrays stays on one
        // entry; notifyItemMoved then animates the change without a full rebind.
        int[] item = activity.currentItems[from];
        activity.currentItems[from] = activity.currentItems[to];
        activity.currentItems[to] = item;
        String label = activity.currentLabels[from];
        activity.currentLabels[from] = activity.currentLabels[to];
        activity.currentLabels[to] = label;
        notifyItemMoved(from, to);
    }

    @Override
    public OrderRow onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBox box = new CheckBox(activity);
        box.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(48)));
        return new OrderRow(this, box);
    }

    @Override
    public void onBindViewHolder(OrderRow row, int position) {
        // The listener is cleared first, so setting a recycled box's state does not write into
        // currentItems through the row's listener.
        row.box.setOnCheckedChangeListener(null);
        row.box.setText(activity.currentLabels[position]);
        row.box.setChecked(activity.currentItems[position][1] == 1);
        row.box.setOnCheckedChangeListener(row);
    }

    @Override
    public int getItemCount() {
        // Zero rows until a list has been chosen.
        return activity.currentItems == null ? 0 : activity.currentItems.length;
    }
}
