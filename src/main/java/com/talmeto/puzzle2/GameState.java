/*
 * Bundles the counters and settings of one game into a Serializable object so it can travel as an
 * intent extra. The fields are set either together through the seven-argument constructor or one
 * by one, and nothing is derived or checked. The constructor leaves fixedGame false, so a
 * fixed-list game must set it afterwards.
 */
package com.talmeto.puzzle2;

import java.io.Serializable;

/**
 * Counters and flags of one game, sent to the finish screens as the "game" extra. The fields are
 * named after the keys GameSaveStore saves them under.
 */
public class GameState implements Serializable {
	
	/**
	 * Kept constant so that copies serialized by this class still read back after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	
	private boolean running;
	private boolean fixedGame;
	private int wordNumber;
	private int time;
	private int height;
	private int width;
	private int complexity;
	private int difficulty;
	
	/**
	 * Leaves every field at its default: not running, not fixed, all counters zero.
	 */
	public GameState(){
	}
	
	/**
	 * fixedGame is not a parameter and stays false here.
	 */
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
	public boolean isRunning(){
		return running;
	}
	
	public void setRunning(boolean running){
		this.running = running;
	}
	
	/** A game with a fixed word list. */
	public boolean isFixedGame(){
		return fixedGame;
	}
	
	public void setFixedGame(boolean fixedGame){
		this.fixedGame = fixedGame;
	}
	
	/** The number of words. */
	public int getWordNumber(){
		return wordNumber;
	}
	
	public void setWordNumber(int wordNumber){
		this.wordNumber = wordNumber;
	}
	
	/** The clock's seconds. */
	public int getTime(){
		return time;
	}
	
	public void setTime(int time){
		this.time = time;
	}
	
	/** Grid height. */
	public int getHeight(){
		return height;
	}
	
	public void setHeight(int height){
		this.height = height;
	}
	
	/** Grid width. */
	public int getWidth(){
		return width;
	}
	
	public void setWidth(int width){
		this.width = width;
	}
	
	/** Word help (WordGrid level). */
	public int getComplexity(){
		return complexity;
	}
	
	public void setComplexity(int complexity){
		this.complexity = complexity;
	}
	
	/** Difficulty (WordGrid difficulty). */
	public int getDifficulty(){
		return difficulty;
	}
	
	public void setDifficulty(int difficulty){
		this.difficulty = difficulty;
	}
	
}
