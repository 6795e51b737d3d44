/*
 * Shows each BooksCollection as one row of the author_listitem layout, with the head text set to
 * the collection's Name, read by position from the stored list.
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

public class CollectionListAdapter extends ArrayAdapter<BooksCollection>
{
	/**
	 * Static, so it is shared by every instance: each new adapter replaces it, and older adapters
	 * then read names from the newest list.
	 */
	public static List<BooksCollection> mCollectionList;
	
	public CollectionListAdapter(Context ctx, int textViewResourceId,List<BooksCollection> objects)
	{
		super(ctx, textViewResourceId,objects);
		mCollectionList = objects;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		
        LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View newRow = vi.inflate(R.layout.author_listitem, null);
        TextView txtHead = (TextView)newRow.findViewById(R.id.Authlistitem_TxtHead);
        txtHead.setText(mCollectionList.get(position).Name);
        		
		return newRow;
	}
	
}
