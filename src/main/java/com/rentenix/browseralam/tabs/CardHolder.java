/*
 * Holder for one card of the drawer's strip, keeping its image view and a highlighted flag. A tap
 * anywhere on the card goes to CardOpenListener.
 */
package com.rentenix.browseralam.tabs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.rentenix.browseralam.R;

/**
 * A card of the bottom drawer's strip: the picture of its tab. Tapping it shows the tab.
 */
final class CardHolder extends RecyclerView.ViewHolder {
    final CardAdapter adapter;
    final ImageView cardImage;
    boolean highlighted;

    CardHolder(CardAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        cardImage = (ImageView) view.findViewById(R.id.card_image);
        // The listener reads this holder's adapter position on each tap, so one listener per
        // holder stays right after moves.
        view.setOnClickListener(new CardOpenListener(this));
    }
}
