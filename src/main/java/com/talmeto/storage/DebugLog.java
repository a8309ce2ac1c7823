/*
 * Sends debug messages to the Android log at debug level; the tag is "DebugLog" until init
 * replaces it with the package name.
 */
package com.talmeto.storage;

import android.content.Context;
import android.util.Log;

/**
 * Debug logger, tagged with the app's package name once init has run.
 */
public abstract class DebugLog {

	private static String tag = "DebugLog";

	public static void init( Context ctx ) {
		tag = ctx.getPackageName();
	}

	public static void log( String message ) {
		Log.d( tag, message );
	}
}
