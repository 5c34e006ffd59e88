/*
 * Click handler for the drawer's section labels that switches to the bookmarks, normal tabs,
 * incognito tabs or files section, chosen by the clicked view's id.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.R;

final class TabButtonClickListener implements View.OnClickListener {
    final BottomDrawerController host;

    TabButtonClickListener(BottomDrawerController controller) {
        host = controller;
    }

    @Override
    public final void onClick(View view) {
        // Each case first compares the selected label with its own, so tapping the section already
        // shown does nothing; ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.bookmarks_textview:
                if (host.selectedLabel != host.bookmarksLabel) {
                    host.showBookmarks();
                }
                break;
            case R.id.normal_tabs:
                if (host.selectedLabel != host.normalTabsLabel) {
                    // List mode shows the list layout. Otherwise the horizontal variant of the
                    // same tabs is shown.
                    if (host.isListMode) {
                        host.showNormalTabs();
                    } else {
                        host.showHorizontalTabs();
                    }
                }
                break;
            case R.id.incognito_tabs:
                if (host.selectedLabel != host.incognitoTabsLabel) {
                    // As with normal tabs, list mode shows the list layout and the other mode
                    // shows the card form.
                    if (host.isListMode) {
                        host.showIncognitoTabs();
                    } else {
                        host.showIncognitoCards();
                    }
                }
                break;
            case R.id.files_textview:
                if (host.selectedLabel != host.filesLabel) {
                    host.showFiles();
                }
                break;
            default:
                break;
        }
    }
}
