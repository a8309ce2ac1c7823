package com.talmeto.puzzle;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import com.talmeto.puzzle2.GameState;
import com.talmeto.puzzle2.WordGrid;
import com.talmeto.storage.AppState;
import com.talmeto.storage.WordMasker;

import java.io.Serializable;
import java.util.Collections;

/**
 * Builds WordGrid puzzles from the saved preferences and renders the pending, solved and matching
 * word lists into text views.
 */
public class PuzzleController implements Serializable {
	
	private int puzzleSize;
	private int wordHelp;
	private int difficulty;
	private String dictionaryName;
	
	/**
	 * Static, so it is shared by every instance; showSolvedWords sets it back to 1 after each
	 * render.
	 */
	static int displayState = 1;
	
	private WordGrid puzzle;
	private WordMasker masker;
	
	/**
	 * Written only by showSolvedWords, so it holds the solved count of the most recent render, not
	 * a live count.
	 */
	int solvedCount = 0;
	
	
	/**
	 * Reads puzzle size, word help, difficulty and language, then writes the three numeric values
	 * back so their defaults are persisted.
	 */
	public void loadPreferences(Context context){
		
		/* Let me access preferences! */
		SharedPreferences preferences;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		/* Default puzzle size depends on the current size level */
		String average;
		
		// The size level only picks the default used when prefPuzzleSize is absent; levels 1 and 2
		// both give 8, unknown levels give 10.
		switch(AppState.sizeLevel){
		
			case 1:
				average = "8";
				break;
				
			case 2:
				average = "8";
				break;
				
			case 3:
				average = "10";
				break;
				
			case 4:
				average = "12";
				break;
				
			default:
				average = "10";
				break;
		}
		
		// Preferences are stored as strings; a non-numeric stored value throws
		// NumberFormatException here.
		puzzleSize  = Integer.valueOf(preferences.getString("prefPuzzleSize", average));
		wordHelp = Integer.valueOf(preferences.getString("prefWordHelp", "0"));
		difficulty = Integer.valueOf(preferences.getString("prefDifficulty", "0"));
		
		/* Pick the dictionary table for the chosen language */
		if (preferences.getString("prefLanguage", "es").equals("es")){
			/* If the language specified is Spanish, then... */
			
			dictionaryName    = "DICTIONARY_ES";
			
		}else if (preferences.getString("prefLanguage", "es").equals("en")){
		/* If the language specified is English, then... */
			
			dictionaryName = "DICTIONARY_EN";
			
		}else if (preferences.getString("prefLanguage", "es").equals("it")){
		/* If the language specified is Italian, then... */
			
			dictionaryName = "DICTIONARY_IT";
			
		}else if (preferences.getString("prefLanguage", "es").equals("ru")){
		/* If the language specified is Russian, then... */
			
			dictionaryName = "DICTIONARY_RU";
			
		}else if (preferences.getString("prefLanguage", "es").equals("pl")){
		/* If the language specified is Polish, then... */
			
			dictionaryName = "DICTIONARY_PL";
			
		}else if (preferences.getString("prefLanguage", "es").equals("sv")){
		/* If the language specified is Swedish, then... */
			
			dictionaryName = "DICTIONARY_SV";
			
		}else if (preferences.getString("prefLanguage", "es").equals("cs")){
		/* If the language specified is Czech, then... */
			
			dictionaryName = "DICTIONARY_CS";
			
		}else if (preferences.getString("prefLanguage", "es").equals("de")){
		/* If the language specified is German, then... */
			
			dictionaryName = "DICTIONARY_DE";
						
		}else if (preferences.getString("prefLanguage", "es").equals("nl")){
		/* If the language specified is Dutch, then... */
			
			dictionaryName = "DICTIONARY_NL";
						
		}else if (preferences.getString("prefLanguage", "es").equals("pt")){
		/* If the language specified is Portuguese, then... */
			
			dictionaryName = "DICTIONARY_PT";
			
		}else if (preferences.getString("prefLanguage", "es").equals("fr")){
		/* If the language specified is French, then... */
			
			dictionaryName = "DICTIONARY_FR";

		}else if (preferences.getString("prefLanguage", "es").equals("bg")){
		/* If the language specified is Bulgarian, then... */
			
			dictionaryName = "DICTIONARY_BG";
			
		}else if (preferences.getString("prefLanguage", "es").equals("hr")){
		/* If the language specified is Croatian, then... */
			
			dictionaryName = "DICTIONARY_HR";
			
		}else if (preferences.getString("prefLanguage", "es").equals("uk")){
		/* If the language specified is Ukrainian, then... */
			
			dictionaryName = "DICTIONARY_UK";
			
		}else if (preferences.getString("prefLanguage", "es").equals("tr")){
		/* If the language specified is Turkish, then... */
			
			dictionaryName = "DICTIONARY_TR";
			
		}else if (preferences.getString("prefLanguage", "es").equals("sk")){
		/* If the language specified is Slovakian, then... */
			
			dictionaryName = "DICTIONARY_SK";
			
		}else{
			
			// Any language code not listed above lands here, and this name is later used as the
			// dictionary table name.
			dictionaryName = "NO_DATA_FOUND";
			
		}
		
		/* Store the values back and commit the edits */
		SharedPreferences.Editor editor = preferences.edit();
		// Writing back stores the defaults too, so later reads find the keys even if they were
		// never set.
		editor.putString("prefPuzzleSize", String.valueOf(puzzleSize));
		editor.putString("prefWordHelp", String.valueOf(wordHelp));
		editor.putString("prefDifficulty", String.valueOf(difficulty));
		// commit() writes synchronously and blocks until the values are saved.
		editor.commit();
		
	}
	
