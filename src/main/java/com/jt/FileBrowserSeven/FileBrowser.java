/*
 * Runs a full-screen file browser activity: a grid of the current folder's entries that can be
 * shown as small, medium or large icons, a list or a detailed list, with toolbar, context-menu and
 * status-bar actions for navigation, selection, cut, copy, paste, delete, rename, zip, extract,
 * bookmarks, shortcuts and sharing. The FileExplorer instance FE holds the listing (filesList),
 * the current folder and the list of progress dialogs. This activity sets and clears the selected
 * flags on that listing and rebuilds the grid adapter from it. Extract, copy, move, delete and
 * compress run on low-priority threads that post Messages to msgHandler. On the main thread
 * handleMessage then dismisses the progress dialogs, rebuilds the grid and, when a worker set
 * refreshdir, drops the selection modes and reloads the folder. Tapping a file routes it by
 * extension to an internal viewer, a system ACTION_VIEW intent, the extract dialog or an Open As
 * menu.
 */
package com.jt.FileBrowserSeven;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jt.FileBrowserSeven.Bus.BusGeneral;
import com.jt.FileBrowserSeven.Bus.FolderBookmark;
import com.jt.Honeycomb7_Full.R;
import com.jt.Honeycomb7_Full.aboutactivity;
import com.jt.epub.epub_main;
import com.jt.flashplayer.FlashPlayer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.List;
import java.util.Stack;

public class FileBrowser extends Activity implements android.os.Handler.Callback{
	
	/**
	 * Archive picked in openFile; the extraction worker started by setUnZipLocation reads it from
	 * this field.
	 */
	File ziparchive;
	/**
	 * Index picked in the extract dialog: 0 extracts into the current folder, 1 into a subfolder
	 * named after the archive, 2 into the folder held in the static zipdir. It starts at 0 and
	 * keeps the last pick, so pressing Ok with nothing checked reuses the previous choice.
	 */
	int choice=0;
	/**
	 * Position in FE.mPd of the extraction progress dialog. handleMessage uses it to route
	 * progress text to that dialog rather than to a copy or delete dialog.
	 */
	int mPdid = 0;
	        
	String[] archivefiles=null;
	/**
	 * Target path for AddZipArchive, kept in a field so the compression thread can read it.
	 */
	String zipFile = null;
	
	/**
	 * Values carried in Message.arg1 by the worker threads. handleMessage tests arg1 against these
	 * before it looks at what, because these messages keep the default what of 0.
	 */
	public static final int FINISHED_NAVIGATION = 2701;
	public static final int FAILED_NAVIGATION = 2702;
	
	/**
	 * Folder used by extract choice 2; extract choice 1 also assigns it. openFile declares a local
	 * variable with the same name, and that local leaves this field untouched.
	 */
	static String zipdir = "";
	/**
	 * Folder icon shared by the icon, list and detailed layouts in getView.
	 */
	public static int mFolderIcon = R.drawable.mydoc;
	/**
	 * Screen density, rewritten by each ExplorerAdapter constructor and used to scale icon
	 * heights, column widths and list row heights.
	 */
	static float nDensity = 1.0f;
	/**
	 * Set in onCreate. Used as the context for progress dialogs and for shortcut icon resources.
	 */
	public static Context mContext = null;
	/**
	 * Starts as the external storage root. onCreate replaces it with a "startpath" extra when one
	 * is present, and that is how a folder shortcut opens the browser at its folder.
	 */
	static String mHOMEPATH = Environment.getExternalStorageDirectory().getAbsolutePath();
	FileExplorer FE;
	
	GridView grdExplorer=null;
	AdapterView.OnItemClickListener mExplorerIconsClickListner = null;
	AdapterView.OnItemLongClickListener mExplorerItemLongClickListner = null;
	/**
	 * Absolute paths captured by the last cut or copy; DoPaste walks this list.
	 */
	private List<String> copiedPaths = new ArrayList<String>();
	/**
	 * Current layout. The status-bar view button cycles it and getView switches on it to choose
	 * how each cell is built.
	 */
	BROWSER_VIEW mCurrentView = BROWSER_VIEW.VIEW_MEDIUMICONS;
	/**
	 * Grid position of the last long-pressed item. Open, rename, share, shortcut, bookmark and
	 * properties act on this position, not on the selected flags.
	 */
	private int selectedposition = -1;
	/**
	 * Count of items whose selected flag is set, kept by hand next to the flags. Rename, bookmark
	 * and properties need it to equal 1; cut, copy, delete and zip need it above 0.
	 */
	public int selecteditemcount = 0;
	/**
	 * Multi-select mode. While it is true, a tap toggles an item's selection instead of opening
	 * it.
	 */
	private boolean selectionactive = false;
	/**
	 * Tells DoPaste whether to copy or move; reset to ACTION_NOACTION once a paste finishes.
	 */
	ACTIONS lastAction = ACTIONS.ACTION_NOACTION;
	/**
	 * Written by worker threads when their file work is done and read on the main thread by
	 * handleMessage, which clears it and then reloads the folder.
	 */
	private boolean refreshdir = false;
	/**
	 * Whether Select All is in force. It drives the toolbar icon and the Select All / UnSelect All
	 * title in the context menu.
	 */
	private boolean isAllSelected = false ;
	/**
	 * When true, each gated action only shows the litecaution toast and does nothing else.
	 */
	private boolean liteversion = false;
	/**
	 * Created in onCreate on the UI thread, so its messages are handled on the main thread by this
	 * activity's handleMessage. It is passed to FE and to UnZip, and the worker threads post to
	 * it.
	 */
	public Handler msgHandler = null;
	
	//Controls
	ImageView backButton, forwardButton, closeButton, refreshButton, mNavigateLevelUp,
	mCreateFileFolder, mSelectAll, mCutFileFolder, mCopyFileFolder, mPasteFileFolder, mDeleteFileFolder, mMultiSelection;
	TextView txtAddressbar;
	ImageView mStatusBarViewChangeButton,mStatusBarBookmarkButton;
	TextView mStatusBarTextItems, mStatusBarTextName;
	ImageView mStatusBarIcon;
	TextView mStatucBarTextSDSpace;
	ProgressBar mStatusBarProgressSDSpace;
	TextView mStatusBartxtCurrentView;
	/**
	 * Makes the paste entry visible in the context menu. Cut and copy set it and a finished paste
	 * clears it.
	 */
	private boolean pastevisible;
	
