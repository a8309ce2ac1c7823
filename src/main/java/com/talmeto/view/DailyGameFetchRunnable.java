package com.talmeto.view;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import client.DailySoupClient;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches today's daily puzzle and opens MainActivity with its words and both description maps. If
 * the server does not report success, or there is no response, it goes back to Home. It runs in
 * DailyGameFetchTask's background; its messages are shown on the UI thread.
 */
class DailyGameFetchRunnable implements Runnable {

	final DailyGameFetchTask task;
	
	
	DailyGameFetchRunnable(DailyGameFetchTask dailyGameFetchTask) {
		task = dailyGameFetchTask;
	}

	@Override
	public void run() {
		String urlDaily = "http://www.puzzle-host.example/get_daily_soup.php";
        try {
        	Date today= Calendar.getInstance().getTime();            
            // Two-digit day and month and a four-digit year, in the device's default time zone.
            // The server's date_soup is compared against this exact string.
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            String formattedDate = df.format(today);

            
            String method = "GET";

        // Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("date", formattedDate));

    
        // getting JSON Object
    	JSONObject json = task.activity.client.request(urlDaily, method, params);
          
        if (json != null)
        {
        	// If success is not 1, the date check is skipped, and the response falls through to
        	// the already-played branch below.
        	if (json.getInt("success") == 1)
        	{
	    		  JSONArray product = json.getJSONArray("words"); // JSON Array
	    		  //
	    		  // get first product object from JSON Array
	    		  JSONObject idComp = product.getJSONObject(0);
		    			String idCompetition = idComp.getString("date_soup");
		    				  // A date mismatch triggers one retry with a fresh DailySoupClient.
		    				  // Its result replaces json with no further date check, and a null
		    				  // result leads to the connection error.
		    				  if (!formattedDate.equals(idCompetition)) 
		    				  {
		    					  // The game is not today's: request it again
				    		        DailySoupClient jParser = new DailySoupClient();
				    				// Request JSON
				    		       	json = jParser.request(urlDaily, method, params);
				    				  
		    				  }
        	}
       	  
       }

        if (json != null)
        {
        // Check your log cat for JSON response
        Log.d("Single Game Details", json.toString());

        // The whole raw response text is stored before success is checked.
        task.activity.replyJson = json.toString();
          // check for success tag
          int success = json.getInt("success");
    
          // Words keep the server's order. A repeated word appears twice in the list, but each map
          // keeps only its last descriptions.
          if (success == 1) {
          	  // words found
          	  // Getting Array of words
        	      JSONArray product = json.getJSONArray("words");
          	  
        	   	  // words to pass to the Main Activity
            	  List<String> wordsList = new ArrayList<String>();
                  int number = 0;
            	 
            	Map<String,String> wordsMapEn = new HashMap<String,String>();
            	Map<String,String> wordsMapEs = new HashMap<String,String>();
                  
            	      	  
            	  // looping through All word Objects
            	  for (number = 0; number < product.length(); number++) 
            	  {
            	      // Getting object for current word
            	      JSONObject idName = product.getJSONObject(number);
            	      // Storing each json item values in variable
            	      wordsList.add(idName.getString("word"));
            	      // mapping definitions to words
            	      String wordKey = idName.getString("word");
            	      // A missing description_en or description_es throws and aborts the whole
            	      // list, so no game starts.
            	      String  wordValue = idName.getString("description_en");
            	      wordsMapEn.put(wordKey, wordValue);
            	      wordValue = idName.getString("description_es");
            	      wordsMapEs.put(wordKey, wordValue);
            	  }
            	  String[] stockArr = new String[wordsList.size()];
            	  stockArr = wordsList.toArray(stockArr);
            	  Intent showGame = new Intent().setClass(
			  				task.activity, MainActivity.class);
			  		showGame.putExtra("array", stockArr);
			  		// HashMap is Serializable. The cast only selects the Serializable putExtra
			  		// overload.
			  		showGame.putExtra("descEn", (Serializable) wordsMapEn);
			  		showGame.putExtra("descEs", (Serializable) wordsMapEs);
			  		task.activity.finish();
			  		task.activity.startActivity(showGame);
          } else {
          	       	  
            	  // Any success value other than 1 is treated as already played today.
            	  task.activity.runOnUiThread(new Runnable() {
            		  public void run() {
            			  task.activity.onBackPressed();
            			  Toast.makeText(task.activity.getApplicationContext(),
            					  R.string.error_already_played_today, Toast.LENGTH_LONG).show();
            		  }
            	  });
				  Intent showHome = new Intent().setClass(
							task.activity, Home.class);
				  task.activity.startActivity(showHome);
            
          }
          
        }
        else 
        {
                
                  		// A null response shows the connection error and opens Home.
                  		showConnectionError();
						Intent showHome = new Intent().setClass(
								task.activity, Home.class);
						task.activity.startActivity(showHome);
        }
        }
        catch (JSONException e) {
        // A reply without the expected fields is a failed connection too.
        e.printStackTrace();
        showConnectionError();
        task.activity.startActivity(new Intent().setClass(task.activity, Home.class));
    }
	}

	/** On the UI thread: run() runs in DailyGameFetchTask's background. */
	private void showConnectionError() {
		task.activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(task.activity.getApplicationContext(),
						R.string.game_server_connection_error, Toast.LENGTH_LONG).show();
			}
		});
	}
}
