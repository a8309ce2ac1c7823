package com.talmeto.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

/**
 * Manages the game score, the player score and the helps.
 */
public abstract class ScoreManager {
	// Multiplier for the points per word, depending on the word help option selected
	private static double wordHelpFactors[] = new double[] { 1, 1, 1.2, 1.6 };
	// Base amount of points per word
	private static double baseScoreValue = 5;
	// Initial bonus for each puzzle size
	private static double scoreTable[] = new double[] { 0, 0, 0, 0, 0, 10, 20, 30, 40, 60, 80, 100, 130, 160, 190, 220, 250, 280, 320, 360,
			400 };
	// threshold for each star (fraction of the expected word count)
	private static double sizeThresholds[] = new double[] { 0.5, 0.8, 0.9, 1.1 };
	// Factor for each reward (% of max reward)
	private static double rewardFactors[] = new double[] { 1, 0.75, 0.5, 0.25 };

	/**
	 * Star rating (1 to 4) for the given total words compared with the puzzle size
	 * times the scored word count; 0 for random games or above every threshold.
	 */
	public static int starRating( Context context, int totalWords, boolean random, String category, boolean explorerMode ) {
		// usableWords is the puzzle size times the scored word count. For example, with size 5,
		// word help option 0 and scoreGame 50, usableWords is 5*10=50. Then 25 words give 1 star,
		// 40 give 2, 45 give 3, 55 give 4 and 56 give 0.
		if( random ) return 0;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		int puzzleSize;
		// Category games use size 10 and explorer games use 12. Otherwise prefPuzzleSize must
		// parse as an integer, or Integer.valueOf throws NumberFormatException.
		if( category != null ) puzzleSize = 10;
		else {
			if( explorerMode ) puzzleSize = 12;
			else puzzleSize = Integer.valueOf( prefs.getString( "prefPuzzleSize", "5" ) );
		}
		int usableWords = puzzleSize * ScoreManager.wordCountLimit( context, random, category, explorerMode );
		if( totalWords <= usableWords * sizeThresholds[0] ) return 1;
		if( totalWords <= usableWords * sizeThresholds[1] ) return 2;
		if( totalWords <= usableWords * sizeThresholds[2] ) return 3;
		if( totalWords <= usableWords * sizeThresholds[3] ) return 4;
		return 0;
	}

