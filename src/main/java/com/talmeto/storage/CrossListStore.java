/*
 * Keeps the cross-promotion list in the default SharedPreferences as strings, under keys made of a
 * fixed prefix plus an entry index or a file name. An entry's index leads to its URL and logo
 * name, and the logo name leads to the stored image, so loadLogoImage takes two lookups. Every
 * write goes through put.
 */
package com.talmeto.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stores the cross-promotion data in the default preferences.
 */
public abstract class CrossListStore {

	private static SharedPreferences prefs( Context ctx ) {
		return PreferenceManager.getDefaultSharedPreferences( ctx );
	}

	private static void put( String key, String value, Context ctx ) {
		// commit writes to storage before returning, so a read right after sees the value; its
		// boolean result is ignored.
		prefs( ctx ).edit().putString( key, value ).commit();
	}

	/** The day of the last sync as yyyy/MM/dd, "" if none. */
	public static String lastSyncDate( Context ctx ) {
		return prefs( ctx ).getString( "cross_lastSync", "" );
	}

	public static void setLastSyncDate( Date date, Context ctx ) {
		// A new formatter on each call, in the device's default time zone; comparing this string
		// with another formatted the same way tells whether a sync already ran that day.
		put( "cross_lastSync", new SimpleDateFormat( "yyyy/MM/dd" ).format( date ), ctx );
	}

	/** The comma-separated positions of the entries to show. */
	public static void saveList( String list, Context ctx ) {
		put( "cross_list", list, ctx );
	}

	public static String loadIndexList( Context ctx ) {
		return prefs( ctx ).getString( "cross_list", "" );
	}

	public static void saveUrl( String index, String url, Context ctx ) {
		put( "cross_url_" + index, url, ctx );
	}

	/** The Play package of the entry: saveUrl's value, or its id parameter when that is a store link. */
	public static String loadPackage( String index, Context ctx ) {
		String url = prefs( ctx ).getString( "cross_url_" + index, "" );
		// Only a URL containing '?' is parsed: a store link with id=some.package gives that
		// package, while a plain package name, or a URL without an id parameter, is returned as
		// saved.
		String id = url.contains( "?" ) ? Uri.parse( url ).getQueryParameter( "id" ) : null;
		return id != null ? id : url;
	}

	public static void saveLogo( String index, String logo, Context ctx ) {
		put( "cross_logo_" + index, logo, ctx );
	}

	/** A downloaded logo as Base64 PNG, keyed by its file name. */
	public static void saveImage( String key, String base64Png, Context ctx ) {
		put( "cross_image_" + key, base64Png, ctx );
	}

	/** The Base64 PNG saved for the logo of the entry at this index, null if none. */
	public static String loadLogoImage( String index, Context ctx ) {
		// The inner lookup turns the index into the logo's file name, and the outer one fetches
		// the image saveImage stored under that name.
		return prefs( ctx ).getString( "cross_image_" + prefs( ctx ).getString( "cross_logo_" + index, "" ), null );
	}
}
