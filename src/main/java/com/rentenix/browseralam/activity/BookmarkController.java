/*
 * Drives the bookmark panel in the bottom drawer. It wires the toolbar, edit and overflow-menu
 * buttons to small listener classes that call back into it, and it keeps the folder tree:
 * rootFolder, the displayed currentFolder and a separate incognito folder. It saves and loads that
 * tree as an indented text file under the app's files directory. currentItems is the list shown on
 * screen, and it is replaced whenever the displayed folder changes. A move or delete records the
 * item's former parent so one step can be undone, and edits set the changed flag until
 * saveBookmarks(null) clears it.
 */
package com.rentenix.browseralam.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.bookmark.BookmarkFolder;
import com.rentenix.browseralam.bookmark.BookmarkItem;
import com.rentenix.browseralam.controller.BookmarkHost;
import com.rentenix.browseralam.controller.BookmarkRepository;
import com.rentenix.browseralam.controller.BrowserToolbarHost;
import com.rentenix.browseralam.controller.MainThreadHandler;
import com.rentenix.browseralam.preference.AppSettings;
import com.rentenix.browseralam.data.ItemProvider;
import com.rentenix.browseralam.utils.BookmarkStorage;
import com.rentenix.browseralam.util.DimensionUtils;
import com.rentenix.browseralam.view.DrawerFrame;
import com.rentenix.browseralam.view.XWebView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class BookmarkController implements View.OnLongClickListener, BookmarkHost {

    // Browser references
    final BrowserActivity activity;
    final Context context;
    final BrowserToolbarHost browserUi;
    final ToolbarActions toolbarActions;
    final LayoutInflater inflater;

    // Root containers
    final FrameLayout parentLayout;
    final DrawerFrame bottomDrawerFrame;
    private final RelativeLayout bottomDrawerLayout;
    /**
     * The constructor looks this view up and then removes it from parentLayout, so after that this
     * field is its only reference here.
     */
    final View interceptView;
    private final RelativeLayout bottomToolbarLayout;

    // Bookmark toolbar buttons
    private final RelativeLayout bookmarkToolbarLayout;
    private ImageView addFolderButton;
    private ImageView toolbarMenuButton;
    ImageView overlayView;

    // Edit bookmark buttons
    final RelativeLayout bookmarkEditLayout;
    ImageView editButton;
    ImageView editBookmarkButton2;
    ImageView deleteButton;
    ImageView deleteBookmarkButton2;
    ImageView editOverlayView;

    // Bottom toolbar buttons
    private ImageView bookmarkButton;
    private ImageView bookmarkButton2;
    private ImageView newTabButton;
    private ImageView backButton;
    private ImageView forwardButton;

    // Overflow menu
    boolean swipeMenuEnabled;
    /**
     * Overflow menu with the menu-mode toggle, backup export, backup import and Chrome import
     * entries. It is built once in the constructor.
     */
    PopupWindow menuPopup;
    PopupWindow optionsPopup;
    /**
     * Negative, so showMenu lifts the popup 56 dp up from where showAsDropDown would place it
     * below the menu button.
     */
    private int popupYOffset = -DimensionUtils.dpToPx(56);

    // Edit dialog views
    private TextView editTitleView;
    EditText editNameField;
    EditText editUrlField;
    private TextView okButton;
    /**
     * One dialog is reused for every edit; showEditDialog refills its fields and rebinds its OK
     * button each time.
     */
    AlertDialog editDialog;

    // RecyclerView / adapter
    public final RecyclerView bookmarkList;
    LinearLayoutManager layoutManager;
    BookmarkAdapter bookmarkAdapter;

    // Data model
    BookmarkFolder currentFolder;   // currently displayed folder
    BookmarkFolder rootFolder;      // top-level bookmarks
    BookmarkFolder incognitoFolder; // incognito bookmarks
    /**
     * The list the display works from. At start it is also rootFolder's own list.
     * onBookmarkSelected and loadBookmarks swap in the displayed folder's list, so callers must
     * read this field again rather than keep the list.
     */
    List currentItems = new ArrayList();

    // Move/delete tracking
    BookmarkItem movedItem;
    /**
     * True while a long press on new_folder has put the incognito folder into the root list;
     * beginDelete on that folder resets it.
     */
    boolean newFolderAdded;
    /**
     * Undo state. beginMove sets movedItem and beginDelete sets pendingRestore, and both set
     * pendingParent to the folder the item came from. Each begin call clears the other's item, so
     * only the latest change is pending.
     */
    BookmarkFolder pendingParent;
    BookmarkItem pendingRestore;

    // Operation state
    boolean changed;
    boolean atRootLevel = true;   // true when viewing the root folder
    private final BookmarkRepository browserHost;

    // Async
    Handler handler;
    private Runnable scrollToEndTask;

    // Other
    private final AppSettings appSettings;
    /**
     * A path ending in a slash, so file names are appended by plain concatenation. It stays null
     * if getFilesDir returned null, and then saveBookmarks and loadBookmarks build it themselves.
     */
    String bookmarksDir;
    /**
     * Set only when the constructor had to create the Bookmarks directory.
     */
    private boolean createdDirectory;
    private final Bitmap defaultThumbnail;
    ItemProvider itemProvider;
    android.support.v7.widget.helper.ItemTouchHelper swipeHelper;
    ToolbarController toolbarController;

    /**
     * Finds every view by id under parentLayout, builds the overflow popup and the edit dialog
     * once, attaches the listeners, and sets up the list with an empty root folder. It also makes
     * sure the Bookmarks directory exists. Nothing is read from disk here; loadBookmarks fills the
     * tree.
     */
    public BookmarkController(BrowserToolbarHost browserUi, BrowserActivity activity, ToolbarActions toolbarActions, FrameLayout parentLayout) {

        handler = MainThreadHandler.getHandler();
        scrollToEndTask = new ScrollToEndRunnable(this);

        this.activity = activity;
        context = this.activity;
        browserHost = this.activity;
        this.browserUi = browserUi;
        this.toolbarActions = toolbarActions;
        appSettings = AppSettings.getInstance();
        inflater = this.activity.getLayoutInflater();
        this.parentLayout = parentLayout;
        bottomDrawerFrame = (DrawerFrame) parentLayout.findViewById(R.id.bottomDrawerFrame);
        bottomDrawerLayout = (RelativeLayout) bottomDrawerFrame.findViewById(R.id.bottom_drawer);
        interceptView = parentLayout.findViewById(R.id.intercept_view);
        parentLayout.removeView(interceptView);
        bottomToolbarLayout = (RelativeLayout) parentLayout.findViewById(R.id.bottom_toolbar);
        bookmarkToolbarLayout = (RelativeLayout) bottomDrawerLayout.findViewById(R.id.bookmark_toolbar);
        addFolderButton = (ImageView) bookmarkToolbarLayout.findViewById(R.id.add_folder);
        toolbarMenuButton = (ImageView) bookmarkToolbarLayout.findViewById(R.id.toolbar_menu);
        overlayView = (ImageView) bottomDrawerFrame.findViewById(R.id.overlay);
        bookmarkEditLayout = (RelativeLayout) bottomDrawerLayout.findViewById(R.id.bookmark_edit);
        editButton = (ImageView) bookmarkEditLayout.findViewById(R.id.edit);
        editBookmarkButton2 = (ImageView) bookmarkEditLayout.findViewById(R.id.edit_bookmark2);
        deleteButton = (ImageView) bookmarkEditLayout.findViewById(R.id.delete);
        deleteBookmarkButton2 = (ImageView) bookmarkEditLayout.findViewById(R.id.delete_bookmark2);
        editOverlayView = (ImageView) bookmarkEditLayout.findViewById(R.id.edit_overlay);
        bookmarkButton = (ImageView) bottomToolbarLayout.findViewById(R.id.bookmark_button);
        bookmarkButton2 = (ImageView) bottomToolbarLayout.findViewById(R.id.bookmark_button2);
        newTabButton = (ImageView) bottomToolbarLayout.findViewById(R.id.new_tab_button);
        backButton = (ImageView) bottomToolbarLayout.findViewById(R.id.back_button);
        forwardButton = (ImageView) bottomToolbarLayout.findViewById(R.id.forward_button);
        // Read once here; ToggleMenuListener flips this field and stores the new value.
        swipeMenuEnabled = AppSettings.isSwipeMenuEnabled();
        
        final View menuView = inflater.inflate(R.layout.bookmark_toolbar_menu, null);
        TextView toggleView = (TextView) menuView.findViewById(R.id.toggle3Dot);
        // The label offers the other mode, which a tap switches to.
        if (!swipeMenuEnabled) {
            toggleView.setText("Show Swipe Menu");
        } else {
            toggleView.setText("Show 3 Dot Menu");
        }
        toggleView.setOnClickListener(new ToggleMenuListener(this, toggleView));
        menuView.findViewById(R.id.exportBackup).setOnClickListener(new ExportBackupListener(this));
        menuView.findViewById(R.id.importBackup).setOnClickListener(new ImportBackupListener(this));
        menuView.findViewById(R.id.importChrome).setOnClickListener(new ImportChromeListener(this));
        menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable, with a background drawable set, lets a tap outside the
        // popup dismiss it. The transparent drawable keeps the menu layout's own look.
        menuPopup.setFocusable(true);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        addFolderButton.setOnClickListener(new AddFolderClickListener(this));
        // One listener instance serves both bookmark buttons.
        AddBookmarkListener addBookmarkListener = new AddBookmarkListener(this);
        bookmarkButton.setOnClickListener(addBookmarkListener);
        bookmarkButton2.setOnClickListener(addBookmarkListener);
        toolbarMenuButton.setOnClickListener(new OpenMenuListener(this));

        // Each of these listeners is shared by both variants of its button.
        EditBookmarkListener editListener = new EditBookmarkListener(this);
        DeleteBookmarkListener deleteListener = new DeleteBookmarkListener(this);
        editButton.setOnClickListener(editListener);
        editBookmarkButton2.setOnClickListener(editListener);
        deleteButton.setOnClickListener(deleteListener);
        deleteBookmarkButton2.setOnClickListener(deleteListener);

        RelativeLayout editDialogView = (RelativeLayout) inflater.inflate(R.layout.bookmark_edit_dialog, null);
        editTitleView = (TextView) editDialogView.findViewById(R.id.edit_title);
        editNameField = (EditText) editDialogView.findViewById(R.id.edit_name);
        editUrlField = (EditText) editDialogView.findViewById(R.id.edit_url);
        okButton = (TextView) editDialogView.findViewById(R.id.ok);
        editDialogView.findViewById(R.id.cancel).setOnClickListener(new DismissDialogListener(this));
        // Created once with the activity as its context and reused; a tap outside the dialog
        // cancels it.
        editDialog = (new android.app.AlertDialog.Builder(this.activity)).create();
        editDialog.setView(editDialogView);
        editDialog.setCanceledOnTouchOutside(true);
        bookmarkList = (RecyclerView) bottomDrawerLayout.findViewById(R.id.bookmark_list);
        // Tells RecyclerView that item changes do not change the list view's own size, so it can
        // skip relayout of the list itself.
        bookmarkList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this.activity);
        bookmarkList.setLayoutManager(layoutManager);
        bookmarkAdapter = new BookmarkAdapter(this);
        // Root and displayed folder start as the same object, which wraps currentItems and reports
        // to the adapter.
        rootFolder = currentFolder = new BookmarkFolder(currentItems, bookmarkAdapter);
        // Names rootFolder as its parent but is not added to its list. It is kept apart and only
        // written out during saveBookmarks.
        incognitoFolder = new BookmarkFolder(rootFolder, "Incognito");
        bookmarkList.setAdapter(bookmarkAdapter);
        defaultThumbnail = this.activity.getDefaultThumbnail();
        File fileDir = this.activity.getFilesDir();
        // If getFilesDir gives null, the path stays null and is built later by save or load.
        if (fileDir != null) {
            bookmarksDir = fileDir.getPath() + "/Bookmarks/";
            File bookmarksDir = new File(this.bookmarksDir);
            if (!bookmarksDir.exists()) {
                createdDirectory = true;
                bookmarksDir.mkdir();
            }
        }
    }

    /**
     * Returns level spaces; for example, level 3 gives three spaces. Zero or a negative level
     * gives the empty string.
     */
    private static String indentation(int level) {
        String indent = "";
        for (int i = 0; i < level; i++) {
            indent = indent + " ";
        }
        return indent;
    }

    // One line per entry: indentation by depth, then '+' and the name for a folder,
    // or '-' and title::url::thumbnail for a bookmark. The first entry of a sub-folder list is skipped.
    private void writeBookmarks(List list, int depth, boolean skipFirst, BufferedWriter writer) throws IOException {
        // Example: a root list holding folder Work, whose list is [first, A], writes "+Work" and
        // then " -A::url::thumb" one space deeper. The nested call gets depth 1 and skips "first".
        for (int index = 0; index < list.size(); index++) {
            if (skipFirst) {
                skipFirst = false;
            } else {
                BookmarkItem item = (BookmarkItem) list.get(index);
                if (item.isFolder()) {
                    writer.write(indentation(depth) + "+" + item.getTitle());
                    writer.newLine();
                    // Each nesting level adds one space, which is the depth loadBookmarks reads
                    // back to rebuild the tree.
                    writeBookmarks(item.asFolder().getItems(), depth + 1, true, writer);
                } else {
                    writer.write(indentation(depth) + "-" + item.getTitle() + "::" + item.getUrl() + "::" + item.getThumbnailName());
                    writer.newLine();
                }
            }
        }
    }

    /**
     * Checks only the first line. It returns true when that line starts with '+' or '-', the same
     * test loadBookmarks uses before parsing. An empty file, an empty first line or any
     * IOException (a missing file included) gives false.
     */
    public static boolean isBookmarkFile(File file) {
        BufferedReader reader = null;
        boolean result = false;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line = reader.readLine();
            if (line != null && line.length() > 0 && (line.charAt(0) == '+' || line.charAt(0) == '-')) {
                reader.close();
                result = true;
            } else {
                reader.close();
            }
        } catch (IOException e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    // ignored
                }
            }
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Shows the overflow popup anchored to the menu button and lifted by popupYOffset.
     */
    final void showMenu() {
        menuPopup.showAsDropDown(toolbarMenuButton, 0, popupYOffset);
    }

    // Puts back the last deleted item, or returns the last moved item to its former folder
    void undoLastChange() {
        // A pending delete is checked first. Because each begin call clears the other's item, at
        // most one branch has work to do.
        if (pendingRestore != null && pendingParent != null) {
            pendingParent.addItem(pendingRestore);
            DimensionUtils.showToast(activity, "restored bookmark item");
            pendingRestore = null;
            pendingParent = null;
        } else if (movedItem != null && pendingParent != null) {
            // The item is taken out of the folder it now sits in and put back into the folder
            // recorded by beginMove.
            movedItem.getParent().removeItem(movedItem);
            pendingParent.addItem(movedItem);
            DimensionUtils.showToast(activity, "moved bookmark item");
            movedItem = null;
            pendingRestore = null;
            pendingParent = null;
        }
    }

    /**
     * Only forwards to the toolbar host; the bookmark list itself is not touched.
     */
    @Override
    public final void refreshBookmarks() {
        browserUi.updateBookmarkState();
        browserUi.refreshToolbar();
    }

    /**
     * A bookmark opens its URL in the current tab and closes the drawer, passing 250. A folder
     * becomes the displayed folder. A null item is ignored.
     */
    public final void onBookmarkSelected(BookmarkItem bookmarkItem) {
        if (bookmarkItem != null) {
            if (!bookmarkItem.isFolder()) {
                browserHost.getCurrentView().openUrl(bookmarkItem.getUrl());
                browserUi.closeDrawer(250);
            } else {
                // A folder without a parent stands for the root, so the controller switches to
                // rootFolder itself rather than to the tapped item.
                boolean isRoot = bookmarkItem.getParent() == null;
                atRootLevel = isRoot;
                if (atRootLevel) {
                    //at bookmark root
                    currentFolder.setActive(false);
                    currentFolder = rootFolder;
                    currentFolder.setActive(true);
                } else {
                    // The old folder is deactivated before the new one is activated, so only the
                    // displayed folder stays active.
                    currentFolder.setActive(false);
                    currentFolder = bookmarkItem.asFolder();
                    currentFolder.setActive(true);
                }
                // Replaced before notifying, because callbacks such as BookmarkThumbnailCallback
                // look items up in this field.
                currentItems = currentFolder.getItems();
                bookmarkAdapter.notifyItemsChanged();
                // Loads thumbnails from bookmarksDir for the newly shown items only, passing the
                // default thumbnail and the main-thread handler along.
                BookmarkStorage.loadThumbnails(currentItems, bookmarksDir, defaultThumbnail, bookmarkAdapter, handler);
            }
        }
    }

    @Override
    public final void onPageCaptured(XWebView xWebView, Bitmap bitmap) {
        // The new bookmark takes the tab's title and URL, an empty thumbnail name and the captured
        // bitmap. It goes into the displayed folder, which is not necessarily the root.
        BookmarkItem bookmarkItem = new BookmarkItem(xWebView.getTabTitle(), xWebView.getUrl(), "", bitmap);
        currentFolder.addItem(bookmarkItem);
        // If the tab's thumbnail is not ready, one is requested, and BookmarkThumbnailCallback
        // later fills in the name and writes the file. Otherwise the tab's thumbnail name is
        // reused and the bitmap is written now to bookmarksDir plus that name.
        if (!xWebView.isThumbnailReady()) {
            xWebView.requestThumbnail(new BookmarkThumbnailCallback(this, bookmarkItem));
        } else {
            bookmarkItem.setThumbnailName(xWebView.getThumbnailName());
            BookmarkStorage.saveThumbnail(new File(bookmarksDir + xWebView.getThumbnailName()), bitmap);
        }
        // Marks the tree unsaved so isChanged reports it.
        changed = true;
        DimensionUtils.showToast(activity, "Penanda ditambahkan");
    }

    @Override
    public final boolean saveBookmarks(File file) {
        BufferedWriter fileWriter;
        // Only the app's own file clears the flag, before writing, so a failed write still leaves it
        // false; an export leaves the bookmarks to be saved.
        if (file == null) {
            changed = false;
        }
        // This is rootFolder's live list, so the temporary incognito entry added below changes the
        // displayed root list until it is removed again.
        List folderContents = rootFolder.getItems();
        try {
            // An explicit file is written as given; null selects bookmarksDir/.bookmarks.txt.
            File target = file;
            if (file == null) {
                if (bookmarksDir == null) {
                    bookmarksDir = activity.getFilesDir().getPath() + "/Bookmarks/";
                }
                File bookmarksDir = new File(this.bookmarksDir);
                if (!bookmarksDir.exists()) {
                    bookmarksDir.mkdir();
                }
                target = new File(bookmarksDir, ".bookmarks.txt");
            }
            File oldBookmarksFile = new File(bookmarksDir, ".bookmarks.old.txt");
            if (file == null && target.exists()) {
                // The app's previous file is kept as .bookmarks.old.txt before it is overwritten.
                target.renameTo(oldBookmarksFile);
            }
            fileWriter = new BufferedWriter(new FileWriter(target));
            // True when a long press on new_folder already placed the incognito folder in the root
            // list. In that case it is written where it sits and not added a second time.
            boolean shown = folderContents.contains(incognitoFolder);
            if (!shown) {
                folderContents.add(incognitoFolder);
            }
            // The root list is written whole from depth 0; only nested lists skip their first
            // entry.
            writeBookmarks(folderContents, 0, false, fileWriter);
            // Taken out again so it does not stay in the displayed root list, unless a long press
            // had put it there.
            if (!shown) {
                folderContents.remove(incognitoFolder);
            }
            // Returns true only after the writer has closed. An IOException from opening, writing
            // or closing prints the trace and returns false.
            fileWriter.close();
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public final boolean loadBookmarks(File file, boolean importAll) {
        File source;
        BufferedReader reader = null;
        boolean result = false;
        // A null file means the app's own file, and rootFolder is first reset to a new folder over
        // currentItems. Otherwise the file is an import source, merged or swapped in according to
        // importAll.
        if (file == null) {
            if (bookmarksDir == null) {
                bookmarksDir = activity.getFilesDir().getPath() + "/Bookmarks/";
                File bookmarksPath = new File(bookmarksDir);
                if (!bookmarksPath.exists()) {
                    bookmarksPath.mkdir();
                }
            }
            source = new File(bookmarksDir, ".bookmarks.txt");
            // The reset happens before the file is opened. A missing or unreadable file therefore
            // leaves this fresh root in place and returns false.
            rootFolder = new BookmarkFolder(currentItems, bookmarkAdapter);
        } else {
            source = file;
        }
        try {
            String line;
            reader = new BufferedReader(new FileReader(source));
            line = reader.readLine();
            // Parsing starts only when the first line looks like bookmark data, the same test as
            // isBookmarkFile.
            if (line != null && line.length() > 0 && (line.charAt(0) == '+' || line.charAt(0) == '-')) {
                // Collects the parsed top level. It becomes, or feeds, rootFolder only after the
                // whole file has been read.
                BookmarkFolder folders = new BookmarkFolder(new ArrayList(), bookmarkAdapter);
                // Open folder at each depth, indexed by indentation
                List stack = new ArrayList();
                while (line != null) {
                    // i counts leading spaces, which is the entry's depth. An entry at depth i
                    // belongs to the folder at stack[i-1], or directly to folders at depth 0.
                    int i = 0;
                    while (i < line.length()) {
                        if (line.charAt(i) == ' ') {
                            i++;
                        } else if (line.charAt(i) == '+') {
                            String fName = line.substring((i + 1), line.length());
                            BookmarkFolder parentBFolder;
                            BookmarkFolder newChild;
                            // A depth-0 folder is a top-level entry, recorded as stack[0] for the
                            // lines that follow it.
                            if (i == 0) {
                                newChild = new BookmarkFolder(folders, fName);
                                folders.appendItem(newChild);
                                if (stack.size() == 0) {
                                    stack.add(newChild);
                                } else {
                                    stack.set(0, newChild);
                                }
                            } else if (i == stack.size()) {
                                parentBFolder = (BookmarkFolder) stack.get(i - 1);
                                newChild = new BookmarkFolder((BookmarkFolder) stack.get(i - 1), fName);
                                parentBFolder.appendItem(newChild);
                                stack.add(newChild);
                            } else {
                                // A folder at a depth already on the stack replaces that slot, so
                                // later lines one level deeper attach to it. Example: "+A", " +B",
                                // " +C" makes B and C both children of A, with C replacing B at
                                // stack[1].
                                parentBFolder = (BookmarkFolder) stack.get(i - 1);
                                newChild = new BookmarkFolder((BookmarkFolder) stack.get(i - 1), fName);
                                parentBFolder.appendItem(newChild);
                                stack.set(i, newChild);
                            }
                            break;
                        } else if (line.charAt(i) == '-') {
                            // A title may hold the separator, so the address and the thumbnail
                            // are the last two fields; -1 keeps an empty thumbnail as a field.
                            String[] parts = line.substring((i + 1), line.length()).split("::", -1);
                            String[] data = new String[3];
                            int titleParts = Math.max(parts.length - 2, 1);
                            data[0] = TextUtils.join("::", Arrays.copyOf(parts, titleParts));
                            System.arraycopy(parts, titleParts, data, 1, parts.length - titleParts);
                            if (i == 0) {
                                folders.addItem(new BookmarkItem(data[0], data[1], data[2], null));
                            } else {
                                ((BookmarkFolder) stack.get(i - 1)).addItem(new BookmarkItem(data[0], data[1], data[2], null));
                            }
                            break;
                        } else {
                            // Any other first non-space character skips the line; a blank line
                            // never enters the inner loop.
                            break;
                        }
                    }
                    line = reader.readLine();
                }
                reader.close();
                // The first top-level entry titled Incognito becomes incognitoFolder and is
                // detached, keeping it out of the displayed tree. This matches saveBookmarks,
                // which adds it only while writing.
                for (Object object : folders.getItems()) {
                    BookmarkItem folderItem = (BookmarkItem) object;
                    if (folderItem.getTitle().equals("Incognito")) {
                        incognitoFolder = folderItem.asFolder();
                        folders.detachItem(folderItem);
                        break;
                    }
                }
                // If the file had no Incognito entry, the existing folder is kept; a new one under
                // rootFolder is made only when the field is null.
                if (incognitoFolder == null) {
                    incognitoFolder = new BookmarkFolder(rootFolder, "Incognito");
                }
                // For an import, an empty result returns false and leaves rootFolder unchanged.
                // Otherwise importAll appends the parsed top-level entries to the current root,
                // while false replaces the root. In both cases changed is set so the import is
                // saved later.
                if (file != null) {
                    if (folders.getItems().size() != 0) {
                        if (importAll) {
                            for (Object object : folders.getItems()) {
                                rootFolder.appendItem((BookmarkItem) object);
                            }
                        } else {
                            rootFolder = folders;
                        }
                        changed = true;
                    } else {
                        return false;
                    }
                } else {
                    // Loading the app's own file replaces the root and leaves the changed flag as
                    // it was.
                    rootFolder = folders;
                }
                // After a successful load the view always returns to the root, whatever folder was
                // displayed before.
                rootFolder.setActive(true);
                currentFolder.setActive(false);
                currentFolder = rootFolder;
                currentItems = rootFolder.getItems();
                bookmarkAdapter.notifyItemsChanged();
                // Imported items get their thumbnails through fetchThumbnails with the activity.
                // For the app's own file, stored thumbnails are loaded from bookmarksDir for the
                // displayed items.
                if (file != null) {
                    BookmarkStorage.fetchThumbnails(activity, bookmarksDir, folders.getItems());
                } else {
                    BookmarkStorage.loadThumbnails(currentItems, bookmarksDir, defaultThumbnail, bookmarkAdapter, handler);
                }
                result = true;
            } else {
                reader.close();
            }
        } catch (IOException e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    // ignored
                }
            }
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The constructor does not attach these back and new-tab listeners; this must be called to
     * attach them.
     */
    public final void bindNavigationButtons() {
        backButton.setOnClickListener(new BackClickListener(this));
        backButton.setOnLongClickListener(new BackLongClickListener(this));
        newTabButton.setOnClickListener(new NewTabClickListener(this));
        newTabButton.setOnLongClickListener(new NewTabLongClickListener(this));
    }

    /**
     * Must run before the item's parent changes, because the parent read here is where undo puts
     * it back. It also clears any pending delete. The incognito folder is never recorded; its
     * parent is simply reset to rootFolder.
     */
    public final void beginMove(BookmarkItem bookmarkItem) {
        if (bookmarkItem == incognitoFolder) {
            bookmarkItem.setParent(rootFolder);
        } else {
            pendingParent = bookmarkItem.getParent();
            movedItem = bookmarkItem;
            pendingRestore = null;
            changed = true;
        }
    }

    /**
     * Records the item and its parent so undo can add it back, and clears any pending move. For
     * the incognito folder it only resets the parent and clears newFolderAdded, so a later long
     * press on new_folder can show it again.
     */
    public final void beginDelete(BookmarkItem item) {
        if (item == incognitoFolder) {
            item.setParent(rootFolder);
            newFolderAdded = false;
        } else {
            movedItem = null;
            pendingParent = item.getParent();
            pendingRestore = item;
            changed = true;
        }
    }

    /**
     * Set by onPageCaptured, beginMove, beginDelete, SaveEditListener and a non-empty import;
     * cleared only by saveBookmarks with a null file.
     */
    @Override
    public final boolean isChanged() {
        return changed;
    }

    /**
     * Adds a folder titled "folder" to the displayed folder, with that folder as its parent.
     */
    public final void addFolder() {
        currentFolder.addItem(new BookmarkFolder(currentFolder, "folder"));
    }

    /**
     * The URL field is shown only for bookmarks. The OK button is bound
     * again each time to this item.
     */
    public final void showEditDialog(BookmarkItem bookmarkItem) {
        editNameField.setText(bookmarkItem.getTitle());
        if (!bookmarkItem.isFolder()) {
            editUrlField.setHint(activity.getResources().getString(R.string.hint_url));
            editUrlField.setText(bookmarkItem.getUrl());
            editUrlField.setVisibility(View.VISIBLE);
            editTitleView.setText("Edit Bookmark");
        } else {
            editUrlField.setVisibility(View.GONE);
            editTitleView.setText("Edit Folder");
        }
        okButton.setOnClickListener(new SaveEditListener(this, bookmarkItem));
        editDialog.show();
        // Selecting after show() leaves the whole name highlighted, so typing replaces it.
        editNameField.selectAll();
        // Posted rather than called directly, so the keyboard request runs after this method has
        // returned and the dialog has been shown.
        MainThreadHandler.post(new ShowKeyboardRunnable2(this));
    }

    public final BookmarkFolder getRootFolder() {
        return rootFolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Dispatches on the pressed view's id. action_bookmark_page opens the overflow menu.
        // new_folder puts the incognito folder into the root list once, guarded by newFolderAdded.
        // action_previous_folder performs the same undo as undoLastChange.
        switch (view.getId()) {
            case R.id.action_bookmark_page:
                showMenu();
                break;
            case R.id.new_folder:
                if (incognitoFolder != null && !newFolderAdded) {
                    rootFolder.addItem(incognitoFolder);
                    newFolderAdded = true;
                    break;
                }
                break;
            case R.id.action_previous_folder:
                if (pendingRestore != null && pendingParent != null) {
                    pendingParent.addItem(pendingRestore);
                    DimensionUtils.showToast(activity, "restored bookmark item");
                    pendingRestore = null;
                    pendingParent = null;
                    break;
                } else if (movedItem != null && pendingParent != null) {
                    movedItem.getParent().removeItem(movedItem);
                    pendingParent.addItem(movedItem);
                    DimensionUtils.showToast(activity, "moved bookmark item");
                    movedItem = null;
                    pendingRestore = null;
                    pendingParent = null;
                    break;
                }
                break;
            default:
                break;
        }
        // Always reports the long press as handled, even for ids not listed, so no click follows
        // it.
        return true;
    }
}
