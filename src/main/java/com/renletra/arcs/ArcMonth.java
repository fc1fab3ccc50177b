package com.renletra.arcs;

import java.text.DateFormatSymbols;

/**
 * Maintains information about an arc for drawing on canvas
 * NOTE: 270 degree offset for axis reset
 *
 */
public class ArcMonth extends Arc {
	/**
	 * Build an arc holding class
	 *
	 * @param max - Sets the maximum value for the arc
	 *
	 */
	public ArcMonth(float max) {
		super(max);
	}

	public String toString(){
		// Whole months only, from 1; 1 prints as "January".
		return new DateFormatSymbols().getMonths()[getBaseValue() - 1];
	}
}
