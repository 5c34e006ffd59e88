/*
 * Backs a RecyclerView with the items of one bookmark folder and passes what happens on each row
 * to the host screen. The folder falls back to the host's root, and in a sub-folder, row 0 stands
 * for the parent. Rows are deleted either by a swipe, through an ItemTouchHelper attached only in
 * swipe mode, or through each row's menu button. The mode is applied again whenever it changes.
 * The controller constructor also wires a toolbar controller, which a long press switches into
 * edit mode.
 */
package com.rentenix.browseralam.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.bookmark.BookmarkFolder;
import com.rentenix.browseralam.bookmark.BookmarkItem;
import com.rentenix.browseralam.controller.BookmarkHost;
import com.rentenix.browseralam.data.ItemProvider;
import com.rentenix.browseralam.preference.AppSettings;

/**
 * The rows of the folder a bookmark screen shows. A row opens on tap; a long press picks it for
 * editing. Rows are deleted by a swipe, or through a menu on each row, as the settings choose.
 */
public final class BookmarkAdapter extends RecyclerView.Adapter implements ItemProvider {
    final BookmarkHost host;
    private BookmarkFolder folder;
    /**
     * Set by a long press on a row and read back through getSelectedItem by whatever edits it;
     * nothing here clears it.
     */
    BookmarkItem selectedItem;
    /**
     * Only the BookmarkController constructor sets this. For a drawer it stays null, and a long
     * press opens the edit dialog instead.
     */
    ToolbarController toolbarController;
    /**
     * Created once with the adapter; notifyMenuModeChanged attaches it to the list, or detaches it
     * by passing null.
     */
    private final ItemTouchHelper swipeHelper = new ItemTouchHelper(new BookmarkSwipeCallback(this));
    /**
     * Set only when the adapter is attached to a RecyclerView. The scroll and item-added calls
     * dereference it, so they need that attachment first.
     */
    private RecyclerView list;

    /**
     * Registers itself as the controller's item provider and makes one toolbar controller, which
     * it shares with the controller.
     */
    BookmarkAdapter(BookmarkController controller) {
        this((BookmarkHost) controller);
        controller.itemProvider = this;
        toolbarController = new ToolbarController(controller);
        controller.toolbarController = toolbarController;
    }

    /**
     * For a drawer, it stores itself in the drawer's tabPager field, and no toolbar controller is
     * made.
     */
    BookmarkAdapter(BookmarkDrawer drawer) {
        this((BookmarkHost) drawer);
        drawer.tabPager = this;
    }

    private BookmarkAdapter(BookmarkHost host) {
        this.host = host;
    }

    // The folder shown: the last one made active, else the root.
    public BookmarkFolder getFolder() {
        return folder != null ? folder : host.getRootFolder();
    }

    public void setFolder(BookmarkFolder folder) {
        this.folder = folder;
    }

    final BookmarkItem getItem(int position) {
        return (BookmarkItem) getFolder().getItems().get(position);
    }

    // Row 0 of a sub-folder is its parent: the way back up.
    final boolean isBackRow(int position) {
        return position == 0 && getFolder().getParent() != null;
    }

    @Override
    public BookmarkItem getSelectedItem() {
        return selectedItem;
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the host has no root folder and none is set; getItem and onBindViewHolder
        // assume a folder.
        return getFolder() == null ? 0 : getFolder().getItems().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookmarkHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BookmarkHolder holder = (BookmarkHolder) viewHolder;
        BookmarkItem item = getItem(position);
        boolean back = isBackRow(position);
        // The back row shows ".." instead of the parent's title, but its icon still follows the
        // folder rule below.
        holder.title.setText(back ? ".." : item.getTitle());
        // Folders get the fixed folder icon; bookmarks get their stored thumbnail.
        if (item.isFolder()) {
            holder.thumbnail.setImageResource(R.drawable.folder);
        } else {
            holder.thumbnail.setImageBitmap(item.getThumbnail());
        }
        // The menu button is hidden on the back row and in swipe mode, so only rows in menu mode
        // offer it.
        holder.menuButton.setVisibility(back || AppSettings.isSwipeMenuEnabled() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Keeps the list and applies the current swipe or menu mode at once, so the swipe helper
        // is attached from the start when needed.
        list = recyclerView;
        notifyMenuModeChanged();
    }

    public void notifyItemAdded(int position) {
        // Example: after an insert at position 5, the list scrolls there so the new row is in
        // view.
        notifyItemInserted(position);
        list.scrollToPosition(position);
    }

    public void notifyItemUpdated(int position) {
        notifyItemChanged(position);
    }

    public void notifyItemsChanged() {
        notifyDataSetChanged();
    }

    // Swipe mode deletes by a swipe; menu mode shows each row's menu button instead.
    public void notifyMenuModeChanged() {
        // Passing null detaches the helper, so swipes stop deleting. The full refresh then shows
        // or hides every row's menu button to match.
        swipeHelper.attachToRecyclerView(AppSettings.isSwipeMenuEnabled() ? list : null);
        notifyDataSetChanged();
    }

    public void scrollTo(int position) {
        list.scrollToPosition(position);
    }

    final void delete(BookmarkItem item) {
        // The host is told before the item leaves its parent, so it receives the item while it is
        // still in place.
        host.beginDelete(item);
        item.getParent().removeItem(item);
    }

    // Moves item out of the folder shown into that folder's parent.
    final void moveUp(BookmarkItem item) {
        BookmarkFolder parent = item.getParent();
        // Only an item in a sub-folder can move up; in the root nothing happens, and the host is
        // not told. Example: an item in Root/A/B is appended at the end of Root/A.
        if (parent.getParent() != null) {
            host.beginMove(item);
            parent.removeItem(item);
            parent.getParent().appendItem(item);
        }
    }
}
