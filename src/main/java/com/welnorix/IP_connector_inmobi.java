/*
 * Declares an init taking an Activity whose body does nothing.
 */
package com.welnorix;

import android.app.Activity;

public class IP_connector_inmobi
{
	public void init(Activity appActivity)
	{
		
	}
}
