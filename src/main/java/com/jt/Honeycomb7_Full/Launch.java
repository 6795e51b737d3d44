/*
 * Runs the home screen: onCreate clears the exit flag, runs the registration check, then lays out
 * the start button and today's date. Tapping the start button opens the options menu, whose three
 * items start the control panel, the file explorer and the launcher preferences. msgHandler and
 * Set_StartIcon are static, so other classes can reach this screen while it exists. A message with
 * arg1 3 redraws the date, and Set_StartIcon swaps the start icon.
 */
package com.jt.Honeycomb7_Full;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jt.Honeycomb7_Full.sidebar.ApplicationIdentify;

import java.text.DateFormat;
import java.util.Date;

/**
 * The home screen: behind the licence check it shows the start button, which opens the start
 * menu, and today's date.
 */
public class Launch extends Activity {
	static boolean liteversion = false;
	static Handler msgHandler;
	static ImageView mStartButton;
	/**
	 * The start icon choice is an index into this array, so the stored KEY_STARTICON value must
	 * lie from 0 to 5; when no value is stored it is 0.
	 */
	static final int[] START_ICONS = { R.drawable.start_image0_u, R.drawable.start_image1_u,
			R.drawable.start_image2_u, R.drawable.start_image3_u, R.drawable.start_image4_u,
			R.drawable.start_image5_u };
	TextView mDateView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CheckRegistration.ctx = this;
		// a new start: an earlier Cancel's exit request no longer applies
		CheckRegistration.gWANTEXIT = false;
		// The registration screen opens over this one and the layout below still runs; whether the
		// app then closes is decided in onResume.
		if (!CheckRegistration.isAppRegistered()) {
			CheckRegistration.ShowRegistrationActivity(this);
		}
		setContentView(R.layout.launcher);
		mDateView = (TextView) findViewById(R.id.txtdateshow);
		mStartButton = (ImageView) findViewById(R.id.icostart);
		Set_StartIcon(PreferenceManager.getDefaultSharedPreferences(this).getInt(KEYS.KEY_STARTICON, 0));
		mStartButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openOptionsMenu();
			}
		});
		msgHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.arg1 == 3) {
					ShowDate();
				}
			}
		};
		ShowDate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// RegisterActivity left with Cancel: the unregistered app closes.
		if (CheckRegistration.gWANTEXIT) {
			finish();
		}
	}

	void ShowDate() {
		mDateView.setText(DateFormat.getDateInstance().format(new Date()));
	}

	static void Set_StartIcon(int value) {
		// mStartButton is null until the first onCreate, so a call made before the home screen
		// exists changes nothing.
		if (mStartButton != null) {
			mStartButton.setImageResource(START_ICONS[value]);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(R.string.str_controlpannel).setIntent(new Intent(this, controlpanel.class));
		menu.add(R.string.str_mycomputer).setIntent(ApplicationIdentify.createSelfFileExplorerIntent());
		menu.add(R.string.menu_string_preferences).setIntent(new Intent(this, LauncherPreferences.class));
		return true;
	}
}
