/*
 * Shows a paused two-player match: names, word scores, the total and whose turn it is. These come
 * from the shared AppState.match or, when that is null, are rebuilt from temp_match_* preferences
 * and left in AppState.match. The screen sets AppState.returning, offers a volume seek bar handled
 * by PauseSeekBarListener, and loads a banner ad into the shared AppState.adView, placed in
 * topLayout. Back clears topLayout before leaving, and onDestroy destroys the banner only if it
 * still belongs to this screen.
 */
package com.talmeto.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.talmeto.puzzle.PuzzleController;
import com.talmeto.puzzle2.LevelInfo;
import com.talmeto.storage.AppState;

public class MatchPause extends Activity {

	

	int[] icons = {R.drawable.ic_volume, R.drawable.ic_volume_1, R.drawable.ic_volume_2};
	int iconIndex = 0;
	PuzzleController controller;
	SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// preloads the AsyncTask class
			Class.forName("android.os.AsyncTask");
			} catch(Throwable ignore) {
			}
	   //layout
		
		if(Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}
		}
		
		super.onCreate(savedInstanceState);
    
		setContentView(R.layout.pause2);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		// On screen43 displays the image and the resume and exit buttons are made INVISIBLE, which
		// hides them but keeps their space in the layout.
		if (prefs.getBoolean("screen43", false)){
					
					findViewById(R.id.telepath_image).setVisibility(View.INVISIBLE);
					findViewById(R.id.button_resume).setVisibility(View.INVISIBLE);
					findViewById(R.id.button_exit).setVisibility(View.INVISIBLE);
							
				}
			 
		       // restores the match from the saved preferences
		       if (AppState.match == null){
		    	   
		    	    // When no match is held in memory, it is rebuilt from the temp_match_*
		    	    // preferences. The defaults are player 1's turn and 30 seconds.
		    	    AppState.match = new LevelInfo();
		    	                                                 
					// Missing names fall back to empty strings and missing counts to 0, so a match
					// with no saved data shows blank names and zero scores.
					AppState.match.setPlayer1Name(prefs.getString("temp_match_player1", ""));
					AppState.match.setPlayer2Name(prefs.getString("temp_match_player2", ""));
					AppState.match.setPlayer1Turn(prefs.getBoolean("temp_match_player1Turn", true));
					AppState.match.setPlayer1Words(prefs.getInt("temp_match_player1Words", 0));
					AppState.match.setPlayer2Words(prefs.getInt("temp_match_player2Words", 0));
					AppState.match.setTotalWords(prefs.getInt("temp_match_totalWords", 0));
					AppState.match.setSecondsPerTurn(prefs.getInt("temp_match_secondsTurn", 30));
			    }
				
				
				
				
				 
					
					((TextView)findViewById(R.id.player1_name_text)).setText(String.valueOf(AppState.match.getPlayer1Name()));
					((TextView)findViewById(R.id.player2_name_text)).setText(String.valueOf(AppState.match.getPlayer2Name()));
					((TextView)findViewById(R.id.scorePlayer1)).setText(String.valueOf(AppState.match.getPlayer1Words()));
					((TextView)findViewById(R.id.scorePlayer2)).setText(String.valueOf(AppState.match.getPlayer2Words()));
					((TextView)findViewById(R.id.scoreTotal)).setText(String.valueOf(AppState.match.getTotalWords()));
					
					// The turn title shows player 1's name when player1Turn is true, otherwise player
					// 2's.
					if (AppState.match.isPlayer1Turn()){
						((TextView)findViewById(R.id.title_turn_info)).setText(AppState.match.getPlayer1Name());
			    	}
					
					else{
						((TextView)findViewById(R.id.title_turn_info)).setText(AppState.match.getPlayer2Name());
					}
				
		       
		 
		 // MainActivity takes its next resume as a return from this screen and restarts the clock.
		 AppState.returning = true;
		 controller = new PuzzleController();
		 
		 // The volume bar starts at 5 each time the screen is created, whatever the previous
		 // setting.
		 SeekBar seekBar = (SeekBar)findViewById(R.id.seek_bar_volume);
	     seekBar.setProgress(5);
		 
		 ((SeekBar)findViewById(R.id.seek_bar_volume)).setOnSeekBarChangeListener(new PauseSeekBarListener(this));
			
	    // Each creation replaces the static AppState.adView with a new banner tied to this
	    // activity; the screen that last did so owns it, which is what the check in onDestroy
	    // relies on.
	    AppState.adView = new AdView(this);
	    AppState.adView.setAdSize(AdSize.SMART_BANNER);
	    AppState.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		//Create an ad request
		AdRequest adRequest;
		
		// In test mode the request names AppState.testDeviceId as a test device; otherwise a plain
		// request is built.
		if (AppState.testMode){
			adRequest = new AdRequest.Builder().addTestDevice(AppState.testDeviceId).build();
		}
		
		else{
		    adRequest = new AdRequest.Builder().build();
		}
		
		//Start loading the ad in the background
		AppState.adView.loadAd(adRequest);
		
		((RelativeLayout)findViewById(R.id.topLayout)).addView(AppState.adView);
	    
	    //title
	    Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy.ttf");
	    TextView pauseView = ((TextView)findViewById(R.id.pause_title));
	    pauseView.setTypeface(myFont);
	}

	/**
	 * No items are added; returning true still lets the options menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
			return true;
	    
	}
	
	/**
	 * topLayout is emptied, detaching the banner, before the default back handling finishes the
	 * screen.
	 */
	@Override
    public void onBackPressed() {
    	((RelativeLayout)findViewById(R.id.topLayout)).removeAllViews();
        super.onBackPressed();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The banner made in onCreate goes with this screen, unless another screen's has replaced it.
		if (AppState.adView.getContext() == this) AppState.adView.destroy();
	}

	
	
	
	
}
