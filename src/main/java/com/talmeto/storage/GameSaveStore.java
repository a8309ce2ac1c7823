/*
 * Persists an in-progress word puzzle to the default shared preferences under keys prefixed
 * "save_", and rebuilds the puzzle, game state, session timing and app-wide state from those keys.
 * saveAll writes each part and then sets a saved flag. The load methods are separate: each returns
 * a fresh object, except for app state, which is assigned to the static fields of AppState. Words
 * and description maps are stored as index-suffixed keys plus a stored count, and the grid as one
 * string that is read back one character per cell. Load defaults (0, false, "") mean a missing key
 * yields an empty or zeroed value.
 */
package com.talmeto.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.talmeto.config.Puzzle;
import com.talmeto.config.Word;
import com.talmeto.puzzle2.GameState;
import com.talmeto.puzzle2.LevelInfo;
import com.talmeto.puzzle2.WordGrid;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves/loads everything needed to restart an aborted game.
 */
public abstract class GameSaveStore {

	/**
	 * Requires a non-null puzzle, game state and session, since each saver calls getters on them
	 * directly.
	 */
	public static void saveAll( Context context, Puzzle puzzle, GameState gameState, GameSession session ) {
		// This editor carries only the saved flag. Every helper below opens and commits its own
		// editor, so the flag is committed last, after all the data it announces has been written.
		Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences( context ).edit();
		// Signal there is an stored session
		prefsEditor.putBoolean( "save_isSaved", true );
		// Save the rest of stuff
		savePuzzle( context, puzzle );
		// Writes the static AppState fields rather than anything passed in, so they must describe
		// the game being saved at this point.
		saveAppSessionState( context );
		// Game state and session go under separate key groups, and are read back by loadGameStatus
		// and loadSession respectively.
		saveGameStatus( context, gameState );
		saveSession( context, session );
		// Commit the changes
		prefsEditor.commit();
	}

	/**
	 * Only clears the flag; the saved puzzle, word and session keys stay in preferences until the
	 * next save overwrites them.
	 */
	public static void clearSaved( Context context ) {
		Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences( context ).edit();
		prefsEditor.putBoolean( "save_isSaved", false );
		prefsEditor.commit();
	}

	public static void savePuzzle( Context context, Puzzle puzzle ) {
		// Word index shared with the saveWord keys; after the loop it equals the number of words.
		int cont = 0;
		Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences( context ).edit();
		// Store puzzle basic fields
		prefsEditor.putInt( "save_puzzle_maxX", puzzle.getMaxX() );
		prefsEditor.putInt( "save_puzzle_maxY", puzzle.getMaxY() );
		prefsEditor.putInt( "save_puzzle_difficulty", puzzle.getDifficulty() );
		prefsEditor.putInt( "save_puzzle_actualX", puzzle.getActualX() );
		prefsEditor.putInt( "save_puzzle_actualY", puzzle.getActualY() );
		prefsEditor.putInt( "save_puzzle_actualDirection", puzzle.getActualDirection() );
		// Store grid
		String grid = "";
		// Flattens row by row, with the outer index over maxX and the inner over maxY, so a 2 by 3
		// grid with rows ABC and DEF is stored as "ABCDEF". loadPuzzle splits this string one
		// character per cell, so every cell must hold exactly one character for the positions to
		// line up.
		for( int i = 0; i < puzzle.getMaxX(); i++ ) {
			for( int j = 0; j < puzzle.getMaxY(); j++ ) {
				grid = grid + puzzle.getLetters()[i][j];
			}
		}
		prefsEditor.putString( "save_puzzle_grid", grid );
		// Language
		prefsEditor.putString( "save_puzzle_language", puzzle.getLanguage() );
		// List of words
		for( Word w : puzzle.getWords() ) {
			// Each word is committed separately through its own editor, before this method's
			// editor commits.
			saveWord( context, cont++, w );
		}
		// Store index of the last word (number of words minus one)
		prefsEditor.putInt( "save_puzzle_words_size", --cont );
		prefsEditor.commit();
	}

