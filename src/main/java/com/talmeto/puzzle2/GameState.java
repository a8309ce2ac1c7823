package com.talmeto.puzzle2;

import java.io.Serializable;

/**
 * Counters and flags of one game, sent to the finish screens as the "game" extra. The accessor
 * names are the callers'; the fields say what they hold (the keys GameSaveStore saves them under).
 */
public class GameState implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private boolean running;
	private boolean fixedGame;
	private int wordNumber;
	private int time;
	private int height;
	private int width;
	private int complexity;
	private int difficulty;
	
	public GameState(){
	}
	
	public GameState(boolean running, int wordNumber, int time, int height, int width, int complexity, int difficulty){
		this.running = running;
		this.wordNumber = wordNumber;
		this.time = time;
		this.height = height;
		this.width = width;
		this.complexity = complexity;
		this.difficulty = difficulty;
	}
	
	/** True while the game runs; false once every word is found. */
	public boolean isSolved(){
		return running;
	}
	
	public void setSolved(boolean running){
		this.running = running;
	}
	
	/** A game with a fixed word list. */
	public boolean isHinted(){
		return fixedGame;
	}
	
	public void setHinted(boolean fixedGame){
		this.fixedGame = fixedGame;
	}
	
	/** The number of words. */
	public int getScore(){
		return wordNumber;
	}
	
	public void setScore(int wordNumber){
		this.wordNumber = wordNumber;
	}
	
	/** The clock's seconds. */
	public int getMoves(){
		return time;
	}
	
	public void setMoves(int time){
		this.time = time;
	}
	
	/** Grid height. */
	public int getWordsFound(){
		return height;
	}
	
	public void setWordsFound(int height){
		this.height = height;
	}
	
	/** Grid width. */
	public int getHints(){
		return width;
	}
	
	public void setHints(int width){
		this.width = width;
	}
	
	/** Word help (WordGrid level). */
	public int getStreak(){
		return complexity;
	}
	
	public void setStreak(int complexity){
		this.complexity = complexity;
	}
	
	/** Difficulty (WordGrid offset). */
	public int getElapsed(){
		return difficulty;
	}
	
	public void setElapsed(int difficulty){
		this.difficulty = difficulty;
	}
	
}
