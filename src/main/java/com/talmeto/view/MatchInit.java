/*
 * Sets up a two-player match screen: two name inputs, each checked by its own text watcher, a seek
 * bar for the match's word count, and a start button whose listener receives this activity.
 * inputsValid reports whether either input currently shows an error.
 */
package com.talmeto.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talmeto.storage.WordValidator;

public class MatchInit  extends Activity {
	
	EditText player1Input, player2Input;
	WordValidator helper;
	private SharedPreferences prefs;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		try {
			// preloads the AsyncTask class
			Class.forName("android.os.AsyncTask");
			} catch(Throwable ignore) {
			}
		
		//layout
		if(Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
			// Hardware acceleration is requested on Honeycomb and later, except API 15, and before
			// setContentView, since the window flag has to be in place before the content is set.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.match_init);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		

		
		//animation
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		
		// When GameById has stored screen43 (width over height at least 0.75), the main container
		// is collapsed to zero size and weight.
		if (prefs.getBoolean("screen43", false)){
			LinearLayout main = (LinearLayout) findViewById(R.id.RelativeLayout01);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, 0, 0);
			main.setLayoutParams(p);
		}	     
		
		//inputs
		player1Input = (EditText)findViewById(R.id.input_player1);
		player2Input = (EditText)findViewById(R.id.input_player2);
		
		//buttons
		findViewById(R.id.button_start_match).setOnClickListener(new MatchStartClickListener(this));
		
		
		//seekbars

		SeekBar seekBar = (SeekBar)findViewById(R.id.seek_bar_words);
		seekBar.setProgress(20);
		
		TextView progressText = (TextView)findViewById(R.id.seek_bar_words_text);
    	// The label shows progress plus 10. The initial progress of 20 reads "30 seconds".
    	progressText.setText(String.valueOf(seekBar.getProgress() + 10) + " "+getResources().getString(R.string.words));
		seekBar.setOnSeekBarChangeListener(new MatchSeekBarListener(this));
		
		
		//helper
		helper = new WordValidator(this);
		
		//input validators
		player1Input.addTextChangedListener(new MatchPlayer1Watcher(this));
		player2Input.addTextChangedListener(new MatchPlayer2Watcher(this));
		
		//title
		
		Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy.ttf");
	    TextView titleView = ((TextView)findViewById(R.id.title_game));
	    titleView.setTypeface(myFont);
		   
	    // The same flag also collapses the blank spacer view.
	    if (prefs.getBoolean("screen43", false)){
		    View layoutBlank = findViewById(R.id.blank);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, 0, 0);
			layoutBlank.setLayoutParams(p);
	    }
	    
		
	}
	
	@Override
    public void onBackPressed() {

		// Back always opens Home and finishes this screen, rather than returning to whatever
		// screen lies below.
		Intent intent = new Intent(getApplicationContext(), Home.class);
		startActivity(intent);
		
		finish();
    }
	
	/**
	 * An input counts as invalid while getError() is non-null, so the result is true only when
	 * neither field shows an error; only the current error is read, not the text itself.
	 */
	final boolean inputsValid(){
		
		boolean valid = true;
		
		if (player1Input.getError() != null){
			valid = false;
		}
		if (player2Input.getError() != null){
			valid = false;
		}
		
		return valid;
	}
			

}
