/*
 * Holds the two names, the turn flag, each player's found-word count, the turn length and the word
 * total of a two-player match, with plain accessors and no logic of its own.
 */
package com.talmeto.puzzle2;

/** A two-player match. */
public class LevelInfo {
	
	private String player1Name;
	private String player2Name;
	private boolean player1Turn;
	private int player1Words;
	private int player2Words;
	private int secondsPerTurn;
	/**
	 * Nothing here keeps player1Words plus player2Words at or below this total; callers must.
	 */
	private int totalWords;
	
	public String getPlayer1Name(){
		return player1Name;
	}
	
	public void setPlayer1Name(String player1Name){
		this.player1Name = player1Name;
	}
	
	public String getPlayer2Name(){
		return player2Name;
	}
	
	public void setPlayer2Name(String player2Name){
		this.player2Name = player2Name;
	}
	
	public boolean isPlayer1Turn(){
		return player1Turn;
	}
	
	public void setPlayer1Turn(boolean player1Turn){
		this.player1Turn = player1Turn;
	}
	
	public int getPlayer1Words(){
		return player1Words;
	}
	
	public void setPlayer1Words(int player1Words){
		this.player1Words = player1Words;
	}
	
	public int getPlayer2Words(){
		return player2Words;
	}
	
	public void setPlayer2Words(int player2Words){
		this.player2Words = player2Words;
	}
	
	public int getSecondsPerTurn(){
		return secondsPerTurn;
	}
	
	public void setSecondsPerTurn(int secondsPerTurn){
		this.secondsPerTurn = secondsPerTurn;
	}
	
	public int getTotalWords(){
		return totalWords;
	}
	
	public void setTotalWords(int totalWords){
		this.totalWords = totalWords;
	}
	
}
