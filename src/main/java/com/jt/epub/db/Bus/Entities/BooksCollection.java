/*
 * Holds a collection's ID, name and note, defaulting to 0 and empty strings.
 */
package com.jt.epub.db.Bus.Entities;

public class BooksCollection 
{
	public int    ID;
	public String Note;
	public String Name;
	
	public BooksCollection()
	{
		ID   = 0;
		Note = "";
		Name = "";
	}
}
