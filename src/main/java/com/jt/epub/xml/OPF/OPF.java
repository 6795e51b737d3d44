/*
 * Plain holder of package metadata: every string starts null, and dc_subjects starts empty, with
 * AddSubject appending in call order and keeping duplicates.
 */
package com.jt.epub.xml.OPF;

import java.util.ArrayList;

/**
 * The Dublin Core metadata, dates, subjects and cover of a book's package document.
 */
public class OPF {
	public String dc_title;
	public String dc_language;
	public String dc_creator;
	public String dc_publisher;
	public String dc_description;
	public String dc_source;
	public String dc_rights;
	public String URI;
	public String dc_date_Origional_Publication;
	public String dc_date_Ops_Publication;
	public String dc_coverPage;
	public ArrayList<String> dc_subjects = new ArrayList<String>();

	public void AddSubject(String subject) {
		dc_subjects.add(subject);
	}
}