	public WordGrid createFromWordList(Context context, String[] wordList){
		
		// Must run before the grid is built, since it sets dictionaryName.
		loadPreferences(context);
		
		/* Ask me for a puzzle! */
		puzzle = new WordGrid(wordList, dictionaryName, context);
		/* Sort the List right away! */
		Collections.sort(puzzle.getWordEntries());
		
		return(puzzle);
		
	}
	
	/**
	 * Builds a square grid whose side is the preferred puzzle size, using the preferred word help
	 * and difficulty.
	 */
	public WordGrid createDefaultPuzzle(Context context){
		
		loadPreferences(context);
		
		/* Ask me for a puzzle! */
		puzzle = new WordGrid(puzzleSize, puzzleSize,
										wordHelp, difficulty,
										dictionaryName,
										context);
		/* Sort the List right away! */
		Collections.sort(puzzle.getWordEntries());
		
		return(puzzle);
		
	}
	
	/**
	 * Grid size and settings come from the category, not the preferences; only dictionaryName is
	 * taken from them. A null category throws on the first equals.
	 */
	public WordGrid createCategoryPuzzle(Context context, String category){
		
		loadPreferences(context);
		
		/* Ask me for a puzzle! */
		
		if(category.equals("plusbutton")){
			puzzle = new WordGrid(10, 10,
					0, 0,
					"DICT_PLUSBUTTON",
					context, category);
		}else if(category.equals("animals") ||
				 category.equals("cities")  ||
				 category.equals("foods")   ||
				 category.equals("sports")){
			puzzle = new WordGrid(8, 8,
					0, 0,
					dictionaryName,
					context, category);
		}else if(category.equals("transports") ||
				 category.equals("hollywoods") ||
				 category.equals("delicious")  ||
				 category.equals("trees")){
			puzzle = new WordGrid(10, 10,
					0, 0,
					dictionaryName,
					context, category);
		}else{
			// Categories not listed above get a 10 by 10 grid with 1 as the fourth argument
			// instead of 0.
			puzzle = new WordGrid(10, 10,
					0, 1,
					dictionaryName,
					context, category);
		}
		
		/* Sort the List right away! */
		Collections.sort(puzzle.getWordEntries());
		
		return(puzzle);
		
	}

	/**
	 * The new state starts with true and two zero counters, copying size, level and difficulty from
	 * the grid.
	 */
	public GameState createGameStats(WordGrid puzzle){
		
		return new GameState(true, 0, 0, 
							 puzzle.getRows(),
							 puzzle.getColumns(),
							 puzzle.getLevel(),
							 puzzle.getDifficulty());
		
	}

