/*
 * Runs the left bookmark drawer: the constructor wires its views, the backup menu popup and the
 * edit dialog, and the list shows currentFolder's items through adapter. Choosing an item opens
 * its URL or enters a folder. Bookmarks persist as an indented text file, Bookmarks/.bookmarks.txt
 * under the app's files directory, written by saveBookmarks through writeTree and parsed by
 * loadBookmarks, which collects the parsed entries in a separate folder before swapping it into
 * rootFolder. The incognito folder lives outside the shown root list yet is written on every save.
 * beginMove and beginDelete record one pending change that a long press on the previous-folder
 * icon undoes.
 */
package com.rentenix.browseralam.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.bookmark.BookmarkFolder;
import com.rentenix.browseralam.bookmark.BookmarkItem;
import com.rentenix.browseralam.controller.BookmarkHost;
import com.rentenix.browseralam.controller.BookmarkRepository;
import com.rentenix.browseralam.controller.MainThreadHandler;
import com.rentenix.browseralam.data.ItemProvider;
import com.rentenix.browseralam.preference.AppSettings;
import com.rentenix.browseralam.utils.BookmarkStorage;
import com.rentenix.browseralam.util.DimensionUtils;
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

public final class BookmarkDrawer implements View.OnLongClickListener, BookmarkHost {
    public final Animation zoomInAnim;
    public final Animation zoomOutAnim;
    Handler handler;
    final BrowserActivity activity;
    final Context context;
    final LayoutInflater inflater;
    final DrawerLayout drawerLayout;
    final RecyclerView bookmarkList;
    com.rentenix.browseralam.settings.BookmarkImporter importer;
    LinearLayout leftDrawer;
    ImageView overlayImage;
    ImageView explorerIcon;
    PopupWindow menuPopup;
    EditText nameEdit;
    EditText urlEdit;
    AlertDialog editDialog;
    LinearLayoutManager layoutManager;
    BookmarkAdapter adapter;
    String bookmarkDir;
    BookmarkFolder currentFolder;
    ItemProvider tabPager;
    /**
     * Within this class, set when a page is bookmarked, a file is imported, or a move or delete
     * begins; cleared only when saveBookmarks targets the app's own file.
     */
    boolean bookmarksChanged;
    /**
     * Set by onBookmarkSelected: true when the chosen folder has no parent, which sends the view
     * back to rootFolder.
     */
    boolean showRoot;
    PopupWindow popupWindow;
    /**
     * The list currently shown; replaced by the folder's items on navigation and on load, and at
     * start it backs the first rootFolder.
     */
    List currentItems;
    private final BookmarkRepository bookmarkRepository;
    private FrameLayout contentLayout;
    private ImageView starIcon;
    private TextView bookmarkTitle;
    private ImageView newFolderIcon;
    private ImageView bookmarkPageIcon;
    private ImageView previousFolderIcon;
    private TextView titleLabel;
    private TextView okButton;
    /**
     * Parent recorded by beginMove or beginDelete; the undo long press puts the item back into it.
     */
    private BookmarkFolder pendingParent;
    private BookmarkItem movedItem;
    private BookmarkItem deletedItem;
    private BookmarkFolder rootFolder;
    /**
     * True once a long press on the new-folder icon has put incognitoFolder into the root list;
     * beginDelete on that folder clears it.
     */
    private boolean folderAdded;
    /**
     * Parented to the root but kept out of its list unless the new-folder long press adds it;
     * saveBookmarks writes it as a top-level entry either way.
     */
    private BookmarkFolder incognitoFolder;
    private Bitmap defaultIcon;
    /**
     * True when the tab layout is 3 or full screen is on; within this class only showPopupAtAnchor
     * reads it.
     */
    private boolean cardMode;
    /**
     * Popup y offset: 28dp alone in card mode, with the 56dp below added otherwise.
     */
    private int popupTopOffset;
    private int popupTopOffsetWithBar;
    /**
     * Subtracted from the drawer width so a popup of this width ends at the drawer's right edge.
     */
    private int popupWidth;
    private final int cardSpacing;
    private final int itemSpacing = DimensionUtils.dpToPx(8);
    private Runnable delayedRefresh;

