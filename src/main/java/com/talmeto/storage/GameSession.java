/*
 * Holds an interrupted game's extra state as plain fields with one-line accessors: the palette
 * position, clock values in milliseconds and two word-to-description maps. Nothing is computed or
 * checked here, so keeping the clock fields consistent with one another is up to the caller.
 * uptimeMillis counts from boot and pauses in deep sleep, so these stamps only compare with others
 * taken since the same boot.
 */
package com.talmeto.storage;

import java.util.HashMap;

/**
 * The state of an interrupted game that does not live in the puzzle: the palette cursor, the clock
 * timestamps (SystemClock.uptimeMillis based) and the daily puzzle's word descriptions.
 */
public class GameSession {

	private int colorCursor;
	private long pausedTotalTime;
	private long pauseStart;
	private long resumeTime;
	private long lastTimeMs;
	private long accumulatedTime;
	/**
	 * Null by default; the accessors pass the same map object in and out, so edits through one
	 * reference show through the other.
	 */
	private HashMap<String, String> descEnMap;
	private HashMap<String, String> descEsMap;

	/** Index into ColorPalette.colors of the next colour. */
	public int getColorCursor() { return colorCursor; }
	public void setColorCursor( int colorCursor ) { this.colorCursor = colorCursor; }

	/** Total paused milliseconds. */
	public long getPausedTotalTime() { return pausedTotalTime; }
	public void setPausedTotalTime( long pausedTotalTime ) { this.pausedTotalTime = pausedTotalTime; }

	/** When the last pause began. */
	public long getPauseStart() { return pauseStart; }
	public void setPauseStart( long pauseStart ) { this.pauseStart = pauseStart; }

	/** When the last resume happened. */
	public long getResumeTime() { return resumeTime; }
	public void setResumeTime( long resumeTime ) { this.resumeTime = resumeTime; }

	/** The clock base: when the clock started. */
	public long getLastTimeMs() { return lastTimeMs; }
	public void setLastTimeMs( long lastTimeMs ) { this.lastTimeMs = lastTimeMs; }

	/** Active milliseconds, updated every tick. */
	public long getAccumulatedTime() { return accumulatedTime; }
	public void setAccumulatedTime( long accumulatedTime ) { this.accumulatedTime = accumulatedTime; }

	/** Word to English description, null when the game has none. */
	public HashMap<String, String> getDescEnMap() { return descEnMap; }
	public void setDescEnMap( HashMap<String, String> descEnMap ) { this.descEnMap = descEnMap; }

	/** Word to Spanish description, null when the game has none. */
	public HashMap<String, String> getDescEsMap() { return descEsMap; }
	public void setDescEsMap( HashMap<String, String> descEsMap ) { this.descEsMap = descEsMap; }
}
