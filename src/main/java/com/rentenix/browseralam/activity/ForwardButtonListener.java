/*
 * Steps one folder forward along crumbEntries, starting from the current entry's place in it; for
 * example, a current entry at index 2 loads index 4.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

/**
 * On the files tab the forward button lists the next folder along the breadcrumb trail.
 */
final class ForwardButtonListener implements View.OnClickListener {
    final ToolbarActions panel;

    ForwardButtonListener(ToolbarActions panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        // Each crumb after the root follows its arrow, so the next crumb is two places on.
        int next = panel.crumbEntries.indexOf(panel.currentEntry) + 2;
        // An entry missing from the list gives -1 and so next 1, which the lower bound rejects; at
        // the last crumb, next runs past the end and nothing happens.
        if (next > 1 && next < panel.crumbEntries.size()) {
            panel.loadDirectory(panel.crumbEntries.get(next), false);
        }
    }
}
