package com.talmeto.view;

import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the five uppercased words to the create-game URL and, on success, shares a play link for
 * the new game. It runs in SendGameTask's background.
 */
class SendGameRequest implements Runnable {

	final SendGameTask task;

	SendGameRequest(SendGameTask sendTask) {
		this.task = sendTask;
	}

	@Override
	public void run() {
		// The description parameter is always sent empty.
		String description = "";

		String word1 = task.game.titleInput.getText().toString().toUpperCase();
		String word2 = task.game.questionInput.getText().toString().toUpperCase();
		String word3 = task.game.answerInput.getText().toString().toUpperCase();
		String word4 = task.game.hintInput.getText().toString().toUpperCase();
		String word5 = task.game.extraInput.getText().toString().toUpperCase();

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("description", description));
		params.add(new BasicNameValuePair("word1", word1));
		params.add(new BasicNameValuePair("word2", word2));
		params.add(new BasicNameValuePair("word3", word3));
		params.add(new BasicNameValuePair("word4", word4));
		params.add(new BasicNameValuePair("word5", word5));

		// A null reply shows the error toast and dismisses the progress dialog.
		JSONObject json = task.game.client.request(New_Game.createGameUrl, "GET",
				params);

		try {
			if (json != null) {

				Log.d("Create Response", json.toString());

				// The id is read before success is checked, so a reply without "id" throws and shows
				// the error, whatever its success value.
				String gameID = json.getString("id");
				
				String defaultURL = task.game.getString(R.string.play_url);

				// The link is play_url with the game id as the wscode query value. For example, id
				// 42 gives play_url followed by "?wscode=42".
				defaultURL = defaultURL + "?wscode=" + gameID;

				// check json success tag
				int success = json.getInt("success");
				if (success == 1) {
					task.game.getString(R.string.default_title);
					// share_title takes an empty first argument and the link as its second.
					String title = task.game.getResources().getString(R.string.share_title,
							"", defaultURL);
					task.game.shareText(title);
				}

			} else {
				showError();
				task.game.progressDialog.dismiss();
			}

		} catch (JSONException e1) {
			// A missing field ends the request with no share; the user gets the error message.
			e1.printStackTrace();
			showError();
		}
	}

	/** On the UI thread: run() runs in SendGameTask's background. */
	private void showError() {
		task.game.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(task.game.getApplicationContext(), R.string.error_string,
						Toast.LENGTH_LONG).show();
			}
		});
	}
}
