/*
 * Runs a second share screen. onCreate builds the Facebook helper, the +1 client and a +1 button,
 * and records stars for AppState.activeQuest through StarManager with the same flags as
 * ShareDialog. It also wires the two share buttons and the developer-page and close buttons.
 * onResume points the +1 button at the store page, onWindowFocusChanged hides Facebook sharing
 * when no share dialog can be shown, and onActivityResult hands results to the Facebook helper. It
 * shows no ads and does not vary its layout by source.
 */
package com.talmeto.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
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
import com.talmeto.storage.Analytics;
import com.talmeto.storage.StarManager;

public class ShareDialogComplete extends BaseGameActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
   
	/**
	 * Built in onCreate with this activity as its connection callbacks, which take no action.
	 */
	GoogleApiClient apiClient;
	/**
	 * Created inside the +1 try block, so it can stay null if that block fails early; onResume and
	 * onActivityResult check for that.
	 */
	UiLifecycleHelper uiHelper;
	int count = 0;
	SharedPreferences preferences;
	String source = "";
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		if (uiHelper != null) uiHelper.onDestroy(); //clear resources used by Facebook
		((RelativeLayout)findViewById(R.id.shareLayout2)).removeAllViews(); //Clear resourced used by Google +1
		setContentView(R.layout.empty);
	}
	
	@SuppressLint("NewApi") 
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
		try
		{
 		   // Loads AsyncTask on the main thread first; any failure is ignored.
 		   Class.forName("android.os.AsyncTask");
		}
		catch( Throwable ignore ) {}
		//Hardware acceleration, except on API 15
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
	        // Set before super.onCreate and the layout, so the window is created with the flag.
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 
	        		WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        
		super.onCreate(savedInstanceState);
		
		// The layout is set before the +1 setup and the button lookups that need it.
		setContentView(R.layout.sharedialogcomplete);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
        
        //Google PLus 1
        try {
        	// The Facebook helper shares the +1 try block, so a failure in either is only logged.
        	uiHelper = new UiLifecycleHelper(this, null);
        	uiHelper.onCreate(savedInstanceState); //Init Facebook dialog
        	
	    	apiClient = new GoogleApiClient.Builder(getApplicationContext())
			.addConnectionCallbacks(ShareDialogComplete.this)
			.addOnConnectionFailedListener(ShareDialogComplete.this)
			.addApi(Plus.API)
			.addScope(Plus.SCOPE_PLUS_LOGIN)
			.build();
	    	
	    	
	    	RelativeLayout shareLayout = (RelativeLayout) findViewById(R.id.shareLayout2);
	        PlusOneButton plusOne = new PlusOneButton(this);
	        // Placed at the bottom left with 15 px margins; the id R.id.plusbutton lets the lookup
	        // below and onResume find it.
	        plusOne.setSize(4);
	        plusOne.setAnnotation(0);
	        plusOne.setId(R.id.plusbutton);
	        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
	        	    RelativeLayout.LayoutParams.WRAP_CONTENT,
	        	    RelativeLayout.LayoutParams.WRAP_CONTENT);
	        	params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	        	params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	        	params.setMargins(15,0,0,15);
	        
	        plusOne.setLayoutParams(params);
	        shareLayout.addView(plusOne);
	        //Listener on plus one button
	        ((PlusOneButton)findViewById(R.id.plusbutton))
		    	.setOnPlusOneClickListener(new ShareDialogCompletePlusOneListener(this));
	    }
	    catch (Exception e){
	    	Crashlytics.logException(e);
	    	System.out.println("Error google plus 1");
	    }
        
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy.ttf" );
	    ((TextView)findViewById(R.id.dialog_title)).setTypeface(font);
	    
	    Intent intent = getIntent();
	    // A missing "secondsGame" extra reads as 0, which makes a short game.
	    int secondsGame = intent.getExtras().getInt("secondsGame");
	    
	    String currentGame = AppState.activeQuest;
	    
	    int starsCode = 100;
	    boolean shortGame = false;
        
        //Save stars for this game
    	if (secondsGame < 121) shortGame = true;
    	
    	// Unlike ShareDialog, state 111 does not close this screen. The other four states save
    	// with the same flags; e.g. state 110 after a 150 second game calls saveStars(context,
    	// quest, true, true, false).
    	starsCode = StarManager.starsCode(getApplicationContext(), currentGame);
    	//Nothing to save when all stars are already earned
    	if(starsCode != 111) {
    		if(starsCode == 0) StarManager.saveStars(getApplicationContext(), currentGame, true, false, shortGame);
    		
    		if (starsCode == 100) StarManager.saveStars(getApplicationContext(), currentGame, true, true, shortGame);
    		
    		if (starsCode == 101) StarManager.saveStars(getApplicationContext(), currentGame, true, true, true);
    		
    		if (starsCode == 110) StarManager.saveStars(getApplicationContext(), currentGame, true, true, shortGame);

    	}
        	
    	
	    
	    //Set event for share
	    findViewById(R.id.twitterShareBtn).setOnClickListener(
		         	new ShareDialogCompleteShareListener(this));
		    	
	    //Set event for Facebook
	    findViewById(R.id.facebookShareBtn).setOnClickListener(
	    new ShareDialogCompleteFacebookListener(this));
	    
	    ((ImageView)findViewById(R.id.dialog_image)).setAlpha(125);
	    
	    //Set click listener for the developer page button
	    findViewById(R.id.developerButton).setOnClickListener(this);
	    //Set listeners
	    findViewById(R.id.shareCloseBtn).setOnClickListener(this);
	}
    

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public void onClick(View v) {
		// The two checks are separate ifs, each comparing identity with one button; both buttons
		// use this listener.
		if (v == findViewById(R.id.developerButton)) {
			Analytics.logEvent("Complete +Click");
			// Logs the click, then opens the developer page with ACTION_VIEW, so any app that
			// handles the link may show it.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
	    	startActivity(browserIntent);
	    }
		
		if (v == findViewById(R.id.shareCloseBtn)) finish();
		
		
	}
	
	@SuppressLint("NewApi") @Override
	public void onWindowFocusChanged(boolean hasFocus) {
    	// Checked on every focus change; the Facebook button is only ever hidden here.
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
	@Override
    protected void onResume() {
        super.onResume();
        // Each resume re-initializes the +1 button with the store page URL and request code 0. A
        // failure is logged, including a missing button after onCreate's try block failed.
        try {
        	
        	//Facebook
        	if (uiHelper != null) uiHelper.onResume();
        	
        	//Plus g+
        	((PlusOneButton)findViewById(R.id.plusbutton))
        	.initialize("https://play.google.com/store/apps/details?id=com.examplegames.word", 0);
        }
        catch (Exception e){
        	System.out.println("Error google plus");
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
		
		// Every result goes to the Facebook helper, if onCreate made it. No request code is handled
		// here.
		if (uiHelper != null) uiHelper.onActivityResult(requestCode, resultCode, intent, new ShareDialogCompleteFacebookCallback(this));
		
	}



}
