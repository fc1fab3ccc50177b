package com.att.preference.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks a colour by hue, saturation and value: a saturation/value square for the current hue on
 * the left (saturation grows to the right, value falls downwards) and a hue bar on the right
 * (hue 0 at the top to 360 at the bottom). A touch moves the colour and tells the listener.
 */
public class ColorPickerView extends View {

	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	private static final int[] HUES = { Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
			Color.BLUE, Color.MAGENTA, Color.RED };

	private final Paint mPaint = new Paint();
	private final Paint mMarkerPaint = new Paint();
	private float mHue;
	private float mSat;
	private float mVal;
	private OnColorChangedListener mListener;

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMarkerPaint.setStyle(Paint.Style.STROKE);
		mMarkerPaint.setStrokeWidth(3);
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		mListener = listener;
	}

	public void setColor(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		mHue = hsv[0];
		mSat = hsv[1];
		mVal = hsv[2];
		invalidate();
	}

	public int getColor() {
		return Color.HSVToColor(new float[] { mHue, mSat, mVal });
	}

	/** The square's width; the hue bar takes the last eighth, after a gap as wide. */
	private float squareWidth() {
		return getWidth() * 3 / 4f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = squareWidth(), h = getHeight();
		int hueColor = Color.HSVToColor(new float[] { mHue, 1f, 1f });
		mPaint.setShader(new LinearGradient(0, 0, w, 0, Color.WHITE, hueColor, Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, w, h, mPaint);
		mPaint.setShader(new LinearGradient(0, 0, 0, h, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, w, h, mPaint);
		mPaint.setShader(new LinearGradient(0, 0, 0, h, HUES, null, Shader.TileMode.CLAMP));
		canvas.drawRect(getWidth() * 7 / 8f, 0, getWidth(), h, mPaint);
		canvas.drawCircle(mSat * w, (1 - mVal) * h, 10, mMarkerPaint);
		canvas.drawLine(getWidth() * 7 / 8f, mHue / 360 * h, getWidth(), mHue / 360 * h, mMarkerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float w = squareWidth(), h = getHeight();
		float x = Math.max(0, Math.min(event.getX(), getWidth()));
		float y = Math.max(0, Math.min(event.getY(), h));
		if (x > w) {
			mHue = 360 * y / h;
		} else {
			mSat = x / w;
			mVal = 1 - y / h;
		}
		invalidate();
		mListener.onColorChanged(getColor());
		return true;
	}
}
