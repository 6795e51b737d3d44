/*
 * Lets the user browse folders in a grid and pick a destination: the OK button copies the path
 * shown in the address bar into FileBrowser.zipdir. All listing is delegated to a FileExplorer
 * that scans on a worker thread and reports back through msgHandler, whose handleMessage installs
 * a new grid adapter over the explorer's filesList, updates the address bar, rewires the toolbar
 * and grid listeners, and dismisses the progress dialogs the explorer opened. The first listing
 * starts from FileBrowser.mHOMEPATH in onCreate.
 */
package com.jt.FileBrowserSeven;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jt.Honeycomb7_Full.R;

import java.io.File;
import java.util.List;

public class FileBrowserDialog extends AlertDialog implements Handler.Callback {
	Context mContext = null;
	/**
	 * When set, the next successful listing triggers one more refresh of the current directory and
	 * clears the flag.
	 */
	private boolean refreshdir = false;
	GridView BrowserGrid = null;
	/**
	 * Number of grid items marked while selection mode is on; reset to 0 after each finished
	 * listing.
	 */
	public int selecteditemcount = 0;
	public Handler msgHandler = null;
	/**
	 * These codes travel in Message.arg1 and must equal FileExplorer's FINISHED_NAVIGATION and
	 * FAILED_NAVIGATION values, or handleMessage ignores the worker's reports.
	 */
	public final int FINISHED_NAVIGATION = 2701;
	public final int FAILED_NAVIGATION = 2702;
	RelativeLayout tooBar;
	AdapterView.OnItemClickListener mExplorerIconsClickListner = null;
	/**
	 * When true, tapping an item toggles its mark instead of opening a directory.
	 */
	private boolean selectionactive = false;

	LayoutInflater inflater = null;
	ImageView closeButton; // close button of tooar

	TextView txtAddressbar; // address bar reference
	ImageView backButton, forwardButton; // reference to browsing button in
											// toolbar,(back and forward.
	ImageView mCreateFileFolder; // reference to create folder button in
									// toolbar.
	ImageView refreshButton;
	/**
	 * Static, so all instances share one explorer and constructing a new dialog replaces it; the
	 * adapter also reads selection flags through this field.
	 */
	static FileExplorer mFE;

