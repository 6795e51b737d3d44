/*
 * Shows each Label as a row of the author_listitem layout whose head text is the label's
 * LableName, read by position from the stored list.
 */
package com.jt.epub.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jt.Honeycomb7_Full.R;
import com.jt.epub.db.Bus.Entities.Label;

import java.util.List;

public class LabelListAdapter extends ArrayAdapter<Label>
{
	/**
	 * Static and shared by all instances, so the latest constructor call sets the list that every
	 * instance's getView reads.
	 */
	private static List<Label> mLabelList;
	
	public LabelListAdapter(Context ctx, int textViewResourceId,List<Label> objects)
	{
		super(ctx, textViewResourceId,objects);
		mLabelList = objects;
	}
	
	public View getView(int position, View convertView, ViewGroup parent)
	{
        LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View newRow = vi.inflate(R.layout.author_listitem, null);

        TextView txtHead = (TextView)newRow.findViewById(R.id.Authlistitem_TxtHead);
        txtHead.setText(mLabelList.get(position).LableName);
		return newRow;
	}
}