	/**
	 * Sets up the screen in a fixed order: window flags, bookmark database, message handler and
	 * FileExplorer, start folder, controls, first adapter, listeners, context menu and finally the
	 * storage usage bar.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	 
	        // A window feature has to be requested before setContentView; Android throws if
	        // content is already set.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , 
	        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	       setContentView(R.layout.layoutexplorer);
	       
           CreateDbFile();
           
	       // The handler must exist before FE is built, because FE takes it in its constructor.
	       msgHandler = new Handler(this);
	       FE = new FileExplorer(this, msgHandler);
	       
	       mContext = this;
	       
	       // Launched without extras, getExtras() returns null and the call throws; the empty
	       // catch then leaves the external storage root in place.
	       try{
	    	   mHOMEPATH = getIntent().getExtras().getString("startpath");
	       } catch (Exception ex) {
	    	   
	       }
	       // Fills FE.filesList for the start folder, so the adapter created below has entries to
	       // show.
	       FE.SearchAllPaths(mHOMEPATH);
	       
	       //Init Controls
	       grdExplorer=(GridView)findViewById(R.id.Explorer_MainGrid);
	       backButton = (ImageView)findViewById(R.id.Explorer_backButton);
	       forwardButton = (ImageView)findViewById(R.id.Explorer_forwardButton);
	       txtAddressbar = (TextView)findViewById(R.id.txtAddress);
	       closeButton = (ImageView)findViewById(R.id.Explorer_closeButton);
	       refreshButton = (ImageView)findViewById(R.id.Explorer_refreshButton);
	       
	       mNavigateLevelUp = (ImageView)findViewById(R.id.Explorer_Up) ;
	       mCreateFileFolder = (ImageView) findViewById(R.id.Explorer_CreateFolder) ;
	       mSelectAll = (ImageView) findViewById(R.id.Explorer_SelectAll) ;
	       mCutFileFolder = (ImageView) findViewById(R.id.Explorer_CutFiles) ;
	       mCopyFileFolder = (ImageView) findViewById(R.id.Explorer_CopyFiles) ;
	       mPasteFileFolder = (ImageView) findViewById(R.id.Explorer_PasteFiles) ;
	       mDeleteFileFolder = (ImageView) findViewById(R.id.Explorer_Delete) ;
	       mMultiSelection = (ImageView) findViewById(R.id.Explorer_multiselection);
	       
	       mStatusBarIcon = (ImageView) findViewById(R.id.Explorer_Status_Icon);
	       mStatusBarTextItems = (TextView) findViewById(R.id.Explorer_Status_txtNoOfItems);
	       mStatusBarTextName = (TextView) findViewById(R.id.Explorer_Status_txtFolderName);
	       mStatusBarViewChangeButton = (ImageView) findViewById(R.id.Explorer_Status_imgChangeView);
	       mStatusBartxtCurrentView = (TextView) findViewById(R.id.Explorer_Status_txtCurrentView);
	       mStatusBarProgressSDSpace = (ProgressBar) findViewById(R.id.Explorer_Status_PB_SDSpace);
	       mStatucBarTextSDSpace = (TextView) findViewById(R.id.Explorer_Status_txtStorage);
	       mStatusBarBookmarkButton = (ImageView) findViewById(R.id.Explorer_Status_imgBookmark);
	       
	       // The resource ids are 0 because getView builds its own views instead of letting
	       // ArrayAdapter inflate them.
	       grdExplorer.setAdapter(new ExplorerAdapter(this, 0,0, FE.filesList));
	       
	       SetListner();
	       // A long press on a grid cell opens the menu built by onCreateContextMenu.
	       registerForContextMenu(grdExplorer);
	       // Free space on SD Card
	       long TotalStorageMem = getFreespaceonSD(true);
	       // Both values are in bytes. Both are 0 when storage is not mounted, which leaves the
	       // bar empty with a maximum of 0.
	       long AvailableStorageMem = getFreespaceonSD(false);
	       // The bar counts kilobytes, so cards past 2 GB still fit in an int.
	       mStatusBarProgressSDSpace.setMax((int) (TotalStorageMem / 1024));
	       // Example: a 16 GB card has 17179869184 bytes, which is 16777216 KB and fits an int,
	       // while the byte count itself is above 2147483647.
	       mStatusBarProgressSDSpace.setProgress((int)((TotalStorageMem - AvailableStorageMem) / 1024));
	       mStatucBarTextSDSpace.setText("SD Card: " + bytesToString(TotalStorageMem - AvailableStorageMem) + " of " + bytesToString(TotalStorageMem) + " Used");
	 }
	 
	 @Override
	 protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	 @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	 
	    // Copies the bundled bookmark database into the app's databases folder
	    public void CreateDbFile()
	    {
	        // The bundled database is read as a raw resource. The stream is opened here and closed
	        // at the end of the method on every path.
	        InputStream fis =  getResources().openRawResource(R.raw.explorer);
	        
	        int count;
			int BUFFER = 2048;
			byte data[] = new byte[BUFFER];
			
	   	 	// Version tag compared with the one BusGeneral has stored. When they differ, the
	   	 	// existing database file is deleted and the bundled copy is written again.
	   	 	String VersionName = "1.0.0";
	        
	        // The database goes into the package's databases directory under the name explorer.db.
	        File f = new File("/data/data/" + this.getPackageName() +
	                    "/databases/" + "explorer.db");
	        
	        File parentDir = f.getParentFile();
            // mkdir creates only the last path level. The app's data directory above it is
            // expected to exist already.
            if (!parentDir.exists()) {
                    parentDir.mkdir();
            }

	        if (f.exists())
	        {
		        try {
					// If reading the stored version throws, the exception is printed and the
					// existing file is kept.
					if (BusGeneral.getVersionInfo(this).equalsIgnoreCase(VersionName) == false)
					{
						f.delete();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
	        }
	        // Checked a second time because the block above may have just deleted the file.
	        if (!f.exists())
	    	{
		        FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(f);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
		        BufferedOutputStream dest = new BufferedOutputStream(fos, 
		              BUFFER);
		        
		   	 try {
				// read returns -1 at end of stream. The last chunk can be shorter than BUFFER, so
				// only count bytes are written each time.
				while ((count = fis.read(data, 0, BUFFER)) 
				         != -1) {
				         dest.write(data, 0, count);
				       }
		   	dest.flush();
			dest.close();
			// Runs only when the copy loop, flush and close all finished without an IOException.
			BusGeneral.setVersionInfo(this, VersionName);
			} catch (IOException e) {
			e.printStackTrace();
			}
	    	}
	        try {
	        	fis.close();
	        } catch (IOException e) {
	        	e.printStackTrace();
	        }
	    }  
	    
	    // Total size of all files below a directory
		private static long dirSize(File dir) {
			// Walks the tree with an explicit stack instead of recursion and adds up the lengths
			// of plain files; directory entries add nothing themselves. Example: a folder holding
			// a.txt of 100 bytes and sub/b.txt of 50 bytes gives 150.
			long result = 0;

			Stack<File> dirlist = new Stack<File>();
			dirlist.clear();

			dirlist.push(dir);

			while (!dirlist.isEmpty()) {
				File dirCurrent = dirlist.pop();

				File[] fileList = dirCurrent.listFiles();
				// A folder that can't be listed adds nothing.
				for (int i = 0; fileList != null && i < fileList.length; i++) {
					if (fileList[i].isDirectory())
						dirlist.push(fileList[i]);
					else
						result += fileList[i].length();

				}
			}
			return result;
		}

		//get the size of file or folder. It returns string
		String GetFileFolderSize(File file) {
			// A folder's size is the sum from dirSize; a file's size is its length. Both are
			// formatted by bytesToString.
			if (file.isDirectory())
				return bytesToString(dirSize(file));
			return bytesToString(file.length());
		}
		
		/**
		 * Picks the largest unit the size reaches and prints two decimals; sizes below 1024 print
		 * as whole bytes. Examples: 1023 gives "1023 B", 1536 gives "1.50 KB", 5242880 gives "5.00
		 * MB", 3221225472 gives "3.00 GB".
		 */
		private String bytesToString(long size) {
			if (size >= 1024 * 1024 * 1024) {

				// Dividing by 1024.0f first turns the value into a float, so the later divisions
				// keep their fractions instead of truncating.
				float temp = size / 1024.0f;

				temp = temp / 1024.0f / 1024.0f;

				String temp1 = String.format("%.2f", temp);
				return temp1 + " GB";
			} else if (size >= 1024 * 1024) {
				float temp = size / 1024.0f;
				temp = temp / 1024.0f;
				String temp1 = String.format("%.2f", temp);
				return temp1 + " MB";
			} else if (size >= 1024) {
				float temp = size / 1024.0f;
				String temp1 = String.format("%.2f", temp);
				return temp1 + " KB";
			} else {
				String temp = String.valueOf(size);
				return temp + " B";

			}
		}
		
		/**
		 * Multiplies block size by a block count: the total count when bTotalSpace is true, the
		 * count available to the app otherwise. The inputs are held in long variables, so a
		 * product such as 4096-byte blocks times 4000000 blocks, 16384000000, does not overflow.
		 * Returns 0 when storage is not mounted or StatFs rejects the path.
		 */
		private long getFreespaceonSD(boolean bTotalSpace) {
			if (Environment.getExternalStorageState().equalsIgnoreCase(
					Environment.MEDIA_MOUNTED)) {
				try {
					File path = Environment.getExternalStorageDirectory();
					StatFs stat = new StatFs(path.getPath());
					long blockSize = stat.getBlockSize();
					long totalBlocks = stat.getBlockCount();
					long availableBlocks = stat.getAvailableBlocks();
					return bTotalSpace ? totalBlocks * blockSize
							: availableBlocks * blockSize;
				} catch (IllegalArgumentException e) {
					return 0;
				}
			} else
				return 0;
		}

