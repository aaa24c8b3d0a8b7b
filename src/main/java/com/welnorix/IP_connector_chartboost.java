/*
 * Starts the Chartboost SDK and tracks whether an interstitial or a rewarded video is cached for
 * the "Default" location. init starts the SDK with the app id and signature, installs a delegate,
 * then calls onCreate; the delegate sets two static ready flags, counts clicks and video
 * completions through IP_adMaster counters, and forwards completed-video rewards to ipmasterref.
 * The public methods cache, check and show ads for the "Default" location: a cache call leads to a
 * didCache callback that sets the flag, and the SDK's display decision clears it again. init must
 * run before any other method so that the SDK is started and ipmasterref is set.
 */
package com.welnorix;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

public class IP_connector_chartboost
{
	private static final String LOG_TAG = "ICE_PANEL_LOG :: CHARTBOOST :: ";
	public static IP_master ipmasterref;
	
	 /**
	  * Set to true in didCacheInterstitial and back to false in shouldDisplayInterstitial; a
	  * failed load leaves it unchanged.
	  */
	 public static boolean cb_interstitial_ready = false;
	 /**
	  * Set to true in didCacheRewardedVideo and to false in shouldDisplayRewardedVideo or
	  * didFailToLoadRewardedVideo.
	  */
	 public static boolean cb_rewarded_video_ready = false;
	 
	 
	public void init(Activity appActivity, IP_master ipmaster)
	{	
		// The null check only prints; appActivity is passed on to startWithAppId and onCreate
		// unchanged.
		if (appActivity != null)
		{
			System.out.println("DEBUGG :: APP ACTIVITY is NOT NULL");
		}
		else
		{
			System.out.println("DEBUGG :: APP ACTIVITY is NULL");
		}
		
		ipmasterref = ipmaster;
		
		// The SDK is started first, the delegate is set next, and onCreate comes last, so the
		// callbacks are in place before the SDK reaches onCreate.
		Chartboost.startWithAppId(appActivity, IP_adUnitIDs.CHARTBOOST_APP_ID, IP_adUnitIDs.CHARTBOOST_APP_SIGNATURE);
		
        Chartboost.setDelegate(new ChartboostDelegate() 
        {
			/** Interstitial Methods ***/
        	 @Override
             public boolean shouldRequestInterstitial(String location) 
             {
             	ShowMessages.showMessage("SHOULD REQUEST INTERSTITIAL '" + (location != null ? location : "null"), 0);
             	// Returning true lets every interstitial request go ahead.
             	return true;
             }
             @Override
             public boolean shouldDisplayInterstitial(String location) 
             {
             	// Displaying uses up the cached interstitial, so the flag drops here and only
             	// rises again at the next didCacheInterstitial.
             	cb_interstitial_ready = false;
             	ShowMessages.showMessage("SHOULD DISPLAY INTERSTITIAL '" + (location != null ? location : "null"), 0);
                 return true;
             }


             @Override
             public void didCacheInterstitial(String location) 
             {
            	 cb_interstitial_ready = true;
             	ShowMessages.showMessage("DID CACHE INTERSTITIAL '" + (location != null ? location : "null"), 0);
             }

             @Override
             public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) 
             {
             	ShowMessages.showMessage("DID FAIL TO LOAD INTERSTITIAL '" + (location != null ? location : "null") + " Error: " + error.name(), 0);
             }

             @Override
             public void didDismissInterstitial(String location) 
             {
             	ShowMessages.showMessage("DID DISMISS INTERSTITIAL: " + (location != null ? location : "null"), 0);
             }

             @Override
             public void didCloseInterstitial(String location) 
             {
             	ShowMessages.showMessage("DID CLOSE INTERSTITIAL: " + (location != null ? location : "null"), 0);
             }


             @Override
             public void didClickInterstitial(String location) 
             {
            	 // Each click raises two counters, this network's and the overall one;
            	 // setValueOfCounter gets the counter's key name, its current value and CLICKS,
            	 // and its result is stored back in the same field.
            	 IP_adMaster.cnt_chartboost_interstitial = IP_adMaster.setValueOfCounter("cnt_chartboost_interstitial", IP_adMaster.cnt_chartboost_interstitial, IP_adMaster.CLICKS);
					
					IP_adMaster.cnt_welnorix = IP_adMaster.setValueOfCounter("cnt_welnorix", IP_adMaster.cnt_welnorix, IP_adMaster.CLICKS);
             	
            	 ShowMessages.showMessage("DID CLICK INTERSTITIAL: " + (location != null ? location : "null"), 0);
             }

             @Override
             public void didDisplayInterstitial(String location) 
             {
             	ShowMessages.showMessage("DID DISPLAY INTERSTITIAL: " + (location != null ? location : "null"), 0);
             }	
		
		
		/** MoreApps methods Methods **/
		
             @Override
             public boolean shouldRequestMoreApps(String location) 
             {
             	ShowMessages.showMessage("SHOULD REQUEST MORE APPS: " + (location != null ? location : "null"), 0);
                 // Like the interstitial hooks, both More Apps hooks return true, so requests and
                 // displays always proceed.
                 return true;
             }
             @Override
             public boolean shouldDisplayMoreApps(String location) 
             {
            	 ShowMessages.showMessage("SHOULD DISPLAY MORE APPS: " + (location != null ? location : "null"), 0);
                 return true;
             }

             @Override
             public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) 
             {
            	 ShowMessages.showMessage("DID FAIL TO LOAD MOREAPPS " + (location != null ? location : "null") + " Error: " + error.name(), 0);
             }

             @Override
             public void didCacheMoreApps(String location) 
             {
            	 ShowMessages.showMessage("DID CACHE MORE APPS: " + (location != null ? location : "null"), 0); 
             }

             @Override
             public void didDismissMoreApps(String location) 
             {
             	ShowMessages.showMessage("DID DISMISS MORE APPS " + (location != null ? location : "null"), 0);
             }

             @Override
             public void didCloseMoreApps(String location) 
             { 
             	ShowMessages.showMessage("DID CLOSE MORE APPS: " + (location != null ? location : "null"), 0);
             }

             @Override
             public void didClickMoreApps(String location) 
             {
            	 ShowMessages.showMessage("DID CLICK MORE APPS: " + (location != null ? location : "null"), 0);
             }
             
             @Override
             public void didDisplayMoreApps(String location) 
             {
            	 ShowMessages.showMessage("DID DISPLAY MORE APPS: " + (location != null ? location : "null"), 0);
             }
             
             
             @Override
             public void didFailToRecordClick(String uri, CBError.CBClickError error) 
             {
                 ShowMessages.showMessage("DID FAILED TO RECORD CLICK " + (uri != null ? uri : "null") + ", error: " + error.name(), 0);
             }

             
             
             @Override
             public boolean shouldDisplayRewardedVideo(String location) 
             {
            	 // Clears the rewarded flag before allowing display, mirroring
            	 // shouldDisplayInterstitial, so isRewardedVideoReady reports false until the next
            	 // cache completes.
            	 cb_rewarded_video_ready = false;
            	 
            	 ShowMessages.showMessage(String.format("SHOULD DISPLAY REWARDED VIDEO: '%s'", location != null ? location : "null"), 0);
                 return true;
             }
             @Override
             public void didCacheRewardedVideo(String location) 
             {
            	 cb_rewarded_video_ready = true;
            	 
            	 ShowMessages.showMessage(String.format("DID CACHE REWARDED VIDEO: '%s'", location != null ? location : "null"), 0);
             }
             @Override
             public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) 
             {
            	 // Unlike the interstitial failure hook, a failed rewarded-video load also clears
            	 // its flag.
            	 cb_rewarded_video_ready = false;
            	 
            	 ShowMessages.showMessage(String.format("DID FAIL TO LOAD REWARDED VIDEO: '%s', Error:  %s", location != null ? location : "null", error.name()), 0);
             }
             @Override
             public void didDismissRewardedVideo(String location) 
             {
             	ShowMessages.showMessage(String.format("DID DISMISS REWARDED VIDEO '%s'", location != null ? location : "null"), 0);
             }
             @Override
             public void didCloseRewardedVideo(String location) 
             { 
             	ShowMessages.showMessage(String.format("DID CLOSE REWARDED VIDEO '%s'", location != null ? location : "null"), 0);
             }
             @Override
             public void didClickRewardedVideo(String location) 
             {
            	 ShowMessages.showMessage(String.format("DID CLICK REWARDED VIDEO '%s'", location != null ? location : "null"), 0);
             }
             
