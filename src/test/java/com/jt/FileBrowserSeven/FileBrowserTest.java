/*
 * Drives FileBrowser through its grid, toolbar buttons, context menus and dialogs against a small
 * tree on Robolectric's shadow external storage, then checks the listing, the files on disk,
 * toasts and started intents. setUp builds the folder fb with subfolders a and b, b/inner/n.txt,
 * c.txt and z.txt, and start opens the browser on that folder. Every action helper ends in settle,
 * which pumps the main looper until no progress dialog of the browser or of the picker dialog is
 * showing. Each test must call start before any helper that reads fb.
 */
package com.jt.FileBrowserSeven;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jt.Honeycomb7_Full.R;
import com.jt.Honeycomb7_Full.aboutactivity;
import com.jt.Honeycomb7_Full.sidebar.ApplicationIdentify;
import com.jt.epub.epub_main;
import com.jt.flashplayer.FlashPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {
	File root;
	FileBrowser fb;

	@Before
	public void setUp() throws Exception {
		// as on a device: the app's databases folder and a mounted card
		new File("/data/data/com.jt.Honeycomb7_Full/databases").mkdirs();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Every path the tests check lies below this folder; its four children give the "4 Items."
		// count that browses asserts.
		root = new File(Environment.getExternalStorageDirectory(), "fb");
		new File(root, "b/inner").mkdirs();
		new File(root, "a").mkdirs();
		write("b/inner/n.txt", "inner");
		write("c.txt", "hello");
		write("z.txt", "zz");
	}

	/**
	 * Writes the text as default-charset bytes, replacing any file of that name, and returns the
	 * file.
	 */
	File write(String name, String text) throws Exception {
		File f = new File(root, name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes());
		out.close();
		return f;
	}

	void start(Intent intent) {
		// setup runs the activity through create, start and resume; settle then waits for whatever
		// listing work that started.
		fb = Robolectric.buildActivity(FileBrowser.class, intent).setup().get();
		settle();
	}

	void start() {
		// The startpath extra picks the first folder; it is also the extra that the Add Shortcut
		// intent carries in sharesFilesAndPlacesShortcuts.
		start(new Intent(RuntimeEnvironment.getApplication(), FileBrowser.class)
				.putExtra("myCustomeApp", "no").putExtra("startpath", root.getAbsolutePath()));
	}

	/**
	 * True while any dialog in the list is showing; an empty list counts as idle.
	 */
	static boolean busy(List<ProgressDialog> pds) {
		for (ProgressDialog pd : pds)
			if (pd.isShowing())
				return true;
		return false;
	}

	// Waits for the worker threads, running on the main looper what they post.
	void settle() {
		// Tries at most 3000 rounds with 10 ms sleeps, about 30 s, before failing; each round
		// first runs every message queued on the main looper.
		for (int n = 0; n < 3000; n++) {
			shadowOf(Looper.getMainLooper()).idle();
			// FileBrowserDialog.mFE is static and null until a picker has been built, so the
			// picker's dialogs are only checked once it exists.
			if (!busy(fb.FE.mPd) && (FileBrowserDialog.mFE == null || !busy(FileBrowserDialog.mFE.mPd)))
				return;
			try { Thread.sleep(10); } catch (InterruptedException e) { }
		}
		fail("workers did not finish");
	}

	/**
	 * Returns the entry's index in the current listing, which is the same index the grid uses for
	 * clicks; fails the test when the name is absent.
	 */
	int pos(String name) {
		for (int i = 0; i < fb.FE.filesList.size(); i++)
			if (fb.FE.filesList.get(i).mFile.getName().equals(name))
				return i;
		fail(name + " not listed");
		return -1;
	}

	String names() {
		StringBuilder s = new StringBuilder();
		for (SelectableFile f : fb.FE.filesList)
			s.append(f.mFile.getName()).append(' ');
		// Names are joined by single spaces in listing order, so assertions also check the sort:
		// folders first, then files, each group by name.
		return s.toString().trim();
	}

	void tap(String name) {
		// The view argument is null; the click reaches the grid's item click listener at
		// pos(name).
		fb.grdExplorer.performItemClick(null, pos(name), 0);
		settle();
	}

	// Long-presses an item, which opens the grid's context menu, and picks title in it.
	void menu(String name, String title) {
		// The long click also selects the item, as selectsOneManyAndAll checks, before the context
		// menu opens on the grid.
		fb.grdExplorer.getOnItemLongClickListener().onItemLongClick(fb.grdExplorer, null, pos(name), 0);
		fb.openContextMenu(fb.grdExplorer);
		pick(title);
	}

	// Clicks the item called title in the latest list dialog.
	void pick(String title) {
		// Items are compared through toString, so a title must match exactly, case included.
		ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		for (int i = 0; i < list.getCount(); i++)
			if (title.equals(list.getItemAtPosition(i).toString())) {
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(i);
				settle();
				return;
			}
		fail(title + " not in the menu");
	}

	// Types text into the latest input dialog and presses OK.
	void answer(String text) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(text);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
	}

	void button(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		settle();
	}

	void click(int id) {
		fb.findViewById(id).performClick();
		settle();
	}

	String text(int id) {
		return ((TextView) fb.findViewById(id)).getText().toString();
	}

	@Test
	public void startsFromTheSidebarIntent() {
		start(ApplicationIdentify.createSelfFileExplorerIntent());
		assertEquals("/", text(R.id.txtAddress));
		assertTrue(fb.FE.filesList.get(0).mFile.isDirectory());
	}

	@Test
	public void browses() throws Exception {
		// Registers a card of 1000000 blocks with 400000 free; at ShadowStatFs's 4096-byte block
		// that is 3.81 GB in all and 600000 blocks, 2.29 GB, used, as asserted below.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 400000, 400000);
		start();
		assertEquals("a b c.txt z.txt", names());
		assertEquals(root.getAbsolutePath(), text(R.id.txtAddress));
		assertEquals("4 Items.", text(R.id.Explorer_Status_txtNoOfItems));
		assertEquals("fb", text(R.id.Explorer_Status_txtFolderName));
		assertEquals("SD Card: 2.29 GB of 3.81 GB Used", text(R.id.Explorer_Status_txtStorage));
		ProgressBar bar = (ProgressBar) fb.findViewById(R.id.Explorer_Status_PB_SDSpace); // a card over 2 GB
		// 600000 of 1000000 blocks are used, so progress over max, scaled to tenths, must be 6
		// whatever maximum the bar uses.
		assertEquals(6, bar.getProgress() * 10 / bar.getMax());
		tap("b");
		assertEquals("inner", names());
		// Back returns to the previous folder and forward replays it, so history keeps both
		// directions; Up goes to the parent.
		click(R.id.Explorer_backButton);
		assertEquals(root.getAbsolutePath(), text(R.id.txtAddress));
		click(R.id.Explorer_forwardButton);
		assertEquals(new File(root, "b").getAbsolutePath(), text(R.id.txtAddress));
		click(R.id.Explorer_Up);
		assertEquals(root.getAbsolutePath(), text(R.id.txtAddress));
		write("0.txt", ""); // files follow folders
		click(R.id.Explorer_refreshButton);
		assertEquals("a b 0.txt c.txt z.txt", names());
		// The back key walks history too: after Up from b the previous folder is b, not the parent
		// of root.
		fb.onBackPressed();
		settle();
		assertEquals(new File(root, "b").getAbsolutePath(), text(R.id.txtAddress));
	}

	@Test
	public void opensEachTypeItsWay() throws Exception {
		// Each case pairs a file name with either the activity class it opens or, for outside
		// viewers, the MIME type of the started intent; live.set.mp3 checks that the last
		// extension decides the type.
		String[][] cases = { { "e.epub", epub_main.class.getName() }, { "f.swf", FlashPlayer.class.getName() },
				{ "t.txt", readingtextfile.class.getName() }, { "h.html", HTMLViewerActivity.class.getName() },
				{ "x.apk", "application/vnd.android.package-archive" }, { "live.set.mp3", "audio/mp3" },
				{ "v.mp4", "video/*" }, { "i.jpg", "image/*" }, { "d.pdf", "application/pdf" } };
		for (String[] c : cases)
			write(c[0], "");
		write("u.xyz", "");
		start();
		for (String[] c : cases) {
			tap(c[0]);
			Intent i = shadowOf(fb).getNextStartedActivity();
			// The file name is the assertion message, so a failure names its case.
			assertEquals(c[0], c[1], i.getComponent() != null ? i.getComponent().getClassName() : i.getType());
		}
		// The text viewer gets its path through the static ftemp, not through the intent.
		assertEquals(new File(root, "t.txt").getAbsolutePath(), readingtextfile.ftemp);
		// u.xyz has no known type, so tapping it offers an open-as list whose choices map to these
		// generic types.
		String[][] openAs = { { "Text", "text/*" }, { "Audio", "audio/*" }, { "Video", "video/*" }, { "Image", "image/*" } };
		for (String[] c : openAs) {
			tap("u.xyz");
			pick(c[0]);
			assertEquals(c[1], shadowOf(fb).getNextStartedActivity().getType());
		}
	}

	@Test
	public void createsFolderButNotOverAnExistingOne() {
		start();
		click(R.id.Explorer_CreateFolder);
		answer("new");
		assertTrue(new File(root, "new").isDirectory());
		assertEquals("a b new c.txt z.txt", names());
		click(R.id.Explorer_CreateFolder);
		// A name that already exists gives a toast instead of a second folder.
		answer("a");
		assertEquals("Folder Exisit Already a", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void selectsOneManyAndAll() {
		start();
		fb.grdExplorer.getOnItemLongClickListener().onItemLongClick(fb.grdExplorer, null, pos("c.txt"), 0);
		assertTrue(fb.FE.filesList.get(pos("c.txt")).selected);
		assertEquals(1, fb.selecteditemcount);
		// In multi-select mode taps toggle selection instead of opening: a becomes selected, and
		// c.txt, selected before, is cleared.
		click(R.id.Explorer_multiselection);
		tap("a");
		tap("c.txt");
		assertTrue(fb.FE.filesList.get(pos("a")).selected);
		assertFalse(fb.FE.filesList.get(pos("c.txt")).selected);
		click(R.id.Explorer_SelectAll);
		for (SelectableFile f : fb.FE.filesList)
			assertTrue(f.selected);
		assertEquals(4, fb.selecteditemcount); // "a" was selected already
		fb.openContextMenu(fb.grdExplorer);
		// UnSelect All is reached from the context menu and clears both the flags and the count.
		pick("UnSelect All");
		for (SelectableFile f : fb.FE.filesList)
			assertFalse(f.selected);
		assertEquals(0, fb.selecteditemcount);
	}

	@Test
	public void copiesAndMoves() throws Exception {
		start();
		click(R.id.Explorer_PasteFiles); // nothing cut or copied: no worker starts
		// mPd still holds a single dialog, so a paste with nothing to paste added no progress
		// dialog.
		assertEquals(1, fb.FE.mPd.size());
		menu("z.txt", "Copy");
		tap("a");
		fb.openContextMenu(fb.grdExplorer);
		pick("Paste"); // shown once something is copied
		assertTrue(new File(root, "a/z.txt").exists());
		assertTrue(new File(root, "z.txt").exists());
		click(R.id.Explorer_Up);
		menu("c.txt", "Copy");
		fb.openContextMenu(fb.grdExplorer);
		pick("Paste"); // into the folder it came from
		// Pasting a copy back into its own folder leaves the file's content as it was.
		assertEquals("hello", read(new File(root, "c.txt")));
		menu("b", "Cut");
		tap("a");
		click(R.id.Explorer_PasteFiles);
		// Cut then paste moves the folder with everything under it and removes the source.
		assertTrue(new File(root, "a/b/inner/n.txt").exists());
		assertFalse(new File(root, "b").exists());
	}

	@Test
	public void deletesOnlyWhenConfirmed() {
		start();
		fb.grdExplorer.getOnItemLongClickListener().onItemLongClick(fb.grdExplorer, null, pos("b"), 0);
		click(R.id.Explorer_Delete);
		// The confirmation counts the selected items; Cancel keeps both the folder and the
		// selection, so the second Delete needs no new long press.
		assertEquals("Do you want to Delete 1 Item(s)?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		button(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(new File(root, "b").exists());
		click(R.id.Explorer_Delete);
		button(AlertDialog.BUTTON_POSITIVE);
		assertFalse(new File(root, "b").exists());
		assertEquals("a c.txt z.txt", names());
	}

	@Test
	public void renamesAndReportsAFailedRename() {
		start();
		menu("c.txt", "Rename");
		answer("d.txt");
		assertEquals("a b d.txt z.txt", names());
		menu("d.txt", "Rename");
		// A target inside a folder that does not exist fails with a toast, and the file keeps its
		// old name.
		answer("missing/e.txt");
		assertEquals("Can not Rename", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(root, "d.txt").exists());
	}

	@Test
	public void zipsTheSelection() throws Exception {
		start();
		menu("b", "Add to Zip");
		// The suggested archive name is the current folder's name plus .zip.
		assertEquals("fb.zip", ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString());
		// The typed name gets .zip appended, so arc becomes arc.zip.
		answer("arc");
		ZipFile zip = new ZipFile(new File(root, "arc.zip"));
		// Entry names start with / and keep the path below the current folder.
		assertNotNull(zip.getEntry("/b/inner/n.txt"));
		zip.close();
		assertEquals("a b arc.zip c.txt z.txt", names());
		// A dangling symbolic link inside b must not stop the archive from being made.
		java.nio.file.Files.createSymbolicLink(new File(root, "b/inner/link").toPath(), new File(root, "gone").toPath());
		menu("b", "Add to Zip");
		answer("arc2"); // a folder holding an entry that lists as nothing
		zip = new ZipFile(new File(root, "arc2.zip"));
		assertNotNull(zip.getEntry("/b/inner/n.txt"));
		zip.close();
		try {
			// zip must throw when its target lies in a missing folder, rather than report success.
			new ZipUtil(fb.FE.filesList, root + "/missing/arc.zip").zip();
			fail("a zip that could not be written was taken as made");
		} catch (Exception e) {
		}
	}

	/**
	 * Builds q.zip with the single entry d/e.txt and no entry of its own for folder d.
	 */
	File zip() throws Exception {
		File f = new File(root, "q.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f));
		out.putNextEntry(new ZipEntry("d/e.txt"));
		out.write("unzipped".getBytes());
		out.close();
		return f;
	}

	String read(File f) throws Exception {
		// Decodes with the default charset, matching write.
		return new String(java.nio.file.Files.readAllBytes(f.toPath()));
	}

	@Test
	public void extractsHereAndIntoItsOwnFolder() throws Exception {
		zip();
		start();
		tap("q.zip");
		// Item 1 of the extract dialog targets a folder named after the archive; item 0 extracts
		// into the current folder.
		assertEquals("Extract to q/", ShadowAlertDialog.getLatestAlertDialog().getListView().getItemAtPosition(1));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		button(AlertDialog.BUTTON_POSITIVE);
		assertEquals("unzipped", read(new File(root, "q/d/e.txt")));
		// mPdid indexes the progress dialog that shows UnZip's last Extracting message.
		assertEquals("Extracting d/e.txt", shadowOf(fb.FE.mPd.get(fb.mPdid)).getMessage());
		tap("q.zip");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		button(AlertDialog.BUTTON_POSITIVE);
		assertEquals("unzipped", read(new File(root, "d/e.txt")));
		// Both extraction targets are listed, and folders still sort before files.
		assertEquals("a b d q c.txt q.zip z.txt", names());
	}

	@Test
	public void extractsToAPickedFolder() throws Exception {
		zip();
		start();
		tap("q.zip");
		AlertDialog extract = ShadowAlertDialog.getLatestAlertDialog();
		// Item 2 opens a FileBrowserDialog for picking the target folder.
		shadowOf(extract).clickOnItem(2);
		settle();
		FileBrowserDialog picker = null;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof FileBrowserDialog)
				picker = (FileBrowserDialog) d;
		picker.BrowserGrid.performItemClick(null, 0, 0); // folder "a"
		settle();
		// The picker's OK settles on a; the extract dialog's OK then starts extraction there.
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		extract.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("unzipped", read(new File(root, "a/d/e.txt")));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void keepsOpensAndDeletesBookmarks() throws Exception {
		new File(root, "gone").mkdirs();
		start();
		menu("a", "Add Bookmark");
		assertEquals("Added", ShadowToast.getTextOfLatestToast());
		menu("gone", "Add Bookmark");
		new File(root, "gone").delete();
		click(R.id.Explorer_Status_imgBookmark);
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.BookMark_MainList);
		View panel = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		// The bookmark panel is half the display's width.
		assertEquals(fb.getWindowManager().getDefaultDisplay().getWidth() / 2, panel.getLayoutParams().width);
		// gone sits at index 0 even though a was bookmarked first.
		assertEquals("gone", ((com.jt.FileBrowserSeven.Bus.FolderBookmark) list.getItemAtPosition(0)).Name);
		list.performItemClick(null, 0, 0); // the folder is gone: the browser stays where it is
		settle();
		assertEquals(root.getAbsolutePath(), text(R.id.txtAddress));
		click(R.id.Explorer_Status_imgBookmark);
		list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.BookMark_MainList);
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0)); // consumed: no item click
		assertEquals("Do you want to Delete 'gone' ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		button(AlertDialog.BUTTON_POSITIVE);
		// Only the bookmark for a is left, and clicking it opens that folder.
		assertEquals(1, list.getCount());
		list.performItemClick(null, 0, 0);
		settle();
		assertEquals(new File(root, "a").getAbsolutePath(), text(R.id.txtAddress));
	}

	@Test
	public void showsProperties() {
		start();
		menu("b", "Properties");
		View v = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals("Name : b", ((TextView) v.findViewById(R.id.property_name)).getText().toString());
		assertEquals("Type    : Folder", ((TextView) v.findViewById(R.id.property_type)).getText().toString());
		assertEquals("Path    : " + root.getAbsolutePath(), ((TextView) v.findViewById(R.id.property_path)).getText().toString());
		// A folder's size is the total of the files below it: b holds only the 5 bytes of n.txt.
		assertEquals("Size     : 5 B", ((TextView) v.findViewById(R.id.property_size)).getText().toString());
		menu("c.txt", "Properties");
		v = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// Files show their extension as the type, with different spacing from the folder line.
		assertEquals("Type  :   txt", ((TextView) v.findViewById(R.id.property_type)).getText().toString());
	}

	@Test
	public void sharesFilesAndPlacesShortcuts() {
		start();
		menu("c.txt", "Share");
		Intent send = shadowOf(fb).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Share sends a file under the type its extension maps to; a folder is refused with a
		// toast.
		assertEquals("text/*", send.getType());
		menu("a", "Share");
		assertEquals("Only files can be sent", ShadowToast.getTextOfLatestToast());
		menu("a", "Add Shortcut");
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent add = sent.get(sent.size() - 1);
		// Add Shortcut broadcasts the launcher's install action with the folder's name and an
		// intent whose startpath reopens it.
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", add.getAction());
		assertEquals("a", add.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent open = add.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(new File(root, "a").getAbsolutePath(), open.getStringExtra("startpath"));
	}

	@Test
	public void cyclesViewModes() {
		start();
		// Each click moves to the next mode; after Detailed View a fourth click brings back Small
		// Icons.
		String[] labels = { "Large Icons", "List View", "Detailed View" };
		for (String label : labels) {
			click(R.id.Explorer_Status_imgChangeView);
			assertEquals(label, text(R.id.Explorer_Status_txtCurrentView));
		}
		View row = fb.grdExplorer.getAdapter().getView(pos("c.txt"), null, fb.grdExplorer);
		assertEquals("5 B", ((TextView) row.findViewById(R.id.listview_item_txtSize)).getText().toString());
		// Detailed rows show the size and the modification time in the ddMMyyyy hh:mm a pattern
		// with US names.
		assertEquals(new java.text.SimpleDateFormat("ddMMyyyy hh:mm a", java.util.Locale.US).format(new java.util.Date(new File(root,
				"c.txt").lastModified())), ((TextView) row.findViewById(R.id.listview_item_txtDateModified)).getText().toString());
		click(R.id.Explorer_Status_imgChangeView);
		assertEquals("Small Icons", text(R.id.Explorer_Status_txtCurrentView));
		// Small Icons mode draws each item as a WindowsIcon.
		assertTrue(fb.grdExplorer.getAdapter().getView(0, null, fb.grdExplorer) instanceof WindowsIcon);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void smallIconRedrawsItsCaption() {
		start();
		WindowsIcon icon = new WindowsIcon(fb, null);
		icon.setWidth(110);
		icon.setHeight(155);
		icon.setText("c.txt");
		Bitmap first = Bitmap.createBitmap(110, 155, Bitmap.Config.ARGB_8888);
		icon.draw(new Canvas(first));
		icon.setText("z.txt");
		Bitmap second = Bitmap.createBitmap(110, 155, Bitmap.Config.ARGB_8888);
		icon.draw(new Canvas(second));
		// Changed text must reach the next draw rather than reuse the first caption.
		assertFalse(first.sameAs(second));
	}

	@Test
	public void opensAboutFromTheOptionsMenu() {
		start();
		PopupMenu popup = new PopupMenu(fb, fb.grdExplorer);
		// The options menu is inflated into a PopupMenu's menu only to read its first title.
		fb.onCreateOptionsMenu(popup.getMenu());
		assertEquals("About", popup.getMenu().getItem(0).getTitle());
		shadowOf(fb).clickMenuItem(R.id.menu_about);
		assertEquals(aboutactivity.class.getName(), shadowOf(fb).getNextStartedActivity().getComponent().getClassName());
	}
}