    /**
     * Order matters here: leftDrawer must be found before its children, and adapter must exist
     * before the folders that take it. If the files directory is null, bookmarkDir stays null and
     * the save and load paths rebuild it.
     */
    public BookmarkDrawer(BrowserActivity browserActivity, DrawerLayout layout) {
        currentItems = new ArrayList();
        showRoot = true;
        popupTopOffset = DimensionUtils.dpToPx(28);
        popupTopOffsetWithBar = DimensionUtils.dpToPx(56);
        popupWidth = DimensionUtils.dpToPx(192);
        cardSpacing = DimensionUtils.dpToPx(72);
        handler = MainThreadHandler.getHandler();
        delayedRefresh = new SelectLastTabRunnable(this);
        activity = browserActivity;
        context = activity;
        // The activity itself serves as the repository that supplies the current web view.
        bookmarkRepository = activity;
        importer = new com.rentenix.browseralam.settings.BookmarkImporter(this.activity, this);

        this.inflater = this.activity.getLayoutInflater();
        this.drawerLayout = layout;
        this.leftDrawer = ((LinearLayout) this.drawerLayout.findViewById(R.id.left_drawer));
        this.contentLayout = ((FrameLayout) this.leftDrawer.findViewById(R.id.content_layout));
        this.overlayImage = ((ImageView) this.leftDrawer.findViewById(R.id.overlay));
        this.starIcon = ((ImageView) this.leftDrawer.findViewById(R.id.starIcon));
        this.bookmarkTitle = ((TextView) this.leftDrawer.findViewById(R.id.bookmark_title));
        this.explorerIcon = ((ImageView) this.leftDrawer.findViewById(R.id.explorerIcon));
        this.zoomInAnim = AnimationUtils.loadAnimation(this.context, R.anim.zoom_in);
        this.zoomOutAnim = AnimationUtils.loadAnimation(this.context, R.anim.zoom_out);

        this.newFolderIcon = ((ImageView) this.leftDrawer.findViewById(R.id.new_folder));
        this.newFolderIcon.setOnLongClickListener(this);
        this.bookmarkPageIcon = ((ImageView) this.leftDrawer.findViewById(R.id.action_bookmark_page));
        this.bookmarkPageIcon.setOnLongClickListener(this);
        this.previousFolderIcon = ((ImageView) this.leftDrawer.findViewById(R.id.action_previous_folder));

        View menuView = this.inflater.inflate(R.layout.bookmark_menu, null);
        menuView.findViewById(R.id.exportBackup).setOnClickListener(new ExportMenuListener(this));
        menuView.findViewById(R.id.importBackup).setOnClickListener(new CancelClickListener(this));
        menuView.findViewById(R.id.importChrome).setOnClickListener(new DismissMenuListener(this));

        this.menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.menuPopup.setFocusable(true);
        this.menuPopup.setOutsideTouchable(true);
        this.menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater layoutInflater = this.inflater;
        RelativeLayout dialogLayout = (RelativeLayout) layoutInflater.inflate(R.layout.bookmark_edit_dialog, null);
        this.titleLabel = ((TextView) dialogLayout.findViewById(R.id.edit_title));
        this.nameEdit = ((EditText) dialogLayout.findViewById(R.id.edit_name));
        this.urlEdit = ((EditText) dialogLayout.findViewById(R.id.edit_url));
        this.okButton = ((TextView) dialogLayout.findViewById(R.id.ok));
        dialogLayout.findViewById(R.id.cancel).setOnClickListener(new DialogCancelListener(this));
        this.editDialog = new AlertDialog.Builder(browserActivity).create();
        this.editDialog.setView(dialogLayout);
        this.editDialog.setCanceledOnTouchOutside(true);
        this.newFolderIcon.setOnLongClickListener(this);
        this.bookmarkPageIcon.setOnLongClickListener(this);
        this.previousFolderIcon.setOnLongClickListener(this);
        this.previousFolderIcon.setOnClickListener(new SearchClickListener(this));
        this.bookmarkPageIcon.setOnClickListener(new BookmarkPageClickListener(this));
        this.newFolderIcon.setOnClickListener(new NewFolderClickListener(this));
        this.explorerIcon.setOnClickListener(new SlideClickListener(this));
        this.bookmarkList = ((RecyclerView) this.drawerLayout.findViewById(R.id.bookmark_list));
        this.bookmarkList.setHasFixedSize(true);
        this.layoutManager = new LinearLayoutManager(this.context);
        this.bookmarkList.setLayoutManager(this.layoutManager);
        this.adapter = new BookmarkAdapter(this);
        // rootFolder and currentFolder start as one folder over currentItems, so the list shows
        // the root until a folder is chosen or a file is loaded.
        this.rootFolder = (this.currentFolder = new BookmarkFolder(this.currentItems, this.adapter));
        // Built with the root as parent but not added to its items.
        this.incognitoFolder = new BookmarkFolder(this.rootFolder, "Incognito");
        this.bookmarkList.setAdapter(this.adapter);
        this.bookmarkList.addOnScrollListener(new BookmarkListScrollListener(this));
        this.defaultIcon = this.activity.getDefaultThumbnail();
        boolean cardMode;
        // Card mode is on when the tab layout is 3 or full screen is set. It decides the popup's
        // vertical offset in showPopupAtAnchor.
        if (AppSettings.getInstance().getTabLayout() == 3) {
            cardMode = true;
        } else {
            AppSettings.getInstance();
            if (AppSettings.isFullScreen()) {
                cardMode = true;
            } else {
                cardMode = false;
            }
        }
        this.cardMode = cardMode;
        File dir = this.activity.getFilesDir();
        if (dir != null) {
            this.bookmarkDir = (dir.getPath() + "/Bookmarks/");
            dir = new File(this.bookmarkDir);
            if (!dir.exists()) {
                dir.mkdir();
            }
        }
    }

