package com.jt.flashplayer;

import android.app.Activity;

// TEMP STUB
public class FlashPlayer extends Activity {
}
