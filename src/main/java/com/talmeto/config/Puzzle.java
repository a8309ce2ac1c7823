/*
 * Checks a player's drag between two cells against a letter grid and its list of hidden words.
 * collectLetters reads the straight line of cells, find matches that line forwards or backwards
 * against the unsolved words, and placeWord marks the match solved and stores its colour and ends.
 * The letters array and the word list are held by reference, so whoever fills them
 * (WordGrid.build) and this class see the same data. The size, difficulty, language, flat-letter
 * and placement fields are only stored and returned.
 */
package com.talmeto.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The board behind a WordGrid: letters[row][column], maxX rows by maxY columns, one character per
 * cell, and the hidden words. Cells are addressed as (x, y) = (column, row), as the touch code
 * passes them. actualX/actualY/actualDirection is the generator's last placement try.
 */
public class Puzzle {
	
	private int maxX;
	private int maxY;
	private int difficulty;
	private int actualX;
	private int actualY;
	private int actualDirection;
	private String[][] letters = new String[0][0];
	private String[] flatLetters = new String[0];
	private String language;
	/**
	 * getWords returns this list itself, so callers add and mark words on it directly.
	 */
	private List<Word> words = new ArrayList<Word>();
	
	/**
	 * If the cells spell text and text is an unsolved word read either way, marks that word solved
	 * with the colour and the cells (start = its first letter) and returns it; otherwise null.
	 */
	public String placeWord(int x0, int y0, int x1, int y1, int color, String text){
		// A null here means the line is not straight, text differs from the cells, or no unsolved
		// word reads that way.
		Word word = find(x0, y0, x1, y1, text);
		if(word == null) return null;
		// A word matched through its reversed text was dragged from its last letter, so the ends
		// are swapped: with CAT in columns 0 to 2 of row 0, a drag from (2,0) to (0,0) reads "TAC"
		// and stores start (0,0), end (2,0).
		boolean forwards = word.getText().equals(collectLetters(x0, y0, x1, y1));
		word.setSolved(true);
		word.setColorUsed(color);
		word.startX(forwards ? x0 : x1);
		word.startY(forwards ? y0 : y1);
		word.endX(forwards ? x1 : x0);
		word.endY(forwards ? y1 : y0);
		return word.getText();
	}
	
	public boolean isValidWord(int x0, int y0, int x1, int y1, String text){
		return find(x0, y0, x1, y1, text) != null;
	}
	
	/**
	 * Returns the first unsolved word in list order, skipping the entries of slots that got no
	 * word; null once all are solved.
	 */
	public Word nextUnsolvedWord(){
		for(Word w : words){
			if(!w.isSolved() && !w.getText().equals("NO_DATA_FOUND")) return w;
		}
		return null;
	}
	
	/** The letters from (x0,y0) to (x1,y1); "" unless both are cells on one straight line. */
	public String collectLetters(int x0, int y0, int x1, int y1){
		// The two distances must be equal in size unless one is zero, so the line is horizontal,
		// vertical or diagonal: (0,0) to (3,3) reads four cells down-right, while (0,0) to (2,3)
		// gives "".
		int dx = x1 - x0, dy = y1 - y0;
		if(!inside(x0, y0) || !inside(x1, y1) || (dx != 0 && dy != 0 && Math.abs(dx) != Math.abs(dy))) return "";
		String line = "";
		// Steps max(|dx|,|dy|)+1 cells, each signum being -1, 0 or 1; a drag that starts and ends
		// on one cell returns that cell's letter.
		for(int i = 0; i <= Math.max(Math.abs(dx), Math.abs(dy)); i++){
			// letters is indexed [row][column], so y picks the row and x the column.
			line = line + letters[y0 + i * Integer.signum(dy)][x0 + i * Integer.signum(dx)];
		}
		return line;
	}
	
	private boolean inside(int x, int y){
		// Bounds come from the array itself, not from maxX/maxY, and each row's own length is
		// checked.
		return y >= 0 && y < letters.length && x >= 0 && x < letters[y].length;
	}
	
	/** The unsolved word the cells spell forwards or backwards, if text is what they spell. */
	private Word find(int x0, int y0, int x1, int y1, String text){
		String line = collectLetters(x0, y0, x1, y1);
		String back = new StringBuilder(line).reverse().toString();
		// An empty line or a text that is not what the cells spell in either order gives null
		// before any word is looked at.
		if(line.length() == 0 || !(line.equals(text) || back.equals(text))) return null;
		for(Word w : words){
			// The first unsolved word in list order wins, so entries with the same text are solved
			// one per matching drag.
			if(!w.isSolved() && (w.getText().equals(line) || w.getText().equals(back))) return w;
		}
		return null;
	}
	
	/*** GETTERS AND SETTERS ***/
	
	public int getMaxX(){
		return maxX;
	}
	
	public void setMaxX(int maxX){
		this.maxX = maxX;
	}
	
	public int getMaxY(){
		return maxY;
	}
	
	public void setMaxY(int maxY){
		this.maxY = maxY;
	}
	
	public int getDifficulty(){
		return difficulty;
	}
	
	public void setDifficulty(int difficulty){
		this.difficulty = difficulty;
	}
	
	public int getActualX(){
		return actualX;
	}
	
	public void setActualX(int actualX){
		this.actualX = actualX;
	}
	
	public int getActualY(){
		return actualY;
	}
	
	public void setActualY(int actualY){
		this.actualY = actualY;
	}
	
	public int getActualDirection(){
		return actualDirection;
	}
	
	public void setActualDirection(int actualDirection){
		this.actualDirection = actualDirection;
	}
	
	public String[][] getLetters(){
		return letters;
	}
	
	public void setLetters(String[][] letters){
		this.letters = letters;
	}
	
	public void setFlatLetters(String[] flatLetters){
		this.flatLetters = flatLetters;
	}
	
	public String getLanguage(){
		return language;
	}
	
	public void setLanguage(String language){
		this.language = language;
	}
	
	public List<Word> getWords(){
		return words;
	}
	
}
