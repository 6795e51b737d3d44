package com.jt.Honeycomb7_Full.sidebar;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import java.net.URISyntaxException;

/**
 * These static factories build the intents the sidebar launches; none of them starts anything.
 */
public class ApplicationIdentify {
	/**
	 * This method create the intent for the internal browser.
	 * @return intent.
	 */
	public static Intent createSelfBrowseIntent(){
		Intent intent;
		try{
			intent = new Intent(Intent.ACTION_MAIN);
			intent.setComponent(new ComponentName("com.android.browser","com.android.browser.BrowserActivity"));
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// NEW_TASK lets the intent be started from a non-activity context.
			// RESET_TASK_IF_NEEDED brings an existing browser task forward, as a launcher tap
			// would.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		} catch (Exception e) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
		}
		return intent;
	}
	
	/**
	 * This method create the intent for the internal contacts.
	 * @return intent.
	 */
	public static Intent createSelfContactIntent(){
		return new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
	}
	
	/**
	 * This method create the intent for the internal dialer.
	 * @return intent.
	 */
	public static Intent createSelfDialIntent(){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// An empty tel: URI opens the dialer with no number filled in.
		intent.setData(Uri.parse("tel:"));
		return intent;
	}
	
	/**
	 * This method create the intent for the internal messenger.
	 * @return intent.
	 */
	public static Intent createSelfMessageIntent(){
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setType("vnd.android-dir/mms-sms");
		return intent;
	}
	public static Intent createSelfFileExplorerIntent(){
		Intent intent = new Intent();
		try {
			// On URISyntaxException the blank Intent from above is returned, with no action or
			// component.
			intent = Intent.parseUri("#Intent;action=android.intent.action.VIEW;launchFlags=0x14000000;component=com.jt.Honeycomb7_Full/com.jt.FileBrowserSeven.FileBrowser;S.myCustomeApp=no;i.shownotification=0;S.startpath=%2F;end", 0);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return intent;
	}
	
	/**
	 * This method create the intent for the all apps drawer.
	 * @return intent.
	 */
	public static Intent createAppdrawerIntent(){
		Intent intent = new Intent(CustomActions.SHOW_ALLAPP);
		intent.putExtra("broadCast", "yes");
		return intent;
	}
}
