package com.welnorix;

import android.app.Activity;

import com.jaldevel.sdk.Jaldevel;
import com.jaldevel.sdk.JaldevelListener;

/***
 * IP Connector for Jaldevel
 *
 * Integrates Jaldevel with the ICE Panel
 */

public class IP_connector_jaldevel  {

    private final static String LOG_TAG = "ICE_PANEL_LOG :: JALDEVEL :: ";

    public static IP_master ipmasterref; // Reference to IP_master required to communicate completion event to the calling view

    /**
     * Static and null until init runs; showSurvey dereferences it, so init must be called first or
     * showSurvey throws NullPointerException.
     */
    public static Jaldevel survey;

    /***
     * Initialization
     *
     * @param yourMainActivityThatCallsWelnoRix - Pass the Activty that calls ICE Panel so that the Callback can be communicated to that view
     */
    public void init(final Activity yourMainActivityThatCallsWelnoRix, final IP_master ipmaster) {

        // Static, so a later init replaces the IP_master that the reward callback uses.
        ipmasterref = ipmaster;

        // Construct the SurveyListener Instance
        jaldevelListener = new JaldevelListener() {

            public void jaldevelSurveyFetchStarted() {
                ShowMessages.showMessage("##### APPLICATION :: SurveyFetchStarted", 0);
            }

            public void jaldevelSurveyFetchSuccess() {
                ShowMessages.showMessage("##### APPLICATION :: jaldevelSurveyFetchSuccess", 0);
            }

            public void jaldevelSurveyFetchFailed(String status) {
            }

            public void jaldevelSurveyDisplayed() {
                ShowMessages.showMessage("##### APPLICATION :: jaldevelSurveyDisplayed", 0);
            }

            public void jaldevelSurveyComplete() {
                ShowMessages.showMessage("##### APPLICATION :: jaldevelSurveyComplete", 0);

                //ICE PANEL:: Set the survey counters for Jaldevel
                IP_adMaster.cnt_jaldevel = IP_adMaster.setValueOfCounter("cnt_jaldevel", IP_adMaster.cnt_jaldevel, IP_adMaster.CLICKS);
                // A completed survey updates both the Jaldevel counter and the overall ICE Panel
                // counter.
                IP_adMaster.cnt_welnorix = IP_adMaster.setValueOfCounter("cnt_welnorix", IP_adMaster.cnt_welnorix, IP_adMaster.CLICKS);

            }

            public void jaldevelSurveyClosed() {
                ShowMessages.showMessage("##### APPLICATION :: jaldevelSurveyClosed", 0);
            }

            public void jaldevelGiveReward(int reward, String rewardCurrency, String respID) {
                ipmasterref.onRewardedVideoCompletion(IP_adUnitIDs.TYPE_ADCOLONY_REWARDED_VIDEO, reward);
            }
        };

        // Construct the SurveyLibrary Instance and fetch the survey
        survey = new Jaldevel(yourMainActivityThatCallsWelnoRix, IP_adUnitIDs.JALDEVEL_PUBLISHER_KEY, IP_adUnitIDs.JALDEVEL_APP_ID, jaldevelListener);

        // Fetch straight away so a survey can already be ready by the first showSurvey call.
        survey.fetchSurvey();
    }

    /**
     * Static and assigned in init; each init replaces the listener used by the new Jaldevel
     * instance.
     */
    private static JaldevelListener jaldevelListener;

    /***
     * Show The Current survey on platform (if available)
     *
     * @param act - Activity
     * @return - True if the survey is prepared from Jaldevel and shown. Else False - meaning a survey could not be shown (currently NO surveys available)
     */
    public static boolean showSurvey(final Activity act) {

        // Stays false when no survey is ready; that path starts a fetch, which Jaldevel skips if
        // another was requested within the last 20 seconds.
        boolean ret = false;

        //Check if survey is available

        if (survey.isSurveyReady()) {
            //Show survey
            survey.showSurvey();
            ret = true;
        } else {
            //Fetch more surveys
            survey.fetchSurvey();
        }


        //Return whether a survey was shown
        return ret;
    }
}
