/*
 * Shows an EPUB book one navigation point at a time in a full-screen WebView, with Next and
 * Previous buttons and a heading that opens a jump list. Every move goes through DisplayBook,
 * which shows a progress dialog, builds the chapter file path on a worker thread and posts the
 * load back to the UI thread. WebChrome's onPageFinished then closes that dialog. The static mBook
 * must be set by the caller before the activity starts, and mNavPointIndex is the current page
 * shared by the buttons and the loader. The static helpers rewrite HTML and CSS files on disk,
 * adding a paging stylesheet link and a multi-column .body1 rule sized from mWidth and mHeight.
 */
package com.jt.epub;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jt.Honeycomb7_Full.R;
import com.jt.epub.db.Bus.Entities.Book;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class HTMLViewerActivity extends Activity {
    /*
     * Constant variables.
     */
    static final String LOGTAG = "HTMLViewerActivity";    
    static final int MAXFILESIZE = 8096;     // Max file size
    /*
     * Variables
     */
    public static Book mBook = null;
    /**
     * Static so that the static CSS helpers can read the size when they build the column rule.
     */
    private static int mWidth  = 400; 
    private static int mHeight = 500;
    private WebView mWebView;
    ProgressDialog pdLocal = null;
    /**
     * Index of the page shown or being loaded, set by DisplayBook; a worker thread compares
     * against it to drop loads that are no longer current.
     */
    private int mNavPointIndex = 0;
    /**
     * Not reset when the jump dialog opens, so pressing Open without picking anything reopens the
     * last picked index, or 0 the first time.
     */
    int selectedItemIndex = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        mHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        // These fixed sizes replace the display's, so Edit_CSSFile writes a 340px column width and
        // a 400px height.
        mHeight = 400;
        mWidth = 340;
        CookieSyncManager.createInstance(this);        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags( 
                WindowManager.LayoutParams.FLAG_FULLSCREEN , 
                WindowManager.LayoutParams.FLAG_FULLSCREEN ); 
        mWebView = new WebView(this);
        // The WebView is created in code and added to the layout's LinearLayout, not inflated from
        // the layout.
        setContentView(R.layout.html_viewer_main);
        LinearLayout lrWeb = (LinearLayout) findViewById(R.id.html_linearWEB);
        lrWeb.addView(mWebView);
        ImageView btnNext = (ImageView) findViewById(R.id.html_main_btn_Next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Stops at the last nav point: with 5 points, index 4 is the last one Next
                // reaches.
                if(mNavPointIndex < (mBook.mNavMap.GetNavCount()-1)){
                    mNavPointIndex++;
                    DisplayBook(mBook, HTMLViewerActivity.this, mNavPointIndex ); 
                }
            }
        });
       
        ImageView btnPrev = (ImageView) findViewById(R.id.html_main_btn_Prev);
        btnPrev.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(mNavPointIndex > 0){
                    mNavPointIndex--;
                    DisplayBook(mBook, HTMLViewerActivity.this, mNavPointIndex ); 
                }
            }
        });
        
        TextView txtTitle = (TextView) findViewById(R.id.html_txtHeading);
        txtTitle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The array is sized from the nav count, and each entry is that point's navLabel
                // in order, so a list position equals a nav index.
                CharSequence[] items = new CharSequence[mBook.mNavMap.GetNavCount()];
                for(int i=0;i<mBook.mNavMap.GetNavCount();i++){
                    items[i] = mBook.mNavMap.getNavPoint(i).navLabel;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(HTMLViewerActivity.this);
                builder.setTitle("Pick a Navigation Point to Jump");
               
                
                // The -1 means no item starts selected.
                builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        selectedItemIndex = item;
                    }
                });
               
                builder.setPositiveButton("Open", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {                        
                        // Guards against an index outside the nav map before loading.
                        if(selectedItemIndex < mBook.mNavMap.GetNavCount() && selectedItemIndex >= 0 ){
                            DisplayBook(mBook, HTMLViewerActivity.this, selectedItemIndex);
                        }
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing.
                    }
                });
                
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
   
        WebChrome chrome = new WebChrome(this);
        mWebView.setWebViewClient(chrome);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = mWebView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(false);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);          
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setJavaScriptEnabled(true);
        settings.setTextSize(WebSettings.TextSize.LARGEST);
        // Opens at the first nav point. mBook must already hold a book with a nav map, because
        // nothing in this class assigns it.
        DisplayBook(mBook, HTMLViewerActivity.this, 0);
    }
    /*
     * onResume
     */
    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();        
    }
    /*
     * onSaveInstanceState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
         // Only the WebView state is written to the bundle.
         mWebView.saveState(outState);
    }
    /*
     * onStop
     */
    @Override
    protected void onStop() {
        super.onStop();
        CookieSyncManager.getInstance().stopSync();
        // Stops any page still loading when the activity is no longer visible.
        mWebView.stopLoading();
    }
    /*
     * onDestroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WebView after the activity is gone; it must not be used after this.
        mWebView.destroy();
        
    }
    /*
     * DisplayBook loads the book and its contents.
     * @param book instance of the book to be displayed/read/parsed.
     * @param NavPointIndex int of the navpoint to be displayed.
     * @param ctx Context
     */    
    public void DisplayBook(final Book book,Context ctx, final int NavPointIndex) {
        // Set first, so a load still running on an older thread sees a different index and skips
        // its loadUrl.
        mNavPointIndex = NavPointIndex;
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(ctx, "No Storage Card Detected.", Toast.LENGTH_LONG).show();
        } else {
            try {      
                                          
                // Closes the dialog from an earlier request so that only one progress dialog is
                // ever held in pdLocal.
                if(pdLocal!=null && pdLocal.isShowing()){
                    pdLocal.dismiss();
                }
                pdLocal = ProgressDialog.show(ctx, "Wait", "Loading Book");
                Thread thread = new Thread () // Use a new thread for rendering.
                {
                    public void run () 
                    {
                        // Gives the worker thread a Looper of its own.
                        Looper.prepare();
                        String FilePath;
                        // A nav point without a source loads nothing; the check below the thread
                        // handles it.
                        if(book.mNavMap.getNavPoint(NavPointIndex) == null || book.mNavMap.getNavPoint(NavPointIndex).src == null)
                            return;
                        // A src that lacks "ops" in any case gets the OPS folder added. With _data
                        // "/sdcard/b", src "ch1.html" gives "/sdcard/b/OPS/ch1.html", while
                        // "OPS/ch1.html" is joined directly to give the same path.
                        if(!book.mNavMap.getNavPoint(NavPointIndex).src.toLowerCase().contains("ops")){
                            FilePath = book._data + "/OPS/" + book.mNavMap.getNavPoint(NavPointIndex).src;
                        }else{
                            FilePath = book._data + "/" + book.mNavMap.getNavPoint(NavPointIndex).src;
                        }
                        File file = new File(FilePath);
                        final Uri uri = Uri.fromFile(file);
                        // The WebView is used on the UI thread only, and only for the page asked
                        // for last.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (NavPointIndex == mNavPointIndex)
                                    mWebView.loadUrl(uri.toString());
                            }
                        });
                        super.run();
                    }
                };
                thread.setPriority(Thread.MAX_PRIORITY);            
                thread.start();
                
                // Runs on the calling thread right after the worker starts. A nav point with a
                // non-empty src gets its label as the heading, and the dialog stays until
                // onPageFinished. A missing or empty src closes the dialog here, because no page
                // load will finish to close it.
                if(book.mNavMap.getNavPoint(mNavPointIndex) != null 
                        && book.mNavMap.getNavPoint(mNavPointIndex).src != null &&
                        !"".equals(book.mNavMap.getNavPoint(mNavPointIndex).src) ){
                    ((TextView) findViewById(R.id.html_txtHeading)).setText(book.mNavMap.getNavPoint(mNavPointIndex).navLabel);
                }else{
                    if(pdLocal!=null){
                        pdLocal.dismiss();
                    }                        
                }
                
            } catch (Exception e) {
                // Any exception while setting up the load is shown as a toast, and the progress
                // dialog is closed.
                Toast.makeText(ctx, "Error Loading Book\n" + e.toString(), Toast.LENGTH_LONG).show();
                if(pdLocal!=null){
                    pdLocal.dismiss();
                }                
            }
        }
    }
    /**
     * Reads the whole file line by line into one string, then inserts a paging.css link straight
     * after the first <head> tag. Files that already mention paging.css, or that have no <head>,
     * are left unchanged.
     */
    private static void EditxmlFile( String Path){
        String returnStr = "";
        File file = new File( Path );        
        try {        
            FileInputStream fileIS = new FileInputStream(file);        
            BufferedReader buf = new BufferedReader(new InputStreamReader(fileIS));        
            String readString = new String();
            while((readString = buf.readLine())!= null){
                returnStr+=readString+"\n";
            }
            buf.close();        
            fileIS.close();
            if(!returnStr.contains("paging.css") && returnStr.toLowerCase().contains("<head>")){
                String StrLeft = returnStr.substring(0, returnStr.toLowerCase().indexOf("<head>") + 6);
                // The character right after <head> is skipped; when the tag ends its line that
                // character is the newline, and the inserted link supplies its own.
                String StrRight = returnStr.substring(returnStr.toLowerCase().indexOf("<head>") + 7 );
                returnStr = StrLeft + "\n<link rel=\"stylesheet\" href=\"paging.css\" type=\"text/css\" />\n" + StrRight;
                WriteCSSFile(Path, returnStr);
            }
        } catch (FileNotFoundException e) {        
        e.printStackTrace();        
        } catch (IOException e) {        
        e.printStackTrace();        
        }  
    } 
    /**
     * Walks the folder tree depth-first and hands every file ending in .css, in any case, to
     * Edit_CSSFile.
     */
    private static void EditAllCssFiles( File Dir ){
        File[] Contents = Dir.listFiles();
        for( int i = 0; i < Contents.length; i++ ){
            File current = Contents[i];
            if(current.isDirectory()){
                EditAllCssFiles(current);
            } else {
                if(current.exists() && current.getName().toLowerCase().endsWith(".css"))
                    Edit_CSSFile(current.getAbsolutePath());
            }
        }
    }
    /**
     * Appends the .body1 column rule to the file's current text and writes it back. If reading
     * fails, returnStr stays empty and the file is overwritten with the rule alone.
     */
    private static void Edit_CSSFile(String Path){
        String returnStr = "";
        File file = new File( Path );        
        try {        
            FileInputStream fileIS = new FileInputStream(file);        
            BufferedReader buf = new BufferedReader(new InputStreamReader(fileIS));        
            String readString = new String();
            while((readString = buf.readLine())!= null){
                returnStr+=readString+"\n";
            }
            buf.close();        
            fileIS.close();
        } catch (FileNotFoundException e) {        
        e.printStackTrace();        
        } catch (IOException e) {        
        e.printStackTrace();        
        }

        // Columns are mWidth pixels wide with a 1em gap, and the body is mHeight pixels tall. With
        // the values from onCreate the rule reads 340px wide and 400px high.
        returnStr += ".body1{" +
                "    -moz-column-width: "+String.valueOf(mWidth)+"px;"+
                "    -moz-column-gap: 1em;" +
                "    -webkit-column-width: " + String.valueOf(mWidth) + "px;"+
                "    -webkit-column-gap: 1em;" +        
                "    -webkit-column-fill: balance;" +        
                "    -moz-column-fill: balance;"+
                "    margin: 0;" +
                "    padding: 0;" +
                "    height: " + String.valueOf(mHeight)+"px;"+
                "    min-heigt: " + String.valueOf(mHeight)+"px;"+
                "}"; 
        WriteCSSFile(Path,returnStr);
    }
    /**
     * Overwrites the file at Path with Contents, creating the file first when it does not exist.
     * It serves both the HTML and the CSS edits, and any error is only printed.
     */
    private static void WriteCSSFile(String Path,String Contents){
        File file = new File( Path );   
        FileWriter fw;
        try {
            if(!file.exists())
                file.createNewFile();
            if(file.exists()){
                fw = new FileWriter(file, false);
                fw.write(Contents);
                fw.flush();
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * WebChrome is the class for actions while loading webpages.
     */
    class WebChrome extends WebViewClient {
        Context context;
      
        public WebChrome(Context c) {
            context = c;
        }
        /**
         * Closes the dialog that DisplayBook opened once the page has loaded.
         */
        public void onPageFinished(WebView view, String url) {
            if(pdLocal!=null){
                pdLocal.dismiss();                
            }
        }
        /**
         * Returning true after loading the URL into this view keeps links inside the reader.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {	           
            view.loadUrl(url);            
            return true;	            
        }
    }   
}
