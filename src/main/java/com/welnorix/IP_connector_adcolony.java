/*
 * Connects the app to the AdColony SDK and shows either a rewarded or an interstitial video from
 * whichever of its zones has one ready. init registers the app with three reward zones and three
 * interstitial zones and installs listeners: the availability listener writes one static ready
 * flag per zone, and the reward listener forwards successful rewards to ipmasterref.
 * checkZonesAndShowAdIfAvailable reads those flags in zone order 1, 2, 3, shows the first ready
 * zone and clears its flag, or re-configures the SDK and returns false when none is ready. init
 * must run before the other methods, because they register listeners and a reward handler that
 * only init creates; all state is static and shared by every instance.
 */
package com.welnorix;

import android.app.Activity;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.jirbo.adcolony.AdColonyVideoAd;

public class IP_connector_adcolony
{
	private static final String LOG_TAG = "ICE_PANEL_LOG :: ADCOLONY :: ";
	
	/**
	 * The three listeners are built once in init and registered again by
	 * checkZonesAndShowAdIfAvailable, so they are null until init has run.
	 */
	public static AdColonyAdAvailabilityListener adAvailListener;
	public static AdColonyAdListener adcolListener;
	public static AdColonyV4VCListener adColv4Clistener;
	
	/**
	 * Each field holds the latest ad object built for its reward zone; it is replaced on every
	 * show of that zone and on the not-ready path.
	 */
	public static AdColonyV4VCAd v4vc_ad_1;
	public static	AdColonyV4VCAd v4vc_ad_2;
	public static AdColonyV4VCAd v4vc_ad_3;
	
	/**
	 * Set by adAvailListener to the availability that a change reports for the matching V4VC zone.
	 * Cleared right after that zone's ad is shown.
	 */
	public static boolean zone_id_v4c_1_has_ad = false;
	public static boolean zone_id_v4c_2_has_ad = false;
	public static boolean zone_id_v4c_3_has_ad = false;
	
	/**
	 * Interstitial counterparts of the reward-zone flags, set by adAvailListener and cleared after
	 * that zone's video is shown.
	 */
	public static boolean zone_id_1_has_ad = false;
	public static boolean zone_id_2_has_ad = false;
	public static boolean zone_id_3_has_ad = false;
	
	/**
	 * Set in init and read by the reward listener, so a reward delivered before init would find it
	 * null.
	 */
	public static IP_master ipmasterref;
	
