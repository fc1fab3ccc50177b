package com.renletra.arcs;

import java.text.DateFormatSymbols;

/**
 * Maintains information about an arc for drawing on canvas
 * NOTE: 270 degree offset for axis reset
 *
 */
public class ArcDay extends Arc {
	/**
	 * Build an arc holding class
	 *
	 * @param max - Sets the maximum value for the arc
	 *
	 */
	public ArcDay(float max) {
		super(max);
	}

	public String toString(){
		// Whole days only, numbered as Calendar.DAY_OF_WEEK; 1 prints as "Sunday".
		return new DateFormatSymbols().getWeekdays()[getBaseValue()];
	}
}
