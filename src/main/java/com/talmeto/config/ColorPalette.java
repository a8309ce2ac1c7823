/*
 * Holds shared static settings: two prompt counters and hex color strings.
 */
package com.talmeto.config;

public class ColorPalette {
	   
	public static int daysUntilPrompt = 0;
	public static int launchesUntilPrompt = 3;
	/**
	 * Equals the third entry of colors.
	 */
	public static String defaultColor = "#EDC242";
	public static String[] colors = {
		"#F44F13",
		"#95CAE4",
		"#EDC242",
		"#008AB8",
		"#CC4D8C",
		"#279B61",
		"#F2774B",
		"#CC90AE",
		"#3F5D7D",
		"#3897B7"
		
	};
	
}
