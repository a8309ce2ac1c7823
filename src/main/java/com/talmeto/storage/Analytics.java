/*
 * Writes each event and screen name to the Android log under the tag "Analytics". init only
 * creates the singleton, and the static log methods work before it runs.
 */
package com.talmeto.storage;

import android.content.Context;
import android.util.Log;

/**
 * Thin analytics wrapper: every event and screen goes to the log.
 */
public class Analytics {

	private static Analytics instance;

	private Analytics() {
	}

	/**
	 * synchronized so that concurrent first calls create only one instance; the context is not
	 * used.
	 */
	public static synchronized void init( Context ctx ) {
		if( instance == null ) instance = new Analytics();
	}

	/** null before init. */
	public static Analytics getInstance() {
		return instance;
	}

	public static void logEvent( String name ) {
		Log.i( "Analytics", "event: " + name );
	}

	public static void trackScreen( String name ) {
		Log.i( "Analytics", "screen: " + name );
	}
}
