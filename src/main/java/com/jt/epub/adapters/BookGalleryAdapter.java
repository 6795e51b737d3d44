/*
 * Builds gallery or shelf cells for books: each cell shows the title and a cover picture loaded
 * from disk, or a default drawable when no cover file is found. getView builds candidate paths
 * from the book's _cover and _data fields, decodes the first one that is an existing file, and
 * adds a shelf background when the parent view is the shelf grid.
 */
package com.jt.epub.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jt.Honeycomb7_Full.R;
import com.jt.epub.db.Bus.Entities.Book;

import java.io.File;
import java.util.List;

public class BookGalleryAdapter extends ArrayAdapter<Book>
{
	/**
	 * The list given to this adapter, which its getView reads.
	 */
	public List<Book> mBooksList;

	public BookGalleryAdapter(Context ctx, int textViewResourceId,
			List<Book> objects) 
	{
		super(ctx, textViewResourceId, objects);
		mBooksList = objects;
	}
	public View getView(int position, View convertView, ViewGroup parent)
	{
        LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View Row = vi.inflate(R.layout.galleryitem, null);
        TextView txtBookName = (TextView) Row.findViewById(R.id.galleryitem_TxtHead);
        ImageView imgBookImage =(ImageView) Row.findViewById(R.id.galleryitem_IMG);
                
        txtBookName.setText(mBooksList.get(position).title);
        
        //try to load a book Cover image
            File fImg = new File(mBooksList.get(position)._cover);
            
            if(!fImg.exists())
            {
                fImg = new File(mBooksList.get(position)._cover + ".jpeg");
            }
            
            if(!fImg.exists())
            {
                fImg = new File(mBooksList.get(position)._cover + ".jpg");
            }
            
            // Candidates for the cover file, tried in order: _cover as given, then _data + "/" +
            // _cover, then that path with ".jpeg", then with ".jpg". For example, _data
            // "/sdcard/b" and _cover "cover" give "cover", "/sdcard/b/cover",
            // "/sdcard/b/cover.jpeg" and "/sdcard/b/cover.jpg". _cover must be non-null, as new
            // File(null) throws.
            File fImg1 = new File(mBooksList.get(position)._cover);
            
            if(!fImg1.exists())
            {
                fImg1 = new File(mBooksList.get(position)._data +"/"+mBooksList.get(position)._cover);
            }
            
            if(!fImg1.exists())
            {
                fImg1 = new File(mBooksList.get(position)._data +"/"+mBooksList.get(position)._cover + ".jpeg");
            }

            if(!fImg1.exists())
            {
                fImg1 = new File(mBooksList.get(position)._data +"/"+mBooksList.get(position)._cover + ".jpg");
            }
            
            // isFile is checked as well, so a directory at the chosen path falls through to the
            // default image.
            if( fImg1.exists() && fImg1.isFile() )
            {
                Bitmap bmp = BitmapFactory.decodeFile(fImg1.getAbsolutePath(), null);
                imgBookImage.setImageBitmap(bmp);
            }
            else
            {
                imgBookImage.setImageResource(R.drawable.bookdefault);
            }
        // Only cells placed in the shelf grid get the shelf background; under any other parent a
        // cell keeps the layout's own background.
        if(parent.getId() == R.id.shelf_grid)
        {
            LinearLayout LL = (LinearLayout)Row.findViewById(R.id.GalleryItem_LinearLayout01);
            LL.setBackgroundResource(R.drawable.shelf_160x139);
        }
                		
		return Row;
	}
}
