package com.welnorix;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.fullscreen.RevMobFullscreen;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

//THE MASTER CLASS WHICH HANDLES THE BEHAVIUOR OF ICE PANEL.

@SuppressWarnings("unused")
public class IP_adMaster extends Activity{

	public static int admob_banner_enabled = 1;
	public static int admob_interstitial_enabled = 1;
	public static int inmobi_banner_enabled = 1;
	public static int inmobi_interstitial_enabled = 1;
	public static int chartboost_enabled = 1;
	public static int mopub_enabled = 1;
	public static int revmob_enabled = 1;
	public static String overrider_network_pri_1 = "DEFAULT";
	public static String overrider_network_pri_2 = "DEFAULT";
	public static String overrider_network_pri_3 = "DEFAULT";
	public static int counter_of_network_list = 0;
	public static int master_counter = 0;
	public static int total_count_of_network_list = 0;
	public static String device_id = "";
	public static String network_list = IP_adUnitIDs.DEFAULT_NETWORK_LIST;
	private static String ad_type_to_show = "";
	private static boolean ad_found = false;
	private static boolean ad_mob_banner_loaded = false;
	private static boolean inmobi_banner_loaded = false;
	static boolean revmob_loaded = false;
	public static RevMobFullscreen fullscreen;
	public static RevMobAdsListener revmobListener;
	public static RevMob revmob;
	public static int rewardReadyForVideo = 0;
	public static String targetURL = "";
	public static String urlParameters = "";
	public static String cnt_welnorix = "0,0,0,WELNORIX,WELNORIX_COUNTER";
	public static String cnt_admob_banner = "0,0,0,"+IP_adUnitIDs.TYPE_ADMOB_BANNER+","+IP_adUnitIDs.ADMOB_BANNER_300X250_ID;
	public static String cnt_admob_interstitial = "0,0,0,"+IP_adUnitIDs.TYPE_ADMOB_INTERSTITIAL+","+IP_adUnitIDs.ADMOB_INTERSTITIAL_ID;
	public static String cnt_inmobi_banner = "0,0,0,"+IP_adUnitIDs.TYPE_INMOBI_BANNER+","+IP_adUnitIDs.INMOBI_BANNER_300x250_ID;
	public static String cnt_inmobi_interstitial = "0,0,0,"+IP_adUnitIDs.TYPE_INMOBI_INTERSTITIAL+","+IP_adUnitIDs.INMOBI_INTERSTITIAL_ID;
	public static String cnt_chartboost_interstitial = "0,0,0,"+IP_adUnitIDs.TYPE_CHARTBOOST_INTERSTITIAL+","+IP_adUnitIDs.CHARTBOOST_APP_ID;
	public static String cnt_chartboost_video = "0,0,0,"+IP_adUnitIDs.TYPE_CHARTBOOST_VIDEO_AD+","+IP_adUnitIDs.CHARTBOOST_VIDEO_APP_ID;
	public static String cnt_mopub = "0,0,0,"+IP_adUnitIDs.TYPE_MOPUB_BANNER+","+IP_adUnitIDs.MOPUB_BANNER_KEY;
	public static String cnt_revmob = "0,0,0,"+IP_adUnitIDs.TYPE_REVMOB_INTERSTITIAL+","+IP_adUnitIDs.REVMOB_INTERSTITIAL_ID;
	public static String cnt_jaldevel = "0,0,0,"+IP_adUnitIDs.TYPE_JALDEVEL+","+IP_adUnitIDs.JALDEVEL_APP_ID;
	public static RelativeLayout allAdViewsContainerView;
	public View tempStorageView;
	static Activity yourMainActivityThatCallsWelnoRix; 
	
	String last_admob_banner_seen="";

	//IDs OF AD COUNTER. DO NOT ALTER THESE IDs //
	static final int REQUESTS = 0;
	static final int IMPRESSIONS = 1;
	static final int CLICKS = 2;
	//////////////////////////////////////////////////
	
	static List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	private static final String LOG_TAG = "ICE_PANEL_LOG :: ";


	//BANNERS
	public static AdView ADMOB_BANNER_300X250_ADVIEW;
	public static IMBanner INMOBI_BANNER_300x250;
	
	////INTERSTITIALS///
	public static InterstitialAd ADMOB_INTERSTITIAL;
	public static IMInterstitial INMOBI_INTERSTITIAL;
	public static Chartboost CHARTBOOST_INTERSTITIAL;
	
	
	public IP_adMaster(Activity receivedActivity)
	{
		yourMainActivityThatCallsWelnoRix = receivedActivity; 
		allAdViewsContainerView = new RelativeLayout(yourMainActivityThatCallsWelnoRix.getApplicationContext());
		
		String[] network_group_array = network_list.split("\\+");
    	total_count_of_network_list = network_group_array.length;
    	
    	StrictMode.ThreadPolicy policy = 
    	        new StrictMode.ThreadPolicy.Builder().permitAll().build();
    	StrictMode.setThreadPolicy(policy);
	}
	
	public void updateNetworkList(String receivedList)
	{
		network_list = receivedList;
		
	}
	
	public String getANetwork(int counter)
	{
    	String[] received_network_names = network_list.split("\\+");
    	total_count_of_network_list = received_network_names.length;
    	if(counter_of_network_list >= total_count_of_network_list) {
    		counter_of_network_list = 0;
    		counter = 0;
    	}
    	return received_network_names[counter];
 
	}
	
	public static void getOverRiderNetworks()
	{
		
		targetURL= "http://www.ad-stats.example/action/do-get-overrider-networks.php";
		try {
			nameValuePairs.clear();
			nameValuePairs.add(new BasicNameValuePair("app_package_name", java.net.URLEncoder.encode(yourMainActivityThatCallsWelnoRix.getApplicationContext().getPackageName(), "UTF-8")));
			nameValuePairs.add(new BasicNameValuePair("app_id", java.net.URLEncoder.encode(IP_adUnitIDs.APP_ID,"UTF-8")));
			nameValuePairs.add(new BasicNameValuePair("app_version", java.net.URLEncoder.encode(IP_adUnitIDs.APP_VERSION,"UTF-8")));

		} catch (UnsupportedEncodingException e) {
			 e.printStackTrace();
		}
		GetOverRidersAsync callAsyncPostobj = new GetOverRidersAsync();
		callAsyncPostobj.nameValuePairs = nameValuePairs;
		callAsyncPostobj.execute(targetURL);
		
	}
	
