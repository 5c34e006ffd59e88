package com.rentenix.browseralam.activity;

final class HideViewCallback implements Callback {
    final BottomDrawerController host;

    HideViewCallback(BottomDrawerController controller) {
        host = controller;
    }

    @Override
    public final void onComplete() {
        // 8 is View.GONE, so the title also stops taking layout space.
        host.cardViewTitle.setVisibility(8);
    }
}
