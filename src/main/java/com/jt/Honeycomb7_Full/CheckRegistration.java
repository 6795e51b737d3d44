/*
 * Derives a numeric device ID by summing character codes from the kernel version line and the
 * package name, and checks a stored or typed licence key against a string shifted from that ID.
 * Everything hangs off the static ctx, because both the package-name lookup and the shared
 * preferences read and write use it. ShowRegistrationActivity opens RegisterActivity to collect a
 * key, writeRegInfo saves it under "Key", and isAppRegistered later re-verifies the saved key
 * against a freshly computed ID.
 */
package com.jt.Honeycomb7_Full;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CheckRegistration extends Activity{
	
	public static Context ctx=null; // must be set before any of the methods below are used
	public static boolean regPassed=false;
	public static boolean gWANTEXIT=false;
	public static String appname="";

	public static String GetDeviceID(){
		// will retrieve a numeric device id
		// depending on the OS version and other device specific information
		String szKernelID="",szMfg="",szHdwID="";
		try{
		      // Only the first line of /proc/version is read; the ID is built from the text inside
		      // its first parentheses joined with everything from its first '#'.
		      BufferedReader brd=new BufferedReader(new FileReader("/proc/version"),256);

		      String szLine=brd.readLine();
		      
		      szKernelID=szLine.substring(szLine.indexOf('(')+1,szLine.indexOf(')'));
		      szHdwID=szLine.substring(szLine.indexOf('#'));
		      szMfg=szKernelID+szHdwID;
		      
		      String szValidChars="";
		      // Spaces are dropped so they add nothing to the sum.
		      for(int ccount=0;ccount<szMfg.length();ccount++){
		    	   if(szMfg.charAt(ccount)!=' '){ 
		    		  szValidChars=szValidChars+""+szMfg.charAt(ccount);
		    	   }
		      }
		      szMfg=szValidChars;

		      // The ID is the decimal sum of code points, so any reordering of the same characters
		      // gives the same ID; for example "ab" sums 97+98 = 195.
		      int sumofstrval=0;
		      for(int count=0;count<szMfg.length();count++){
		    	  sumofstrval+=(int)szMfg.codePointAt(count);
		      }
		      
		      // Adding the package name's code points makes the same device yield a different ID
		      // for each package.
		      appname=ctx.getApplicationInfo().packageName;
		      if(appname!=null){
			       for(int count=0;count<appname.length();count++){
			    	  sumofstrval+=(int)appname.codePointAt(count);
			       }
		      }

		      szMfg=String.valueOf(sumofstrval);
		     
	    }catch(FileNotFoundException ex){
	    	if(ctx!=null) Toast.makeText(ctx, ex.getMessage(), Toast.LENGTH_SHORT);
	    	szMfg="";
	    }catch(IOException iex){
	    	if(ctx!=null) Toast.makeText(ctx, iex.getMessage(), Toast.LENGTH_SHORT);
	    	szMfg="";
	    }
	    return szMfg;
	}
	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed because cct may be a context other than an activity.
	 */
	public static void ShowRegistrationActivity(Context cct){
        Intent i=new Intent(cct,RegisterActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cct.startActivity(i);	
       
	}
	public static View GetViewForDialog(Context cct){
        return null;
       
	}

	//! Verify if the application has been registered or not
	public static boolean isAppRegistered(){
		// With no key stored, readRegInfo returns "Not Registered", which cannot match because
		// every character of the expected key is at least 'b' while that default contains a space.
		String sRegInfo=readRegInfo();
		return VerifyLicenceKey(GetDeviceID(), sRegInfo);
	}
	
	
	public static String readRegInfo(){ // will return the stored registration key
		SharedPreferences reg_pref = PreferenceManager.getDefaultSharedPreferences(ctx);
	    // "Not Registered" is returned when nothing has been stored under "Key".
	    String sLicencekey = reg_pref.getString("Key", "Not Registered");
		return sLicencekey;
	}
	
	public static void writeRegInfo(String LicenceKey){ // will write the given key as registered
	    SharedPreferences reg_pref = PreferenceManager.getDefaultSharedPreferences(ctx);		
		SharedPreferences.Editor e= reg_pref.edit();
		e.putString("Key", LicenceKey);
		// commit writes synchronously, so a following isAppRegistered call reads the new key.
		e.commit();
	}
	
	public static boolean VerifyLicenceKey(String DeviceID,String UserLicenceKey){
	    // The expected key shifts each character of DeviceID up by its index plus 50; for example,
	    // ID "12" gives '1'+50 = 'c' and '2'+51 = 'e', so "ce".
	    Integer offset=50;
	    
        String lkey=DeviceID;
        String szRegStr="";
                
        List<Character> list=new ArrayList<Character>();
        for(Integer licencevalidation=0;licencevalidation<lkey.length();licencevalidation++){
           Character ch=(char) (lkey.charAt(licencevalidation)+(licencevalidation+offset));
            list.add(ch);
            szRegStr=szRegStr+list.get(licencevalidation);
          }

        String szUsLkey=UserLicenceKey;
        // The comparison is case-insensitive, so a key typed in upper case also passes.
        szUsLkey=szUsLkey.toLowerCase();
        
        if(szRegStr.equalsIgnoreCase(szUsLkey)){
            return true;
       }else{
            return false;
       }
	}
	
}
