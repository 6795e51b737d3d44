// Extracts a zip archive under a destination folder, telling the handler each entry it writes.
package com.jt.FileBrowserSeven;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnZip {
	private static final int BUFFER = 2048;
	private File mArchive;
	private String mDestination;
	private Handler msgHandler;

	public UnZip(File archive, String destination, Handler handler) {
		mArchive = archive;
		mDestination = destination;
		msgHandler = handler;
	}

	/**
	 * Reads entries in archive order, creating folders as they appear and copying each file's
	 * bytes 2048 at a time; an IOException stops the loop and leaves the files already written in
	 * place.
	 */
	public void unzipFile() throws IOException {
		byte data[] = new byte[BUFFER];
		ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(mArchive), BUFFER));
		ZipEntry entry;
		while ((entry = zis.getNextEntry()) != null) {
			File file = new File(mDestination, entry.getName());
			// what and arg1 stay 0, so FileBrowser.handleMessage shows obj as progress text
			Message msg = new Message();
			msg.obj = "Extracting " + entry.getName();
			msgHandler.sendMessage(msg);
			if (entry.isDirectory()) {
				file.mkdirs();
				continue;
			}
			// Parent folders are created here too, because an archive may list a file without an
			// entry for its folder, as in d/e.txt with no d/.
			file.getParentFile().mkdirs();
			BufferedOutputStream dest = new BufferedOutputStream(new FileOutputStream(file), BUFFER);
			int count;
			// read returns -1 at the end of the current entry rather than of the archive, so each
			// pass of this loop copies exactly one file.
			while ((count = zis.read(data, 0, BUFFER)) != -1)
				dest.write(data, 0, count);
			dest.close();
		}
		zis.close();
	}
}
