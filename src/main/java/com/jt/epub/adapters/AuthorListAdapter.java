/*
 * Turns a list of Author objects into list rows: each row is the author_listitem layout with its
 * head text set to the author's name. getView finds the author by position in the list passed to
 * the constructor, which is the same list ArrayAdapter counts rows from.
 */
package com.jt.epub.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jt.Honeycomb7_Full.R;
import com.jt.epub.ListType;
import com.jt.epub.db.Bus.Entities.Author;

import java.util.List;

public class AuthorListAdapter extends ArrayAdapter<Author>
{
	/**
	 * The list given to this adapter, which its getView reads.
	 */
	public List<Author> mAuthorList;
	private ListType mListType = ListType.AUTHOR;
	
	public AuthorListAdapter(Context ctx, int textViewResourceId,List<Author> objects)
	{
		super(ctx, textViewResourceId,objects);
		mAuthorList = objects;
	}
 
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
        LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not read, so each row is built
        // from scratch.
        View newRow = vi.inflate(R.layout.author_listitem, null);
        TextView txtHead = (TextView)newRow.findViewById(R.id.Authlistitem_TxtHead);
        txtHead.setText(mAuthorList.get(position).name);
        		
		return newRow;
	}

}
