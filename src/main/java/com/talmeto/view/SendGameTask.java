package com.talmeto.view;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Shows a progress dialog while the game is sent. The dialog is kept on New_Game so
 * SendGameRequest can dismiss it on failure.
 */
class SendGameTask extends AsyncTask<String, String, String> {
	final New_Game game;

	SendGameTask(New_Game game) {
		this.game = game;
	}

	/**
	 * Before starting background thread Show Progress Dialog
	 * */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		game.progressDialog = new ProgressDialog(game);
		game.progressDialog.setMessage(game.getString(R.string.sending_game));
		game.progressDialog.setIndeterminate(false);
		game.progressDialog.setCancelable(true);
		game.progressDialog.show();
	}

	/**
	 * Sends the game in the background
	 * */
	protected String doInBackground(String... args) {

		// Run send request
		new SendGameRequest(this).run();

		// The null result goes unused.
		return null;
	}

	/**
	 * After completing background task Dismiss the progress dialog
	 * **/
	protected void onPostExecute(String file_url) {
		game.progressDialog.dismiss();
	}

}
