package com.talmeto.puzzle2;

/**
 * A two-player match: the players' names (name, description), whose turn it is, each player's
 * words (x, y), the seconds per turn (width) and the total words (height).
 */
public class LevelInfo {
	
	private String name;
	private String description;
	private boolean player1Turn;
	private int x;
	private int y;
	private int width;
	private int height;
	
	public String getName(){
		return name;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public String getDescription(){
		return description;
	}
	
	public void setDescription(String description){
		this.description = description;
	}
	
	public boolean isPlayer1Turn(){
		return player1Turn;
	}
	
	public void setPlayer1Turn(boolean player1Turn){
		this.player1Turn = player1Turn;
	}
	
	public int getX(){
		return x;
	}
	
	public void setX(int x){
		this.x = x;
	}
	
	public int getY(){
		return y;
	}
	
	public void setY(int y){
		this.y = y;
	}
	
	public int getWidth(){
		return width;
	}
	
	public void setWidth(int width){
		this.width = width;
	}
	
	public int getHeight(){
		return height;
	}
	
	public void setHeight(int height){
		this.height = height;
	}
	
}
