/*
 * Holds ten public fractions in four groups; setEasy, setMedium and setHard each overwrite all
 * ten, so the last call wins, and fields read before any call are 0.0.
 */
package com.talmeto.config;

public class DifficultyWeights {
	
	public double shortWordShare;
	public double mediumWordShare;
	public double longWordShare;
	
	public double hintShare;
	public double fillShare;
	public double blankShare;
	
	public double wordHelpShare;
	public double letterShare;
	
	public double penaltyShare;
	public double bonusShare;
	
	public void setEasy(){
		
		// The three length shares need not sum to one: here 0.15 + 0.20 + 0.80 = 1.15.
		shortWordShare	 = 0.15d;
		mediumWordShare  = 0.20d;
		longWordShare	 = 0.80d;
		
		// These three sum to 1.0 in every preset, e.g. 0.20 + 0.30 + 0.50.
		hintShare		 = 0.20d;
		fillShare		 = 0.30d;
		blankShare		 = 0.50d;
		
		wordHelpShare	 = 0.15d;
		letterShare		 = 0.20d;
		
		penaltyShare	 = 0.35d;
		bonusShare		 = 0.30d;
		
	}
	
	public void setMedium(){
		
		shortWordShare	 = 0.25d;
		mediumWordShare  = 0.40d;
		longWordShare	 = 0.60d;
		
		hintShare		 = 0.25d;
		fillShare		 = 0.35d;
		blankShare		 = 0.40d;
		
		wordHelpShare	 = 0.20d;
		letterShare		 = 0.30d;
		
		penaltyShare	 = 0.30d;
		bonusShare		 = 0.20d;
		
	}
	
	public void setHard(){
		
		shortWordShare	 = 0.35d;
		mediumWordShare  = 0.50d;
		longWordShare	 = 0.50d;
		
		hintShare		 = 0.30d;
		fillShare		 = 0.40d;
		blankShare		 = 0.30d;
		
		wordHelpShare	 = 0.45d;
		letterShare		 = 0.35d;
		
		penaltyShare	 = 0.10d;
		bonusShare		 = 0.10d;
		
	}
}