	public static void updateOverRidersAfterAsync(String receivedStringFromServer){
		
		try
		{
			final String[] availableAds =receivedStringFromServer.split("\\+");
			
			if(availableAds!=null && availableAds.length==3)
			{
				overrider_network_pri_1 = availableAds[0];
				overrider_network_pri_2 = availableAds[1];
				overrider_network_pri_3 = availableAds[2];
				
				System.out.println("######### DEBUG :: OVERRIDER UPDATED :: 1 :: "+overrider_network_pri_1);
				System.out.println("######### DEBUG :: OVERRIDER UPDATED :: 2 :: "+overrider_network_pri_2);
				System.out.println("######### DEBUG :: OVERRIDER UPDATED :: 3 :: "+overrider_network_pri_3);
		    }else{
		    	
		       System.out.println("######### DEBUG :: SOME ERROR OCCURED 1, NOT GOING TO CHANGE OVERRIDER"); 
		    }
		}catch(Exception overRideException)
		{
			System.out.println("######### DEBUG :: SOME ERROR OCCURED 2, NOT GOING TO CHANGE THE OVERRIDER"); 
			overRideException.printStackTrace();
		}
	}
	
	public String showAds() //USE SHOW ONLY WHEN YOU KNOW THAT MOST PROABLY THE CACHED AD MAY NOT BE STALE.
	{
		String resultOfAdCall = "";
		boolean showCallDecision = false;
		
		// UPDATE ICE PANEL COUNTER.
		cnt_welnorix = setValueOfCounter("cnt_welnorix",cnt_welnorix,REQUESTS);
		////
		
		int breaker =0;
		Log.i(LOG_TAG,"########## DEBUG :: WELNORIX REQUEST ");
		////// CALL THE OVERRIDER FIRST //////
    	
    	Log.i(LOG_TAG,"########## DEBUG :: AD_ATTEMPT_SHOWADFORANETWORK :: OVERRIDER_1 :: "+overrider_network_pri_1);
    	if(!overrider_network_pri_1.equals("DEFAULT"))
    	{
    			
	    		showCallDecision = showAdForANetwork(overrider_network_pri_1);
	    		resultOfAdCall = overrider_network_pri_1;
    	}
    	
    	Log.i(LOG_TAG,"########## DEBUG :: AD_ATTEMPT_SHOWADFORANETWORK :: OVERRIDER_2 :: "+overrider_network_pri_2);
    	if(!showCallDecision && !overrider_network_pri_2.equals("DEFAULT"))
        {
    		
    		showCallDecision = showAdForANetwork(overrider_network_pri_2);
    		resultOfAdCall = overrider_network_pri_2;
        }
    	
    	Log.i(LOG_TAG,"########## DEBUG :: AD_ATTEMPT_SHOWADFORANETWORK :: OVERRIDER_3 :: "+overrider_network_pri_3);
    	if(!showCallDecision && !overrider_network_pri_3.equals("DEFAULT"))
        {
    		showCallDecision = showAdForANetwork(overrider_network_pri_3);
    		resultOfAdCall = overrider_network_pri_3;
        }
    	
    	if(showCallDecision)
    	{
    		Log.i(LOG_TAG,"########## DEBUG :: WELNORIX IMPRESSION ");
    		uploadAllCounters();
    	}else{
    	
	    	if(!showCallDecision)
	    	{
	    		for(int attempt_number=counter_of_network_list; attempt_number<=total_count_of_network_list;attempt_number++)
	    		{
	    			if(counter_of_network_list==total_count_of_network_list)
	    			{
	    				attempt_number = 0;
	    				counter_of_network_list = 0;
	    			}
	    			
	    			
		    			try {
		    				resultOfAdCall = getANetwork(attempt_number);
		    				
		    			} catch (Exception e) {
		    				e.printStackTrace();
		    				Log.i(LOG_TAG,"########## DEBUG :: AD STATUS UPDATE :: GOT STUCK IN EXCEPTION");
			    			resultOfAdCall = "FAILED_WITH_ERROR";
		    				return resultOfAdCall;
	    				}
		    			Log.i(LOG_TAG,"########## DEBUG :: AD STATUS UPDATE :: GOING TO ATTEMPT NETWORK AT NUMBER :: "+attempt_number+" :: "+resultOfAdCall);
		    			showCallDecision = showAdForANetwork(resultOfAdCall);
		        	
		    			if(showCallDecision){
		    				Log.i(LOG_TAG,"########## DEBUG :: WELNORIX IMPRESSION ");
		    				uploadAllCounters();
		    				return resultOfAdCall;
		    			}
		    			
		    			breaker++;
		    			
		    			if(breaker == total_count_of_network_list)
		    			{
		    				break;
		    			}
	    			
	    			
	    		}
	    		
	    	}
	    	if(!showCallDecision)
	    	{
	    		Log.i(LOG_TAG,"########## DEBUG :: AD STATUS UPDATE :: FAILED ALL NETWORKS ");
	    		resultOfAdCall = "FAILED_ALL_AD_NETWORKS";
	    	}   
    	}
    	return resultOfAdCall;
    	
	}
	
	public static void sendHeartBeat()
	{
		targetURL= "http://www.ad-stats.example/action/do-update-heart-beat.php";
		try {
			nameValuePairs.clear();
			nameValuePairs.add(new BasicNameValuePair("app_id", java.net.URLEncoder.encode(IP_adUnitIDs.APP_ID,"UTF-8")));
			nameValuePairs.add(new BasicNameValuePair("app_version", java.net.URLEncoder.encode(IP_adUnitIDs.APP_VERSION,"UTF-8")));
			
		} catch (UnsupportedEncodingException e) {
			 e.printStackTrace();
		}
		makeAPostRequest(targetURL);
	}
	
