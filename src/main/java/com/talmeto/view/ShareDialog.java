/*
 * Runs the share screen shown after a game. onCreate reads the intent extras and builds the +1
 * client and button unless source is "GiftSend". It then records stars for AppState.activeQuest
 * through StarManager, adapts the layout to the "plusbutton" and "GiftSend" sources, wires the
 * share buttons to helper listeners and may show an ad. onResume points the +1 button at the store
 * page, and onActivityResult forwards results to the Facebook helper and handles request code 1.
 * onDestroy releases the Facebook helper, the +1 client and view, and the ads shared through
 * AppState.
 */
package com.talmeto.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusOneButton;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.talmeto.storage.AppState;
import com.talmeto.storage.StarManager;

/**
 * Share screen shown after a game. It saves the stars for AppState.activeQuest, offers Twitter,
 * Facebook and +1 sharing, and may show one of the ads held in AppState.
 */
public class ShareDialog extends BaseGameActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
   
	
	/**
	 * Facebook SDK helper created in onCreate; onResume, onActivityResult and onDestroy forward
	 * their events to it.
	 */
	UiLifecycleHelper uiHelper;
	int count = 0;
	SharedPreferences preferences;
	/**
	 * Built in onCreate only when source is not "GiftSend", otherwise null; it is connected only
	 * in onActivityResult and disconnected in onDestroy.
	 */
	GoogleApiClient apiClient;
	
	/**
	 * Launch source from the intent extra "source"; the values "GiftSend" and "plusbutton" change
	 * the layout, and onResume reads it again.
	 */
	String source = "";
	
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		if (uiHelper != null) uiHelper.onDestroy(); //clear resources used by Facebook
		// The +1 client that onActivityResult connects is released with this screen.
		if (apiClient != null) apiClient.disconnect();
		((RelativeLayout)findViewById(R.id.shareLayout2)).removeAllViews(); //Clear resources used by Google +1
		setContentView(R.layout.empty);
		//Release the ad references
		if (AppState.interstitialAd != null) {
			// Each ad held in AppState loses its listener and is dropped, so showAd finds nothing
			// to show until new ads are stored there.
			AppState.interstitialAd.setAdListener(null);
			AppState.interstitialAd = null;
		}
		if (AppState.fullscreenAd != null){
			AppState.fullscreenAd.setListener(null);
			AppState.fullscreenAd = null;
		}
		if (AppState.facebookInterstitialAd != null){
			AppState.facebookInterstitialAd.setAdListener(null);
			AppState.facebookInterstitialAd = null;
		}
	}
	
	
	
	@SuppressLint("NewApi") @Override
    protected void onCreate(Bundle savedInstanceState) {
		
		try
		{
 		   // Loads the AsyncTask class on the main thread before other code here uses it; any
 		   // failure is ignored.
 		   Class.forName("android.os.AsyncTask");
		}
		catch( Throwable ignore ) {}
		//Hardware acceleration, except on API 15
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
	        // The flag is set before super.onCreate and setContentView, so the window is created
	        // with it; this covers API 11 and above except 15.
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 
	        		WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        
		super.onCreate(savedInstanceState);
		
		uiHelper = new UiLifecycleHelper(this, null);
        // Created before the layout so the Facebook helper receives savedInstanceState during
        // onCreate.
        uiHelper.onCreate(savedInstanceState); //Init Facebook dialog
		
		Intent intent = getIntent();
	    // Get extra data included in the Intent
	    String textToShare = intent.getStringExtra("textToShare");
	    intent.getExtras().getBoolean("createSend");
	    // A missing "secondsGame" extra reads as 0, which counts as a short game below.
	    int secondsGame = intent.getExtras().getInt("secondsGame");
	    
	    String currentGame = AppState.activeQuest;
	    source = getIntent().getStringExtra("source");
	    
	    
	    
	    // The layout must be set before any findViewById call that follows.
	    setContentView(R.layout.sharedialog);
	    
	    // The value 100 is kept only when no quest is active; otherwise StarManager.starsCode
	    // replaces it.
	    int starsCode = 100;
        PlusOneButton plusOne;
	    boolean shortGame = false;
	    preferences = PreferenceManager.getDefaultSharedPreferences(this);
        
        
        //Google PLus 1
	    if (!source.equals("GiftSend")) {
	   	    // Any failure while building the +1 client or button is logged, and the screen carries
	   	    // on without the +1 listener.
	   	    try {
		    	// Built but not connected here; this activity receives the connection callbacks,
		    	// which take no action.
		    	apiClient = new GoogleApiClient.Builder(getApplicationContext())
				.addConnectionCallbacks(ShareDialog.this)
				.addOnConnectionFailedListener(ShareDialog.this)
				.addApi(Plus.API)
				.addScope(Plus.SCOPE_PLUS_LOGIN)
				.build();
		    	
		    	RelativeLayout shareLayout = (RelativeLayout) findViewById(R.id.shareLayout2);
		        // The +1 button is made in code and given R.id.plusbutton, so the lookup below and
		        // onResume can find it by id.
		        plusOne = new PlusOneButton(this);
		        plusOne.setSize(3);
		        plusOne.setAnnotation(0);
		        plusOne.setId(R.id.plusbutton);
		        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
		        	    RelativeLayout.LayoutParams.WRAP_CONTENT,
		        	    RelativeLayout.LayoutParams.WRAP_CONTENT);
		        // From the +1 entry the button sits under dialog_text with a 20 px top margin;
		        // otherwise it sits at the bottom with a 25 px bottom margin.
		        if (source.equals("plusbutton")){
			    	
			    	params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			        params.addRule(RelativeLayout.BELOW, R.id.dialog_text);
			        params.setMargins(0, 20, 0, 0);
		        }
		        else {
		        	params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		        	params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		        	params.setMargins(0,0,0,25);
		        }
		        
		        plusOne.setLayoutParams(params);
		        // Added before the listener is set, since findViewById finds the button only once
		        // it is in the layout.
		        shareLayout.addView(plusOne);
		        //Listener on plus one button
		        ((PlusOneButton)findViewById(R.id.plusbutton))
			    	.setOnPlusOneClickListener(new ShareDialogPlusOneListener(this));
		    }
		    catch (Exception e){
		    	Crashlytics.logException(e);
		    	System.out.println("Error google plus 1");
		    }
	    }
	    else{
	    	//Hide the share buttons and show the continue button
	    	findViewById(R.id.twitterShareBtn).setVisibility(View.GONE);
	    	// No +1 button exists on this path, so onResume skips its setup and apiClient stays
	    	// null.
	    	findViewById(R.id.facebookShareBtn).setVisibility(View.GONE);
	    	((TextView)findViewById(R.id.dialog_continue)).setVisibility(View.VISIBLE);
	    	((TextView)findViewById(R.id.joinGoogleButton)).setVisibility(View.GONE);
	    	((TextView)findViewById(R.id.dialog_continue)).setText(getResources().getString(R.string.share_secondPlayer));
	    	// Here the continue button gets ShareDialogNewGameListener; on the "plusbutton" source
	    	// it gets ShareDialogContinueListener instead.
	    	findViewById(R.id.dialog_continue).setOnClickListener(
			         new ShareDialogNewGameListener(this));
	    }
	    
	    // Stars are handled only when AppState.activeQuest holds a quest.
	    if (currentGame != null && currentGame != "plusbutton") {
	    	findViewById(R.id.dialog_stars).setVisibility(View.VISIBLE);
        	findViewById(R.id.dialog_star1).setVisibility(View.VISIBLE);
        	//Save stars for this game
        	
        	if (secondsGame < 121) shortGame = true;
        	
        	// Reads the saved star state for this quest; each branch below matches one state and
        	// passes three flags to saveStars.
        	starsCode = StarManager.starsCode(getApplicationContext(), currentGame);
        	//All stars already earned
        	if(starsCode == 111) {
        		// finish() closes the screen only after onCreate returns, so the rest of this
        		// method still runs, including the star highlighting.
        		finish();
        		
        	}
        	else {
        		// Worked trace: a 90 second game sets shortGame, so state 100 calls
        		// saveStars(context, quest, true, true, true), while at 130 seconds the last flag
        		// is false. State 101 always passes true, and a state matching no branch saves
        		// nothing.
        		if(starsCode == 0) StarManager.saveStars(getApplicationContext(), currentGame, true, false, shortGame);
        		
        		if (starsCode == 100) StarManager.saveStars(getApplicationContext(), currentGame, true, true, shortGame);
        		
        		if (starsCode == 101) StarManager.saveStars(getApplicationContext(), currentGame, true, true, true);
        		
        		if (starsCode == 110) StarManager.saveStars(getApplicationContext(), currentGame, true, true, shortGame);

    			// Re-reads the state after saving; only a change to 111 adds the share_I_finally
    			// line to dialog_stars and appends it to the text, e.g. "text" becomes "text, "
    			// plus that string.
    			if (StarManager.starsCode(getApplicationContext(), currentGame) == 111) {
        			//All stars earned now
        			findViewById(R.id.dialog_stars).setVisibility(View.VISIBLE);
        			((TextView)findViewById(R.id.dialog_stars)).setText(R.string.share_I_finally);
    				textToShare += ", " + getResources().getString(R.string.share_I_finally);
    			}
        		
        		
        	}
        	
        	//Highlight the earned stars
        	for (int i = 1; i <= StarManager.totalStars(getApplicationContext(), currentGame); i++) {
        		int id = getResources().getIdentifier("star" + i, "id", getApplicationContext().getPackageName());
        		
        		ImageView star = (ImageView) (findViewById(id));
        		star.setImageResource(R.drawable.star_alpha_png);
        	}
        	
	    }
	    
	    //Opened from the +1 button
	    if (source.equals("plusbutton")){
	    	
	    	((TextView)findViewById(R.id.dialog_title)).setText(R.string.share_title_plus);
	    	((TextView)findViewById(R.id.dialog_text)).setText(R.string.share_text_plus);
	        // The +1 entry hides both share buttons and the Google join button, leaving the +1
	        // button and the continue button.
	        findViewById(R.id.twitterShareBtn).setVisibility(View.GONE);
	    	findViewById(R.id.facebookShareBtn).setVisibility(View.GONE);
	    	((TextView)findViewById(R.id.joinGoogleButton)).setVisibility(View.GONE);
	    	
	    	((TextView)findViewById(R.id.dialog_continue)).setVisibility(View.VISIBLE);
	    	 //Set dialog_continue to click
	    	findViewById(R.id.dialog_continue).setOnClickListener(
	         new ShareDialogContinueListener(this));
	    	
	    }
	    
	    //Set text to share
	    TextView dialogText = (TextView) this.findViewById(R.id.dialog_text);
	    // Set after the +1 branch, so textToShare replaces share_text_plus in dialog_text on every
	    // path.
	    dialogText.setText(textToShare);
	    
	    //Set event for share
	    findViewById(R.id.twitterShareBtn).setOnClickListener(
		         	new ShareDialogShareListener(this));
		    	
	    //Set event for Facebook
	    findViewById(R.id.facebookShareBtn).setOnClickListener(
	    new ShareDialogFacebookListener(this));
	   
	
	    // The title font is loaded from the app assets each time the screen is created.
	    Typeface font = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy.ttf" );
	    ((TextView)findViewById(R.id.dialog_title)).setTypeface(font);
	    
	    
	    //Check showing ad
	    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    // Missing keys read as 0 plays, rating not declined and 0 tries, which fails the test.
	    // playedTimes 2 with rateTry 2 shows an ad, and playedTimes 3 never does. SplashScreen
	    // resets playedTimes to 0 on each launch, and 0 passes the even test.
	    int playedTimes = preferences.getInt("playedTimes", 0);
	    boolean dontRate = preferences.getBoolean("dontshowagain", false);
	    int rateTry = preferences.getInt("rateTry", 0);
	    
	    //Show an ad every second game once rating was declined or tried more than once
	    if (playedTimes%2 == 0 && (dontRate || rateTry > 1)){
	    	// At least one ad object must exist here; showAd still shows nothing if none of them
	    	// is ready.
	    	if (AppState.interstitialAd != null || AppState.fullscreenAd != null || AppState.facebookInterstitialAd != null){
	    		showAd();
	    	}
    	}
	   
	    //Set listeners
	    findViewById(R.id.shareCloseBtn).setOnClickListener(this);
	}
    
    public void showAd(){
    	// Fixed priority: Amazon, then Facebook, then AdMob. Only the first ready ad is
    	// shown.
    	if (AppState.fullscreenAd != null && AppState.fullscreenAd.isReady()){
    		// Each ad type has its own readiness check; one that exists but is not ready is passed
    		// over for the next.
    		AppState.fullscreenAd.showAd();
    	}
    	else if (AppState.facebookInterstitialAd != null
			&& AppState.facebookInterstitialAd.isAdLoaded()){
    		AppState.facebookInterstitialAd.show();
		}
		else if (AppState.interstitialAd != null 
			&& AppState.interstitialAd.isLoaded()){
			AppState.interstitialAd.show();
		}
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the options menu stays empty.
		return true;
	}
	
	@Override
	public void onClick(View v) {
		// Only the close button is registered with this listener, so clicks on other views do
		// nothing here.
		if (v == findViewById(R.id.shareCloseBtn)) finish();
		
		
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Each resume re-initializes the +1 button with the store page URL and activity request
        // code 0; any failure is logged and the resume carries on.
        try {
        	
        	//Facebook
        	if (uiHelper != null) uiHelper.onResume();
        	
        	//Plus g+
        	if (!source.equals("GiftSend")) {
	        	((PlusOneButton)findViewById(R.id.plusbutton))
	        	.initialize("https://play.google.com/store/apps/details?id=com.examplegames.word", 0);
        	}
        }
        catch (Exception e){
        	System.out.println("Error google plus");
        	Crashlytics.logException(e);
        }
    }
	
	@SuppressLint("NewApi") @Override
	public void onWindowFocusChanged(boolean hasFocus) {
    	// Runs on every focus change; it can only hide the Facebook button, never show it again.
    	try {
	    	//If can't present share dialog (no Facebook app)
    		if(!FacebookDialog.canPresentShareDialog(getApplicationContext(),FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
    			//Hide Facebook share button
		    	findViewById(R.id.facebookShareBtn).setVisibility(View.GONE);
	    	}	
    		
    	}
    	catch (Exception e){
    		Crashlytics.logException(e);
    	}
	}

	/**
	 * The connection and sign-in callbacks are required by the interfaces and take no action.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		
	}

	@Override
	public void onConnectionSuspended(int cause) {
		
	}

	@Override
	public void onSignInFailed() {
		
	}

	@Override
	public void onSignInSucceeded() {
		
	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent intent){
		super.onActivityResult(requestCode, resultCode, intent); 

		// Request code 1 with RESULT_OK connects the +1 client, sets AppState.activeQuest to
		// "plusbutton", opens MainActivity and closes this screen; other results only reach the
		// Facebook helper.
		if (requestCode == 1) { 
			if (resultCode == Activity.RESULT_OK) { 
				apiClient.connect();
				

				Intent newIntent = new Intent(getApplicationContext(), MainActivity.class);
				AppState.activeQuest = "plusbutton";
				startActivity(newIntent);
				finish();
			} 
		}
		
		// Every result, including request code 1, is also passed to the Facebook helper with a
		// ShareDialogFacebookCallback.
		uiHelper.onActivityResult(requestCode, resultCode, intent, new ShareDialogFacebookCallback(this));
		
	}



}
