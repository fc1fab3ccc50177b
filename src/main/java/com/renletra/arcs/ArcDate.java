package com.renletra.arcs;

/**
 * Maintains information about an arc for drawing on canvas
 * NOTE: 270 degree offset for axis reset
 *
 */
public class ArcDate extends Arc{

	/**
	 * Build an arc holding class
	 *
	 * @param max - Sets the maximum value for the arc
	 *
	 */
	public ArcDate(float max) {
		super(max);
	}
	/**
	 * Return calendar date
	 * @return Output example "2nd, 8th, 11th, etc..
	 */
	public String toString(){
		// The ordinal uses the whole part only, so 2.9 prints as "2nd".
		int date = (int) Math.floor(getValue());
		StringBuilder sb = new StringBuilder();
		switch(date){
			// 11, 12 and 13 take "th", even though their last digits would pick "st", "nd" and
			// "rd".
			case 11:
			case 12:
			case 13:
				sb.append(date);
				sb.append("th");
				break;
			default: // Pass through and append
				sb.append(date);
				// The last digit picks the suffix, so 21 gives "21st" and 22 gives "22nd".
				switch (date % 10) {
					case 1:
						sb.append("st");
						break;
					case 2:
						sb.append("nd");
						break;
					case 3:
						sb.append("rd");
						break;
					default:
						sb.append("th");
						break;
				}
				break;
		}

		return sb.toString();
	}
}