	public static void inappAlert(String inapp_item)
	{
		String possibleEmail = "";
		targetURL= "https://www.ad-stats.example/action/do-inapp-data-upload.php";
		try {
			
			device_id = Settings.Secure.getString(yourMainActivityThatCallsWelnoRix.getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID);
			
			final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
			final Account[] accounts = AccountManager.get(yourMainActivityThatCallsWelnoRix.getApplicationContext()).getAccounts();
			for (Account account : accounts) {
			    if (emailPattern.matcher(account.name).matches()) {
			        possibleEmail = account.name;
			    }
			}
			
			nameValuePairs.clear();
			nameValuePairs.add(new BasicNameValuePair("app_version", java.net.URLEncoder.encode(IP_adUnitIDs.APP_VERSION,"UTF-8")));
			nameValuePairs.add(new BasicNameValuePair("app_id", java.net.URLEncoder.encode(IP_adUnitIDs.APP_ID,"UTF-8")));
			nameValuePairs.add(new BasicNameValuePair("device_id", java.net.URLEncoder.encode(device_id,"UTF-8")));
			nameValuePairs.add(new BasicNameValuePair("inapp_item", java.net.URLEncoder.encode(inapp_item,"UTF-8")));
			nameValuePairs.add(new BasicNameValuePair("customer_email", java.net.URLEncoder.encode(possibleEmail,"UTF-8")));
			
		} catch (UnsupportedEncodingException e) {
			 e.printStackTrace();
		}
		makeAPostRequest(targetURL);
	}
	
	
	//UPLOAD THE COUNTERS AND GET SOME INSTRUCTION IN RETURN.
	public static void uploadAllCounters()
	{
		if(master_counter>IP_adUnitIDs.NETWORK_STAT_UPLOAD_FREQ) //ONLY UPLOAD AFTER ENOUGH REQUESTS.
		{
			master_counter = 0;
			
			device_id = Settings.Secure.getString(yourMainActivityThatCallsWelnoRix.getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID);
			
			targetURL= "https://www.ad-stats.example/action/do-get-ad-network-type-request-V2.php";
			nameValuePairs.clear();
			nameValuePairs.add(new BasicNameValuePair("app_version", IP_adUnitIDs.APP_VERSION));
			nameValuePairs.add(new BasicNameValuePair("app_id", IP_adUnitIDs.APP_ID));
			nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
			nameValuePairs.add(new BasicNameValuePair("cnt_welnorix", cnt_welnorix));
			nameValuePairs.add(new BasicNameValuePair("cnt_admob_banner", cnt_admob_banner));
			nameValuePairs.add(new BasicNameValuePair("cnt_admob_interstitial", cnt_admob_interstitial));
			nameValuePairs.add(new BasicNameValuePair("cnt_inmobi_banner", cnt_inmobi_banner));
			nameValuePairs.add(new BasicNameValuePair("cnt_inmobi_interstitial", cnt_inmobi_interstitial));
			nameValuePairs.add(new BasicNameValuePair("cnt_chartboost_interstitial", cnt_chartboost_interstitial));
			nameValuePairs.add(new BasicNameValuePair("cnt_chartboost_video", cnt_chartboost_video));
			nameValuePairs.add(new BasicNameValuePair("cnt_revmob_interstitial", cnt_revmob));
			nameValuePairs.add(new BasicNameValuePair("cnt_mopub", cnt_mopub));
			nameValuePairs.add(new BasicNameValuePair("cnt_jaldevel", cnt_jaldevel));
			UploadCountersAsync callAsyncPostobj = new UploadCountersAsync();
			callAsyncPostobj.nameValuePairs = nameValuePairs;
			callAsyncPostobj.execute(targetURL);
			
	    }
	}
	
	public static void resetAllCounters()
	{
		System.out.println("###### DEBUG :: INSIDE RESETALLCOUNTERS");
		cnt_welnorix = "0,0,0,WELNORIX,WELNORIX_COUNTER";
		cnt_admob_banner = "0,0,0,"+IP_adUnitIDs.TYPE_ADMOB_BANNER+","+IP_adUnitIDs.ADMOB_BANNER_300X250_ID;
		cnt_admob_interstitial = "0,0,0,"+IP_adUnitIDs.TYPE_ADMOB_INTERSTITIAL+","+IP_adUnitIDs.ADMOB_INTERSTITIAL_ID;
		cnt_inmobi_banner = "0,0,0,"+IP_adUnitIDs.TYPE_INMOBI_BANNER+","+IP_adUnitIDs.INMOBI_BANNER_300x250_ID;
		cnt_inmobi_interstitial = "0,0,0,"+IP_adUnitIDs.TYPE_INMOBI_INTERSTITIAL+","+IP_adUnitIDs.INMOBI_INTERSTITIAL_ID;
		cnt_chartboost_interstitial = "0,0,0,"+IP_adUnitIDs.TYPE_CHARTBOOST_INTERSTITIAL+","+IP_adUnitIDs.CHARTBOOST_APP_ID;
		cnt_chartboost_video = "0,0,0,"+IP_adUnitIDs.TYPE_CHARTBOOST_VIDEO_AD+","+IP_adUnitIDs.CHARTBOOST_VIDEO_APP_ID;
		cnt_mopub = "0,0,0,"+IP_adUnitIDs.TYPE_MOPUB_BANNER+","+IP_adUnitIDs.MOPUB_BANNER_KEY;
		cnt_revmob = "0,0,0,"+IP_adUnitIDs.TYPE_REVMOB_INTERSTITIAL+","+IP_adUnitIDs.REVMOB_INTERSTITIAL_ID;
		cnt_jaldevel = "0,0,0,"+IP_adUnitIDs.TYPE_JALDEVEL+","+IP_adUnitIDs.JALDEVEL_APP_ID;
	}
	
	public static String getRegistered()
	{
		String possibleEmail = "";
		targetURL= "https://www.ad-stats.example/action/do-get-registration-request.php";
		
	 try {
		 
			device_id = Settings.Secure.getString(yourMainActivityThatCallsWelnoRix.getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID);
			
			
		    //GET AN EMAIL ADDRESS TO PASS
			final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
			final Account[] accounts = AccountManager.get(yourMainActivityThatCallsWelnoRix.getApplicationContext()).getAccounts();
			
			for (final Account account : accounts) {
				
			    if (emailPattern.matcher(account.name).matches()) {
			    	
			    	possibleEmail = account.name;
			    	
			    }
			}
		    
			nameValuePairs.clear();
			nameValuePairs.add(new BasicNameValuePair("app_package_name", java.net.URLEncoder.encode(yourMainActivityThatCallsWelnoRix.getApplicationContext().getPackageName(), "UTF-8")));
			nameValuePairs.add(new BasicNameValuePair("app_id", java.net.URLEncoder.encode(IP_adUnitIDs.APP_ID,"UTF-8")));
			nameValuePairs.add(new BasicNameValuePair("device_id", java.net.URLEncoder.encode(device_id,"UTF-8")));
			nameValuePairs.add(new BasicNameValuePair("user_email", java.net.URLEncoder.encode(possibleEmail,"UTF-8")));
			nameValuePairs.add(new BasicNameValuePair("app_version", java.net.URLEncoder.encode(IP_adUnitIDs.APP_VERSION,"UTF-8")));
			
		} catch (UnsupportedEncodingException e) {
			
			 e.printStackTrace();
		}
	 	GetRegisteredAsync callAsyncPostobj = new GetRegisteredAsync();
		callAsyncPostobj.nameValuePairs = nameValuePairs;
		callAsyncPostobj.execute(targetURL);
		
		return "OK";
	}
	
