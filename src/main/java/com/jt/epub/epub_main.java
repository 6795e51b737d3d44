/*
 * Library screen of an EPUB reader. It copies a bundled database into place when needed, then
 * fills a gallery of books and a list of collections through BusGeneral. Importing runs on a
 * worker thread that finds .epub files on external storage, or takes the one path from the
 * "filename" extra. The thread unzips each file into a folder under ebooks, parses the OPF and NCX
 * found there and inserts a Book. The progress dialog's dismissal reloads the lists, and a Handler
 * message opens a book imported from the extra. Menus act on the shared GalleryBooksList at the
 * index recorded by a long click.
 */
package com.jt.epub;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.Toast;

import com.jt.Honeycomb7_Full.R;
import com.jt.Honeycomb7_Full.aboutactivity;
import com.jt.epub.adapters.BookGalleryAdapter;
import com.jt.epub.adapters.LiberaryListAdapter;
import com.jt.epub.db.Bus.BusBooks;
import com.jt.epub.db.Bus.BusGeneral;
import com.jt.epub.db.Bus.Entities.Book;
import com.jt.epub.db.Bus.Entities.BooksCollection;
import com.jt.epub.xml.NCX.NCX;
import com.jt.epub.xml.OPF.OPF;
import com.jt.epub.xml.XMLParser_NCX;
import com.jt.epub.xml.XMLParser_OPF;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Implements Handler.Callback so that the Handler built in ImportBookFromExternalStorage, on the
 * calling thread, routes the worker's messages to handleMessage.
 */
