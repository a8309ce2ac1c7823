package com.talmeto.config;

/**
 * One cross-promotion entry. Fields are set only by the constructor; only logo and url can be read.
 */
public class WordEntry{
	
	private String id;
	private String logo;
	private String image;
	private String name;
	private String description;
	private String url;
	
	public WordEntry(String id, String logo, String image, String name, String description, String url){
		
		this.id = id;
		this.logo = logo;
		this.image = image;
		this.name = name;
		this.description = description;
		this.url = url;
		
	}
	
	/*** GETTERS ***/
	
	public String getLogo(){
		return logo;
	}

	public String getUrl(){
		return url;
	}
	
}
