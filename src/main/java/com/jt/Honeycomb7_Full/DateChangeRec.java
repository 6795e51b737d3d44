package com.jt.Honeycomb7_Full;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * Forwards a broadcast to Launch.msgHandler as a message with arg1 3; any exception from sending
 * is swallowed so the receiver never throws.
 */
public class DateChangeRec extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    
        try {
              Message  msg = new Message();
              msg.arg1 = 3;
              Launch.msgHandler.sendMessage(msg);
        }catch(Exception e) {
        
        }
    }

}
