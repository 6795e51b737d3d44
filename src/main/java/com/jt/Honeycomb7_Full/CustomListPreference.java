package com.jt.Honeycomb7_Full;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A ListPreference whose dialog shows six rows, each with an entry label, a start icon image and a
 * radio button, in place of the stock list. onPrepareDialogBuilder checks the entries, clears
 * rButtonList and hands the builder a CustomListPreferenceAdapter; each row's holder registers its
 * radio button in that shared list. Tapping a row or checking a button unchecks the others, stores
 * the matching entryValues number as an int under "yourPref", copies it to KEYS.KEY_ICON_NO and
 * dismisses the dialog. The preference also listens to every shared-preference change and pushes
 * "yourPref" to Launch.Set_StartIcon.
 */
public class CustomListPreference extends ListPreference implements SharedPreferences.OnSharedPreferenceChangeListener {

    CharSequence[] entries;
    CharSequence[] entryValues;
    Context mContext;
    int value;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private LayoutInflater mInflater;
    /**
     * Radio buttons of the rows built for the open dialog; cleared whenever the dialog is prepared
     * or a row is clicked so buttons from an old dialog are not toggled.
     */
    ArrayList<RadioButton> rButtonList;
    CustomListPreferenceAdapter customListPreferenceAdapter = null;


    public CustomListPreference(Context context, AttributeSet attrs) {
    super(context,attrs);
    mContext = context;
    mInflater = LayoutInflater.from(context);
    rButtonList=new ArrayList<RadioButton>();
    prefs =  PreferenceManager.getDefaultSharedPreferences(mContext);
    // Stays registered for the lifetime of this object and fires for any key, not only "yourPref".
    prefs.registerOnSharedPreferenceChangeListener(this);
	editor = prefs.edit();
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
    {
    rButtonList.clear();
    entries = getEntries();
    entryValues = getEntryValues();

    // Labels and values are read by the same position index, so the two arrays must line up.
    if (entries == null || entryValues == null || entries.length != entryValues.length )
    {
    throw new IllegalStateException("ListPreference requires an entries array and an entryValues array which are both the same length");
    }
    // The adapter reads the checked position from preferences itself in getView.
    customListPreferenceAdapter = new CustomListPreferenceAdapter(mContext,value);
    builder.setAdapter(customListPreferenceAdapter, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
  
        }
    });

    }

    /**
     * Runs on a change to any key, so the start icon is reapplied from "yourPref" (0 if absent)
     * even when another preference changed.
     */
    public void onSharedPreferenceChanged(SharedPreferences shareprefrences, String key) {
    Log.e("dfdf","fddfd");
    int value=shareprefrences.getInt("yourPref", 0);
    Launch.Set_StartIcon(value);
    }
    
    private class CustomListPreferenceAdapter extends BaseAdapter
    {

    public CustomListPreferenceAdapter(Context context,int value) {  

    }

    /**
     * Always six rows, so entries and entryValues need at least six items or CustomHolder indexes
     * past their end.
     */
    public int getCount() { return 6; }
    public Object getItem(int position) { return position; }
    public long getItemId(int position) { return position; }
    public int mvalue;

    public View getView(final int position, View convertView, ViewGroup parent)
    {
    prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
    // The stored value is compared with the row position, so the checked row is correct only when
    // each entry value equals its index.
    mvalue =prefs.getInt("yourPref", 0);
    View row;
    row = mInflater.inflate(R.layout.customlistpreference_row, parent, false);
    CustomHolder holder = new CustomHolder(row, position,mvalue);

    row.setTag(holder);
    row.setClickable(true);
    row.setOnClickListener(new View.OnClickListener()
    {
        public void onClick(View v)
        {

        for (RadioButton rb : rButtonList)
        {

        // Radio button ids were set to their row position in CustomHolder, so this check singles
        // out the clicked row's button.
        if(rb.getId() != position)
        {
        rb.setChecked(false);
        }
        if(rb.getId() == position)
        {
        rb.setChecked(true);
        }
        }
        int index=position;
        // entryValues must hold integer strings; a non-numeric value throws NumberFormatException.
        int value =Integer.valueOf((String)entryValues[index]);
        editor.putInt("yourPref", value);
    	editor.commit();
        KEYS.KEY_ICON_NO=value;


        Dialog mDialog = getDialog();
        // The list is emptied before dismissing so the next dialog build starts with no buttons.
        rButtonList.clear();
        mDialog.dismiss();


        }
    });
    return row;

    }
    class CustomHolder
    {
    private TextView text = null;
    private RadioButton rButton = null;
    private ImageView micon=null;    

    CustomHolder(View row, int position,int mvalue)
    {
    text = (TextView)row.findViewById(R.id.custom_list_view_row_text_view);
    text.setText(entries[position]);

    rButton = (RadioButton)row.findViewById(R.id.custom_list_view_row_radio_button);
    // The id is replaced with the position so the click and check listeners can map a button back
    // to its entry.
    rButton.setId(position);
    
    
    micon = (ImageView)row.findViewById(R.id.custom_list_view_imageview);
    
   
    if(mvalue == position)
    {
    rButton.setChecked(true);
    }
    // Positions 0 to 5 map to start_image0_u through start_image5_u.
    switch(position)
    {
    case 0:micon.setImageResource(R.drawable.start_image0_u);
    		break;
    case 1:micon.setImageResource(R.drawable.start_image1_u);
    		break;
    case 2:micon.setImageResource(R.drawable.start_image2_u);
    		break;
    case 3:micon.setImageResource(R.drawable.start_image3_u);
    		break;
    case 4:micon.setImageResource(R.drawable.start_image4_u);
    		break;
    case 5:micon.setImageResource(R.drawable.start_image5_u);
    		break;
    
    }
    
    rButtonList.add(rButton);

    rButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
    if(isChecked)
    {
    for (RadioButton rb : rButtonList)
    {

    // Buttons are compared by reference; the setChecked(false) calls re-enter this listener, but
    // those calls do nothing because isChecked is false.
    if(rb != buttonView)
    {
    rb.setChecked(false);
    }
    }
        int index=buttonView.getId();
        int value =Integer.valueOf((String)entryValues[index]);
        editor.putInt("yourPref", value);
    	editor.commit();
        KEYS.KEY_ICON_NO=value;
        
        Dialog mDialog = getDialog();
        mDialog.dismiss();


    }
    }
    });

    }

    }
    }

}
