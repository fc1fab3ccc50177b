/*
 * Fills its whole canvas with one colour; setColor stores it and asks for a redraw. Until setColor
 * runs, mColor is 0, a fully transparent colour.
 */
package com.att.preference.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/** A view filled with one colour. */
public class ColorPickerPanelView extends View {

	private int mColor;

	public ColorPickerPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(int color) {
		mColor = color;
		invalidate();
	}

	public int getColor() {
		return mColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(mColor);
	}
}
