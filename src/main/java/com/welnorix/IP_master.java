package com.welnorix;

/**
 * Handed in by the host app: the connectors report rewards to it, and the ICE panel flags its calls
 * (ipcall) and their kind (calltype) here for the host to read.
 */
public abstract class IP_master {

	public static int ipcall = 0;
	public static int calltype = 0;

	public abstract void onRewardedVideoCompletion(String rewardType, int rewardAmount);
}
