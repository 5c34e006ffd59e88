/*
 * Holds one card's frame and delete button, attaches the adapter's shared tap listener to the
 * card, reports its adapter position, and scales the card up and back when the drag helper selects
 * or releases it.
 */
package com.rentenix.browseralam.tabs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.callback.CardScaleable;

public final class CardViewHolder2 extends RecyclerView.ViewHolder implements CardScaleable {

    final ImageView deleteButton;
    /**
     * True while bound to the current tab; the adapter's bind sets it.
     */
    boolean loaded = false;
    final FrameLayout card;
    final WebCardAdapter owner;

    public CardViewHolder2(WebCardAdapter adapter, View view) {
        super(view);
        owner = adapter;
        card = (FrameLayout) view.findViewById(R.id.card);
        deleteButton = (ImageView) view.findViewById(R.id.delete);
        // The listener is shared by all cards, so each card finds its holder through the tag set
        // at bind.
        card.setOnClickListener(adapter.cardClickListener);
    }

    @Override
    public final void onItemClear() {
        card.animate().scaleY(1.0F).scaleX(1.0F).setDuration(30L).start();
    }

    @Override
    public final int getHolderPosition() {
        return getAdapterPosition();
    }

    @Override
    public final void onItemSelected() {
        // Grows the card by 4% over 30 ms; onItemClear undoes it.
        card.animate().scaleY(1.04F).scaleX(1.04F).setDuration(30L)
                .start();
    }
}