	/**
	 * Each field key ends with the word index. The key spellings must match loadWord exactly,
	 * including "Lenght".
	 */
	public static void saveWord( Context context, int index, Word word ) {
		// Keys left over from a longer earlier word list are not removed; they are ignored because
		// loadPuzzle reads only up to the stored last index.
		Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences( context ).edit();
		prefsEditor.putInt( "save_word_minLenght_" + index, word.getMinLength() );
		prefsEditor.putInt( "save_word_maxLenght_" + index, word.getMaxLength() );
		prefsEditor.putString( "save_word_value_" + index, word.getText() );
		prefsEditor.putBoolean( "save_word_crossed_" + index, word.isSolved() );
		prefsEditor.putInt( "save_word_line_" + index, word.getLevel() );
		prefsEditor.putInt( "save_word_posInitialX_" + index, word.startX() );
		prefsEditor.putInt( "save_word_posInitialY_" + index, word.startY() );
		prefsEditor.putInt( "save_word_posFinalX_" + index, word.endX() );
		prefsEditor.putInt( "save_word_posFinalY_" + index, word.endY() );
		prefsEditor.putInt( "save_word_colorUsed_" + index, word.getColorUsed() );
		prefsEditor.putInt( "save_word_direction_" + index, word.getDirection() );
		prefsEditor.commit();
	}

	public static void saveAppSessionState( Context context ) {
		// Nullable fields get a companion _isnull flag, so that on load a null value can be told
		// apart from a stored one.
		Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences( context ).edit();
		// Store AppSessionState.
		prefsEditor.putBoolean( "save_AdViewHelper_resumeInsideGame", AppState.resumeInsideGame );
		prefsEditor.putBoolean( "save_AdViewHelper_resumeCallingPause", AppState.resumeCallingPause );
		// The dailyMode field is stored under the dailysoup key, and loadAppSessionState reads it
		// back from that same key.
		prefsEditor.putBoolean( "save_AdViewHelper_dailysoup", AppState.dailyMode );
		// Category
		if( AppState.activeQuest == null ) prefsEditor.putBoolean( "save_AdViewHelper_category_isnull", true );
		else {
			prefsEditor.putBoolean( "save_AdViewHelper_category_isnull", false );
			prefsEditor.putString( "save_AdViewHelper_category", AppState.activeQuest );
		}
		// Match
		if( AppState.match == null ) prefsEditor.putBoolean( "save_AdViewHelper_match_isnull", true );
		else {
			// A present match stores its seven fields flat; loadAppSessionState rebuilds them into
			// a new LevelInfo.
			prefsEditor.putBoolean( "save_AdViewHelper_match_isnull", false );
			prefsEditor.putString( "save_AdViewHelper_match_player1", AppState.match.getPlayer1Name() );
			prefsEditor.putString( "save_AdViewHelper_match_player2", AppState.match.getPlayer2Name() );
			prefsEditor.putBoolean( "save_AdViewHelper_match_player1Turn", AppState.match.isPlayer1Turn() );
			prefsEditor.putInt( "save_AdViewHelper_match_player1Words", AppState.match.getPlayer1Words() );
			prefsEditor.putInt( "save_AdViewHelper_match_player2Words", AppState.match.getPlayer2Words() );
			prefsEditor.putInt( "save_AdViewHelper_match_secondsTurn", AppState.match.getSecondsPerTurn() );
			prefsEditor.putInt( "save_AdViewHelper_match_totalWords", AppState.match.getTotalWords() );
		}
		prefsEditor.commit();
	}

	public static void saveGameStatus( Context context, GameState gameState ) {
		Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences( context ).edit();
		// Game status
		prefsEditor.putBoolean( "save_gameStatus_isRunning", gameState.isRunning() );
		prefsEditor.putBoolean( "save_gameStatus_isFixedGame", gameState.isFixedGame() );
		prefsEditor.putInt( "save_gameStatus_wordNumber", gameState.getWordNumber() );
		prefsEditor.putInt( "save_gameStatus_time", gameState.getTime() );
		prefsEditor.putInt( "save_gameStatus_h", gameState.getHeight() );
		prefsEditor.putInt( "save_gameStatus_w", gameState.getWidth() );
		prefsEditor.putInt( "save_gameStatus_complexity", gameState.getComplexity() );
		prefsEditor.putInt( "save_gameStatus_difficulty", gameState.getDifficulty() );
		prefsEditor.commit();
	}

