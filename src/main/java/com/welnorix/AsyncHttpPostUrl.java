package com.welnorix;

import android.os.AsyncTask;

import com.jaldevel.sdk.SurveyUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

//POSTS nameValuePairs AS A FORM TO THE URL GIVEN TO execute, OFF THE MAIN THREAD; THE RESULT IS THE SERVER'S ANSWER, OR null WHEN IT FAILED.

public class AsyncHttpPostUrl extends AsyncTask<String, Void, String> {

	public List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

	@Override
	protected void onPreExecute() {
		// The callers hand in one shared list that the next request clears: keep the pairs as they are now.
		nameValuePairs = new ArrayList<NameValuePair>(nameValuePairs);
	}

	@Override
	protected String doInBackground(String... urls) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (NameValuePair pair : nameValuePairs) {
			form.put(pair.getName(), pair.getValue());
		}
		try {
			return SurveyUtils.post(urls[0], form);
		} catch (IOException e) {
			System.out.println("######### DEBUG :: POST FAILED :: " + urls[0] + " :: " + e);
			return null;
		}
	}
}
