/*
 * Holds a context and fixed default height and width values.
 */
package com.jt.epub;

import android.content.Context;

public class BookViewer
{
	Context context ;

	int mHeight = 460;
	int mWidth = 599;
	public BookViewer(Context ctx)
	{
		context = ctx;
	}

}
