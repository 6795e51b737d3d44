/*
 * Holds one book's record as public fields: title, author, date and publisher strings, file and
 * cover paths, a note, integer dates and flags, a reading position, a rating, a list of Label
 * entries and a NavMap. A new Book starts with every string empty, every integer 0, an empty label
 * list and a fresh NavMap.
 */
package com.jt.epub.db.Bus.Entities;

import com.jt.epub.xml.NCX.NavMap;

import java.util.ArrayList;
import java.util.List;

public class Book 
{
	/*---------------------------------------------------------------------------------
	 * 1- Public data members.
	 * -------------------------------------------------------------------------------*/
	public List<Label>	Labels = new ArrayList<Label>();	
	public NavMap 		mNavMap;
	public String       title;
	public String       author;
	public String       date;
	public String       publisher;
	public String       _data;
	public String       _cover;
	public String       _thumb_cover;
	public String       note;
	public int          source_id;
	public int          finished_date;
	public int          last_date;
	public int          created_date;
	public int          iscurrent;
	public int          isfinished;
	public int          isstarted;
	public int          last_position;
	public int          rating;
	public int          id;

	/*---------------------------------------------------------------------------------
	 * 1- Default Constructor.
	 * -------------------------------------------------------------------------------*/
	public Book()
	{
		// Labels was already created empty by its field initializer, so this clear leaves it
		// unchanged.
		Labels.clear();
		mNavMap       = new NavMap();
		
		title         = "";
		author        = "";
		date          = "";
		publisher     = "";
		_data         = "";
		_cover        = "";
		_thumb_cover  = "";
		note          = "";
		source_id     = 0;
		finished_date = 0;
		last_date     = 0;
		created_date  = 0;
		iscurrent     = 0;
		isfinished    = 0;
		isstarted     = 0;
		last_position = 0;
		rating        = 0;
		id            = 0;
	}
}
