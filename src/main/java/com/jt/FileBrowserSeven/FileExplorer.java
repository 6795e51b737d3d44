/*
 * Lists one directory on a low-priority worker thread and keeps back and forward history for
 * browsing. Each navigation method hands its target to SearchAllPaths, which opens a progress
 * dialog, scans the directory's direct children into sorted lists of directories and files, and
 * rebuilds filesList with directories first. The worker then posts FINISHED_NAVIGATION, preceded
 * by FAILED_NAVIGATION on an error, to the handler, whose owner redraws and dismisses the dialogs
 * collected in mPd. filesList and CurrentDir are written by the worker and read by that owner.
 */
package com.jt.FileBrowserSeven;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

public class FileExplorer {
	public List<SelectableFile> filesList = null;
	public List<String> tmpdirs = null;
	public List<String> tmpfiles = null;
	/**
	 * Used only when it contains a dot. Matching is against the lower-cased path, so a filter such
	 * as ".zip" must be given in lower case to match.
	 */
	static String FileFilter = "";

	Context mContext = null;
	public List<ProgressDialog> mPd = null;
	/**
	 * NavigateBack moves CurrentDir onto forwardstack, while NavigateForward, NavigateDir and
	 * NavigateUp push it onto this stack.
	 */
	public Stack<String> backstack = null;
	public Stack<String> forwardstack = null;
	public Stack<String> upstack = null;
	private Handler msgHandler = null;
	public int FINISHED_NAVIGATION = 2701;
	public int FAILED_NAVIGATION = 2702;
	public String CurrentDir;

	FileExplorer(Context ctx, Handler handler) {
		filesList = new ArrayList<SelectableFile>();
		tmpdirs = new ArrayList<String>();
		tmpfiles = new ArrayList<String>();
		mContext = ctx;
		msgHandler = handler;
		CurrentDir = "";

		backstack = new Stack<String>();
		forwardstack = new Stack<String>();
		upstack = new Stack<String>();
	}

	boolean NavigateBack() {
		boolean navigated = false;
		if (backstack.size() > 0) {
			forwardstack.push(CurrentDir);
			SearchAllPaths(backstack.pop());
			navigated = true;

		}

		return navigated;
	}

	boolean NavigateForward() {
		boolean navigated = false;
		if (forwardstack.size() > 0) {
			backstack.push(CurrentDir);
			SearchAllPaths(forwardstack.pop());
			navigated = true;
		}

		return navigated;
	}

	public boolean NavigateUp() {
		boolean navigated = false;
		// The root has no parent to go to; for other paths, e.g. /sdcard/Music, the parent /sdcard
		// is listed and forward history is cleared.
		if (CurrentDir.equals("/")) {

		} else {
			File file = new File(CurrentDir);
			if (file.getParent() != null && file.getParent().length() > 0) {
				backstack.push(CurrentDir);
				forwardstack.clear();
				SearchAllPaths(file.getParent());

				navigated = true;
			}
		}
		return navigated;
	}

	public void NavigateDir(String dirPath) {
		File dir = new File(dirPath);

		// Unreadable or non-directory targets are ignored and leave the history unchanged.
		if (dir.isDirectory() && dir.canRead()) {
			backstack.push(CurrentDir);
			SearchAllPaths(dirPath);
		}
	}

	public void RefreshDir() {
		// Empty until the first listing of a directory reaches the worker, so a refresh before
		// then does nothing.
		if (CurrentDir.length() > 0)
			SearchAllPaths(CurrentDir);
	}

	public void SearchAllPaths(final String path) {

		if(mPd==null)
		{
			mPd=new ArrayList<ProgressDialog>();
			mPd.clear();	
		}
		// One dialog is added per call; they stay open until the handler's owner dismisses them.
		mPd.add(ProgressDialog.show(mContext, "Loading", "Wait While Loading",
				true));
		// Cleared on the calling thread before the worker starts, so names from a previous scan
		// are not carried over.
		this.tmpdirs.clear();
		this.tmpfiles.clear();
		final File target = new File(path);
		// A path that is a plain file starts no worker, so no message is sent for it.
		if (!target.isFile()) {
			Thread th = new Thread(new Runnable() {

				@Override
				public void run() {
					try {

						if (target.isDirectory()) {
							Stack<File> stack = new Stack<File>();

							// Only the target is pushed and subdirectories are not, so the loop
							// lists the target's direct children only.
							stack.push(target);

							filesList.clear();
							// CurrentDir changes only once the path is confirmed to be a
							// directory.
							CurrentDir = path;

							while (stack.size() > 0) {
								File file = stack.pop();

								if (file.canRead()) {
									File[] allfiles = file.listFiles();
									for (int i = 0; i < allfiles.length; i++) {

										if (allfiles[i].isDirectory()) {
											tmpdirs.add(allfiles[i]
													.getAbsolutePath());
										} else {
											// only a filter containing an extension dot restricts the files
											if (FileFilter.length() > 0
													&& FileFilter.contains(".")) {
												if (allfiles[i]
														.getAbsolutePath()
														.toLowerCase()
														.endsWith(FileFilter))
													tmpfiles.add(allfiles[i]
															.getAbsolutePath());
											} else
												tmpfiles.add(allfiles[i]
														.getAbsolutePath());

										}
									}
								}
							}
						}
						// Sorted as plain strings, so case matters: /sdcard/Zeta sorts before
						// /sdcard/alpha.
						Collections.sort(tmpdirs);
						Collections.sort(tmpfiles);

						for (int i = 0; i < tmpdirs.size(); i++)
							filesList.add(new SelectableFile(new File(tmpdirs
									.get(i)), false, ACTIONS.ACTION_NOACTION));

						for (int i = 0; i < tmpfiles.size(); i++)
							filesList.add(new SelectableFile(new File(tmpfiles
									.get(i)), false, ACTIONS.ACTION_NOACTION));
					} catch (Exception ex) {
						ex.printStackTrace();

						Message msg = new Message();
						msg.arg1 = FAILED_NAVIGATION;
						msgHandler.sendMessage(msg);

					} finally {
						Message msg = new Message();
						msg.arg1 = FINISHED_NAVIGATION;

						if (msgHandler != null) {

							msgHandler.sendMessage(msg);
						}
					}
				}

			});
			th.setPriority(Thread.MIN_PRIORITY);
			th.start();
		}
	}
}