	public void init(Activity yourMainActivityThatCallsWelnoRix, IP_master ipmaster)
	{
		ipmasterref = ipmaster;
		
		// Attached to every ad built in this class through withListener; its callbacks only pass
		// debug text to ShowMessages.
		adcolListener = new AdColonyAdListener()
		{
			@Override
			public void onAdColonyAdStarted(AdColonyAd ad)
			{
				ShowMessages.showMessage("########## DEBUG :: ADCOLONY STARTED", 0);
			}
			
			@Override
			public void onAdColonyAdAttemptFinished(AdColonyAd ad)
			{
				ShowMessages.showMessage("########## DEBUG :: ADCOLONY FINISHED", 0);			
			}
		};

		adAvailListener = new AdColonyAdAvailabilityListener()
		{
			@Override
			public void onAdColonyAdAvailabilityChange(boolean adConfigLoaded, String zone_id)
			{
				ShowMessages.showMessage("########## DEBUG :: ADCOLONY LOADING WITH ZONE_ID =  :: "+zone_id, 0);
				
				// Separate ifs rather than else-if compare the zone id against all six configured
				// ids, so an id matching several constants sets each matching flag, and an unknown
				// id changes nothing.
				if (zone_id.equals(IP_adUnitIDs.ADCOLONY_INTERSTITIAL_ZONE_ID_1))
				{
					zone_id_1_has_ad = adConfigLoaded;
				}
				if (zone_id.equals(IP_adUnitIDs.ADCOLONY_INTERSTITIAL_ZONE_ID_2))
				{
					zone_id_2_has_ad = adConfigLoaded;
				}
				if (zone_id.equals(IP_adUnitIDs.ADCOLONY_INTERSTITIAL_ZONE_ID_3))
				{
					zone_id_3_has_ad = adConfigLoaded;
				}
				if (zone_id.equals(IP_adUnitIDs.ADCOLONY_V4C_ZONE_ID_1))
				{
					zone_id_v4c_1_has_ad = adConfigLoaded;
				}
				if (zone_id.equals(IP_adUnitIDs.ADCOLONY_V4C_ZONE_ID_2))
				{
					zone_id_v4c_2_has_ad = adConfigLoaded;
				}
				if (zone_id.equals(IP_adUnitIDs.ADCOLONY_V4C_ZONE_ID_3))
				{
					zone_id_v4c_3_has_ad = adConfigLoaded;
				}
			}
		};
		
		// configure and load
		
		AdColony.configure
		(
			yourMainActivityThatCallsWelnoRix,
			"version:1.0,store:google",
			IP_adUnitIDs.ADCOLONY_APP_ID,
			IP_adUnitIDs.ADCOLONY_V4C_ZONE_ID_1,
			IP_adUnitIDs.ADCOLONY_V4C_ZONE_ID_2,
			IP_adUnitIDs.ADCOLONY_V4C_ZONE_ID_3,
			
			IP_adUnitIDs.ADCOLONY_INTERSTITIAL_ZONE_ID_1,
			IP_adUnitIDs.ADCOLONY_INTERSTITIAL_ZONE_ID_2,
			IP_adUnitIDs.ADCOLONY_INTERSTITIAL_ZONE_ID_3
		);
		
		// add Availability Listeners
		
		AdColony.addAdAvailabilityListener(adAvailListener);
		
		// Reward results arrive here and not through adcolListener; only a result whose success()
		// is true reaches ipmasterref, with reward.amount() passed as the quantity.
		adColv4Clistener = new AdColonyV4VCListener()
		{		
			@Override
			public void onAdColonyV4VCReward(AdColonyV4VCReward reward)
			{
				ShowMessages.showMessage("########## DEBUG :: ADCOLONY V4C FINISHED", 0);
				
				if (reward.success())
				{
					ShowMessages.showMessage("########## DEBUG :: ADCOLONY GIVE REWARD", 0);
					ipmasterref.onRewardedVideoCompletion(IP_adUnitIDs.TYPE_ADCOLONY_REWARDED_VIDEO, reward.amount());
				}
				else
				{
					ShowMessages.showMessage("########## DEBUG :: ADCOLONY DO NOT GIVE REWARD", 0);
				}
			}
		};
		
		// the listener for the Virtual Currency
		
		AdColony.addV4VCListener(adColv4Clistener);
	}
	
	public void onPause()
	{
		AdColony.pause();
	}
	
	public void onResume(Activity act)
	{
		AdColony.resume(act);
	}
	
