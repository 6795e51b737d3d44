/*
 * Holds an author record as a public numeric id and name; a new instance starts at 0 and an empty
 * string.
 */
package com.jt.epub.db.Bus.Entities;

public class Author 
{
	/*---------------------------------------------------------------------------------
	 * 1- Public data members.
	 * -------------------------------------------------------------------------------*/	
	public int    id;
	public String name;

	/*---------------------------------------------------------------------------------
	 * 2- Constructors.
	 * -------------------------------------------------------------------------------*/
	public Author()
	{
		id   = 0;
		// Starts empty rather than null, so name can be read straight away.
		name = "";
	}

}