    /**
     * Builds the depth prefix for writeTree: count 2 gives two spaces, and loadBookmarks reads the
     * number of leading spaces back as depth.
     */
    private static String indent(int count) {
        String spaces = "";
        for (int i = 0; i < count; i++) {
            spaces = spaces + " ";
        }
        return spaces;
    }

    // Writes one line per entry, indented by depth: "+name" for a folder,
    // "-title::url::icon" for a bookmark. The first entry of a sub-folder list is skipped.
    private void writeTree(List items, int depth, boolean skipFirst, BufferedWriter writer) throws IOException {
        for (int i = 0; i < items.size(); i++) {
            if (skipFirst) {
                skipFirst = false;
            } else {
                BookmarkItem item = (BookmarkItem) items.get(i);
                if (item.isFolder()) {
                    writer.write(indent(depth) + "+" + item.getTitle());
                    writer.newLine();
                    // Children go one level deeper with skipFirst true: a folder whose items are
                    // x, a, b writes its +name line, then lines for a and b with one leading
                    // space; x is not written.
                    writeTree(item.asFolder().getItems(), depth + 1, true, writer);
                } else {
                    // An empty thumbnail name still ends the line with ::, which loadBookmarks
                    // reads back as an empty icon name.
                    writer.write(indent(depth) + "-" + item.getTitle() + "::" + item.getUrl() + "::" + item.getThumbnailName());
                    writer.newLine();
                }
            }
        }
    }

