/*
 * Tracks up to three stars per category in the default shared preferences, under the keys star10,
 * star12 and starTime followed by the category name. saveStars sets a key to 1 for each true flag
 * and never lowers it. The other methods read those keys, treating a missing one as 0, and either
 * sum them or join them as digits.
 */
package com.talmeto.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

/**
 * Manages the stars earned per category.
 */
public abstract class StarManager {

	public static int totalStars( Context ctx, String category ) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( ctx );
		return prefs.getInt( "star10" + category, 0 ) + prefs.getInt( "star12" + category, 0 )
				+ prefs.getInt( "starTime" + category, 0 );
	}

	public static int starsCode( Context ctx, String category ) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( ctx );
		String star10 = String.valueOf( prefs.getInt( "star10" + category, 0 ) );
		String star12 = String.valueOf( prefs.getInt( "star12" + category, 0 ) );
		String starTime = String.valueOf( prefs.getInt( "starTime" + category, 0 ) );
		// Joins the three values as digits: star10 1, star12 0 and starTime 1 give "101", which
		// returns 101. With no stars earned, "000" returns 0.
		return Integer.parseInt( star10 + star12 + starTime );
	}

	public static int totalStarsFor( Context ctx, String[] categories ) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( ctx );
		int total = 0;
		for( int i = 0; i < categories.length; i++ ) {
			// The "drinks" category is left out of the total; a null entry in categories throws
			// NullPointerException from equals.
			if( !categories[i].equals( "drinks" ) ) total += prefs.getInt( "star10" + categories[i], 0 )
					+ prefs.getInt( "star12" + categories[i], 0 ) + prefs.getInt( "starTime" + categories[i], 0 );
		}
		return total;
	}

	public static void saveStars( Context ctx, String category, Boolean star10, Boolean star12, Boolean starTime ) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( ctx );
		Editor editor = prefs.edit();
		// Unboxing a null Boolean throws NullPointerException, so all three flags must be
		// non-null.
		if( star10 ) editor.putInt( "star10" + category, 1 );
		if( star12 ) editor.putInt( "star12" + category, 1 );
		if( starTime ) editor.putInt( "starTime" + category, 1 );
		editor.commit();
	}
}
