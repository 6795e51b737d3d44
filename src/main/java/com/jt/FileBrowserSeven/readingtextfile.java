// Shows the text of the file named by ftemp, which FileBrowser sets before starting it.
package com.jt.FileBrowserSeven;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jt.Honeycomb7_Full.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class readingtextfile extends Activity {
	/**
	 * Must hold a readable path before the activity starts; onCreate reads it once.
	 */
	public static String ftemp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.txtread);
		StringBuilder text = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(ftemp));
			String line;
			// readLine strips line endings, so each line gets '\n' back, and a last line without
			// one gains a newline.
			while ((line = reader.readLine()) != null)
				text.append(line).append('\n');
			reader.close();
		} catch (IOException e) {
			// After a read error, whatever text was read so far, possibly none, is still shown.
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.txt_txtfile)).setText(text);
	}
}
