/*
 * Offers static checks on EditText contents; each returns whether its text passed and, through
 * report, sets or clears an error on the field. isValidWord chains the three single checks, while
 * hasDuplicateWords compares every pair of fields and shows no error.
 */
package com.talmeto.storage;

import android.app.Activity;
import android.widget.EditText;

/**
 * Checks the word fields of a sent game and the player names of a match. Each check shows its
 * message through EditText.setError when the text fails, and clears only its own message when the
 * text passes, so the checks can run one after another on the same field.
 */
public class WordValidator {

	/** Longest word or name accepted. */
	private static final int MAX_LENGTH = 10;

	/** The screens keep an instance; the checks themselves are static. */
	public WordValidator( Activity activity ) {
	}

	public static boolean checkNotEmpty( EditText field ) {
		// trim makes a field of only spaces count as empty.
		return report( field, field.getText().toString().trim().length() > 0, "Required" );
	}

	public static boolean checkMaxLength( EditText field ) {
		// Counts the untrimmed text, so spaces count towards the limit.
		return report( field, field.getText().length() <= MAX_LENGTH, "At most " + MAX_LENGTH + " letters" );
	}

	public static boolean checkCharacters( EditText field ) {
		// \p{L} matches a letter of any script, so accented letters pass; an empty text also
		// passes this check.
		return report( field, field.getText().toString().matches( "\\p{L}*" ), "Letters only" );
	}

	/** All three checks; the field shows the message of the last one that fails. */
	public static boolean isValidWord( EditText field ) {
		// The non-short-circuit & runs all three checks even after a failure, so each sets or
		// clears its own message; an empty field fails only checkNotEmpty.
		return checkNotEmpty( field ) & checkMaxLength( field ) & checkCharacters( field );
	}

	/** True when two of the texts are the same word, ignoring case (they are sent in upper case). */
	public static boolean hasDuplicateWords( EditText... fields ) {
		// Compares each pair once, so three fields make three comparisons; texts are not trimmed,
		// so "cat " and "CAT" differ.
		for( int i = 0; i < fields.length; i++ )
			for( int j = i + 1; j < fields.length; j++ )
				if( fields[i].getText().toString().equalsIgnoreCase( fields[j].getText().toString() ) ) return true;
		return false;
	}

	private static boolean report( EditText field, boolean ok, String message ) {
		// The current error is read before any change, so a pass clears it only when it is this
		// check's own message, leaving another check's message in place.
		CharSequence shown = field.getError();
		if( !ok ) field.setError( message );
		else if( shown != null && message.equals( shown.toString() ) ) field.setError( null );
		return ok;
	}
}
