/*
 * Starts a RevMob session and keeps one fullscreen ad in a static field for showInterstitial. init
 * builds a listener, starts a session with it and creates the first fullscreen ad. The listener
 * updates IP_adMaster.revmob_loaded and counts clicks, and each time an ad is displayed it creates
 * a fresh fullscreen object for the next show. init must run before showInterstitial or
 * loadInterstitial, which use the static revmob and fullscreen fields.
 */
package com.welnorix;

import android.app.Activity;

import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.fullscreen.RevMobFullscreen;

public class IP_connector_revmob
{
	private static final String LOG_TAG = "ICE_PANEL_LOG :: REVMOB :: ";
	
	public static RevMob revmob;
	public static RevMobAdsListener revmobListener;
	public static RevMobFullscreen fullscreen;
	
	public void init(Activity yourMainActivityThatCallsWelnoRix)
	{
		RevMob.start(yourMainActivityThatCallsWelnoRix);
		
		revmobListener = new RevMobAdsListener() 
		{
	        @Override
	        public void onRevMobEulaIsShown()
	        {
	        
	        }
	        
	        @Override
	        public void onRevMobEulaWasAcceptedAndDismissed()
	        {
	        
	        }

	        @Override
	        public void onRevMobEulaWasRejected()
	        {
	        
	        }
	        
	        @Override
	        public void onRevMobSessionIsStarted()
	        {
	        

	        }
	        
	        @Override
	        public void onRevMobSessionNotStarted(String message)
	        {
	        
	        }
	        
	        
	        
	        
		    @Override
		    public void onRevMobAdReceived()
		    {
				// revmob_loaded is the only load signal shared with IP_adMaster; it is true after
				// a received ad and false after a failed one.
				IP_adMaster.revmob_loaded = true;
				ShowMessages.showMessage("REVMOB LOADED", 0);
		    }
	      
		    @Override
		    public void onRevMobAdNotReceived(String message)
		    {
			  IP_adMaster.revmob_loaded = false;
			  ShowMessages.showMessage("REVMOB FAILED", 0);
		    }
		    
		    @Override
		    public void onRevMobAdDismiss()
		    {
		    	ShowMessages.showMessage("REVMOB DISMISSED", 0);
		    }
		    
		    @Override
		    public void onRevMobAdClicked()
		    {
		    	ShowMessages.showMessage("REVMOB CLICKED", 0);
		    	
		    	// A click raises both RevMob's counter and the overall counter, storing each
		    	// result of setValueOfCounter back in its field.
		    	IP_adMaster.cnt_revmob = IP_adMaster.setValueOfCounter("cnt_revmob", IP_adMaster.cnt_revmob, IP_adMaster.CLICKS);
				
				IP_adMaster.cnt_welnorix = IP_adMaster.setValueOfCounter("cnt_welnorix", IP_adMaster.cnt_welnorix, IP_adMaster.CLICKS);
		    }
		      
			@Override
			public void onRevMobAdDisplayed() 
			{
				ShowMessages.showMessage("REVMOB SHOWN", 0);
				
				// A shown ad is replaced at once, using the Activity captured by init, so the next
				// showInterstitial gets a new ad rather than the one just displayed.
				fullscreen = revmob.createFullscreen(yourMainActivityThatCallsWelnoRix, revmobListener);
			}
		};
		
		revmob = RevMob.startWithListener(yourMainActivityThatCallsWelnoRix, revmobListener);
		
		fullscreen = revmob.createFullscreen(yourMainActivityThatCallsWelnoRix, revmobListener);
	}
	
	public void showInterstitial()
	{
		fullscreen.show();
	}
	
	/**
	 * Replaces the fullscreen ad with one bound to the given Activity; it reuses the listener and
	 * session from init.
	 */
	public void loadInterstitial(Activity act)
	{
		fullscreen = revmob.createFullscreen(act, revmobListener);
	}
}
