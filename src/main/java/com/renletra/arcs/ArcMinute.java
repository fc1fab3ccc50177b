package com.renletra.arcs;

/**
 * Maintains information about an arc for drawing on canvas
 * NOTE: 270 degree offset for axis reset
 *
 */
public class ArcMinute extends Arc{
	/**
	 * Build an arc holding class
	 *
	 * @param max - Sets the maximum value for the arc
	 *
	 */
	public ArcMinute(float max) {
		super(max);
	}
	public String toString(){
		// Whole minutes only; 1 prints as "1 minutes".
		return getBaseValue() + " minutes";
	}
}
