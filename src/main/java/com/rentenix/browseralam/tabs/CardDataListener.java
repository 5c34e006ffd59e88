/*
 * Callbacks through which the browser reports tab list changes. TabListAdapter2 is one
 * implementer: it rebinds rows, refreshes its layout or removes entries from the shared list.
 */
package com.rentenix.browseralam.tabs;

/**
 * A list of tabs as the browser tells it of changes to the tabs it shows.
 */
public interface CardDataListener {
    // The tab at index changed; code 1 for its page, 2 for its title.
    void onTabEvent(int index, int code);

    // Another tab became current, or many changed.
    void onDataRefresh();

    // A tab was added at index.
    void onItemSelect(int index);

    // Takes the tab at index out of the shared list.
    void onItemDismiss(int index);

    /**
     * In TabListAdapter2 this only animates the row's removal; unlike onItemDismiss it leaves the
     * list unchanged.
     */
    void onItemRemoved(int index);
}
