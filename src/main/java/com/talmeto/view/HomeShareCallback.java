/*
 * Receives the outcome of a Facebook share dialog opened for Home. Errors are logged to
 * Crashlytics, and a completed share takes no action.
 */
package com.talmeto.view;

import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.facebook.widget.FacebookDialog;

class HomeShareCallback implements FacebookDialog.Callback{ 
	final Home home;
	
	HomeShareCallback(Home home) {
		this.home = home;
	}
	
    @Override 
    public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) { 
    	Crashlytics.logException(error);
    } 

    @Override 
    public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data){ 
    	
    }
    
}
