/*
 * Handles the two buttons in the card toolbar: the menu button opens the card menu popup, and the
 * tabs button shrinks the current page into the card view.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.util.DimensionUtils;

final class CardMenuClickListener implements View.OnClickListener {
    final CardSwitcher owner;
    int menuYOffset;

    CardMenuClickListener(CardSwitcher owner) {
        this.owner = owner;
        // Negative, so the popup opens 56dp above the menu button's bottom edge.
        this.menuYOffset = -DimensionUtils.dpToPx(56);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.xcard_menu:
                this.owner.menuPopup.showAsDropDown(view, 0, this.menuYOffset);
                break;
            case R.id.xtabs_button:
                this.owner.collapseCard(this.owner.activity.getCurrentView());
            default:
        }

    }
}
