package com.jt.Honeycomb7_Full;

import static org.junit.Assert.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test public void starts() {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		assertEquals("Honeycomb7", a.getString(R.string.app_name));
		assertEquals(11, a.getApplicationInfo().targetSdkVersion);
	}
}
