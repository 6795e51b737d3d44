/*
 * Holds a label as a numeric ID and its name in LableName; a new Label sets them to 0 and an empty
 * string.
 */
package com.jt.epub.db.Bus.Entities;

public class Label 
{
	/*---------------------------------------------------------------------------------
	 * 1- Public members.
	 * -------------------------------------------------------------------------------*/
	public int    ID;
	public String LableName;

	/*---------------------------------------------------------------------------------
	 * 1- Default Constructor.
	 * -------------------------------------------------------------------------------*/
	public Label()
	{
		ID        = 0;
		LableName = "";
	}
}
