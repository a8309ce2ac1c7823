/*
 * Holds static fields that screens read and write directly, with no accessors or locking, so every
 * value lasts as long as the process and starts at its Java default unless given one. The helpers
 * ask the ConnectivityManager whether an active network is connected, and canFetchDaily and
 * shouldShowAd both return exactly that test.
 */
package com.talmeto.storage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.talmeto.puzzle2.LevelInfo;

/**
 * Process-wide state shared by the screens. Nothing here is saved by itself; GameSaveStore saves
 * and restores the game-related fields.
 */
public abstract class AppState {

	/** The category being played, "plusbutton" for the +1 puzzle, null for a plain puzzle. */
	public static String activeQuest;
	/** The running two-player match, null otherwise. */
	public static LevelInfo match;
	/** The game is today's daily puzzle. */
	public static boolean dailyMode;
	/** Quests opens RateDialog when this is set. */
	public static boolean showRateDialog;
	/** Picks the default puzzle size: 1 and 2 give 8, 3 gives 10, 4 gives 12, others 10. */
	public static int sizeLevel;
	public static int screenLayout;
	public static int screenSize;
	/** MainActivity's pause bookkeeping. */
	public static boolean leaving;
	public static boolean returning;
	public static boolean resumeInsideGame;
	public static boolean resumeCallingPause;
	/**
	 * The one flag that starts true; all the other flags start false, and the other fields null or
	 * 0.
	 */
	public static boolean saveEnabled = true;
	public static boolean gameReset;
	public static boolean freshStart;
	/** Debug switches. */
	public static boolean colorAllWords;
	public static boolean unlockAllCategories;
	public static boolean debugMode;
	/** AdMob test ads for testDeviceId. */
	public static boolean testMode;
	public static String testDeviceId;
	/** The banner of the current screen, replaced in each onCreate. */
	public static AdView adView;
	/** Interstitials, tried in this order: Amazon, Facebook, AdMob. */
	public static com.amazon.device.ads.InterstitialAd fullscreenAd;
	public static com.facebook.ads.InterstitialAd facebookInterstitialAd;
	public static PublisherInterstitialAd interstitialAd;

	/**
	 * getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission.
	 */
	public static boolean isConnected( Context ctx ) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService( Context.CONNECTIVITY_SERVICE );
		// A missing ConnectivityManager and no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The caller stores the sync date before it fetches, so a sync tried offline would not be
	 * tried again that day.
	 */
	public static boolean canFetchDaily( Context ctx ) {
		return isConnected( ctx );
	}

	/**
	 * The last gate before the rate prompt is flagged (showRateDialog): rating opens the store
	 * page, which needs the network.
	 */
	public static boolean shouldShowAd( Context ctx ) {
		return isConnected( ctx );
	}
}
