/*
 * Shows a pause screen with a volume seek bar handled by PauseSeekBarListener2 and a banner ad in
 * playerLayout, using the shared AppState.adView. Creating it sets AppState.returning, back clears
 * playerLayout before leaving, and onDestroy destroys the banner only if it still belongs to this
 * screen.
 */
package com.talmeto.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.talmeto.puzzle.PuzzleController;
import com.talmeto.storage.AppState;

public class Pause extends Activity {

	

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
    
		setContentView(R.layout.pause);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
	 // The game screen takes its return from here as a return, not an interruption.
	 AppState.returning = true;
	 controller = new PuzzleController();
	 
	 
	 SeekBar seekBar = (SeekBar)findViewById(R.id.seek_bar_volume);
     // Volume starts at 5 on every creation.
     seekBar.setProgress(5);
	 
	 ((SeekBar)findViewById(R.id.seek_bar_volume)).setOnSeekBarChangeListener(new PauseSeekBarListener2(this));
		
    // Each creation replaces the static AppState.adView with a banner tied to this activity;
    // onDestroy compares against it.
    AppState.adView = new AdView(this);
    AppState.adView.setAdSize(AdSize.SMART_BANNER);
    AppState.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

	//Create an ad request
	AdRequest adRequest;
	
	// In test mode AppState.testDeviceId is named as a test device.
	if (AppState.testMode){
		adRequest = new AdRequest.Builder().addTestDevice(AppState.testDeviceId).build();
	}
	
	else{
	    adRequest = new AdRequest.Builder().build();
	}
	
	//Start loading the ad in the background
	AppState.adView.loadAd(adRequest);
	
	((RelativeLayout)findViewById(R.id.playerLayout)).addView(AppState.adView);
    
    //title
    Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy.ttf");
    TextView pauseView = ((TextView)findViewById(R.id.pause_title));
    pauseView.setTypeface(myFont);
}
	    

    /**
     * Skipping super also skips the framework's saving of view state, so a recreated screen gets
     * only what onCreate sets, such as volume 5.
     */
    @Override
	protected void onSaveInstanceState(Bundle outState) {
		// saves no state
	}

	/**
	 * No items are added; returning true still lets the menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
			return true;
	    
	}
	
	/**
	 * playerLayout is emptied, detaching the banner, before the default back handling finishes the
	 * screen.
	 */
	@Override
    public void onBackPressed() {
    	((RelativeLayout)findViewById(R.id.playerLayout)).removeAllViews();
        super.onBackPressed();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The banner made in onCreate goes with this screen, unless another screen's has replaced it.
		if (AppState.adView.getContext() == this) AppState.adView.destroy();
	}

	
	
	
	
}
