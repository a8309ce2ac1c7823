/*
 * draw clears the whole overlay and redraws every solved word from the grid's entries.
 * drawSelection draws one capsule by rotating the canvas about the first cell's centre and drawing
 * a horizontal rectangle as long as the line's pixel distance. The cell size scales every
 * coordinate, so it must be set before drawing or converting touches; the stroke width and density
 * flag only change line thickness.
 */
package com.talmeto.storage;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import com.talmeto.config.Word;
import com.talmeto.puzzle2.WordGrid;

/**
 * Draws the selection overlay on the transparent canvas that lies over the letter grid: an
 * outlined capsule around each solved word in its colour, and around the live selection. Cells
 * are squares of cellSize pixels starting at the canvas origin.
 */
public class GridRenderer {

	private int cellSize = 1;
	private float strokeWidth = 10f;
	private boolean lowDensity;

	public void setCellSize( int cellSize ) {
		// Clamped to at least 1, which also keeps toCell from dividing by zero.
		this.cellSize = Math.max( 1, cellSize );
	}

	public void strokeWidth( float strokeWidth ) {
		this.strokeWidth = strokeWidth;
	}

	public float strokeWidth() {
		return strokeWidth;
	}

	/** "LOW" (below 240 dpi) draws the outlines at half the stroke, the pixels there being larger. */
	public void setDensityBucket( String bucket ) {
		lowDensity = "LOW".equals( bucket );
	}

	/** The cell index of a touch coordinate, as a whole number; negative left of or above the grid. */
	public float toCell( float px ) {
		// floor rather than a cast, so -10 px with 40-px cells gives -1 instead of 0, while 95 px
		// gives 2.
		return (float) Math.floor( px / cellSize );
	}

	/** Horizontal, vertical or 45 degrees. */
	public boolean isStraight( float x0, float y0, float x1, float y1 ) {
		// Exact float comparison, so it expects whole cell indices such as toCell returns.
		return x0 == x1 || y0 == y1 || Math.abs( x1 - x0 ) == Math.abs( y1 - y0 );
	}

	/** Clears the overlay and draws every solved word in the colour it was found with. */
	public void draw( WordGrid grid, Canvas canvas, Paint paint ) {
		// CLEAR mode resets every pixel to transparent, so no outline from an earlier frame stays
		// behind.
		canvas.drawColor( Color.TRANSPARENT, PorterDuff.Mode.CLEAR );
		Paint solved = new Paint( paint );
		// Solved outlines are 7.5% thinner than the stroke: 10 gives 9.25.
		solved.setStrokeWidth( strokeWidth - strokeWidth * 0.075f );
		for( Word word : grid.getWordEntries() ) {
			if( !word.isSolved() ) continue;
			solved.setColor( word.getColorUsed() );
			drawSelection( word.startX(), word.startY(), word.endX(), word.endY(), canvas, solved, true );
		}
	}

	/** Outlines the cells from (x0,y0) to (x1,y1) with the paint's colour and stroke; rounded ends when asked. */
	public void drawSelection( float x0, float y0, float x1, float y1, Canvas canvas, Paint paint, boolean rounded ) {
		// The centre of the start cell: with 40-px cells, cell (2,1) gives (100, 60).
		float cx = ( x0 + 0.5f ) * cellSize, cy = ( y0 + 0.5f ) * cellSize;
		float dx = ( x1 - x0 ) * cellSize, dy = ( y1 - y0 ) * cellSize;
		// The capsule is 0.84 of a cell across, leaving a gap between neighbouring lines.
		float radius = cellSize * 0.42f;
		Paint outline = new Paint( paint );
		outline.setStyle( Paint.Style.STROKE );
		outline.setAntiAlias( true );
		// Halves the stroke of the paint passed in, so the solved paint's 9.25 becomes about 4.6.
		if( lowDensity ) outline.setStrokeWidth( paint.getStrokeWidth() / 2 );
		// Built as if the line ran to the right: hypot gives its length, e.g. three diagonal steps
		// of 40 px is about 169.7 px, and radius pads both ends and both sides.
		RectF box = new RectF( cx - radius, cy - radius, cx + (float) Math.hypot( dx, dy ) + radius, cy + radius );
		canvas.save();
		// Rotating by atan2(dy, dx) about the start centre turns the rightward box onto the real
		// line; restore undoes it so later draws are not rotated.
		canvas.rotate( (float) Math.toDegrees( Math.atan2( dy, dx ) ), cx, cy );
		if( rounded ) canvas.drawRoundRect( box, radius, radius, outline );
		else canvas.drawRect( box, outline );
		canvas.restore();
	}
}
