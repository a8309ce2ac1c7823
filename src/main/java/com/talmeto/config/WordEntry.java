package com.talmeto.config;

/**
 * Fields are set only by the constructor; level is kept as a String and only hint and translation
 * can be read.
 */
public class WordEntry{
	
	private String text;
	private String hint;
	private String source;
	private String language;
	private String level;
	private String translation;
	
	public WordEntry(String word, String hint, String source, String language, String level, String translation){
		
		this.text = word;
		this.hint = hint;
		this.source = source;
		this.language = language;
		this.level = level;
		this.translation = translation;
		
	}
	
	/*** GETTERS ***/
	
	public String getHint(){
		return hint;
	}

	public String getTranslation(){
		return translation;
	}
	
}
