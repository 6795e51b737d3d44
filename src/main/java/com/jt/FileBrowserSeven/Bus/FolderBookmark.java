/*
 * Holds a bookmark's id and path; setAbsPath sets Name to the text after the last "/", so
 * "/sdcard/Music" gives "Music".
 */
package com.jt.FileBrowserSeven.Bus;

public class FolderBookmark {
	
	public int id;
	public String Name = "";
	public String AbsPath = "";

	
	public void setAbsPath(String absPath) {
		this.AbsPath = absPath;
		if(absPath.contains("/")){
			try{
				Name = absPath.substring(absPath.lastIndexOf("/") + 1);
			}catch(Exception ex){
				Name = "::";
			}
		}
		
	}
	
}
