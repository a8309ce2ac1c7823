package com.talmeto.config;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks words either from a fixed word list or at random from a dictionary table in a database
 * copied out of the assets.
 */
public class WordDatabase extends SQLiteOpenHelper {
	
	private static String databaseFileName  = "bbdd.db";
	private SQLiteDatabase database;
	
	private String category;
	
	/* Words for fixed games */
	private String[] fixedWords;
	
	public WordDatabase(Context context, String name,
			  			SQLiteDatabase.CursorFactory factory, int version,
			  			String[] wordList) {
		
		// The name and version arguments are ignored: the helper is always "bbdd", version 1.
		super(context, "bbdd", factory, 1);
		fixedWords = wordList;
		
	}

	public WordDatabase(Context context, String name,
					    SQLiteDatabase.CursorFactory factory, int version,
					    String category) {
		// Delegates to the copying constructor, so the database is copied and opened before the
		// category filter is set.
		this(context, null, null, 1); 
		this.category = category;
	}

	public WordDatabase(Context context, String name,
					    SQLiteDatabase.CursorFactory factory, int version) {
		
		super(context, "bbdd", factory, 1);
		
		/* Copy the database file out of the assets folder
		   so it can be opened directly */
		
		byte[] buffer = new byte[1024];
		int length;
		
		try {
			// The asset is copied on every construction, overwriting the earlier copy; an
			// IOException is only printed and the open below still runs.
			InputStream input = context.getAssets().open(databaseFileName);
			OutputStream output = new FileOutputStream(context.getFilesDir() + databaseFileName);
			
			while((length = input.read(buffer)) > 0){
				
				output.write(buffer, 0, length);
				
			}
			
			output.close();
			output.flush();
			input.close();
			
		} catch (IOException e) {
			
			e.printStackTrace();
			
		}
		
		database = SQLiteDatabase.openDatabase(context.getFilesDir() + databaseFileName, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Treats the word text as a LIKE pattern; on a match it replaces the text and sets length and
	 * hint length. The fixed branch needs the word-list constructor.
	 */
	public boolean findWord(Word word, String dictionary) {

		String sqlQuery;
		Cursor cursor;
		boolean found;
		
		if(dictionary.startsWith("FIXED_GAME")){
			
			/* Turn SQL wildcards into RegEx */
			word.setText(word.getText().replace("_", ".").replace("%", ".*"));
			
			found = false;
			int k = 0;
			/* Stop at the first fixed word that fits the pattern */
			while(!found && k < fixedWords.length){
				
				// A fixed word identical to the pattern is skipped.
				if(word.getText().equals(fixedWords[k])){
					
					k++;
					
				}else{
						
					/* Only a word not used yet and within the length limits fits */
					
					if(fixedWords[k].matches(word.getText()) &&
					   !fixedWords[k].equals("WORD_FOUND")    &&
					   fixedWords[k].length() >= word.getMinLength() &&
					   fixedWords[k].length() <= word.getMaxLength()){
						
						/* Finally, update values! */
						word.setText(fixedWords[k]);
						word.setLength(fixedWords[k].length());
						word.setHintLength(fixedWords[k].length());
						
						/* Mark this word as used */
						fixedWords[k] = "WORD_FOUND";
						
						found = true;
						
					}else{
						
						k++;
						
					}
						
				}
				
			}
			
		}else{
		
			/* Pick one random word matching the pattern */
			String[] queryArgs;
			// Pattern and category go as bind arguments, the length bounds and table name are
			// concatenated; without a category only rows whose CATEGORY is NULL qualify.
			sqlQuery = "SELECT WORD FROM " + dictionary +
					   " WHERE WORD LIKE ?" + " AND " +
					   "LENGTH(WORD) BETWEEN " + word.getMinLength() + " AND " + word.getMaxLength() +
					   /* Introduction of categories BEFORE the ORDER BY evaluation */
					   (this.category != null ? " AND CATEGORY LIKE ?" :
					   						   " AND CATEGORY IS NULL") +
					   " ORDER BY RANDOM() LIMIT 1;";
			if(this.category != null){
				queryArgs = new String[]{word.getText(), this.category};
			}else{
				queryArgs = new String[]{word.getText()};
			}
		
			cursor = database.rawQuery(sqlQuery, queryArgs);
		
			// No row leaves the word text unchanged and returns false.
			if(!cursor.moveToFirst()){
				
				found = false;
				
			}else{
	
				/* Go to first object */
				cursor.moveToFirst();
			
				/* Try storing it in the Word Entry */
				word.setText(cursor.getString(0)); // Initial
				word.setLength(cursor.getString(0).length()); // Length
				word.setHintLength(cursor.getString(0).length()); // For Hint Initialization
				
				found = true;
			
			}
		
			cursor.close();			
			
		}
		
		return found;
		
	}
	
	
	public void closeDatabase(){
		database.close();
	}

}
