/*
 * Opens one shared game by its code. onCreate shows a loading layout and prepares process-wide
 * state: crash reporting, a default language, the screen size bucket, analytics, a screen43 flag
 * from the display's shape, the starting help count and a zeroed play counter. The preference
 * edits are saved in one commit. The first onWindowFocusChanged call then shows a loading dialog
 * and reads the code from the intent's data URI or its "code" extra. It passes this activity and
 * the code to a SingleGameLoader.
 */
package com.talmeto.view;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.WindowManager;

import org.json.JSONArray;

import client.DailySoupClient;
import com.crashlytics.android.Crashlytics;
import com.talmeto.storage.Analytics;
import com.talmeto.storage.AppState;
import com.talmeto.storage.ScoreManager;
import io.fabric.sdk.android.Fabric;

public class GameById  extends ListActivity {

	static {
		// Runs once when the class loads and lifts every thread-policy check, so disk or network
		// work on that thread is not flagged.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
	}
    String gameCode;
    String replyJson;
    /**
     * Guards onWindowFocusChanged, which fires on each focus gain or loss, so the dialog and
     * loader start only once per instance.
     */
    boolean started = false;
    DailySoupClient client = new DailySoupClient();
    JSONArray results = null;
  	AlertDialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		try {
			// preloads the AsyncTask class
			Class.forName("android.os.AsyncTask");
			} catch(Throwable ignore) {
			}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		
		// Fabric is set up only once per process. Later launches of this activity reuse it.
		if (!Fabric.isInitialized()) {
			Fabric.with(this, new Crashlytics());
		}
		
		SharedPreferences prefs =
		        PreferenceManager.getDefaultSharedPreferences(this);
	    SharedPreferences.Editor prefsEditor = prefs.edit();
	    
	    // A language is picked only while none is stored. A listed device language is stored as
	    // is; any other, such as "ja", becomes "en".
	    if (prefs.getString("prefLanguage", "none").equals("none")){
			if (getResources().getConfiguration().locale.getLanguage().equals("es")){
				prefsEditor.putString("prefLanguage", "es");
			}
			else if (getResources().getConfiguration().locale.getLanguage().equals("en")){
    			prefsEditor.putString("prefLanguage", "en");
    		}
			else if (getResources().getConfiguration().locale.getLanguage().equals("it")){
    			prefsEditor.putString("prefLanguage", "it");
    		}
			else if (getResources().getConfiguration().locale.getLanguage().equals("ru")){
    			prefsEditor.putString("prefLanguage", "ru");
    		}
			else if (getResources().getConfiguration().locale.getLanguage().equals("pl")){
    			prefsEditor.putString("prefLanguage", "pl");
    		}
			else if (getResources().getConfiguration().locale.getLanguage().equals("de")){
    			prefsEditor.putString("prefLanguage", "de");
    		}
			else if (getResources().getConfiguration().locale.getLanguage().equals("sv")){
    			prefsEditor.putString("prefLanguage", "sv");
    		}
			else if (getResources().getConfiguration().locale.getLanguage().equals("cs")){
    			prefsEditor.putString("prefLanguage", "cs");
			}
    		else if (getResources().getConfiguration().locale.getLanguage().equals("fr")){
    			prefsEditor.putString("prefLanguage", "fr");
    		}
    		else if (getResources().getConfiguration().locale.getLanguage().equals("nl")){
    			prefsEditor.putString("prefLanguage", "nl");
    		}
    		else if (getResources().getConfiguration().locale.getLanguage().equals("pt")){
    			prefsEditor.putString("prefLanguage", "pt");
    		}
    		else if (getResources().getConfiguration().locale.getLanguage().equals("bg")){
    			prefsEditor.putString("prefLanguage", "bg");
    		}
    		else if (getResources().getConfiguration().locale.getLanguage().equals("hr")){
    			prefsEditor.putString("prefLanguage", "hr");
    		}
    		else if (getResources().getConfiguration().locale.getLanguage().equals("uk")){
    			prefsEditor.putString("prefLanguage", "uk");
    		}
    		else if (getResources().getConfiguration().locale.getLanguage().equals("tr")){
    			prefsEditor.putString("prefLanguage", "tr");
    		}
    		else if (getResources().getConfiguration().locale.getLanguage().equals("sk")){
    			prefsEditor.putString("prefLanguage", "sk");
    		}
			else{
    			prefsEditor.putString("prefLanguage", "en");
    		}
	    }
	    
	    //UI

	    AppState.screenSize =  getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	    
	    
	    if (Analytics.getInstance() == null){
		      Analytics.init(getApplicationContext());
        }

	    // Width over height: a portrait 480x800 display gives 0.6 and stays unflagged, while
	    // 768x1024 gives exactly 0.75 and sets screen43, which MatchInit, MatchPause and New_Game
	    // read to trim their layouts. This method only ever writes true.
	    Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    double screenHeight = display.getHeight();
	    double screenWidth = display.getWidth();

	    double desiredRelation = 0.75;
	    double actualRelation = screenWidth / screenHeight;

	    if (actualRelation >= desiredRelation){
	    	prefsEditor.putBoolean("screen43", true);
	    }
	    
	    
	    //helps
	    if (ScoreManager.getHelps(getApplicationContext()) == -1){
	    	// -1 is taken as an unset count, which becomes 3; any other count is kept.
	    	ScoreManager.setHelps(getApplicationContext(), 3);
	    }
	    
	    // playedTimes goes back to 0 on every creation. commit saves the language, screen43 and
	    // playedTimes edits synchronously; without it none of them would persist.
	    prefsEditor.putInt("playedTimes", 0);
        prefsEditor.commit();
	}
	
	@Override
	 public void onWindowFocusChanged(boolean hasFocus) {
		if (started == false){
			  
			  dialog = new AlertDialog.Builder(this).create();
			  dialog.setTitle(R.string.app_name);
			  dialog.setMessage(getApplicationContext().getString(R.string.loading));
			  dialog.setIcon(R.drawable.ic_launcher);
			  dialog.show();
			  
			  
			  
			  dialog.dismiss();
	    	  dialog.show();
			  
			
			Uri data = getIntent().getData();
			if (data != null) {
				// Takes everything after "wscode" and one more character: in a URI ending
				// "wscode=AB12", indexOf finds the w and seven characters on is the A, giving
				// "AB12". A code from this path is not upper-cased.
				gameCode = data.toString().substring(data.toString().indexOf("wscode") + 7);
				

			} else {
				// The extra's code is upper-cased, so "ab12" becomes "AB12".
				gameCode = (String) getIntent().getSerializableExtra("code");
				gameCode = gameCode.toUpperCase();
				
				
			}
			
			
			new SingleGameLoader(this, gameCode).execute();
			
			// Set after the loader starts, so later focus changes skip all of this.
			started = true;
		
	    }
	}
	
	
	
}
