/*
 * Sets up app-wide state and then forwards to the next screen. It starts analytics, debug logging
 * and Crashlytics reporting, and stores the screen size class in AppState and the aspect flag
 * "screen43" in preferences. It also counts launches in "initTimes" and resets "playedTimes", then
 * opens MainActivity when a saved game exists or Home otherwise, and closes itself.
 */
package com.talmeto.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Menu;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.talmeto.storage.AppState;
import com.talmeto.storage.Analytics;
import com.talmeto.storage.DebugLog;
import io.fabric.sdk.android.Fabric;

public class SplashScreen extends Activity {
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		try
		{
 		   // Loads AsyncTask on the main thread before other code uses it; any failure is ignored.
 		   Class.forName("android.os.AsyncTask");
		}
		catch( Throwable ignore ) {}
		//Hardware acceleration, except on API 15
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 
	        		WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        
        //Save context for analytics
    	Analytics.init(getApplicationContext());
        // Both loggers get the application context before super.onCreate runs.
        DebugLog.init(getApplicationContext());
        
		super.onCreate(savedInstanceState);
		
		//register error handler
		Fabric.with(this, new Crashlytics());
		
		setContentView(R.layout.splash);
		SharedPreferences appPreferences =
				PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// All preference changes go through this one editor and are written by the single commit
		// below.
		SharedPreferences.Editor prefsEditor = appPreferences.edit();   
		
		//SAVE SCREEN TYPE
		AppState.screenLayout = getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK;
		// The aspect test divides width by height: 768 by 1024 gives 0.75 and stores screen43
		// true, while 1080 by 1920 gives 0.5625 and stores false.
		Display display = ((WindowManager) getApplicationContext().getSystemService(
		    Context.WINDOW_SERVICE)).getDefaultDisplay();
		//IS 4:3 OR 16:9
		if ((float)display.getWidth() / (float)display.getHeight() >= 0.75)
		{ //it's 4:3
		   prefsEditor.putBoolean("screen43", true);
		}
		else { //it's 16:9

			  prefsEditor.putBoolean("screen43", false);

		}
		
        //Count the application launches
		prefsEditor.putInt("initTimes", appPreferences.getInt("initTimes", 0) + 1);
		// playedTimes restarts at 0 on each launch while initTimes keeps growing; e.g. a stored 4
		// becomes 5.
		prefsEditor.putInt("playedTimes", 0);
		
		// Commit changes
		  prefsEditor.commit();
		  
			//Start game again if is saved
		  if (appPreferences.getBoolean("save_isSaved", false)){
			  // commit() has already written the preferences before either screen opens, and
			  // finish() removes the splash so Back does not return to it.
			  Intent intent = new Intent().setClass(this, MainActivity.class);
		      finish();
		      startActivity(intent);
		  }
		  else {
			  	//Start first game activity
			  	Intent intent = new Intent().setClass(this, Home.class);
			    finish();
			    startActivity(intent); 
		  }
			    
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_splash_screen, menu);
		return true;
	}
	
}
