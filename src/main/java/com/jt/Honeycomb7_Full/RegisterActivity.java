package com.jt.Honeycomb7_Full;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A registration screen built in code: a read-only field showing the device ID from
 * CheckRegistration, a field for the key, and Register and Cancel buttons. Register checks the
 * typed key against that ID, saves it on success and closes; Cancel sets
 * CheckRegistration.gWANTEXIT and closes. Back is ignored, so the screen only closes through these
 * buttons.
 */
public class RegisterActivity extends Activity{
	public static boolean regPassed=false;
	@Override
    public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setTitle("Register Application");
         
         LinearLayout main=new LinearLayout(this);
         main.setOrientation(LinearLayout.VERTICAL);
         main.setBackgroundColor(Color.BLACK);
         
         TextView txtview1=new TextView(this);
         txtview1.setText("Device ID:");
         txtview1.setTextColor(Color.WHITE);
         txtview1.setTextSize(20f);
         
       
         
         final EditText edttext1=new EditText(this);
         edttext1.setTextColor(Color.WHITE);
         edttext1.setId(1010111);
         // Disabled so the ID is shown for the user to read but cannot be edited.
         edttext1.setEnabled(false);
         edttext1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
         // GetDeviceID uses CheckRegistration.ctx, which must already be set; on an exception the
         // field stays empty.
         try{
        	 String deviceId=CheckRegistration.GetDeviceID();
        	 edttext1.setText(deviceId);
         
         }catch(Exception e){
        	Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT);
         }
         
         TextView txtview2=new TextView(this);
         txtview2.setText("Registration key");
         txtview2.setTextColor(Color.WHITE);
         txtview2.setTextSize(20f);
         final EditText edttext2=new EditText(this);
         edttext2.setTextColor(Color.BLACK);
         edttext2.setId(1010222);
         edttext2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
         
         
         
         LinearLayout btnlayout=new LinearLayout(this);
         btnlayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
         Button btnok=new Button(this);
         btnok.setText("Register");
         btnok.setId(1010333);
         Button btncancel=new Button(this);
         btncancel.setText("Cancel");
         btnok.setId(10110444);
         
         btnlayout.addView(btnok);
         btnlayout.addView(btncancel);
         
         main.addView(txtview1);
         main.addView(edttext1);
         main.addView(txtview2);
         main.addView(edttext2);
         main.addView(btnlayout);
         
         setContentView(main);

		        btnok.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The ID is recomputed on each tap rather than read from the field, and
						// the key is saved only after it verifies, so isAppRegistered later sees
						// the same key pass.
						if(CheckRegistration.VerifyLicenceKey(CheckRegistration.GetDeviceID(), edttext2.getText().toString())){
							Toast.makeText(RegisterActivity.this, "Registration Successful!", Toast.LENGTH_SHORT).show();
							CheckRegistration.writeRegInfo(edttext2.getText().toString());
							CheckRegistration.gWANTEXIT=false;
							finish();
						}else{
							Toast.makeText(RegisterActivity.this, "Invalid License key!", Toast.LENGTH_SHORT).show();
							// A failed attempt leaves gWANTEXIT false and keeps the activity open
							// for another try.
							CheckRegistration.gWANTEXIT=false;
						}
					}});
		btncancel.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
	// Cancel is the only path that sets gWANTEXIT true, letting the caller tell a cancel from a
	// successful registration.
	CheckRegistration.gWANTEXIT=true;
	finish();
	}
	});
	
	}
	
	
/**
 * The empty override swallows the Back key.
 */
public void onBackPressed() {

}

}
