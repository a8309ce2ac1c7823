/*
 * Builds the masked form of a word from its first letter, then length minus one fill characters.
 */
package com.talmeto.storage;

/**
 * Hides a word in the list: its first letter padded with a fill character to its length.
 */
public class WordMasker {

	/** For example 'C', 5, '_' gives "C____". */
	public String mask( char first, int length, char fill ) {
		StringBuilder masked = new StringBuilder().append( first );
		// A length of 0 or 1 still gives just the first letter.
		for( int i = 1; i < length; i++ ) masked.append( fill );
		return masked.toString();
	}
}
