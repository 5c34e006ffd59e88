package com.rentenix.browseralam.activity;

import android.view.View;

final class HideViewCallback implements Callback {
    final BottomDrawerController host;

    HideViewCallback(BottomDrawerController controller) {
        host = controller;
    }

    @Override
    public final void onComplete() {
        // Gone, not just invisible, so the title also stops taking layout space.
        host.cardViewTitle.setVisibility(View.GONE);
    }
}
