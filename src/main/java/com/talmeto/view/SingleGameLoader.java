/*
 * Fetches one sent puzzle by code and chooses the next screen. doInBackground sends a GET with
 * "id" set to the code through the activity's client, stores the reply and posts run() to the UI
 * thread. run opens MainActivity with the words, or Home with a toast. onPostExecute then
 * dismisses the activity's dialog and finishes it.
 */
package com.talmeto.view;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the sent puzzle with the given code and opens it in MainActivity, or goes back to Home.
 * The request runs in the background; its reply is handled on the UI thread.
 */
class SingleGameLoader extends AsyncTask<String, String, String> implements Runnable {

    static final String gameUrl = "http://www.wordgame.example/get_game.php";
    final GameById activity;
    private final String code;
    /**
     * Written on the background thread and read only in run, which is posted after the write.
     */
    private JSONObject json;

    SingleGameLoader(GameById activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    protected String doInBackground(String... args) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", code));
        json = activity.client.request(gameUrl, "GET", params);
        // Posted before doInBackground returns, so run is queued ahead of onPostExecute. The next
        // screen starts before the dialog closes and the activity finishes.
        activity.runOnUiThread(this);
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        activity.dialog.dismiss();
        activity.finish();
    }

    /**
     * The reply is {"success":1,"words":[{"word":...},...]}, the shape of the daily puzzle.
     */
    @Override
    public void run() {
        // Home is the destination unless every step of parsing succeeds.
        Intent next = new Intent().setClass(activity, Home.class);
        try {
            // A null reply is shown as a connection error. A reply whose success is not 1 is shown
            // as "game not found".
            if (json != null && json.getInt("success") == 1) {
                activity.replyJson = json.toString();
                // Kept on the activity as well as sent on: replyJson holds the whole reply text.
                activity.results = json.getJSONArray("words");
                String[] words = new String[activity.results.length()];
                for (int i = 0; i < words.length; i++) {
                    words[i] = activity.results.getJSONObject(i).getString("word");
                }
                // For a reply with three entries, "array" carries their three "word" strings in
                // reply order.
                next.setClass(activity, MainActivity.class).putExtra("array", words);
            } else {
                Toast.makeText(activity.getApplicationContext(), json == null
                        ? R.string.game_server_connection_error : R.string.game_not_found, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // A missing "success", "words" or "word" key lands here. next still points at Home,
            // since setClass only runs after the loop, but no toast is shown.
            e.printStackTrace();
        }
        activity.startActivity(next);
    }
}