             @Override
             public void didCompleteRewardedVideo(String location, int reward) 
             { 
                 ShowMessages.showMessage(String.format("DID COMPLETE REWARDED VIDEO '%s' FOR REWARD %d", location != null ? location : "null", reward), 0);
                 
                 // A completed video is counted with the same CLICKS argument as a click, on both
                 // the video counter and the overall counter, before the reward goes on to
                 // ipmasterref.
                 IP_adMaster.cnt_chartboost_video = IP_adMaster.setValueOfCounter("cnt_chartboost_video", IP_adMaster.cnt_chartboost_video, IP_adMaster.CLICKS);
					
					IP_adMaster.cnt_welnorix = IP_adMaster.setValueOfCounter("cnt_welnorix", IP_adMaster.cnt_welnorix, IP_adMaster.CLICKS);
                     
					// The reward amount reported by the SDK is passed through unchanged, tagged
					// with the Chartboost rewarded-video type.
					ipmasterref.onRewardedVideoCompletion(IP_adUnitIDs.TYPE_CHARTBOOST_REWARDED_VIDEO_AD, reward);
             }

             
             
             
             @Override
             public void didDisplayRewardedVideo(String location) 
             {
                 // Here location is formatted without the null guard used elsewhere; a null
                 // location prints as the text null.
                 ShowMessages.showMessage(String.format("DID DISPLAY REWARDED VIDEO '%s' FOR REWARD", location), 0);
             }
             @Override
             public void willDisplayVideo(String location) 
             { 
                 ShowMessages.showMessage(String.format("WILL DISPLAY VIDEO '%s", location), 0);
             }
        });	
		
		// onCreate is called after setDelegate, so the delegate already receives the callbacks
		// that follow.
		Chartboost.onCreate(appActivity);
	}
	
	/**
	 * Forwards the activity's start to the SDK; callers pair it with their own onStart.
	 */
	public void getChartboostStarted(Activity act)
	{
		Chartboost.onStart(act);
	}

	// Public function for checking if the Chartboost interstitial is cached
	// and ready to be presented
	public boolean isInterstitialReady() 
    {
		// The printed value is the SDK's own hasInterstitial answer, but the method returns
		// cb_interstitial_ready, which only the delegate callbacks set, so the two can differ.
		System.out.println("------- WELNORIX :: CHARTBOOST :: INTERSTITAL READY : " + Chartboost.hasInterstitial("Default"));
        return cb_interstitial_ready;
    }

    // Public function for showing a cached Chartboost interstitial
    public void showInterstitial() 
    {
        // Shows at the same "Default" location that cacheInterstitial fills; call it after
        // isInterstitialReady returns true.
        Chartboost.showInterstitial("Default");
    }

    // Public function for caching a Chartboost interstital
    public void cacheInterstitial() 
    {
        // A successful cache leads to didCacheInterstitial, which sets cb_interstitial_ready.
        Chartboost.cacheInterstitial("Default");
    }
    
    
    
	// Public function for checking if the Chartboost rewarded video is cached
	// and ready to be presented
	public boolean isRewardedVideoReady() 
    {
		// Returns cb_rewarded_video_ready; the printed value comes from
		// hasInterstitial("Default"), not from the rewarded-video state.
		System.out.println("------- WELNORIX :: CHARTBOOST :: INTERSTITAL READY : " + Chartboost.hasInterstitial("Default"));
        return cb_rewarded_video_ready;
    }

    // Public function for showing a cached Chartboost rewarded video
    public void showRewardedVideo() 
    {
        // Shows the rewarded video at "Default"; completion reaches didCompleteRewardedVideo,
        // which pays the reward.
        Chartboost.showRewardedVideo("Default");
    }

    // Public function for caching a Chartboost rewarded video
    public void cacheRewardedVideo() 
    {
        // A successful cache leads to didCacheRewardedVideo, which sets cb_rewarded_video_ready.
        Chartboost.cacheRewardedVideo("Default");
    }
}
