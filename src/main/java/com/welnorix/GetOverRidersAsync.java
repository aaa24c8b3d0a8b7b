package com.welnorix;

//ASKS THE STATS SERVER FOR THE OVERRIDER NETWORKS AND HANDS ITS ANSWER TO IP_adMaster.

public class GetOverRidersAsync extends AsyncHttpPostUrl {

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			IP_adMaster.updateOverRidersAfterAsync(result);
		}
	}
}
