/*
 * Shows one book's cover, title, author and rating, and lets the user edit them through small
 * pop-up dialogs. The constructor inflates the layout, finds the views, registers itself as their
 * click listener and calls initialize. initialize fills the views from mBook, and each title,
 * author or rating edit calls it again to redraw. onClick matches the clicked view by identity.
 * The tag and collection branches load lists through BusGeneral, show them as checkboxes and write
 * the choices back. The cover branch starts an image picker on the owning activity, whose result
 * can be shown through displayImage.
 */
package com.jt.epub;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.Selection;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jt.Honeycomb7_Full.R;
import com.jt.epub.db.Bus.BusGeneral;
import com.jt.epub.db.Bus.Entities.Book;
import com.jt.epub.db.Bus.Entities.BooksCollection;
import com.jt.epub.db.Bus.Entities.Label;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BookDetailsDialog extends Dialog  implements android.view.View.OnClickListener
{
	Activity act = new Activity();
	Book mBook = new Book();
	/**
	 * Replaced by a fresh BusGeneral list each time the tag dialog opens, so the dialog always
	 * lists current labels.
	 */
	List<Label> mLabels = new ArrayList<Label>();
	List<BooksCollection> mCollections = new ArrayList<BooksCollection>();
	List<String> lstBookTags = null;
	/**
	 * Shared by the tag and collection dialogs: display names and checked flags, kept
	 * index-aligned with mLabels or mCollections and rebuilt whenever either dialog opens.
	 */
	String[] szLabelDisplayItems = null;
	boolean[] bLabelsSelectedVal = null;
	Context con;
	LinearLayout mainLayout;
	public ImageView img;
	TextView txtTitle;
	TextView txtAuthor;
	TextView txtRating;
	RatingBar ratbar;
	TextView txtChangeCoverArt;
	TextView txtChangeCollection;
	TextView txtChangeTags;
	private String selectedImagePath;
	/**
	 * Request code passed with the picker intent, so the activity's result callback can tell this
	 * request apart.
	 */
	private static final int SELECT_PICTURE = 1;
	public BookDetailsDialog(Context context, Activity myActivity, Book bk) 
	{
		super(context);
		act = myActivity;
		con = context;
		mBook = bk;
		setContentView(R.layout.dlg_book_details);
		// Display width in pixels, used to stretch the dialog content across the whole screen.
		int Width = getWindow().getWindowManager().getDefaultDisplay().getWidth();

		mainLayout = (LinearLayout)findViewById(R.id.dlg_LinearLayout01);
		ViewGroup.LayoutParams par = mainLayout.getLayoutParams();
		// Height follows the content while width is forced to the display width.
		par.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		par.width = Width;
		mainLayout.setLayoutParams(par);
		img = (ImageView)findViewById(R.id.dlg_img_CoverArt);
		txtTitle = (TextView)findViewById(R.id.dlg_txt_Title);
		txtAuthor = (TextView)findViewById(R.id.dlg_txt_Author);
		txtRating = (TextView)findViewById(R.id.dlg_txt_Rating);
		ratbar = (RatingBar)findViewById(R.id.dlg_rtb_Rating);
		txtChangeCoverArt = (TextView)findViewById(R.id.dlg_txt_ChangeCoverArt);
		txtChangeCollection = (TextView)findViewById(R.id.dlg_txt_ChangeCollections);
		txtChangeTags = (TextView)findViewById(R.id.dlg_txt_ChangeTags);
		txtTitle.setOnClickListener(this);
		txtAuthor.setOnClickListener(this);
		txtRating.setOnClickListener(this);
		ratbar.setOnClickListener(this);
		txtChangeTags.setOnClickListener(this);
		txtChangeCoverArt.setOnClickListener(this);
		txtChangeCollection.setOnClickListener(this);
		// Runs last because it writes into the views found above.
		initialize(); 
		

	}
	public void initialize()
	{
		txtTitle.setText("Title:  " + mBook.title);
		txtAuthor.setText("Author:  " + mBook.author);
		ratbar.setRating(mBook.rating);
		// Candidates are tried in order and the first that exists wins, e.g. _cover "c" and _data
		// "/b" try c, c.jpeg, c.jpg, /b/c, /b/c.jpeg, /b/c.jpg.
		File fImg = new File(mBook._cover);
		if(!fImg.exists())
			 fImg = new File(mBook._cover + ".jpeg");
		if(!fImg.exists())
			 fImg = new File(mBook._cover + ".jpg");
		if(!fImg.exists())
			 fImg = new File(mBook._data + "/" + mBook._cover);
		if(!fImg.exists())
			 fImg = new File(mBook._data + "/" + mBook._cover + ".jpeg");
		if(!fImg.exists())
			 fImg = new File(mBook._data + "/" + mBook._cover + ".jpg");
		
		

		// A match that is a directory stops the search above but fails isFile here, so the default
		// cover is shown.
		if(fImg.exists() && fImg.isFile())
		{
			Bitmap bmp = BitmapFactory.decodeFile(fImg.getAbsolutePath(), null);
			img.setImageBitmap(bmp);
		}
		else
			img.setImageResource(R.drawable.bookdefault);

	}
	public void displayImage(String path)
	{
		selectedImagePath = path;
		// decodeFile returns null for a file it cannot decode, which leaves the image view empty.
		Bitmap bmp = BitmapFactory.decodeFile(selectedImagePath);
		img.setImageBitmap(bmp);
	}
	@Override
	public void onClick(View v) 
	{
		// A new builder per click, so each pop-up starts with no leftover title, view or buttons.
		final AlertDialog.Builder SubDLG = new AlertDialog.Builder(con);
		if(v== txtTitle)
		{
			SubDLG.setTitle("Change Title");
			final EditText txt = new EditText(con);
			txt.setText(mBook.title);
			// Selecting all lets typing replace the old title at once.
			Selection.selectAll(txt.getText());
			SubDLG.setView(txt);
			SubDLG.setPositiveButton("ok", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int id) 
				{
					mBook.title = txt.getText().toString();
					// Redraws the views so the new title appears immediately.
					initialize();
				}
			});
			SubDLG.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int id) 
				{

				}
			});
			SubDLG.show();
		}
		else if(v== txtAuthor)
		{
			SubDLG.setTitle("Change Author");
			final EditText txt = new EditText(con);
			txt.setText(mBook.author);
			Selection.selectAll(txt.getText());
			SubDLG.setView(txt);
			SubDLG.setPositiveButton("ok", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int id) 
				{
					mBook.author = txt.getText().toString();
					initialize();
				}
			});
			SubDLG.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int id) 
				{

				}
			});
			SubDLG.show();
		}
		else if(v== txtRating)
		{
			SubDLG.setTitle("Change Rating");
			final RatingBar bar = new RatingBar(con);
			bar.setRating(mBook.rating);
			SubDLG.setView(bar);
			SubDLG.setPositiveButton("ok", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int id) 
				{
					// The rating is cast to int, so a chosen 3.5 is stored as 3.
					mBook.rating = (int)bar.getRating();
					initialize();
				}
			});
			SubDLG.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int id) 
				{

				}
			});
			SubDLG.show();

		}
		else if(v== txtChangeTags)
		{
			SubDLG.setTitle("Change Tags");
			mLabels.clear();
			// Loaded fresh so labels added elsewhere appear in the list.
			mLabels = BusGeneral.LoadAllLabels(getContext());

			szLabelDisplayItems = new String[mLabels.size()];
			bLabelsSelectedVal = new boolean[mLabels.size()];
			for(int i=0; i<mLabels.size(); i++)
			{
				szLabelDisplayItems[i] = mLabels.get(i).LableName;
				bLabelsSelectedVal[i] = false;
			}
			List<Label> tags = BusGeneral.LoadBookLabels(getContext(), mBook);
			for(int i=0; i<tags.size(); i++)
			{
				for(int j=0;j<mLabels.size(); j++)
				{
					// Each label already on the book checks the matching entry by ID; the break
					// stops after the first match.
					if(tags.get(i).ID == mLabels.get(j).ID)
					{
						bLabelsSelectedVal[j] = true;
						break;
					}
				}
			}
			SubDLG.setMultiChoiceItems(szLabelDisplayItems, bLabelsSelectedVal,
					new DialogInterface.OnMultiChoiceClickListener() 
					{
				@Override
				public void onClick(DialogInterface dialog, int which,
						boolean isChecked) 
				{
					// Keeps the shared flag array current so the Ok handler reads the user's final
					// choices.
					bLabelsSelectedVal[which] = isChecked;
				}
					});

			SubDLG.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					// The book's label set is rebuilt from scratch, so unchecked labels are
					// dropped before the save.
					mBook.Labels.clear();
					for(int i=0; i<mLabels.size(); i++)
					{
						if (bLabelsSelectedVal[i] == true)
						{
							mBook.Labels.add(mLabels.get(i));
						}
					}
					BusGeneral.SaveBookLabelsAssosiations(getContext(), mBook);
				}
			});
			SubDLG.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{

				}
			});
			SubDLG.show();	

		}
		else if(v==txtChangeCoverArt)
		{
			 Intent intent = new Intent();
		        intent.setType("image/*");
	            intent.putExtra("crop", "true");	
	            
	            // Asks the picker to write the cropped image to Cover.jpeg at the external storage
	            // root.
	            intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsoluteFile(),"Cover.jpeg")));
	            // A 122 by 186 output with the same aspect values gives a fixed portrait cover
	            // shape.
	            intent.putExtra("outputX", 122);
	            intent.putExtra("outputY", 186);
	            intent.putExtra("aspectX", 122);
	            intent.putExtra("aspectY", 186);
	            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	            

	            intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsoluteFile(),"Cover.jpeg")));
	            
	            
	            
		        intent.setAction(Intent.ACTION_GET_CONTENT);
		     // Started on the activity, not the dialog, because only an activity receives results.
		     act.startActivityForResult(Intent.createChooser(intent,"Select Picture"), SELECT_PICTURE);
		}
		else if (v == txtChangeCollection)
		{
			mCollections.clear();
			mCollections = BusGeneral.LoadAllCollections(this.getContext());

			
			//Select Collections
			SubDLG.setTitle("Change Collections");
			szLabelDisplayItems = new String[mCollections.size()];
			bLabelsSelectedVal = new boolean[mCollections.size()];
			for(int i=0; i<mCollections.size(); i++)
			{
				szLabelDisplayItems[i] = mCollections.get(i).Name;
				bLabelsSelectedVal[i] = false;
			}
			List<BooksCollection> ThisBookCollections = BusGeneral.LoadBOOKsCollections(mBook, this.getContext());
			for(int i=0; i<ThisBookCollections.size(); i++)
			{
				for(int j=0;j<mCollections.size(); j++)
				{
					// Collections the book already belongs to start checked, matched by ID.
					if(ThisBookCollections.get(i).ID == mCollections.get(j).ID)
					{
						bLabelsSelectedVal[j] = true;
						break;
					}
				}
			}
			SubDLG.setMultiChoiceItems(szLabelDisplayItems, bLabelsSelectedVal,
					new DialogInterface.OnMultiChoiceClickListener() 
					{
				@Override
				public void onClick(DialogInterface dialog, int which,
						boolean isChecked) 
				{
					bLabelsSelectedVal[which] = isChecked;
				}
					});

			SubDLG.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{

					// Every collection is visited: checked ones get the book added, unchecked ones
					// get it removed.
					for(int i=0; i<mCollections.size(); i++)
					{
						if (bLabelsSelectedVal[i] == true)
						{
							BusGeneral.AddBookToCollection(mBook, getContext(), mCollections.get(i));
						}
						else
						{
							BusGeneral.RemoveBookFromCollection(mBook, getContext(), mCollections.get(i));
						}
					}
				}
			});
			SubDLG.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{

				}
			});
			SubDLG.show();

		}
	
	}

}
