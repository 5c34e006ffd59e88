/*
 * Handles a card's delete button: it hides the button and the card's background, points the
 * adapter's click target at a neighbouring card, then closes the tab at the card's adapter
 * position.
 */
package com.rentenix.browseralam.tabs;

import android.view.View;

final class CardDeleteListener implements View.OnClickListener {
	final CardStackAdapter adapter;

	CardDeleteListener(CardStackAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View view) {
		CardViewHolder holder = (CardViewHolder) view.getTag();
		holder.deleteButton.setVisibility(View.GONE);
		holder.cardView.setBackground(null);
		this.adapter.updateNeighbor(((CardViewHolder) view.getTag()).getAdapterPosition());
		this.adapter.activity.closeTab(((CardViewHolder) view.getTag()).getAdapterPosition(), this.adapter.incognito);
	}
}
