/*
 * Runs a file browser over external storage in the bottom drawer, along with the bookmark export
 * and import modes built on it. loadDirectory lists a folder into fileEntries for FileListAdapter
 * and skips folders whose names start with a dot, while updateCrumbs keeps a breadcrumb row in
 * step. crumbViews, crumbPaths and crumbEntries stay index-aligned, and after the root every
 * deeper folder takes an arrow slot followed by its crumb slot. showExportBar, showImportBar,
 * close and hideImportBar swap the drawer's views and pass the toolbar host a mode number: 1 while
 * exporting, 2 while importing, 0 otherwise. Edit mode slides a toolbar of file actions in and
 * out, and the dialogs hand their results to listener classes. setBookmarkSource must run before
 * importChromeBookmarks, which reads the source's root folder.
 */
package com.rentenix.browseralam.activity;

import static com.rentenix.browseralam.controller.TaskRunner.execute;
import static com.rentenix.browseralam.util.DimensionUtils.dpToPx;
import static com.rentenix.browseralam.util.DimensionUtils.showToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.animation.AnimatorAdapter;
import com.rentenix.browseralam.controller.BrowserToolbarHost;
import com.rentenix.browseralam.controller.MainThreadHandler;
import com.rentenix.browseralam.data.AdblockRuleStore;
import com.rentenix.browseralam.bookmark.BookmarkFolder;
import com.rentenix.browseralam.bookmark.BookmarkItem;
import com.rentenix.browseralam.data.FolderSizeNode;
import com.rentenix.browseralam.view.DrawerFrame;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class ToolbarActions {
  RelativeLayout exportBar;
  int editIndex;
  int editCount;

  BookmarkController bookmarkSource;

  /**
   * Parallel lists in which index i of each refers to the same breadcrumb slot: the root is at 0,
   * and each deeper folder adds an arrow slot (path "", entry null) and then its crumb.
   */
  List<View> crumbViews = new ArrayList<>();
  private List<String> crumbPaths = new ArrayList<>();
  List<FileEntry> crumbEntries = new ArrayList<>();
  private List selectedFiles = new ArrayList<>();
  List<FileEntry> fileEntries = new ArrayList<>();
  List<FolderSizeNode> sizeNodes = new ArrayList<>();
  HashMap entryCache = new HashMap<>();
  /**
   * Keyed by lowercase extension without the dot, the form in which getFileIcon builds it; filled
   * by initIconMap.
   */
  HashMap<String, Drawable> iconByExtension = new HashMap<>();

  /**
   * currentDir and rootDir both start at the external storage root, and rootEntry is the FileEntry
   * for that same folder.
   */
  File currentDir = new File(Environment.getExternalStorageDirectory().toString());
  File rootDir = new File(Environment.getExternalStorageDirectory().toString());
  FileEntry rootEntry =
      new FileEntry(this, new File(Environment.getExternalStorageDirectory().toString()), null);

  /**
   * One params object shared by every crumb and arrow view that updateCrumbs adds; the third
   * argument is the layout weight.
   */
  private LinearLayout.LayoutParams crumbLayoutParams =
      new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT,
          16f);

  /**
   * How far the edit toolbar's buttons start below their place when edit mode opens, and how far
   * the bar slides down when it closes.
   */
  int toolbarOffset = dpToPx(56);
  /**
   * Space kept to the left of a crumb when the breadcrumb row scrolls to it.
   */
  int crumbOffset = dpToPx(30);
  int crumbPadding = dpToPx(8);
  int smallPadding = dpToPx(2);
  int largeOffset = dpToPx(112);

  private View.OnClickListener rootClickListener = new RootClickListener(this);
  private View.OnClickListener crumbClickListener = new CrumbClickListener(this);
  private View.OnClickListener editActionListener = new EditActionListener(this);

  /**
   * Guards enterEditMode and exitEditMode so each acts only when the state actually changes.
   */
  boolean editMode = false;

  private AccelerateDecelerateInterpolator accelerateInterpolator =
      new AccelerateDecelerateInterpolator();
  DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(3);

  /**
   * Used when the edit toolbar is added to the bottom drawer; the constructor adds bottom
   * alignment and a dpToPx(52) bottom margin.
   */
  RelativeLayout.LayoutParams editBarParams = new RelativeLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      dpToPx(46));
  /**
   * Downward offset the edit toolbar starts from when it slides in, equal to its height.
   */
  int editBarHeight = dpToPx(46);
  /**
   * Zero-pads the subfolder counter in measureFolder, so 7 becomes "007".
   */
  DecimalFormat indexFormat = new DecimalFormat("000");
  private FrameLayout.LayoutParams exportBarParams = new FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      dpToPx(46),
      Gravity.BOTTOM);
  private FrameLayout.LayoutParams cancelBarParams = new FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
      Gravity.BOTTOM);
  /**
   * Bottom padding that hideImportBar gives back to the file list.
   */
  private int bottomBarHeight = dpToPx(46);
  AnimatorAdapter fadeOutListener = new FadeOutListener(this);
  private Runnable deferredScrollTask = new DeferredScrollTask(this);
  Runnable deferredRefreshTask = new DeferredRefreshTask(this);

  final Activity activity;
  final Context context;
  final LayoutInflater inflater;
  final BrowserToolbarHost toolbarHost;

  AdblockRuleStore prefsStore;

  private FrameLayout rootLayout;
  private RelativeLayout bottomToolbar;

  private ImageView backButton;
  private ImageView forwardButton;
  private ImageView newTabButton;

  DrawerFrame drawerFrame;
  RelativeLayout bottomDrawer;
  private LinearLayout actionBar;

  final RecyclerView bookmarkList;
  final RecyclerView fileList;
  LinearLayoutManager fileLayoutManager;

  RelativeLayout fileToolbar;
  TextView titleView;
  ImageView fileMenuButton;

  HorizontalScrollView crumbScroll;
  private LinearLayout crumbContainer;
  private Drawable arrowIcon;

  Drawable folderIcon;
  Drawable textFileIcon;
  Drawable fileIcon;

  FileListAdapter fileAdapter;

  private TextView currentCrumb;
  FileEntry currentEntry;
  int selectedBackground;

  PercentRelativeLayout editToolbar;
  ImageView doneButton;
  ImageView editButton;
  ImageView copyButton;
  ImageView cutButton;
  ImageView deleteButton;

  PopupWindow menuPopup;

  /**
   * Looks up every view it drives from rootLayout and the bottom drawer, so the layout must
   * contain all of these ids; the activity serves as both the Activity and the Context.
   */
  public ToolbarActions(BrowserToolbarHost toolbarHost,
                        BrowserActivity activity, FrameLayout rootLayout) {

    this.activity = activity;
    context = activity;
    inflater = activity.getLayoutInflater();

    this.toolbarHost = toolbarHost;
    prefsStore = AdblockRuleStore.getInstance(activity);

    this.rootLayout = rootLayout;
    bottomToolbar = (RelativeLayout) rootLayout.findViewById(R.id.bottom_toolbar);

    backButton = (ImageView) bottomToolbar.findViewById(R.id.back_button);
    forwardButton = (ImageView) bottomToolbar.findViewById(R.id.forward_button);
    newTabButton = (ImageView) bottomToolbar.findViewById(R.id.new_tab_button);

    drawerFrame = (DrawerFrame) rootLayout.findViewById(R.id.bottomDrawerFrame);

    bottomDrawer = (RelativeLayout) rootLayout.findViewById(R.id.bottom_drawer);
    actionBar = (LinearLayout) bottomDrawer.findViewById(R.id.bottom_action_bar);
    bookmarkList = (RecyclerView) rootLayout.findViewById(R.id.bookmark_list);
    fileList = (RecyclerView) bottomDrawer.findViewById(R.id.file_list);
    fileList.setHasFixedSize(true);

    fileLayoutManager = new LinearLayoutManager(activity);
    fileList.setLayoutManager(fileLayoutManager);

    fileToolbar = (RelativeLayout) bottomDrawer.findViewById(R.id.file_toolbar);

    titleView = (TextView) fileToolbar.findViewById(R.id.title);
    fileMenuButton = (ImageView) fileToolbar.findViewById(R.id.file_menu);

    crumbScroll = (HorizontalScrollView) fileToolbar.findViewById(R.id.tree_scroll_view);
    crumbContainer = (LinearLayout) fileToolbar.findViewById(R.id.tree_list);

    arrowIcon = ContextCompat.getDrawable(context, R.drawable.ic_arrow_right);

    folderIcon = ContextCompat.getDrawable(context, R.drawable.folder);
    textFileIcon = ContextCompat.getDrawable(context, R.drawable.ic_txt_file);
    fileIcon = ContextCompat.getDrawable(context, R.drawable.ic_file);

    fileAdapter = new FileListAdapter(this);
    fileList.setAdapter(fileAdapter);

    TextView rootCrumb = (TextView) crumbContainer.findViewById(R.id.rootStorage);
    rootCrumb.setOnClickListener(rootClickListener);

    // Deeper crumbs take their text from entry.name; the root entry keeps this fixed name instead
    // of the storage folder's own name.
    rootEntry.name = "Storage";

    // The root takes index 0 in all three crumb lists, so the lists are aligned from the start.
    crumbViews.add(rootCrumb);
    crumbPaths.add(rootEntry.path);
    crumbEntries.add(rootEntry);

    // The root is both the highlighted crumb and the current entry until the first listing changes
    // them.
    currentCrumb = rootCrumb;
    currentEntry = rootEntry;

    // Resolves the theme's selectableItemBackground to a resource id, which each new crumb later
    // uses as its background.
    TypedValue typedValue = new TypedValue();
    context.getTheme().resolveAttribute(
        android.R.attr.selectableItemBackground, typedValue, true);
    selectedBackground = typedValue.resourceId;

    // Inflated without a parent and kept detached; enterEditMode adds it to the bottom drawer with
    // editBarParams, and exitEditMode removes it.
    editToolbar =
        (PercentRelativeLayout) inflater.inflate(R.layout.file_edit_toolbar, null);
    doneButton = (ImageView) editToolbar.findViewById(R.id.done);
    editButton = (ImageView) editToolbar.findViewById(R.id.edit);
    copyButton = (ImageView) editToolbar.findViewById(R.id.copy);
    cutButton = (ImageView) editToolbar.findViewById(R.id.cut);
    deleteButton = (ImageView) editToolbar.findViewById(R.id.delete);

    // Copy and cut get no listener here; only done, edit and delete are routed to
    // EditActionListener.
    doneButton.setOnClickListener(editActionListener);
    editButton.setOnClickListener(editActionListener);
    deleteButton.setOnClickListener(editActionListener);
    editBarParams.bottomMargin = dpToPx(52);
    editBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

    fileMenuButton.setOnClickListener(new FileMenuClickListener(this));

    View popupMenuView = inflater.inflate(R.layout.file_toolbar_menu, null);
    // A popup dpToPx(200) wide; being focusable and outside-touchable with a background drawable
    // lets a tap outside it dismiss it.
    menuPopup = new PopupWindow(popupMenuView, dpToPx(200), ViewGroup.LayoutParams.WRAP_CONTENT);
    menuPopup.setFocusable(true);
    menuPopup.setOutsideTouchable(true);
    menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    initIconMap();

    // Runs last so the first listing sees every field set up above. Posted to the main thread,
    // since listing builds views.
    MainThreadHandler.post(new RootRefreshTask(this));
  }

  /**
   * @brief    calculate folder size and add nodes to sizeNodes
   */
  long measureFolder(File dir, FolderSizeNode folderNode) {

    // listFiles gives null for a path that is not a directory or cannot be read; that case and an
    // empty folder both return 0 and add no node to sizeNodes.
    File[] files = dir.listFiles();
    if (files == null || files.length == 0) {
      return 0;
    }

    long folderSize = 0;
    File[] children = files;
    int count = files.length;

    // index numbers only subfolders, starting at 1, so labels run 001, 002 and on; files do not
    // advance it.
    for (int index = 1, position = 0; position < count; ++position) {
      File file = children[position];

      if (file.isFile()) {
        folderSize += file.length();
        folderNode.addFile();
        continue;
      }

      // The recursion adds a non-empty subfolder's node to sizeNodes before this folder's own
      // node, so the list ends up with the deepest folders first.
      FolderSizeNode node = new FolderSizeNode(dir, indexFormat.format(index));
      folderSize += measureFolder(file, node);
      folderNode.addChild(node.getLabel());
      index += 1;
    }

    // The folder's own name goes to addChild after its subfolder labels; a folder holding a
    // 3000-byte file and a subfolder totalling 1024 bytes sums to 4024, which formats as "3.93
    // KB".
    folderNode.addChild(dir.getName());
    folderNode.setSize(formatSize(folderSize));
    folderNode.setModified(dir.lastModified());
    sizeNodes.add(folderNode);
    return folderSize;
  }

  /**
   * Looks up the icon for the extension found in the last six characters of the name.
   */
  Drawable getFileIcon(String fileName) {
    String extension = "";
    int position = fileName.length() - 1;
    // A name shorter than that is read to its start and no further.
    int limit = Math.max(position - 6, -1);

    // For "song.mp3", position is 7 and limit is 1: the loop reads '3', 'p', 'm' into "mp3", then
    // meets the dot at 4. At most six characters are read, so extensions of up to five letters are
    // found, while "a.abcdef" stops before its dot and gets fileIcon.
    while (position > limit) {
      char letter = fileName.charAt(position);
      if (letter != '.') {
        extension = letter + extension;
        position--;
        continue;
      }

      // The lookup is case-sensitive against lowercase keys, so "PHOTO.JPG" gets fileIcon; a name
      // ending in "." looks up "" and also gets fileIcon.
      Drawable icon = iconByExtension.get(extension);
      if (icon == null) {
        icon = fileIcon;
      }
      return icon;
    }

    // Reached when no dot lies in range, including an empty name, for which the loop never runs.
    return fileIcon;
  }

  public static String formatSize(long size) {

    // Values below 1024, negative ones included, print as whole bytes, so the leading space in the
    // unit string is never picked.
    if (size < 1024) {
      return size + " B";
    }

    // shift is the index of the highest set bit divided by 10, which chooses the unit: for 1536
    // the highest bit is 10, so shift is 1 and 1536/1024 prints as "1.50 KB". The decimal
    // separator follows the default locale.
    int shift = (63 - Long.numberOfLeadingZeros(size)) / 10;
    return String.format(
        "%.2f %sB", (double) size / (1L << (shift * 10)), " KMGTPE".charAt(shift));
  }

  /**
   * Returns the path from its last dot, dot included, so "/sdcard/a.txt" gives ".txt"; a path with
   * no dot makes substring(-1) throw.
   */
  static String getExtension(File file) {
    String path = file.getPath();
    return path.substring(path.lastIndexOf('.'));
  }

  /**
   * Prefills the input with the view's text, and RenameConfirmListener receives both the view and
   * the input field.
   */
  void showRenameDialog(TextView view) {
    String name = view.getText().toString();
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    LinearLayout layout = new LinearLayout(activity);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setGravity(Gravity.CENTER_HORIZONTAL);
    // These padding values are raw pixels, not dp.
    layout.setPadding(60, 10, 60, 0);
    builder.setTitle("Rename File");

    EditText input = new EditText(activity);
    input.setHint("enter name");
    input.setText(view.getText().toString());
    input.setSingleLine();
    layout.addView(input);

    builder.setView(layout);
    builder.setPositiveButton("OK", new RenameConfirmListener(this, view, input));
    builder.setNegativeButton("Cancel", new RenameCancelListener(this));
    builder.show();

    // keep the ".txt" suffix out of the selection
    if (name.endsWith(".txt")) {
      // name.length() - 4 ends the selection just before the dot, so "notes.txt" selects "notes".
      input.setSelection(0, name.length() - 4);
    } else {
      input.selectAll();
    }

    // Posted so that it runs after the current main-thread work, once the dialog has been shown.
    MainThreadHandler.post(new ShowKeyboardTask(this, input));
  }

  /**
   * Each of the three button listeners receives the dialog, and the yes and no listeners also
   * receive the file.
   */
  void showImportConfirmDialog(File file) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    View view = activity.getLayoutInflater().inflate(R.layout.bookmark_import_confirm, null);
    builder.setView(view);
    AlertDialog dialog = builder.create();
    view.findViewById(R.id.yes).setOnClickListener(new ImportConfirmYesListener(this, file, dialog));
    view.findViewById(R.id.no).setOnClickListener(new ImportConfirmNoListener(this, file, dialog));
    view.findViewById(R.id.cancel).setOnClickListener(new ImportConfirmCancelListener(this, dialog));
    dialog.show();
  }

  void importBookmarks(File file, boolean inBackground) {
    // The flag also tells the task to add the file's bookmarks rather than replace them.
    BookmarkImportTask task = new BookmarkImportTask(this, file, inBackground);
    // true runs the task on a new plain thread; false hands it to TaskRunner.execute.
    if (inBackground) {
      new Thread(task).start();
    } else {
      execute(task);
    }
  }

  /**
   * Same layout as the rename dialog, but the whole preset name is selected, and the title goes to
   * NameConfirmListener along with the entry.
   */
  void showNameDialog(String title, String name, FileEntry entry) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    LinearLayout layout = new LinearLayout(activity);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setGravity(Gravity.CENTER_HORIZONTAL);
    layout.setPadding(60, 10, 60, 0);
    builder.setTitle(title);

    EditText input = new EditText(activity);
    input.setHint("enter name");
    input.setText(name);
    input.setSingleLine();
    layout.addView(input);

    builder.setView(layout);
    builder.setPositiveButton("OK", new NameConfirmListener(this, input, title, entry));
    builder.setNegativeButton("Cancel", new NameCancelListener(this));
    builder.show();
    // Selected after show, so typing replaces the preset name.
    input.selectAll();
  }

  /**
   * Highlights the crumb of the entry, adding it and dropping deeper crumbs when it is not shown.
   */
  private void updateCrumbs(FileEntry entry) {

    // crumbPaths lines up with crumbViews, so a match gives the index of the crumb view itself.
    int crumbIndex = crumbPaths.indexOf(entry.path);

    if (crumbIndex != -1) {

      // An already-shown crumb only has the highlight moved to it, and the row scrolls so the
      // crumb sits crumbOffset from the left edge; nothing is added or removed.
      currentCrumb.setTextColor(Color.GRAY);
      currentCrumb = (TextView) crumbViews.get(crumbIndex);
      currentCrumb.setTextColor(Color.BLACK);
      crumbScroll.smoothScrollTo(crumbViews.get(crumbIndex).getLeft() - crumbOffset, 0);

      return;
    }

    String parentPath = new File(entry.path).getParent();
    // parentIndex is the slot just after the parent's crumb, where this entry's arrow belongs.
    int parentIndex = crumbPaths.indexOf(parentPath) + 1;

    // Crumbs past the parent are cut off. With [root, arrow, A], opening B under root gives
    // parentIndex 1, which is below 2, so only [root] is left before B is added; opening C under A
    // gives parentIndex 3, which is not below 2, so C is simply appended.
    if (parentIndex < crumbPaths.size() - 1) {

      crumbPaths.subList(parentIndex, crumbPaths.size()).clear();
      crumbEntries.subList(parentIndex, crumbEntries.size()).clear();

      // The container is rebuilt from the trimmed crumbViews rather than trimmed in place, which
      // keeps the views and the lists in the same order.
      crumbContainer.removeAllViews();
      crumbViews.subList(parentIndex, crumbViews.size()).clear();

      for (View crumbView : crumbViews) {
        crumbContainer.addView(crumbView);
      }
    }

    TextView crumb = new TextView(context);
    crumb.setLayoutParams(crumbLayoutParams);
    crumb.setPadding(0, crumbPadding, 0, crumbPadding);
    crumb.setText(entry.name);
    crumb.setClickable(true);
    crumb.setOnClickListener(crumbClickListener);
    crumb.setBackgroundResource(selectedBackground);

    ImageView arrow = new ImageView(context);
    arrow.setLayoutParams(crumbLayoutParams);
    arrow.setImageDrawable(arrowIcon);

    // The old crumb turns grey and the new one black, the same highlight the early-return branch
    // uses.
    currentCrumb.setTextColor(Color.GRAY);
    currentCrumb = crumb;
    currentCrumb.setTextColor(Color.BLACK);

    crumbContainer.addView(arrow);
    crumbContainer.addView(crumb);

    crumbViews.add(arrow);
    crumbViews.add(crumb);

    // the arrow takes an empty slot so indices stay in line with crumbViews
    crumbPaths.add("");
    crumbPaths.add(entry.path);

    crumbEntries.add(null);
    crumbEntries.add(entry);

    // Views just added have no layout position until the next pass, so the scroll is left to
    // ScrollToCrumbTask, posted 50 ms later.
    MainThreadHandler.postDelayed(new ScrollToCrumbTask(this), 50);
  }

  /**
   * @param    filesOnly        when set, only folders and .txt files are listed
   */
  void loadDirectory(final FileEntry entry, boolean filesOnly) {

    final File dir = new File(entry.path);

    fileEntries = new ArrayList<>();
    // Stored on the entry being left, so this must run before currentEntry is replaced.
    currentEntry.scrollPosition = fileLayoutManager.findFirstVisibleItemPosition();

    // For the root only currentEntry changes; for any other folder currentDir becomes its parent,
    // which is rootDir for a folder directly under the root.
    if (dir.getPath().equals(rootDir.getPath())) {

      currentEntry = rootEntry;
    } else {

      if (dir.getParent().equals(rootDir.getPath())) {
        currentDir = rootDir;
      } else {
        currentDir = dir.getParentFile();
      }

      // Reusing the entry already held by a crumb keeps state stored on it, such as the
      // scrollPosition saved above, when returning to that folder.
      int crumbIndex = crumbPaths.indexOf(entry.path);
      if (crumbIndex != -1) {
        currentEntry = crumbEntries.get(crumbIndex);
      } else {
        currentEntry = entry;
      }
    }

    // Leaves edit mode before the list changes, which hides the checkboxes of the old rows.
    exitEditMode();

    final List<Integer> hiddenFiles = new ArrayList<>();

    if (dir.exists() && dir.isDirectory()) {

      updateCrumbs(entry);

      File[] dirList = dir.listFiles();

      // For an unreadable or empty folder the adapter shows its empty state and neither
      // FolderLoadTask nor refresh runs; fileEntries is already the new empty list.
      if (dirList == null || dirList.length == 0) {
        fileAdapter.showEmptyState();

        return;
      }

      Arrays.sort(dirList, new FileNameComparator(this));

      // hiddenCount advances for every sorted item, hidden or not, so each value put in
      // hiddenFiles is a position in the sorted dirList. A sorted list of [".git", "docs",
      // "a.txt"] gives hiddenFiles [0] and entries for docs and a.txt.
      int hiddenCount = 0;

      File[] entries = dirList;
      int count = dirList.length;

      for (int position = 0; position < count; ++position) {

        File file = entries[position];
        String fileName = file.getName();

        if (file.isDirectory()) {

          // Only folders starting with a dot are skipped; files whose names start with a dot are
          // still listed.
          if (fileName.startsWith(".")) {
            hiddenFiles.add(hiddenCount++);

            continue;
          }

          fileEntries.add(new FileEntry(this , file, folderIcon));
          hiddenCount += 1;

          continue;
        }

        // A file left out because filesOnly is set still counts as a position.
        if (!filesOnly) {
          fileEntries.add(new FileEntry(this, file, null));
        } else if (file.getPath().endsWith(".txt")) {
          fileEntries.add(new FileEntry(this, file, null));
        }

        hiddenCount += 1;
      }

      execute(new FolderLoadTask(this, dir, hiddenFiles));
    }

    // Also reached when the path is missing or is not a folder; the crumbs then stay as they were
    // and the empty fileEntries is shown.
    fileAdapter.refresh();
  }

  /**
   * Each group of extensions shares one Drawable instance, and every key is lowercase with no dot
   * so it matches what getFileIcon builds.
   */
  private void initIconMap() {
    Drawable txtIcon = ContextCompat.getDrawable(activity, R.drawable.txt);
    for (String ext : new String[] { "txt", "doc", "docx" })
      iconByExtension.put(ext, txtIcon);

    Drawable videoIcon = ContextCompat.getDrawable(activity, R.drawable.mp4);
    for (String ext : new String[] { "mp4", "avi", "mkv", "3gp" })
      iconByExtension.put(ext, videoIcon);

    Drawable audioIcon = ContextCompat.getDrawable(activity, R.drawable.mp3);
    for (String ext : new String[] { "mp3", "m4a", "aac" })
      iconByExtension.put(ext, audioIcon);

    Drawable imageIcon = ContextCompat.getDrawable(activity, R.drawable.img);
    for (String ext : new String[] { "png", "jpg", "jpeg", "gif" })
      iconByExtension.put(ext, imageIcon);

    Drawable archiveIcon = ContextCompat.getDrawable(activity, R.drawable.zip);
    for (String ext : new String[] { "zip", "rar", "7z", "gzip", "bz2", "iso", "tar" })
      iconByExtension.put(ext, archiveIcon);

    iconByExtension.put("pdf", ContextCompat.getDrawable(activity, R.drawable.pdf));

    iconByExtension.put("apk", ContextCompat.getDrawable(activity, R.drawable.apk));
  }

  void enterEditMode() {
    if (!editMode) {
      editMode = true;
      // Attached only while edit mode is on; exitEditMode or HideBarAnimListener detaches it
      // again.
      bottomDrawer.addView(editToolbar, editBarParams);
      editToolbar.setTranslationY(editBarHeight);
      editToolbar.setVisibility(View.VISIBLE);

      editButton.setTranslationY(toolbarOffset);
      doneButton.setTranslationY(toolbarOffset);
      copyButton.setTranslationY(toolbarOffset);
      cutButton.setTranslationY(toolbarOffset);
      deleteButton.setTranslationY(toolbarOffset);

      // setListener(null) clears a HideBarAnimListener left from an earlier exit. A
      // ViewPropertyAnimator keeps its listener across animations, so that listener would
      // otherwise remove the bar when this slide ends.
      editToolbar.animate().translationY(0).setDuration(300)
          .setInterpolator(decelerateInterpolator).setListener(null);
      // The buttons rise after the bar with start delays from 50 to 70 ms in 5 ms steps, so they
      // arrive one after another.
      doneButton.animate().setStartDelay(50).setDuration(300).translationY(0)
          .setInterpolator(decelerateInterpolator);
      editButton.animate().setStartDelay(55).setDuration(300).translationY(0)
          .setInterpolator(decelerateInterpolator);
      copyButton.animate().setStartDelay(60).setDuration(300).translationY(0)
          .setInterpolator(decelerateInterpolator);
      cutButton.animate().setStartDelay(65).setDuration(300).translationY(0)
          .setInterpolator(decelerateInterpolator);
      deleteButton.animate().setStartDelay(70).setDuration(300).translationY(0)
          .setInterpolator(decelerateInterpolator);
    }
  }

  public final void bindBottomButtons() {

    // Removes any long-click handlers on the new-tab and back buttons; forward's long-click
    // handling is left unchanged.
    newTabButton.setOnLongClickListener(null);
    backButton.setOnLongClickListener(null);

    backButton.setOnClickListener(new BackButtonListener(this));

    forwardButton.setOnClickListener(new ForwardButtonListener(this));

    newTabButton.setOnClickListener(new NewTabButtonListener(this));
  }

  public final void setBookmarkSource(BookmarkController bookmarkSource) {
    this.bookmarkSource = bookmarkSource;
  }

  public final void exitEditMode() {

    if (!editMode) {
      return;
    }

    fileAdapter.hideCheckBoxes();
    // Cleared before the hide animation starts, so enterEditMode can run again while the bar is
    // still sliding away.
    editMode = false;

    // With the drawer hidden the slide would not be seen, so the bar is detached at once.
    if (drawerFrame.getVisibility() == View.GONE) {

      editToolbar.setVisibility(View.GONE);
      bottomDrawer.removeView(editToolbar);

      return;
    }

    // Slides down by toolbarOffset over 300 ms, and HideBarAnimListener hides and detaches the bar
    // when the slide ends.
    editToolbar.animate()
        .translationY(toolbarOffset)
        .setDuration(300)
        .setInterpolator(new DecelerateInterpolator(2))
        .setListener(new HideBarAnimListener(this))
        .start();
  }

  public final void showBookmarkMode() {

    exitEditMode();

    // Alpha goes to 0 as well as visibility to GONE, so the alpha(1) animations in showExportBar
    // and showImportBar fade these views in from nothing.
    fileList.setVisibility(View.GONE);
    fileList.setAlpha(0);

    fileToolbar.setVisibility(View.GONE);
    fileToolbar.setAlpha(0);

    exportBar.setVisibility(View.GONE);

    actionBar.setVisibility(View.VISIBLE);
  }

  public final void showExportBar() {

    // Inflated once and reused. close detaches it, so each showExportBar needs a close before the
    // next one, otherwise the addView below receives a view that already has a parent and throws.
    if (exportBar == null) {
      exportBar = (RelativeLayout) activity.getLayoutInflater().inflate(
          R.layout.export_bar, null);
    }

    final TextView exportName = (TextView) exportBar.findViewById(R.id.export_name);
    // Listeners are set again on every call, replacing those from the previous export.
    exportName.setOnClickListener(new ExportNameClickListener(this, exportName));

    final TextView cancelExport = (TextView) exportBar.findViewById(R.id.cancel_export);
    cancelExport.setOnClickListener(new ExportCancelListener(this));

    View exportHere = exportBar.findViewById(R.id.export_here);
    exportHere.setOnClickListener(new ExportHereListener(this, exportName, cancelExport));

    titleView.setText("Kirim penanda");

    fileToolbar.setVisibility(View.VISIBLE);
    fileToolbar.animate().alpha(1).setListener(null);

    fileList.setVisibility(View.VISIBLE);
    // setListener(null) drops the fadeOutListener that hideImportBar leaves on fileList's
    // animator, so it does not run when this fade-in ends.
    fileList.animate().alpha(1).setListener(null);
    drawerFrame.setTabList(fileList);

    bottomDrawer.addView(exportBar, exportBarParams);
    // showBookmarkMode hid it when the last export ended.
    exportBar.setVisibility(View.VISIBLE);
    // Read back after addView, by which time the bottom drawer has given the bar RelativeLayout
    // params. The bar then takes actionBar's params, so it sits where the action bar was before
    // that bar is hidden.
    RelativeLayout.LayoutParams dividerParam =
        (RelativeLayout.LayoutParams)exportBar.getLayoutParams();

    dividerParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    dividerParam.bottomMargin = dpToPx(52);
    exportBar.setLayoutParams(actionBar.getLayoutParams());
    actionBar.setVisibility(View.GONE);
    // Mode 1 while exporting; close sets it back to 0.
    toolbarHost.setMode(1);
  }

  // Takes the export bar away and gives the drawer its own tabs back.
  public final void close() {
    showBookmarkMode();
    // Detached so that the next showExportBar can add it again.
    bottomDrawer.removeView(exportBar);
    toolbarHost.setMode(0);
  }

  public final void showImportBar() {

    titleView.setText("Import Bookmarks");

    // A fresh cancel bar is inflated and added to rootLayout on each call, and hideImportBar
    // removes the view with id R.id.cancel_layout.
    RelativeLayout cancelBar = (RelativeLayout) inflater.inflate(R.layout.cancel_textview, null);
    rootLayout.addView(cancelBar, cancelBarParams);
    cancelBar.findViewById(R.id.cancel).setOnClickListener(new ImportCancelListener(this));

    fileToolbar.setVisibility(View.VISIBLE);
    fileList.setVisibility(View.VISIBLE);
    actionBar.setVisibility(View.GONE);
    // The first row starts below the file toolbar.
    fileList.setPadding(0, dpToPx(56), 0, 0);

    fileToolbar.animate().alpha(1).setListener(null);
    fileList.animate().alpha(1).setListener(null);
    drawerFrame.setTabList(fileList);

    // Mode 2 while importing; hideImportBar sets it back to 0.
    toolbarHost.setMode(2);

    fileAdapter.setBottomPadding(150);

    // With filesOnly set, only folders and .txt files are listed, starting from the root.
    loadDirectory(rootEntry, true);

    // Set after the listing, so from here on taps on rows go to ImportLoadListener; hideImportBar
    // clears it.
    fileAdapter.setClickListener(new ImportLoadListener(this));
  }

  public final void hideImportBar() {

    exitEditMode();

    // Restores the bottom padding that showImportBar changed to 150.
    fileAdapter.setBottomPadding(196);
    fileAdapter.setClickListener(null);

    rootLayout.removeView(rootLayout.findViewById(R.id.cancel_layout));
    actionBar.setVisibility(View.VISIBLE);

    fileToolbar.animate().alpha(0).setDuration(100);
    // Both views fade out over 100 ms, and fadeOutListener runs when the file list's fade ends.
    fileList.animate().alpha(0).setDuration(100).setListener(fadeOutListener);
    toolbarHost.setMode(0);

    // The rows start below the file toolbar again.
    fileList.setPadding(0, dpToPx(56), 0, bottomBarHeight);
  }

  public final void importChromeBookmarks() {

    // Created with the root folder as its parent, but added to that folder below only when enough
    // rows were found.
    final BookmarkFolder chromeFolder = new BookmarkFolder(
        bookmarkSource.getRootFolder(), "chrome");

    final String[] projection = { "title", "url" };
    // Columns come back in projection order, so getString(0) is the title and getString(1) the
    // url; the selection keeps only rows whose bookmark column is 1.
    final Uri mBookmarksUri = Uri.parse("content://com.android.chrome.browser/bookmarks");
    Cursor mCur = activity.getContentResolver()
        .query(mBookmarksUri, projection, "bookmark = 1", null, null);

    // ContentResolver.query returns null when no provider answers for the URI, and that case is
    // reported as no bookmarks.
    if (mCur == null) {
      showToast(context, "No bookmarks found");
    } else {

      if (mCur.moveToFirst()) {
        do {

          BookmarkItem bookmark = new BookmarkItem(
              mCur.getString(0),
              mCur.getString(1), null, null);
          chromeFolder.addItem(bookmark);
        } while (mCur.moveToNext());
      }

      mCur.close();

      // More than one item is required, so a single Chrome bookmark gives the "No bookmarks found"
      // toast and the folder is dropped; on success, changed marks the bookmark source as
      // modified.
      if (chromeFolder.getItems().size() > 1) {

        bookmarkSource.getRootFolder().addItem(chromeFolder);
        bookmarkSource.changed = true;
        showToast(context, "Chrome bookmarks import success");
      } else {
        showToast(context, "No bookmarks found");
      }
    }
  }
}
