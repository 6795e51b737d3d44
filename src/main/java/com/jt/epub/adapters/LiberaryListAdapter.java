/*
 * Shows each BooksCollection as a two-line row of the epub_listitem layout, with the collection's
 * Name as the heading and its Note as the detail line, both read by position from the stored list.
 */
package com.jt.epub.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jt.Honeycomb7_Full.R;
import com.jt.epub.db.Bus.Entities.BooksCollection;

import java.util.List;

public class LiberaryListAdapter extends ArrayAdapter<BooksCollection>
{
	/**
	 * Static and public, so all instances and other classes share one list, and each constructor
	 * call replaces it.
	 */
	public static List<BooksCollection> mBooksCategoryList;

	public LiberaryListAdapter(Context ctx, int textViewResourceId,List<BooksCollection> objects) 
	{
		super(ctx, textViewResourceId,objects);
		mBooksCategoryList = objects;
		
	}
	
	public View getView(int position, View convertView, ViewGroup parent)
	{
        LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on each call; convertView is not reused.
        View newRow = vi.inflate(R.layout.epub_listitem, null);

        //assign controls
        TextView txtName = (TextView)newRow.findViewById(R.id.listitem_TxtHead);
        TextView txtDetails = (TextView)newRow.findViewById(R.id.listitem_TxtDetail);
        	        
        //load selected position books category on screen
        txtName.setText(mBooksCategoryList.get(position).Name);
        txtDetails.setText(mBooksCategoryList.get(position).Note);
		
		return newRow;
	}
}