	/**
	 * Returns true when show() was called on some zone and false when no flag of the requested
	 * kind was set. Example: rewarded request with flags v4c_1=false and v4c_2=true builds the
	 * zone 2 ad, shows it, clears v4c_2 and returns true.
	 */
	public boolean checkZonesAndShowAdIfAvailable(Activity act, boolean requestIsForRewardedAd)
	{
		boolean success = true;
		
		ShowMessages.showMessage("########## DEBUG :: ATTEMPT TO SHOW AD ", 0);
		
		if (requestIsForRewardedAd == true)
		{
			if (zone_id_v4c_1_has_ad == true)
			{
					// Only zone 1 is built with the confirmation and results dialogs; zones 2 and
					// 3 below are shown without them.
					v4vc_ad_1 = new AdColonyV4VCAd(IP_adUnitIDs.ADCOLONY_V4C_ZONE_ID_1).withListener(adcolListener).withConfirmationDialog().withResultsDialog();
					v4vc_ad_1.show();
					// Clearing the flag right after show makes the next call fall through to
					// another zone until the availability listener reports this zone again.
					zone_id_v4c_1_has_ad = false;
					ShowMessages.showMessage("########## DEBUG :: ADCOLONY V4C SHOWN :: ZONE 1", 0);
			}
			else
			{		
				if (zone_id_v4c_2_has_ad == true)
				{
					v4vc_ad_2 = new AdColonyV4VCAd(IP_adUnitIDs.ADCOLONY_V4C_ZONE_ID_2).withListener(adcolListener);
					v4vc_ad_2.show();
					zone_id_v4c_2_has_ad = false;
					ShowMessages.showMessage("########## DEBUG :: ADCOLONY V4C SHOWN :: ZONE 2", 0);
				}
				else
				{		
					if (zone_id_v4c_3_has_ad == true)
					{
						v4vc_ad_3 = new AdColonyV4VCAd(IP_adUnitIDs.ADCOLONY_V4C_ZONE_ID_3).withListener(adcolListener);
						v4vc_ad_3.show();
						zone_id_v4c_3_has_ad = false;
						ShowMessages.showMessage("########## DEBUG :: ADCOLONY V4C SHOWN :: ZONE 3", 0);
					}
					else
					{
						// The null check only prints; act is still passed to configure either way.
						if(act == null)
							{
							System.out.println("DEBUGGG :: ADCOLONY REFERENCE ACTIVITY IS NULL");
							}
							else
							{
								System.out.println("DEBUGGG :: ADCOLONY REFERENCE ACTIVITY IS NOT NULL");
							}
						
							// This re-configuration names only the three reward zones, unlike
							// init, which names all six.
							AdColony.configure
							(
								act,
								"version:1.0,store:google",
								IP_adUnitIDs.ADCOLONY_APP_ID,
								IP_adUnitIDs.ADCOLONY_V4C_ZONE_ID_1,
								IP_adUnitIDs.ADCOLONY_V4C_ZONE_ID_2,
								IP_adUnitIDs.ADCOLONY_V4C_ZONE_ID_3
							);
						
							// All three reward ads are prebuilt with dialogs here but none is
							// shown; the caller gets false and must call again once a flag is set.
							v4vc_ad_1 = new AdColonyV4VCAd(IP_adUnitIDs.ADCOLONY_V4C_ZONE_ID_1).withListener(adcolListener).withConfirmationDialog().withResultsDialog();
							v4vc_ad_2 = new AdColonyV4VCAd(IP_adUnitIDs.ADCOLONY_V4C_ZONE_ID_2).withListener(adcolListener).withConfirmationDialog().withResultsDialog();
							v4vc_ad_3 = new AdColonyV4VCAd(IP_adUnitIDs.ADCOLONY_V4C_ZONE_ID_3).withListener(adcolListener).withConfirmationDialog().withResultsDialog();
							
							AdColony.addAdAvailabilityListener(adAvailListener);
							AdColony.addV4VCListener(adColv4Clistener);
							success = false;
					}
				}
			}
		}
		else
		{
			if (zone_id_1_has_ad == true)
			{
				// The interstitial ad object is local and not kept in a field, unlike the reward
				// ads.
				AdColonyVideoAd adColVideoInterstitial = new AdColonyVideoAd(IP_adUnitIDs.ADCOLONY_INTERSTITIAL_ZONE_ID_1).withListener(adcolListener);
				adColVideoInterstitial.show();
				zone_id_1_has_ad = false;
				ShowMessages.showMessage("########## DEBUG :: ADCOLONY SHOWN :: ZONE 1", 0);
			}
			else
			{
			
				if (zone_id_2_has_ad == true)
				{
					AdColonyVideoAd adColVideoInterstitial = new AdColonyVideoAd(IP_adUnitIDs.ADCOLONY_INTERSTITIAL_ZONE_ID_2).withListener(adcolListener);
					adColVideoInterstitial.show();
					zone_id_2_has_ad = false;
					ShowMessages.showMessage("########## DEBUG :: ADCOLONY SHOWN :: ZONE 2", 0);
				}
				else
				{		
					if (zone_id_3_has_ad == true)
					{
						AdColonyVideoAd adColVideoInterstitial = new AdColonyVideoAd(IP_adUnitIDs.ADCOLONY_INTERSTITIAL_ZONE_ID_3).withListener(adcolListener);
						adColVideoInterstitial.show();
						zone_id_3_has_ad = false;
						ShowMessages.showMessage("########## DEBUG :: ADCOLONY SHOWN :: ZONE 3", 0);
					}
					else
					{
						ShowMessages.showMessage("########## DEBUG :: ADCOLONY NOT READY YET", 0);
					
						// configure again and load
						
						AdColony.configure
						(
							act,
							"version:1.0,store:google",
							IP_adUnitIDs.ADCOLONY_APP_ID,
							IP_adUnitIDs.ADCOLONY_INTERSTITIAL_ZONE_ID_1,
							IP_adUnitIDs.ADCOLONY_INTERSTITIAL_ZONE_ID_2,
							IP_adUnitIDs.ADCOLONY_INTERSTITIAL_ZONE_ID_3
						);
						
						// Registers the same availability listener again so the re-configured
						// zones can set their flags.
						AdColony.addAdAvailabilityListener(adAvailListener);
						
						success = false;
					}
				}
			}
		}
		
		return success;
	}
}