    /**
     * Checks only the first line: true when it starts with + or -. An empty file, a blank first
     * line or any read error, including a missing file, gives false.
     */
    public static boolean isBookmarkFile(File file) {
        boolean result = false;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            String line = bufferedReader.readLine();
            if ((line != null) && (line.length() > 0) && ((line.charAt(0) == '+') || (line.charAt(0) == '-'))) {
                result = true;
            }
            bufferedReader.close();
        } catch (IOException e) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
            e.printStackTrace();
        }
        return result;
    }

    /**
     * y is 28dp in card mode and 28 + 56 = 84dp otherwise; x is the drawer width minus 192dp, so a
     * drawer 300dp wide gives x of 108dp.
     */
    final void showPopupAtAnchor() {
        int y;
        if (cardMode) {
            y = popupTopOffset;
        } else {
            y = popupTopOffset + popupTopOffsetWithBar;
        }
        int x = leftDrawer.getWidth() - popupWidth;
        // x and y count from the window's top-left corner.
        menuPopup.showAtLocation(explorerIcon, Gravity.TOP | Gravity.LEFT, x, y);
    }

    @Override
    public final void closeDrawer() {
        drawerLayout.closeDrawer(leftDrawer);
    }

    /**
     * A null item is ignored. A bookmark opens in the current web view and closes the drawer. A
     * folder with no parent returns to rootFolder; any other folder becomes current. The active
     * flag moves from the old folder to the new one, the adapter is told the items changed, and
     * thumbnails are loaded for the new list only.
     */
    public final void onBookmarkSelected(BookmarkItem item) {
        if (item != null) {
            if (!item.isFolder()) {
                bookmarkRepository.getCurrentView().openUrl(item.getUrl());
                drawerLayout.closeDrawer(leftDrawer);
            } else {
                boolean isRoot;
                if (item.getParent() == null) {
                    isRoot = true;
                } else {
                    isRoot = false;
                }
                showRoot = isRoot;
                if (showRoot) {
                    currentFolder.setActive(false);
                    currentFolder = rootFolder;
                    currentFolder.setActive(true);
                } else {
                    currentFolder.setActive(false);
                    currentFolder = item.asFolder();
                    currentFolder.setActive(true);
                }
                currentItems = currentFolder.getItems();
                adapter.notifyItemsChanged();
                BookmarkStorage.loadThumbnails(currentItems, bookmarkDir, defaultIcon, adapter, handler);
            }
        }
    }

    /**
     * Adds the page to the folder now shown, which need not be the root. If the tab's thumbnail
     * isn't ready, PageBookmarkCallback gets the item to finish it later; otherwise the item takes
     * the tab's thumbnail name and the bitmap is saved under that name in bookmarkDir.
     */
    @Override
    public final void onPageCaptured(XWebView webView, Bitmap bitmap) {
        BookmarkItem item = new BookmarkItem(webView.getTabTitle(), webView.getUrl(), "", bitmap);
        currentFolder.addItem(item);
        if (!webView.isThumbnailReady()) {
            webView.requestThumbnail(new PageBookmarkCallback(this, item));
        } else {
            item.setThumbnailName(webView.getThumbnailName());
            BookmarkStorage.saveThumbnail(new File(bookmarkDir + webView.getThumbnailName()), bitmap);
        }
        bookmarksChanged = true;
        DimensionUtils.showToast(activity, "Penanda ditambahkan");
    }

    /**
     * A null file writes the app's own .bookmarks.txt; any other file is an export target. Returns
     * true only after the writer closes, false on an IOException.
     */
    @Override
    public final boolean saveBookmarks(File fileToSave) {
        boolean saved = false;
        // Only the app's own file clears the flag; an export leaves the bookmarks to be saved.
        boolean ownFile = fileToSave == null;
        if (ownFile) {
            bookmarksChanged = false;
        }
        List root = rootFolder.getItems();
        try {
            if (fileToSave == null) {
                // bookmarkDir is null when the files directory was null in the constructor; it is
                // rebuilt here.
                if (bookmarkDir == null) {
                    bookmarkDir = (activity.getFilesDir().getPath() + "/Bookmarks/");
                }
                File dir = new File(bookmarkDir);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                fileToSave = new File(dir, ".bookmarks.txt");
            }
            // The app's previous file is renamed to the backup name in bookmarkDir before the new
            // write; an export target is never moved.
            File oldFile = new File(bookmarkDir, ".bookmarks.old.txt");
            if (ownFile && fileToSave.exists()) {
                fileToSave.renameTo(oldFile);
            }
            BufferedWriter writer = new BufferedWriter(new FileWriter(fileToSave));
            // The incognito folder is added only for the write, so it is saved as a top-level
            // "+Incognito" entry but not kept in the shown root list, unless a long press had put
            // it there.
            boolean shown = root.contains(incognitoFolder);
            if (!shown) {
                root.add(incognitoFolder);
            }
            // skipFirst is false at the top, so every root entry is written, incognito included.
            writeTree(root, 0, false, writer);
            if (!shown) {
                root.remove(incognitoFolder);
            }
            writer.close();
            saved = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return saved;
    }

    /**
     * A null file reloads the app's own file and replaces the root; a given file is an import,
     * appended to the root when merge is true and replacing it otherwise. Returns false for a
     * first line not starting with + or -, an empty import or an IOException.
     */
    @Override
    public final boolean loadBookmarks(File file, boolean merge) {
        File source;
        if (file == null) {
            if (bookmarkDir == null) {
                bookmarkDir = (activity.getFilesDir().getPath() + "/Bookmarks/");
                source = new File(bookmarkDir);
                if (!source.exists()) {
                    source.mkdir();
                }
            }
            source = new File(bookmarkDir, ".bookmarks.txt");
            // For the own file the root is reset first, so a failed read leaves rootFolder as a
            // new folder over currentItems.
            rootFolder = new BookmarkFolder(currentItems, adapter);
        } else {
            source = file;
        }
        try {
            BufferedReader reader = new BufferedReader(new FileReader(source));
            String line = reader.readLine();
            if ((line == null) || (line.length() == 0) || ((line.charAt(0) != '+') && (line.charAt(0) != '-'))) {
                reader.close();
                return false;
            }
            // Parsed entries collect here, away from the shown tree, until the whole file is read.
            BookmarkFolder rootQueue = new BookmarkFolder(new ArrayList<BookmarkItem>(), this.adapter);
            // Open folders by depth: the entry at index n is the latest folder with indentation n
            ArrayList<BookmarkItem> folderStack = new ArrayList<BookmarkItem>();
            while (line != null) {
                // i stops at the first non-space character, so it is the entry's depth: one
                // leading space gives i = 1.
                for (int i = 0; i < line.length(); i++) {
                    if (line.charAt(i) == ' ') {
                        continue;
                    } else if (line.charAt(i) == '+') {
                        String name;
                        BookmarkFolder folder;
                        name = line.substring(i + 1, line.length());
                        // Depth 0: the folder goes into rootQueue and fills stack slot 0,
                        // replacing an earlier top-level folder there.
                        if (i == 0) {
                            folder = new BookmarkFolder(rootQueue, name);
                            rootQueue.appendItem(folder);
                            if (folderStack.size() == 0) {
                                folderStack.add(folder);
                            } else {
                                folderStack.set(i, folder);
                            }
                        } else if (i == folderStack.size()) {
                            // One level deeper than any open folder: the new folder joins slot i -
                            // 1 and is pushed. For +A, then +B with one space, then +C with two,
                            // the stack becomes [A, B, C].
                            folder = new BookmarkFolder((BookmarkFolder) folderStack.get(i - 1), name);
                            ((BookmarkFolder) folderStack.get(i - 1)).appendItem(folder);
                            folderStack.add(folder);
                        } else {
                            // Back at a depth already open: the new folder joins slot i - 1 and
                            // replaces slot i. After [A, B, C], +D with one space goes into A and
                            // the stack becomes [A, D, C].
                            folder = new BookmarkFolder((BookmarkFolder) folderStack.get(i - 1), name);
                            ((BookmarkFolder) folderStack.get(i - 1)).appendItem(folder);
                            folderStack.set(i, folder);
                        }
                    } else {
                        if (line.charAt(i) != '-') {
                            // A line whose first non-space character is neither + nor - is
                            // skipped.
                            break;
                        }
                        // "-A::u::i" gives A, u and i; "-A:: B::u::i" gives "A:: B", u and i, as a
                        // title may hold the separator. Missing fields stay null: "-A::u" leaves
                        // the icon name null, and "-A::u::" leaves it empty.
                        String[] fields = line.substring(i + 1, line.length()).split("::", -1);
                        String[] values = new String[3];
                        int titleFields = Math.max(fields.length - 2, 1);
                        values[0] = TextUtils.join("::", Arrays.copyOf(fields, titleFields));
                        // With one field, as in -A, titleFields is max(-1, 1) = 1 and nothing is
                        // copied, so url and icon name stay null.
                        System.arraycopy(fields, titleFields, values, 1, fields.length - titleFields);
                        if (i == 0) {
                            rootQueue.addItem(new BookmarkItem(values[0], values[1], values[2], null));
                        } else {
                            ((BookmarkFolder) folderStack.get(i - 1)).addItem(new BookmarkItem(values[0], values[1], values[2], null));
                        }
                    }
                    // Only the first non-space character is acted on, so each line gives at most
                    // one entry.
                    break;
                }
                line = reader.readLine();
            }
            reader.close();
            // The first top-level entry titled Incognito becomes incognitoFolder and is detached
            // from the parsed root list.
            for (BookmarkItem item : (List<BookmarkItem>) rootQueue.getItems()) {
                if (item.getTitle().equals("Incognito")) {
                    incognitoFolder = item.asFolder();
                    rootQueue.detachItem(item);
                    break;
                }
            }
            // With no such entry the previous incognitoFolder is kept; a new one is made only if
            // the field is null.
            if (incognitoFolder == null) {
                incognitoFolder = new BookmarkFolder(rootFolder, "Incognito");
            }
            if (file != null) {
                // An empty import returns false before rootFolder changes.
                if (rootQueue.getItems().size() == 0) {
                    return false;
                }
                if (merge) {
                    for (BookmarkItem item : (List<BookmarkItem>) rootQueue.getItems()) {
                        rootFolder.appendItem(item);
                    }
                } else {
                    rootFolder = rootQueue;
                }
                // Imports mark the bookmarks changed so they are saved later; the own-file load
                // does not.
                bookmarksChanged = true;
            } else {
                rootFolder = rootQueue;
            }
            // Either way the view resets to the new root.
            rootFolder.setActive(true);
            currentFolder.setActive(false);
            currentFolder = rootFolder;
            currentItems = rootFolder.getItems();
            adapter.notifyItemsChanged();
            // Imported icons go through fetchThumbnails. The default load reads icons only for the list
            // now shown.
            if (file != null) {
                BookmarkStorage.fetchThumbnails(activity, bookmarkDir, rootQueue.getItems());
                return true;
            } else {
                BookmarkStorage.loadThumbnails(currentItems, bookmarkDir, defaultIcon, adapter, handler);
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    public final BookmarkFolder getRootFolder() {
        return rootFolder;
    }

    /**
     * For incognitoFolder it only takes the folder out of the root list. Otherwise it records the
     * item and its present parent as the pending move, drops any pending delete, and marks
     * bookmarks changed. The move itself is not made here; the recorded parent lets the undo long
     * press move the item back.
     */
    public final void beginMove(BookmarkItem item) {
        if (item == incognitoFolder) {
            item.removeFrom(rootFolder);
        } else {
            pendingParent = item.getParent();
            movedItem = item;
            deletedItem = null;
            bookmarksChanged = true;
        }
    }

    /**
     * For incognitoFolder it takes the folder out of the root list and clears folderAdded, so the
     * new-folder long press can add it again. Otherwise it records the item and its parent for
     * restoring, drops any pending move, and marks bookmarks changed; the item is not removed
     * here.
     */
    public final void beginDelete(BookmarkItem item) {
        if (item == incognitoFolder) {
            item.removeFrom(rootFolder);
            folderAdded = false;
        } else {
            movedItem = null;
            pendingParent = item.getParent();
            deletedItem = item;
            bookmarksChanged = true;
        }
    }

    @Override
    public final boolean isChanged() {
        return bookmarksChanged;
    }

    /**
     * Bookmarks show the URL field with its hint, folders hide it. The OK listener is rebuilt for
     * this item on each call, and ShowEditKeyboardRunnable is posted so it runs after show() and
     * selectAll return.
     */
    public final void showEditDialog(BookmarkItem item) {
        nameEdit.setText(item.getTitle());
        if (!item.isFolder()) {
            urlEdit.setHint(activity.getResources().getString(R.string.hint_url));
            urlEdit.setText(item.getUrl());
            urlEdit.setVisibility(View.VISIBLE);
            titleLabel.setText("Edit Bookmark");
        } else {
            urlEdit.setVisibility(View.GONE);
            titleLabel.setText("Edit Folder");
        }
        okButton.setOnClickListener(new SaveEditClickListener(this, item));
        editDialog.show();
        nameEdit.selectAll();
        MainThreadHandler.post(new ShowEditKeyboardRunnable(this));
    }

    /**
     * Returns true in every case, so the long press is consumed.
     */
    @Override
    public final boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.action_previous_folder:
                // A pending delete is restored first; otherwise a pending move is undone by taking
                // the item from its present parent back to pendingParent. Either path clears the
                // pending state.
                if ((deletedItem != null) && (pendingParent != null)) {
                    pendingParent.addItem(deletedItem);
                    DimensionUtils.showToast(activity, "restored bookmark item");
                    deletedItem = null;
                    pendingParent = null;
                } else if ((movedItem != null) && (pendingParent != null)) {
                    movedItem.getParent().removeItem(movedItem);
                    pendingParent.addItem(movedItem);
                    DimensionUtils.showToast(activity, "moved bookmark item");
                    movedItem = null;
                    deletedItem = null;
                    pendingParent = null;
                }
                break;
            case R.id.action_bookmark_page:
                showPopupAtAnchor();
                break;
            case R.id.new_folder:
                // Adds the incognito folder to the root once; further long presses do nothing
                // until beginDelete on it clears folderAdded.
                if ((incognitoFolder != null) && (!folderAdded)) {
                    rootFolder.addItem(incognitoFolder);
                    folderAdded = true;
                }
                break;
            default:
                break;
        }
        return true;
    }
}
