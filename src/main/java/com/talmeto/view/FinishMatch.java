/*
 * Shows the result of a two-player match. The finished GameState from the launching Intent is used
 * only to decide whether the finish is counted. It adds the shared banner and reads names and word
 * counts from the static AppState.match, rebuilding it from the temp_match preferences when it is
 * null. The higher word count is named winner and offered for sharing, while a tie shows no winner
 * and opens no share dialog. Back clears AppState.match and returns to Home.
 */
package com.talmeto.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.talmeto.puzzle.PuzzleController;
import com.talmeto.puzzle2.LevelInfo;
import com.talmeto.puzzle2.GameState;
import com.talmeto.storage.Analytics;
import com.talmeto.storage.AppState;

public class FinishMatch extends BaseGameActivity implements View.OnClickListener {
		
	SharedPreferences prefs;
	PuzzleController board;

	/**
	 * Detaches the banner from topLayout before destroying the AdView held in AppState, then
	 * switches to an empty layout; the interstitials are left as they are.
	 */
	@Override public void onDestroy() {
		super.onDestroy();		
		board = null;
		// Remove the banner views
	    RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.topLayout);
	    topLayout.removeAllViews();	    
	    // Destroy banner
	    AppState.adView.destroy();
	    setContentView(R.layout.blank);
	}
	
	@Override protected void onCreate(Bundle savedInstanceState) {
	    
	    // Loads the AsyncTask class on this thread, ignoring any failure, and requests hardware
	    // acceleration from Honeycomb onward except on API 15.
	    try { Class.forName("android.os.AsyncTask"); } catch(Throwable ignore) {/* */}
	    if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) { 
	    getWindow().setFlags(
				        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED); }
	    
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		setContentView(R.layout.finish_match);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		// 4:3 screen fix
		if(prefs.getBoolean("screen43", false)){	    	  
			// 4:3 screens layout fix
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(0, 0, 0);	  	  
			((RelativeLayout)findViewById(R.id.topLayout)).setLayoutParams(lparams);
			// INVISIBLE keeps the space of these rows, while GONE removes the spacers entirely.
			findViewById(R.id.finishMatchAppleHeight).setVisibility(View.INVISIBLE);
			findViewById(R.id.finishMatchTimeHeight).setVisibility(View.INVISIBLE);
			findViewById(R.id.finishMatchHintsHeight).setVisibility(View.INVISIBLE);
			findViewById(R.id.topSpacer).setVisibility(View.GONE);
			findViewById(R.id.bottomSpacer).setVisibility(View.GONE);	      
		} 
		
		// BANNER INIT
		AppState.adView = new AdView(this); 
	    AppState.adView.setAdSize(AdSize.SMART_BANNER); 
	    AppState.adView.setAdUnitId("YOUR_AD_UNIT_ID");
	    
	    AdRequest adRequestBottom;
	    if(AppState.testMode) adRequestBottom = new AdRequest.Builder().addTestDevice(AppState.testDeviceId).build();
	    else adRequestBottom = new AdRequest.Builder().build();
	    
	    // Load the adView.
	    AppState.adView.loadAd(adRequestBottom); 	    
	    RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.topLayout);
	    topLayout.addView(AppState.adView);
		
		// The Intent must carry a GameState under "game"; only its fixed-game flag is used here.
		GameState state = (GameState) getIntent().getSerializableExtra("game");		
		board = new PuzzleController();
		
		SharedPreferences.Editor edits = prefs.edit();
		int timesFinished = prefs.getInt("finishTimes", 0);
		
		// This uses the same finishTimes counter as FinishGame, and fixed-list games are not counted.
		if(!state.isFixedGame()) timesFinished++;
		
		edits.putInt("finishTimes", timesFinished);
		edits.commit();
		
		// AppState.match is static and can be null here, for example after the process was
		// recreated, so it is rebuilt from the temp_match values (30 seconds per turn by default).
		// Everything below reads them, so the keys must stay in step with where they are written.
		if(AppState.match == null) { 
			// Recreate values from last Match session
			AppState.match = new LevelInfo();
			AppState.match.setPlayer1Name(prefs.getString("temp_match_player1", ""));
			AppState.match.setPlayer2Name(prefs.getString("temp_match_player2", ""));
			AppState.match.setPlayer1Turn(prefs.getBoolean("temp_match_player1Turn", true));
			AppState.match.setPlayer1Words(prefs.getInt("temp_match_player1Words", 0));
			AppState.match.setPlayer2Words(prefs.getInt("temp_match_player2Words", 0));
			AppState.match.setTotalWords(prefs.getInt("temp_match_totalWords", 0));
			AppState.match.setSecondsPerTurn(prefs.getInt("temp_match_secondsTurn", 30));
		}
		
		((TextView)findViewById(R.id.finishMatchApple)).setText(AppState.match.getPlayer1Name());
		((TextView)findViewById(R.id.finishMatchTotal)).setText(String.valueOf(AppState.match.getTotalWords()));
		((TextView)findViewById(R.id.finishMatchHints)).setText(AppState.match.getPlayer2Name());
		((TextView)findViewById(R.id.finishMatchTime)).setText(String.valueOf(AppState.match.getPlayer1Words()));
		((TextView)findViewById(R.id.finishMatchPlayer2Score)).setText(String.valueOf(AppState.match.getPlayer2Words()));
		
		// The higher word count wins. On a tie nopointsLayout is hidden; INVISIBLE keeps
		// its space.
		if(AppState.match.getPlayer1Words() > AppState.match.getPlayer2Words()) {
			((TextView)findViewById(R.id.finishWhoIsTheMatterHeightApples)).setText(AppState.match.getPlayer1Name());
			((TextView)findViewById(R.id.finishWhoIsTheMatterHeightHints)).setVisibility(View.INVISIBLE);
		} else if(AppState.match.getPlayer2Words() > AppState.match.getPlayer1Words()) {
			((TextView)findViewById(R.id.finishWhoIsTheMatterHeightApples)).setText(AppState.match.getPlayer2Name());
			((TextView)findViewById(R.id.finishWhoIsTheMatterHeightHints)).setVisibility(View.INVISIBLE);
		} else { // equals
			((LinearLayout)findViewById(R.id.nopointsLayout)).setVisibility(View.INVISIBLE);
		}
		
		 // Init the buttons and listeners
		View button = findViewById(R.id.moreButton);
		// Both buttons get listener objects that take this activity, while onClick itself does
		// nothing.
		button.setOnClickListener(new FinishMatchClickListener(this));
		button = findViewById(R.id.submitButton);
		button.setOnClickListener(new FinishMatchClickListener2(this));
		
	    // Increments launch_count and sets date_firstlaunch only while it is still 0, the same way
	    // FinishGame does.
	    edits.putLong("launch_count", prefs.getLong("launch_count", 0) + 1);
	    if(prefs.getLong("date_firstlaunch", 0) == 0) {
	    	edits.putLong("date_firstlaunch", System.currentTimeMillis());
	    } edits.commit();
		
		// The share text puts the winner first. With player 1 at 12 words and player 2 at 9, the
		// arguments are player 1's name, player 2's name, 12, 9. A tie matches neither branch, so
		// nothing is shared.
		if(AppState.match.getPlayer1Words() > AppState.match.getPlayer2Words()) {
			shareMatch(getString(R.string.standard_shareMatch, AppState.match.getPlayer1Name(), AppState.match.getPlayer2Name(), AppState.match.getPlayer1Words(), AppState.match.getPlayer2Words()), false, "Match");
		} else if(AppState.match.getPlayer2Words() > AppState.match.getPlayer1Words()) {
			shareMatch(getString(R.string.standard_shareMatch, AppState.match.getPlayer2Name(), AppState.match.getPlayer1Name(), AppState.match.getPlayer2Words(), AppState.match.getPlayer1Words()), false, "Match");
		}
		
		// The analytics label falls back to "10" when no puzzle size is stored.
		String size = prefs.getString("prefPuzzleSize", "10");
		Analytics.logEvent("Finish Match " + size);
		
		Typeface tyTitle = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy.ttf");
		((TextView)findViewById(R.id.textView4)).setTypeface(tyTitle);
		((TextView)findViewById(R.id.finishWhoIsTheMatterHeightHints)).setTypeface(tyTitle);
		((TextView)findViewById(R.id.finishWinnerTitle)).setTypeface(tyTitle);
	}
	
	@Override public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus change while the client is connected, so the match achievement is
		// unlocked again each time.
		if(getApiClient().isConnected()) Games.Achievements.unlock(this.getApiClient(), getString(R.string.achievement_complete_60s_match2));
	}
	
	@Override public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override public void onClick(View v) {
	}
	 
	@Override
	public void onBackPressed() {
		// Clearing the static match means a later FinishMatch rebuilds it from the temp_match
		// preferences.
		AppState.match = null;
		Intent gameView = new Intent(getApplicationContext(), Home.class);            		
   		startActivity(gameView);
   		this.finish();
	}
	
	/**
	 * Uses startActivity rather than startActivityForResult, so this screen stays open after
	 * sharing. Unlike the single-player version, it passes no round time or quest.
	 */
	private void shareMatch(String textToShare, boolean createSend, String source) {
		Intent intent = new Intent(getApplicationContext(), ShareDialog.class);
		intent.putExtra("textToShare", textToShare);
		intent.putExtra("createSend", createSend);
		intent.putExtra("source", source);
		startActivity(intent);
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}
	
}
