package com.rentenix.browseralam.activity;

import com.rentenix.browseralam.controller.BaseDrawerActivity;

/**
 * BaseDrawerActivity subclass that keeps a reference to the BrowserActivity.
 */
final class ActivityBinding extends BaseDrawerActivity {
    final BrowserActivity activity;

    ActivityBinding(BrowserActivity activity) {
        super();
        this.activity = activity;
    }

}
