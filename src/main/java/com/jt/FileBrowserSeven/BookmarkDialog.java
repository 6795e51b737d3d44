/*
 * Shows the saved folder bookmarks in a list dialog, loaded through BusGeneral.LoadBookMarks when
 * the dialog is created. A tap stores the tapped bookmark in mSelectedBookMark, calls the OK
 * listener given to the constructor and closes the dialog, so that listener reads the field to
 * learn the choice. A long press asks for confirmation, deletes the bookmark and rebuilds the list
 * from a fresh load. The inner adapter draws each bookmark as a text row with an icon chosen from
 * what its path points to on disk.
 */
package com.jt.FileBrowserSeven;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jt.FileBrowserSeven.Bus.BusGeneral;
import com.jt.FileBrowserSeven.Bus.FolderBookmark;
import com.jt.Honeycomb7_Full.R;

import java.io.File;
import java.util.List;

public class BookmarkDialog extends AlertDialog {
	private Context mContext;
	/**
	 * Replaced by a fresh load after each delete instead of being edited in place.
	 */
	private List<FolderBookmark> mBookMarks = null;
	private AdapterView.OnItemClickListener ListClickListner = null; // click listner
	private AdapterView.OnItemLongClickListener ListItemLongClickListner = null; // long
																		// press
																		// listener
	public FolderBookmark mSelectedBookMark = null;
	private ListView mListView;
	private ImageView mCloseBtn;

	/**
	 * May be null, in which case a tap only closes the dialog.
	 */
	private DialogInterface.OnClickListener mOkClickListner; // ok button click
																// listener

	BookmarkDialog(Context context, DialogInterface.OnClickListener ok) {
		super(context);
		mContext = context;

		mOkClickListner = ok;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View v = this.getLayoutInflater().inflate(R.layout.bookmarks_dialog,
				null);
		mListView = (ListView) v.findViewById(R.id.BookMark_MainList);
		mCloseBtn = (ImageView) v.findViewById(R.id.BookMark_closeButton);
		v.setLayoutParams(new ViewGroup.LayoutParams(50, 50));

		// The dialog takes half the screen width and the screen height less 100 pixels, e.g. a
		// display 800 wide and 1280 high gives 400 by 1180.
		int h = this.getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();
		int w = this.getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();

		this.setContentView(v, new ViewGroup.LayoutParams(
				w / 2, h - 100));

		mBookMarks = BusGeneral.LoadBookMarks(mContext);
		BookmarkListAdapter adapter = new BookmarkListAdapter(mContext, 0,
				0, mBookMarks);
		mListView.setAdapter(adapter);
		mCloseBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BookmarkDialog.this.dismiss();
			}
		});

		ListClickListner = new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Set before the OK listener runs so the listener can read the chosen bookmark
				// from this field.
				mSelectedBookMark = (FolderBookmark) parent
						.getItemAtPosition(position);
				if (mOkClickListner != null) {
					// The button argument passed is 0, so the listener identifies the pick through
					// mSelectedBookMark rather than through this number.
					mOkClickListner.onClick(BookmarkDialog.this, 0);

				}
				BookmarkDialog.this.dismiss();
			}

		};

		ListItemLongClickListner = new AdapterView.OnItemLongClickListener() {
			@SuppressWarnings("unchecked")
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				final FolderBookmark bookmark = (FolderBookmark) parent
						.getItemAtPosition(position);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						mContext)
						.setTitle("Delete")
						.setMessage(
								"Do you want to Delete '" + bookmark.Name + "' ?")
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									// Delete the bookmark and reload the list
									public void onClick(DialogInterface dialog,
											int which) {

										BusGeneral.DeletBookMark(mContext,
												bookmark);
										mBookMarks = BusGeneral
												.LoadBookMarks(mContext);
										// A new adapter is needed because mBookMarks now refers to
										// a different list from the one the old adapter holds.
										BookmarkListAdapter adapter = new BookmarkListAdapter(
												mContext, 0, 0, mBookMarks);
										mListView.setAdapter(adapter);
									}

								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {

									}

								});

				builder.show();

				// Returning true consumes the long press, so the item's tap handler does not also
				// fire.
				return true;
			}

		};

		mListView.setOnItemClickListener(ListClickListner);
		mListView.setOnItemLongClickListener(ListItemLongClickListner);
	}

	class BookmarkListAdapter extends ArrayAdapter<FolderBookmark> {
		Context ctx = null;
		File file = null;
		View v = null;
		ImageView img = null;

		public BookmarkListAdapter(Context context, int resource,
				int textViewResourceId, List<FolderBookmark> objects) {
			super(context, resource, textViewResourceId, objects);
			ctx = context;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as-is, which works because each row this adapter returns is
			// a plain TextView.
			TextView txtItem = (TextView) convertView;
			if (txtItem == null)
				txtItem = new TextView(ctx);

			txtItem.setText(getItem(position).Name);
			txtItem.setTag(getItem(position).AbsPath);
			txtItem.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// Icon choice: an existing directory gets the folder icon, an .apk gets its own app
			// icon, any other existing file gets an icon by extension, and a path that no longer
			// exists falls back to the folder icon.
			file = new File(getItem(position).AbsPath);
			if (file.exists()) {
				if (file.isDirectory()) {
					txtItem.setCompoundDrawablesWithIntrinsicBounds(
							FileBrowser.mFolderIcon, 0, 0, 0);

				} else {
					if (file.getName().toLowerCase().endsWith(".apk")) {

						txtItem.setCompoundDrawablesWithIntrinsicBounds(
								this.GetapkIcon(file.getAbsolutePath(), ctx),
								null, null, null);
					} else {
						String temp = file.getAbsolutePath();
						txtItem.setCompoundDrawablesWithIntrinsicBounds(
								FileBrowser.GetIconId(temp.substring(temp
										.lastIndexOf(".") + 1)), 0, 0, 0);
					}

				}
			} else
				txtItem.setCompoundDrawablesWithIntrinsicBounds(
						FileBrowser.mFolderIcon, 0, 0, 0);
			return txtItem;
		}

		/**
		 * Reads the icon out of a package archive on disk; any exception along the way leaves the
		 * result null and the row then shows no icon.
		 */
		Drawable GetapkIcon(String Path, Context ctx) {
			Drawable drawable = null;
			try {
				PackageManager pm = ctx.getPackageManager();
				PackageInfo pi = pm.getPackageArchiveInfo(Path,
						PackageManager.GET_SIGNATURES);

				drawable = pm.getApplicationIcon(pi.applicationInfo);

			} catch (Exception ex) {
			}
			return drawable;

		}

	}

}