	/**
	 * Two passes: the first collects unsolved words and marks the word equal to last as solved;
	 * the second then finds it solved and shows it crossed out, so the order of the passes
	 * matters.
	 */
	public void showSolvedWords(String last, WordGrid puzzle, TextView solvedView, TextView scoreView, GameState state){
		
		/* Get all pending words together in one place, and count the solved ones */
		solvedCount = 0;
		String stringPending0 = "";
		String stringPending1 = "";
		
		masker = new WordMasker();
		
		for(int i=0; i<puzzle.getWordEntries().size(); i++){
			
			// Entries whose text is NO_DATA_FOUND are skipped here and in the solved pass, so they
			// are never shown or counted.
			if(!puzzle.getWordEntries().get(i).getText().equals("NO_DATA_FOUND") &&
			   !puzzle.getWordEntries().get(i).isSolved()){
				
				/* Only add this one if it's NOT just been found */
				if(!puzzle.getWordEntries().get(i).getText().equals(last)){
					
					// Level 1 words go to the first line group, every other level to the second.
					if(puzzle.getWordEntries().get(i).getLevel() == 1){
						// At puzzle level 2 only the first letter, the length and '_' are passed
						// to the masker instead of the word; an empty word text would throw here.
						if(puzzle.getLevel() == 2){
						
							/* Use Word Masker */
							stringPending0 = stringPending0 + masker.mask(puzzle.getWordEntries().get(i).getText().substring(0,1).charAt(0),
																		puzzle.getWordEntries().get(i).getText().length(), '_');
							stringPending0 = stringPending0 + " ";
						
						}else{
							
							stringPending0 = stringPending0 + puzzle.getWordEntries().get(i).getText();
							stringPending0 = stringPending0 + " ";
							
						}
					}else{
						
						if(puzzle.getLevel() == 2){
						
							/* Use Word Masker */
							stringPending1 = stringPending1 + masker.mask(puzzle.getWordEntries().get(i).getText().substring(0,1).charAt(0),
																		puzzle.getWordEntries().get(i).getText().length(), '_');
							stringPending1 = stringPending1 + " ";
						
						}else{
							
							stringPending1 = stringPending1 + puzzle.getWordEntries().get(i).getText();
							stringPending1 = stringPending1 + " ";
							
						}
					  
					}
					
				}else{
					/* The word has just been discovered, mark it as solved */
					puzzle.getWordEntries().get(i).setSolved(true);
				}
			}
		}

		/* Crossed-out solved words, per word level */
		SpannedString spanSolved0 = new SpannedString(""); // For word level 1
		SpannedString spanSolved1 = new SpannedString(""); // For other word levels
		SpannableString spanSpace = new SpannableString("  ");

		/* Get all solved words together in one place! */
		for(int i=0; i<puzzle.getWordEntries().size(); i++){
			if(!puzzle.getWordEntries().get(i).getText().equals("NO_DATA_FOUND") &&
			   puzzle.getWordEntries().get(i).isSolved()){
				
				/* Increase counter! */
				solvedCount++;
				
				// Solved words are always shown in full and struck through, whatever the puzzle
				// level.
				SpannableString spanText = new SpannableString(puzzle.getWordEntries().get(i).getText());
				/* Also, let's cross out that word already */
				spanText.setSpan(new StrikethroughSpan(), 0, spanText.length(), 0);
				
				if(puzzle.getWordEntries().get(i).getLevel() == 1){
					// The cast holds because every piece passed to TextUtils.concat is Spanned.
					spanSolved0 = (SpannedString) TextUtils.concat(spanSolved0, spanText, spanSpace);
				}else{
					spanSolved1 = (SpannedString) TextUtils.concat(spanSolved1, spanText, spanSpace);
				}
				
			}
		}
		
		/* Level 3 hides the pending words */
		if(puzzle.getLevel() == 3){
			// Level 3 blanks the pending words after they are built; solved words still show.
			stringPending0 = "";
			stringPending1 = "";
		}
		
		// The word total, e.g. 3 solved of 12 words shows "3/12".
		scoreView.setText(String.valueOf(solvedCount) + "/" + String.valueOf(state.getWordNumber()));
		SpannableString spanPending0 = new SpannableString(stringPending0);
		SpannableString spanPending1 = new SpannableString(stringPending1);
		// Pending level-1 words, then their struck solved ones, a newline, then the same for the
		// other levels.
		solvedView.setText(TextUtils.concat(spanPending0, spanSolved0, new SpannableString("\n"), spanPending1, spanSolved1));
		
		displayState = 1;

	}
	

	/**
	 * Lists unsolved words starting with current, split by level, never masked; an empty current
	 * matches every unsolved word.
	 */
	public void showMatchingWords(String current, WordGrid puzzle, TextView suggestView){
		
		/* Get all suggestion words together in one place! */
		String stringMatch0 = "";
		String stringMatch1 = "";
		
		masker = new WordMasker();

		for(int i=0; i<puzzle.getWordEntries().size(); i++){
			
			if(!puzzle.getWordEntries().get(i).getText().equals("NO_DATA_FOUND") &&
			   !puzzle.getWordEntries().get(i).isSolved()){
				if(puzzle.getWordEntries().get(i).getText().startsWith(current)){
				
					if(puzzle.getWordEntries().get(i).getLevel() == 1){
						
						stringMatch0 = stringMatch0 + puzzle.getWordEntries().get(i).getText();
						stringMatch0 = stringMatch0 + " ";
						
					}else{
						
						stringMatch1 = stringMatch1 + puzzle.getWordEntries().get(i).getText();
					    stringMatch1 = stringMatch1 + " ";
					    
					}

				}
			}
		}
		
		SpannableString spanMatch0 = new SpannableString(stringMatch0);
		SpannableString spanMatch1 = new SpannableString(stringMatch1);
		suggestView.setText(TextUtils.concat(spanMatch0, new SpannableString("\n"), spanMatch1));
		
	}
	
	/**
	 * Depends on solvedCount from the latest showSolvedWords call, so it must run after it.
	 */
	public void resetIfComplete(GameState state){
		
		/* Every word has been solved: clear the game's flag */
		if (solvedCount == state.getWordNumber()){
			state.setRunning(false);
		}
		
	}
}
