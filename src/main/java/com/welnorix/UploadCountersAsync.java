package com.welnorix;

//UPLOADS THE COUNTERS; THE ANSWER IS THE NEW NETWORK LIST. THE COUNTERS START AGAIN ONCE THE SERVER HAS TAKEN THEM.

public class UploadCountersAsync extends AsyncHttpPostUrl {

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			IP_adMaster.updateNetworkListAfterUploadResponse(result);
			IP_adMaster.resetAllCounters();
		}
	}
}