	public static void updateNetworkListAfterUploadResponse(String receivedStringFromServer){
		
		try
		{
			final String[] availableAds =receivedStringFromServer.split("\\+");
			
		    if(availableAds!=null && availableAds.length==10)
		    {

		      network_list = receivedStringFromServer;
		      getOverRiderNetworks();
	    	  System.out.println("######### DEBUG 1 :: NETWORK LIST UPDATED = "+ network_list);
		    }else{
		    	
		       System.out.println("######### DEBUG 1 :: SOME ERROR OCCURED 1, NOT GOING TO CHANGE THE NETWORK LIST"); 
		    }
		}catch(Exception exceptionGotAuploadResponse)
		{
			System.out.println("######### DEBUG 1 :: SOME ERROR OCCURED 2, NOT GOING TO CHANGE THE NETWORK LIST"); 
			exceptionGotAuploadResponse.printStackTrace();
		}
	}
		
	public boolean showAdForANetwork(String TYPE) //MOST IMPORTANT METHOD, USED TO SHOW AD.
	{
		getANetwork(counter_of_network_list);
		counter_of_network_list++;
		master_counter++;
		
		ad_type_to_show = TYPE;
		Log.i(LOG_TAG,"########## DEBUG :: AD_ATTEMPT_SHOWADFORANETWORK :: GOING TO ATTEMPT NETWORK AT NUMBER :: "+counter_of_network_list+" :: "+ad_type_to_show);
	    
		if(last_admob_banner_seen.equalsIgnoreCase(String.valueOf(ADMOB_BANNER_300X250_ADVIEW)))
		   {
			  System.out.println("AD_ATTEMPT_SHOWADFORANETWORK :: ADMOB IS SAME ::" +last_admob_banner_seen);
		   }
		   else
		   {
			   last_admob_banner_seen = 	String.valueOf(ADMOB_BANNER_300X250_ADVIEW);
			   System.out.println("AD_ATTEMPT_SHOWADFORANETWORK :: ADMOB IS DIFFERENT ::"+last_admob_banner_seen);
		   }
		
		ad_found = false;
		allAdViewsContainerView.removeAllViews();
		if(ad_type_to_show.equalsIgnoreCase(IP_adUnitIDs.TYPE_ADMOB_BANNER))
		{
			if(ad_mob_banner_loaded)
			{
				
				try{
					
					allAdViewsContainerView.addView(ADMOB_BANNER_300X250_ADVIEW);
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				cnt_admob_banner = setValueOfCounter("cnt_admob_banner",cnt_admob_banner,REQUESTS);
				cnt_admob_banner = setValueOfCounter("cnt_admob_banner",cnt_admob_banner,IMPRESSIONS);
				ad_found = true;
			}else{
				AdRequest adRequest = new AdRequest.Builder()
				 .addKeyword("game")
				 .addKeyword("movie")
				 .build();
				cnt_admob_banner = setValueOfCounter("cnt_admob_banner",cnt_admob_banner,REQUESTS);
				try{
					ADMOB_BANNER_300X250_ADVIEW.loadAd(adRequest);
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		else if(ad_type_to_show.equalsIgnoreCase(IP_adUnitIDs.TYPE_ADMOB_INTERSTITIAL))
		{
			if(ADMOB_INTERSTITIAL.isLoaded()){
				ADMOB_INTERSTITIAL.show();
				cnt_admob_interstitial = setValueOfCounter("cnt_admob_interstitial",cnt_admob_interstitial,REQUESTS);
				cnt_admob_interstitial = setValueOfCounter("cnt_admob_interstitial",cnt_admob_interstitial,IMPRESSIONS);
				ad_found = true;
			}else{
				cnt_admob_interstitial = setValueOfCounter("cnt_admob_interstitial",cnt_admob_interstitial,REQUESTS);
			   AdRequest adRequest_admob_interstitial = new AdRequest.Builder()
					 .build();
				try{
					ADMOB_INTERSTITIAL.loadAd(adRequest_admob_interstitial);
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		
		}
		
		else if(ad_type_to_show.equalsIgnoreCase(IP_adUnitIDs.TYPE_INMOBI_BANNER))
		{
			if(inmobi_banner_loaded)
			{
				try{
					allAdViewsContainerView.addView(INMOBI_BANNER_300x250);
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				cnt_inmobi_banner = setValueOfCounter("cnt_inmobi_banner",cnt_inmobi_banner,REQUESTS);
				cnt_inmobi_banner = setValueOfCounter("cnt_inmobi_banner",cnt_inmobi_banner,IMPRESSIONS);
				ad_found = true;
			}
			else
			{
				try{
					cnt_inmobi_banner = setValueOfCounter("cnt_inmobi_banner",cnt_inmobi_banner,REQUESTS);
					INMOBI_BANNER_300x250.loadBanner(); 
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		
		else if(ad_type_to_show.equalsIgnoreCase(IP_adUnitIDs.TYPE_INMOBI_INTERSTITIAL))
		{
			if(INMOBI_INTERSTITIAL.getState() == IMInterstitial.State.READY)
			{
				INMOBI_INTERSTITIAL.show();
				cnt_inmobi_interstitial = setValueOfCounter("cnt_inmobi_interstitial",cnt_inmobi_interstitial,IMPRESSIONS);
				cnt_inmobi_interstitial = setValueOfCounter("cnt_inmobi_interstitial",cnt_inmobi_interstitial,REQUESTS);
				ad_found = true;
			}
			else
			{
				cnt_inmobi_interstitial = setValueOfCounter("cnt_inmobi_interstitial",cnt_inmobi_interstitial,REQUESTS);
				INMOBI_INTERSTITIAL.loadInterstitial();
			}
		}
		
		else if(ad_type_to_show.equalsIgnoreCase(IP_adUnitIDs.TYPE_CHARTBOOST_INTERSTITIAL))
		{
			Chartboost.onStart(yourMainActivityThatCallsWelnoRix);
			if(Chartboost.hasInterstitial("Default"))
			{
				Chartboost.showInterstitial("Default");
				ad_found = true;
				cnt_chartboost_interstitial = setValueOfCounter("cnt_chartboost_interstitial",cnt_chartboost_interstitial,IMPRESSIONS);
				cnt_chartboost_interstitial = setValueOfCounter("cnt_chartboost_interstitial",cnt_chartboost_interstitial,REQUESTS);
			}
			else
			{
				cnt_chartboost_interstitial = setValueOfCounter("cnt_chartboost_interstitial",cnt_chartboost_interstitial,REQUESTS);
				Chartboost.cacheInterstitial("Default");
			   }
		}
		
		
		
		
		else if(ad_type_to_show.equalsIgnoreCase(IP_adUnitIDs.TYPE_CHARTBOOST_VIDEO_AD))
		{
			Chartboost.onStart(yourMainActivityThatCallsWelnoRix);
			if(Chartboost.hasRewardedVideo("Default"))
			{
				
				Chartboost.showRewardedVideo("Default");
				cnt_chartboost_video = setValueOfCounter("cnt_chartboost_video",cnt_chartboost_video,IMPRESSIONS);
				cnt_chartboost_video = setValueOfCounter("cnt_chartboost_video",cnt_chartboost_video,REQUESTS);
				Log.i(LOG_TAG,"SHOWING THE VIDEO  ");
				ad_found = true;
			}
			else
			{
				cnt_chartboost_video = setValueOfCounter("cnt_chartboost_video",cnt_chartboost_video,REQUESTS);
				Chartboost.cacheRewardedVideo("Default");
				Log.i(LOG_TAG,"CACHING THE VIDEO  ");
			   }
		}
		
		


		else if(ad_type_to_show.equalsIgnoreCase(IP_adUnitIDs.TYPE_REVMOB_INTERSTITIAL))
		{
			if(revmob_loaded)
			{
				fullscreen.show();
				revmob_loaded = false;
				ad_found = true;
				cnt_revmob = setValueOfCounter("cnt_revmob",cnt_revmob,REQUESTS);
				cnt_revmob = setValueOfCounter("cnt_revmob",cnt_revmob,IMPRESSIONS);
			}
			else
			{
				fullscreen = revmob.createFullscreen(yourMainActivityThatCallsWelnoRix, revmobListener);
				cnt_revmob = setValueOfCounter("cnt_revmob",cnt_revmob,REQUESTS);
			   }
		}
		
		 
		if(ad_found){
			Log.i(LOG_TAG,"########## DEBUG :: AD STATUS UPDATE :: TYPE :: "+ad_type_to_show+" ::  LOADED '");
			cnt_welnorix = setValueOfCounter("cnt_welnorix",cnt_welnorix,IMPRESSIONS);
		}
		else
		{
			Log.i(LOG_TAG,"########## DEBUG :: AD STATUS UPDATE :: TYPE :: "+ad_type_to_show+" ::  FAILED '");
		}
		return ad_found;
		
	}
		
			public static void loadAds(){
			
				// REVMOB INTERSTITIAL AD //// 
				if(revmob_enabled==1)
				{
					RevMob.start(yourMainActivityThatCallsWelnoRix);
				    revmobListener  =  new RevMobAdsListener(){
					      
	public void onRevMobAdReceived() {
						revmob_loaded = true;
						Log.i(LOG_TAG,"REVMOB LOADED");
				    }
					      
	public void onRevMobAdNotReceived(String message){
		                               revmob_loaded = false;
		                               Log.i(LOG_TAG,"REVMOB FAILED");
				    }

	            public void onRevMobAdClicked(){
	            	
			    	               Log.i(LOG_TAG,"REVMOB CLICKED");
			    	               cnt_revmob = setValueOfCounter("cnt_revmob",cnt_revmob,CLICKS);
			    	               cnt_welnorix = setValueOfCounter("cnt_welnorix",cnt_welnorix,CLICKS);
				}
			               
	public void onRevMobAdDismiss(){
		
		                        Log.i(LOG_TAG,"REVMOB DISMISSED");
				}
			               
	public void onRevMobAdDisplayed(){
		
		                        Log.i(LOG_TAG,"REVMOB SHOWN");
		                        
		                        // reinitialize 'fullscreen' again
		                        fullscreen = revmob.createFullscreen(yourMainActivityThatCallsWelnoRix, revmobListener);
				}
			               
	public void onRevMobEulaIsShown(){
        }
	 
	public void onRevMobEulaWasAcceptedAndDismissed(){
        }
      
        public void onRevMobEulaWasRejected(){
        }

         public void onRevMobSessionIsStarted() {
         }
         
         @Override
 		public void onRevMobSessionNotStarted(String arg0) {
         }

         
				};
				revmob = RevMob.startWithListener(yourMainActivityThatCallsWelnoRix, revmobListener);
				fullscreen = revmob.createFullscreen(yourMainActivityThatCallsWelnoRix, revmobListener);
				}
				
				
				
			//CHARTBOOST INTERSTITIAL and VIDEO AD DELEGATES
				if(chartboost_enabled==1){
				Chartboost.startWithAppId(yourMainActivityThatCallsWelnoRix, IP_adUnitIDs.CHARTBOOST_APP_ID, IP_adUnitIDs.CHARTBOOST_APP_SIGNATURE);
				Chartboost.setDelegate(new ChartboostDelegate() {
					
				    //////////// INTERSTITIAL ADS ///////////
					
				    /*
				     * shouldRequestInterstitial
				     * 
				     * This method is called before an interstitial is about to request from the assets from the server.
				     * 
				     * Return false to prevent the interstitial from being requested
				     */
				    
					@Override
				    public boolean shouldRequestInterstitial(String location){
				        Log.i(LOG_TAG,"SHOULD REQUEST INTERSTITIAL '" + (location != null ? location : "null"));
				        return true;
				    }
				    
				    /*
				     * shouldDisplayInterstitial
				     * 
				     * This method is called right before displaying the interstitial from Chartboost's cache
				     * 
				     * Return false to prevent the interstitial from being shown
				     */
					@Override
				    public boolean shouldDisplayInterstitial(final String location) {
				        Log.i(LOG_TAG,"SHOULD DISPLAY INTERSTITIAL '" + (location != null ? location : "null"));
				        return true;
				    }
				    /*
				     * didCacheInterstitial
				     * 
				     * This method is called when an interstitial has successfully been loaded from the Chartboost server
				     * and is ready to be displayed.
				     */
					
					@Override
				    public void didCacheInterstitial(String location){
				        Log.i(LOG_TAG,"DID CACHE INTERSTITIAL '" +(location != null ? location : "null"));
				    
				    }
				    /*
				     * didFailToLoadInterstitial
				     * 
				     * This method is called when an interstitial has failed to load
				     */
					@Override
				    public void didFailToLoadInterstitial(String location,final CBError.CBImpressionError error){
				        Log.i(LOG_TAG,"DID FAIL TO LOAD INTERSTITIAL '" + (location != null ? location : "null") + " Error: " + error.name());
				              
				    }
				    /*
				     * didDismissInterstitial
				     * 
				     * This method is called after an interstitial is dismissed for any reason
				     */
					@Override
				    public void didDismissInterstitial(String location) {
				        Log.i(LOG_TAG,"DID DISMISS INTERSTITIAL: "  + (location != null ? location : "null"));
				        
				    }
				    /*
				     * didCloseInterstitial
				     * 
				     * This method is called when a user taps the interstitial's native close button to exit the view
				     */
					@Override
				    public void didCloseInterstitial(String location){
				        Log.i(LOG_TAG,"DID CLOSE INTERSTITIAL: "  + (location != null ? location : "null"));
				    }
				    /*
				     * didClickInterstitial
				     *
				     * This method is called after a user clicks on an interstitial
				     */
				    
					@Override
				    public void didClickInterstitial(String location){
				        cnt_chartboost_interstitial = setValueOfCounter("cnt_chartboost_interstitial",cnt_chartboost_interstitial,CLICKS);
				        cnt_welnorix = setValueOfCounter("cnt_welnorix",cnt_welnorix,CLICKS);
				        Log.i(LOG_TAG,"DID CLICK INTERSTITIAL: "  + (location != null ? location : "null"));
				    
				    }
				    /*
				     * didDisplayInterstitial
				     *
				     * This method is called after an interstitial has been displayed on the screen
				     */
					@Override
				    public void didDisplayInterstitial(String location){
				        Log.i(LOG_TAG,"DID DISPLAY INTERSTITIAL: " + (location != null ? location : "null"));
				    }
				    
				    /*
				     * shouldRequestMoreApps
				     * 
				     * This method is called before an more apps page is about to request from the assets from the server.
				     * 
				     * Return false to prevent the more apps page from being requested
				     */
					///////////// MORE APPLICATIONS
					@Override
				    public boolean shouldRequestMoreApps(String location){
				        Log.i(LOG_TAG,"SHOULD REQUEST MORE APPS: "  + (location != null ? location : "null") );
				        return true;
				    }
				    /*
				     * shouldDisplayMoreApps
				     * 
				     * This method is called right before displaying a more apps page from Chartboost's cache
				     * 
				     * Return false to prevent the more apps page from being shown
				     */
					@Override
				    public boolean shouldDisplayMoreApps(final String location) {
				        Log.i(LOG_TAG,"SHOULD DISPLAY MORE APPS: " + (location != null ? location : "null"));
				        return true;
				    }
				    /*
				     * didCacheMoreApps
				     * 
				     * This method is called when an more apps page has successfully been loaded from the Chartboost server
				     * and is ready to be displayed.
				     */
					@Override
				    public void didCacheMoreApps(String location){
				        Log.i(LOG_TAG,"DID CACHE MORE APPS: " + (location != null ? location : "null"));
				    }
				    
				    /*
				     * didFailToLoadMoreApps
				     * 
				     * This method is called when an more apps page has failed to load
				     */
					@Override
				    public void didFailToLoadMoreApps(String location,final CBError.CBImpressionError error){
				    	Log.i(LOG_TAG,"DID FAIL TO LOAD MOREAPPS " + (location != null ? location : "null") + " Error: " + error.name());
				    
				    }
				    /*
				     * didDismissMoreApps
				     * 
				     * This method is called after an more apps page is dismissed for any reason
				     */
					@Override
				    public void didDismissMoreApps(String location) {
				        Log.i(LOG_TAG,"DID DISMISS MORE APPS " + (location != null ? location : "null"));
				    }
			        /*
			         * didCloseMoreApps
			         * 
			         * This method is called when a user taps the more apps page's native close button to exit the view
			         */
					@Override
			        public void didCloseMoreApps(String location){
			        	Log.i(LOG_TAG,"DID CLOSE MORE APPS: "+ (location != null ? location : "null"));
			        }
			        /*
			         * didClickMoreApps
			         *
			         * This method is called after a user clicks on a more apps page's link
			         */
					@Override
			        public void didClickMoreApps(String location){
			            Log.i(LOG_TAG,"DID CLICK MORE APPS: " + (location != null ? location : "null"));
			        }
			        /*
			         * didDisplayMoreApps
			         *
			         * This method is called after a more apps page has been displayed on the screen
			         */
					@Override
			        public void didDisplayMoreApps(String location){
			            Log.i(LOG_TAG,"DID DISPLAY MORE APPS: " + (location != null ? location : "null"));
			        }
			        
			        
			        @Override
			        public void didFailToRecordClick(String uri, CBError.CBClickError error) {
			            Log.i(LOG_TAG,String.format("DID FAILED TO RECORD CLICK %s, error: %s", uri != null ? uri : "null", error.name()));
			        }
			        
			        //////////////// VIDEO REWARDABLE METHODS ///////////////
			        
			        /*
			         * shouldDisplayRewardedVideo
			         *
			         * This method is called right before a rewarded video is displayed
			         */
			        
					@Override
			        public boolean shouldDisplayRewardedVideo(final String location) {
			            Log.i(LOG_TAG,String.format("SHOULD DISPLAY REWARDED VIDEO: '%s'", location == null ? "null" : location));
			            
			            return true;
			        }
					
					
					@Override
			        public void didCacheRewardedVideo(String location) {
			            Log.i(LOG_TAG,String.format("DID CACHE REWARDED VIDEO: '%s'", location == null ? "null" : location));
			        }
			        
			        
			        /*
			         * didFailToLoadRewardedVideo
			         *
			         * Flags the failure to IP_master and goes back from the calling activity.
			         */
					
					@Override
			        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
			            Log.i(LOG_TAG,String.format("DID FAIL TO LOAD REWARDED VIDEO: '%s', Error:  %s", location == null ? "null" : location, error.name()));
			            IP_master.ipcall = 1;
			            IP_master.calltype = 3; 
			            IP_adMaster.yourMainActivityThatCallsWelnoRix.onBackPressed();
			        }
			        
			        
			        /*
			         * didDismissRewardedVideo
			         *
			         * This method is called after a rewarded video is dismissed
			         */
					
					@Override
			        public void didDismissRewardedVideo(String location) {
			        	
			            Log.i(LOG_TAG,String.format("DID DISMISS REWARDED VIDEO '%s'", location == null ? "null" : location));
			        }
			        
			        
			        
			        /*
			         * didCloseRewardedVideo
			         *
			         * This method is called when a user closes the rewarded video
			         */
					
					@Override
			        public void didCloseRewardedVideo(String location) {
			            Log.i(LOG_TAG,String.format("DID CLOSE REWARDED VIDEO '%s'", location == null ? "null" : location));
			        }
			        
			        
			        
			        /*
			         * didClickRewardedVideo
			         *
			         * This method is called after a user clicks on a rewarded video
			         */
					
					@Override
			        public void didClickRewardedVideo(String location) {
			            Log.i(LOG_TAG,String.format("DID CLICK REWARDED VIDEO '%s'", location == null ? "null" : location));
			        }
			        
			        
			        
			        /*
			         * didCompleteRewardedVideo
			         *
			         * This method is called when a user watches a full video and is awarded
			         * the number of credits reward.
			         * reward is an int number.
			         */
					
					@Override
			        public void didCompleteRewardedVideo(String location, int reward) {
			            Log.i(LOG_TAG,String.format("DID COMPLETE REWARDED VIDEO '%s' FOR REWARD %d", location == null ? "null" : location, reward));
			            cnt_chartboost_video = setValueOfCounter("cnt_chartboost_video",cnt_chartboost_video,CLICKS);
				        cnt_welnorix = setValueOfCounter("cnt_welnorix",cnt_welnorix,CLICKS);
			            
			            /////// APPLY FUNCTIONALITY ///////
			            IP_master.ipcall = 1;
			            IP_master.calltype = 1;
			            IP_adMaster.yourMainActivityThatCallsWelnoRix.onBackPressed();
			            
			        }
			        
			        

			         /*
			         * didDisplayRewardedVideo
			         *
			         * This method is called after a rewarded video has been displayed on the screen
			         */
					@Override
			        public void didDisplayRewardedVideo(String location) {
			            Log.i(LOG_TAG,String.format("DID DISPLAY REWARDED VIDEO '%s' FOR REWARD", location));
			            
			            
			        }
			        
			        

					
			       /*
			         * Notifies the delegate that the Chartboost SDK is about to attempt to display a video ad.
			         */
					
					@Override
					public void willDisplayVideo(String location) {
						Log.i(LOG_TAG, String.format("WILL DISPLAY VIDEO '%s", location));
					}
					
					});
				
	
				Chartboost.onCreate(yourMainActivityThatCallsWelnoRix);	
				}
			
			// INMOBI -- CODE BEGINS HERE //
			InMobi.initialize(yourMainActivityThatCallsWelnoRix, IP_adUnitIDs.INMOBI_BANNER_300x250_ID);
			
			/// INMOBI INTERSTITIAL ///
			
			if(inmobi_interstitial_enabled==1){
				INMOBI_INTERSTITIAL = new IMInterstitial(yourMainActivityThatCallsWelnoRix, IP_adUnitIDs.INMOBI_INTERSTITIAL_ID);
			    INMOBI_INTERSTITIAL.loadInterstitial();
			    
				INMOBI_INTERSTITIAL.setIMInterstitialListener(new IMInterstitialListener() {
				
				@Override
				  public void onShowInterstitialScreen(IMInterstitial ad) {
				    Log.d(LOG_TAG,"##### DEBUG :: INMOBI INTERSTITIAL :: SHOW AD");
				  }
				  @Override
				  public void onLeaveApplication(IMInterstitial ad) {
				    Log.d(LOG_TAG,"##### DEBUG :: INMOBI INTERSTITIAL :: LEAVING APPLICATION");
				  }
				  @Override
				  public void onDismissInterstitialScreen(IMInterstitial ad) {
				    Log.d(LOG_TAG,"##### DEBUG :: INMOBI INTERSTITIAL :: AD DISMISSED");
				  }
				  @Override
				  public void onInterstitialLoaded(IMInterstitial ad) {
				    Log.d(LOG_TAG,"##### DEBUG :: INMOBI INTERSTITIAL :: AD LOADED");
				  }
				  @Override
				  public void onInterstitialInteraction(IMInterstitial ad, Map<String, String> params) {
					  Log.d(LOG_TAG,"##### DEBUG :: INMOBI INTERSTITIAL :: AD CLICKED");
					  cnt_inmobi_interstitial = setValueOfCounter("cnt_inmobi_interstitial",cnt_inmobi_interstitial,CLICKS);
				      cnt_welnorix = setValueOfCounter("cnt_welnorix",cnt_welnorix,CLICKS);
				  }
				  @Override
				  public void onInterstitialFailed(IMInterstitial ad, IMErrorCode errorCode) {
				    Log.d(LOG_TAG, "##### DEBUG :: INMOBI INTERSTITIAL :: AD FAILED TO LOAD :: Error :: " + errorCode);
				  }
				 });
			}

			//INMOBI BANNER ///

			if(inmobi_banner_enabled==1){
				System.out.println("######### DEBUG :: INSIDE INMOBI BANNER CREATION");
				INMOBI_BANNER_300x250 = new IMBanner(yourMainActivityThatCallsWelnoRix, IP_adUnitIDs.INMOBI_BANNER_300x250_ID, 10);
				INMOBI_BANNER_300x250.setKeywords("movie,songs,films,happy,year,bollywoood,actor,actress");
				INMOBI_BANNER_300x250.loadBanner();	
				
				INMOBI_BANNER_300x250.setIMBannerListener(new IMBannerListener() {

					@Override
					public void onBannerInteraction(IMBanner banner,Map<String, String> params) {
						Log.d(LOG_TAG,"##### DEBUG :: INMOBI INTERACTION");	
						cnt_inmobi_banner = setValueOfCounter("cnt_inmobi_banner",cnt_inmobi_banner,CLICKS);
			            cnt_welnorix = setValueOfCounter("cnt_welnorix",cnt_welnorix,CLICKS);
					}

					@Override
					public void onBannerRequestFailed(IMBanner banner,IMErrorCode errorCode) {
						Log.d(LOG_TAG,"##### DEBUG :: INMOBI FAILED :: Error Code :: "+ errorCode);
						inmobi_banner_loaded = false;
					}

					@Override
					public void onBannerRequestSucceeded(IMBanner banner) {
						Log.d(LOG_TAG,"##### DEBUG :: INMOBI SUCCESS");
						inmobi_banner_loaded = true;
					}

					@Override
					public void onDismissBannerScreen(IMBanner banner) {
						Log.d(LOG_TAG,"##### DEBUG :: INMOBI DISMISSED");	
					}

					@Override
					public void onLeaveApplication(IMBanner banner) {
						Log.d(LOG_TAG,"##### DEBUG :: INMOBI LEAVE APPLICATION");	
					}

					@Override
					public void onShowBannerScreen(IMBanner banner) {
						Log.d(LOG_TAG,"##### DEBUG :: INMOBI SHOWING BANNER");	
					}

					});
				
				INMOBI_BANNER_300x250.setTag(IP_adUnitIDs.TYPE_INMOBI_BANNER);
			
			}
			
			//ADMOB BANNER///

			AdRequest adRequest;

			if(admob_banner_enabled==1){
				ADMOB_BANNER_300X250_ADVIEW = new AdView(yourMainActivityThatCallsWelnoRix);
				ADMOB_BANNER_300X250_ADVIEW.setAdSize(AdSize.MEDIUM_RECTANGLE);
				ADMOB_BANNER_300X250_ADVIEW.setAdUnitId(IP_adUnitIDs.ADMOB_BANNER_300X250_ID);
			
				adRequest = new AdRequest.Builder()
				 .addKeyword("game")
				 .addKeyword("movie")
				 .build();
				
				Log.d(LOG_TAG,"##### DEBUG :: ADMOB BANNER KEYWORDS ::   "+adRequest.getKeywords());
			
				ADMOB_BANNER_300X250_ADVIEW.loadAd(adRequest);
				
				ADMOB_BANNER_300X250_ADVIEW.setTag(IP_adUnitIDs.TYPE_ADMOB_BANNER);
				
				Log.d(LOG_TAG,"Sending Admob request with ID ::  "+ADMOB_BANNER_300X250_ADVIEW.getAdUnitId());
				
				////listener to know whether add is loaded or not.
				 
				ADMOB_BANNER_300X250_ADVIEW.setAdListener(new AdListener() {
				 
				@Override
				public void onAdClosed() {
					Log.d(LOG_TAG,"Admob Closed");
				}
				 
				@Override
				public void onAdFailedToLoad(int errorCode) {
				String error_reason = "Admob failed to load. Reason :: "+getErrorReason(errorCode);
				Log.d(LOG_TAG,error_reason);
				ad_mob_banner_loaded = false;
				}
				
				@Override
				public void onAdLeftApplication() {
				cnt_admob_banner = setValueOfCounter("cnt_admob_banner",cnt_admob_banner,CLICKS);
			    cnt_welnorix = setValueOfCounter("cnt_welnorix",cnt_welnorix,CLICKS);
				Log.d(LOG_TAG,"Admob left application");
				 
				}
				 
				@Override
				public void onAdOpened() {
				Log.d(LOG_TAG,"Admob Opened");
				}
				 
				@Override
				public void onAdLoaded() {
				Log.d(LOG_TAG,"Admob has been loaded");
				ad_mob_banner_loaded = true;
				
				}
				});
			
			}
			
			if(admob_interstitial_enabled==1){
				
				   adRequest = new AdRequest.Builder()
				 .addKeyword("game")
				 .build();
				    Log.d(LOG_TAG,"##### DEBUG :: ADMOB INTERSTITIAL KEYWORDS ::   "+adRequest.getKeywords());
				    ADMOB_INTERSTITIAL = new InterstitialAd(yourMainActivityThatCallsWelnoRix);
				    ADMOB_INTERSTITIAL.setAdUnitId(IP_adUnitIDs.ADMOB_INTERSTITIAL_ID);
				    ADMOB_INTERSTITIAL.loadAd(adRequest);
				    
				    final AdRequest temp_adRequest = adRequest;
				    
					ADMOB_INTERSTITIAL.setAdListener(new AdListener() {
						
						@Override
						public void onAdLoaded(){
						Log.d(LOG_TAG,"##### DEBUG :: ADMOB INTERSTITIAL LOADED :: Details "+ADMOB_INTERSTITIAL.getAdListener().toString());
						}
					 
						@Override
						public void onAdFailedToLoad(int errorCode){
						String error_reason = getErrorReason(errorCode);
						Log.d(LOG_TAG,"##### DEBUG :: ADMOB INTERSTITIAL FAILED TO LOAD WITH CODE ::   "+error_reason);
						
						}
						
						@Override
						public void onAdClosed() {
						super.onAdClosed();
						System.out.println("##### DEBUG :: ADMOB INTERSTITIAL CLOSED ");
						ADMOB_INTERSTITIAL.loadAd(temp_adRequest);
						}
						
	@Override
	public void onAdLeftApplication() {
	super.onAdLeftApplication();
	
	cnt_admob_interstitial = setValueOfCounter("cnt_admob_interstitial",cnt_admob_interstitial,CLICKS);
    cnt_welnorix = setValueOfCounter("cnt_welnorix",cnt_welnorix,CLICKS);
	System.out.println("##### DEBUG :: ADMOB INTERSTITIAL CLICKED ");
	}
	
						});	
	
			}
			  
			
		}
		
		 private static String getErrorReason(int errorCode) {
		     String errorReason = "";
		     
		        switch(errorCode) {
		        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
		            errorReason = "Internal error";
		            break;
		        case AdRequest.ERROR_CODE_INVALID_REQUEST:
		            errorReason = "Invalid request";
		            break;
		        case AdRequest.ERROR_CODE_NETWORK_ERROR:
		            errorReason = "Network Error";
		            break;
		        case AdRequest.ERROR_CODE_NO_FILL:
		            errorReason = "No fill";
		            break;
		        }
		            return errorReason;
		    }


		public static String setValueOfCounter(String header, String submitted, int index){
			 
			 Log.d(LOG_TAG,"##### DEBUG :: Counter "+header+" old value:: "+submitted);
			 String result = "";
			 
			 //// UPDATE THE RESULT ///
			 String[] parts = submitted.split(",");
			 parts[index] = String.valueOf(Integer.parseInt(parts[index])+1); //INCREMENT
			 
			 result = parts[0];
			 for (int i=1; i<3; i++)
			 {
				 result = result+","+parts[i];
			 }
			 
			 result = result+","+parts[3]+","+parts[4];	 
			 ///////////// UPDATE END HERE ///////////////
			 
			 Log.d(LOG_TAG,"##### DEBUG :: Counter "+header+" new value:: "+result);
			 
			 return result;
		 }
				

		
		public static String makeAPostRequest(String target) { //GENERAL METHOD TO MAKE A HTTPPOST CALL
			
			 
			AsyncHttpPostUrl callAsyncPostobj = new AsyncHttpPostUrl();
			callAsyncPostobj.nameValuePairs = nameValuePairs;
			callAsyncPostobj.execute(target);
			return "OK";
		}
        
	}
