/*
 * Full-screen grid of settings tiles: the label array feeds ImageAdapter, which draws one tile per
 * label with a matching icon, and a click handler maps each tile position to a system settings
 * screen or the about screen. Tile order ties the three together: the adapter reads labels by
 * position, icons are picked by label text, and the click switch is keyed on the same positions.
 * When Launch.liteversion is true, taps show the lite caution toast instead of opening anything.
 */
package com.jt.Honeycomb7_Full;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class controlpanel extends Activity {

	/**
	 * Tile labels in display order; the index in this array is the grid position, so every case in
	 * the click switch and every name compared in GetIconID depends on it, and adding or moving an
	 * entry shifts which settings screen a tile opens.
	 */
	String control_Panel_Items[] = { "KeyBoard", "Date and Time",
			"Power Options", "Network Settings", "Location and Security",
			"Applications", "Accounts Sync", "Privacy",
			"SDCard and PhoneStorage", "Display", "Sound", "Text-To-Speech",
			"About"};
	GridView gridcontrolpanel;
	TextView displayicon;
	TextView datetimeicon;
	private ImageAdapter mycontorlpanelimage_adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.controlpanel);

		mycontorlpanelimage_adapter = new ImageAdapter(this);
		// The adapter's count comes from the array length, so getView is never asked for an index
		// past the last label; with 13 labels the grid shows positions 0 to 12.
		mycontorlpanelimage_adapter.NoOfItems = control_Panel_Items.length;

		gridcontrolpanel = (GridView) findViewById(R.id.gridcontrolpanel);

		// A GridView holds a single item-click listener, so this empty one is replaced by the
		// listener set after setAdapter below.
		gridcontrolpanel
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {

					}
				});

		gridcontrolpanel.setAdapter(mycontorlpanelimage_adapter);
		gridcontrolpanel
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									public void onItemClick(AdapterView<?> parent,
											View view, int position, long id) {
										// In lite mode every position except 11 stops here with
										// the caution toast, and position 11 is stopped by the
										// same check inside its own case, so lite mode opens
										// nothing; the lite checks inside the other cases are only
										// reached when liteversion is false, where they take the
										// else branch.
										if(Launch.liteversion == true && position != 11)
										{
											Toast.makeText(getApplicationContext(),
													R.string.litecaution,
													Toast.LENGTH_LONG).show();
										}
										else
										{
											
											// Cases are tile positions, not label lookups: tapping
											// the first tile (position 0, "KeyBoard") opens
											// ACTION_INPUT_METHOD_SUBTYPE_SETTINGS, and position
											// 9, "Display", opens the display settings.
											switch (position) {

										case 10:
										

											if(Launch.liteversion == true)
											{
												Toast.makeText(getApplicationContext(),
														R.string.litecaution,
														Toast.LENGTH_LONG).show();
											}
											else
											{
											startActivity(new Intent(
													Settings.ACTION_SOUND_SETTINGS));
											}
											break;
										case 9:
										
											
											

											startActivity(new Intent(
													Settings.ACTION_DISPLAY_SETTINGS));
											break;
										case 1:
										
											
											

											startActivity(new Intent(
													Settings.ACTION_DATE_SETTINGS));
											break;
										case 2:
										
											if(Launch.liteversion == true)
											{
												Toast.makeText(getApplicationContext(),
														R.string.litecaution,
														Toast.LENGTH_LONG).show();
											}
											else
											{
											startActivity(new Intent(
													Settings.ACTION_DEVICE_INFO_SETTINGS));
											}
											break;

										case 3:
										
											if(Launch.liteversion == true)
											{
												Toast.makeText(getApplicationContext(),
														R.string.litecaution,
														Toast.LENGTH_LONG).show();
											}
											else
											{
											startActivity(new Intent(
													Settings.ACTION_WIFI_SETTINGS));
											}
											break;
										case 8:
										
											if(Launch.liteversion == true)
											{
												Toast.makeText(getApplicationContext(),
														R.string.litecaution,
														Toast.LENGTH_LONG).show();
											}
											else
											{
											startActivity(new Intent(
													Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
											}
											break;
										case 0:
										
											if(Launch.liteversion == true)
											{
												Toast.makeText(getApplicationContext(),
														R.string.litecaution,
														Toast.LENGTH_LONG).show();
											}
											else
											{
											startActivity(new Intent(
													Settings.ACTION_INPUT_METHOD_SUBTYPE_SETTINGS));
											}
											break;
										case 5:
										
											if(Launch.liteversion == true)
											{
												Toast.makeText(getApplicationContext(),
														R.string.litecaution,
														Toast.LENGTH_LONG).show();
											}
											else
											{
											startActivity(new Intent(
													Settings.ACTION_APPLICATION_SETTINGS));
											}
											break;
										case 6:
										

										
											if(Launch.liteversion == true)
											{
												Toast.makeText(getApplicationContext(),
														R.string.litecaution,
														Toast.LENGTH_LONG).show();
											}
											else
											{
											startActivity(new Intent(
													Settings.ACTION_SYNC_SETTINGS));
											}
											break;
										case 7:
										
											if(Launch.liteversion == true)
											{
												Toast.makeText(getApplicationContext(),
														R.string.litecaution,
														Toast.LENGTH_LONG).show();
											}
											else
											{
											startActivity(new Intent(
													Settings.ACTION_PRIVACY_SETTINGS));
											}
											break;
										case 4:
										
												
											if(Launch.liteversion == true)
											{
												Toast.makeText(getApplicationContext(),
														R.string.litecaution,
														Toast.LENGTH_LONG).show();
											}
											else
											{
											startActivity(new Intent(
													Settings.ACTION_LOCATION_SOURCE_SETTINGS));
											}
											break;
										
										
										
										case 11:

											if(Launch.liteversion == true)
											{
												Toast.makeText(getApplicationContext(),
														R.string.litecaution,
														Toast.LENGTH_LONG).show();
											}
											else
											{
											Intent myintent=new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
											
											startActivity(myintent);
											}
											break;
										// Position 12 is the About label; the about screen is this
										// app's own activity, started from the application context
										// in a new task, with single-top so an instance already on
										// top is reused.
										case 12:
											Intent aboutintent = new Intent(getApplicationContext(), aboutactivity.class);
									    	aboutintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
									    	startActivity(aboutintent);
										}
											
									}
									}
									private void LaunchIntent(String PackageComponent,String pakageName)
								    {
							    	Intent mainIntent = new Intent("android.intent.action.MAIN");
							    	ComponentName batteryUseComponent = new ComponentName(pakageName,pakageName+"." +PackageComponent);
							    	
							    	mainIntent.setComponent(batteryUseComponent);
							    	
							    	startActivity(mainIntent);
								    }
								});
	}

	/**
	 * Builds each tile from control_Panel_Items by position; it keeps no item objects, so getItem
	 * and getItemId carry nothing and the click handler works from position alone.
	 */
	public class ImageAdapter extends BaseAdapter {

		Context mContext;
		public static final int ACTIVITY_CREATE = 11;
		/**
		 * Tile count reported to the grid; it stays 0, leaving the grid empty, until onCreate sets
		 * it from the label array.
		 */
		int NoOfItems = 0;
		public List<String> Directories;

		public ImageAdapter(Context c) {
			mContext = c;

		}

		@Override
		public int getCount() {

			return NoOfItems;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = getLayoutInflater().inflate(R.layout.browseritem, null);

			TextView tv = (TextView) v.findViewById(R.id.icon_text);
			ImageView iv = (ImageView) v.findViewById(R.id.icon_image);

			// Position indexes the label array directly, so it must stay below its length, which
			// getCount ensures through NoOfItems.
			tv.setText(control_Panel_Items[position]);
			iv.setImageResource(GetIconID(control_Panel_Items[position]));

			return v;
		}

		/**
		 * Maps a tile label to its drawable by case-insensitive comparison, so "display" and
		 * "Display" both get R.drawable.display; only the label text counts, so renaming an array
		 * entry without changing the matching branch here switches that tile to the default icon.
		 */
		int GetIconID(String itemName) {
			int iconID = 0;
			if (itemName.equalsIgnoreCase("Display")) {
				iconID = R.drawable.display;

			} else if (itemName.equalsIgnoreCase("Sound")) {
				iconID = R.drawable.sound;
			} else if (itemName.equalsIgnoreCase("Date and Time")) {
				iconID = R.drawable.datetimeicon;
			} else if (itemName.equalsIgnoreCase("Power Options")) {
				iconID = R.drawable.poweroptionsicon;
			} else if (itemName.equalsIgnoreCase("Network Settings")) {
				iconID = R.drawable.networkicon;
			} else if (itemName.equalsIgnoreCase("Location and Security")) {
				iconID = R.drawable.locationandsecurityiconm;
			} else if (itemName.equalsIgnoreCase("Applications")) {
				iconID = R.drawable.applicationicon;
			} else if (itemName.equalsIgnoreCase("Accounts Sync")) {
				iconID = R.drawable.accountsyncicon;
			} else if (itemName.equalsIgnoreCase("Privacy")) {
				iconID = R.drawable.privacyicon;
			} else if (itemName.equalsIgnoreCase("SDCard and PhoneStorage")) {
				iconID = R.drawable.sdandstorageicon;
			} else if (itemName.equalsIgnoreCase("KeyBoard")) {
				iconID = R.drawable.keyboardicon;
			} else if (itemName.equalsIgnoreCase("Text-To-Speech")) {
				iconID = R.drawable.texttopeechicon;
			} else if(itemName.equalsIgnoreCase("Call Settings")){
				iconID = R.drawable.callsetttings;
			}
			else if(itemName.equalsIgnoreCase("About")){
				iconID=R.drawable.jolta;
			}
			else {
				iconID = R.drawable.icon;
			}

			return iconID;
		}
	}

}
