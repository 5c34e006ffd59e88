/*
 * When invoked, hides the controller's card view title; no other view, listener or state is
 * touched.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class HideUrlFieldCallback implements Callback {
    final BottomDrawerController owner;

    HideUrlFieldCallback(BottomDrawerController controller) {
        owner = controller;
    }

    @Override
    public final void onComplete() {
        owner.cardViewTitle.setVisibility(View.GONE);
    }
}
