/*
 * Makes the given text view visible when the attached view is long-pressed. Returning false leaves
 * the event unconsumed.
 */
package com.rentenix.browseralam.settings;

import android.view.View;
import android.widget.TextView;

final class DemoUrlLongClickListener implements View.OnLongClickListener {
    final ShowAdblockDemoClick owner;
    final TextView view;
    DemoUrlLongClickListener( ShowAdblockDemoClick showAdblockDemoClick, TextView textView ) {
        this.owner = showAdblockDemoClick;
        this.view = textView;
    }
    public final boolean onLongClick(View v) {
        this.view.setVisibility(View.VISIBLE);
        return false;
    }
}