	/**
	 * Game score divided by the points given per word.
	 */
	public static int wordCountLimit( Context context, boolean random, String category, boolean explorerMode ) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		// The points per word for help options 0..3 are 5, 5, 6 and 8. Any other prefWordHelp
		// value overruns wordHelpFactors. Integer division truncates, so scoreGame 50 with option
		// 2 gives 50/6=8.
		if( !random && category == null && !explorerMode ) {
			// Classic games: points per word depend on the word help option
			return getGameScore( context )
					/ (int) Math.rint( baseScoreValue
							* wordHelpFactors[Integer.valueOf( prefs.getString( "prefWordHelp", "0" ) )] );
		} else {
			// Random, category or explorer games
			return getGameScore( context ) / (int) Math.rint( baseScoreValue );
		}
	}

	/**
	 * Given the actual 'total words' in a game and current options, returns the base
	 * score plus the game score, scaled by the reward factor of the reached threshold.
	 */
	public static int bonusScore( Context context, int totalWords, boolean random, String category, boolean explorerMode ) {
		// The raw bonus is the base score plus the game score, scaled by the reward factor of the
		// first threshold reached. For example, size 5 gives base 10, and with scoreGame 50 the
		// raw bonus is 60; this pays 60, 45, 30 or 15, and 0 beyond the last threshold.
		if( random ) return 0;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		int puzzleSize;
		if( category != null ) puzzleSize = 10;
		else {
			if( explorerMode ) puzzleSize = 12;
			else puzzleSize = Integer.valueOf( prefs.getString( "prefPuzzleSize", "5" ) );
		}
		int usableWords = puzzleSize * ScoreManager.wordCountLimit( context, random, category, explorerMode );
		int bonusScore;
		double rawBonusScore;
		if( totalWords <= usableWords * sizeThresholds[0] ) {
			rawBonusScore = Math.rint( baseScoreFor( context, random, category, explorerMode ) + getGameScore( context ) );
			bonusScore = (int) (rewardFactors[0] * rawBonusScore);
			return bonusScore;
		}
		if( totalWords <= usableWords * sizeThresholds[1] ) {
			rawBonusScore = Math.rint( baseScoreFor( context, random, category, explorerMode ) + getGameScore( context ) );
			bonusScore = (int) (rewardFactors[1] * rawBonusScore);
			return bonusScore;
		}
		if( totalWords <= usableWords * sizeThresholds[2] ) {
			rawBonusScore = Math.rint( baseScoreFor( context, random, category, explorerMode ) + getGameScore( context ) );
			bonusScore = (int) (rewardFactors[2] * rawBonusScore);
			return bonusScore;
		}
		if( totalWords <= usableWords * sizeThresholds[3] ) {
			rawBonusScore = Math.rint( baseScoreFor( context, random, category, explorerMode ) + getGameScore( context ) );
			bonusScore = (int) (rewardFactors[3] * rawBonusScore);
			return bonusScore;
		}
		return 0;
	}

	/**
	 * Adds the points for a word to the game score.
	 */
	public static void addGameScore( Context context, boolean random, String category, boolean explorerMode ) {
		int scoreValue;
		int scoreGame;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		// Every call adds a whole number of points; the value is rounded before it is added.
		if( !random && category == null && !explorerMode ) {
			// Classic games: points per word depend on the word help option
			scoreValue = (int) Math.rint( baseScoreValue
					* wordHelpFactors[Integer.valueOf( prefs.getString( "prefWordHelp", "0" ) )] );
		} else {
			// Random, category or explorer games
			scoreValue = (int) Math.rint( baseScoreValue );
		}
		scoreGame = prefs.getInt( "scoreGame", 0 );
		Editor editor = prefs.edit();
		editor.putInt( "scoreGame", scoreGame + scoreValue );
		editor.commit();
	}

	/**
	 * Initial bonus score based on the grid size
	 */
	public static int baseScoreFor( Context context, boolean random, String category, boolean explorerMode ) {
		// scoreTable is indexed by puzzle size and only holds sizes 0..20; sizes below 5 earn 0.
		// Explorer games use index 8 (40 points) and category games use index 10 (80 points).
		int baseScore;
		if( random ) baseScore = 0;// Random games gets nothing
		else {
			if( category == null ) {
				if( explorerMode ) baseScore = (int) Math.rint( scoreTable[8] );// explorer mode base score
				else {
					// Classic game by size
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
					baseScore = (int) Math.rint( scoreTable[Integer.valueOf( prefs.getString( "prefPuzzleSize", "5" ) )] );
				}
			} else baseScore = (int) Math.rint( scoreTable[10] );// category mode base score
		}
		return baseScore;
	}

	/*
	 * Adds the game score, the base score and the bonus to the player score.
	 */
	public static void addRoundScore( Context context, int totalWords, boolean random, String category, boolean explorerMode ) {
		// bonusScore already contains the base score plus the game score, so those amounts are
		// counted again here. With scoreGame 50, base 10 and bonus 60, the player gains 120. The
		// game score is not reset here.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		int scoreGame;
		int scorePlayer;
		scoreGame = prefs.getInt( "scoreGame", 0 );
		int baseScore = baseScoreFor( context, random, category, explorerMode );
		int bonusScore = bonusScore( context, totalWords, random, category, explorerMode );
		scorePlayer = prefs.getInt( "scorePlayer", 0 );
		Editor editor = prefs.edit();
		editor.putInt( "scorePlayer", scorePlayer + scoreGame + baseScore + bonusScore );
		editor.commit();
	}

	public static void addPlayerPoints( Context context, int points ) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		int scorePlayer = prefs.getInt( "scorePlayer", 0 );
		Editor editor = prefs.edit();
		editor.putInt( "scorePlayer", scorePlayer + points );
		editor.commit();
	}

	/**
	 * There is no floor, so the player score can go negative.
	 */
	public static void subtractPlayerPoints( Context context, int points ) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		int scorePlayer = prefs.getInt( "scorePlayer", 0 );
		scorePlayer = scorePlayer - points;
		Editor editor = prefs.edit();
		editor.putInt( "scorePlayer", scorePlayer );
		editor.commit();
	}

	public static int extraHelpsEarned( Context context, int totalWords, boolean random, int playerScore, int scoreGame,
			String category, boolean explorerMode ) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		int helpers = 0;
		int puzzleSize;
		if( category == null ) puzzleSize = Integer.valueOf( prefs.getString( "prefPuzzleSize", "5" ) );
		else puzzleSize = 10;
		if( !random && !explorerMode ) {
			if( ScoreManager.starRating( context, totalWords, random, category, explorerMode ) == 1 ) helpers = 1;
			if( puzzleSize >= 12 ) helpers++;
			// scoreGame/500 is integer division before rint, so each term is already truncated.
			// With scoreGame 1200 and playerScore 700 this adds 2-1=1, and the result can be
			// negative.
			helpers += (int) (Math.rint( scoreGame / 500 ) - Math.rint( playerScore / 500 ));
		}
		return helpers;
	}

	public static void useHelp( Context context ) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		Editor editor = prefs.edit();
		// getHelps returns -1 if no help count was ever stored, so this would write -2 unless
		// setHelps ran first.
		editor.putInt( "helpsPlayer", (ScoreManager.getHelps( context ) - 1) );
		editor.commit();
	}

	// ---------Miscellaneous score-related stuff ---------
	public static int getGameScore( Context context ) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		return prefs.getInt( "scoreGame", 0 );
	}

	public static int getPlayerScore( Context context ) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		return prefs.getInt( "scorePlayer", 0 );
	}

	public static int getHelps( Context context ) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		// A value of -1 means no help count has been stored yet.
		return prefs.getInt( "helpsPlayer", -1 );
	}

	public static void setHelps( Context context, int helps ) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		Editor editor = prefs.edit();
		editor.putInt( "helpsPlayer", helps );
		editor.commit();
	}

	public static void addHelps( Context context, int extraHelps ) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		Editor editor = prefs.edit();
		editor.putInt( "helpsPlayer", getHelps( context ) + extraHelps );
		editor.commit();
	}

	public static int resetGameScore( Context context ) {
		Editor editor;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		editor = prefs.edit();
		editor.putInt( "scoreGame", 0 );
		editor.commit();
		// The return value is always 0.
		return 0;
	}
}
