/*
 * Lets code acting on a chosen bookmark ask which one it is.
 */
package com.rentenix.browseralam.data;

import com.rentenix.browseralam.bookmark.BookmarkItem;

/**
 * Knows which bookmark the user picked for editing.
 */
public interface ItemProvider {
    BookmarkItem getSelectedItem();
}