	public static void saveSession( Context context, GameSession session ) {
		// Key names differ from the getter names: getLastTimeMs goes to save_startTime,
		// getAccumulatedTime to save_updatedTime and getPauseStart to save_pauseTime, matching
		// what loadSession reads.
		Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences( context ).edit();
		// last selected color
		prefsEditor.putInt( "save_actualColor", session.getColorCursor() );
		prefsEditor.putLong( "save_startTime", session.getLastTimeMs() );
		prefsEditor.putLong( "save_updatedTime", session.getAccumulatedTime() );
		prefsEditor.putLong( "save_resumeTime", session.getResumeTime() );
		prefsEditor.putLong( "save_pauseTime", session.getPauseStart() );
		prefsEditor.putLong( "save_pausedTotalTime", session.getPausedTotalTime() );
		// English
		if( session.getDescEnMap() != null ) {
			// A non-null map stores its entries as numbered key/value pairs followed by the count,
			// so a null map (flag true) differs from an empty map (flag false, count 0).
			prefsEditor.putBoolean( "save_descEn_isnull", false );
			int cont = 0;
			// Numbering follows the map's iteration order; on load, only the pairing of each key
			// with the value at the same index matters.
			for( Map.Entry<String, String> next : session.getDescEnMap().entrySet() ) {
				String key = next.getKey();
				String value = next.getValue();
				prefsEditor.putString( "save_descEn_" + cont + "_key", key );
				prefsEditor.putString( "save_descEn_" + cont + "_value", value );
				cont++;
			}
			// Written after the loop; with two entries it is 2, and pairs 0 and 1 exist.
			prefsEditor.putInt( "save_descEn_values", cont );
		} else prefsEditor.putBoolean( "save_descEn_isnull", true );
		// Spanish
		if( session.getDescEsMap() != null ) {
			// Same layout as the English map, under descEs keys.
			prefsEditor.putBoolean( "save_descEs_isnull", false );
			int cont = 0;
			for( Map.Entry<String, String> next : session.getDescEsMap().entrySet() ) {
				String key = next.getKey();
				String value = next.getValue();
				prefsEditor.putString( "save_descEs_" + cont + "_key", key );
				prefsEditor.putString( "save_descEs_" + cont + "_value", value );
				cont++;
			}
			prefsEditor.putInt( "save_descEs_values", cont );
		} else prefsEditor.putBoolean( "save_descEs_isnull", true );
		prefsEditor.commit();
	}

	// ----------- Loading saved stuff -----------

	public static GameSession loadSession( Context context ) {
		// Builds a new GameSession from scratch; any key not present falls back to 0 or, for the
		// maps, to an empty map.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		GameSession session = new GameSession();
		session.setColorCursor( prefs.getInt( "save_actualColor", 0 ) );
		session.setPausedTotalTime( prefs.getLong( "save_pausedTotalTime", 0 ) );
		session.setPauseStart( prefs.getLong( "save_pauseTime", 0 ) );
		session.setResumeTime( prefs.getLong( "save_resumeTime", 0 ) );
		session.setLastTimeMs( prefs.getLong( "save_startTime", 0 ) );
		session.setAccumulatedTime( prefs.getLong( "save_updatedTime", 0 ) );
		// English
		if( !prefs.getBoolean( "save_descEn_isnull", false ) ) {
			// A missing isnull flag defaults to false, so with nothing saved this branch runs with
			// a count of 0 and yields an empty map rather than null.
			HashMap<String,String> descEn = new HashMap<String,String>();
			String key = null;
			String value = null;
			// There is data: read it
			for( int i = 0; i < prefs.getInt( "save_descEn_values", 0 ); i++ ) {
				key = prefs.getString( "save_descEn_" + i + "_key", "" );
				value = prefs.getString( "save_descEn_" + i + "_value", "" );
				descEn.put( key, value );
			}
			session.setDescEnMap( descEn );
		} else session.setDescEnMap( null );
		// Spanish
		if( !prefs.getBoolean( "save_descEs_isnull", false ) ) {
			HashMap<String,String> descEs = new HashMap<String,String>();
			String key = null;
			String value = null;
			// There is data: read it
			for( int i = 0; i < prefs.getInt( "save_descEs_values", 0 ); i++ ) {
				key = prefs.getString( "save_descEs_" + i + "_key", "" );
				value = prefs.getString( "save_descEs_" + i + "_value", "" );
				descEs.put( key, value );
			}
			session.setDescEsMap( descEs );
		} else session.setDescEsMap( null );
		return session;
	}

