package com.renletra.arcs;

/**
 * Maintains information about an arc for drawing on canvas
 * NOTE: 270 degree offset for axis reset
 *
 */
public class ArcHour extends Arc {
	/**
	 * Build an arc holding class
	 *
	 * @param max - Sets the maximum value for the arc
	 *
	 */
	public ArcHour(float max) {
		super(max);
	}

	public String toString(){
		// Whole hours only; 1 prints as "1 hours".
		return  getBaseValue()+ " hours";
	}
}