public class epub_main extends Activity
implements Handler.Callback {

	public static File bookstore = new File ("/sdcard/books/");
	public static BusBooks mBusBooks;
	List<Book> BooksCollection = new ArrayList<Book> ();
	ListView ListbookData = null;
	BookGalleryAdapter bookadp = null;
	/**
	 * Path from the "filename" extra; the import thread reads it only while loadcommandline is
	 * true.
	 */
	String commandline_Path;
	/**
	 * Set in onCreate when the extra names an existing file. The import thread then skips the
	 * storage search, and InsertIntoDatabase clears the flag when it sends the first inserted book
	 * to be opened.
	 */
	boolean loadcommandline = false;
	
	/**
	 * Filled by searchrecursively; the import thread replaces it with either the search result or
	 * a one-element list.
	 */
	List<String> SearchResult = new ArrayList<String>();
    /**
     * Shown while importing; the worker dismisses it on both the success and the exception path,
     * and its dismiss listener reloads the lists.
     */
    ProgressDialog pd = null;
    
    /**
     * Defaults only; onCreate overwrites both from the display size.
     */
    static int mHeight = 460;
    static int mWidth = 599;
    
    /**
     * Holds the current highlighted item location
     * 
     */
    int GridViewItemSelected = -1;
    
    
    
    /**
     * Positions index GalleryBooksList, which PopulateGallery also hands to the gallery adapter,
     * so a clicked position names the same book.
     */
    AdapterView.OnItemClickListener GalleryItemClickListner = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			Book SelectedBook = GalleryBooksList.get(position);
			DisplayBook(SelectedBook, epub_main.this);
			
		}
    };

    /**
     * Listener for Click events on collection list
     */
    AdapterView.OnItemClickListener CollectionsListClickListner = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Row 0 is the entry with ID -1 that ReloadData adds. Clearing Book_shelf.mBooks
			// before starting Book_shelf tells it to show all books rather than search results.
			// Any other row refills the gallery with that collection's books.
			if(CollectionBooksList.get(position).ID == -1)
			{
				Book_shelf.mBooks = null;
				Intent i = new Intent(epub_main.this,Book_shelf.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				epub_main.this.startActivity(i);
			}
			else PopulateGallery(CollectionBooksList.get(position).ID);
		}
    };
    /**
     * Current gallery contents, replaced on every PopulateGallery call and read by click, context
     * menu and activity result handlers.
     */
    List<Book> GalleryBooksList;
    /**
     * Rebuilt by ReloadData with the "Book Shelf" entry always first, followed by the stored
     * collections.
     */
    private List<BooksCollection> CollectionBooksList;
    /**
     * Removes the topbar and sets the visible view
     * Creates Database File if not found already on devices
     * Imports and opens a book passed in the "filename" extra
     */
    @Override
    public void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate ( savedInstanceState );
        requestWindowFeature ( Window.FEATURE_NO_TITLE );
        setContentView ( R.layout.main );
        
        // A 1280x800 display gives mWidth 1208 and mHeight 700.
        mHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight() - 100;
        mWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth() - 72;

        
        try {
        	// The database must exist before ReloadData reads it; any failure here is swallowed so
        	// the screen still opens.
        	CreateDbFile(); 
        } catch(Exception ex) {}
        
        try {
        	// A plain launch has no extras, so getExtras() returns null and the resulting
        	// exception is caught, skipping the import.
        	commandline_Path = getIntent().getExtras().getString("filename"); 
        	if(new File(commandline_Path).exists())
        	{
	        	loadcommandline = true;
	        	// The import runs on a worker thread, so the ReloadData below shows the library as
	        	// it was before; the dialog's dismiss listener reloads again afterwards.
	        	ImportBookFromExternalStorage();
        	}
        } catch(Exception ex) {}
        
        ReloadData();
    }
   
    /**
     * Refresh Gallery view on displayed collection
     * Refresh Collection List noting change in number of books
     */
    private void ReloadData()
    {
    	 // A negative collection ID makes PopulateGallery load every book.
    	 PopulateGallery(-1);
    	
    	 List<BooksCollection> temp = BusGeneral.LoadAllCollections(this);
         
         // Entry with ID -1 that CollectionsListClickListner treats as "open the whole shelf".
         BooksCollection TopEntry = new BooksCollection();
         TopEntry.ID = -1;
         TopEntry.Name = "Book Shelf";
         TopEntry.Note = "All books available in collection";
         
         CollectionBooksList = new ArrayList<BooksCollection>();
         CollectionBooksList.clear();
         CollectionBooksList.add(TopEntry);
         
         for(int i = 0; i<temp.size(); i++)
        	 CollectionBooksList.add(temp.get(i));
         
         // The list adapter is rebuilt from the new CollectionBooksList, so counts shown per
         // collection follow the database.
         PopulateCollectionsList();
    }
    /**
     * Reloads data from database
     */
    protected void onResume() {
    	// Reloading here picks up database changes made while this activity was in the background.
    	ReloadData();
    	super.onResume();
    }
    
    
    
    
   /**
    * Copies the bundled library database into the application's databases folder,
    * replacing an existing one whose stored version differs
    */
	public void CreateDbFile() {
		
        // The raw resource holds the ready-made library database copied below.
        InputStream fis = getResources().openRawResource(R.raw.library);
         
         int BUFFER = 2048;
         byte data[] = new byte[BUFFER];
         
         // Target path is built from the package name, where the framework keeps an app's database
         // files.
         File databaseFile = new File("/data/data/"+ getPackageName()+"/databases/library.db");
         // Version string written after a copy and compared with the stored one. A different
         // stored value deletes the file so it is copied again, replacing stored books as well.
         String VersionName = "1.0.1";
         
         File directory = databaseFile.getParentFile();
         // Creates the databases folder so the FileOutputStream below can create the file.
         if (!directory.exists()) 
        	 directory.mkdir();
         
         if(databaseFile.exists())
         {
        	 try {
        		 // Reads the version from the existing database; if that throws, the file is kept
        		 // as it is.
        		 String dbVersion = BusGeneral.getVersionInfo(this);
        		 VersionName = "1.0.1";
        		 
        		 if(!dbVersion.equalsIgnoreCase(VersionName))
        		 {
        			 databaseFile.delete();
        		 }
        		 
        	 } catch (Exception e1) {
        		 e1.printStackTrace();
        	 }
         }
         
         // Also reached on first run, when no database file exists yet.
         if(!databaseFile.exists())
         {
        	 FileOutputStream fos = null;
        	 try {
        		 fos = new FileOutputStream(databaseFile);
        	 } catch (FileNotFoundException e) {
        		 e.printStackTrace();
        	 }
        	 BufferedOutputStream dest = new BufferedOutputStream (fos, BUFFER);
        	 
        	 try {
        		 int count;
        		 // Copies 2048 bytes at a time until read returns -1 at the end of the resource.
        		 while ((count = fis.read (data, 0, BUFFER)) != -1)
        		 {
        			 // write the current BUFFER
        			 dest.write (data, 0, count);
        		 }
        		 
        		 dest.flush();
        		 dest.close();
        		 
        		 // Records the version only after a complete copy, so the next launch finds a
        		 // match and keeps the file.
        		 BusGeneral.setVersionInfo(this, VersionName);
        		 BusGeneral.getVersionInfo(this);
        	 } catch (IOException e) {
        		 e.printStackTrace();
        	 }
         }
         try {
        	 // The resource stream is closed whether or not a copy was made.
        	 fis.close();
         } catch (IOException e) {
        	 e.printStackTrace();
         }
	}

    




	/**
	 * Returns the shared SearchResult list itself. Callers holding it see its contents cleared by
	 * the next search; an unmounted card yields a new empty list after a toast.
	 */
	public List<String> SearchEPUBonExternalStorage() {
		// Get the base directory. This will be sd card
		if(Environment.getExternalStorageState().equals ( Environment.MEDIA_MOUNTED )==false)
		{
			Toast.makeText(this, "No ExternalMedia Detected\nCant Import", Toast.LENGTH_LONG).show();
			return new ArrayList<String>();
		}
		
		File sdPath = Environment.getExternalStorageDirectory();
		SearchResult.clear();
		searchrecursively(sdPath);
		return this.SearchResult;
	}

	/**
	 * Searches for an EPUB file inside give direcotory
	 * @param Fileinfo
	 */
	public void searchrecursively( File Fileinfo ) {
	
			// Each recursive call has its own try, so an unreadable folder ends only its own
			// subtree and the parent continues with its other entries.
			try
			{
				String searchquery = ".epub";
				
				// listFiles returns null for a plain file, which the null check below uses to skip
				// the loop.
				File[] Filesandsubdir = Fileinfo.listFiles();
				// Both sides are lowercased, so "Novel.EPUB" matches. This check also adds the
				// starting path, and any folder recursed into, when that name ends in .epub.
				if(Fileinfo.getName().toLowerCase().endsWith(searchquery.toLowerCase()))
					this.SearchResult.add(Fileinfo.getAbsolutePath());
				if ( Filesandsubdir != null) {
		            for ( File file : Filesandsubdir ) {
		            	
		            	if(file.isDirectory())
		            		searchrecursively(file);
		            	else
			               if(file.getName().toLowerCase().endsWith(searchquery.toLowerCase()))
			            		this.SearchResult.add(file.getAbsolutePath());
		            }
		        }
			}
			catch (Exception ex)
			{
			}
	}

	
	/**
	 * Tag placed in arg1 of the message that carries a freshly imported Book to be opened.
	 */
	private static final int MSG_LOAD_COMMANDLINE_BOOK = 68426;
	
	@Override
	public boolean handleMessage(Message msg) {
		// In this class only InsertIntoDatabase sends messages; their obj is a Book, compared as
		// text with "FINISHED" before the arg1 check.
		if(	msg.obj.toString().equals("FINISHED") )
		{
			ReloadData();
		}
		if(msg.arg1 == MSG_LOAD_COMMANDLINE_BOOK)
		{
			Book bk = (Book) msg.obj;
			 DisplayBook(bk, this);
		}
	
		// Returning false lets the Handler also run its own handleMessage after this callback.
		return false;
	}
    
	public void ImportBookFromExternalStorage()
	{
		if(Environment.getExternalStorageState().equals ( Environment.MEDIA_MOUNTED )==false)
		{
			Toast.makeText(this, "No ExternalMedia Detected\nCant Import", Toast.LENGTH_LONG).show();
		}
		else
		{
			// Called on the UI thread, from onCreate or the Import menu item.
			pd = ProgressDialog.show ( this, "Wait", "Importing Books from ExternalStorage" );
	          
	          // The worker calls dismiss, and this listener then refreshes gallery and collection
	          // list with the new rows.
	          pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					ReloadData();
					
				}
			});
	          
	        // Bound to the thread that runs this method, so messages sent from the worker are
	        // handled back here by handleMessage.
	        final Handler handler = new Handler(this);
	        
	   	   	Runnable r = new Runnable() {
				
				@Override
				public void run() {
					
					
				}
			};
			Thread thread = new Thread ()
	      	{
				public void run ()
				{
					try {
						
						// Gives the worker a Looper so UI helpers such as the Toast in
						// SearchEPUBonExternalStorage can be created on it.
						Looper.prepare();
						List<String> ExtractedFoldersPath = new ArrayList<String>();
						ExtractedFoldersPath.clear();
						
						
						// A book passed in the extra is imported alone, without scanning the whole
						// card.
						if(loadcommandline)
						{
							SearchResult = new ArrayList<String>(); 
							SearchResult.clear();
							SearchResult.add(commandline_Path);
						}else
						SearchResult = SearchEPUBonExternalStorage();

				        for(int i = 0; i < SearchResult.size(); i++)
				        {
				        	// ExtractZip returns "" on failure, and new File("").exists() is
				        	// false, so failed archives never reach InsertIntoDatabase.
				        	String ExtractedPath = ExtractZip(new File(SearchResult.get(i)));
				        	if(new File(ExtractedPath).exists())
				        		ExtractedFoldersPath.add(ExtractedPath);
				        	
				        }
						
				        InsertIntoDatabase(ExtractedFoldersPath);
				        // Dismissal wakes the dismiss listener, which reloads the lists.
				        pd.dismiss ();
					} catch (Exception ex) {
						// The exception path also dismisses, so the dialog never stays up after a
						// failure.
						Log.e(">>", ex.toString());
						pd.dismiss ();
						
					}
				}

				
				/**
				 * Inserts list of extracted folders into database
				 * @param extractedFoldersPath
				 */
				private void InsertIntoDatabase( List<String> extractedFoldersPath) {
					// Each folder is handled alone; a missing file in one book only skips that
					// book.
					for(int i = 0; i< extractedFoldersPath.size(); i++)
					 {
				        
				        	String RawCurrentBookPath = extractedFoldersPath.get(i);
				        	try {

				        		
				        		// Tries the fixed OPS/fb.opf layout first and falls back to a
				        		// depth-first search of the folder.
				        		File FILEOPF = new File(RawCurrentBookPath + "/OPS/fb.opf");
								
								// FindOpf_Ncx returns the first file whose name ends with the
								// extension, or null.
								if(!FILEOPF.exists())
								FILEOPF = FindOpf_Ncx(new File(RawCurrentBookPath), "opf");
								
								File FILENCX = new File(RawCurrentBookPath + "/OPS/fb.ncx");
								if(!FILENCX.exists())
								FILENCX = FindOpf_Ncx(new File(RawCurrentBookPath), "ncx");
								// books without OPF or NCX are skipped
								if(FILENCX != null && FILENCX.exists() && FILEOPF != null && FILEOPF.exists())
								{
								
									 /*
									 * Process OPF file
									 */
									 XMLParser_OPF parserOPF = new XMLParser_OPF(new FileInputStream(FILEOPF));
									 // Parsing fills parserOPF.mOPF, read on the next line.
									 parserOPF.processOPF();
									 OPF opf = parserOPF.mOPF;
									 
									 /*
									 * Process NCX file
									 */
									XMLParser_NCX parserNcx = new XMLParser_NCX(new FileInputStream(FILENCX));
									
									parserNcx.processNCX();
									NCX ncx = parserNcx.mNCX;
									
									
									Book newBook  = new Book();
									
									// The new ID is taken from the database before the row is
									// inserted.
									newBook.id = BusGeneral.GetNewBookId(epub_main.this);
									newBook.title = opf.dc_title;
									newBook.author = ncx.mAuthor;
									newBook.date = opf.dc_date_Ops_Publication;
									newBook.publisher = opf.dc_publisher;
									// The extracted folder. DeleteRecursive,
									// LoadBooksNavigationInformation and the cover copy in
									// onActivityResult all work from this path.
									newBook._data = RawCurrentBookPath;
									newBook._cover = opf.dc_coverPage;
									newBook._thumb_cover = "";
									newBook.note = "";
									newBook.rating = 0;
									newBook.last_position = 1;
									newBook.isstarted = 1;
									newBook.isfinished = 0;
									newBook.iscurrent = 0;
									// Milliseconds divided by 1000 give whole seconds, cast to int
									// and stored in both created_date and last_date.
									newBook.last_date = (newBook.created_date = (int) (System.currentTimeMillis() / 1000));
									newBook.finished_date = 0;
									newBook.source_id = 0;
									
									
									
									newBook.mNavMap = ncx.mNavMap;
									
									BusGeneral.InsertBook(epub_main.this, newBook);
									
									// Only the book imported from the extra is opened; the flag is
									// cleared before sending so later books in the loop are not.
									if(loadcommandline)
									{
										Message msg = new Message();
										msg.obj = newBook;
										msg.arg1 = MSG_LOAD_COMMANDLINE_BOOK;
										loadcommandline = false;
										// Delivered on the UI thread, where handleMessage calls
										// DisplayBook.
										handler.sendMessage(msg);
									}
								}
				        	} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
						}
				}
		
			  // For /sdcard/Download/Novel.epub the archive goes to <external
			  // storage>/ebooks/Novel, and that folder path is returned. A path with no dot at all
			  // makes lastIndexOf return -1, so substring throws and the catch returns "".
			  public String ExtractZip(File EpubArchive)
				{
						try
						{
							String RawFileDirectory = "";
							String saveLocation;
			                int BUFFER = 512;
			                
			                
			                saveLocation = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"ebooks/"+ EpubArchive.getName();
			                RawFileDirectory = saveLocation.substring(0, saveLocation.lastIndexOf("."));
			                
			                // The same cut as RawFileDirectory, so the folder written and the path
			                // returned are the same.
			                if(saveLocation.contains("."))
			                saveLocation = saveLocation.substring(0, saveLocation.lastIndexOf("."));
			                
			                if(!new File(saveLocation).exists())
			                new File(saveLocation).mkdirs();
			                 
			       
			                InputStream fis;
			                ZipInputStream zis;
			             
			                
			                	fis = new FileInputStream (EpubArchive);
			                    
			                   byte data[] = new byte[BUFFER];
			                    
			                    BufferedOutputStream dest = null; 
			                    FileOutputStream fos = null; 
			                    zis = new ZipInputStream (new BufferedInputStream (fis,BUFFER));
			                    // Canonical form plus a trailing separator, so a sibling such as
			                    // ebooks/Novel2 does not pass the prefix test for ebooks/Novel.
			                    String targetRoot = new File(saveLocation).getCanonicalPath() + File.separator;
			                    ZipEntry entry;
			                    while ((entry = zis.getNextEntry ()) != null) 
			                    {
			                        File file = new File(saveLocation + "/" + entry.getName());
			                        // entries pointing outside the book folder are ignored
			                        if(!file.getCanonicalPath().startsWith(targetRoot))
			                        	continue;
			                        // Skips entries already extracted with the same size, so
			                        // importing the same archive again does little work.
			                        if(file.exists() && entry.getSize() == file.length())
			                        	continue;
			                        
			                        if (entry.isDirectory () && !file.exists ())
			                            (new File (file.getAbsolutePath ())).mkdirs ();
			                        // write the files to the disk
			                        if (!entry.isDirectory ())
			                        {
			                            // Any existing file is kept, so re-importing never
			                            // overwrites extracted content such as a replaced
			                            // Cover.jpeg.
			                            if(new File(saveLocation + "/" + entry.getName()).exists())
			                            	continue;
			                            
			                            
			                            File theFile = new File(saveLocation + "/" + entry.getName());
			                            File theDir = theFile.getParentFile(); 
			                            
			                            // Walks up from the entry's folder to the root; mkdirs on
			                            // the first missing one also creates its missing
			                            // ancestors.
			                            while(theDir!=null)
			                            {
			                            	if(!theDir.exists())
			                            	{
			                            		theDir.mkdirs();
			                            	}
			                            	
			                            	theDir = theDir.getParentFile();
			                            	
			                            }	
			                            
			                            fos = new FileOutputStream(saveLocation +"/"+ entry.getName());
			                            dest = new BufferedOutputStream (fos, BUFFER);
			                            int count = 0;
			                            
			                            // On a ZipInputStream, read returns -1 at the end of the
			                            // current entry, not of the whole archive.
			                            while ((count = zis.read (data, 0, BUFFER)) != -1)
			                            {
			                                // write the current BUFFER
			                                dest.write (data, 0, count);
			                            }
			                            // close the file
			                            dest.flush();
			                            dest.close();
			                        }
			                    }
			                    // Closing the zip stream also closes the buffered and file streams
			                    // it wraps.
			                    zis.close ();

			                
						// Returned even when some entries were skipped, so the caller only checks
						// that the folder exists.
						return RawFileDirectory; 
				        }
					    catch(Exception e)
					    {
					    	Log.e(">>", e.toString());
					    	return "";
					   }	
			
					
				}
			};
			thread.start ();
		}
	}

    
    public void PopulateGallery(int CollectionID)
	{
    	// Negative IDs, such as the -1 of the "Book Shelf" row, load every book.
    	if(CollectionID < 0) GalleryBooksList = BusGeneral.LoadBooks(this);
		else GalleryBooksList = BusGeneral.LoadBooksFromCollection(this,CollectionID);
		
		BookGalleryAdapter myAdapter = new BookGalleryAdapter(getApplicationContext(), R.layout.galleryitem, GalleryBooksList );

		final Gallery bookGalery = (Gallery) findViewById(R.id.GalleryCollections);
		bookGalery.setAdapter(myAdapter);
		// The click listener reads GalleryBooksList, set just above, so positions match the new
		// adapter.
		bookGalery.setOnItemClickListener(this.GalleryItemClickListner);
		
		bookGalery.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				
				// Inflates the same menu that onContextItemSelected handles.
				getMenuInflater().inflate(R.menu.menu_grid_contextmenu, menu);
			}
		});
		
		bookGalery.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int pos, long id) {
					// Long click fires before the context menu opens, so the menu handlers find
					// the pressed position here.
					GridViewItemSelected = pos;
				// Returning false lets the long press go on to open the context menu.
				return false;
			}
				
		});
		
	}
    
    
	/**
	 * Parses the first NCX under the book folder and attaches its navigation map. Any failure is
	 * swallowed and the book is returned without a new map.
	 */
	private static Book LoadBooksNavigationInformation (Book book) {
    	NCX ncx = null;
 
    	
        try {
            String RawCurrentBookPath = book._data;
            File FILENCX = FindOpf_Ncx ( new File ( RawCurrentBookPath ), "ncx" );
            XMLParser_NCX parserNcx;

            if ( FILENCX != null && FILENCX.exists ( )) {
                parserNcx = new XMLParser_NCX ( new FileInputStream ( FILENCX ) );
            } else {
                // Caught just below, so DisplayBook still opens the book.
                throw new Exception ( "OPF or NCX file not found, BOOK can not be processed" );
            }
            parserNcx.processNCX ();
            ncx = parserNcx.mNCX;
            
            book.mNavMap = ncx.mNavMap;
            
		} catch (Exception e) {
		}
		return book;
	}

	/**
	 * Depth-first search in listFiles order, returning the first matching file or null.
	 */
	static File FindOpf_Ncx ( File DataDir, String Extention ) {
        File[] Contents;
        try {
            // listFiles returns null for a plain file, so Contents.length throws and the catch
            // returns null. That is how recursion into non-matching files ends.
            Contents = DataDir.listFiles ( );
            for ( int i = 0; i < Contents.length; i++ ) {
                File sub = Contents[i];
                // Only the name is lowercased, so callers pass the extension in lowercase; "opf"
                // matches without a leading dot.
                if ( sub.isFile () && sub.getName ().toLowerCase ().endsWith ( Extention ) )
                    return sub;
                else {
                    sub = FindOpf_Ncx ( sub, Extention );
                    if ( sub != null )
                        return sub;
                }

            }

        } catch ( Exception ex ) {
        }
        return null;
    }

    public void PopulateCollectionsList()
	{
		
		ListView ListLiberaryCollections = (ListView) findViewById(R.id.ListViewliberary);
		
		// CollectionBooksList must already be built by ReloadData.
		LiberaryListAdapter myAdapter = new LiberaryListAdapter(getApplicationContext(), R.layout.epub_listitem, CollectionBooksList );
		
		ListLiberaryCollections.setAdapter(myAdapter);
		ListLiberaryCollections.setOnItemClickListener(this.CollectionsListClickListner);
		
		
}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		
		// Only the gallery gets the book menu; other views fall through to the default.
		if(v.getId() == R.id.GalleryCollections)
		{
			getMenuInflater().inflate(R.menu.menu_grid_contextmenu, menu);
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	

	BookDetailsDialog cDialog = null;
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		switch(item.getItemId())
		{
			
			case R.id.menu_ContMenu_Open:
			{
				// Uses the position stored by the long-click listener.
				Book SelectedBook = GalleryBooksList.get(GridViewItemSelected);
				DisplayBook(SelectedBook, epub_main.this);
				break;
			}
				
			case R.id.menu_ContMenu_Details:
                // -1 means no long click has happened yet.
                if(GridViewItemSelected<0)
                {
                	Toast.makeText(this, "No item Selected", Toast.LENGTH_LONG).show();
                	return super.onContextItemSelected(item);
                }
                // False makes onActivityResult write a picked cover into cDialog's book instead of
                // the long-pressed one.
                ContextMenuChangingCoverLetter = false;
				cDialog = new BookDetailsDialog(epub_main.this, epub_main.this, GalleryBooksList.get(GridViewItemSelected));
                // Either way of closing the dialog saves the edits held in cDialog.mBook.
                cDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						BusGeneral.UpdateBook(epub_main.this, cDialog.mBook);
					}
				});
                
				cDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						BusGeneral.UpdateBook(epub_main.this, cDialog.mBook);
					}
				});
				
				cDialog.show();
				break;
		
			case R.id.menu_ContMenu_Cover:
				// True makes onActivityResult write the picked cover into the long-pressed book.
				ContextMenuChangingCoverLetter = true;
				Intent intent = new Intent();
		        intent.setType("image/*");
		        intent.putExtra("crop", "true");
		        intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), "Cover.jpeg")));
		        // Crop extras ask the picker for a 122x186 JPEG written to Cover.jpeg on external
		        // storage; only picker apps that read these extras honour them.
		        intent.putExtra("outputX", 122);
		        intent.putExtra("outputY", 186);
		        intent.putExtra("aspectX", 122);
		        intent.putExtra("aspectY", 186);
		        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		        intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), "Cover.jpeg")));
		        intent.setAction(Intent.ACTION_GET_CONTENT);
		        // Request code 1 is the one onActivityResult checks.
		        startActivityForResult(
		                Intent.createChooser(intent, "Select Picture"),
		                1);
				break;
				
			case R.id.menu_ContMenu_Delete:
				
				try {
         			
    				// Final so the YES listener can read it after this method returns.
    				final Book SelectedBook = GalleryBooksList.get(GridViewItemSelected);
    				AlertDialog alertQuestion = new AlertDialog.Builder(this).create();
    				alertQuestion.setTitle("Delete Book?");
    				alertQuestion.setMessage ("Do you really want to delete \"" + SelectedBook.title + "\"" );
    				
    				alertQuestion.setButton ( "YES" , new DialogInterface.OnClickListener ( ) {
    					public void onClick ( DialogInterface dialog, int which ) {
    						
    						try {
								// Removes the extracted folder first, then the row, then refreshes
								// both lists.
								DeleteRecursive(SelectedBook._data);
								BusGeneral.DeletBook(epub_main.this, SelectedBook);
								ReloadData();
    							
							} catch (Exception e) {
								e.printStackTrace();
							}
    						
    					}
    				} );
    				
    				alertQuestion.setButton2 ( "No" , new DialogInterface.OnClickListener ( ) {
    					public void onClick ( DialogInterface dialog, int which ) {
    					}
    				} );
    				
    				alertQuestion.show();
         			
                } catch ( Exception e ) {
                	e.printStackTrace();
                }
				break;
		}
				
		return super.onContextItemSelected(item);
	}
	 /**
	  * Deletes children before their folder, since File.delete only removes an empty directory; a
	  * missing path does nothing.
	  */
	 void DeleteRecursive(String filename)
     {
		 File file = new File(filename); 
	       if (file.exists()) 
	       {   // if the file does not exist already just return
		       if (file.isDirectory()) 
		           { 
		        	   String[] files = file.list();
		               for ( int i = 0 ; i < files.length ; i++ ) 
		               {
		            	   DeleteRecursive(filename + "/" + files[i]);
		               } 
		               file.delete();
		           } 
		           else //just kill the file
		           { 
		                file.delete(); 
		           } 
		       }
     }
	
	/**
	 * Records which menu started the picker, so onActivityResult knows whether the cover belongs
	 * to the long-pressed book or to the details dialog's book.
	 */
	boolean ContextMenuChangingCoverLetter= false;
	 @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Matches the request code passed to startActivityForResult for the cover picker.
		if (requestCode == 1) 
        {
          try
          {
        	
        	 String selectedImagePath = data.getAction();
        	 
        	 selectedImagePath = selectedImagePath.replace("file://", "");
        	 File sdFile = new File(selectedImagePath);
        	 
        	 // Only an existing file ending in .jpeg is copied; anything else is ignored.
        	 if(selectedImagePath.toLowerCase().endsWith(".jpeg") && sdFile.exists())
        	 try 
        	 {
                    InputStream input = new FileInputStream(sdFile);
                    
                    Book bk = GalleryBooksList.get(GridViewItemSelected);
                    
                    OutputStream output;
                    if(ContextMenuChangingCoverLetter)
                    	output = new FileOutputStream(bk._data + "/Cover.jpeg");
                    else 
                    	output = new FileOutputStream(cDialog.mBook._data + "/Cover.jpeg");
                    
                    // The buffer is sized by available() and filled with a single read before
                    // being written out.
                    byte[] data2 = new byte[input.available()];
                    input.read(data2);

                    output.write(data2);

                    input.close();
                    output.close();
                    
                    //--- FOR DIALOG
                    if(!ContextMenuChangingCoverLetter)
                    {
                    	if(cDialog!=null)
                    	{
                    		// The dialog's image and stored book are updated together so the new
                    		// cover shows at once and survives the reload.
                    		cDialog.mBook._cover = cDialog.mBook._data + "/Cover.jpeg";
               
                    		Bitmap bmp = BitmapFactory.decodeFile(cDialog.mBook._data + "/Cover.jpeg");
                    		cDialog.img.setImageBitmap(bmp );
                    	
                    		BusGeneral.UpdateBook(this, cDialog.mBook);
                    	}
                    }
                    else
                    {
                    	// Points the book's cover at the copied file and saves it.
                    	bk._cover = bk._data + "/Cover.jpeg";
                    	BusGeneral.UpdateBook(this, bk);
                    }
                    
                }
          catch(Exception ex)
          {
        	  ex.printStackTrace();
          }
          }
          catch(Exception ex)
          {
        	  ex.printStackTrace();
          }
        }
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	 
	 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.menu_optmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Expects menu_optmenu to hold at least five items in this order: search, import, share,
		// about, quit.
		menu.getItem(0).setIcon(android.R.drawable.ic_menu_search);
		menu.getItem(1).setIcon(android.R.drawable.ic_menu_more);
		menu.getItem(2).setIcon(android.R.drawable.ic_menu_share);
		menu.getItem(3).setIcon(android.R.drawable.ic_menu_info_details);
		menu.getItem(4).setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		
		return super.onPrepareOptionsMenu(menu);
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{

			// Results go to Book_shelf through its static mBooks list rather than through the
			// intent.
			case R.id.menu_OptMenu_Search:
				AlertDialog.Builder builder = new AlertDialog.Builder ( this );
				final EditText edit = new EditText(this);
				
				edit.setHint("Enter Author name or Book title to Search");
				builder.setTitle ( "Search by Title or Author" );
				builder.setView ( edit );
				builder.setPositiveButton ( "Search", new DialogInterface.OnClickListener ( ) {
					public void onClick ( DialogInterface dialog, int which ) {
						List<Book> books = new ArrayList<Book>();
						books.clear();
						
						// Replaces the empty list above with the database result for the typed
						// text.
						books = BusGeneral.SearchBooksByAuthorOrTile(edit.getText().toString(), epub_main.this);
						
						ShowSearchResult(books);
					
					}

					private void ShowSearchResult(List<Book> books) {
						// An empty result only shows a toast and opens nothing.
						if(books.size() < 1)
						{
							Toast.makeText(epub_main.this, "No book found with current selection", Toast.LENGTH_LONG).show();
						}
						else
						{
							Book_shelf.mBooks = books;
							Intent i = new Intent(epub_main.this,Book_shelf.class);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							epub_main.this.startActivity(i);
							
							
						}
					}
				} );
				builder.setNegativeButton ( "Cancel", new DialogInterface.OnClickListener ( ) {
					public void onClick ( DialogInterface dialog, int which ) {
					}
				} );

				AlertDialog alert = builder.create ( );
				alert.show ( );
			break;
			
			case R.id.menu_OptMenu_Quit:
				// Ends only this activity.
				finish();
			break;
			
			case R.id.menu_OptMenu_Import:
				
				// Scans the whole card, since loadcommandline was cleared or never set.
				ImportBookFromExternalStorage();
			break;
			
			case R.id.menu_OptMenu_About:
				Intent i = new Intent(this,aboutactivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			break;
		}
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Static and Context-based so it works from any caller. It needs mounted storage because
	 * extracted books live on the card.
	 */
	public static void DisplayBook(Book book, Context ctx)
    {
		if(Environment.getExternalStorageState().equals ( Environment.MEDIA_MOUNTED )==false)
		{
			Toast.makeText(ctx, "No Storage Card Detected.", Toast.LENGTH_LONG).show();
			return;
		}
    {
    	try
    	{
    		// The viewer receives the book through its static mBook field, so this must be set
    		// before the activity starts.
    		HTMLViewerActivity.mBook = LoadBooksNavigationInformation(book);
	        Intent i = new Intent(ctx,HTMLViewerActivity.class);
	        // NEW_TASK allows starting from a non-Activity context; SINGLE_TOP reuses a viewer
	        // already on top.
	        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
	        ctx.startActivity(i);
	        
    	}
    	catch (Exception ex)
    	{
    		// Shows the exception text when the viewer cannot be started.
    		Toast.makeText(ctx, "Error Loading Book\n" + ex.toString(), Toast.LENGTH_LONG).show();
    	}
    }
    }

	
    
}
