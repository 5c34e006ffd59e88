/*
 * Holds a card view and its delete button for the card stack. It wires the card to the host's
 * shared click listener, scales the card up slightly while it is selected and returns it to normal
 * size on clear.
 */
package com.rentenix.browseralam.tabs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.callback.CardScaleable;

public final class CardViewHolder extends RecyclerView.ViewHolder implements CardScaleable {
    final FrameLayout cardView;
    boolean expanded = false;
    final ImageView deleteButton;
    final CardStackAdapter host;

    public CardViewHolder(CardStackAdapter stack, View view) {
        super(view);
        host = stack;
        cardView = (FrameLayout) view.findViewById(R.id.card);
        deleteButton = (ImageView) view.findViewById(R.id.delete);
        // The host's clickListener must already exist when holders are created, because every card
        // shares it.
        cardView.setOnClickListener(stack.clickListener);
    }

    @Override
    public final void onItemClear() {
        cardView.animate().scaleY(1f).scaleX(1f).setDuration(30L).start();
    }

    @Override
    public final int getHolderPosition() {
        return getAdapterPosition();
    }

    @Override
    public final void onItemSelected() {
        cardView.animate().scaleY(1.04f).scaleX(1.04f).setDuration(30L).start();
    }
}