	    /**
	     * Only the About entry is handled; it opens aboutactivity as a fresh main task. Every item
	     * is then also passed to the default handling.
	     */
	    public boolean onOptionsItemSelected(MenuItem item ){
	    	
	    	switch (item.getItemId()){
	    	
	        case R.id.menu_about:
				Intent i = new Intent(this, aboutactivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				i.setAction(Intent.ACTION_MAIN); 
				startActivity(i);
				break;
	    	}
	    	return super.onOptionsItemSelected(item);
	    }
	    
	    public boolean onCreateOptionsMenu(Menu menu) {
	        
	        MenuInflater inflater = getMenuInflater();
	        // Returning true makes the inflated options menu appear.
	        inflater.inflate(R.menu.option_menu_main, menu);
	        return true;
	    }
	    /*
		 * *********************************APK ICON***********************************
		 */
		Drawable GetapkIcon(String Path) {
			// Reads the icon out of an APK file that need not be installed. Any failure, for
			// example an archive that cannot be parsed and so yields no PackageInfo, is swallowed
			// and null is returned.
			Drawable drawable = null;
			try {
                PackageManager pm = getPackageManager();
                PackageInfo pi = pm.getPackageArchiveInfo(Path, PackageManager.GET_SIGNATURES);
                drawable = pm.getApplicationIcon(pi.applicationInfo);
                              
			} catch (Exception e) {
			}
			return drawable;

		}
		/*****************************************************************************************************/
	public void SetAddressText()
	{
		// The address bar shows FE's current folder path as it is.
		txtAddressbar.setText(FE.CurrentDir);
	}
	/**
	 * Routes a file by its lowercased name ending. The branches are tested in order and the first
	 * match wins. Any exception, such as no activity being able to handle an intent, ends in the
	 * "Can not Open" toast.
	 */
	private void openFile(File fTemp) {
		
		try {
			
			// A folder is not opened here; the only visible effect is a toast when listFiles
			// returns null, meaning the folder cannot be read.
			if (fTemp.isDirectory()) {
				File[] tempsubdirs = fTemp.listFiles();

				// The folder could not be listed
				if(tempsubdirs == null)
				{
					Toast.makeText(this, "Folder Empty", Toast.LENGTH_SHORT).show();
				}
				
			} else {
				// EPUB files open in the built-in reader, which gets the path through the
				// "filename" extra.
				if (fTemp.getName().toLowerCase().endsWith(".epub"))
				{
					if (liteversion)
						Toast.makeText(getApplicationContext(), R.string.litecaution, Toast.LENGTH_LONG).show();
					else
					{
			            Intent i = new Intent(getApplicationContext(), epub_main.class);
			            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			            i.putExtra("filename", fTemp.getAbsolutePath());
			            startActivity(i);
			        }
				}
			    else if (fTemp.getName().toLowerCase().endsWith(".swf")) {
			        // Flash files open in FlashPlayer, which gets the path through the "startpath"
			        // extra.
			        Intent i = new Intent(this, FlashPlayer.class);
			        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			        i.putExtra("startpath", fTemp.getAbsolutePath());
			        startActivity(i);
			    }
				else if (fTemp.getName().toLowerCase().endsWith(".txt")) {		
					    // Text files open in the built-in readingtextfile activity.
					    Intent intent = new Intent(this,readingtextfile.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);

						// The path is handed over through a static field of that activity, so it
						// is set before startActivity.
						readingtextfile.ftemp = fTemp.getAbsolutePath();
						startActivity(intent);
				}
				else if (fTemp.getName().toLowerCase().endsWith(".apk")){
					if (liteversion)
						Toast.makeText(getApplicationContext(), R.string.litecaution, Toast.LENGTH_LONG).show();
					else {
						  // APK files are passed to the system installer with the package-archive
						  // MIME type.
						  Intent intent = new Intent(Intent.ACTION_VIEW); 
						  intent.setDataAndType(Uri.fromFile(fTemp),
						  "application/vnd.android.package-archive");
						  startActivity(intent);
					}
				}
				else if (fTemp.getName().toLowerCase().endsWith(".mp3") ||
						fTemp.getName().toLowerCase().endsWith(".wav") ||
						fTemp.getName().toLowerCase().endsWith(".midi") ||
						fTemp.getName().toLowerCase().endsWith(".ogg")){
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
					Uri data = Uri.parse("file://" + fTemp.getAbsolutePath());
					String type = fTemp.getAbsolutePath();
					// The subtype is the extension: "/sdcard/song.mp3" gives "audio/mp3".
					type = type.substring(type.lastIndexOf(".") + 1);
					type = "audio/" + type;
					intent.setDataAndType(data, type);
					startActivity(intent);
				}
				else if (fTemp.getName().toLowerCase().endsWith(".mpa") ||
						 fTemp.getName().toLowerCase().endsWith(".mpe") ||
						 fTemp.getName().toLowerCase().endsWith(".mpeg") ||
						 fTemp.getName().toLowerCase().endsWith(".mpg") ||
						 fTemp.getName().toLowerCase().endsWith(".mp4")){
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
					Uri data = Uri.parse("file://" + fTemp.getAbsolutePath());
					String type = fTemp.getAbsolutePath();
					type = type.substring(type.indexOf(".") + 1);
					type = "video/*";
					intent.setDataAndType(data, type);
					startActivity(intent);
				}
				else if (fTemp.getName().toLowerCase().endsWith(".html") ||
						fTemp.getName().toLowerCase().endsWith(".htm")){
					// HTML files open in HTMLViewerActivity with a file URI and type "text/html".
					Intent intent = new Intent(this, HTMLViewerActivity.class);
					Uri data = Uri.parse("file://" + fTemp.getAbsolutePath());
					String type = fTemp.getAbsolutePath();
					if (fTemp.getName().toLowerCase().endsWith(".html") ||
							fTemp.getName().toLowerCase().endsWith(".htm")) {
						type = "text/html";
					}
					intent.setDataAndType(data, type);  
					startActivity(intent);
				}
				else if (fTemp.getName().toLowerCase().endsWith(".jpg") ||
						fTemp.getName().toLowerCase().endsWith(".jpeg") ||
						fTemp.getName().toLowerCase().endsWith(".bmp") ||
						fTemp.getName().toLowerCase().endsWith(".png") ||
						fTemp.getName().toLowerCase().endsWith(".tiff") ||
						fTemp.getName().toLowerCase().endsWith(".tif")){
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
					Uri data = Uri.fromFile(fTemp);
					intent.setDataAndType(data, "image/*");
					startActivity(intent);
				}
		
				else if (fTemp.getName().toLowerCase().endsWith(".txt")){
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
					Uri data = Uri.parse("file://" + fTemp.getAbsolutePath());
					String type = "text/plain";
					intent.setDataAndType(data, type);
					startActivity(intent);
				}
				else if (fTemp.getName().toLowerCase().endsWith(".pdf")){
					// PDF files go to any viewer registered for "application/pdf".
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
					Uri data = Uri.parse("file://" + fTemp.getAbsolutePath());
					String type = "application/pdf";
					intent.setDataAndType(data, type);
					startActivity(intent);
				}
				else if (fTemp.getName().toLowerCase().endsWith(".zip"))
				{
						// Stored in a field so that both the dialog callbacks and the extraction
						// worker can reach the archive.
						ziparchive = fTemp;
						// The subfolder name is the file name up to its first dot, so
						// "pics.v2.zip" gives "pics".
						String zipdir=ziparchive.getName().substring(0, ziparchive.getName().indexOf("."));
						// The position of each option in this array is the value stored in choice.
						final CharSequence[] items = {"Extract Here", "Extract to " + zipdir + "/","Extract files..."};
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("Extract Zip");
						
			            // -1 means no option is checked when the dialog opens.
			            builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener(){
			            	public void onClick(DialogInterface dialog, int item) {
			            		// Picking option 2 opens the FileBrowserDialog folder picker at
			            		// once, before Ok is pressed.
			            		if (item == 2)
			            		{
			            			choice = item;
			            			// The static FileExplorer filter is cleared before the picker
			            			// opens and again before extraction.
			            			FileExplorer.FileFilter = "";
					            	FileBrowserDialog fbd = new FileBrowserDialog(FileBrowser.this);
					            	fbd.show();
			            		}
			            		else
			            			choice = item;
			            	}
			            })
			            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {  
			            public void onClick(DialogInterface dialog, int which) {
			            	FileExplorer.FileFilter = "";
			            	// Extraction starts with whatever choice holds at the moment Ok is
			            	// pressed.
			            	setUnZipLocation();
			            }
			            })  
			            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {  
			            public void onClick(DialogInterface dialog, int which) {  
			            //If somebody press the cancel button, don't do anything
			            }
			            });

			            builder.show();  
				} else {
					// Unknown extension: the file is remembered and isAsOpen is set, so the next
					// onCreateContextMenu builds the Open As menu. Any open menu is closed first,
					// then the menu is opened on the grid from code.
					mOpenAsFileName = fTemp;
			        closeContextMenu();
			        isAsOpen = true;
			        openContextMenu(grdExplorer);
				 }
			}
		}	
		catch (Exception e) {
			Toast.makeText(this, "Can not Open", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Shows a progress dialog, records its index and starts a worker that extracts the archive to
	 * the target picked in the dialog. The worker posts FAILED_NAVIGATION on an exception and
	 * FINISHED_NAVIGATION in every case.
	 */
	public void setUnZipLocation()
	{
		// The size is read before the add, so it equals the index the new dialog will have.
		mPdid =FE.mPd.size();
		FE.mPd.add(ProgressDialog.show(mContext, "Extracting Files…",
    	"Please wait while Extracting Files."));
		
		Thread unzipthread = new Thread(new Runnable(){
			@Override
			public void run() {
			try {
				// Set before extracting, so the FINISHED message sent from finally reloads the
				// folder even when extraction fails.
				refreshdir=true;
			switch (choice){

				// Choice 0 extracts into the current folder; the target path ends with "/".
				case 0:		UnZip uz = new UnZip(ziparchive,FE.CurrentDir+"/", msgHandler);
							uz.unzipFile();
							break;
							
				// Example: pics.v2.zip in /sdcard/Download extracts into /sdcard/Download/pics/.
				case 1:		zipdir = ziparchive.getName().substring(0, ziparchive.getName().indexOf("."));
							uz = new UnZip(ziparchive,FE.CurrentDir+"/" + zipdir+"/", msgHandler);
							uz.unzipFile();
							break;
				case 2:		try{
							// Choice 2 builds "/" + zipdir + "/". Its exception is caught here, so
							// the outer catch does not post FAILED for it, but the finally block
							// still posts FINISHED.
							uz = new UnZip(ziparchive,"/"+zipdir+"/", msgHandler);
							uz.unzipFile();
							}
							catch (final Exception e)
							{
								e.printStackTrace();
								// A Toast is shown from the UI thread; this worker has no Looper.
								runOnUiThread(new Runnable() {
									public void run() {
										Toast.makeText(FileBrowser.this,e.toString(), Toast.LENGTH_SHORT).show();
									}
								});
							}
							
							break;
							
				}//switch

			} catch (Exception e1) {
				e1.printStackTrace();
				Message msg = new Message();
				msg.arg1 = FAILED_NAVIGATION;
        		msgHandler.sendMessage(msg);
				
			}
			finally
			{
				// Sent whether or not extraction worked, so handleMessage always dismisses the
				// progress dialog and rebuilds the grid.
				Message msg = new Message();
        		msg.arg1 = FINISHED_NAVIGATION;
        		msgHandler.sendMessage(msg);
			}

			}
		});
		// Low priority keeps the extraction from competing with the UI thread.
		unzipthread.setPriority(Thread.MIN_PRIORITY);
		unzipthread.start();
	}
	
/**
 * Maps an extension to an icon through chained conditionals tested in order, ignoring case. The
 * video extensions also sit in the audio group, which is then tested again to choose between the
 * video and media icons. Examples: "MP4" gives file_video, "ogg" gives file_media, "tiff" gives
 * file_un because only "tif" is listed, and "" gives file_un.
 */
public static int GetIconId(String extension) {

		return extension.equalsIgnoreCase("rar")
				|| extension.equalsIgnoreCase("zip")
				|| extension.equalsIgnoreCase("jar")
				|| extension.equalsIgnoreCase("gz")
				? R.drawable.file_rar
				:extension.equalsIgnoreCase("apk")
					? R.drawable.format_app
					:extension.equalsIgnoreCase("htm")
					|| extension.equalsIgnoreCase("html")
					?R.drawable.file_internet
					:extension.equalsIgnoreCase("png")
					|| extension.equalsIgnoreCase("gif")
					|| extension.equalsIgnoreCase("jpg")
					|| extension.equalsIgnoreCase("jpeg")
					|| extension.equalsIgnoreCase("bmp")
					|| extension.equalsIgnoreCase("tif")
					?R.drawable.file_pic
					:extension.equalsIgnoreCase("mp3")
						|| extension.equalsIgnoreCase("wav") 
						|| extension.equalsIgnoreCase("ogg")
						|| extension.equalsIgnoreCase("midi")
						|| extension.equalsIgnoreCase("mpa")
						|| extension.equalsIgnoreCase("mpe")
						|| extension.equalsIgnoreCase("mpeg")
						|| extension.equalsIgnoreCase("mpg")
						|| extension.equalsIgnoreCase("mp4")
						? extension.equalsIgnoreCase("mpa")
							|| extension.equalsIgnoreCase("mpe") 
							|| extension.equalsIgnoreCase("mpeg")
							|| extension.equalsIgnoreCase("mpg")
							|| extension.equalsIgnoreCase("mp4")
								? R.drawable.file_video
								: R.drawable.file_media
						:extension.equalsIgnoreCase("img")
							?R.drawable.file_img
							:extension.equalsIgnoreCase("txt")
								?R.drawable.file_txt
								:extension.equalsIgnoreCase("bin")
                                || extension.equalsIgnoreCase("so")
									?R.drawable.bin_so
									:extension.equalsIgnoreCase("swf")
                                        ?R.drawable.fla
										 :extension.equalsIgnoreCase("pdf")
                                            ?R.drawable.file_pdf :R.drawable.file_un;
	}
	
	// Worker threads report here so the UI is updated on the main thread
	public boolean handleMessage(Message msg)
	{
		// Handles three kinds of message in this order: finished work, failed work, and progress
		// text with what 0. It returns false in every case.
		boolean ret = false;
		if (msg.arg1 == FINISHED_NAVIGATION)
		{
			// Nothing is redrawn while FE has no listing.
			if(FE.filesList!=null)
			{
				// The adapter is rebuilt from FE.filesList, so the grid shows the listing as it
				// now stands.
				grdExplorer.setAdapter(new ExplorerAdapter(this, 0,0, FE.filesList));
				SetAddressText();
				selecteditemcount=0;
				if (FE.mPd!=null)
				{
					// Dismisses every dialog in FE.mPd that is still showing. Entries stay in the
					// list, so the index kept in mPdid stays valid.
					for (int i=0; i<FE.mPd.size(); i++)
					{
						if (FE.mPd.get(i)!= null)
						{
							if (FE.mPd.get(i).isShowing())
								FE.mPd.get(i).dismiss();
						}
					}
				}
				System.gc();
				// refreshdir is used once: it is cleared, the select-all and multi-select modes
				// are turned off, and FE reloads the folder.
				if (refreshdir)
				{
					refreshdir = false;
					TurnOffSelectAll();
					TurnOffMultiselection();
					FE.RefreshDir();
				}

				// The item count comes from a fresh listFiles of the current folder. The name is
				// the text after the last "/", so "/sdcard/Music" shows "Music".
				if (FE.filesList.size() > 0) {
					mStatusBarIcon.setImageResource(R.drawable.folder);
					mStatusBarTextItems.setText(String
							.valueOf((new File(FE.CurrentDir)
									.listFiles().length))
							+ " Items.");
					//Get the Folder Name from Address Bar and display it in Status Bar
					mStatusBarTextName.setText(FE.CurrentDir
							.substring(FE.CurrentDir.lastIndexOf("/") + 1));
				} 
			}	
		}
		else if (msg.arg1 == FAILED_NAVIGATION)
		{
			// A failure only dismisses dialogs. The grid is rebuilt when the FINISHED message that
			// the worker sends from its finally block arrives.
			if (FE.mPd!=null)
			{
				for (int i=0; i<FE.mPd.size(); i++)
				{
					if (FE.mPd.get(i)!= null)
					{
						if (FE.mPd.get(i).isShowing())
							FE.mPd.get(i).dismiss();
					}
				}
			}
			System.gc();
		}else if(msg.what == 0)
		{
			 // Progress text arrives as a String in obj and replaces the message of the extraction
			 // dialog at mPdid.
			 FE.mPd.get(mPdid).setMessage(""+(String)msg.obj);
		}
		return ret;
	}
	private void SetListner()
	{
		// A tap toggles the item's flag and the count in multi-select mode; otherwise it navigates
		// into a folder or opens a file.
		mExplorerIconsClickListner = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (selectionactive) {
					if (FE.filesList.get(position).selected == true) {
						--selecteditemcount;
						FE.filesList.get(position).selected = false;
					} else {
						++selecteditemcount;
						FE.filesList.get(position).selected = true;
					}
					// Redraws the cells so getView picks up the changed selected flag.
					grdExplorer.invalidateViews();
				} else {
				if(FE.filesList.get(position).mFile.isDirectory())
					FE.NavigateDir(FE.filesList.get(position).mFile.getAbsolutePath());
				else
					openFile(FE.filesList.get(position).mFile);						
				}
				
			}
		};
		grdExplorer.setOnItemClickListener(mExplorerIconsClickListner);
		
		// A long press records the position for the context menu. When nothing is selected yet it
		// also selects that item, so actions that need exactly one selected item work on it. With
		// a selection already made, only the position changes.
		grdExplorer.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int pos, long arg3) {
				int position = pos;

				selectedposition = position;
				if (selecteditemcount <= 0) {
					if (FE.filesList.get(position).selected == true) {
						--selecteditemcount;
						FE.filesList.get(position).selected = false;
					} else {
						++selecteditemcount;
						FE.filesList.get(position).selected = true;
					}
				}

				// Returning false leaves the long press unconsumed, so the grid goes on to show
				// the context menu registered in onCreate.
				return false;
			}

		});
		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The boolean result of NavigateBack is ignored here; onBackPressed is the caller
				// that uses it.
				FE.NavigateBack();
			}
		});
		forwardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FE.NavigateForward();
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// finish() closes the activity, and System.exit then ends the whole process.
				FileBrowser.this.finish();
			    System.exit(0);
			}
		});
		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FE.RefreshDir();
			}
		});
		mNavigateLevelUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					// Any exception from going up a level is printed and the view stays as it is.
					FE.NavigateUp();
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		});
		mCreateFileFolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CreateNewFolder();
			}
		});
		mSelectAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SelectAll();
			}
		});
		mCutFileFolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DoCut();
			}
		});
		mCopyFileFolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DoCopy();
			}
		});
		mPasteFileFolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DoPaste();
			}
		});
		mMultiSelection.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Toggle multi-selection mode
				selectionactive = !selectionactive;
				if (selectionactive)
					mMultiSelection.setImageResource(R.drawable.explorer_ui_addselection);
				else
					mMultiSelection.setImageResource(R.drawable.explorer_ui_addnormal);
				
			}
		});
		mDeleteFileFolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DeleteFileOrFolder();
			}
		});
		mStatusBarBookmarkButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Kept in a field so the inner listener can read the chosen bookmark. A folder
				// bookmark navigates to the folder; a file bookmark goes through openFile.
				mBookmarkDialog = new BookmarkDialog(FileBrowser.this, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mBookmarkDialog.mSelectedBookMark != null)
						{
							File file = new File(mBookmarkDialog.mSelectedBookMark.AbsPath);
							if (file.isDirectory())
							{
								FE.NavigateDir(file.getAbsolutePath());
							}
							else
								openFile(file);
						}
					}
				});
				mBookmarkDialog.show();
			}
		});
		mStatusBarViewChangeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cycle to the next view mode
				switch (mCurrentView) {
				// The cycle runs small icons, medium icons, large icons, list, detailed and back
				// to small icons.
				case VIEW_SMALLICONS:
					mCurrentView = BROWSER_VIEW.VIEW_MEDIUMICONS;
					mStatusBarViewChangeButton
							.setImageResource(R.drawable.explorer_ui_btnmediumicons);
					mStatusBartxtCurrentView.setText("Medium Icons");
					break;
				case VIEW_MEDIUMICONS:
					mCurrentView = BROWSER_VIEW.VIEW_LARGEICONS;
					mStatusBarViewChangeButton
							.setImageResource(R.drawable.explorer_ui_btnlargeicons);
					mStatusBartxtCurrentView.setText("Large Icons");
					break;
				case VIEW_LARGEICONS:
					mCurrentView = BROWSER_VIEW.VIEW_LIST;
					mStatusBarViewChangeButton
							.setImageResource(R.drawable.explorer_ui_btnlist);
					mStatusBartxtCurrentView.setText("List View");
					break;
				case VIEW_LIST:
					mCurrentView = BROWSER_VIEW.VIEW_DETAILED;
					mStatusBarViewChangeButton
							.setImageResource(R.drawable.explorer_ui_btndetailed);
					mStatusBartxtCurrentView.setText("Detailed View");
					break;
				case VIEW_DETAILED:
					mCurrentView = BROWSER_VIEW.VIEW_SMALLICONS;
					mStatusBarViewChangeButton
							.setImageResource(R.drawable.explorer_ui_btnsmallicons);
					mStatusBartxtCurrentView.setText("Small Icons");
					break;
				}
				// Rebuilds every visible cell so getView applies the new layout.
				grdExplorer.invalidateViews();
			}
		});
	}
		
		/**
		 * Sends plain text with a subject through the system chooser.
		 */
		public void share(String subject, String text) {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);

			intent.setType("text/plain");
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
			startActivity(Intent.createChooser(intent, "ROBIN"));

		}

		/**
		 * Leaves the item flags and the count as they are; only the mode and its icon change.
		 */
		private void TurnOffMultiselection() {
			selectionactive = false;
			mMultiSelection.setImageResource(R.drawable.explorer_ui_addnormal);
		}
		/**
		 * Resets the mode flags and the button icon; the items' selected flags are not cleared
		 * here.
		 */
		private void TurnOffSelectAll() {

			selectionactive = false;
			isAllSelected = false;
			mSelectAll.setImageResource(R.drawable.explorer_ui_selector_selectall);
		}
		
		/**
		 * Navigate back if user clicks back key or press.
		 */
		@Override
		public void onBackPressed() {
		   // When FE can step back in its history, the grid is rebuilt from the new listing.
		   // Otherwise the default back handling runs and the activity finishes.
		   if (FE.NavigateBack())
		   {
			   grdExplorer.setAdapter(new ExplorerAdapter(this, 0,0, FE.filesList));
		   } else {
		   	   super.onBackPressed();
		   }
		}
		
		/**
		 * File waiting for an Open As choice, set by openFile and read by the Open As menu items.
		 */
		private File mOpenAsFileName;
		/**
		 * One-shot switch that makes the next context menu the Open As menu.
		 */
		private boolean isAsOpen = false;
		@Override
		public void onCreateContextMenu(ContextMenu menu, View v, 
			    ContextMenu.ContextMenuInfo menuInfo)
		{
			MenuInflater inflater = getMenuInflater();
			if (isAsOpen)
			{
				inflater.inflate(R.menu.openas, menu);
				menu.setHeaderTitle("Open As");
			}
			else
			{
				inflater.inflate(R.menu.contextmenu, menu);
				// Entry 0 of the inflated contextmenu is shown only while something is waiting to
				// be pasted.
				if (pastevisible) {
					menu.getItem(0).setVisible(true);
				} else {
					menu.getItem(0).setVisible(false);
				}
				if (isAllSelected) {

					// Entry 7's title follows isAllSelected, so the same entry selects or
					// unselects everything.
					menu.getItem(7).setTitle("UnSelect All");

				} else {
					menu.getItem(7).setTitle("Select All");
				}
				menu.setHeaderTitle("Options");
				
			}
			// Cleared after each menu build, so the following long press shows the normal menu
			// again.
			isAsOpen = false;
			super.onCreateContextMenu(menu, v, menuInfo);
		}
		
		/**
		 * Replaces the clipboard with the paths of the flagged items and marks them for a move.
		 * lastAction becomes ACTION_CUT only if at least one flag is set.
		 */
		public void DoCut()
		{
			if (liteversion)
				Toast.makeText(getApplicationContext(), R.string.litecaution, Toast.LENGTH_LONG).show();
			else if (selecteditemcount > 0) {
				// The clipboard is cleared before it is filled, so a cut never mixes with an
				// earlier copy.
				copiedPaths.clear();
				TurnOffMultiselection();
				for (int i = 0; i < FE.filesList.size(); i++) {
					if (FE.filesList.get(i).selected == true) {
						copiedPaths.add(FE.filesList.get(i).mFile.getAbsolutePath());
						lastAction = ACTIONS.ACTION_CUT;
					}
				}
				pastevisible = true;
			}
		}
		/**
		 * Same as DoCut but marks the paths for copying.
		 */
		void DoCopy() {
			if (liteversion)
				Toast.makeText(getApplicationContext(), R.string.litecaution, Toast.LENGTH_LONG).show();
			else if (selecteditemcount > 0) {
				TurnOffMultiselection();
				copiedPaths.clear();
				for (int i = 0; i < FE.filesList.size(); i++) {
					if (FE.filesList.get(i).selected == true) {
						copiedPaths.add(FE.filesList.get(i).mFile.getAbsolutePath());
						lastAction = ACTIONS.ACTION_COPY;
					}
				}
				pastevisible = true;
			}
		}
		
		/**
		 * Performs the pending copy or move into the folder that is current at paste time, on a
		 * low-priority thread behind a progress dialog. With no pending action, nothing happens.
		 */
		void DoPaste() {
			if (liteversion)
				Toast.makeText(getApplicationContext(), R.string.litecaution, Toast.LENGTH_LONG).show();
			else if (lastAction == ACTIONS.ACTION_COPY) {
				// The dialog title shows how many top-level paths will be copied.
				FE.mPd.add(ProgressDialog.show(mContext, "Copying "+copiedPaths.size()+" Item(s).",
				    	"Please wait while copying files."));
				Thread copyThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						selectionactive = false;
						File f1;
						for (int i = 0; i < copiedPaths.size(); ++i) {
							// Each path is copied under its own name into the current folder;
							// folders are copied recursively.
							f1 = new File(copiedPaths.get(i));
							// code for copy
							CopyFileOrDirectory(copiedPaths.get(i),
									FE.CurrentDir + "/" + f1.getName());
						}
						// copiedPaths is kept, but with lastAction reset a second paste does
						// nothing until the next cut or copy.
						lastAction = ACTIONS.ACTION_NOACTION;
						selecteditemcount = 0;
						pastevisible = false;
						refreshdir = true;
					      	        
					} catch(Exception e) {
			        	e.printStackTrace();
			        	Message msg = new Message();
			        	msg.arg1 = FAILED_NAVIGATION;
			        	msgHandler.sendMessage(msg);
			        }
			        finally
			        {
			        	Message msg = new Message();
	            		msg.arg1 = FINISHED_NAVIGATION;
	            		msgHandler.sendMessage(msg);
			        }
				}	
			});
				copyThread.setPriority(Thread.MIN_PRIORITY);
				copyThread.start();
			} else if (lastAction == ACTIONS.ACTION_CUT) {
				FE.mPd.add(ProgressDialog.show(mContext, "Moving "+copiedPaths.size()+" Item(s).",
				    	"Please wait while moving files."));
				Thread cutThread = new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
						    // Prepares a Looper on this worker thread so the failure Toast below
						    // can be created here.
						    Looper.prepare();
						    
						    selectionactive = false;
							for (int i = 0; i < copiedPaths.size(); ++i) {
								File f1 = new File(copiedPaths.get(i));
								File file2 = new File(FE.CurrentDir);
								// renameTo moves the entry without copying data. When it returns
								// false, for example when the target lies on another filesystem,
								// the item stays where it is and a toast is shown.
								boolean success = f1.renameTo(new File(file2, f1.getName()));
								if (!success) {  					
							        Toast.makeText(getApplicationContext(), "Can not Move",
							            Toast.LENGTH_SHORT).show();			      
								}
							}
							lastAction = ACTIONS.ACTION_NOACTION;
							selecteditemcount = 0;
							pastevisible = false;
							// A move clears the clipboard, because the source paths no longer
							// exist.
							copiedPaths.clear();
							refreshdir = true;
							
						} catch (Exception e) {
			                	e.printStackTrace();
			                	Message msg = new Message();
			                	msg.arg1 = FAILED_NAVIGATION;
			                	msgHandler.sendMessage(msg);
			            }
			            finally
			            {
			            	Message msg = new Message();
	                		msg.arg1 = FINISHED_NAVIGATION;
	                		msgHandler.sendMessage(msg);
			            }
					}	
				});
				cutThread.setPriority(Thread.MIN_PRIORITY);
				cutThread.start();
			}
		}
		
		void CreateNewFolder() {
			if (liteversion)
				Toast.makeText(getApplicationContext(), R.string.litecaution, Toast.LENGTH_LONG).show();
			else {
				// The default text is selected so that typing replaces it.
				final EditText inputname = new EditText(this);
				inputname.setText("New Folder");
				inputname.selectAll();
				selectionactive = false;
				AlertDialog.Builder builder1 = new AlertDialog.Builder(this)
						.setTitle("Create Folder")
						.setMessage("Enter name of folder")
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setView(inputname)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// The typed name is appended to the current folder. An
										// existing name only shows a toast; otherwise mkdir runs
										// and the folder is reloaded.
										File f1 = new File(FE.CurrentDir
												+ "/" + inputname.getText());
										if (!f1.exists()) {
											f1.mkdir();
											FE.RefreshDir();
										} else {
										
											Toast
													.makeText(getApplicationContext(), "Folder Exisit Already "  +inputname.getText(),
															Toast.LENGTH_LONG)
													.show();
										}
									}
								}).setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										//   Do nothing.
									}
								});
				builder1.show();
			}
		}
		/**
		 * Toggles between selecting and clearing every item; multi-select mode is turned off
		 * first.
		 */
		void SelectAll() {
			if (liteversion)
				Toast.makeText(getApplicationContext(), R.string.litecaution, Toast.LENGTH_LONG).show();
			else  {
				TurnOffMultiselection();
				// A second press deselects everything. Selecting sets selecteditemcount to the number
				// of items in the listing.
				if (!isAllSelected) {
					isAllSelected = true;
					
					selectionactive = false;
					//Select all files in the Grid View
					for (int J = 0; J < FE.filesList.size(); ++J) {
						FE.filesList.get(J).selected = true;
					}
					// The count is set directly from the listing size rather than counted one by
					// one.
					selecteditemcount = FE.filesList.size();
					mSelectAll.setImageResource(R.drawable.explorer_ui_unselectall);
					grdExplorer.invalidateViews();
				} else
				{
					isAllSelected = false;
					DeSelectAll();
				}
			}
		}
		/**
		 * Clears every flag, sets the count to 0, restores the Select All icon and redraws the
		 * grid.
		 */
		void DeSelectAll() {
			if (liteversion == false) {
				selectionactive = false;
				for (int J = 0; J < FE.filesList.size(); ++J) {
					FE.filesList.get(J).selected = false;
				}
				selecteditemcount = 0;
				mSelectAll.setImageResource(R.drawable.explorer_ui_selector_selectall);
				grdExplorer.invalidateViews();
			} else
				Toast.makeText(getApplicationContext(), R.string.litecaution, Toast.LENGTH_LONG).show();
		}
		
		/**
		 * Renames the item at selectedposition, and only when exactly one item is selected. A long
		 * press on an unselected item with nothing else selected selects that same item, so the
		 * two agree in that case.
		 */
		void RenameContent() {
			if (liteversion)
			   Toast.makeText(getApplicationContext(), R.string.litecaution, Toast.LENGTH_LONG).show();
			else if (selecteditemcount == 1) {
				
				final EditText inputname2 = new EditText(this);
				inputname2
						.setText(FE.filesList.get(selectedposition).mFile
								.getName());
				inputname2.selectAll();
				AlertDialog.Builder builder2 = new AlertDialog.Builder(this)
						.setTitle("Rename").setMessage("Enter new name")
						.setIcon(android.R.drawable.ic_dialog_alert).setView(
								inputname2).setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// The count is reset before the rename is tried, so it is
										// 0 whether or not the rename works.
										selecteditemcount = 0;
										File f1 = FE.filesList
												.get(selectedposition).mFile;
										// The new name is placed in the current folder. A failed
										// renameTo shows a toast; a success reloads the folder.
										File file2 = new File(FE.CurrentDir
												+ "/"
												+ inputname2.getText()
														.toString());
										boolean success = f1.renameTo(file2);
										if (!success) {
											Toast
											.makeText(getApplicationContext(), "Can not Rename",
													Toast.LENGTH_SHORT).show();
										} else {

											FE.RefreshDir();
										}
									}
								}).setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										//   Do nothing.
									}
								});
				builder2.show();
			}
		}
		void OpenFileOrFolder() {
			if (liteversion) 
				Toast.makeText(getApplicationContext(), R.string.litecaution, Toast.LENGTH_LONG).show();
			else
			{
				// Acts on the long-pressed position: folders navigate, files go through openFile.
				if(FE.filesList.get(selectedposition).mFile.isDirectory())
					FE.NavigateDir(FE.filesList.get(selectedposition).mFile.getAbsolutePath());
				else
					openFile(FE.filesList.get(selectedposition).mFile);
			}
		}
		
		 /**
		  * Deletes the flagged items on a low-priority thread behind a progress dialog. The count
		  * is set to 0 straight away, while the flags are read later by the worker.
		  */
		 void DeletionConfirmed()
		 {
			FE.mPd.add(ProgressDialog.show(mContext, "Deleting…",
	    	"Please wait while deleting."));
			selecteditemcount = 0;
			Thread deleteThread = new Thread(new Runnable(){
				@Override
				public void run() {
					try {
                       int i = 0;	                        
					   try{
					    for (i = 0; i < FE.filesList.size(); ++i) {
				         if (FE.filesList.get(i).selected == true) {
						    // Delete removes folders recursively.
						    Delete(FE.filesList.get(i).mFile.getAbsolutePath());
				         }
				        }
						
						 // Set only when the loop finishes without an exception; the FINISHED
						 // message is sent in every case.
						 refreshdir = true;
					   } catch(Exception e) {
						e.printStackTrace();
						Message msg = new Message();
	                	msg.arg1 = FAILED_NAVIGATION;
	                	msgHandler.sendMessage(msg);
					   }
					 } finally
					 {
						
						Message msg = new Message();
	                	msg.arg1 = FINISHED_NAVIGATION;
	                	msgHandler.sendMessage(msg);
					 }
                }
			});
			deleteThread.setPriority(Thread.MIN_PRIORITY);
			deleteThread.start();
		 }
			void DeleteFileOrFolder()
			{
				if (liteversion)
					Toast.makeText(getApplicationContext(), R.string.litecaution, Toast.LENGTH_LONG).show();
				else if(selecteditemcount > 0)
				{
					TurnOffMultiselection();
					// The confirmation states the count; deleting starts only on Yes.
					AlertDialog.Builder  builder = new AlertDialog.Builder(this)
					.setTitle("Delete")
					.setMessage("Do you want to Delete " + selecteditemcount + " Item(s)?")
					.setIcon(android.R.drawable.ic_dialog_alert)
				    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {  
				        public void onClick(DialogInterface dialog, int which) {  
				        	 DeletionConfirmed();
				        }  
				    })  
				    .setNegativeButton("No", new DialogInterface.OnClickListener() {  
				        public void onClick(DialogInterface dialog, int which) {  
				            //If somebody press the cancel button, don't do anything
				        }  
				    });

				    builder.show();
				    
				}
			}
		 //-------------------------------------------------------
		 public void CopyFileOrDirectory(String srcPath, String destPath) throws IOException
		 {		 
				File file = new File(srcPath);
				// Example: copying "/sdcard/a" to "/sdcard/a/a" is skipped because "/sdcard/a/a/"
				// starts with "/sdcard/a/", while "/sdcard/ab" is copied because "/sdcard/ab/"
				// does not. Pasting into the source's own folder gives the same path and is
				// skipped too.
				if (file.exists() && !(destPath + "/").startsWith(srcPath + "/")) {
					// Files are copied through file channels. A directory is created at the
					// destination and each child is copied recursively under the same name. A
					// missing source copies nothing, and neither does a destination that is the
					// source itself or lies inside it. A failed copy is thrown to the paste.
					if (file.isDirectory() == false) {
						FileChannel srcChannel = null, dstChannel = null;
						try {

							srcChannel = new FileInputStream(srcPath)
									.getChannel();
							dstChannel = new FileOutputStream(destPath)
									.getChannel();
							// Copies srcChannel.size() bytes starting at position 0 of the
							// destination.
							dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
							srcChannel.close();
							dstChannel.close();					

						} catch (IOException e) {
							e.printStackTrace();
							// Both channels are closed before rethrowing so no file stays open.
							if (srcChannel != null) srcChannel.close();
							if (dstChannel != null) dstChannel.close();
							throw e;
						}

					} else {
						// The destination folder is created first; children are then copied into
						// it by name.
						File filedest = new File(destPath);
						filedest.mkdir();

						String[] files = file.list();
						for (int i = 0; i < files.length; i++) {
							CopyFileOrDirectory(srcPath + "/" + files[i],
									destPath + "/" + files[i]);
						}
					}
				}
			}
		 
		 //----Recursive way to erase a directory of files and subdirectories
		 void Delete(String filename) 
		 {
			// Depth-first: the children are deleted before the folder itself, because File.delete
			// fails on a folder that still has entries. A missing path does nothing.
			File file = new File(filename);
			if (file.exists()) {
				if (file.isDirectory() == false) {
					file.delete();
				} else {

					String[] files = file.list();
					for (int i = 0; i < files.length; i++) {
						Delete(filename + "/" + files[i]);
					}
					file.delete();
				}
			}
		}
		
		private void ZipArchive() {
			// Needs at least one selected item. The default archive name is the current folder's
			// name, so "/sdcard/Music" suggests "Music.zip".
			if (selecteditemcount > 0) {
				TurnOffMultiselection();
				final EditText inputname = new EditText(this);
				selectionactive = false;
				// Default name is the current folder's name
				inputname.setText(FE.CurrentDir.substring(FE.CurrentDir.lastIndexOf("/")+1)+ ".zip");
				inputname.selectAll();
				AlertDialog.Builder builder1 = new AlertDialog.Builder(this)
						.setTitle("Zip Achhive Name")
						.setMessage("Enter name of Zip File")
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setView(inputname)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// ".zip" is removed wherever it occurs and then added
										// once, so both "Music" and "Music.zip" give Music.zip in
										// the current folder.
										String filename =
										     inputname.getText().toString().replace(".zip", "");
										File f1 = new File(FE.CurrentDir
												+ "/" + filename + ".zip");
										// An existing file of that name only shows a toast;
										// otherwise compression starts.
										if (!f1.exists()) {

											AddZipArchive(FE.CurrentDir
													+ "/" + filename + ".zip");

										} else {
											Toast
											.makeText(getApplicationContext(), "File Exisit Already "+inputname.getText(),
													Toast.LENGTH_LONG)
													.show();
										}
									}
								}).setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										//   Do nothing.
									}
								});
				builder1.show();
			}
		}	
		public void AddZipArchive(final String file) {
			zipFile = file;
			// The dialog is added to FE.mPd, so the FINISHED or FAILED message dismisses it.
			FE.mPd.add(ProgressDialog.show(mContext, "Compressing…", "Please wait while Compressing."));
			// The count is set to 0 at once, while the flags themselves stay set for the zipper to
			// read.
			selecteditemcount = 0;
			Thread zipThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// ZipUtil receives the whole listing, not copiedPaths, and zips its
						// selected entries.
						ZipUtil zu = new ZipUtil(FE.filesList, zipFile);
						zu.zip();
						
						// Set only after zip() returns, so a failed compression does not reload
						// the folder.
						refreshdir = true;

					} catch (Exception e) {
						e.printStackTrace();
						Message msg = new Message();
	                	msg.arg1 = FAILED_NAVIGATION;
	                	msgHandler.sendMessage(msg);
					}
					finally
					{
			            //Stopping the progress bar.
						Message msg = new Message();
	                	msg.arg1 = FINISHED_NAVIGATION;
	                	msgHandler.sendMessage(msg);
				       
					}
				}
			});
			// Same worker pattern as extract, copy and delete: low priority, FAILED on an
			// exception, FINISHED from finally.
			zipThread.setPriority(Thread.MIN_PRIORITY);
			zipThread.start();
		}
		
		private void OpenAudioFile(String fileName)
		{
			File fTemp = new File(fileName);
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
			Uri data = Uri.parse("file://" + fTemp.getAbsolutePath());
			String type = fTemp.getAbsolutePath();
			type = type.substring(type.indexOf(".") + 1);
			type = "audio/" + type;
			intent.setDataAndType(data, "audio/*");
			startActivity(intent);
		}
		
		private void OpenVideoFile(String fileName)
		{
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
			Uri data = Uri.parse("file://" + fileName);
			intent.setDataAndType(data, "video/*");
			startActivity(intent);
		}
		
		private void OpenImageFile(String fileName)
		{
			File fTemp = new File(fileName);
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
			Uri data = Uri.parse("file://" + fTemp.getAbsolutePath());
			intent.setDataAndType(data, "image/*");
			startActivity(intent);
		}
		
		private void OpenTextFile(String fileName)
		{
			File fTemp = new File(fileName);
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
			Uri data = Uri.parse("file://" + fTemp.getAbsolutePath());
			String type = "text/*";
			intent.setDataAndType(data, type);
			startActivity(intent);
		}
		
		public boolean setShortCut(String appName, int iconId, Intent shortcutIntent) {
				// The shortcut starts its target as a new task with the back stack above it
				// cleared.
				shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				Intent addIntent = new Intent();
				addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
				addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
				addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
						Intent.ShortcutIconResource.fromContext(mContext,
								iconId));

				// The launcher install-shortcut broadcast carries the target intent, label and
				// icon resource. The method returns true without any word back from the launcher.
				addIntent
						.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

				getApplicationContext().sendBroadcast(addIntent);

				return true;
			} 
		
		public String GetType(String extension) 
		{
			return extension.equalsIgnoreCase("rar")
					|| extension.equalsIgnoreCase("zip")
					|| extension.equalsIgnoreCase("jar")
					|| extension.equalsIgnoreCase("gz")
					? "zip/*"
					:extension.equalsIgnoreCase("apk")
						? "apk/*"
						:extension.equalsIgnoreCase("htm")
						|| extension.equalsIgnoreCase("html")
						?"text/html"
						:extension.equalsIgnoreCase("png")
						|| extension.equalsIgnoreCase("gif")
						|| extension.equalsIgnoreCase("jpg")
						|| extension.equalsIgnoreCase("jpeg")
						|| extension.equalsIgnoreCase("bmp")
						|| extension.equalsIgnoreCase("tif")
						?"image/*"
						:extension.equalsIgnoreCase("mp3")
							|| extension.equalsIgnoreCase("wav") 
							|| extension.equalsIgnoreCase("ogg")
							|| extension.equalsIgnoreCase("midi")
							|| extension.equalsIgnoreCase("mpa")
							|| extension.equalsIgnoreCase("mpe")
							|| extension.equalsIgnoreCase("mpeg")
							|| extension.equalsIgnoreCase("mpg")
							|| extension.equalsIgnoreCase("mp4")
							? extension.equalsIgnoreCase("mpa")
								|| extension.equalsIgnoreCase("mpe") 
								|| extension.equalsIgnoreCase("mpeg")
								|| extension.equalsIgnoreCase("mpg")
								|| extension.equalsIgnoreCase("mp4")
									? "video/*"
									: "audio/*"
							:extension.equalsIgnoreCase("txt")
								?"text/*"
								:"*/*";
	}
		
		/**Context menu is working on the basis of selectedposition which is 
		 * either initialized when we do Selection or LongPress
		 */
		public boolean onContextItemSelected(MenuItem item) {
			
			// Dispatches the context-menu entries. Most act on selectedposition or the selected
			// count; the Open As entries use mOpenAsFileName. Every item is then also passed to
			// the default handling.
			switch(item.getItemId()) {
		        case R.id.mnuopen:
		        	OpenFileOrFolder();
		            break;
		        case R.id.mnurefresh:
		            FE.RefreshDir();
		            break;
		        case R.id.mnupaste:
		        	DoPaste();
		            break;
		        case R.id.ziparchive:
		        	ZipArchive();
		            break;
		        case R.id.mnucut:
		        	DoCut();
		            break;
		        case R.id.mnucopy:
		        	DoCopy();
		            break;
		        case R.id.mnurename:
		        	RenameContent();
		            break;
		        case R.id.mnudelete:
		        	DeleteFileOrFolder();
		            break;
		        case R.id.mnuselectall:
		            SelectAll();
		            break;
		        case R.id.mnucreatefolder:
		        	CreateNewFolder();
		            break;
		        case R.id.mnushare:
		        {
		        	// Only a file can be sent. The count is reset either way.
		        	SelectableFile file = FE.filesList.get(selectedposition);
					if (file.mFile.isDirectory()) {
						Toast.makeText(FileBrowser.this, "Only files can be sent",
								Toast.LENGTH_LONG).show();
						selecteditemcount = 0;
					} else {
						SendnShare(file.mFile);
						selecteditemcount = 0;
					}
		        }
		            break;    
		        case R.id.mnushortCut:
		        {
		        	// A folder shortcut relaunches this activity with a "startpath" extra, which
		        	// onCreate reads to start in that folder.
		        	if(FE.filesList.get(selectedposition).mFile.isDirectory())
		        	{
		        		List<String> extraNames = new ArrayList<String>();
			        	List<String> extraValues = new ArrayList<String>();

			        	extraNames.add("startpath");
			        	extraValues.add(FE.filesList.get(selectedposition).mFile.getAbsolutePath());
			        	extraNames.add("myCustomeApp");
						extraValues.add("no");

						Intent shortcutIntent = new Intent(
								mContext.getApplicationContext(),
								FileBrowser.class);

						for (int i = 0; i < extraNames.size(); i++)
						shortcutIntent.putExtra(extraNames.get(i), extraValues.get(i));
						setShortCut(FE.filesList.get(selectedposition).mFile.getName(),
								R.drawable.mydoc, shortcutIntent);
						
		        	} else {
		        		String temp =FE.filesList.get(selectedposition).mFile.getAbsolutePath();
						File fTemp = FE.filesList.get(selectedposition).mFile;
						Intent intent;
						if ( temp.substring(temp.lastIndexOf(".") + 1).equals("apk"))
						{
							 intent = new Intent(Intent.ACTION_VIEW); 
						    intent.setDataAndType(Uri.fromFile(fTemp),
									 "application/vnd.android.package-archive");
						} else
						{
							 intent = new Intent(
								android.content.Intent.ACTION_VIEW);
							
							Uri data = Uri.parse("file://" + fTemp.getAbsolutePath());
							// Other files get an ACTION_VIEW intent typed by extension, and the
							// shortcut icon comes from GetIconId.
							intent.setDataAndType(data, GetType(temp.substring(temp
								.lastIndexOf(".") + 1)));
						}
							
						setShortCut(FE.filesList.get(selectedposition).mFile.getName(),
								GetIconId(temp.substring(temp
										.lastIndexOf(".") + 1)), intent);
		        	}
		        }
		            break;
		       
		        case R.id.mnubookmark:
		        {
		        	// A bookmark is added only when exactly one item is selected, through
		        	// BusGeneral into the bookmark database.
		        	if (selecteditemcount == 1)
		        	{
		        		SelectableFile file = FE.filesList.get(selectedposition);
		        		
						try {
							FolderBookmark bookmark = new FolderBookmark();
							bookmark.setAbsPath(file.mFile.getAbsolutePath());
							BusGeneral.InsertBook(this, bookmark);  
						} catch (Exception e) {
													
						}
						finally
						{
							selecteditemcount = 0;
							Toast.makeText(this, "Added", Toast.LENGTH_LONG).show();
						}
						
		        	}
		        }
		            break;
		        case R.id.mnuproperties:
		        {
		        	// Properties show only when exactly one item is selected. A folder's size
		        	// comes from dirSize over its whole tree.
		        	if (selecteditemcount == 1)
		        	{
		        		File file = FE.filesList.get(selectedposition).mFile;
		        		
						try {
							
							AlertDialog.Builder builder = new AlertDialog.Builder(
									this)
									.setTitle("Properties")
									.setIcon(android.R.drawable.ic_dialog_alert)
									.setPositiveButton("Ok", new DialogInterface.OnClickListener() {  
										public void onClick(DialogInterface dialog, int which) { 
											dialog.dismiss();
										}
										});
						LayoutInflater inflator = getLayoutInflater();
						View view = inflator.inflate(R.layout.propertiesdlg, null);

						((TextView) view.findViewById(R.id.property_name))
							.setText("Name : "
									+ file.getName());

						if (file.isDirectory()) {
							((TextView) view.findViewById(R.id.property_type))
									.setText("Type    : "
											+ "Folder");
						} else {
							try {
								String name = file.getName();

								// The type shown is the text after the last dot; a name without a
								// dot shows "File".
								if (name.contains(".")) {
									((TextView) view
											.findViewById(R.id.property_type))
											.setText("Type  :   "
													+ name.substring(name
															.lastIndexOf(".") + 1));
								} else {
									((TextView) view
											.findViewById(R.id.property_type))
											.setText("Type    : " + "File");
								}
							} catch (Exception e) {
								((TextView) view.findViewById(R.id.property_type))
										.setText("Type    : " + "File");
							}
						}
						
						((TextView) view.findViewById(R.id.property_path)).setText("Path    : "
								+ file.getParent());
						((TextView) view.findViewById(R.id.property_size)).setText("Size     : "
								+ GetFileFolderSize(file));
						// The inflated properties view becomes the dialog's content; the count is
						// reset in finally.
						builder.setView(view);

						builder.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
						finally
						{
							selecteditemcount = 0;
						}
		        	}
		        }
		            break;
		        // The Open As entries act on the file remembered by openFile, not on the selected
		        // position.
		        case R.id.mnuopenastext:  
		        	OpenTextFile(mOpenAsFileName.getAbsolutePath());
		        	break;
		        case R.id.mnuopenasAudio:  	
		        	OpenAudioFile(mOpenAsFileName.getAbsolutePath());
		        	break;
		        case R.id.mnuopenasVideo:  	
		        	OpenVideoFile(mOpenAsFileName.getAbsolutePath());
		            break;
		        case R.id.mnuopenasImage:  
		        	OpenImageFile(mOpenAsFileName.getAbsolutePath());
		        	break;
		    }
		    return super.onContextItemSelected(item);
		}
		
		private void SendnShare(File file)
		{
			Uri uri = Uri.fromFile(file);
		    Intent it = new Intent(Intent.ACTION_SEND);
		    it.putExtra("sms_body", "some text");
		    it.putExtra(Intent.EXTRA_STREAM, uri);
		    String name = file.getName().toLowerCase();
		    it.setType(GetType(name.substring(name.lastIndexOf(".") + 1)));
		    startActivity(it);
		}
		
		/**
		 * Folders show an empty size. For files the length is also stored in FileSize before it is
		 * formatted.
		 */
		private String GetFileSize(File file) { 
			return file.isDirectory() ? "" :
			(bytesToString(FileSize = file.length()));
		}
		
		Long FileSize = 0L;

		String tempDate = "";

		/**
		 * Formats the modification time as day, month and four-digit year run together, then a
		 * 12-hour time with an AM/PM marker, using US locale names. Any exception leaves an empty
		 * string.
		 */
		private String GetFileModifiedDate(File file) {
			tempDate = "";
			try {
				tempDate = new SimpleDateFormat("ddMMyyyy hh:mm a", Locale.US)
						.format(new Date(file.lastModified()));
			} catch (Exception e) {
			}
			return tempDate;

		}

		/**
		 * Kept in a field so the bookmark listener in SetListner can read the chosen bookmark.
		 */
		BookmarkDialog mBookmarkDialog = null;
		/**
		 * Builds a new cell view on every getView call; convertView is not reused. Selection state
		 * is read from FE.filesList, the same list the adapter was built with.
		 */
		class ExplorerAdapter extends ArrayAdapter<SelectableFile>
		{
			/**
			 * Shadows the activity's static mContext; it holds the context this adapter was built
			 * with.
			 */
			Context mContext = null;
			View listItem = null;
			DisplayMetrics metrics = new DisplayMetrics();
			LayoutInflater mInflator;
			TextView txtName;
			TextView txtSize;
			TextView txtDateModified;
			
			public ExplorerAdapter(Context context, int resource, int textViewResourceId,
					List<SelectableFile> objects) {
				super(context, resource, textViewResourceId, objects);
				mContext = context;
				mInflator = LayoutInflater.from(mContext); 
				// Reads the display metrics and updates the shared nDensity before any cell is
				// drawn.
				FileBrowser.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				nDensity = metrics.density;
			}


			@SuppressWarnings("deprecation")
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The three icon modes share one branch; the detailed and list modes build rows
				// from explorer_listview_item.
				switch (mCurrentView) {
				case VIEW_SMALLICONS:
				case VIEW_MEDIUMICONS:
				case VIEW_LARGEICONS:
					// In icon modes the grid fits as many columns as the column width allows.
					FileBrowser.this.grdExplorer.setNumColumns(GridView.AUTO_FIT);
		        	WindowsIcon view = new WindowsIcon(mContext, null);
		        	view.ShowTextAreaRect(true);
					view.setTextColor(Color.WHITE);
					float height;
					//initializing the size of the icon view
					switch (mCurrentView) {
					case VIEW_SMALLICONS:
						// Example at density 1.5: the height is 120 px, the width is 164 px (120 ×
						// 1.37 = 164.4) and the column width is 150 px.
						height = 80.0f * nDensity;
						view.setHeight((int) (height));// set view height
						view.setWidth((int) (height * 1.37f));
						// Text size depends on the view height
						view.setTextSize(height / (height * 0.085f));
						FileBrowser.this.grdExplorer.setColumnWidth((int)(100.0f * nDensity));// We have used absolute number for column width
						break;

					case VIEW_MEDIUMICONS:
						height = 90.0f * nDensity;
						view.setHeight((int) (height));// set view height
						view.setWidth((int) (height * 1.37f));
						// Text size depends on the view height
						view.setTextSize(height / (height * 0.085f));
						FileBrowser.this.grdExplorer.setColumnWidth((int)(110.0f * nDensity));// We have used absolute number for column width
						break;
					case VIEW_LARGEICONS:
						height = 95.0f * nDensity;
						view.setHeight((int) (height));// set view height
						view.setWidth((int) (height * 1.37f));
						// Text size depends on the view height
						view.setTextSize(height / (height * 0.085f));
						FileBrowser.this.grdExplorer.setColumnWidth((int)(120.0f * nDensity));// We have used absolute number for column width
						break;
					default:
						height = 70.0f * nDensity;
						view.setHeight((int) (height));// set view height
						view.setWidth((int) (height * 1.37f));
						// Text size depends on the view height
						view.setTextSize(height / (height * 0.07f));
					}/*switch*/

					// A position past the count returns the sized view without a name or icon.
					if(position > this.getCount()) {
						return view;
					}//if position greater than count

				    try {
				try {
					view.setText(getItem(position).mFile.getName());
				    String temp = getItem(position).mFile.getAbsoluteFile().toString();
				
				    // Folders use the shared folder icon.
				    if (getItem(position).mFile.isDirectory())
				         view.SetIconResourceID(mFolderIcon);
				
					else if (getItem(position).mFile.getName().toLowerCase()
							.endsWith(".apk")) {

						// An APK shows its own application icon, read from the archive.
						view.SetIcon((((BitmapDrawable)GetapkIcon(getItem(position).mFile
								.getAbsolutePath()))).getBitmap());
						
					} else if (getItem(position).mFile.getName().toLowerCase()
							.endsWith(".png")
							|| getItem(position).mFile.getName().toLowerCase()
									.endsWith(".gif")
							|| getItem(position).mFile.getName().toLowerCase()
									.endsWith(".jpg")
							|| getItem(position).mFile.getName().toLowerCase()
									.endsWith(".bmp")) {
						
						// Images show a square thumbnail whose side is the cell height, for
						// example 180 × 180 px for medium icons at density 2. The full-size bitmap
						// is recycled once it has been scaled.
						Bitmap bmp = BitmapFactory.decodeFile(getItem(
								position).mFile.getAbsolutePath());
						if (bmp != null) {
							Bitmap bmp2 = Bitmap.createScaledBitmap(bmp,
									(int) height, (int) height, true);
							if (bmp2 != null) {
								view.SetIcon(bmp2);
							}

							bmp.recycle();
						} else {
							// An image that cannot be decoded falls back to its extension icon.
							view.SetIconResourceID(GetIconId(temp
									.substring(temp.lastIndexOf(".") + 1)));
						}
					} else {
						
						// The extension is the text after the last dot of the absolute path.
						view.SetIconResourceID(GetIconId(temp
								.substring(temp.lastIndexOf(".") + 1)));
					}
					
					// Passes the item's selected flag to the cell, which draws its selected state.
					view.Selection(FE.filesList.get(position).selected);// Get the boolean status
					
				} catch (Exception e) {
		           Log.e("Get View", e.toString());
		        }
			} catch (Throwable e) {
		  }
					return view;
					
				case VIEW_DETAILED:
					 try{
						 // The detailed view uses one column with the size and date visible. A
						 // selected row gets a red background.
						 FileBrowser.this.grdExplorer.setNumColumns(1);//Setting Column Count to 1
			        	 listItem = mInflator.inflate(R.layout.explorer_listview_item, null);
			        	 if (FE.filesList.get(position).selected == true) //If Selected set the background color to Red else reset
			         		 listItem.setBackgroundColor(Color.argb(255, 200, 0, 0));
			        	 else
			        	     listItem.setBackgroundColor(Color.WHITE);
			        	 
			         	 txtName = ((TextView)listItem.findViewById(R.id.listview_item_txtName));
			         	 txtSize = ((TextView)listItem.findViewById(R.id.listview_item_txtSize));
			         	 txtDateModified = ((TextView)listItem.findViewById(R.id.listview_item_txtDateModified));
			         	 
			         	 txtSize.setVisibility(View.VISIBLE);
			         	 txtDateModified.setVisibility(View.VISIBLE);
			         	 // Set Size
			         	txtSize.setText(GetFileSize(FE.filesList.get(position).mFile));
			         	// Set Date Modified
			         	txtDateModified.setText(GetFileModifiedDate(FE.filesList.get(position).mFile));
			         	txtName.setText(FE.filesList.get(position).mFile.getName());
			        
			         	if (FE.filesList.get(position).mFile.isDirectory())
			         	{
			         		txtName.setCompoundDrawablesWithIntrinsicBounds(mFolderIcon, 0, 0, 0);
			         	}
				        else if (FE.filesList.get(position).mFile.getName().toLowerCase().endsWith(".apk"))
				         	txtName.setCompoundDrawablesWithIntrinsicBounds(GetapkIcon(FE.filesList.get(position).mFile.getAbsolutePath()), 
				         	null,null,null);
				        else if (FE.filesList.get(position).mFile.getName().toLowerCase().endsWith(".png") ||
				        		FE.filesList.get(position).mFile.getName().toLowerCase().endsWith(".gif")  ||
				        		FE.filesList.get(position).mFile.getName().toLowerCase().endsWith(".jpg") ||
				        		FE.filesList.get(position).mFile.getName().toLowerCase().endsWith(".bmp") )
				        {
				        	Bitmap bmp = BitmapFactory.decodeFile(FE.filesList.get(position).mFile.getAbsolutePath());
					        	if (bmp != null)
					        	{	        		
					        	    // List thumbnails are a fixed 64 × 64 px, not scaled by
					        	    // density.
					        	    Bitmap bmp2 = Bitmap.createScaledBitmap(bmp, 64, 64, true);	        			
					        		if (bmp2 != null)
					        		{
					        			Drawable currentIcon = new BitmapDrawable(bmp2);
					        			txtName.setCompoundDrawablesWithIntrinsicBounds(currentIcon, null, null, null);
					        		}
					        		
					        		bmp.recycle();
					        	} else
					        	{
					        		String temp = FE.filesList.get(position).mFile.getAbsolutePath();
					        		txtName.setCompoundDrawablesWithIntrinsicBounds(GetIconId(temp.substring(temp.lastIndexOf(".") + 1)), 
							         	0,0,0);
					        	}
				        } else
				        {
				        	String temp = FE.filesList.get(position).mFile.getAbsolutePath();
				         	txtName.setCompoundDrawablesWithIntrinsicBounds(GetIconId(temp.substring(temp.lastIndexOf(".") + 1)), 
				         	0,0,0);
				        }
						return listItem;
					 }
			         	catch(Exception e)
			         	{
			         		e.printStackTrace();
				    } 
					// falls back to the list layout
					case VIEW_LIST:
					default:
					 /////LISTVIEW////////////////////
					 try{
			        	 // The list view uses two columns with the size and date hidden, and the
			        	 // name row is 10 × density px high.
			        	 FileBrowser.this.grdExplorer.setNumColumns(2);
			        	 listItem = mInflator.inflate(R.layout.explorer_listview_item, null);
			        	 if (FE.filesList.get(position).selected == true)
			        		 listItem.setBackgroundColor(Color.argb(255, 200, 0, 0));
			        	 else
			        	     listItem.setBackgroundColor(Color.WHITE);
			         	txtName = ((TextView)listItem.findViewById(R.id.listview_item_txtName));
			         	txtSize = ((TextView)listItem.findViewById(R.id.listview_item_txtSize));
			         	txtDateModified = ((TextView)listItem.findViewById(R.id.listview_item_txtDateModified));
			         	txtName.setHeight((int) (10.0f * nDensity));
			         	txtSize.setVisibility(View.GONE);
			         	txtDateModified.setVisibility(View.GONE);
			         	txtSize.setText(GetFileSize(FE.filesList.get(position).mFile));
			         	// Set Date Modified
			         	txtDateModified.setText(GetFileModifiedDate(FE.filesList.get(position).mFile));
			         	txtName.setText(FE.filesList.get(position).mFile.getName());
			        if (FE.filesList.get(position).mFile.isDirectory())
			         	txtName.setCompoundDrawablesWithIntrinsicBounds(mFolderIcon, 0, 0, 0);
				    else if (FE.filesList.get(position).mFile.getName().toLowerCase().endsWith(".apk"))
				    txtName.setCompoundDrawablesWithIntrinsicBounds(GetapkIcon(FE.filesList.get(position).mFile.getAbsolutePath()), 
				    null,null,null);
				    else if (FE.filesList.get(position).mFile.getName().toLowerCase().endsWith(".png") ||
				    	FE.filesList.get(position).mFile.getName().toLowerCase().endsWith(".gif")  ||
				    	FE.filesList.get(position).mFile.getName().toLowerCase().endsWith(".jpg") ||
				    	FE.filesList.get(position).mFile.getName().toLowerCase().endsWith(".bmp"))
				        {
				        	Bitmap bmp = BitmapFactory.decodeFile(FE.filesList.get(position).mFile.getAbsolutePath());
					        	if (bmp != null)
					        	{	        		
					        	    Bitmap bmp2 = Bitmap.createScaledBitmap(bmp, 64, 64, true);	        			
					        		if (bmp2 != null)
					        		{
					        			Drawable currentIcon = new BitmapDrawable(bmp2);
					        			txtName.setCompoundDrawablesWithIntrinsicBounds(currentIcon, null, null, null);
					        		}
					        		
					        		bmp.recycle();
					        	} else
					        	{
					        		String temp = FE.filesList.get(position).mFile.getAbsolutePath();
					        		txtName.setCompoundDrawablesWithIntrinsicBounds(GetIconId(temp.substring(temp.lastIndexOf(".") + 1)), 
							         	0,0,0);
					        	}
				        } else
				        {
				        	String temp = FE.filesList.get(position).mFile.getAbsolutePath();
				        	txtName.setCompoundDrawablesWithIntrinsicBounds(GetIconId(temp.substring(temp.lastIndexOf(".") + 1)), 
				         	0,0,0);
				           }
						return listItem;
					 }
				 	catch(Exception e)
			        {
			        	e.printStackTrace();
				    } 
				}
				// This is reached only when a list build throws.
				return convertView;
		}
	}
}
