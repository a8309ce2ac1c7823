package com.talmeto.view;

import android.content.Intent;
import android.content.SharedPreferences;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.plus.PlusOneButton;
import com.talmeto.storage.Analytics;

class HomePlusOneListener implements PlusOneButton.OnPlusOneClickListener {
	final Home home;
	
	HomePlusOneListener(Home home) {
		this.home = home;
	}
	
	@Override
	public void onPlusOneClick(Intent intent) {
	    // Without an intent there is nothing to present and the click is ignored.
	    if (intent != null) {
	        // If we have an intent, we can present the UI for the user to
	        // authorize the +1.
	    	try {
	    		// Toggles the connection: connects when disconnected, otherwise disconnects. Both
	    		// paths launch the intent with request code 0.
	    		if(!home.apiClient.isConnected()){
	    		    home.apiClient.connect();
	        	    //Update SP to close ask for plus dialog
	        		SharedPreferences.Editor edit = home.prefs.edit();
	        		edit.putBoolean("plusbuttonlocked", false);
	        		// commit() writes synchronously before the intent starts.
	        		edit.commit();
	        		
	        		Analytics.logEvent("Follow Home g+1");
	        		
	        		home.startActivityForResult(intent, 0); 
	    	    }
	    		//DISCONNECT
	    	    else {
	    	    	home.apiClient.disconnect();
	    	    	home.startActivityForResult(intent, 0);
	    	    }
	
	        }
	    	catch(Exception e){
	    		Crashlytics.logException(e);
	    	}
	    }
	}
	
}
