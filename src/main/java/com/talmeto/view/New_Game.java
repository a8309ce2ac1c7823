/*
 * Collects a new game in five text fields, each checked by its own watcher, with only the title
 * field visible at first. The layout is trimmed on screen43 displays and, for languages other than
 * Spanish and English, the image is collapsed and the button area resized. inputsValid reports
 * whether any field shows an error, and shareText sends plain text through the system share
 * chooser. Results with request code 1001 or 1002 and RESULT_OK close the screen.
 */
package com.talmeto.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import client.DailySoupClient;
import com.talmeto.storage.Analytics;
import com.talmeto.storage.WordValidator;

public class New_Game extends Activity{
	
  	static {
  		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
  	}
  	
  	EditText titleInput, questionInput, answerInput, hintInput, extraInput;
  	TextView titleView;
  	static String createGameUrl = "http://www.wordgame.example/create_game.php";
  	DailySoupClient client = new DailySoupClient();
  	WordValidator helper;
  	ProgressDialog progressDialog;
  	SharedPreferences prefs;
  	String screenTitle = "New Game";
  	
	@Override
	public void onCreate(Bundle savedInstanceState) {
				
		try {
			// preloads the AsyncTask class
			Class.forName("android.os.AsyncTask");
			} catch(Throwable ignore) {
			}
		
		if(Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_game_send_layout);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		//animation
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

		//layout

		helper = new WordValidator(this);
		
		// With screen43 set (width over height at least 0.75, stored by GameById), the result
		// container collapses to zero size.
		if (prefs.getBoolean("screen43", false)){
				
				View layout = findViewById(R.id.resultContainer);
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, 0, 0);
				layout.setLayoutParams(p);
						
			}
	     
		//inputs
		titleView = (TextView)findViewById(R.id.input_title_game);
		titleInput = (EditText)findViewById(R.id.new_game_input_title);
		questionInput = (EditText)findViewById(R.id.new_game_input_question);
		answerInput = (EditText)findViewById(R.id.new_game_input_answer);
		hintInput = (EditText)findViewById(R.id.new_game_input_hint);
		extraInput = (EditText)findViewById(R.id.new_game_input_extra);
			
		//input validators
		titleInput.addTextChangedListener(new NewGameFirstWatcher(this));
		questionInput.addTextChangedListener(new NewGameSecondWatcher(this));
		answerInput.addTextChangedListener(new NewGameThirdWatcher(this));
		hintInput.addTextChangedListener(new NewGameFourthWatcher(this));
		extraInput.addTextChangedListener(new NewGameFifthWatcher(this));
		
		// Analytics
		Analytics.trackScreen("Send Game");
		
		//title
		
		Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy.ttf");
	    TextView titleSend = ((TextView)findViewById(R.id.title_game));
	    titleSend.setTypeface(myFont);
	    
	    
	    // Only the title field is visible at start; the other four keep their layout space while
	    // hidden.
	    questionInput.setVisibility(View.INVISIBLE);
	    answerInput.setVisibility(View.INVISIBLE);
	    hintInput.setVisibility(View.INVISIBLE);
		extraInput.setVisibility(View.INVISIBLE);
		
		// This local copy shadows the prefs field but reads the same default preferences. A
		// missing language counts as "es", so the layout below changes only for a stored language
		// other than es or en, such as "de".
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		if (!prefs.getString("prefLanguage", "es").equals("es") &&
				!prefs.getString("prefLanguage", "es").equals("en")){
				
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, 0, 0);
				((TextView) findViewById(R.id.layout_image)).setLayoutParams(p);
				
				LinearLayout layout = (LinearLayout) findViewById(R.id.buttonsConteiner);
				// The button area gets height 0 with weight 2.5, so its height comes from its
				// share of the parent's weight. The 15 dp margin is turned into pixels for the
				// display, for example 30 px at density 2, and set as top and right margins.
				p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 2.5);
				int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
				p.setMargins(0, left, left, 0);
				layout.setLayoutParams(p);
						
						
			}
	}
	
	@Override
	 public void onWindowFocusChanged(boolean hasFocus) {
		
	        // Runs on every focus change, gained or lost, so each return to this window shows the
	        // keyboard again and moves focus back to the title field.
	        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	        titleInput.requestFocus();

	}

	 /**
	  * True only when none of the five fields shows an error; the text itself is not checked.
	  */
	 final boolean inputsValid(){
			
			boolean valid = true;
			
			if (titleInput.getError() != null){
				valid = false;
			}
			if (questionInput.getError() != null){
				valid = false;
			}
			if (answerInput.getError() != null){
				valid = false;
			}
			if (hintInput.getError() != null){
				valid = false;
			}
			if (extraInput.getError() != null){
				valid = false;
			}
			
			return valid;
		}
	 
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	         
	         // Both request codes close this screen only on RESULT_OK; a cancelled result or any
	         // other code leaves it open.
	         switch(requestCode){

	         case 1001:
	            if (resultCode ==  Activity.RESULT_OK){
	           	 finish();
	            }
	            break;
	         case 1002:
	             if (resultCode ==  Activity.RESULT_OK){
	            	 finish();
	             }
	             break;   
	         }
	     
	    }
	 
	 /**
	  * The chooser is titled with send_meta and the subject is the app name. The return value is
	  * always false, whatever happens with the share.
	  */
	 public boolean shareText(String text) {
	    	
	    	
	    	Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
	        shareIntent.setType("text/plain");
	        
	        String shareSubject = this.getResources().getString(R.string.app_name);
	        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
	        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);

	        startActivity(Intent.createChooser(shareIntent, this.getResources().getString(R.string.send_meta)));
	        
	        return false;
	    }
	 
	   @Override
		public void onBackPressed() {

			// Back opens Home and finishes this screen instead of returning to the screen below.
			Intent intent = new Intent(this, Home.class);
			startActivity(intent);
			
			finish();
	    }

}
