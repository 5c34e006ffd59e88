/*
 * Closes the tab whose delete button was tapped: it hides the button, clears the card's preview,
 * moves the center index off that card, then asks the activity to close the tab.
 */
package com.rentenix.browseralam.tabs;

import android.view.View;

final class DeleteClickListener2 implements View.OnClickListener {

    final WebCardAdapter owner;

    DeleteClickListener2(WebCardAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final void onClick(View view) {
        CardViewHolder2 holder = (CardViewHolder2) view.getTag();
        holder.deleteButton.setVisibility(View.GONE);
        holder.card.setBackground(null);
        owner.selectNextCard(holder.getAdapterPosition());
        owner.activity.closeTab(holder.getAdapterPosition(), owner.incognito);
    }
}
