/*
 * Shows the results screen after a single-player puzzle round. It reads the finished GameState
 * from the launching Intent, updates finish and launch counters in the default SharedPreferences,
 * records the round with ScoreManager and shows the helps earned. It then opens either a share
 * screen or, when none was opened, a ready interstitial, never both. Static AppState fields carry
 * the quest, daily flag, banner and interstitials between screens, and some are cleared here so
 * they do not carry into the next game. Play Games leaderboard and achievement updates happen
 * later, in onWindowFocusChanged, once the API client is connected.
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
import com.talmeto.puzzle2.GameState;
import com.talmeto.storage.Analytics;
import com.talmeto.storage.AppState;
import com.talmeto.storage.ScoreManager;
import com.talmeto.storage.StarManager;

public class FinishGame extends BaseGameActivity implements View.OnClickListener {
	String sizeLabel = "";
	String wordCount = "";
	String scoreText = "";
	String timeText = "";
	int basePoints = 0;
	private int roundPoints = 0;
	int bonusPoints = 0;
	int totalPoints = 0;
	int hintPoints = 0;
	int timePoints = 0;
	int levelPoints = 0;
	int totalScore = 0;
	private int grandTotal = 0;
	int level = 0;
	int timeBonus = 0;
	/**
	 * Star rating from ScoreManager.starRating, set in updateScores; onCreate shares a time result
	 * only when it is 1 or 2.
	 */
	private int clockResult = 0;
	int extraPoints = 0;
	private int seconds = 0;
	int mistakes = 0;
	/**
	 * Stored finish count after this round, so 1 marks the first counted finish.
	 */
	private int finishCount = 0;
	boolean dontShowAgain = false;
	int playedTimes = 0;
	int rateTries = 0;
	/**
	 * True when the round came in with the "plusbutton" marker in AppState.activeQuest; it chooses
	 * which of two achievements unlocks.
	 */
	boolean plusButton = false;
	boolean isCategory;
	private boolean isFixed;
	/**
	 * Copy of AppState.dailyMode taken in onCreate, before that static flag is cleared.
	 */
	private boolean isDaily;
	SharedPreferences prefs;
	PuzzleController board;

	/**
	 * Tears down the shared ads in AppState: the banner is detached from topLayout before it is
	 * destroyed, and the three interstitials lose their listeners and are set to null, so showAd
	 * finds none until they are set again.
	 */
	@Override public void onDestroy() {
		super.onDestroy();		
		sizeLabel = null;
		wordCount = null;
		scoreText = null;
		timeText = null;
		board = null;
		// Remove the banner views
	    RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.topLayout);
	    topLayout.removeAllViews();	    
	    // Destroy banner
	    AppState.adView.destroy();
	    setContentView(R.layout.blank);
	    // Release the interstitials and their listeners
		if(AppState.interstitialAd!=null){ AppState.interstitialAd.setAdListener(null); AppState.interstitialAd = null; }
		if(AppState.fullscreenAd != null) { AppState.fullscreenAd.setListener(null); AppState.fullscreenAd = null; }
		if(AppState.facebookInterstitialAd!=null) { AppState.facebookInterstitialAd.setAdListener(null); AppState.facebookInterstitialAd = null; }
	    
	}
	
	/**
	 * Order matters here: the Intent state and the AppState flags are read first, updateScores
	 * must run before the share choice because it sets clockResult, and the share choice decides
	 * whether an interstitial may show.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
			    
	    // Loads the AsyncTask class on this thread; any failure is ignored.
	    try { Class.forName("android.os.AsyncTask"); } catch(Throwable ignore) {/* */}
	    // Hardware acceleration is requested from Honeycomb onward, except on Ice Cream Sandwich
	    // MR1 (API 15).
	    if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) { 
	    getWindow().setFlags(
				        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED); }
	    
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		setContentView(R.layout.finish_layout);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		// 4:3 screen fix
		if(prefs.getBoolean("screen43", false)){	    	  
			// 4:3 screens layout fix
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(0, 0, 0);	  	  
			((RelativeLayout)findViewById(R.id.topLayout)).setLayoutParams(lparams);
			// The zero width, height and weight above collapse the top layout that holds the
			// banner. The spacers take no space on 4:3 screens.
			findViewById(R.id.topSpacer).setVisibility(View.GONE);
			findViewById(R.id.bottomSpacer).setVisibility(View.GONE);	      
		} GameState state = (GameState) getIntent().getSerializableExtra("game");		
		board = new PuzzleController();
		isFixed = state.isFixedGame();
		// A null activeQuest means normal, fixed or daily play. The "plusbutton" marker is
		// consumed and cleared here, while any other value names a category quest and stays set,
		// because ScoreManager and analytics read it below. dailyMode is likewise read once and
		// cleared.
		if(AppState.activeQuest == null) isCategory = false;
		else {
			if(AppState.activeQuest.equals("plusbutton")) { isCategory = false; AppState.activeQuest = null; plusButton = true; }
			else isCategory = true;
		} isDaily = AppState.dailyMode; if(isDaily) { AppState.dailyMode = false; }
		
		SharedPreferences.Editor edits = prefs.edit();
		// finishTimes counts finished non-fixed rounds across sessions. playedTimes is read and
		// written back unchanged, and together with dontshowagain and rateTry it gates the
		// interstitial.
		int timesFinished = prefs.getInt("finishTimes", 0);
		
		playedTimes = prefs.getInt("playedTimes", 0);
		dontShowAgain = prefs.getBoolean("dontshowagain", false);
		rateTries = prefs.getInt("rateTry", 0);
				
		// Fixed-list games are not counted, so finishCount == 1 below means the first counted finish.
		if(!state.isFixedGame()) timesFinished++;
		finishCount = timesFinished;
		
		edits.putInt("finishTimes", timesFinished);
		edits.putInt("playedTimes", playedTimes);
		edits.commit();
		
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
	    
		 // Init the buttons and listeners
		RelativeLayout button = (RelativeLayout) findViewById(R.id.moreButton);
		button.setOnClickListener(new FinishGameFirstClickListener(this));
		button = (RelativeLayout) findViewById(R.id.submitButton);
		button.setOnClickListener(new FinishGameHomeClickListener(this));
			    
		seconds = state.getTime();
		level = ScoreManager.getPlayerScore(getApplicationContext());
		// level is read before this call and totalScore after it, in updateScores. Moving this
		// call changes what extraHelpsEarned receives.
		ScoreManager.addRoundScore(getApplicationContext(), seconds, isFixed, AppState.activeQuest, isDaily);
		// Example: 125 seconds gives minutes 2 and secs 5, shown as "02:05". From ten minutes on
		// there is no leading zero, so 754 seconds gives "12:34".
		int minutes = seconds / 60;
		int secs = seconds % 60;			
	    timeText = (minutes < 10 ? "0" : "") + minutes + ":" + String.format("%02d", secs);
		
		// Only non-fixed rounds fill sizeLabel, wordCount and scoreText; fixed rounds keep the
		// empty strings, and their share text takes no arguments.
		if(!state.isFixedGame()) {
			String[] sizes = getResources().getStringArray(R.array.puzzleSizeEntries);
			// prefPuzzleSize stores the grid size as a string, and the array is indexed from size
			// 5. So "5", the default, picks entry 0 and "7" picks entry 2.
			sizeLabel = sizes[Integer.valueOf(prefs.getString("prefPuzzleSize", "5"))-5];
			
			wordCount = String.valueOf(ScoreManager.wordCountLimit(getApplicationContext(), isFixed, AppState.activeQuest, isDaily));
			// scoreText is the stored scoreGame value plus this round's base score and time bonus.
			scoreText = String.valueOf(prefs.getInt("scoreGame", 0) + ScoreManager.baseScoreFor(getApplicationContext(), isFixed, AppState.activeQuest, isDaily) +
					ScoreManager.bonusScore(getApplicationContext(), seconds, isFixed, AppState.activeQuest, isDaily));
		}
	    // Must run before the share choice below, which reads clockResult.
	    updateScores();
	    
	    // launch_count goes up on every finish. date_firstlaunch is set only on the first finish
	    // that finds it still 0.
	    edits.putLong("launch_count", prefs.getLong("launch_count", 0) + 1);
	    if(prefs.getLong("date_firstlaunch", 0) == 0) {
	    	edits.putLong("date_firstlaunch", System.currentTimeMillis());
	    } edits.commit();
			
		// The analytics label comes from the quest, the daily flag or the puzzle size, which falls
		// back to "10"; a fixed game is logged on its own.
		String size = prefs.getString("prefPuzzleSize", "10");
		if(!state.isFixedGame()) {
			if (AppState.activeQuest != null) Analytics.logEvent("Finish Category " + AppState.activeQuest);
			else if(isDaily) Analytics.logEvent("Finish Daily");
			else Analytics.logEvent("Finish Play " + size);
		} else {
			Analytics.logEvent("Finish Fixed");
		}
		
		// QUEST Cat
		int res = 0;
		boolean showSharePop = false;
		if(isCategory) {
			// Get readable name
			String idCat = getResources().getString(getResources().getIdentifier("button_" + AppState.activeQuest, "string", getApplicationContext().getPackageName()));
			res = R.string.standard_shareCat;	    	
	    	// The "painters" quest opens ShareDialogComplete with startActivity, so no result
	    	// comes back to onActivityResult; every other category goes through shareResult.
	    	if(AppState.activeQuest.equals("painters")){
	    		Intent intent = new Intent(getApplicationContext(), ShareDialogComplete.class);
				intent.putExtra("secondsGame", seconds);
				intent.putExtra("quest", AppState.activeQuest);
				startActivity(intent);
	    	} else shareResult(getString(res, idCat, timeText), false, seconds, "Category");	    	
	    	
	    	showSharePop = true;
	    } else if(!isDaily) {
		    // FIXED
		    if(isFixed) {
		    	res = R.string.standard_shareFixed;
		    	shareResult(getString(res), true, seconds, "Fixed");
		    	showSharePop = true;
		    }	    	    
		    // NORMAL PLAY
		    else {	    	
		    	// A finishCount of 1 means the first counted finish. Later rounds share only when
		    	// the clock is on (default true) and the star rating is 1 or 2, each rating with
		    	// its own text.
		    	if(finishCount == 1) {
			    	res = R.string.standard_shareFirst;
			    	shareResult(getString(res), false, seconds, "First");		    	
			    	showSharePop = true;
		    	} else {	    		
		    		
		    		if(prefs.getBoolean("clockOn", true)) {
				    	
				    	if(clockResult == 1) {
				    		res = R.string.standard_share3;			    	
					    	shareResult(getString(res, sizeLabel, wordCount, scoreText, timeText), false, seconds, "Time");
					    	showSharePop = true;
				    	}		
				    	if(clockResult == 2) {
				    		res = R.string.standard_share2;			    	
					    	shareResult(getString(res, sizeLabel, wordCount, scoreText, timeText), false, seconds, "Time");
					    	showSharePop = true;
				    	}
		    		}		    		
		    	}		    	    
		    }
		}		
		
		// An interstitial is considered only when no share screen was opened. It needs an even
		// playedTimes plus dontshowagain or more than one rate try. Example: playedTimes 4 with
		// rateTry 2 passes, while playedTimes 3 never does.
		if(!showSharePop) {
			// Show Interstitial
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			int playedTimes = preferences.getInt("playedTimes", 0);
			boolean dontShowAgain = preferences.getBoolean("dontshowagain", false);
			int rateTries = preferences.getInt("rateTry", 0);
			if(playedTimes % 2 == 0 && (dontShowAgain || rateTries > 1 )) {
				if(AppState.fullscreenAd != null || AppState.facebookInterstitialAd != null || AppState.interstitialAd != null) showAd(); }
		}
		// END Show Interstitial
		
		Typeface tyTitle = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy.ttf");
		((TextView)findViewById(R.id.setTextSize)).setTypeface(tyTitle);
		((TextView)findViewById(R.id.setTextTotal)).setTypeface(tyTitle);
		((TextView)findViewById(R.id.setTextWords)).setTypeface(tyTitle);
		((TextView)findViewById(R.id.labelScoreBonus)).setTypeface(tyTitle);
		((TextView)findViewById(R.id.labelScoreLevel)).setTypeface(tyTitle);
		((TextView)findViewById(R.id.labelScoreBase)).setTypeface(tyTitle);
		((TextView)findViewById(R.id.labelScoreTime)).setTypeface(tyTitle);
		((TextView)findViewById(R.id.labelScoreTotal)).setTypeface(tyTitle);
	}	
	
	/**
	 * Runs on every focus change, gained or lost, so while the client is connected the score is
	 * resubmitted and achievements are unlocked again each time. Category rounds submit the total
	 * star count and unlock every tier it reaches; for example, 35 stars unlocks the x10, x20 and
	 * x30 tiers. Non-daily, non-fixed rounds unlock one of two achievements chosen by plusButton.
	 * Player scores of 5000 and 50000 unlock two more.
	 */
	@Override public void onWindowFocusChanged(boolean hasFocus) {
		if(getApiClient().isConnected()) {
			if(isCategory) {
				int stars = StarManager.totalStarsFor(getApplicationContext(), Quests.categoryNames); 
				Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_bonus_words), stars);
				if(stars >= 10) { Games.Achievements.unlock(this.getApiClient(), getString(R.string.achievement_master_level_x10)); }
				if(stars >= 20) { Games.Achievements.unlock(this.getApiClient(), getString(R.string.achievement_master_level_x20)); }
				if(stars >= 30) { Games.Achievements.unlock(this.getApiClient(), getString(R.string.achievement_master_level_x30)); }
				if(stars >= 40) { Games.Achievements.unlock(this.getApiClient(), getString(R.string.achievement_master_level_x40)); }
				if(stars >= 50) { Games.Achievements.unlock(this.getApiClient(), getString(R.string.achievement_master_level_x50)); }
				if(stars >= 66) { Games.Achievements.unlock(this.getApiClient(), getString(R.string.achievement_master_level_x66)); }
			} else {
				if(!isDaily && !isFixed) {
					if(plusButton) Games.Achievements.unlock(this.getApiClient(), getString(R.string.achievement_complete_60s_match1));
					else Games.Achievements.unlock(this.getApiClient(), getString(R.string.achievement_complete_60s_match0));
				}
			} if(ScoreManager.getPlayerScore(getApplicationContext()) >= 5000) { Games.Achievements.unlock(this.getApiClient(), getString(R.string.achievement_wise_level_x1)); }
			if(ScoreManager.getPlayerScore(getApplicationContext()) >= 50000) { Games.Achievements.unlock(this.getApiClient(), getString(R.string.achievement_wise_level_x2)); }		   
	    }
	}
	
	@Override public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override public void onClick(View v) {
	}
	
	/**
	 * Back always returns to Home and finishes this screen instead of using the default back
	 * behaviour.
	 */
	@Override
	public void onBackPressed() {
		Intent gameView = new Intent(getApplicationContext(), Home.class);            		
   		startActivity(gameView);
   		this.finish();
	}
	
	/**
	 * Computes the round's figures, stores the earned helps, writes the start values into the
	 * score views and starts the display threads.
	 */
	private void updateScores() {
		basePoints = ScoreManager.getGameScore(getApplicationContext());
		bonusPoints = ScoreManager.baseScoreFor(getApplicationContext(), isFixed, AppState.activeQuest, isDaily);
	    timeBonus = ScoreManager.bonusScore(getApplicationContext(), seconds, isFixed, AppState.activeQuest, isDaily);	    
	    // totalPoints is the round sum of the game score, the base score and the time bonus.
	    totalPoints = basePoints + bonusPoints + timeBonus;	    	
        totalScore = ScoreManager.getPlayerScore(getApplicationContext());	    
	    // The helps earned depend on the time, the mode, the level read before addRoundScore and
	    // the score read after it.
	    roundPoints = ScoreManager.extraHelpsEarned(getApplicationContext(), seconds, isFixed, level, totalScore, AppState.activeQuest, isDaily);
	    // The helps shown as the total are read before addHelps stores roundPoints, and
	    // roundPoints is added to them for display.
	    grandTotal = ScoreManager.getHelps(getApplicationContext()) + roundPoints;
	    ScoreManager.addHelps(getApplicationContext(), roundPoints);
	    	    
	    ((TextView)findViewById(R.id.valueTotal)).setText(String.valueOf(grandTotal));        
		((TextView)findViewById(R.id.textScoreTotal)).setText(String.valueOf(roundPoints));
        
        ((TextView)findViewById(R.id.txt_total)).setText(String.valueOf(0));
        ((TextView)findViewById(R.id.time)).setText(String.valueOf(0));
        ((TextView)findViewById(R.id.txt_time_bonus)).setText(String.valueOf(0));
        ((TextView)findViewById(R.id.txt_current_level_summ)).setText(String.valueOf(0));
        
        clockResult = ScoreManager.starRating(getApplicationContext(), seconds, isFixed, AppState.activeQuest, isDaily);
        
        // Five runnables each receive this activity. All are started, then each is interrupted
        // right away; what an interrupt does is up to each runnable's own code.
        Thread scoreThread = new Thread(new FinishGameScoreTimerRunnable(this));
                	    
        scoreThread.start();        
        
        Thread clockThread = new Thread(new FinishGameTimerRunnable(this));        
        clockThread.start();
        
        
        Thread thread = new Thread(new FinishGameSecondTimerRunnable(this));           	    
        thread.start();
        
        Thread thread2 = new Thread(new FinishGameThirdTimerRunnable(this));           	    
        thread2.start();
	    
        Thread thread3 = new Thread(new FinishGameFourthTimerRunnable(this));           	    
        thread3.start();
	    
        try {   
    	    scoreThread.interrupt();
    	    clockThread.interrupt();
    	    thread.interrupt();
    	    thread2.interrupt();
    	    thread3.interrupt();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }		
	}
	
	/**
	 * Opens ShareDialog for a result with request code 1, passing the text, the createSend flag,
	 * the round time, a source label and the current quest as extras. onActivityResult finishes
	 * this screen when the dialog returns RESULT_OK.
	 */
	private void shareResult(String textToShare, boolean createSend, int secondsGame, String source) {
		Intent intent = new Intent(getApplicationContext(), ShareDialog.class);
		intent.putExtra("textToShare", textToShare);
		intent.putExtra("createSend", createSend);
		intent.putExtra("secondsGame", secondsGame);
		intent.putExtra("source", source);
		intent.putExtra("quest", AppState.activeQuest);
		startActivityForResult(intent, 1);		
	}
	
	/**
	 * Shows at most one interstitial, in a fixed order: fullscreenAd if ready, else
	 * facebookInterstitialAd if loaded, else interstitialAd if loaded. If none is ready, nothing
	 * is shown.
	 */
	public void showAd() {
		// Try the preferred ad first
		if(AppState.fullscreenAd != null && AppState.fullscreenAd.isReady()) AppState.fullscreenAd.showAd();
		else { // Then the full screen ad
			if(AppState.facebookInterstitialAd!=null && AppState.facebookInterstitialAd.isAdLoaded()) AppState.facebookInterstitialAd.show();
			else { // Finally the fallback interstitial
				if(AppState.interstitialAd!=null && AppState.interstitialAd.isLoaded()) AppState.interstitialAd.show();
			}
		}
	}

	/**
	 * Sign-in outcomes need no action here, because onWindowFocusChanged checks the connection
	 * itself.
	 */
	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 from shareResult closes this screen, and only on RESULT_OK, so a
		// cancelled share leaves it open.
		if(requestCode == 1)  { 
			if(resultCode == RESULT_OK){
				finish();
			}
		}
	} 
}