	public static void loadAppSessionState( Context context ) {
		// Assigns straight into the static AppState fields rather than returning a value, so code
		// reading them sees the restored values after this call.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		// Load AppSessionState.
		AppState.resumeCallingPause = prefs.getBoolean( "save_AdViewHelper_resumeCallingPause", false );
		AppState.dailyMode = prefs.getBoolean( "save_AdViewHelper_dailysoup", false );
		// Category
		if( prefs.getBoolean( "save_AdViewHelper_category_isnull", false ) ) AppState.activeQuest = null;
		else AppState.activeQuest = prefs.getString( "save_AdViewHelper_category", "" );
		// Match
		if( prefs.getBoolean( "save_AdViewHelper_match_isnull", false ) ) {
			// With no saved match, resumeInsideGame takes its stored value; with a match it is set
			// to true regardless of the stored flag.
			AppState.match = null;
			AppState.resumeInsideGame = prefs.getBoolean( "save_AdViewHelper_resumeInsideGame", false );
		} else {
			// Missing keys give empty names, a false turn flag and zero counts.
			LevelInfo li = new LevelInfo();
			li.setPlayer1Name( prefs.getString( "save_AdViewHelper_match_player1", "" ) );
			li.setPlayer2Name( prefs.getString( "save_AdViewHelper_match_player2", "" ) );
			li.setPlayer1Turn( prefs.getBoolean( "save_AdViewHelper_match_player1Turn", false ) );
			li.setPlayer1Words( prefs.getInt( "save_AdViewHelper_match_player1Words", 0 ) );
			li.setPlayer2Words( prefs.getInt( "save_AdViewHelper_match_player2Words", 0 ) );
			li.setSecondsPerTurn( prefs.getInt( "save_AdViewHelper_match_secondsTurn", 0 ) );
			li.setTotalWords( prefs.getInt( "save_AdViewHelper_match_totalWords", 0 ) );
			AppState.match = li;
			AppState.resumeInsideGame = true;
		}
	}

