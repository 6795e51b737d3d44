package com.jt.FileBrowserSeven;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil   {
	private List<SelectableFile> _files;
	private String _zipFile;
	private static final int BUFFER = 2048;
	File StartingRoot;
	/**
	 * Replaces the text after the last dot with "zip", e.g. "/sdcard/a.txt" becomes
	 * "/sdcard/a.zip". The path must contain a dot or substring throws.
	 */
	public ZipUtil(List<SelectableFile> filesList,String zipFile) {
		// List of files for compressing.
		_files = filesList;
		// Location of zip file.
		_zipFile = zipFile.substring(0 , zipFile.lastIndexOf("."));
		_zipFile = _zipFile + ".zip";
	}
	//Compress all files found and preserve the folder structure.
	public void zip() throws Exception   {
		FileOutputStream dest = null;
		try  {
			ZipOutputStream out = null;
			dest = new FileOutputStream(_zipFile);
			out = new ZipOutputStream(new BufferedOutputStream(dest));
			//Used as a cache to walk the tree
			Stack<File> folderStack = new Stack<File>();
			folderStack.clear();
			//Keep all files to pick up the directories.
			for (int i = 0 ; i < _files.size() ; i++){
				// Only selected entries are zipped. Entry names are made relative to each selected
				// entry's own parent folder.
				if(_files.get(i).selected){
					StartingRoot = _files.get(i).mFile.getParentFile();
					//Walk the tree to find out the entities
					folderStack.push(_files.get(i).mFile);
					// Depth-first walk with an explicit stack. Folders get no entries of their
					// own, so empty folders are not stored.
					while(!folderStack.isEmpty()){
						File folderEntity = folderStack.pop();
						if(folderEntity.isFile())
							//Found a file perform write to disk operation
							WriteZipFileEntryToOutputStream(folderEntity,out);
						else{
							//Got a folder add all files to the stack
							File []folderEntities = folderEntity.listFiles();
							// An entry that can't be listed (null) adds nothing, like an empty folder.
							for(int index = 0 ; folderEntities != null && index < folderEntities.length ; index++){
								folderStack.push(folderEntities[index]);
							}
						}
					}
				}
			}
			// Closing writes the archive's central directory. The zip is incomplete until this
			// runs.
			out.close();
		}catch(Exception ex){ ex.printStackTrace(); if (dest != null) dest.close(); throw ex;}
	}

	private void WriteZipFileEntryToOutputStream(File file,ZipOutputStream out) throws Exception{
		BufferedInputStream origin = null;
		ZipEntry entry = null;
		try  {
			byte []data = new byte[BUFFER];
			FileInputStream fi = new FileInputStream(file.getAbsolutePath());
			origin = new BufferedInputStream(fi, BUFFER);
			if(StartingRoot.isDirectory()){
				// The root prefix is removed from the name, so root /sdcard with file
				// /sdcard/docs/a.txt gives "/docs/a.txt".
				entry = new ZipEntry(file.getAbsolutePath().replace(StartingRoot.getAbsolutePath(), ""));
			}else{
				entry = new ZipEntry(file.getAbsolutePath());
			}
			out.putNextEntry(entry);
			int count;
			while ((count = origin.read(data, 0, BUFFER)) != -1)  {
				out.write(data, 0, count);
			}
			origin.close();
			out.flush();
		}catch(Exception ex){ ex.printStackTrace(); if (origin != null) origin.close(); throw ex;}
	}
}
