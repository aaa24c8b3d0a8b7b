package com.jaldevel.sdk;

public interface JaldevelListener {
	
	/**
	 * Device began fetching required parameters from server 
	 * Called when checking if survey should be shown
	 */
	void jaldevelSurveyFetchStarted();

	/**
	 * Device successfully fetched required parameters from server 
	 * Called when checking if survey should be shown
	 */
	void jaldevelSurveyFetchSuccess();

	/**
	 * Device was unable to fetch required parameters from server 
	 * Called when checking if survey should be shown
	 */
	void jaldevelSurveyFetchFailed(String reason);

	/**
	 * Called when an available survey is being displayed to the user on device
	 */
	void jaldevelSurveyDisplayed();

	/**
	 *	Called when user is finished filling the survey
	 */
	void jaldevelSurveyComplete();

	/**
	 *	Called when survey display is closed and the main activity is now visible
	 */
	void jaldevelSurveyClosed();
    /**
	 *	Called when the user should be given the reward
	 */
	void jaldevelGiveReward(int rewardValue, String rewardCurrency, String requestTokenId);
}