	public static GameState loadGameStatus( Context context ) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		// Returns a new GameState; the saved flag is not checked here, so with no save every field
		// is false or 0.
		GameState gameState = new GameState();
		gameState.setRunning( prefs.getBoolean( "save_gameStatus_isRunning", false ) );
		gameState.setFixedGame( prefs.getBoolean( "save_gameStatus_isFixedGame", false ) );
		// The score (the number of words) starts at 0 after loading: MainActivity.renderWords counts
		// the words again, so save_gameStatus_wordNumber is not read back.
		gameState.setWordNumber( 0 );
		gameState.setTime( prefs.getInt( "save_gameStatus_time", 0 ) );
		gameState.setHeight( prefs.getInt( "save_gameStatus_h", 0 ) );
		gameState.setWidth( prefs.getInt( "save_gameStatus_w", 0 ) );
		gameState.setComplexity( prefs.getInt( "save_gameStatus_complexity", 0 ) );
		gameState.setDifficulty( prefs.getInt( "save_gameStatus_difficulty", 0 ) );
		return gameState;
	}

	/**
	 * Loads the puzzle from preferences itself, but takes level and difficulty from the passed
	 * game state, so that state must already hold the restored values, for example from
	 * loadGameStatus.
	 */
	public static WordGrid buildAppSessionState( Context context, GameState gameState ) {
		WordGrid wordGrid = new WordGrid();
		Puzzle puzzle = loadPuzzle( context );
		wordGrid.setLevel( gameState.getComplexity() );
		wordGrid.setDifficulty( gameState.getDifficulty() );
		wordGrid.setRows( puzzle.getMaxX() );
		// The rows are maxX and the columns maxY, matching the letter array.
		wordGrid.setRows( puzzle.getMaxX() );
		wordGrid.setLetters( puzzle.getLetters() );
		// The loaded puzzle object itself becomes the grid's engine, alongside its letters and
		// word list.
		wordGrid.setEngine( puzzle );
		wordGrid.setColumns( puzzle.getMaxY() );
		wordGrid.setWordEntries( puzzle.getWords() );
		return wordGrid;
	}

	public static Puzzle loadPuzzle( Context context ) {
		// Reverses savePuzzle, setting the basic fields first because the grid loops below take
		// their bounds from maxX and maxY.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		Puzzle puzzle = new Puzzle();
		String flatten = "";
		// Basic stuff
		puzzle.setMaxX( prefs.getInt( "save_puzzle_maxX", 0 ) );
		puzzle.setMaxY( prefs.getInt( "save_puzzle_maxY", 0 ) );
		puzzle.setDifficulty( prefs.getInt( "save_puzzle_difficulty", 0 ) );
		puzzle.setActualX( prefs.getInt( "save_puzzle_actualX", 0 ) );
		puzzle.setActualY( prefs.getInt( "save_puzzle_actualY", 0 ) );
		puzzle.setActualDirection( prefs.getInt( "save_puzzle_actualDirection", 0 ) );
		// Grid
		// With nothing saved, both sizes are 0 and the loops below do not run.
		String letters[][] = new String[puzzle.getMaxX()][puzzle.getMaxY()];
		// Each pass takes the first character and drops it, filling letters[i][j] row by row. With
		// "ABCDEF" and a 2 by 3 grid, row 0 gets A, B, C and row 1 gets D, E, F. A stored string
		// shorter than maxX times maxY makes substring throw.
		String grid = prefs.getString( "save_puzzle_grid", "" );
		for( int i = 0; i < puzzle.getMaxX(); i++ ) {
			for( int j = 0; j < puzzle.getMaxY(); j++ ) {
				letters[i][j] = grid.substring( 0, 1 );
				grid = grid.substring( 1, grid.length() );
			}
		}
		puzzle.setLetters( letters );
		// Reads the same stored string again and splits it into a one-dimensional array of maxX
		// times maxY cells in the same order, so flatLetters[i * maxY + j] equals letters[i][j].
		flatten = prefs.getString( "save_puzzle_grid", "" );
		String flatLetters[] = new String[puzzle.getMaxX() * puzzle.getMaxY()];
		for( int i = 0; i < puzzle.getMaxX() * puzzle.getMaxY(); i++ ) {
			flatLetters[i] = flatten.substring( 0, 1 );
			flatten = flatten.substring( 1, flatten.length() );
		}
		puzzle.setFlatLetters( flatLetters );
		// Language
		puzzle.setLanguage( prefs.getString( "save_puzzle_language", "" ) );
		// Words
		for( int i = 0; i <= prefs.getInt( "save_puzzle_words_size", 0 ); i++ ) {
			// Runs from 0 to the stored last index inclusive, so a stored 2 loads three words and
			// a stored -1 loads none. Words are appended to the list returned by getWords.
			Word w = loadWord( context, i );
			puzzle.getWords().add( w );
		}
		return puzzle;
	}

	public static Word loadWord( Context context, int index ) {
		// Reads the keys saveWord wrote for this index; an index with no saved keys yields a Word
		// of zeros, false and empty text.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		Word w = new Word();
		w.setMinLength( prefs.getInt( "save_word_minLenght_" + index, 0 ) );
		w.setMaxLength( prefs.getInt( "save_word_maxLenght_" + index, 0 ) );
		w.setText( prefs.getString( "save_word_value_" + index, "" ) );
		w.setSolved( prefs.getBoolean( "save_word_crossed_" + index, false ) );
		w.setLevel( prefs.getInt( "save_word_line_" + index, 0 ) );
		w.startX( prefs.getInt( "save_word_posInitialX_" + index, 0 ) );
		w.startY( prefs.getInt( "save_word_posInitialY_" + index, 0 ) );
		w.endX( prefs.getInt( "save_word_posFinalX_" + index, 0 ) );
		w.endY( prefs.getInt( "save_word_posFinalY_" + index, 0 ) );
		w.setColorUsed( prefs.getInt( "save_word_colorUsed_" + index, 0 ) );
		w.setDirection( prefs.getInt( "save_word_direction_" + index, 0 ) );
		return w;
	}
}