	public FileBrowserDialog(Context context) {
		super(context);
		mContext = context;

		// The handler binds to the looper of the constructing thread, so the worker's messages are
		// handled there and may touch the views.
		msgHandler = new Handler(this);
		mFE = new FileExplorer(mContext, msgHandler);
		inflater = LayoutInflater.from(mContext);
		View layout = inflater.inflate(R.layout.browsedialog, null);
		
		layout.setLayoutParams(new LinearLayout.LayoutParams(200,200));
		
		txtAddressbar = (TextView) layout.findViewById(R.id.txtAddress);
		backButton = (ImageView) layout.findViewById(R.id.Explorer_backButton);
		forwardButton = (ImageView) layout
				.findViewById(R.id.Explorer_forwardButton);
		txtAddressbar = (TextView) layout.findViewById(R.id.txtAddress);
		mCreateFileFolder = (ImageView) layout.findViewById(R.id.newfolder);
		refreshButton = (ImageView) layout
				.findViewById(R.id.Explorer_refreshButton);
		BrowserGrid = (GridView) layout.findViewById(R.id.Browser_MainGrid);

		setTitle("Browse and select destination folder");
		this.setView(layout);

		this.setButton("Ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				FileBrowser.zipdir = txtAddressbar.getText().toString();
				
				
			}
		});

	}
	static ProgressDialog mPd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFE.SearchAllPaths(FileBrowser.mHOMEPATH);

	}

	public boolean handleMessage(Message msg) {

		// A failed scan sends FAILED_NAVIGATION and then, from the worker's finally block,
		// FINISHED_NAVIGATION, so both branches can run for one scan.
		if (msg.arg1 == FINISHED_NAVIGATION) {

			if (mFE.filesList != null) {
				BrowserGrid.setAdapter(new ExplorerAdapter(mContext, 0, 0,
						mFE.filesList));

				SetAddressText();
				selecteditemcount = 0;
				SetListner();
				// Each SearchAllPaths call adds its own progress dialog, so every one still
				// showing is closed here rather than only the latest.
				if (mFE.mPd != null)
					for (int i = 0; i < mFE.mPd.size(); i++) {
						if (mFE.mPd.get(i) != null) {
							if (mFE.mPd.get(i).isShowing()) {
								mFE.mPd.get(i).dismiss();

							}
						}
					}
				System.gc();
				if (refreshdir) {
					refreshdir = false;
					mFE.RefreshDir();
				}
			}
		} else if (msg.arg1 == FAILED_NAVIGATION) {
			if (mFE.mPd != null)
				for (int i = 0; i < mFE.mPd.size(); i++) {
					if (mFE.mPd.get(i) != null) {
						if (mFE.mPd.get(i).isShowing()) {
							mFE.mPd.get(i).dismiss();
						}
					}
				}
			System.gc();
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

	public void SetAddressText() {
		txtAddressbar.setText(mFE.CurrentDir);

	}

	private void SetListner() {
		mExplorerIconsClickListner = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (selectionactive) {

					// The flag lives on the SelectableFile in mFE.filesList, which the adapter
					// reads to draw the mark, so invalidateViews shows the change.
					if (mFE.filesList.get(position).selected) {

						selecteditemcount--;
						mFE.filesList.get(position).selected = false;
					} else {

						selecteditemcount++;
						mFE.filesList.get(position).selected = true;
					}
					BrowserGrid.invalidateViews();

				} else {
					// Outside selection mode only directories react; taps on files do nothing.
					if (mFE.filesList.get(position).mFile.isDirectory())
						mFE.NavigateDir(mFE.filesList.get(position).mFile
								.getAbsolutePath());

				}

			}

		};
		BrowserGrid.setOnItemClickListener(mExplorerIconsClickListner);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				mFE.NavigateBack();

			}
		});

		forwardButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mFE.NavigateForward();

			}
		});

		
		  refreshButton.setOnClickListener(new View.OnClickListener() {
		  
		  @Override public void onClick(View arg0) { mFE.RefreshDir();
		  
		  } });
		 

		mCreateFileFolder.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				CreateNewFolder();

			}
		});

	}

	/**
	 * The new folder goes under the explorer's CurrentDir; an existing name only shows a toast,
	 * otherwise mkdir runs and the listing is refreshed to show it.
	 */
	void CreateNewFolder() {
		final EditText inputname = new EditText(mContext);
		selectionactive = false;

		AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext)
				.setTitle("Create Folder").setMessage("Enter name of folder")
				.setIcon(android.R.drawable.ic_dialog_alert).setView(inputname)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						// E.g. CurrentDir /sdcard and the name Music give /sdcard/Music.
						File file = new File(mFE.CurrentDir + "/"
								+ inputname.getText());
						if (!file.exists()) {
							file.mkdir();
							mFE.RefreshDir();
						} else {
							Toast.makeText(mContext,
									"Folder Exisit Already " + inputname.getText(),
									Toast.LENGTH_LONG).show();
						}
					}
				}).setNegativeButton("Cancel",new DialogInterface.OnClickListener() {

					
					public void onClick(DialogInterface dialog, int which) {

					}

				});
		builder1.show();
	}

	
	//Dialog Adapter used by FileBrowserDialog
	class ExplorerAdapter extends ArrayAdapter<SelectableFile> {
		Context mContext = null;
		LayoutInflater lyinflator;

		public ExplorerAdapter(Context context, int resource,
				int textViewResourceId, List<SelectableFile> objects) {
			super(context, resource, textViewResourceId, objects);
			mContext = context;
			lyinflator = LayoutInflater.from(mContext);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			WindowsIcon view = (WindowsIcon) convertView;
			if (view == null) {
				// New cells are 150 wide and 110 high with size 11 black text; recycled cells keep
				// these settings.
				view = new WindowsIcon(mContext, null);

				view.setHeight(110);
				view.setWidth(150);
				view.setTextSize(11);
				view.setTextColor(Color.BLACK);

			}

			if (position <= this.getCount()) {
				try {

					try {
						view.setText(getItem(position).mFile
								.getName());
						String temp = getItem(position).mFile
								.getAbsoluteFile().toString();
						// Directories use the mydoc drawable; files use the icon for the text
						// after the last dot, or for the whole path when there is no dot.
						if (getItem(position).mFile
								.isDirectory())
							view.SetIconResourceID(R.drawable.mydoc);
						else
							view.SetIconResourceID(FileBrowser.GetIconId(temp
									.substring(temp.lastIndexOf(".") + 1)));

						// Reads the mark from mFE.filesList at the same position, the list this
						// adapter was built on in handleMessage.
						view.Selection(mFE.filesList
								.get(position).selected);

					} catch (Exception ex) {
						Log.e("Get View", ex.toString());
					}

				} catch (Throwable exd) {

				}
			}

			return view;
		}
	}
}
