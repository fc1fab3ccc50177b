package com.renletra.arcs;

import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Maintains information about an arc for drawing on canvas
 * NOTE: 270 degree offset for axis reset
 *
 */

public class Arc {
	// Value must be less than Max
	float value, maxValue;

	private float ratio;
	private int color;
	private RectF rect; // Used for drawing the arc on canvas
	private Path path = new Path(); // Used for drawing the arc on canvas

	/**
	 * Build an arc holding class
	 *
	 * @param max - Sets the maximum value for the arc
	 *
	 */
	public Arc(float max){
		maxValue = max;
		// Starts at 1 with ratio 1 degree, so the path draws a sliver until setValue recomputes
		// the ratio.
		value = 1.0f;
		ratio = 1.0f;
		color = Color.WHITE;
	}

	public void updateArc(){
		path.reset();
		// Start angle 270 puts the arc's start at the top of the rect. Call setRect before this,
		// and call this again after each value change to rebuild the path.
		path.addArc(rect, 270.0f, ratio);
	}

	/*
	* updates the portion of the circle we are drawing
	*/
	void updateRatio(){
		// Sweep angle in degrees, equal to 360 * value / maxValue; value 15 of max 60 gives 90. A
		// zero value gives an infinite sweep, and a zero max gives zero.
		ratio = 360f / (maxValue / value);
	}

	public float getRatio(){
		return ratio;
	}

	/*
	 * Sets the rect that the arcs are drawn on
	 *
	 */
	public void setRect(RectF rect){
		this.rect = rect;
	}

	public RectF getRect(){
		return rect;
	}

	public Path getPath(){
		return path;
	}

	public float getValue(){
		return value;
	}
	public int getBaseValue(){
		return (int)Math.floor(getValue());
	}
	public void setValue(float val){
		value = val;
		updateRatio();
	}

	public void setMax(float max){
		// The ratio is not recomputed here; it only changes on the next setValue.
		maxValue = max;
	}

	public void setColor(int color){
		this.color = color;
	}

	public int getColor(){
		return this.color;
	}

}
