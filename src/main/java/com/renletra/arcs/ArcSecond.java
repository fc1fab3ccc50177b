package com.renletra.arcs;

/**
 * Maintains information about an arc for drawing on canvas
 * NOTE: 270 degree offset for axis reset
 *
 */
public class ArcSecond extends Arc {
	private boolean reverseAnimation = false;
	private boolean animationEnabled = false;
	private int animationSpeed = 100;

	public void setAnimationEnabled(boolean enabled) {animationEnabled = enabled;}
	public void setAnimationSpeed(int speed) {animationSpeed = speed;}

	/**
	 * Build an arc holding class
	 *
	 * @param max - Sets the maximum value for the arc
	 *
	 */
	public ArcSecond(float max) {
		super(max);
	}

	public String toString(){
		return getBaseValue() + " seconds";
	}

	public void setValue(float val){
		// Start reverse animation
		if(animationEnabled) {
			// Once the value reaches one below max, the arc starts winding back instead of taking
			// the new value.
			if (!reverseAnimation && val >= maxValue - 1) {
				reverseAnimation = true;
			} else if (!reverseAnimation || !animationEnabled) {
				// Update value directly
				value = val;
			}

			// Update reverse animation
			if (reverseAnimation && animationEnabled) {
				updateReverseAnimation(val);
			}
		}else{
			value = val;
		}
		updateRatio();
	}

	private void updateReverseAnimation(float realVal){

		// Each call steps back by maxValue / animationSpeed; a max of 60 at speed 100 steps 0.6.
		value -= (maxValue / animationSpeed);
		// Forward updates resume once the value is at or below both 40 and the incoming value.
		if (value <= 40 && value <= realVal) {
			reverseAnimation = false;
		}
	}
}
