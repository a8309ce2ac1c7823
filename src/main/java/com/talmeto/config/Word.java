/*
 * Carries one hidden word through a game. The generator builds it with a length band and a LIKE
 * pattern as its text; after a successful WordDatabase.findWord the text is the word placed, and
 * placement sets its cells and direction. Play later marks it solved with a colour and the dragged
 * cells. The start and end cells use overloaded no-argument getters and one-argument setters.
 * compareTo orders by text alone, so sorting a list is alphabetical.
 */
package com.talmeto.config;

/**
 * One hidden word of a puzzle. Before WordDatabase.findWord runs, the text is a LIKE pattern and
 * min/max length bound the query. Cells are (x, y) = (column, row); start holds the first letter.
 * level is the word-list line (1 or 2). Words sort by text.
 */
public class Word implements Comparable<Word> {
	
	/**
	 * Starts as "" rather than null, so compareTo and getText().equals work on a Word made with
	 * the no-argument constructor.
	 */
	private String text = "";
	private int minLength;
	private int maxLength;
	private int length;
	private int hintLength;
	private boolean solved;
	private int level;
	private int colorUsed;
	private int direction;
	private int startX;
	private int startY;
	private int endX;
	private int endY;
	
	public Word(){
	}
	
	/**
	 * Only the length band is set; text stays "" until a pattern is given.
	 */
	public Word(int minLength, int maxLength){
		this.minLength = minLength;
		this.maxLength = maxLength;
	}
	
	/** Pulls the end one cell back towards the start: the selection without its last cell. */
	public void normalize(){
		// signum moves each coordinate one step toward the start, or not at all where they already
		// match: start (0,0), end (3,3) becomes end (2,2), and a one-cell word is left unchanged.
		endX -= Integer.signum(endX - startX);
		endY -= Integer.signum(endY - startY);
	}
	
	@Override
	public int compareTo(Word other){
		// Case-sensitive String order; two words with equal text compare as 0 even when their
		// cells differ.
		return text.compareTo(other.text);
	}
	
	/*** GETTERS AND SETTERS ***/
	
	public String getText(){
		return text;
	}
	
	public void setText(String text){
		this.text = text;
	}
	
	public int getMinLength(){
		return minLength;
	}
	
	public void setMinLength(int minLength){
		this.minLength = minLength;
	}
	
	public int getMaxLength(){
		return maxLength;
	}
	
	public void setMaxLength(int maxLength){
		this.maxLength = maxLength;
	}
	
	public void setLength(int length){
		this.length = length;
	}
	
	public void setHintLength(int hintLength){
		this.hintLength = hintLength;
	}
	
	public boolean isSolved(){
		return solved;
	}
	
	public void setSolved(boolean solved){
		this.solved = solved;
	}
	
	public int getLevel(){
		return level;
	}
	
	public void setLevel(int level){
		this.level = level;
	}
	
	public int getColorUsed(){
		return colorUsed;
	}
	
	public void setColorUsed(int colorUsed){
		this.colorUsed = colorUsed;
	}
	
	public int getDirection(){
		return direction;
	}
	
	public void setDirection(int direction){
		this.direction = direction;
	}
	
	public int startX(){
		return startX;
	}
	
	public void startX(int x){
		startX = x;
	}
	
	public int startY(){
		return startY;
	}
	
	public void startY(int y){
		startY = y;
	}
	
	public int endX(){
		return endX;
	}
	
	public void endX(int x){
		endX = x;
	}
	
	public int endY(){
		return endY;
	}
	
	public void endY(int y){
		endY = y;
	}
	
}
