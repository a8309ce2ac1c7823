package com.talmeto.view;

import android.os.AsyncTask;

/**
 * The activity's dialog is dismissed and the activity finished in onPostExecute, whatever the
 * request produced.
 */
class DailyGameFetchTask extends AsyncTask<String, String, String> {

	final DailyGameByDate activity;
	
	String label = null;

	public DailyGameFetchTask(final DailyGameByDate dailyGameByDate, String labelText) {
		activity = dailyGameByDate;
	    label = labelText;	
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Runs the daily game request in the background
	 * */
	@Override
	protected String doInBackground(String... f_url) {

		// The request runs here, off the UI thread; DailyGameFetchRunnable hands its messages to
		// the UI thread. This method returns null.
		new DailyGameFetchRunnable(this).run();

		return null;
	}

	/**
	 * After completing background task Dismiss the progress dialog
	 * **/
	@Override
	protected void onPostExecute(String file_url) {
		showResult(file_url);
	}

	/**
	 * file_url is always null, because doInBackground returns null.
	 */
	protected void showResult(String file_url) {

		// dismiss the dialog and close the activity
		activity.dialog.dismiss();
		activity.finish();
	}
}
